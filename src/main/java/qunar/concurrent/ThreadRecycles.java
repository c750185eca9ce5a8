/*
 * Keeps a per-thread map from a class to a Recyclable, so each thread sees only its own entries.
 */
package qunar.concurrent;

import java.util.HashMap;
import java.util.Map;

/**
 * 每个线程按类保存自己的Recyclable
 */
public final class ThreadRecycles {
    private ThreadRecycles() {
    }

    /**
     * initialValue gives each thread its own empty HashMap on first use, so the map needs no
     * locking.
     */
    private static final ThreadLocal<Map<Class<?>, Recyclable>> recycles = new ThreadLocal<Map<Class<?>, Recyclable>>() {
        @Override
        protected Map<Class<?>, Recyclable> initialValue() {
            return new HashMap<Class<?>, Recyclable>();
        }
    };

    public static Recyclable getRecycle(Class<?> type) {
        // Returns null when this thread has stored nothing for the type.
        return recycles.get().get(type);
    }

    /**
     * A second call for the same type replaces the earlier entry.
     */
    public static void setRecycle(Class<?> type, Recyclable recycle) {
        recycles.get().put(type, recycle);
    }

    public static void removeRecycle(Class<?> type) {
        recycles.get().remove(type);
    }
}
