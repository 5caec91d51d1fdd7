/*
 * Stand-in for Play services' task-completion hook (obfuscated name f): told when a task is done.
 */
package com.google.android.gms.d;

interface f<TResult> {
    void a(b<TResult> task);
}
