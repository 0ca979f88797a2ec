/*
 * Runs tasks on a pool of reusable threads and, after every task, calls the store's
 * closeThreadResources on that same worker thread, so a pooled thread keeps nothing from one task
 * for the next. Threads come from the nested factory, which names them per factory and per thread
 * and resets their priority and daemon status.
 */
package io.objectbox.internal;

import io.objectbox.BoxStore;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** Cached thread pool that calls back into its store after each executed task. */
public class d extends ThreadPoolExecutor {
    private final BoxStore a;

    public d(BoxStore store) {
        // Core size 0, max Integer.MAX_VALUE and a SynchronousQueue mean no task waits in a queue:
        // each one goes to an idle thread or starts a new one, and idle threads end after 20
        // seconds.
        super(
                0,
                Integer.MAX_VALUE,
                20,
                TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(),
                new a_2());
        this.a = store;
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        // Runs on the worker thread after the task returns or throws, so the store can release
        // what that thread holds before the thread is reused.
        a.closeThreadResources();
    }

    /** Same as Executors.DefaultThreadFactory */
    static class a_2 implements ThreadFactory {
        private final ThreadGroup b;
        private final AtomicInteger d = new AtomicInteger();
        private final String c;
        private static final AtomicInteger a = new AtomicInteger();

        a_2() {
            // The static counter gives each factory its own prefix, e.g. the first factory yields
            // "ObjectBox-1-Thread-", and its threads are then "...-Thread-1", "...-Thread-2".
            c = "ObjectBox-" + a.incrementAndGet() + "-Thread-";
            SecurityManager securityManager = System.getSecurityManager();
            b = (securityManager != null)
                    ? securityManager.getThreadGroup()
                    : Thread.currentThread().getThreadGroup();
        }

        @Override
        public Thread newThread(Runnable r) {
            String name = c + d.incrementAndGet();
            Thread thread = new Thread(b, r, name);
            // A new thread inherits priority and daemon status from the thread that creates it, so
            // both are reset here.
            if (thread.getPriority() != Thread.NORM_PRIORITY) {
                thread.setPriority(Thread.NORM_PRIORITY);
            }
            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }
            return thread;
        }
    }
}
