/*
 * A message object holding a nested cv, a nested ct, an optional boolean and an optional string as
 * fields 1 to 4. It is the element type of cr's list c and the type of cu's single field c. Sizing
 * mirrors writing field by field, and parsing keeps existing nested objects instead of replacing
 * them.
 */
package com.google.android.gms.c.e;

public final class cs extends vq<cs> {
    private static volatile cs[] e;
    public cv a = null;
    public ct b = null;
    public Boolean c = null;
    public String d = null;

    /**
     * Shared zero-length array, created at most once under the vu.b lock and used as the initial
     * value of cr.c.
     */
    public static cs[] a() {
        if (e == null) {
            synchronized (vu.b) {
                if (e == null) {
                    e = new cs[0];
                }
            }
        }
        return e;
    }

    public cs() {
        L = null;
        M = -1;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof cs)) {
            return false;
        }
        cs other = (cs) obj;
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
        return (this.L == null || this.L.a()) ? other.L == null || other.L.a() : this.L.equals(other.L);
    }

    @Override
    public final int hashCode() {
        // Folds the fields with multiplier 31 starting from 527; L counts only when it takes part
        // in equals.
        int hashCode = (getClass().getName().hashCode() + 527) * 31
                + (this.a == null ? 0 : this.a.hashCode());
        return (((hashCode * 31
                + (this.b == null ? 0 : this.b.hashCode())) * 31
                + (this.c == null ? 0 : this.c.hashCode())) * 31
                + (this.d == null ? 0 : this.d.hashCode())) * 31
                + (this.L != null && !this.L.a() ? this.L.hashCode() : 0);
    }

    @Override
    public final void a(vo codedOutput) throws rj.c_2, vp {
        // Each field is skipped when null, so a cs with no fields set writes only what the
        // superclass writes.
        if (this.a != null) {
            codedOutput.a(1, this.a);
        }
        if (this.b != null) {
            codedOutput.a(2, this.b);
        }
        if (this.c != null) {
            codedOutput.a(3, this.c.booleanValue());
        }
        if (this.d != null) {
            codedOutput.a(4, this.d);
        }
        super.a(codedOutput);
    }

    @Override
    protected final int b() {
        int size = super.b();
        if (this.a != null) {
            size += vo.b(1, this.a);
        }
        if (this.b != null) {
            size += vo.b(2, this.b);
        }
        if (this.c != null) {
            // 24 is the tag of field 3 (3*8, wire type 0); the added 1 is the boolean's single
            // byte.
            size += vo.c(24) + 1;
        }
        // The last field is folded into the return: field 4's size is added when d is set, and
        // size is returned unchanged otherwise.
        return this.d != null ? size + vo.b(4, this.d) : size;
    }

    @Override
    public final vw a(vm codedInput) {
        while (true) {
            int tag = codedInput.a();
            switch (tag) {
                case 0:
                    return this;
                // Tags 10 and 18 are fields 1 and 2 with wire type 2. An already present nested
                // object is kept and passed to codedInput.a again.
                case 10:
                    if (this.a == null) {
                        this.a = new cv();
                    }
                    codedInput.a(this.a);
                    break;
                case 18:
                    if (this.b == null) {
                        this.b = new ct();
                    }
                    codedInput.a(this.b);
                    break;
                case 24:
                    this.c = codedInput.b();
                    break;
                case 34:
                    this.d = codedInput.c();
                    break;
                default:
                    if (super.a(codedInput, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }
}
