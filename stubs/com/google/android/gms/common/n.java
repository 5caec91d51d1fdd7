/*
 * Stand-in for Play services' build flags (obfuscated name n): the flag that common.util.h reads.
 */
package com.google.android.gms.common;

public class n {
    public static boolean zzayx = false;
}
