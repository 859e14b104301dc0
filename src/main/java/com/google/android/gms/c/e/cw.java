/*
 * Holds an optional string, two optional booleans and an optional int as fields 1 to 4, and
 * writes, sizes, parses and compares them in the same way as its sibling types. a() hands out one
 * shared zero-length array, which cx uses as the starting value of its cw[] field.
 */
package com.google.android.gms.c.e;

public final class cw extends vq<cw> {
    /**
     * This is volatile so that a thread reading the array reference outside the lock also sees the
     * array fully built.
     */
    private static volatile cw[] e;
    public String a = null;
    public Boolean b = null;
    public Boolean c = null;
    public Integer d = null;

    public static cw[] a() {
        if (e == null) {
            // Double-checked locking on vu.b: the second null test stops two threads that both
            // passed the first test from each building an array.
            synchronized (vu.b) {
                if (e == null) {
                    e = new cw[0];
                }
            }
        }
        return e;
    }

    public cw() {
        this.L = null;
        this.M = -1;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof cw)) {
            return false;
        }
        cw other = (cw) obj;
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
        // The four fields are folded onto the (class name hash + 527) * 31 seed with a multiply by
        // 31 between each; L's hash is added only when L is non-null and its a() returns false.
        int hashCode = (((((((this.a == null ? 0 : this.a.hashCode()) + ((getClass().getName().hashCode() + 527) * 31)) * 31) + (this.b == null ? 0 : this.b.hashCode())) * 31) + (this.c == null ? 0 : this.c.hashCode())) * 31) + (this.d == null ? 0 : this.d.hashCode());
        if (this.L != null && !this.L.a()) {
            i = this.L.hashCode();
        }
        return (hashCode * 31) + i;
    }

    @Override
    public final void a(vo output) throws rj.c_2, vp {
        if (this.a != null) {
            output.a(1, this.a);
        }
        if (this.b != null) {
            output.a(2, this.b.booleanValue());
        }
        if (this.c != null) {
            output.a(3, this.c.booleanValue());
        }
        if (this.d != null) {
            output.a(4, this.d.intValue());
        }
        super.a(output);
    }

    @Override
    protected final int b() {
        int computeSerializedSize = super.b();
        if (this.a != null) {
            computeSerializedSize += vo.b(1, this.a);
        }
        if (this.b != null) {
            // Each boolean costs the size of its tag plus one byte for the value.
            computeSerializedSize += vo.c(16) + 1;
        }
        if (this.c != null) {
            computeSerializedSize += vo.c(24) + 1;
        }
        if (this.d != null) {
            return computeSerializedSize + vo.b(4, this.d.intValue());
        }
        return computeSerializedSize;
    }

    @Override
    public final vw a(vm input) {
        while (true) {
            // Tags 10, 16, 24 and 32 are fields 1 to 4. A repeated tag overwrites the earlier
            // value, and 0, or a tag the superclass rejects, ends the read.
            int tag = input.a();
            if (tag == 0) {
                return this;
            }
            if (tag == 10) {
                this.a = input.c();
            } else if (tag == 16) {
                this.b = input.b();
            } else if (tag == 24) {
                this.c = input.b();
            } else if (tag == 32) {
                this.d = input.d();
            } else if (!super.a(input, tag)) {
                return this;
            }
        }
    }
}
