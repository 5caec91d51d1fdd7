/*
 * Callback interface whose single method is handed a finished Task.
 */
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
  void onComplete(Task<TResult> task);
}
