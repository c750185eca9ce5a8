/*
 * Converts strings to bytes and back with a fixed charset, UTF-8 for the shared instance; any
 * other charset name can be given, and an unknown name fails in Charset.forName.
 */
package qunar.codec.trans;

import java.nio.charset.Charset;

public class StringTranscoder implements Transcoder<String> {

    private final Charset encoding;
    public static StringTranscoder instance = new StringTranscoder();

    public StringTranscoder() {
        this("UTF-8");
    }

    public StringTranscoder(String characterEncoding) {
        this.encoding = Charset.forName(characterEncoding);
    }

    public String decode(byte[] encoded) {
        return new String(encoded, encoding);
    }

    public byte[] encode(String decoded) {
        return decoded.getBytes(encoding);
    }
}
