/*
 * Checks encoding and decoding at the byte level through two helpers: write allocates exactly b()
 * bytes and passes them to a(new vo(out)), and read narrows int literals to bytes and passes a vm
 * over them to a. The tests compare whole objects after a round trip and check decoded values and
 * re-encoded bytes against protobuf wire-format input. They also expect vv for four kinds of
 * broken input.
 */
package com.google.android.gms.c.e;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class MessageWireTest {
    private static byte[] write(vw message) throws Exception {
        // The returned array has exactly b() bytes, so tests that compare it with expected bytes
        // also check that size.
        byte[] out = new byte[message.b()];
        message.a(new vo(out));
        return out;
    }

    private static <T extends vw> T read(T message, int... bytes) {
        byte[] in = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            // The int varargs let tests write bytes such as 0x96 without casts; the cast keeps the
            // low eight bits, so 0x96 becomes -106.
            in[i] = (byte) bytes[i];
        }
        message.a(new vm(in));
        return message;
    }

    @Test
    public void messageWithNestedAndRepeatedFieldsReadsBackEqual() throws Exception {
        dc param = new dc();
        param.a = "name";
        param.c = -7L;
        param.d = 2.5;
        db event = new db();
        // Mixes a filled value, a null entry and a default one in one array; the round trip below
        // must still compare equal.
        event.a = new dc[] {param, null, new dc()};
        // Cyrillic text makes the byte length differ from the character count.
        event.b = "событие";
        de bundle = new de();
        bundle.a = 1;
        bundle.b = new db[] {event, new db()};
        bundle.t = true;
        bundle.K = new int[] {3, -2, 300};
        bundle.J = cm.b_2.b().parseFrom(new byte[] {8, 1});
        bundle.d = Long.MIN_VALUE;

        de back = new de();
        back.a(new vm(write(bundle)));

        assertEquals(bundle, back);
        assertEquals(bundle.hashCode(), back.hashCode());
        // Beyond equals, the bytes of the original and of the decoded copy must match.
        assertArrayEquals(write(bundle), write(back));
    }

    @Test
    public void knownBytesDecodeToFieldsAndUnknownFieldIsKept() throws Exception {
        // field 1 = 150; field 2 packed [1, 300]; field 2 = 5; unknown field 9 = 7
        dg message = read(new dg(), 0x08, 0x96, 0x01, 0x12, 0x03, 0x01, 0xAC, 0x02, 0x10, 0x05,
                0x48, 0x07);

        // 0x96 0x01 is a varint: 0x16 plus 1 times 128 gives 150.
        assertEquals(Integer.valueOf(150), message.a);
        // The packed run 1 and 300 (0xAC 0x02 is 44 plus 2 times 128) and the later single 5 for
        // the same field are joined in input order.
        assertArrayEquals(new long[] {1, 300, 5}, message.b);
        // On output field 2 is written unpacked, each value after its own 0x10 tag, and the
        // unknown field 9 bytes 0x48 0x07 follow unchanged at the end.
        assertArrayEquals(new byte[] {0x08, (byte) 0x96, 0x01, 0x10, 0x01, 0x10, (byte) 0xAC, 0x02,
                0x10, 0x05, 0x48, 0x07}, write(message));
    }

    @Test
    public void enumOutOfRangeIsKeptAsUnknownField() throws Exception {
        // Field 1 carries 9 and field 2 carries 1; field 1 must stay null while field 2 reads as
        // true.
        ct message = read(new ct(), 0x08, 0x09, 0x10, 0x01);

        assertNull(message.a);
        assertEquals(Boolean.TRUE, message.b);
        // The kept unknown field is written after the known one, so the order flips from the
        // input.
        assertArrayEquals(new byte[] {0x10, 0x01, 0x08, 0x09}, write(message));
    }

    @Test
    public void malformedInputRaisesVv() {
        // truncated varint, field number 0, wire type 7, length past the end
        assertThrows(vv.class, () -> read(new dg(), 0x08, 0x96));
        assertThrows(vv.class, () -> read(new dg(), 0x07, 0x01));
        assertThrows(vv.class, () -> read(new dg(), 0x0F));
        // 0x0A is field 1, length-delimited, and claims 5 bytes while only one follows.
        assertThrows(vv.class, () -> read(new cy(), 0x0A, 0x05, 0x61));
    }
}
