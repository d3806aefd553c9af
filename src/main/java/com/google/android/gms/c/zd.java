/*
 * Holds one record made of many optional Integer, Long, String and Boolean values, plus two nested
 * arrays: za entries as field 2 and ze entries as field 3. It reads and writes the record through
 * a tagged stream. b(aaf) does the parsing, and a(aaf) only delegates to it. a() sizes and a(aag)
 * writes the fields in field-number order, not member-name order, so h is field 7 and g comes
 * after y as field 26. equals and hashCode follow declaration order instead. No field number 15 or
 * 27 appears.
 */
package com.google.android.gms.c;

import java.io.UnsupportedEncodingException;

public final class zd extends aar {
    /**
     * Empty array returned by b(). zc uses it as the starting value of its list.
     */
    private static volatile zd[] B;
    public Integer a = null;
    /**
     * Both array fields start from the za.b() and ze.b() arrays. Parsing always allocates a new
     * array and copies the old entries into it, so it never writes into these defaults.
     */
    public za[] b = za.b();
    public ze[] c = ze.b();
    public Long d = null;
    public Long e = null;
    public Long f = null;
    /**
     * g is declared beside d to h but goes out as field 26, after y.
     */
    public Long g = null;
    /**
     * h goes out as field 7, before all the String fields.
     */
    public Long h = null;
    public String i = null;
    public String j = null;
    public String k = null;
    public String l = null;
    public Integer m = null;
    public String n = null;
    public String o = null;
    public String p = null;
    public Long q = null;
    public Long r = null;
    public String s = null;
    public Boolean t = null;
    public String u = null;
    public Long v = null;
    public Integer w = null;
    public String x = null;
    public String y = null;
    public Boolean z = null;

    public zd() {
        this.A = -1;
    }

    @Override
    protected final int a() {
        // i serves only as the index of the ze loop further down.
        int i = 0;
        int size = super.a();
        if (this.a != null) {
            size += aag.b(1, this.a.intValue());
        }
        // Each non-null element adds one aag.b size under field 2. Null slots add nothing, which
        // matches what a(aag) writes.
        if (this.b != null && this.b.length > 0) {
            int size2 = size;
            for (za element : this.b) {
                if (element != null) {
                    size2 += aag.b(2, element);
                }
            }
            size = size2;
        }
        if (this.c != null && this.c.length > 0) {
            while (i < this.c.length) {
                ze element2 = this.c[i];
                if (element2 != null) {
                    size += aag.b(3, element2);
                }
                i++;
            }
        }
        if (this.d != null) {
            size += aag.c(4, this.d.longValue());
        }
        if (this.e != null) {
            size += aag.c(5, this.e.longValue());
        }
        if (this.f != null) {
            size += aag.c(6, this.f.longValue());
        }
        // h is sized as field 7 here, while g waits until field 26, the same order a(aag) uses.
        if (this.h != null) {
            size += aag.c(7, this.h.longValue());
        }
        if (this.i != null) {
            size += aag.b(8, this.i);
        }
        if (this.j != null) {
            size += aag.b(9, this.j);
        }
        if (this.k != null) {
            size += aag.b(10, this.k);
        }
        if (this.l != null) {
            size += aag.b(11, this.l);
        }
        if (this.m != null) {
            size += aag.b(12, this.m.intValue());
        }
        if (this.n != null) {
            size += aag.b(13, this.n);
        }
        if (this.o != null) {
            size += aag.b(14, this.o);
        }
        // Field number 15 is skipped; p is field 16.
        if (this.p != null) {
            size += aag.b(16, this.p);
        }
        if (this.q != null) {
            size += aag.c(17, this.q.longValue());
        }
        if (this.r != null) {
            size += aag.c(18, this.r.longValue());
        }
        if (this.s != null) {
            size += aag.b(19, this.s);
        }
        if (this.t != null) {
            // a boolean takes its tag plus one byte
            this.t.booleanValue();
            size += aag.b(20) + 1;
        }
        if (this.u != null) {
            size += aag.b(21, this.u);
        }
        if (this.v != null) {
            size += aag.c(22, this.v.longValue());
        }
        if (this.w != null) {
            size += aag.b(23, this.w.intValue());
        }
        if (this.x != null) {
            size += aag.b(24, this.x);
        }
        if (this.y != null) {
            size += aag.b(25, this.y);
        }
        if (this.g != null) {
            size += aag.c(26, this.g.longValue());
        }
        // z is the last field, number 28, and is sized the same way as t.
        if (this.z == null) {
            return size;
        }
        this.z.booleanValue();
        return size + (aag.b(28) + 1);
    }

