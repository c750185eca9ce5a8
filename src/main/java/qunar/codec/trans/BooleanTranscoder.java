/*
 * Encodes a Boolean as a single byte, 1 or 0; decode treats any nonzero byte as true and rejects
 * arrays whose length is not one.
 */
package qunar.codec.trans;

import java.util.Arrays;

/**
 * 将boolean转为单个的byte数组。其中0为false，1为true.
 * 
 */
public class BooleanTranscoder implements Transcoder<Boolean> {
    public static BooleanTranscoder instance = new BooleanTranscoder();

    private BooleanTranscoder() {
    }

    public Boolean decode(byte[] encoded) {
        if (encoded.length != 1)
            throw new IllegalArgumentException("Unable to decode "
                    + Arrays.toString(encoded));
        return encoded[0] != 0;
    }

    public byte[] encode(Boolean decoded) {
        return new byte[] { (byte) (decoded ? 1 : 0) };
    }

}
