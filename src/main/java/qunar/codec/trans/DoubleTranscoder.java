/*
 * Stores a Double as its raw IEEE-754 bits in up to eight big-endian bytes with leading zeros
 * stripped, so 0.0 encodes as empty.
 */
package qunar.codec.trans;

public class DoubleTranscoder implements Transcoder<Double> {
    public static DoubleTranscoder instance = new DoubleTranscoder();

    private DoubleTranscoder() {
    }

    public Double decode(byte[] encoded) {
        return Double.longBitsToDouble(NumberTranscoder.decodeLong(encoded));
    }

    public byte[] encode(Double decoded) {
        return NumberTranscoder.encodeFix(Double.doubleToRawLongBits(decoded),8);
    }

}
