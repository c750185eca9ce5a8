/*
 * Stores a Float as its raw IEEE-754 bits in up to four big-endian bytes; positive zero encodes as
 * an empty array.
 */
package qunar.codec.trans;

public class FloatTranscoder implements Transcoder<Float> {
    public static FloatTranscoder instance = new FloatTranscoder();

    private FloatTranscoder() {
    }

    public Float decode(byte[] encoded) {
        return Float.intBitsToFloat(NumberTranscoder.decodeInt(encoded));
    }

    public byte[] encode(Float decoded) {
        return NumberTranscoder.encodeInt(Float.floatToRawIntBits(decoded));
    }

}
