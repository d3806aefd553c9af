/*
 * Round-trip test: a message holding nested values, including negative numbers and a non-ASCII
 * string, is encoded, parsed back and checked for equal value, count and bytes.
 */
package com.google.android.gms.c;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.google.protobuf.nano.MessageNano;

import org.junit.Test;

public class ProtoMessagesTest {

    @Test
    public void messageWithNestedValuesReadsBackEqual() throws Exception {
        ze first = new ze();
        first.a = 1428000000000L;
        first.b = "oil change";
        first.e = 2.5f;
        ze second = new ze();
        second.c = "Café";
        second.d = -7L;
        zd message = new zd();
        message.a = -1;
        message.b = new za[] {new za()};
        message.c = new ze[] {first, second};
        message.i = "VIN1234";
        message.m = 300;
        message.p = "field sixteen";
        message.t = true;
        message.g = 99L;
        message.z = false;
        zb pin = new zb();
        pin.a = "lot";
        pin.c = 42L;
        pin.d = -0.5f;

        // Encoding goes through MessageNano.toByteArray and parsing into a new instance through
        // MessageNano.mergeFrom, so both directions are exercised.
        byte[] bytes = MessageNano.toByteArray(message);
        zd read = MessageNano.mergeFrom(new zd(), bytes);

        assertEquals(message, read);
        assertEquals(2, read.c.length);
        // Encoding the parsed copy must give the same bytes, so the sizes and order of the fields
        // must match on both passes.
        assertArrayEquals(bytes, MessageNano.toByteArray(read));
        // pin is not part of the message and gets its own round trip.
        assertEquals(pin, MessageNano.mergeFrom(new zb(), MessageNano.toByteArray(pin)));
    }
}