    /**
     * Parses into this record and returns it typed as zd. A scalar field found again overwrites
     * the earlier value, but the array fields append, so parsing twice into one object joins the
     * two za and ze lists. Parsing stops at tag 0 or when aau.a rejects a tag.
     */
    public final zd b(aaf input) throws aaq, UnsupportedEncodingException {
        while (true) {
            int tag = input.a();
            // i and the two new arrays are declared outside the switch and shared by the two array
            // cases.
            int i;
            za[] newArray;
            ze[] newArray2;
            switch (tag) {
                case 0:
                    return this;
                // Tag = field number × 8 + kind. 8 = 1 × 8 + 0 holds the Integer a, 18 and 26 are
                // fields 2 and 3 with kind 2, and 32 to 56 are Long fields 4 to 7 with kind 0.
                case 8:
                    this.a = Integer.valueOf(input.f());
                    break;
                case 18:
                    // Works like zc's append. For example, with one za held and a count of two,
                    // the new array has three slots. Slot 1 is read and then followed by a tag
                    // read whose result is dropped, and slot 2 is read last so the outer loop sees
                    // the next tag. The count must be at least one.
                    int length = aau.b(input, 18);
                    if (this.b == null) {
                        i = 0;
                    } else {
                        i = this.b.length;
                    }
                    newArray = new za[(length + i)];
                    if (i != 0) {
                        System.arraycopy(this.b, 0, newArray, 0, i);
                    }
                    while (i < newArray.length - 1) {
                        newArray[i] = new za();
                        input.a(newArray[i]);
                        input.a();
                        i++;
                    }
                    newArray[i] = new za();
                    input.a(newArray[i]);
                    this.b = newArray;
                    break;
                case 26:
                    // The same append scheme fills the ze list for field 3.
                    int length2 = aau.b(input, 26);
                    if (this.c == null) {
                        i = 0;
                    } else {
                        i = this.c.length;
                    }
                    newArray2 = new ze[(length2 + i)];
                    if (i != 0) {
                        System.arraycopy(this.c, 0, newArray2, 0, i);
                    }
                    while (i < newArray2.length - 1) {
                        newArray2[i] = new ze();
                        input.a(newArray2[i]);
                        input.a();
                        i++;
                    }
                    newArray2[i] = new ze();
                    input.a(newArray2[i]);
                    this.c = newArray2;
                    break;
                case 32:
                    this.d = Long.valueOf(input.g());
                    break;
                case 40:
                    this.e = Long.valueOf(input.g());
                    break;
                case 48:
                    this.f = Long.valueOf(input.g());
                    break;
                // Tag 56 is field 7 and fills h, not g; g is read from tag 208 further down.
                case 56:
                    this.h = Long.valueOf(input.g());
                    break;
                case 66:
                    this.i = input.d();
                    break;
                case 74:
                    this.j = input.d();
                    break;
                case 82:
                    this.k = input.d();
                    break;
                case 90:
                    this.l = input.d();
                    break;
                case 96:
                    this.m = Integer.valueOf(input.f());
                    break;
                case 106:
                    this.n = input.d();
                    break;
                case 114:
                    this.o = input.d();
                    break;
                // Tag 130 = 16 × 8 + 2, so field 16 fills p.
                case 130:
                    this.p = input.d();
                    break;
                case 136:
                    this.q = Long.valueOf(input.g());
                    break;
                case 144:
                    this.r = Long.valueOf(input.g());
                    break;
                case 154:
                    this.s = input.d();
                    break;
                // Tags 160 = 20 × 8 and 224 = 28 × 8, both kind 0, carry the two Booleans t and z.
                case 160:
                    this.t = Boolean.valueOf(input.c());
                    break;
                case 170:
                    this.u = input.d();
                    break;
                case 176:
                    this.v = Long.valueOf(input.g());
                    break;
                case 184:
                    this.w = Integer.valueOf(input.f());
                    break;
                case 194:
                    this.x = input.d();
                    break;
                case 202:
                    this.y = input.d();
                    break;
                // Tag 208 = 26 × 8 fills g.
                case 208:
                    this.g = Long.valueOf(input.g());
                    break;
                case 224:
                    this.z = Boolean.valueOf(input.c());
                    break;
                // aau.a decides whether parsing goes on after an unhandled tag. When it returns
                // false, the record keeps what has been read so far.
                default:
                    if (aau.a(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }

    public static zd[] b() {
        if (B == null) {
            synchronized (aap.a) {
                if (B == null) {
                    B = new zd[0];
                }
            }
        }
        return B;
    }

    /**
     * The override hands back the same object that b(aaf) fills, typed only as the base class.
     */
    @Override
    public final aar a(aaf input) throws aaq, UnsupportedEncodingException {
        return b(input);
    }

    @Override
    public final void a(aag output) throws aah {
        int i = 0;
        if (this.a != null) {
            output.a(1, this.a.intValue());
        }
        // output.a is called once for each non-null element with field number 2, and below with 3
        // for ze. An array of n non-null elements therefore gives n entries, and null slots are
        // left out.
        if (this.b != null && this.b.length > 0) {
            for (za element : this.b) {
                if (element != null) {
                    output.a(2, element);
                }
            }
        }
        if (this.c != null && this.c.length > 0) {
            while (i < this.c.length) {
                ze element2 = this.c[i];
                if (element2 != null) {
                    output.a(3, element2);
                }
                i++;
            }
        }
        if (this.d != null) {
            output.a(4, this.d.longValue());
        }
        if (this.e != null) {
            output.a(5, this.e.longValue());
        }
        if (this.f != null) {
            output.a(6, this.f.longValue());
        }
        if (this.h != null) {
            output.a(7, this.h.longValue());
        }
        if (this.i != null) {
            output.a(8, this.i);
        }
        if (this.j != null) {
            output.a(9, this.j);
        }
        if (this.k != null) {
            output.a(10, this.k);
        }
        if (this.l != null) {
            output.a(11, this.l);
        }
        if (this.m != null) {
            output.a(12, this.m.intValue());
        }
        if (this.n != null) {
            output.a(13, this.n);
        }
        if (this.o != null) {
            output.a(14, this.o);
        }
        if (this.p != null) {
            output.a(16, this.p);
        }
        if (this.q != null) {
            output.a(17, this.q.longValue());
        }
        if (this.r != null) {
            output.a(18, this.r.longValue());
        }
        if (this.s != null) {
            output.a(19, this.s);
        }
        if (this.t != null) {
            output.a(20, this.t.booleanValue());
        }
        if (this.u != null) {
            output.a(21, this.u);
        }
        if (this.v != null) {
            output.a(22, this.v.longValue());
        }
        if (this.w != null) {
            output.a(23, this.w.intValue());
        }
        if (this.x != null) {
            output.a(24, this.x);
        }
        if (this.y != null) {
            output.a(25, this.y);
        }
        // g is written late as field 26, after y, although equals and hashCode handle it right
        // after f.
        if (this.g != null) {
            output.a(26, this.g.longValue());
        }
        if (this.z != null) {
            output.a(28, this.z.booleanValue());
        }
        super.a(output);
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z = false;
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof zd)) {
            return false;
        }
        // Each scalar matches only if both are null or Object.equals holds. The check returns
        // false at the first field that differs.
        zd other = (zd) obj;
        if (this.a == null) {
            if (other.a != null) {
                return false;
            }
        } else if (!this.a.equals(other.a)) {
            return false;
        }
        // Both arrays are compared through aap.a before any scalar from d onward.
        if (!aap.a(this.b, other.b) || !aap.a(this.c, other.c)) {
            return false;
        }
        if (this.d == null) {
            if (other.d != null) {
                return false;
            }
        } else if (!this.d.equals(other.d)) {
            return false;
        }
        if (this.e == null) {
            if (other.e != null) {
                return false;
            }
        } else if (!this.e.equals(other.e)) {
            return false;
        }
        if (this.f == null) {
            if (other.f != null) {
                return false;
            }
        } else if (!this.f.equals(other.f)) {
            return false;
        }
        if (this.g == null) {
            if (other.g != null) {
                return false;
            }
        } else if (!this.g.equals(other.g)) {
            return false;
        }
        if (this.h == null) {
            if (other.h != null) {
                return false;
            }
        } else if (!this.h.equals(other.h)) {
            return false;
        }
        if (this.i == null) {
            if (other.i != null) {
                return false;
            }
        } else if (!this.i.equals(other.i)) {
            return false;
        }
        if (this.j == null) {
            if (other.j != null) {
                return false;
            }
        } else if (!this.j.equals(other.j)) {
            return false;
        }
        if (this.k == null) {
            if (other.k != null) {
                return false;
            }
        } else if (!this.k.equals(other.k)) {
            return false;
        }
        if (this.l == null) {
            if (other.l != null) {
                return false;
            }
        } else if (!this.l.equals(other.l)) {
            return false;
        }
        if (this.m == null) {
            if (other.m != null) {
                return false;
            }
        } else if (!this.m.equals(other.m)) {
            return false;
        }
        if (this.n == null) {
            if (other.n != null) {
                return false;
            }
        } else if (!this.n.equals(other.n)) {
            return false;
        }
        if (this.o == null) {
            if (other.o != null) {
                return false;
            }
        } else if (!this.o.equals(other.o)) {
            return false;
        }
        if (this.p == null) {
            if (other.p != null) {
                return false;
            }
        } else if (!this.p.equals(other.p)) {
            return false;
        }
        if (this.q == null) {
            if (other.q != null) {
                return false;
            }
        } else if (!this.q.equals(other.q)) {
            return false;
        }
        if (this.r == null) {
            if (other.r != null) {
                return false;
            }
        } else if (!this.r.equals(other.r)) {
            return false;
        }
        if (this.s == null) {
            if (other.s != null) {
                return false;
            }
        } else if (!this.s.equals(other.s)) {
            return false;
        }
        if (this.t == null) {
            if (other.t != null) {
                return false;
            }
        } else if (!this.t.equals(other.t)) {
            return false;
        }
        if (this.u == null) {
            if (other.u != null) {
                return false;
            }
        } else if (!this.u.equals(other.u)) {
            return false;
        }
        if (this.v == null) {
            if (other.v != null) {
                return false;
            }
        } else if (!this.v.equals(other.v)) {
            return false;
        }
        if (this.w == null) {
            if (other.w != null) {
                return false;
            }
        } else if (!this.w.equals(other.w)) {
            return false;
        }
        if (this.x == null) {
            if (other.x != null) {
                return false;
            }
        } else if (!this.x.equals(other.x)) {
            return false;
        }
        if (this.y == null) {
            if (other.y != null) {
                return false;
            }
        } else if (!this.y.equals(other.y)) {
            return false;
        }
        // The last field, z, decides the result directly through Boolean.equals.
        if (this.z == null) {
            if (other.z == null) {
                z = true;
            }
        } else {
            z = this.z.equals(other.z);
        }
        return z;
    }

    @Override
    public final int hashCode() {
        int i = 0;
        // Same fold as in equals' field set: each value is added and then multiplied by 31, nulls
        // add 0, and each array adds aap.a's hash, so equal records hash equally. For example,
        // with every scalar null and the arrays hashing to hb and hc, the next line gives (((n +
        // 527) × 31² + hb) × 31 + hc) × 31, where n is the class-name hash.
        int hashCode = (getClass().getName().hashCode() + 527) * 31;
        hashCode = ((((this.a == null ? 0 : this.a.hashCode()) + hashCode) * 31 + aap.a(this.b)) * 31 + aap.a(this.c)) * 31;
        hashCode = ((this.d == null ? 0 : this.d.hashCode()) + hashCode) * 31;
        hashCode = ((this.e == null ? 0 : this.e.hashCode()) + hashCode) * 31;
        hashCode = ((this.f == null ? 0 : this.f.hashCode()) + hashCode) * 31;
        hashCode = ((this.g == null ? 0 : this.g.hashCode()) + hashCode) * 31;
        hashCode = ((this.h == null ? 0 : this.h.hashCode()) + hashCode) * 31;
        hashCode = ((this.i == null ? 0 : this.i.hashCode()) + hashCode) * 31;
        hashCode = ((this.j == null ? 0 : this.j.hashCode()) + hashCode) * 31;
        hashCode = ((this.k == null ? 0 : this.k.hashCode()) + hashCode) * 31;
        hashCode = ((this.l == null ? 0 : this.l.hashCode()) + hashCode) * 31;
        hashCode = ((this.m == null ? 0 : this.m.hashCode()) + hashCode) * 31;
        hashCode = ((this.n == null ? 0 : this.n.hashCode()) + hashCode) * 31;
        hashCode = ((this.o == null ? 0 : this.o.hashCode()) + hashCode) * 31;
        hashCode = ((this.p == null ? 0 : this.p.hashCode()) + hashCode) * 31;
        hashCode = ((this.q == null ? 0 : this.q.hashCode()) + hashCode) * 31;
        hashCode = ((this.r == null ? 0 : this.r.hashCode()) + hashCode) * 31;
        hashCode = ((this.s == null ? 0 : this.s.hashCode()) + hashCode) * 31;
        hashCode = ((this.t == null ? 0 : this.t.hashCode()) + hashCode) * 31;
        hashCode = ((this.u == null ? 0 : this.u.hashCode()) + hashCode) * 31;
        hashCode = ((this.v == null ? 0 : this.v.hashCode()) + hashCode) * 31;
        hashCode = ((this.w == null ? 0 : this.w.hashCode()) + hashCode) * 31;
        hashCode = ((this.x == null ? 0 : this.x.hashCode()) + hashCode) * 31;
        hashCode = ((this.y == null ? 0 : this.y.hashCode()) + hashCode) * 31;
        // z is added last, with no multiply after it.
        if (this.z != null) {
            i = this.z.hashCode();
        }
        return hashCode + i;
    }
}
