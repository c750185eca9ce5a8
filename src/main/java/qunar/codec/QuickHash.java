/*
 * Static hash helpers: MD5 of bytes, a 32-bit int taken from an MD5 of a string, and CRC32 of a
 * string, with strings hashed as ISO-8859-1 bytes so each char becomes one byte.
 */
package qunar.codec;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.CRC32;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 提供一些快速hash算法
 */
public class QuickHash {
    
    private static final Logger log = LoggerFactory.getLogger(QuickHash.class);

    private QuickHash() {
    }

    public static byte[] md5(byte[] msg) {
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("md5");
        } catch (NoSuchAlgorithmException e) {
            log.error("can't get md5 instance",e);
            throw new RuntimeException("can't get md5 instance");
        }
        md5.reset();
        return md5.digest(msg);
    }

    /**
     * @return 其实返回的是byte[]的后4个字节组装成的int值
     */
    public static int md5(String msg) {
        byte[] tmp;
        try {
            // ISO-8859-1 is supported on every Java platform; characters outside it are replaced
            // by '?', so strings differing only in such characters hash alike.
            tmp = msg.getBytes("ISO-8859-1");
        } catch (UnsupportedEncodingException ex) {
            tmp = msg.getBytes();
        }
        tmp = QuickHash.md5(tmp);
        // Builds a big-endian int from the last four of the sixteen digest bytes: 0x12, 0x34,
        // 0x56, 0x78 give 0x12345678; & 0xFF stops negative bytes from sign-extending.
        return ((tmp[12] & 0xFF) << 24) | ((tmp[13] & 0xFF) << 16)
                | ((tmp[14] & 0xFF) << 8) | (tmp[15] & 0xFF);
    }
    
    public static int crc32(String msg){
        CRC32 crc = new CRC32();
        byte[] tmp;
        try {
            tmp = msg.getBytes("ISO-8859-1");
        } catch (UnsupportedEncodingException ex) {
            tmp = msg.getBytes();
        }
        crc.update(tmp);
        // CRC32 yields an unsigned 32-bit value in a long; the cast keeps its bits, so values of
        // 2^31 and above come out negative.
        return (int)crc.getValue();
    }
    
    public static void main(String[] args) {
        System.out.println(QuickHash.md5("fsdafdsa".getBytes()).length);
    }

}
