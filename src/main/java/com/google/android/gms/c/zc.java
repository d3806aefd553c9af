/*
 * Holds a list of zd entries carried as repeated field 1 of a tagged stream. a(aaf) appends each
 * run of tag-10 entries to the array. a() and a(aag) go through the array in order and skip null
 * slots, while equals and hashCode hand the whole array to aap.
 */
package com.google.android.gms.c;

import java.io.UnsupportedEncodingException;

public final class zc extends aar {
    /**
     * Starts as the empty array from zd.b(), so it is non-null but has no entries until parsing
     * replaces it with a larger copy.
     */
    public zd[] a = zd.b();

    public zc() {
        this.A = -1;
    }

    @Override
    public final aar a(aaf input) throws aaq, UnsupportedEncodingException {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // grow the array by the run of consecutive entries carrying this tag
                    int i;
                    int length = aau.b(input, 10);
                    if (this.a == null) {
                        i = 0;
                    } else {
                        i = this.a.length;
                    }
                    // The new array keeps the existing entries at the front. For example, two
                    // entries already held and a count of three give five slots, and slots 2 to 4
                    // are parsed now.
                    zd[] newArray = new zd[(length + i)];
                    if (i != 0) {
                        System.arraycopy(this.a, 0, newArray, 0, i);
                    }
                    // After every entry but the last, a tag is read and its result dropped,
                    // because the run is taken to repeat tag 10. The last entry skips that read so
                    // the outer loop reads the next tag. The count must be at least one, or the
                    // last slot does not exist.
                    while (i < newArray.length - 1) {
                        newArray[i] = new zd();
                        input.a(newArray[i]);
                        input.a();
                        i++;
                    }
                    newArray[i] = new zd();
                    input.a(newArray[i]);
                    this.a = newArray;
                    break;
                default:
                    if (aau.a(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }

    @Override
    protected final int a() {
        int size = super.a();
        if (this.a != null && this.a.length > 0) {
            for (zd element : this.a) {
                // A null slot adds nothing here and a(aag) writes nothing for it, so nulls do not
                // come back when the data is parsed again.
                if (element != null) {
                    size += aag.b(1, element);
                }
            }
        }
        return size;
    }

    @Override
    public final void a(aag output) throws aah {
        if (this.a != null && this.a.length > 0) {
            for (zd element : this.a) {
                if (element != null) {
                    output.a(1, element);
                }
            }
        }
        super.a(output);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof zc)) {
            return false;
        }
        zc other = (zc) obj;
        boolean z = aap.a(this.a, other.a);
        return z;
    }

    @Override
    public final int hashCode() {
        return ((getClass().getName().hashCode() + 527) * 31) + aap.a(this.a);
    }
}
