package com.google.android.gms.d;

import java.util.concurrent.Executor;

class e<TResult> implements f<TResult> {
  private final Executor a;
  
  // listener to notify; guarded by b
  private a_2<TResult> c;
  
  // lock guarding c
  private final Object b = new Object();
  
  public e(Executor executor, a_2<TResult> listener) {
    this.a = executor;
    this.c = listener;
  }
  
  @Override
  public void a(final b<TResult> task) {
    synchronized (this.b) {
      // Skips scheduling when no listener is set.
      if (this.c == null)
        return; 
    } 
    this.a.execute(new Runnable() {
          @Override
          public void run() {
            // Checked again on the executor thread, because the listener may be cleared between
            // scheduling and running.
            synchronized (e.this.b) {
              if (e.this.c != null)
                e.this.c.onComplete(task); 
              return;
            } 
          }
        });
  }
}
