// Stand-in for the obfuscated Play Services protobuf-nano helpers (InternalNano) that the first commit's
// com.google.android.gms.c messages call for lazy init, equals and hashCode; only the members they use.
package com.google.android.gms.c;

public final class aap {
    // lock guarding the lazily built empty arrays
    public static final Object a = new Object();

    private aap() {
    }

    // repeated fields are equal when their non-null elements are, in order; null equals empty
    public static boolean a(Object[] first, Object[] second) {
        int i1 = 0;
        int i2 = 0;
        int n1 = first == null ? 0 : first.length;
        int n2 = second == null ? 0 : second.length;
        while (true) {
            while (i1 < n1 && first[i1] == null) {
                i1++;
            }
            while (i2 < n2 && second[i2] == null) {
                i2++;
            }
            if (i1 >= n1 || i2 >= n2) {
                return i1 >= n1 && i2 >= n2;
            }
            if (!first[i1].equals(second[i2])) {
                return false;
            }
            i1++;
            i2++;
        }
    }

    // hash of the non-null elements of a repeated field, consistent with a(Object[], Object[])
    public static int a(Object[] field) {
        int result = 0;
        if (field != null) {
            for (Object element : field) {
                if (element != null) {
                    result = 31 * result + element.hashCode();
                }
            }
        }
        return result;
    }
}
