/*
 * Sends uncaught exceptions to one callback so the app keeps running instead of crashing. install
 * posts a task to the main thread that calls Looper.loop() inside an endless retry, so a throw
 * from main-thread message handling is caught and passed to the callback. The loop then restarts,
 * and only a QuitExceptionHandler ends it. Exceptions from other threads reach the callback
 * through the replaced default handler.
 */
package net.lanterio.edu.util;

import android.os.Handler;
import android.os.Looper;

/**
 *  捕获异常处理类
 */
public class ExceptionHandler {
    /**
     * Set by the first install, so later calls, even with another callback, change nothing.
     */
    private static boolean sInstalled = false;
    /**
     * The previous default handler is stored here, but the replacement handler never calls it.
     */
    private static Thread.UncaughtExceptionHandler sDefaultHandler = null;
    private static ExceptionCallback sCallback;

    public interface ExceptionCallback {
        /**
         * 回调方法
         * @param t 当前线程
         * @param e 异常
         */
        void handlerException(Thread t, Throwable e);
    }

    /**
     * Thrown on the main thread to leave the retry loop in install.
     */
    public static class QuitExceptionHandler extends RuntimeException {
        public QuitExceptionHandler(String message) {
            super(message);
        }
    }

    /**
     * install
     * @param exceptionCallback callback
     */
    public synchronized static void install(ExceptionCallback exceptionCallback) {
        if (sInstalled) {
            return;
        }
        sInstalled = true;
        sCallback = exceptionCallback;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        Looper.loop();
                    } catch (Throwable e) {
                        if (e instanceof QuitExceptionHandler) {
                            break;
                        } else {
                            if (null != sCallback) {
                                sCallback.handlerException(Looper.getMainLooper().getThread(), e);
                            }
                        }
                    }
                }
            }
        });
        sDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                if (null != sCallback) {
                    sCallback.handlerException(t, e);
                }
            }
        });
    }
}
