/*
 * Encodes any object as one flag byte followed by a body, picking the body codec from the value's
 * runtime type and using Java serialization for every other type. The low seven bits of the flag
 * name the type, and the high bit marks a body that was gzipped because it passed the threshold
 * and actually shrank. decode reads the flag, decompresses if it is marked, and dispatches to the
 * matching transcoder, so encode and decode must keep the same type codes.
 */
package qunar.codec.trans;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import qunar.agile.Closer;

public class SerializingTranscoder implements Transcoder<Object> {
    private static final Logger log = LoggerFactory
            .getLogger(SerializingTranscoder.class);

    /**
     * Type codes kept in the flag's low seven bits; they are stored in encoded data, so changing
     * one makes earlier bytes decode as another type.
     */
    static final byte TYPE_STRING = 0;
    static final byte TYPE_BOOLEAN = 1;
    static final byte TYPE_INTEGER = 2;
    static final byte TYPE_LONG = 3;
    static final byte TYPE_DATE = 4;
    static final byte TYPE_BYTE = 5;
    static final byte TYPE_FLOAT = 6;
    static final byte TYPE_DOUBLE = 7;
    static final byte TYPE_BYTEARRAY = 8;
    static final byte TYPE_SERIALIZABLE = 127;
    /**
     * High bit of the flag byte, 0x80 as a byte; ORing it with a type keeps the type in the low
     * bits, e.g. 127 | -128 = -1.
     */
    static final byte COMPRESSED = -128;

    public final StringTranscoder stringTranscoder = StringTranscoder.instance;
    public final BooleanTranscoder booleanTranscoder = BooleanTranscoder.instance;
    public final ByteTranscoder byteTranscoder = ByteTranscoder.instance;
    public final IntegerTranscoder integerTranscoder = IntegerTranscoder.instance;
    public final LongTranscoder longTranscoder = LongTranscoder.instance;
    public final DateTranscoder dateTranscoder = DateTranscoder.instance;
    public final FloatTranscoder floatTranscoder = FloatTranscoder.instance;
    public final DoubleTranscoder doubleTranscoder = DoubleTranscoder.instance;
    /**
     * This instance gets its own SerializableTranscoder, while the other codecs are shared
     * singletons.
     */
    public final SerializableTranscoder<Object> serializableTranscoder = new SerializableTranscoder<Object>();

    // Entries larger than this will be compressed.
    private final int compressionThreshold;

    public SerializingTranscoder() {
        // Default threshold of 16384 bytes; zero or a negative value turns compression off in
        // encode.
        this(16384);
    }

    public SerializingTranscoder(int compressionThreshold) {
        this.compressionThreshold = compressionThreshold;
    }

    // Decode an object, detecting the serialization type.
    public Object decode(byte[] encoded) {
        long time = 0;
        if (log.isTraceEnabled())
            time = System.currentTimeMillis();

        // Special-case our base types, otherwise, look for object types.
        int flag = encoded[0];
        // flag holds the first byte sign-extended, so a compressed string flag is the int -128 and
        // passes the COMPRESSED test; an empty input already fails at encoded[0]. The body is a
        // copy of the remaining bytes.
        byte[] body = new byte[encoded.length - 1];
        System.arraycopy(encoded, 1, body, 0, body.length);
        // 首先根据第一个字节标识判断是数据是否经过gzip压缩，是则先解压
        if ((flag & COMPRESSED) != 0)
            body = decompress(body);

        Object decoded = null;
        // Masking with 0x7F removes the compression bit: -128 gives 0 (string) and -1 gives 127.
        // Codes 9 to 126, which encode never writes, fall to Java deserialization like 127.
        switch (flag & 0x7F) {
        case TYPE_STRING:
            decoded = stringTranscoder.decode(body);
            break;
        case TYPE_BOOLEAN:
            decoded = booleanTranscoder.decode(body);
            break;
        case TYPE_INTEGER:
            decoded = integerTranscoder.decode(body);
            break;
        case TYPE_LONG:
            decoded = longTranscoder.decode(body);
            break;
        case TYPE_DATE:
            decoded = dateTranscoder.decode(body);
            break;
        case TYPE_BYTE:
            decoded = byteTranscoder.decode(body);
            break;
        case TYPE_FLOAT:
            decoded = floatTranscoder.decode(body);
            break;
        case TYPE_DOUBLE:
            decoded = doubleTranscoder.decode(body);
            break;
        case TYPE_BYTEARRAY:
            // The body is returned as the byte array; it is already a new copy of the encoded
            // tail.
            decoded = body;
            break;
        default:
            decoded = serializableTranscoder.decode(body);
        }

        if (log.isTraceEnabled())
            log.trace("decode " + decoded.getClass() + "(" + encoded.length
                    + " bytes) in " + (System.currentTimeMillis() - time)
                    + "millisec");
        return decoded;
    }

