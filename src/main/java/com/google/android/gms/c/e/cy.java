/*
 * Holds two optional strings as fields 1 and 2, and writes, sizes, parses and compares them the
 * same way as the other types here; cx keeps an array of these as its field 4.
 */
package com.google.android.gms.c.e;

public final class cy extends vq<cy> {
    /**
     * A zero-length array, created lazily and shared by every caller of a(). It is volatile and
     * a() rechecks it under the lock, so it is built at most once and always seen whole.
     */
    private static volatile cy[] c;
    public String a = null;
    public String b = null;

    public static cy[] a() {
        if (c == null) {
            synchronized (vu.b) {
                if (c == null) {
                    c = new cy[0];
                }
            }
        }
        return c;
    }

    public cy() {
        this.L = null;
        this.M = -1;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof cy)) {
            return false;
        }
        cy other = (cy) obj;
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
        // With both strings null, this is (class name hash + 527) * 31 * 31 * 31; L's hash is
        // added to it only if L is non-null and its a() returns false.
        int hashCode = ((((this.a == null ? 0 : this.a.hashCode()) + ((getClass().getName().hashCode() + 527) * 31)) * 31) + (this.b == null ? 0 : this.b.hashCode())) * 31;
        if (this.L != null && !this.L.a()) {
            i = this.L.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public final void a(vo output) throws rj.c_2, vp {
        if (this.a != null) {
            output.a(1, this.a);
        }
        if (this.b != null) {
            output.a(2, this.b);
        }
        super.a(output);
    }

    @Override
    protected final int b() {
        int computeSerializedSize = super.b();
        if (this.a != null) {
            computeSerializedSize += vo.b(1, this.a);
        }
        return this.b != null ? computeSerializedSize + vo.b(2, this.b) : computeSerializedSize;
    }

    @Override
    public final vw a(vm input) {
        while (true) {
            // Tag 10 is field 1 and tag 18 is field 2, both length-delimited; a later occurrence
            // replaces the earlier string.
            int tag = input.a();
            if (tag == 0) {
                return this;
            }
            if (tag == 10) {
                this.a = input.c();
            } else if (tag == 18) {
                this.b = input.c();
            } else if (!super.a(input, tag)) {
                return this;
            }
        }
    }
}
