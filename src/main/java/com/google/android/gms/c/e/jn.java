/*
 * Holds ten repeated int fields, a through j, for field numbers 1 to 10, and adds equality,
 * hashing, sizing, writing and reading on top of vq. The write method a(vo) and the size method
 * b() walk the fields in the same order and skip null or empty arrays, so the size that b()
 * reports covers what a(vo) emits. The read method a(vm) loops over tags until it reaches 0 or a
 * tag that vq does not take. It appends each value it reads to the matching array rather than
 * replacing the array. The static a() hands out a shared array of length zero.
 */
package com.google.android.gms.c.e;

/**
 * 包含十个重复 int 字段（字段号 1 至 10）的消息。
 */
public final class jn
        extends vq<jn> {
    /**
     * Shared zero-length array, created lazily. It is volatile so that the double-checked creation
     * in a() makes the finished array visible to other threads.
     */
    private static volatile jn[] k;

    /**
     * After the first call, every call returns the same array. The null check is repeated inside
     * the lock on vu.b, so two threads that race past the outer check never both assign k.
     */
    public static jn[] a() {
        if (jn.k == null) {
            synchronized (vu.b) {
                if (jn.k == null) {
                    jn.k = new jn[0];
                }
            }
        }
        return jn.k;
    }

    public jn() {
        L = null;
        M = -1;
    }

    /**
     * Each field starts as vz.a rather than null. The fields are public and can be reassigned, so
     * every method below still treats a null field as an empty one.
     */
    public int[] a = vz.a;
    public int[] b = vz.a;
    public int[] c = vz.a;
    public int[] d = vz.a;
    public int[] e = vz.a;
    public int[] f = vz.a;
    public int[] g = vz.a;
    public int[] h = vz.a;
    public int[] i = vz.a;
    public int[] j = vz.a;

    /**
     * Two instances match only when all ten fields pass vu.a pairwise, checked in order a to j,
     * and their L values agree. The first field that fails returns false at once.
     */
    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof jn)) {
            return false;
        }
        jn other = (jn) object;
        if (!vu.a(a, other.a)) {
            return false;
        }
        if (!vu.a(b, other.b)) {
            return false;
        }
        if (!vu.a(c, other.c)) {
            return false;
        }
        if (!vu.a(d, other.d)) {
            return false;
        }
        if (!vu.a(e, other.e)) {
            return false;
        }
        if (!vu.a(f, other.f)) {
            return false;
        }
        if (!vu.a(g, other.g)) {
            return false;
        }
        if (!vu.a(h, other.h)) {
            return false;
        }
        if (!vu.a(i, other.i)) {
            return false;
        }
        if (!vu.a(j, other.j)) {
            return false;
        }
        // An L that is null, or whose a() returns true, counts as absent. Two instances can
        // therefore be equal even when one L is null and the other is a non-null L whose a() is
        // true.
        if (L == null || L.a()) {
            return other.L == null || other.L.a();
        } else {
            return L.equals(other.L);
        }
    }

    /**
     * Starts from the class name's hash plus 527 and folds in each field's vu.a value with
     * multiplier 31, in the same a-to-j order that equals uses. L adds 0 in exactly the cases that
     * equals treats as absent, so instances that equals calls equal also get equal hashes.
     */
    @Override
    public final int hashCode() {
        return (((((((((((getClass().getName().hashCode() + 527) * 31
                + vu.a(a)) * 31
                + vu.a(b)) * 31
                + vu.a(c)) * 31
                + vu.a(d)) * 31
                + vu.a(e)) * 31
                + vu.a(f)) * 31
                + vu.a(g)) * 31
                + vu.a(h)) * 31
                + vu.a(i)) * 31
                + vu.a(j)) * 31
                + (L == null || L.a() ? 0 : L.hashCode());
    }

    /**
     * Writes every element of each field as a separate codedOutput.a(fieldNumber, value) call,
     * fields 1 to 10 in order, and lets vq write its own part last.
     */
    @Override
    public final void a(
            vo codedOutput) throws rj.c_2, vp {
        // A loop counter shared by all ten loops. Because this local shadows the field i, field 9
        // is reached below as this.i.
        int i;
        // A null or empty array writes nothing for its field number; for example, a = {4, 5}
        // produces two calls, both with field number 1.
        if (a != null && a.length > 0) {
            for (i = 0; i < a.length; i++) {
                codedOutput.a(1, a[i]);
            }
        }
        if (b != null && b.length > 0) {
            for (i = 0; i < b.length; i++) {
                codedOutput.a(2, b[i]);
            }
        }
        if (c != null && c.length > 0) {
            for (i = 0; i < c.length; i++) {
                codedOutput.a(3, c[i]);
            }
        }
        if (d != null && d.length > 0) {
            for (i = 0; i < d.length; i++) {
                codedOutput.a(4, d[i]);
            }
        }
        if (e != null && e.length > 0) {
            for (i = 0; i < e.length; i++) {
                codedOutput.a(5, e[i]);
            }
        }
        if (f != null && f.length > 0) {
            for (i = 0; i < f.length; i++) {
                codedOutput.a(6, f[i]);
            }
        }
        if (g != null && g.length > 0) {
            for (i = 0; i < g.length; i++) {
                codedOutput.a(7, g[i]);
            }
        }
        if (h != null && h.length > 0) {
            for (i = 0; i < h.length; i++) {
                codedOutput.a(8, h[i]);
            }
        }
        if (this.i != null && this.i.length > 0) {
            for (i = 0; i < this.i.length; i++) {
                codedOutput.a(9, this.i[i]);
            }
        }
        if (j != null && j.length > 0) {
            for (i = 0; i < j.length; i++) {
                codedOutput.a(10, j[i]);
            }
        }
        // Runs after the ten fields, so anything vq writes comes after them.
        super.a(codedOutput);
    }

    /**
     * Size for a(vo): it starts from vq's own size and, for each non-empty field, adds the vo.a
     * sizes of its values plus one byte per element.
     */
    @Override
    protected final int b() {
        int size = super.b();
        if (a != null && a.length > 0) {
            int dataSize = 0;
            for (int i = 0; i < a.length; i++) {
                dataSize += vo.a(a[i]);
            }
            // Worked example: for a = {1, 300}, if vo.a gives 1 and 2, this adds 3 + 1 * 2 = 5.
            // The 1 * length term matches the one a(vo) call made per element.
            size = size + dataSize + 1 * a.length;
        }
        if (b != null && b.length > 0) {
            int dataSize = 0;
            for (int i = 0; i < b.length; i++) {
                dataSize += vo.a(b[i]);
            }
            size = size + dataSize + 1 * b.length;
        }
        if (c != null && c.length > 0) {
            int dataSize = 0;
            for (int i = 0; i < c.length; i++) {
                dataSize += vo.a(c[i]);
            }
            size = size + dataSize + 1 * c.length;
        }
        if (d != null && d.length > 0) {
            int dataSize = 0;
            for (int i = 0; i < d.length; i++) {
                dataSize += vo.a(d[i]);
            }
            size = size + dataSize + 1 * d.length;
        }
        if (e != null && e.length > 0) {
            int dataSize = 0;
            for (int i = 0; i < e.length; i++) {
                dataSize += vo.a(e[i]);
            }
            size = size + dataSize + 1 * e.length;
        }
        if (f != null && f.length > 0) {
            int dataSize = 0;
            for (int i = 0; i < f.length; i++) {
                dataSize += vo.a(f[i]);
            }
            size = size + dataSize + 1 * f.length;
        }
        if (g != null && g.length > 0) {
            int dataSize = 0;
            for (int i = 0; i < g.length; i++) {
                dataSize += vo.a(g[i]);
            }
            size = size + dataSize + 1 * g.length;
        }
        if (h != null && h.length > 0) {
            int dataSize = 0;
            for (int i = 0; i < h.length; i++) {
                dataSize += vo.a(h[i]);
            }
            size = size + dataSize + 1 * h.length;
        }
        // The loop's own i shadows the field again, so this.i names the array for field 9.
        if (this.i != null && this.i.length > 0) {
            int dataSize = 0;
            for (int i = 0; i < this.i.length; i++) {
                dataSize += vo.a(this.i[i]);
            }
            size = size + dataSize + 1 * this.i.length;
        }
        if (j != null && j.length > 0) {
            int dataSize = 0;
            for (int i = 0; i < j.length; i++) {
                dataSize += vo.a(j[i]);
            }
            size = size + dataSize + 1 * j.length;
        }
        // Null and empty fields add nothing, so a fresh instance returns just super.b().
        return size;
    }

    // 偶数标签为逐个编码的值，奇数标签为打包（带长度前缀）编码的值。
    @Override
    public final vw a(vm codedInput) {
        // Reads tags until one ends the message. Each case merges into the existing array instead
        // of replacing it, so repeated occurrences of the same field accumulate.
        while (true) {
            // The tag values pair each field number n with 8n for values read one at a time and 8n
            // + 2 for runs read with the limit logic below: 8 and 10 feed a, and so on up to 80
            // and 82, which feed j.
            int tag = codedInput.a();
            switch (tag) {
                // A zero tag stops reading and returns the instance as it has been filled so far.
                case 0:
                    return this;
                case 8:
                    // vz.a(codedInput, 8) sets count, the number of values this case reads,
                    // starting with the value that follows the tag just read.
                    int count = vz.a(codedInput, 8);
                    // A null field counts as length 0, so the new array holds only the values read
                    // here.
                    int length = a == null ? 0 : a.length;
                    int[] values = new int[(length + count)];
                    // Old values stay at the front; for example, a = {1, 2} with count 3 gives a
                    // five-slot array with 1 and 2 at indices 0 and 1.
                    if (length != 0) {
                        System.arraycopy(a, 0, values, 0, length);
                    }
                    // Fills every slot but the last, calling codedInput.a() after each value to
                    // move past the tag that sits before the next value. In the example, this
                    // fills indices 2 and 3.
                    while (length < values.length - 1) {
                        values[length] = codedInput.d();
                        codedInput.a();
                        length++;
                    }
                    // The last value is read outside the loop, so no tag is consumed after it; in
                    // the example it lands at index 4, and the next loop pass reads the following
                    // tag normally.
                    values[length] = codedInput.d();
                    // The field is swapped in only after the new array is full.
                    a = values;
                    break;
                case 10:
                    // The value from d() is passed to c(), and c()'s result is kept in
                    // previousLimit so it can be handed back through d() at the end of this case.
                    int previousLimit = codedInput.c(codedInput.d());
                    // The position from i() is passed to e() once counting ends, which lets the
                    // second loop read the same run again.
                    int position = codedInput.i();
                    count = 0;
                    // First pass: it reads values only to count them while h() stays positive, so
                    // the array can be sized exactly before anything is stored. An empty run gives
                    // count 0 and leaves a holding a copy of the same length.
                    while (codedInput.h() > 0) {
                        codedInput.d();
                        count++;
                    }
                    codedInput.e(position);
                    // Same merge as tag 8, with old values first and then count new ones. Here
                    // every value, the last included, is read in one loop, because no tags sit
                    // between them.
                    length = a == null ? 0 : a.length;
                    values = new int[(length + count)];
                    if (length != 0) {
                        System.arraycopy(a, 0, values, 0, length);
                    }
                    while (length < values.length) {
                        values[length] = codedInput.d();
                        length++;
                    }
                    a = values;
                    // Hands previousLimit back through d() before control returns to the tag loop,
                    // in the same order in which it was taken.
                    codedInput.d(previousLimit);
                    break;
                // Tag 16 is field 2 (b), read one value at a time with the same steps as tag 8.
                case 16:
                    count = vz.a(codedInput, 16);
                    length = b == null ? 0 : b.length;
                    values = new int[(length + count)];
                    if (length != 0) {
                        System.arraycopy(b, 0, values, 0, length);
                    }
                    while (length < values.length - 1) {
                        values[length] = codedInput.d();
                        codedInput.a();
                        length++;
                    }
                    values[length] = codedInput.d();
                    b = values;
                    break;
                // Tag 18 is field 2 (b) as a run, with the same two-pass count-then-fill steps as
                // tag 10.
                case 18:
                    previousLimit = codedInput.c(codedInput.d());
                    position = codedInput.i();
                    count = 0;
                    while (codedInput.h() > 0) {
                        codedInput.d();
                        count++;
                    }
                    codedInput.e(position);
                    length = b == null ? 0 : b.length;
                    values = new int[(length + count)];
                    if (length != 0) {
                        System.arraycopy(b, 0, values, 0, length);
                    }
                    while (length < values.length) {
                        values[length] = codedInput.d();
                        length++;
                    }
                    b = values;
                    codedInput.d(previousLimit);
                    break;
                // Tag 24 is field 3 (c); it follows the tag-8 steps and appends after any values c
                // already holds.
                case 24:
                    count = vz.a(codedInput, 24);
                    length = c == null ? 0 : c.length;
                    values = new int[(length + count)];
                    if (length != 0) {
                        System.arraycopy(c, 0, values, 0, length);
                    }
                    while (length < values.length - 1) {
                        values[length] = codedInput.d();
                        codedInput.a();
                        length++;
                    }
                    values[length] = codedInput.d();
                    c = values;
                    break;
                // Tag 26 is field 3 (c) as a run, counted first and then filled, as in tag 10.
                case 26:
                    previousLimit = codedInput.c(codedInput.d());
                    position = codedInput.i();
                    count = 0;
                    while (codedInput.h() > 0) {
                        codedInput.d();
                        count++;
                    }
                    codedInput.e(position);
                    length = c == null ? 0 : c.length;
                    values = new int[(length + count)];
                    if (length != 0) {
                        System.arraycopy(c, 0, values, 0, length);
                    }
                    while (length < values.length) {
                        values[length] = codedInput.d();
                        length++;
                    }
                    c = values;
                    codedInput.d(previousLimit);
                    break;
                // Tag 32 is field 4 (d), read one value at a time as in tag 8.
                case 32:
                    count = vz.a(codedInput, 32);
                    length = d == null ? 0 : d.length;
                    values = new int[(length + count)];
                    if (length != 0) {
                        System.arraycopy(d, 0, values, 0, length);
                    }
                    while (length < values.length - 1) {
                        values[length] = codedInput.d();
                        codedInput.a();
                        length++;
                    }
                    values[length] = codedInput.d();
                    d = values;
                    break;
                // Tag 34 is field 4 (d) as a run, handled like tag 10.
                case 34:
                    previousLimit = codedInput.c(codedInput.d());
                    position = codedInput.i();
                    count = 0;
                    while (codedInput.h() > 0) {
                        codedInput.d();
                        count++;
                    }
                    codedInput.e(position);
                    length = d == null ? 0 : d.length;
                    values = new int[(length + count)];
                    if (length != 0) {
                        System.arraycopy(d, 0, values, 0, length);
                    }
                    while (length < values.length) {
                        values[length] = codedInput.d();
                        length++;
                    }
                    d = values;
                    codedInput.d(previousLimit);
                    break;
                // Tag 40 is field 5 (e), read one value at a time as in tag 8.
                case 40:
                    count = vz.a(codedInput, 40);
                    length = e == null ? 0 : e.length;
                    values = new int[(length + count)];
                    if (length != 0) {
                        System.arraycopy(e, 0, values, 0, length);
                    }
                    while (length < values.length - 1) {
                        values[length] = codedInput.d();
                        codedInput.a();
                        length++;
                    }
                    values[length] = codedInput.d();
                    e = values;
                    break;
                // Tag 42 is field 5 (e) as a run, handled like tag 10.
                case 42:
                    previousLimit = codedInput.c(codedInput.d());
                    position = codedInput.i();
                    count = 0;
                    while (codedInput.h() > 0) {
                        codedInput.d();
                        count++;
                    }
                    codedInput.e(position);
                    length = e == null ? 0 : e.length;
                    values = new int[(length + count)];
                    if (length != 0) {
                        System.arraycopy(e, 0, values, 0, length);
                    }
                    while (length < values.length) {
                        values[length] = codedInput.d();
                        length++;
                    }
                    e = values;
                    codedInput.d(previousLimit);
                    break;
                // Tag 48 is field 6 (f), read one value at a time as in tag 8.
                case 48:
                    count = vz.a(codedInput, 48);
                    length = f == null ? 0 : f.length;
                    values = new int[(length + count)];
                    if (length != 0) {
                        System.arraycopy(f, 0, values, 0, length);
                    }
                    while (length < values.length - 1) {
                        values[length] = codedInput.d();
                        codedInput.a();
                        length++;
                    }
                    values[length] = codedInput.d();
                    f = values;
                    break;
                // Tag 50 is field 6 (f) as a run, handled like tag 10.
                case 50:
                    previousLimit = codedInput.c(codedInput.d());
                    position = codedInput.i();
                    count = 0;
                    while (codedInput.h() > 0) {
                        codedInput.d();
                        count++;
                    }
                    codedInput.e(position);
                    length = f == null ? 0 : f.length;
                    values = new int[(length + count)];
                    if (length != 0) {
                        System.arraycopy(f, 0, values, 0, length);
                    }
                    while (length < values.length) {
                        values[length] = codedInput.d();
                        length++;
                    }
                    f = values;
                    codedInput.d(previousLimit);
                    break;
                // Tag 56 is field 7 (g), read one value at a time as in tag 8.
                case 56:
                    count = vz.a(codedInput, 56);
                    length = g == null ? 0 : g.length;
                    values = new int[(length + count)];
                    if (length != 0) {
                        System.arraycopy(g, 0, values, 0, length);
                    }
                    while (length < values.length - 1) {
                        values[length] = codedInput.d();
                        codedInput.a();
                        length++;
                    }
                    values[length] = codedInput.d();
                    g = values;
                    break;
                // Tag 58 is field 7 (g) as a run, handled like tag 10.
                case 58:
                    previousLimit = codedInput.c(codedInput.d());
                    position = codedInput.i();
                    count = 0;
                    while (codedInput.h() > 0) {
                        codedInput.d();
                        count++;
                    }
                    codedInput.e(position);
                    length = g == null ? 0 : g.length;
                    values = new int[(length + count)];
                    if (length != 0) {
                        System.arraycopy(g, 0, values, 0, length);
                    }
                    while (length < values.length) {
                        values[length] = codedInput.d();
                        length++;
                    }
                    g = values;
                    codedInput.d(previousLimit);
                    break;
                // Tag 64 is field 8 (h), read one value at a time as in tag 8.
                case 64:
                    count = vz.a(codedInput, 64);
                    length = h == null ? 0 : h.length;
                    values = new int[(length + count)];
                    if (length != 0) {
                        System.arraycopy(h, 0, values, 0, length);
                    }
                    while (length < values.length - 1) {
                        values[length] = codedInput.d();
                        codedInput.a();
                        length++;
                    }
                    values[length] = codedInput.d();
                    h = values;
                    break;
                // Tag 66 is field 8 (h) as a run, handled like tag 10.
                case 66:
                    previousLimit = codedInput.c(codedInput.d());
                    position = codedInput.i();
                    count = 0;
                    while (codedInput.h() > 0) {
                        codedInput.d();
                        count++;
                    }
                    codedInput.e(position);
                    length = h == null ? 0 : h.length;
                    values = new int[(length + count)];
                    if (length != 0) {
                        System.arraycopy(h, 0, values, 0, length);
                    }
                    while (length < values.length) {
                        values[length] = codedInput.d();
                        length++;
                    }
                    h = values;
                    codedInput.d(previousLimit);
                    break;
                // Tag 72 is field 9. This method declares no local named i, so i here is the field
                // itself, unlike in a(vo) and b().
                case 72:
                    count = vz.a(codedInput, 72);
                    length = i == null ? 0 : i.length;
                    values = new int[(length + count)];
                    if (length != 0) {
                        System.arraycopy(i, 0, values, 0, length);
                    }
                    while (length < values.length - 1) {
                        values[length] = codedInput.d();
                        codedInput.a();
                        length++;
                    }
                    values[length] = codedInput.d();
                    i = values;
                    break;
                // Tag 74 is field 9 (i) as a run, handled like tag 10.
                case 74:
                    previousLimit = codedInput.c(codedInput.d());
                    position = codedInput.i();
                    count = 0;
                    while (codedInput.h() > 0) {
                        codedInput.d();
                        count++;
                    }
                    codedInput.e(position);
                    length = i == null ? 0 : i.length;
                    values = new int[(length + count)];
                    if (length != 0) {
                        System.arraycopy(i, 0, values, 0, length);
                    }
                    while (length < values.length) {
                        values[length] = codedInput.d();
                        length++;
                    }
                    i = values;
                    codedInput.d(previousLimit);
                    break;
                // Tag 80 is field 10 (j), the last field, read one value at a time as in tag 8.
                case 80:
                    count = vz.a(codedInput, 80);
                    length = j == null ? 0 : j.length;
                    values = new int[(length + count)];
                    if (length != 0) {
                        System.arraycopy(j, 0, values, 0, length);
                    }
                    while (length < values.length - 1) {
                        values[length] = codedInput.d();
                        codedInput.a();
                        length++;
                    }
                    values[length] = codedInput.d();
                    j = values;
                    break;
                // Tag 82 is field 10 (j) as a run, handled like tag 10.
                case 82:
                    previousLimit = codedInput.c(codedInput.d());
                    position = codedInput.i();
                    count = 0;
                    while (codedInput.h() > 0) {
                        codedInput.d();
                        count++;
                    }
                    codedInput.e(position);
                    length = j == null ? 0 : j.length;
                    values = new int[(length + count)];
                    if (length != 0) {
                        System.arraycopy(j, 0, values, 0, length);
                    }
                    while (length < values.length) {
                        values[length] = codedInput.d();
                        length++;
                    }
                    j = values;
                    codedInput.d(previousLimit);
                    break;
                // Any other tag goes to vq's a(codedInput, tag). A true result keeps the loop
                // going; a false result ends reading and returns this with whatever has been
                // merged so far.
                default:
                    if (super.a(codedInput, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }
}
