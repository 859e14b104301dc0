/*
 * Holds an optional int limited to 0 through 6, an optional string, an optional boolean and a
 * string array, and moves them to and from a tagged stream. a(vo) writes each present field under
 * numbers 1 to 4 and then calls the superclass. b() adds up the sizes of the same fields, and
 * b(vm) reads tags until it meets 0 or the superclass rejects one. equals and hashCode cover the
 * four fields plus L, and L counts only when it is non-null and its a() returns false.
 */
package com.google.android.gms.c.e;

public final class cv extends vq<cv> {
    public Integer a = null;
    public String b = null;
    public Boolean c = null;
    public String[] d = vz.c;

    public cv() {
        this.L = null;
        this.M = -1;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof cv)) {
            return false;
        }
        cv other = (cv) obj;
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
        if (!vu.a(this.d, other.d)) {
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
        // The seed is (class name hash + 527) * 31, and a, b and c are folded in with a multiply
        // by 31 between each; with all three null, the partial value is the seed times 31 times
        // 31.
        int intValue = (((((this.a == null ? 0 : this.a.intValue()) + ((getClass().getName().hashCode() + 527) * 31)) * 31) + (this.b == null ? 0 : this.b.hashCode())) * 31) + (this.c == null ? 0 : this.c.hashCode());
        if (this.L != null && !this.L.a()) {
            i = this.L.hashCode();
        }
        // d is folded in next and L's hash last, so a null L, or one whose a() returns true, adds
        // 0.
        return (((intValue * 31) + vu.a(this.d)) * 31) + i;
    }

    @Override
    public final void a(vo output) throws rj.c_2, vp {
        int i = 0;
        if (this.a != null) {
            output.a(1, this.a.intValue());
        }
        if (this.b != null) {
            output.a(2, this.b);
        }
        if (this.c != null) {
            output.a(3, this.c.booleanValue());
        }
        if (this.d != null && this.d.length > 0) {
            while (i < this.d.length) {
                String str = this.d[i];
                if (str != null) {
                    output.a(4, str);
                }
                i++;
            }
        }
        // The superclass output comes after field 4, so its bytes follow the declared fields.
        super.a(output);
    }

    @Override
    protected final int b() {
        int count;
        // Must count exactly what a(vo) writes, in the same cases, or the reported size will not
        // match the written bytes.
        int computeSerializedSize = super.b();
        if (this.a != null) {
            computeSerializedSize += vo.b(1, this.a.intValue());
        }
        if (this.b != null) {
            computeSerializedSize += vo.b(2, this.b);
        }
        if (this.c != null) {
            // The added 1 is the single byte a boolean takes after its tag.
            computeSerializedSize += vo.c(24) + 1;
        }
        if (this.d == null || this.d.length <= 0) {
            return computeSerializedSize;
        }
        int dataSize = 0;
        count = 0;
        for (String str : this.d) {
            if (str != null) {
                count++;
                dataSize += vo.a(str);
            }
        }
        // Each non-null string adds one tag byte, because tag 34 is below 128 and fits in one
        // byte.
        return computeSerializedSize + dataSize + (count * 1);
    }

    private final cv b(vm input) {
        while (true) {
            // A tag is the field number * 8 plus a wire type: 8 is field 1 as a varint, 18 and 34
            // are fields 2 and 4 as length-delimited data, and 24 is field 3 as a varint.
            int tag = input.a();
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                int position = input.i();
                try {
                    int value = input.d();
                    if (value < 0 || value > 6) {
                        // Capacity 41 is the 11 characters of the longest int, such as
                        // -2147483648, plus the 30 characters of the message text; a value of 7
                        // gives "7 is not a valid enum MatchType".
                        StringBuilder stringBuilder = new StringBuilder(41);
                        stringBuilder.append(value);
                        stringBuilder.append(" is not a valid enum MatchType");
                        throw new IllegalArgumentException(stringBuilder.toString());
                    }
                    this.a = Integer.valueOf(value);
                } catch (IllegalArgumentException e) {
                    // Out-of-range enum value: rewind and keep it as an unknown field.
                    input.e(position);
                    a(input, tag);
                }
            } else if (tag == 18) {
                this.b = input.c();
            } else if (tag == 24) {
                this.c = input.b();
            } else if (tag == 34) {
                // New elements are added after any already in d, so field 4 entries seen in
                // several runs build up: with 2 held and 3 counted, the new array has 5 slots and
                // indices 2 to 4 are filled here.
                int repeatedFieldArrayLength = vz.a(input, 34);
                int length = this.d == null ? 0 : this.d.length;
                String[] array = new String[(repeatedFieldArrayLength + length)];
                if (length != 0) {
                    System.arraycopy(this.d, 0, array, 0, length);
                }
                // Every element but the last is followed by the tag of the next one.
                while (length < array.length - 1) {
                    array[length] = input.c();
                    input.a();
                    length++;
                }
                // The last element is read without taking a tag, which leaves the next tag for
                // input.a() at the top of the loop.
                array[length] = input.c();
                this.d = array;
            } else if (!super.a(input, tag)) {
                return this;
            }
        }
    }

    @Override
    public final vw a(vm input) {
        return b(input);
    }
}
