/*
 * Checks MD5 as a byte digest and as an int, and CRC32 of a string, against fixed values.
 */
package qunar.codec;

import static org.junit.Assert.*;

import java.math.BigInteger;

import org.junit.Test;

public class QuickHashTest {

    @Test
    public void md5AndCrc32() {
        byte[] digest = QuickHash.md5("abc".getBytes());
        assertEquals("900150983cd24fb0d6963f7d28e17f72", String.format("%032x", new BigInteger(1, digest)));
        // The int form is expected to equal the last four bytes of the digest, 28e17f72.
        assertEquals(0x28e17f72, QuickHash.md5("abc"));
        // 0xCBF43926 is the standard CRC-32 check value for "123456789".
        assertEquals(0xCBF43926, QuickHash.crc32("123456789"));
    }
}
