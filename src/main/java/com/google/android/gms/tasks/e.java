/*
 * Hands a task's completion to a listener on a given executor rather than on the calling thread.
 * The listener is checked under the lock both before the work is posted and again inside the
 * runnable. A listener that is null at either point is not called.
 */
package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

class e<TResult> implements f<TResult> {
  private final Executor executor;
  
  // listener to notify; guarded by lock
  private OnCompleteListener<TResult> listener;
  
  // lock guarding listener
  private final Object lock = new Object();
  
  public e(Executor executor, OnCompleteListener<TResult> listener) {
    this.executor = executor;
    this.listener = listener;
  }
  
  @Override
  public void onComplete(final Task<TResult> task) {
    synchronized (this.lock) {
      if (this.listener == null)
        return; 
    } 
    // The null check is repeated inside run because the listener may change between posting and
    // running, and the call is made while holding the lock.
    this.executor.execute(new Runnable() {
          @Override
          public void run() {
            synchronized (e.this.lock) {
              if (e.this.listener != null)
                e.this.listener.onComplete(task); 
              return;
            } 
          }
        });
  }
}
