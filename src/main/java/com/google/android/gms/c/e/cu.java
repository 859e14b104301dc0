/*
 * A message object holding an optional integer and string, a nested cs and two optional booleans
 * as fields 1 to 5. cq parses its repeated field 2 into new instances of this class. Writing goes
 * in field order and then to the superclass, sizing counts the same fields under the same null
 * checks, and parsing loops over tags until it reads 0 or a tag the superclass rejects.
 */
package com.google.android.gms.c.e;

public final class cu extends vq<cu> {
    /**
     * Shared zero-length array returned by a() and used as the initial value of cq.b.
     */
    private static volatile cu[] f;
    public Integer a = null;
    public String b = null;
    public cs c = null;
    public Boolean d = null;
    public Boolean e = null;

    /**
     * Only a caller that finds the field still null on both checks, the second while holding vu.b,
     * builds the array.
     */
    public static cu[] a() {
        if (f == null) {
            synchronized (vu.b) {
                if (f == null) {
                    f = new cu[0];
                }
            }
        }
        return f;
    }

    public cu() {
        L = null;
        M = -1;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof cu)) {
            return false;
        }
        cu other = (cu) obj;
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
        if (this.e == null) {
            if (other.e != null) {
                return false;
            }
        } else if (!this.e.equals(other.e)) {
            return false;
        }
        return (this.L == null || this.L.a()) ? other.L == null || other.L.a() : this.L.equals(other.L);
    }

    @Override
    public final int hashCode() {
        // Two expressions for one chain that starts at 527 and multiplies by 31 at each step. Null
        // fields add 0, and L adds only when equals would compare it.
        int hashCode = ((getClass().getName().hashCode() + 527) * 31
                + (this.a == null ? 0 : this.a.hashCode())) * 31
                + (this.b == null ? 0 : this.b.hashCode());
        return (((hashCode * 31
                + (this.c == null ? 0 : this.c.hashCode())) * 31
                + (this.d == null ? 0 : this.d.hashCode())) * 31
                + (this.e == null ? 0 : this.e.hashCode())) * 31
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
        // The nested cs is written as field 3 through the same overload cq uses for its list
        // entries.
        if (this.c != null) {
            codedOutput.a(3, this.c);
        }
        if (this.d != null) {
            codedOutput.a(4, this.d.booleanValue());
        }
        if (this.e != null) {
            codedOutput.a(5, this.e.booleanValue());
        }
        super.a(codedOutput);
    }

    @Override
    protected final int b() {
        // 32 and 40 are the tags of fields 4 and 5 with wire type 0; each boolean adds one byte
        // after its tag.
        int size = super.b();
        if (this.a != null) {
            size += vo.b(1, this.a.intValue());
        }
        if (this.b != null) {
            size += vo.b(2, this.b);
        }
        if (this.c != null) {
            size += vo.b(3, this.c);
        }
        if (this.d != null) {
            size += vo.c(32) + 1;
        }
        if (this.e != null) {
            size += vo.c(40) + 1;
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
                    this.b = codedInput.c();
                    break;
                // 26 is field 3 with wire type 2. An existing c is kept and passed to codedInput.a
                // again rather than replaced by a new cs.
                case 26:
                    if (this.c == null) {
                        this.c = new cs();
                    }
                    codedInput.a(this.c);
                    break;
                case 32:
                    this.d = codedInput.b();
                    break;
                case 40:
                    this.e = codedInput.b();
                    break;
                // Any unlisted tag goes to the superclass; false stops parsing and returns this
                // object.
                default:
                    if (super.a(codedInput, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }
}
