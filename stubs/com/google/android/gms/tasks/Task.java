/*
 * Stand-in for Play services' Task: the finished task handed to a listener.
 */
package com.google.android.gms.tasks;

public abstract class Task<TResult> {
}
