/*
 * Stand-in for Play services' task-completion hook: told when a task is done.
 */
package com.google.android.gms.tasks;

interface f<TResult> {
    void onComplete(Task<TResult> task);
}
