/*
 * Holds four optional values, two Strings, a Long and a Float, and moves them through field
 * numbers 1 to 4 of a tagged stream. a() adds up a size for each non-null field and a(aag) writes
 * those same fields, so the two must skip the same nulls. a(aaf) fills the fields from input until
 * it reads tag 0 or a tag that aau.a rejects. equals and hashCode cover the same four fields, so
 * adding a field means changing all five methods together.
 */
package com.google.android.gms.c;

import java.io.UnsupportedEncodingException;

public final class zb extends aar {
    /**
     * Zero-length array handed out by b(). It is volatile so that the double-checked creation in
     * b() makes the array visible to other threads.
     */
    private static volatile zb[] e;
    public String a = null;
    public String b = null;
    public Long c = null;
    public Float d = null;

    public zb() {
        this.A = -1;
    }

    @Override
    protected final int a() {
        int size = super.a();
        if (this.a != null) {
            size += aag.b(1, this.a);
        }
        if (this.b != null) {
            size += aag.b(2, this.b);
        }
        if (this.c != null) {
            size += aag.c(3, this.c.longValue());
        }
        if (this.d == null) {
            return size;
        }
        // a float is written as a fixed 32-bit value: tag plus four bytes
        this.d.floatValue();
        return size + (aag.b(4) + 4);
    }

    @Override
    public final aar a(aaf input) throws aaq, UnsupportedEncodingException {
        while (true) {
            // Each tag is the field number times eight plus a kind. 10 is field 1 with kind 2, 18
            // is field 2 with kind 2, 24 is field 3 with kind 0, and 37 = 4 × 8 + 5 is field 4,
            // read as 32 raw bits and turned into a float.
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.a = input.d();
                    break;
                case 18:
                    this.b = input.d();
                    break;
                case 24:
                    this.c = input.g();
                    break;
                case 37:
                    this.d = Float.valueOf(Float.intBitsToFloat(input.h()));
                    break;
                default:
                    // Any other tag goes to aau.a. Parsing goes on while aau.a returns true; when
                    // it returns false, parsing stops and keeps the fields already read.
                    if (aau.a(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }

    public static zb[] b() {
        if (e == null) {
            synchronized (aap.a) {
                if (e == null) {
                    e = new zb[0];
                }
            }
        }
        return e;
    }

    @Override
    public final void a(aag output) throws aah {
        if (this.a != null) {
            output.a(1, this.a);
        }
        if (this.b != null) {
            output.a(2, this.b);
        }
        if (this.c != null) {
            output.a(3, this.c.longValue());
        }
        if (this.d != null) {
            output.a(4, this.d.floatValue());
        }
        super.a(output);
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z = false;
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof zb)) {
            return false;
        }
        zb other = (zb) obj;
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
        // Float.equals compares bit patterns, so two NaN values count as equal here while 0.0f and
        // -0.0f do not.
        if (this.d == null) {
            if (other.d == null) {
                z = true;
            }
        } else {
            z = this.d.equals(other.d);
        }
        return z;
    }

    @Override
    public final int hashCode() {
        // Seeds the hash with the class name, then adds each field in declaration order and
        // multiplies by 31, with null counting as 0. For example, with all four fields null the
        // result is (n + 527) × 31⁴, where n is the hash of the class name.
        int hashCode = (getClass().getName().hashCode() + 527) * 31;
        hashCode = ((this.a == null ? 0 : this.a.hashCode()) + hashCode) * 31;
        hashCode = ((this.b == null ? 0 : this.b.hashCode()) + hashCode) * 31;
        hashCode = ((this.c == null ? 0 : this.c.hashCode()) + hashCode) * 31;
        return hashCode + (this.d != null ? this.d.hashCode() : 0);
    }
}
