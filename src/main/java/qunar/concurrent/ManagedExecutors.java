/*
 * Holds one shared cached thread pool whose threads are all marked daemon.
 */
package qunar.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 共享的线程池，线程都是daemon，不会阻止程序退出
 */
public final class ManagedExecutors {
    private ManagedExecutors() {
    }

    /**
     * A cached pool starts threads on demand and reuses idle ones.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        private final ThreadFactory factory = Executors.defaultThreadFactory();

        public Thread newThread(Runnable r) {
            Thread t = factory.newThread(r);
            // Daemon threads do not keep the JVM alive once the other threads end.
            t.setDaemon(true);
            return t;
        }
    });

    public static ExecutorService getExecutor() {
        return executor;
    }
}
