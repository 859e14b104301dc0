/*
 * Holds an optional int, two optional df sub-objects and an optional boolean as fields 1 to 4, and
 * writes, sizes, parses and compares them like its sibling types. The two df fields are written
 * and sized as nested entries, and they are parsed into df objects created when first needed. a()
 * returns a shared zero-length cz array, created once under the vu.b lock.
 */
package com.google.android.gms.c.e;

public final class cz extends vq<cz> {
    private static volatile cz[] e;
    public Integer a = null;
    public df b = null;
    public df c = null;
    public Boolean d = null;

    public static cz[] a() {
        if (e == null) {
            synchronized (vu.b) {
                if (e == null) {
                    e = new cz[0];
                }
            }
        }
        return e;
    }

    public cz() {
        this.L = null;
        this.M = -1;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof cz)) {
            return false;
        }
        cz other = (cz) obj;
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
        // L decides the result only when this L is non-null and its a() is false; otherwise the
        // objects are equal only if the other's L is null or its a() returns true.
        if (this.L != null && !this.L.a()) {
            return this.L.equals(other.L);
        }
        if (other.L == null || other.L.a()) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int i = 0;
        int hashCode = (((((((this.a == null ? 0 : this.a.hashCode()) + ((getClass().getName().hashCode() + 527) * 31)) * 31) + (this.b == null ? 0 : this.b.hashCode())) * 31) + (this.c == null ? 0 : this.c.hashCode())) * 31) + (this.d == null ? 0 : this.d.hashCode());
        if (this.L != null && !this.L.a()) {
            i = this.L.hashCode();
        }
        return (hashCode * 31) + i;
    }

    @Override
    public final void a(vo output) throws rj.c_2, vp {
        if (this.a != null) {
            output.a(1, this.a.intValue());
        }
        if (this.b != null) {
            // The df values are passed whole to output.a, and b() sizes them with vo.b(2, df) and
            // vo.b(3, df) to match.
            output.a(2, this.b);
        }
        if (this.c != null) {
            output.a(3, this.c);
        }
        if (this.d != null) {
            output.a(4, this.d.booleanValue());
        }
        super.a(output);
    }

    @Override
    protected final int b() {
        int computeSerializedSize = super.b();
        if (this.a != null) {
            computeSerializedSize += vo.b(1, this.a.intValue());
        }
        if (this.b != null) {
            computeSerializedSize += vo.b(2, this.b);
        }
        if (this.c != null) {
            computeSerializedSize += vo.b(3, this.c);
        }
        if (this.d == null) {
            return computeSerializedSize;
        }
        // Field 4's boolean costs the size of tag 32 plus one value byte.
        return computeSerializedSize + (vo.c(32) + 1);
    }

    @Override
    public final vw a(vm input) {
        while (true) {
            int tag = input.a();
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                this.a = input.d();
            } else if (tag == 18) {
                // An existing df is reused rather than replaced, so a second field 2 entry is read
                // into the same object as the first.
                if (this.b == null) {
                    this.b = new df();
                }
                input.a(this.b);
            } else if (tag == 26) {
                // Field 3 follows the same reuse rule with its own df.
                if (this.c == null) {
                    this.c = new df();
                }
                input.a(this.c);
            } else if (tag == 32) {
                // Tag 32 is field 4 as a varint; Boolean.valueOf turns the value read into the
                // boxed field.
                this.d = Boolean.valueOf(input.b());
            } else if (!super.a(input, tag)) {
                return this;
            }
        }
    }
}
