/*
 * A message object holding an optional integer, a list of cu entries, a list of cr entries and two
 * optional booleans, with value equality, hashing, size counting, writing and tag-driven parsing.
 * a(vo) writes fields 1 to 5 in ascending order and then hands off to the superclass, and b() must
 * count the same fields under the same null checks. a(vm) loops over tags until it reads 0 or a
 * tag the superclass declines, appending repeated entries to the arrays. The numeric tags follow
 * the protocol buffer wire format: field number times eight plus wire type, 0 for integers and
 * booleans and 2 for nested objects and strings.
 */
package com.google.android.gms.c.e;

public final class cq extends vq<cq> {
    /**
     * Shared zero-length array handed out by a(); it has no slots, so it is never written into.
     */
    private static volatile cq[] d;
    public Integer a = null;
    public cu[] b = cu.a();
    public cr[] c = cr.a();
    private Boolean e = null;
    private Boolean f = null;

    /**
     * Double-checked lazy creation: the volatile field makes an array built inside the vu.b lock
     * visible to threads that skip the lock on the first null check.
     */
    public static cq[] a() {
        if (d == null) {
            synchronized (vu.b) {
                if (d == null) {
                    d = new cq[0];
                }
            }
        }
        return d;
    }

    public cq() {
        L = null;
        M = -1;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof cq)) {
            return false;
        }
        cq other = (cq) obj;
        if (this.a == null) {
            if (other.a != null) {
                return false;
            }
        } else if (!this.a.equals(other.a)) {
            return false;
        }
        if (!vu.a(this.b, other.b)) {
            return false;
        }
        if (!vu.a(this.c, other.c)) {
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
        // A null L and an L whose a() is true count as the same on both sides; only when this
        // side's L is neither are the two L values compared with equals.
        return (this.L == null || this.L.a()) ? other.L == null || other.L.a() : this.L.equals(other.L);
    }

    @Override
    public final int hashCode() {
        // Starts from 527 (17 times 31) and folds in each field with multiplier 31, a null giving
        // 0; L adds only when equals would compare it, which keeps hashCode consistent with
        // equals.
        return ((((((getClass().getName().hashCode() + 527) * 31
                + (this.a == null ? 0 : this.a.hashCode())) * 31
                + vu.a(this.b)) * 31
                + vu.a(this.c)) * 31
                + (this.e == null ? 0 : this.e.hashCode())) * 31
                + (this.f == null ? 0 : this.f.hashCode())) * 31
                + (this.L != null && !this.L.a() ? this.L.hashCode() : 0);
    }

    @Override
    public final void a(vo codedOutput) throws rj.c_2, vp {
        int i = 0;
        // Null fields are skipped, and so are null slots inside the arrays, so a list with a null
        // hole writes fewer entries than its length.
        if (this.a != null) {
            codedOutput.a(1, this.a.intValue());
        }
        if (this.b != null && this.b.length > 0) {
            for (int j = 0; j < this.b.length; j++) {
                cu item = this.b[j];
                if (item != null) {
                    codedOutput.a(2, item);
                }
            }
        }
        if (this.c != null && this.c.length > 0) {
            for (i = 0; i < this.c.length; i++) {
                cr item = this.c[i];
                if (item != null) {
                    codedOutput.a(3, item);
                }
            }
        }
        if (this.e != null) {
            codedOutput.a(4, this.e.booleanValue());
        }
        if (this.f != null) {
            codedOutput.a(5, this.f.booleanValue());
        }
        super.a(codedOutput);
    }

    @Override
    protected final int b() {
        // Must count exactly what a(vo) writes. 32 and 40 are the tags of fields 4 and 5 (4*8 and
        // 5*8, wire type 0), and the added 1 is the boolean's single byte.
        int size = super.b();
        if (this.a != null) {
            size += vo.b(1, this.a.intValue());
        }
        if (this.b != null && this.b.length > 0) {
            for (int i = 0; i < this.b.length; i++) {
                cu item = this.b[i];
                if (item != null) {
                    size += vo.b(2, item);
                }
            }
        }
        if (this.c != null && this.c.length > 0) {
            for (int i = 0; i < this.c.length; i++) {
                cr item = this.c[i];
                if (item != null) {
                    size += vo.b(3, item);
                }
            }
        }
        if (this.e != null) {
            size += vo.c(32) + 1;
        }
        if (this.f != null) {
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
                    // number of consecutive entries with this tag
                    tag = vz.a(codedInput, 18);
                    // Grows the array by the counted entries and keeps earlier ones. With 2
                    // existing and a count of 3, expandedB has 5 slots: slots 2 and 3 are filled
                    // in the loop and slot 4 after it.
                    int length = this.b == null ? 0 : this.b.length;
                    cu[] expandedB = new cu[(tag + length)];
                    if (length != 0) {
                        System.arraycopy(this.b, 0, expandedB, 0, length);
                    }
                    while (length < expandedB.length - 1) {
                        expandedB[length] = new cu();
                        codedInput.a(expandedB[length]);
                        // Makes the same call as the loop head, where its result is the tag. The
                        // last entry skips this call, so the loop head makes it for the tag that
                        // follows.
                        codedInput.a();
                        length++;
                    }
                    expandedB[length] = new cu();
                    codedInput.a(expandedB[length]);
                    this.b = expandedB;
                    break;
                case 26:
                    tag = vz.a(codedInput, 26);
                    length = this.c == null ? 0 : this.c.length;
                    cr[] expandedC = new cr[(tag + length)];
                    if (length != 0) {
                        System.arraycopy(this.c, 0, expandedC, 0, length);
                    }
                    while (length < expandedC.length - 1) {
                        expandedC[length] = new cr();
                        codedInput.a(expandedC[length]);
                        codedInput.a();
                        length++;
                    }
                    expandedC[length] = new cr();
                    codedInput.a(expandedC[length]);
                    this.c = expandedC;
                    break;
                case 32:
                    this.e = codedInput.b();
                    break;
                case 40:
                    this.f = codedInput.b();
                    break;
                // Any tag not listed goes to the superclass; a false result ends parsing and
                // returns the partly filled object.
                default:
                    if (super.a(codedInput, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }
}
