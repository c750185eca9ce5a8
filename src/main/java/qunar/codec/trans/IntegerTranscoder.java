/*
 * Encodes an Integer in up to four big-endian bytes with leading zero bytes stripped.
 */
package qunar.codec.trans;

public class IntegerTranscoder implements Transcoder<Integer> {

    public static IntegerTranscoder instance = new IntegerTranscoder();

    private IntegerTranscoder() {
    }

    public Integer decode(byte[] encoded) {
        // Negative values keep all four bytes; casting the long back to int restores the sign,
        // e.g. FF FF FF FF gives -1.
        return (int) NumberTranscoder.decodeLong(encoded);
    }

    public byte[] encode(Integer integer) {
        return NumberTranscoder.encodeFix(integer, 4);
    }

}
