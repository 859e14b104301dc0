/*
 * A message object holding an optional integer and string, a list of cs entries, a nested ct and
 * three optional booleans, one of them the private h. Writing, sizing and parsing follow one
 * scheme: fields 1 to 7 in ascending order, sizes counted under the same null checks as writing,
 * and a tag loop that ends on 0 or on a tag the superclass rejects. cq parses its repeated field 3
 * into new instances of this class.
 */
package com.google.android.gms.c.e;

public final class cr extends vq<cr> {
    private static volatile cr[] g;
    public Integer a = null;
    public String b = null;
    public cs[] c = cs.a();
    private Boolean h = null;
    public ct d = null;
    public Boolean e = null;
    public Boolean f = null;

    /**
     * Returns one shared empty array, created at most once under the vu.b lock. The initializer of
     * c uses cs.a() in the same way, so a new object's list starts empty rather than null.
     */
    public static cr[] a() {
        if (g == null) {
            synchronized (vu.b) {
                if (g == null) {
                    g = new cr[0];
                }
            }
        }
        return g;
    }

    public cr() {
        L = null;
        M = -1;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof cr)) {
            return false;
        }
        cr other = (cr) obj;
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
        if (!vu.a(this.c, other.c)) {
            return false;
        }
        if (this.h == null) {
            if (other.h != null) {
                return false;
            }
        } else if (!this.h.equals(other.h)) {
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
        // Same rule as cq: L is compared with equals only when this side's L is non-null and its
        // a() is false.
        return (this.L == null || this.L.a()) ? other.L == null || other.L.a() : this.L.equals(other.L);
    }

    @Override
    public final int hashCode() {
        // Split into two expressions but equal to a single chain from 527, each step multiplying
        // by 31 and adding the next field's hash, with 0 for null.
        int hashCode = ((((getClass().getName().hashCode() + 527) * 31
                + (this.a == null ? 0 : this.a.hashCode())) * 31
                + (this.b == null ? 0 : this.b.hashCode())) * 31
                + vu.a(this.c)) * 31
                + (this.h == null ? 0 : this.h.hashCode());
        return (((hashCode * 31
                + (this.d == null ? 0 : this.d.hashCode())) * 31
                + (this.e == null ? 0 : this.e.hashCode())) * 31
                + (this.f == null ? 0 : this.f.hashCode())) * 31
                + (this.L != null && !this.L.a() ? this.L.hashCode() : 0);
    }

    @Override
    public final void a(vo codedOutput) throws rj.c_2, vp {
        if (this.a != null) {
            codedOutput.a(1, this.a.intValue());
        }
        if (this.b != null) {
            codedOutput.a(2, this.b);
        }
        if (this.c != null && this.c.length > 0) {
            for (int i = 0; i < this.c.length; i++) {
                cs item = this.c[i];
                if (item != null) {
                    codedOutput.a(3, item);
                }
            }
        }
        if (this.h != null) {
            codedOutput.a(4, this.h.booleanValue());
        }
        // The nested ct goes out as field 5 through the same two-argument overload used for the
        // list entries.
        if (this.d != null) {
            codedOutput.a(5, this.d);
        }
        if (this.e != null) {
            codedOutput.a(6, this.e.booleanValue());
        }
        if (this.f != null) {
            codedOutput.a(7, this.f.booleanValue());
        }
        super.a(codedOutput);
    }

    @Override
    protected final int b() {
        // Keeps step with a(vo). 32, 48 and 56 are the tags of fields 4, 6 and 7 with wire type 0,
        // and each boolean adds one byte after its tag.
        int size = super.b();
        if (this.a != null) {
            size += vo.b(1, this.a.intValue());
        }
        if (this.b != null) {
            size += vo.b(2, this.b);
        }
        if (this.c != null && this.c.length > 0) {
            for (int i = 0; i < this.c.length; i++) {
                cs item = this.c[i];
                if (item != null) {
                    size += vo.b(3, item);
                }
            }
        }
        if (this.h != null) {
            size += vo.c(32) + 1;
        }
        if (this.d != null) {
            size += vo.b(5, this.d);
        }
        if (this.e != null) {
            size += vo.c(48) + 1;
        }
        if (this.f != null) {
            size += vo.c(56) + 1;
        }
        return size;
    }

    @Override
    public final vw a(vm codedInput) {
        while (true) {
            int tag = codedInput.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.a = codedInput.d();
                    break;
                case 18:
                    // A repeated tag 18 replaces b; strings are not accumulated.
                    this.b = codedInput.c();
                    break;
                case 26:
                    // number of consecutive entries with this tag
                    tag = vz.a(codedInput, 26);
                    // Same append scheme as cq: the array grows by the counted entries, old
                    // entries are copied over, and every new entry but the last is followed by an
                    // extra codedInput.a() so that the loop head reads the tag after the last one.
                    int length = this.c == null ? 0 : this.c.length;
                    cs[] expanded = new cs[(tag + length)];
                    if (length != 0) {
                        System.arraycopy(this.c, 0, expanded, 0, length);
                    }
                    while (length < expanded.length - 1) {
                        expanded[length] = new cs();
                        codedInput.a(expanded[length]);
                        codedInput.a();
                        length++;
                    }
                    expanded[length] = new cs();
                    codedInput.a(expanded[length]);
                    this.c = expanded;
                    break;
                case 32:
                    this.h = codedInput.b();
                    break;
                // 42 is field 5 with wire type 2. An existing d is kept and passed to codedInput.a
                // again rather than replaced by a fresh ct.
                case 42:
                    if (this.d == null) {
                        this.d = new ct();
                    }
                    codedInput.a(this.d);
                    break;
                case 48:
                    this.e = codedInput.b();
                    break;
                case 56:
                    this.f = codedInput.b();
                    break;
                // Unknown tags go to the superclass; false ends the parse.
                default:
                    if (super.a(codedInput, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }
}
