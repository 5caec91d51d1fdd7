package com.google.android.gms.d;

public interface a_2<TResult> {
  /**
   * Called with the finished task.
   */
  void onComplete(b<TResult> task);
}
