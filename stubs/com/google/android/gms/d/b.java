/*
 * Stand-in for Play services' Task (obfuscated name b): the finished task handed to a listener.
 */
package com.google.android.gms.d;

public abstract class b<TResult> {
}
