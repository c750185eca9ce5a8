/*
 * Encodes a Long in up to eight big-endian bytes with leading zero bytes stripped; zero becomes an
 * empty array and decodes back to 0.
 */
package qunar.codec.trans;

public class LongTranscoder implements Transcoder<Long> {
    public static LongTranscoder instance = new LongTranscoder();

    private LongTranscoder() {
    }

    public Long decode(byte[] encoded) {
        return NumberTranscoder.decodeLong(encoded);
    }

    public byte[] encode(Long decoded) {
        return NumberTranscoder.encodeFix(decoded, 8);
    }

}
