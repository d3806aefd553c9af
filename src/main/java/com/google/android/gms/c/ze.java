/*
 * Holds five optional values: Longs as fields 1 and 4, Strings as fields 2 and 3, and a Float as
 * field 5. It copies them to and from a tagged stream. The size total in a() and the writer a(aag)
 * check the same nulls in the same field order. a(aaf) reads until tag 0 or until aau.a rejects a
 * tag. equals and hashCode go over all five fields. Records of this type fill zd's c array, which
 * zd reads under tag 26.
 */
package com.google.android.gms.c;

import java.io.UnsupportedEncodingException;

public final class ze extends aar {
    /**
     * Zero-length array returned by b() and used as the starting value of zd's c field. b()
     * creates it once, under the lock on aap.a.
     */
    private static volatile ze[] f;
    public Long a = null;
    public String b = null;
    public String c = null;
    public Long d = null;
    public Float e = null;

    public ze() {
        this.A = -1;
    }

    @Override
    protected final int a() {
        int size = super.a();
        if (this.a != null) {
            size += aag.c(1, this.a.longValue());
        }
        if (this.b != null) {
            size += aag.b(2, this.b);
        }
        if (this.c != null) {
            size += aag.b(3, this.c);
        }
        if (this.d != null) {
            size += aag.c(4, this.d.longValue());
        }
        if (this.e == null) {
            return size;
        }
        // a float is written as a fixed 32-bit value: tag plus four bytes
        this.e.floatValue();
        return size + (aag.b(5) + 4);
    }

    @Override
    public final aar a(aaf input) throws aaq, UnsupportedEncodingException {
        while (true) {
            // Tag = field number × 8 + kind. 8 and 32 are fields 1 and 4 with kind 0, 18 and 26
            // are fields 2 and 3 with kind 2, and 45 = 5 × 8 + 5 is the 32-bit float.
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.a = Long.valueOf(input.g());
                    break;
                case 18:
                    this.b = input.d();
                    break;
                case 26:
                    this.c = input.d();
                    break;
                case 32:
                    this.d = Long.valueOf(input.g());
                    break;
                case 45:
                    // The int from input.h() is turned back into a float bit for bit, so a
                    // negative zero keeps its sign.
                    this.e = Float.valueOf(Float.intBitsToFloat(input.h()));
                    break;
                default:
                    // Unhandled tags go to aau.a. If it returns false, parsing ends and the record
                    // keeps the fields already set.
                    if (aau.a(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }

    public static ze[] b() {
        // Double-checked creation: the unlocked test skips the lock once the array exists, and the
        // second test inside the lock stops two threads from each creating one.
        if (f == null) {
            synchronized (aap.a) {
                if (f == null) {
                    f = new ze[0];
                }
            }
        }
        return f;
    }

    @Override
    public final void a(aag output) throws aah {
        if (this.a != null) {
            output.a(1, this.a.longValue());
        }
        if (this.b != null) {
            output.a(2, this.b);
        }
        if (this.c != null) {
            output.a(3, this.c);
        }
        if (this.d != null) {
            output.a(4, this.d.longValue());
        }
        if (this.e != null) {
            output.a(5, this.e.floatValue());
        }
        super.a(output);
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z = false;
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ze)) {
            return false;
        }
        ze other = (ze) obj;
        if (this.a == null) {
            if (other.a != null) {
                return false;
            }
        } else if (!this.a.equals(other.a)) {
            return false;
        }
        if (this.b == null) {
            if (other.b != null) {
                return false;
            }
        } else if (!this.b.equals(other.b)) {
            return false;
        }
        if (this.c == null) {
            if (other.c != null) {
                return false;
            }
        } else if (!this.c.equals(other.c)) {
            return false;
        }
        if (this.d == null) {
            if (other.d != null) {
                return false;
            }
        } else if (!this.d.equals(other.d)) {
            return false;
        }
        // Float.equals compares bit patterns, so NaN matches NaN while 0.0f and -0.0f differ.
        if (this.e == null) {
            if (other.e == null) {
                z = true;
            }
        } else {
            z = this.e.equals(other.e);
        }
        return z;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order: null adds 0, and each value except the last is
        // multiplied by 31 after it is added. With all fields null the result is (n + 527) × 31⁵,
        // where n is the class-name hash.
        int hashCode = (getClass().getName().hashCode() + 527) * 31;
        hashCode = ((this.a == null ? 0 : this.a.hashCode()) + hashCode) * 31;
        hashCode = ((this.b == null ? 0 : this.b.hashCode()) + hashCode) * 31;
        hashCode = ((this.c == null ? 0 : this.c.hashCode()) + hashCode) * 31;
        hashCode = ((this.d == null ? 0 : this.d.hashCode()) + hashCode) * 31;
        if (this.e != null) {
            return hashCode + this.e.hashCode();
        }
        return hashCode;
    }
}
