/*
 * Encodes a Byte as a one-element array holding it unchanged; decode accepts exactly one byte and
 * throws IllegalArgumentException otherwise.
 */
package qunar.codec.trans;

import java.util.Arrays;

public class ByteTranscoder implements Transcoder<Byte> {
    public static ByteTranscoder instance = new ByteTranscoder();

    private ByteTranscoder() {
    }

    public byte[] encode(Byte decoded) {
        return new byte[] { decoded };
    }

    public Byte decode(byte[] encoded) {
        if (encoded.length != 1)
            throw new IllegalArgumentException("Unable to decode "
                    + Arrays.toString(encoded));
        return encoded[0];
    }

}
