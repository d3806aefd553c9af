// Stand-in for the obfuscated Play Services cipher step interface (class j) that the first commit's
// com.google.android.gms.c.o and q implement; only the member they override.
package com.google.android.gms.c;

interface j {
    void a(byte[] input, byte[] output);
}
