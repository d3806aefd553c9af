// Stand-in for the obfuscated Play Services cipher step interface (class j) that the first commit's
// com.google.android.gms.crypto.v implements; only the member it overrides.
package com.google.android.gms.crypto;

interface j {
    void a(byte[] input, byte[] output);
}
