// Stand-in for Google Play Services' Nearby bootstrap Device, a type that the first commit's obfuscated
// com.google.android.gms.c.zf names in a signature; no member of it is called.
package com.google.android.gms.nearby.bootstrap;

public class Device {
}
