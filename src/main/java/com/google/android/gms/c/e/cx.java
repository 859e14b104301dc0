/*
 * Holds an optional long, string, int, second string and boolean, plus repeated cy, cw and cq
 * sub-objects, as fields 1 through 8. a(vo) writes them in field-number order, with each non-null
 * array element as its own entry, and b() totals the same entries. a(vm) reads tags into the
 * fields and builds a new sub-object for every array element. The cy and cw arrays start as the
 * shared zero-length arrays from cy.a() and cw.a(). equals and hashCode cover all eight fields
 * plus L.
 */
package com.google.android.gms.c.e;

public final class cx extends vq<cx> {
    public Long a = null;
    public String b = null;
    /**
     * f, g and h are private and are reached only through the stream methods, equals and hashCode.
     */
    private Integer f = null;
    public cy[] c = cy.a();
    public cw[] d = cw.a();
    public cq[] e = cq.a();
    private String g = null;
    private Boolean h = null;

    public cx() {
        this.L = null;
        this.M = -1;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof cx)) {
            return false;
        }
        cx other = (cx) obj;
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
        if (this.f == null) {
            if (other.f != null) {
                return false;
            }
        } else if (!this.f.equals(other.f)) {
            return false;
        }
        if (!vu.a(this.c, other.c)) {
            return false;
        }
        if (!vu.a(this.d, other.d)) {
            return false;
        }
        if (!vu.a(this.e, other.e)) {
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
        // The final * 31 is applied before L's hash is added, so a null L leaves the result as the
        // eight-field value times 31.
        int hashCode = ((((((((((((((((this.a == null ? 0 : this.a.hashCode()) + ((getClass().getName().hashCode() + 527) * 31)) * 31) + (this.b == null ? 0 : this.b.hashCode())) * 31) + (this.f == null ? 0 : this.f.hashCode())) * 31) + vu.a(this.c)) * 31) + vu.a(this.d)) * 31) + vu.a(this.e)) * 31) + (this.g == null ? 0 : this.g.hashCode())) * 31) + (this.h == null ? 0 : this.h.hashCode())) * 31;
        if (!(this.L == null || this.L.a())) {
            i = this.L.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public final void a(vo output) throws rj.c_2, vp {
        int i = 0;
        if (this.a != null) {
            // The long goes through output.b, which matches vo.c(1, long) in b() and input.e() in
            // the parser.
            output.b(1, this.a.longValue());
        }
        if (this.b != null) {
            output.a(2, this.b);
        }
        if (this.f != null) {
            output.a(3, this.f.intValue());
        }
        // Null slots in an array are skipped on write, and b() skips them too, so a partly filled
        // array still gets a matching size.
        if (this.c != null && this.c.length > 0) {
            for (cy item : this.c) {
                if (item != null) {
                    output.a(4, item);
                }
            }
        }
        if (this.d != null && this.d.length > 0) {
            for (cw item2 : this.d) {
                if (item2 != null) {
                    output.a(5, item2);
                }
            }
        }
        if (this.e != null && this.e.length > 0) {
            while (i < this.e.length) {
                cq item3 = this.e[i];
                if (item3 != null) {
                    output.a(6, item3);
                }
                i++;
            }
        }
        if (this.g != null) {
            output.a(7, this.g);
        }
        if (this.h != null) {
            output.a(8, this.h.booleanValue());
        }
        super.a(output);
    }

    @Override
    protected final int b() {
        int computeSerializedSize = super.b();
        if (this.a != null) {
            // Mirrors a(vo) field by field, so any change to what a(vo) writes needs the same
            // change here.
            computeSerializedSize += vo.c(1, this.a.longValue());
        }
        if (this.b != null) {
            computeSerializedSize += vo.b(2, this.b);
        }
        if (this.f != null) {
            computeSerializedSize += vo.b(3, this.f.intValue());
        }
        int i;
        // i is a temporary running total that is copied back after the loop; the cq loop below
        // adds to computeSerializedSize directly, with the same effect.
        if (this.c != null && this.c.length > 0) {
            i = computeSerializedSize;
            for (cy item : this.c) {
                if (item != null) {
                    i += vo.b(4, item);
                }
            }
            computeSerializedSize = i;
        }
        if (this.d != null && this.d.length > 0) {
            i = computeSerializedSize;
            for (cw item2 : this.d) {
                if (item2 != null) {
                    i += vo.b(5, item2);
                }
            }
            computeSerializedSize = i;
        }
        if (this.e != null && this.e.length > 0) {
            for (cq item3 : this.e) {
                if (item3 != null) {
                    computeSerializedSize += vo.b(6, item3);
                }
            }
        }
        if (this.g != null) {
            computeSerializedSize += vo.b(7, this.g);
        }
        if (this.h == null) {
            return computeSerializedSize;
        }
        // vo.c(64) covers tag 64 for field 8, and the 1 covers the boolean's single byte.
        return computeSerializedSize + (vo.c(64) + 1);
    }

    @Override
    public final vw a(vm input) {
        while (true) {
            // Tag 8 is field 1 as a varint; 18, 34, 42, 50 and 58 are fields 2, 4, 5, 6 and 7 as
            // length-delimited data; 24 and 64 are fields 3 and 8 as varints.
            int tag = input.a();
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                this.a = Long.valueOf(input.e());
            } else if (tag == 18) {
                this.b = input.c();
            } else if (tag == 24) {
                this.f = Integer.valueOf(input.d());
            } else if (tag == 34) {
                int repeatedFieldArrayLength = vz.a(input, 34);
                int length = this.c == null ? 0 : this.c.length;
                // Each run of field 4 grows c by the counted number and copies the existing
                // entries first, so earlier cy objects stay at the front: 1 held plus 2 counted
                // gives 3 slots, and slots 1 and 2 are filled here.
                cy[] array = new cy[(repeatedFieldArrayLength + length)];
                if (length != 0) {
                    System.arraycopy(this.c, 0, array, 0, length);
                }
                // Every element but the last is followed by the tag of the next one.
                while (length < array.length - 1) {
                    array[length] = new cy();
                    // Each element is a fresh cy, filled by input.a before the next tag is taken.
                    input.a(array[length]);
                    input.a();
                    length++;
                }
                array[length] = new cy();
                input.a(array[length]);
                this.c = array;
            } else if (tag == 42) {
                int repeatedFieldArrayLength = vz.a(input, 42);
                int length = this.d == null ? 0 : this.d.length;
                cw[] array2 = new cw[(repeatedFieldArrayLength + length)];
                if (length != 0) {
                    System.arraycopy(this.d, 0, array2, 0, length);
                }
                // The same append pattern as field 4, for cw entries under tag 42.
                while (length < array2.length - 1) {
                    array2[length] = new cw();
                    input.a(array2[length]);
                    input.a();
                    length++;
                }
                array2[length] = new cw();
                input.a(array2[length]);
                this.d = array2;
            } else if (tag == 50) {
                int repeatedFieldArrayLength = vz.a(input, 50);
                int length = this.e == null ? 0 : this.e.length;
                cq[] array3 = new cq[(repeatedFieldArrayLength + length)];
                if (length != 0) {
                    System.arraycopy(this.e, 0, array3, 0, length);
                }
                // The same append pattern again, for cq entries under tag 50.
                while (length < array3.length - 1) {
                    array3[length] = new cq();
                    input.a(array3[length]);
                    input.a();
                    length++;
                }
                array3[length] = new cq();
                input.a(array3[length]);
                this.e = array3;
            } else if (tag == 58) {
                this.g = input.c();
            } else if (tag == 64) {
                this.h = Boolean.valueOf(input.b());
            } else if (!super.a(input, tag)) {
                return this;
            }
        }
    }
}
