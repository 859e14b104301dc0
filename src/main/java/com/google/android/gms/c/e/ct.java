/*
 * A message object holding an enumerated integer a, a boolean and three strings as fields 1 to 5,
 * each optional. It is never kept in arrays, so unlike the other classes here it has no shared
 * empty-array helper. Parsing happens in the private b(vm), which a(vm) delegates to. b(vm)
 * accepts only 0 to 4 for a and hands any other value to the superclass instead of storing it.
 */
package com.google.android.gms.c.e;

public final class ct extends vq<ct> {
    public Integer a = null;
    public Boolean b = null;
    public String c = null;
    public String d = null;
    public String e = null;

    public ct() {
        L = null;
        M = -1;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ct)) {
            return false;
        }
        ct other = (ct) obj;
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
        // Uses a.intValue() directly; for an Integer this equals a.hashCode(), so the result
        // matches what the other fields' pattern would give.
        return ((((((getClass().getName().hashCode() + 527) * 31
                + (this.a == null ? 0 : this.a.intValue())) * 31
                + (this.b == null ? 0 : this.b.hashCode())) * 31
                + (this.c == null ? 0 : this.c.hashCode())) * 31
                + (this.d == null ? 0 : this.d.hashCode())) * 31
                + (this.e == null ? 0 : this.e.hashCode())) * 31
                + (this.L != null && !this.L.a() ? this.L.hashCode() : 0);
    }

    @Override
    public final void a(vo codedOutput) throws rj.c_2, vp {
        // Parsing only stores a after range-checking it, but writing sends whatever integer a
        // holds.
        if (this.a != null) {
            codedOutput.a(1, this.a.intValue());
        }
        if (this.b != null) {
            codedOutput.a(2, this.b.booleanValue());
        }
        if (this.c != null) {
            codedOutput.a(3, this.c);
        }
        if (this.d != null) {
            codedOutput.a(4, this.d);
        }
        if (this.e != null) {
            codedOutput.a(5, this.e);
        }
        super.a(codedOutput);
    }

    @Override
    protected final int b() {
        int size = super.b();
        if (this.a != null) {
            size += vo.b(1, this.a.intValue());
        }
        if (this.b != null) {
            // 16 is field 2's tag (2*8, wire type 0); the added 1 is the boolean's single byte.
            size += vo.c(16) + 1;
        }
        if (this.c != null) {
            size += vo.b(3, this.c);
        }
        if (this.d != null) {
            size += vo.b(4, this.d);
        }
        return this.e != null ? size + vo.b(5, this.e) : size;
    }

    private final ct b(vm codedInput) {
        while (true) {
            int tag = codedInput.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    // Records the read position before the value is read, so the value can be read
                    // again if it is out of range.
                    int position = codedInput.i();
                    try {
                        int value = codedInput.d();
                        // Accepts 0 through 4. For example, 3 is stored, while 5 or -1 throws into
                        // the catch below and leaves a unchanged.
                        if (value >= 0 && value <= 4) {
                            this.a = Integer.valueOf(value);
                            break;
                        }
                        throw new IllegalArgumentException(value + " is not a valid enum " + "ComparisonType");
                    } catch (IllegalArgumentException e) {
                        // unknown enum value: rewind and keep it as an unknown field
                        codedInput.e(position);
                        // The superclass handler's result is ignored here, unlike in the default
                        // branch, so parsing goes on with the next tag either way.
                        a(codedInput, tag);
                        break;
                    }
                case 16:
                    this.b = codedInput.b();
                    break;
                case 26:
                    this.c = codedInput.c();
                    break;
                case 34:
                    this.d = codedInput.c();
                    break;
                case 42:
                    this.e = codedInput.c();
                    break;
                default:
                    if (super.a(codedInput, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }

    /**
     * Delegates to b(vm), which returns ct; this override declares vw as its return type.
     */
    @Override
    public final vw a(vm codedInput) {
        return b(codedInput);
    }
}