    // Encode the given object according to the object type.
    public byte[] encode(Object decoded) {
        long time = 0;
        if (log.isTraceEnabled())
            time = System.currentTimeMillis();

        byte[] body = null;
        byte flag = 0;

        // The checks run in this order and match only these exact box types; other values such as
        // a Short go to Java serialization, where a value that cannot be serialized makes encode
        // throw IllegalArgumentException.
        if (decoded instanceof String) {
            flag = TYPE_STRING;
            body = stringTranscoder.encode((String) decoded);
        } else if (decoded instanceof Boolean) {
            flag = TYPE_BOOLEAN;
            body = booleanTranscoder.encode((Boolean) decoded);
        } else if (decoded instanceof Integer) {
            flag = TYPE_INTEGER;
            body = integerTranscoder.encode((Integer) decoded);
        } else if (decoded instanceof Long) {
            flag = TYPE_LONG;
            body = longTranscoder.encode((Long) decoded);
        } else if (decoded instanceof Date) {
            flag = TYPE_DATE;
            body = dateTranscoder.encode((Date) decoded);
        } else if (decoded instanceof Byte) {
            flag = TYPE_BYTE;
            body = byteTranscoder.encode((Byte) decoded);
        } else if (decoded instanceof Float) {
            flag = TYPE_FLOAT;
            body = floatTranscoder.encode((Float) decoded);
        } else if (decoded instanceof Double) {
            flag = TYPE_DOUBLE;
            body = doubleTranscoder.encode((Double) decoded);
        } else if (decoded instanceof byte[]) {
            flag = TYPE_BYTEARRAY;
            // The caller's array is used as the body without copying, but it is copied into buf
            // below, so the result never shares it.
            body = (byte[]) decoded;
        } else {
            flag = TYPE_SERIALIZABLE;
            body = serializableTranscoder.encode(decoded);
        }
        // 当数据超过compressionThreshold时将尝试压缩，压缩后没有变小则不采用压缩结果
        if (compressionThreshold > 0 && body.length > compressionThreshold) {
            byte[] compressed = compress(body);
            if (compressed.length < body.length) {
                flag |= COMPRESSED;
                body = compressed;
            }
        }
        // 所有返回的body都需要在前面加上一个标识前缀
        byte[] buf = new byte[body.length + 1];
        // The flag always comes first, even for an empty body, so the output is at least one byte
        // long.
        buf[0] = flag;
        System.arraycopy(body, 0, buf, 1, body.length);

        if (log.isTraceEnabled())
            log.trace("encode " + decoded.getClass() + "(" + buf.length
                    + " bytes) in " + (System.currentTimeMillis() - time)
                    + "millisec");
        return buf;
    }

    /**
     * Gzips a whole array in memory; decompress below reverses it.
     */
    byte[] compress(byte[] data) {
        long time = 0;
        if (log.isTraceEnabled())
            time = System.currentTimeMillis();

        ByteArrayOutputStream buffer = null;
        GZIPOutputStream gzip = null;
        try {
            buffer = new ByteArrayOutputStream();
            gzip = new GZIPOutputStream(buffer);
            gzip.write(data);
        } catch (IOException e) {
            throw new RuntimeException("Unable to compress data", e);
        } finally {
            Closer.close(gzip, buffer);
        }

        if (log.isTraceEnabled())
            log.trace("compress " + data.length + " -> " + buffer.size()
                    + "bytes in " + (System.currentTimeMillis() - time)
                    + "millisec");
        // A GZIPOutputStream writes its last compressed data and trailer only when finished or
        // closed, so the buffer is read after the finally block rather than inside the try.
        return buffer.toByteArray();
    }

    byte[] decompress(byte[] data) {
        long time = 0;
        if (log.isTraceEnabled())
            time = System.currentTimeMillis();

        ByteArrayOutputStream buffer = null;
        GZIPInputStream gzip = null;
        try {
            buffer = new ByteArrayOutputStream();
            gzip = new GZIPInputStream(new ByteArrayInputStream(data));
            // Corrupt or non-gzip data makes the gzip stream throw IOException, which is rethrown
            // unchecked as RuntimeException.
            copy(gzip, buffer);
        } catch (IOException e) {
            throw new RuntimeException("Unable to decompress data", e);
        } finally {
            Closer.close(gzip, buffer);
        }

        if (log.isTraceEnabled())
            log.trace("decompress " + data.length + " -> " + buffer.size()
                    + "bytes in " + (System.currentTimeMillis() - time)
                    + "millisec");
        return buffer.toByteArray();
    }

    private static void copy(InputStream input, OutputStream output)
            throws IOException {
        // Copies in 4096-byte chunks until read returns -1; read may fill only part of the buffer,
        // so n bytes are written each time.
        byte[] buffer = new byte[4096];
        int n = 0;
        while (-1 != (n = input.read(buffer))) {
            output.write(buffer, 0, n);
        }
    }

}
