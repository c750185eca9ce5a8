/*
 * Big-endian packing shared by the numeric transcoders: a value is written at a fixed width,
 * leading zero bytes are stripped, and decoding shifts the bytes back in.
 */
package qunar.codec.trans;

public class NumberTranscoder {
    private NumberTranscoder() {
    }

    public static byte[] fixBytes(byte[] rv) {
        // Counts leading zero bytes; an all-zero input becomes an empty array, which decodeLong
        // reads as 0.
        int skip = 0;
        while (skip < rv.length && rv[skip] == 0)
            skip++;
        if (skip > 0) {
            byte[] tmp = new byte[rv.length - skip];
            System.arraycopy(rv, skip, tmp, 0, rv.length - skip);
            rv = tmp;
        }
        return rv;
    }

    /**
     * Encode the given long into maxBytes big-endian bytes
     * 
     */
    public static byte[] encode(long l, int maxBytes) {
        byte[] rv = new byte[maxBytes];
        for (int i = 0; i < rv.length; i++) {
            int pos = rv.length - i - 1;
            // Byte i from the right holds bits 8i to 8i+7, so encode(258, 4) gives 00 00 01 02;
            // bits beyond maxBytes are dropped.
            rv[pos] = (byte) ((l >> (8 * i)) & 0xff);
        }
        return rv;
    }

    public static byte[] encodeFix(long l, int maxBytes) {
        return fixBytes(encode(l, maxBytes));
    }

    /**
     * Decode the given big-endian bytes to a long
     * 
     */
    public static long decodeLong(byte[] b) {
        long rv = 0;
        for (byte i : b)
            rv = (rv << 8) | (i < 0 ? 256 + i : i);
        return rv;
    }

    public static byte[] encodeInt(int in) {
        return encodeFix(in, 4);
    }

    /**
     * Decode the given big-endian bytes to an int
     * 
     */
    public static int decodeInt(byte[] in) {
        return (int) decodeLong(in);
    }

}
