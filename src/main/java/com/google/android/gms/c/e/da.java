/*
 * Holds an optional int and an optional long as fields 1 and 2, and writes, sizes, parses and
 * compares them in the same way as the other types here. a() returns one shared zero-length da
 * array, built lazily under the vu.b lock.
 */
package com.google.android.gms.c.e;

public final class da extends vq<da> {
    private static volatile da[] c;
    public Integer a = null;
    public Long b = null;

    public static da[] a() {
        if (c == null) {
            synchronized (vu.b) {
                if (c == null) {
                    c = new da[0];
                }
            }
        }
        return c;
    }

    public da() {
        this.L = null;
        this.M = -1;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof da)) {
            return false;
        }
        da other = (da) obj;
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
        // Seeded with (class name hash + 527) * 31, then a and b are each folded in with a
        // multiply by 31; L's hash is added last, and only when L is non-null and its a() returns
        // false.
        int hashCode = ((((this.a == null ? 0 : this.a.hashCode()) + ((getClass().getName().hashCode() + 527) * 31)) * 31) + (this.b == null ? 0 : this.b.hashCode())) * 31;
        if (this.L != null && !this.L.a()) {
            i = this.L.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public final void a(vo output) throws rj.c_2, vp {
        if (this.a != null) {
            output.a(1, this.a.intValue());
        }
        if (this.b != null) {
            // The long is written with output.b, sized with vo.c(2, long) and read with input.e(),
            // the same three calls cx uses for its long field 1.
            output.b(2, this.b.longValue());
        }
        super.a(output);
    }

    @Override
    protected final int b() {
        int computeSerializedSize = super.b();
        if (this.a != null) {
            computeSerializedSize += vo.b(1, this.a.intValue());
        }
        // A null b adds nothing, so an instance with both fields null costs only what super.b()
        // reports.
        return this.b != null ? computeSerializedSize + vo.c(2, this.b.longValue()) : computeSerializedSize;
    }

    @Override
    public final vw a(vm input) {
        while (true) {
            int tag = input.a();
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                // Tag 8 is field 1 and tag 16 is field 2, both varints; values are boxed as they
                // are stored, and a repeated tag overwrites the earlier value.
                this.a = Integer.valueOf(input.d());
            } else if (tag == 16) {
                this.b = Long.valueOf(input.e());
            } else if (!super.a(input, tag)) {
                return this;
            }
        }
    }
}
