/*
 * Converts objects to and from bytes with standard Java serialization, opening a new object stream
 * on every call.
 */
package qunar.codec.trans;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 使用标准的java序列化方式将给定的类型转换成byte[]，如果传入的类型不可序列化，则抛出异常。
 * 
 */
public class SerializableTranscoder<T> implements Transcoder<T> {
    private static final Logger log = LoggerFactory
            .getLogger(SerializableTranscoder.class);

    // 使用标准的java反序列化将byte[]转换成一个对象
    public T decode(byte[] encoded) {
        return decode(new ByteArrayInputStream(encoded));
    }

    public T decode(InputStream in) {
        // Stays null when reading hits an InvalidObjectException or InvalidClassException, which
        // are only logged; a missing class or any other I/O error is rethrown as
        // IllegalArgumentException.
        T decoded = null;
        try {
            ObjectInputStream is = new ObjectInputStream(in);
            // The cast is unchecked, so a value of the wrong type only fails where the caller uses
            // it.
            decoded = (T) is.readObject();
            // Closing the object stream also closes the given input; when an exception is thrown
            // it is left open.
            is.close();
        } catch (InvalidObjectException ex) {
            /*
             * ignore the invalid object. usually it's because the format of
             * saved object was changed. so treat it as value empty
             */
            log.warn(ex.getMessage(), ex);
        } catch (InvalidClassException ex) {
            log.warn(ex.getMessage(), ex);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("Unable to decode " + e, e);
        } catch (IOException e) {
            throw new IllegalArgumentException("Unable to decode " + e, e);
        }
        return decoded;
    }

    // 使用标准的java序列化方式将给定的类型转换成byte[]
    public byte[] encode(T decoded) {
        // 8192 is only the initial capacity; the buffer grows for larger objects.
        ByteArrayOutputStream bos = new ByteArrayOutputStream(8192);
        encode(decoded, bos);
        return bos.toByteArray();
    }

    // 使用标准的java序列化方式将给定的类型写入输出流
    public void encode(T decoded, OutputStream out) {
        try {
            // The object stream is flushed but not closed, so the caller's stream stays open; each
            // call writes its own serialization header.
            ObjectOutputStream os = new ObjectOutputStream(out);
            os.writeObject(decoded);
            os.flush();
        } catch (IOException e) {
            throw new IllegalArgumentException("Unable to encode " + decoded, e);
        }
    }

}
