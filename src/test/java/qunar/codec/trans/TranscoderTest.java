/*
 * Tests the transcoders: single values round-trip, edge values and bad lengths are handled,
 * Serializable objects go through both bytes and streams, and the type-flag transcoder keeps
 * classes and compresses only when that helps.
 */
package qunar.codec.trans;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Random;

import org.junit.Test;

public class TranscoderTest {

    /**
     * Encodes then decodes and expects a value equal to the input.
     */
    private static <T> void roundTrip(Transcoder<T> transcoder, T value) {
        assertEquals(value, transcoder.decode(transcoder.encode(value)));
    }

    @Test
    public void singleTypesRoundTrip() {
        roundTrip(BooleanTranscoder.instance, true);
        roundTrip(BooleanTranscoder.instance, false);
        roundTrip(ByteTranscoder.instance, (byte) -3);
        roundTrip(IntegerTranscoder.instance, 123456);
        roundTrip(LongTranscoder.instance, 1234567890123L);
        roundTrip(FloatTranscoder.instance, 1.25f);
        roundTrip(DoubleTranscoder.instance, 3.5e100);
        roundTrip(DateTranscoder.instance, new Date());
        roundTrip(StringTranscoder.instance, "北京 abc");
    }

    @Test
    public void numbersRoundTripZeroAndNegative() {
        // An int zero is expected to encode to zero bytes and still decode back to 0.
        assertEquals(0, IntegerTranscoder.instance.encode(0).length);
        roundTrip(IntegerTranscoder.instance, 0);
        roundTrip(IntegerTranscoder.instance, -5);
        roundTrip(LongTranscoder.instance, 0L);
        roundTrip(LongTranscoder.instance, -5L);
        roundTrip(FloatTranscoder.instance, 0f);
        roundTrip(FloatTranscoder.instance, -1.5f);
        roundTrip(DoubleTranscoder.instance, 0d);
        roundTrip(DoubleTranscoder.instance, -1.5d);
    }

    @Test
    public void wrongLengthThrows() {
        try {
            // A boolean from two bytes and a byte from zero bytes are both expected to be rejected
            // with IllegalArgumentException.
            BooleanTranscoder.instance.decode(new byte[2]);
            fail();
        } catch (IllegalArgumentException e) {
        }
        try {
            ByteTranscoder.instance.decode(new byte[0]);
            fail();
        } catch (IllegalArgumentException e) {
        }
    }

    @Test
    public void serializableRoundTripsThroughBytesAndStreams() {
        SerializableTranscoder<ArrayList<String>> t = new SerializableTranscoder<ArrayList<String>>();
        ArrayList<String> list = new ArrayList<String>(Arrays.asList("a", "b"));
        roundTrip(t, list);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The stream path must match the byte path: what encode writes to a stream has to decode
        // back from it.
        t.encode(list, out);
        assertEquals(list, t.decode(new ByteArrayInputStream(out.toByteArray())));
        try {
            // Bytes that are not a serialized object are expected to fail as
            // IllegalArgumentException.
            t.decode(new byte[] { 1, 2, 3 });
            fail();
        } catch (IllegalArgumentException e) {
        }
    }

    @Test
    public void serializingKeepsTypeFlagAndValue() {
        SerializingTranscoder t = new SerializingTranscoder();
        // Each value lines up with the flag at the same index in flags, and the first encoded byte
        // must be that flag.
        Object[] values = { "s", true, 7, 7L, new Date(), (byte) 7, 7f, 7d, new ArrayList<String>() };
        byte[] flags = { SerializingTranscoder.TYPE_STRING, SerializingTranscoder.TYPE_BOOLEAN,
                SerializingTranscoder.TYPE_INTEGER, SerializingTranscoder.TYPE_LONG, SerializingTranscoder.TYPE_DATE,
                SerializingTranscoder.TYPE_BYTE, SerializingTranscoder.TYPE_FLOAT, SerializingTranscoder.TYPE_DOUBLE,
                SerializingTranscoder.TYPE_SERIALIZABLE };
        for (int i = 0; i < values.length; i++) {
            byte[] encoded = t.encode(values[i]);
            assertEquals(flags[i], encoded[0]);
            Object decoded = t.decode(encoded);
            // Comparing classes shows that boxed types are kept: 7 comes back as Integer, 7L as
            // Long and 7f as Float.
            assertEquals(values[i].getClass(), decoded.getClass());
            assertEquals(values[i], decoded);
        }
        // A byte array is checked on its own with assertArrayEquals, because arrays compare by
        // identity under equals.
        byte[] encoded = t.encode(new byte[] { 1, 2 });
        assertEquals(SerializingTranscoder.TYPE_BYTEARRAY, encoded[0]);
        assertArrayEquals(new byte[] { 1, 2 }, (byte[]) t.decode(encoded));
    }

    @Test
    public void compressesOnlyWhenSmaller() {
        // Built with 16, so both test inputs are long enough to be tried for compression.
        SerializingTranscoder t = new SerializingTranscoder(16);
        char[] chars = new char[1000];
        Arrays.fill(chars, 'a');
        String big = new String(chars);
        byte[] encoded = t.encode(big);
        // A thousand repeated 'a' compress well, so the flag carries the COMPRESSED bit with the
        // string type.
        assertEquals(SerializingTranscoder.COMPRESSED | SerializingTranscoder.TYPE_STRING, encoded[0]);
        assertTrue(encoded.length < 1000);
        assertEquals(big, t.decode(encoded));

        byte[] noise = new byte[64];
        // Random bytes from a fixed seed do not get smaller, so they are stored raw: 1 flag byte
        // plus 64 data bytes gives 65.
        new Random(1).nextBytes(noise);
        encoded = t.encode(noise);
        assertEquals(SerializingTranscoder.TYPE_BYTEARRAY, encoded[0]);
        assertEquals(65, encoded.length);
    }
}
