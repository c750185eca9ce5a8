/*
 * Encodes a Date as its epoch milliseconds in at most eight big-endian bytes with leading zero
 * bytes removed; decode reverses this.
 */
package qunar.codec.trans;

import java.util.Date;

public class DateTranscoder implements Transcoder<Date> {

    public static DateTranscoder instance = new DateTranscoder();

    private DateTranscoder() {
    }

    public Date decode(byte[] encoded) {
        return new Date(NumberTranscoder.decodeLong(encoded));
    }

    public byte[] encode(Date decoded) {
        return NumberTranscoder.encodeFix(decoded.getTime(),8);
    }

}
