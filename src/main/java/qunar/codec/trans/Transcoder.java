/*
 * Two-way conversion between a T and bytes; decode is expected to undo encode.
 */
package qunar.codec.trans;

public interface Transcoder<T> {
    /**
     * @return 将对象转换成byte[]的方法，注意，不能返回null
     */
    byte[] encode(T decoded);

    /**
     * 将byte[]转换成对象的方法<br/>
     * 
     */
    T decode(byte[] encoded);
}
