/*
 * A callback with no arguments, used to recycle an object.
 */
package qunar.concurrent;

/**
 * 线程结束一次工作时可回收的对象
 */
public interface Recyclable {

    void recycle();
}
