/*
 * Runs the scan loop of CaptureActivity on the main thread, coordinating a CameraManager that
 * delivers one preview frame per request and a private decode thread with its own looper. Each
 * frame goes straight to the decode thread, which replies with exactly one success or failure
 * message. A failure triggers a request for the next frame, so only one frame is in flight at a
 * time. A parallel auto-focus loop keeps re-arming itself through MSG_AUTO_FOCUS. A three-value
 * state stops both loops once a code is found or quitSynchronously runs.
 */
package net.lanterio.edu.activity.zxing.decoding;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumSet;
import java.util.Hashtable;
import java.util.Vector;

import net.lanterio.edu.activity.zxing.activity.CaptureActivity;
import net.lanterio.edu.activity.zxing.camera.CameraManager;

/**
 * Runs the scan loop of CaptureActivity on the main thread: asks the camera for a preview frame,
 * lets a decode thread look for a code in it, asks again on failure, and hands the first code
 * found to CaptureActivity.handleDecode. Auto-focus repeats while scanning.
 */
public final class CaptureActivityHandler extends Handler {
    /**
     * MSG_DECODE and MSG_QUIT are handled by the decode thread's handler; the other three are
     * handled by this one.
     */
    static final int MSG_DECODE = 1;
    static final int MSG_DECODE_SUCCEEDED = 2;
    static final int MSG_DECODE_FAILED = 3;
    static final int MSG_AUTO_FOCUS = 4;
    static final int MSG_QUIT = 5;

    /**
     * PREVIEW means frames and focus are being requested. SUCCESS means a code was delivered. DONE
     * means the scanner was shut down. Both loops continue only in PREVIEW.
     */
    private enum State {PREVIEW, SUCCESS, DONE}

    private final CaptureActivity activity;
    private final DecodeThread decodeThread;
    private State state;

    public CaptureActivityHandler(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        // Bound to the main looper so that handleDecode and drawViewfinder run on the UI thread,
        // whichever thread posts the results.
        super(Looper.getMainLooper());
        this.activity = activity;
        decodeThread = new DecodeThread(this, decodeFormats, characterSet);
        decodeThread.start();
        // Starting in SUCCESS is what lets the guard in restartPreviewAndDecode pass on this first
        // call.
        state = State.SUCCESS;
        CameraManager.getInstance().startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case MSG_AUTO_FOCUS:
                // CameraManager posts MSG_AUTO_FOCUS 1500 ms after each focus finishes.
                // Re-requesting here keeps focusing about every 1.5 s until the state leaves
                // PREVIEW.
                if (state == State.PREVIEW) {
                    CameraManager.getInstance().requestAutoFocus(this, MSG_AUTO_FOCUS);
                }
                break;
            case MSG_DECODE_SUCCEEDED:
                // Leaving PREVIEW stops both loops. restartPreviewAndDecode is private and only
                // the constructor calls it, so this handler does not start scanning again by
                // itself.
                state = State.SUCCESS;
                activity.handleDecode((Result) message.obj, null);
                break;
            case MSG_DECODE_FAILED:
                if (state == State.PREVIEW) {
                    // A single new frame is requested for each failed one, so the decode thread
                    // never has a queue of frames to work through.
                    CameraManager.getInstance().requestPreviewFrame(decodeThread.getHandler(), MSG_DECODE);
                }
                break;
            default:
                break;
        }
    }

    /** Stops scanning and waits (briefly) for the decode thread to end. */
    public void quitSynchronously() {
        // DONE is set first so that any success or failure still arriving cannot request another
        // frame.
        state = State.DONE;
        CameraManager.getInstance().stopPreview();
        Handler decodeHandler = decodeThread.getHandler();
        if (decodeHandler != null) {
            Message.obtain(decodeHandler, MSG_QUIT).sendToTarget();
        }
        try {
            // The wait is capped at 500 ms so the UI thread is never blocked indefinitely if
            // decoding is still busy.
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Results or focus ticks posted before the thread ended are dropped, so none of them reach
        // the activity after shutdown.
        removeMessages(MSG_DECODE_SUCCEEDED);
        removeMessages(MSG_DECODE_FAILED);
        removeMessages(MSG_AUTO_FOCUS);
    }

    private void restartPreviewAndDecode() {
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            CameraManager.getInstance().requestPreviewFrame(decodeThread.getHandler(), MSG_DECODE);
            CameraManager.getInstance().requestAutoFocus(this, MSG_AUTO_FOCUS);
            activity.drawViewfinder();
        }
    }

    /** The thread that decodes preview frames, with its own looper. */
    private static final class DecodeThread extends Thread {
        private final CaptureActivityHandler resultHandler;
        /**
         * One reader is reused for every frame. It is set up once with the hints and reset after
         * each decode.
         */
        private final MultiFormatReader reader = new MultiFormatReader();
        /**
         * Volatile because run() writes it on the decode thread while getHandler reads it on the
         * main thread.
         */
        private volatile Handler handler;
        private final Object ready = new Object();

        DecodeThread(CaptureActivityHandler resultHandler, Vector<BarcodeFormat> decodeFormats, String characterSet) {
            super("scanner-decode");
            this.resultHandler = resultHandler;
            Hashtable<DecodeHintType, Object> hints = new Hashtable<>();
            if (decodeFormats == null || decodeFormats.isEmpty()) {
                // With no formats given, only QR Code and Data Matrix are searched for.
                decodeFormats = new Vector<>(EnumSet.of(BarcodeFormat.QR_CODE, BarcodeFormat.DATA_MATRIX));
            }
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
            if (characterSet != null) {
                hints.put(DecodeHintType.CHARACTER_SET, characterSet);
            }
            reader.setHints(hints);
        }

        /** Waits until the thread's looper runs. */
        Handler getHandler() {
            // Blocks the caller in 50 ms waits until run() has published the handler. It returns
            // null if the thread ended first or the wait was interrupted; quitSynchronously checks
            // for that null.
            synchronized (ready) {
                while (handler == null && isAlive()) {
                    try {
                        ready.wait(50L);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        break;
                    }
                }
            }
            return handler;
        }

        @Override
        public void run() {
            Looper.prepare();
            synchronized (ready) {
                // The handler is created and published under the same lock that getHandler waits
                // on, and notifyAll wakes that waiter at once instead of after its 50 ms timeout.
                handler = new Handler(Looper.myLooper()) {
                    @Override
                    public void handleMessage(Message message) {
                        if (message.what == MSG_DECODE) {
                            decode((byte[]) message.obj, message.arg1, message.arg2);
                        } else if (message.what == MSG_QUIT) {
                            // Quitting the looper makes Looper.loop return, ending run(), which is
                            // what decodeThread.join waits for.
                            Looper.myLooper().quit();
                        }
                    }
                };
                ready.notifyAll();
            }
            Looper.loop();
        }

        private void decode(byte[] data, int width, int height) {
            Result result = null;
            try {
                // The frame is cropped by CameraManager.buildLuminanceSource to its centre square
                // before binarizing.
                BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
                        CameraManager.getInstance().buildLuminanceSource(data, width, height)));
                result = reader.decodeWithState(bitmap);
            } catch (ReaderException | IllegalArgumentException e) {
                // No code in this frame.
            } finally {
                // Reset runs whether or not decoding succeeded, so state left from one frame does
                // not affect the next.
                reader.reset();
            }
            // Each frame produces exactly one reply, and that reply is what keeps the
            // request–decode loop going on the main thread.
            if (result != null) {
                Message.obtain(resultHandler, MSG_DECODE_SUCCEEDED, result).sendToTarget();
            } else {
                Message.obtain(resultHandler, MSG_DECODE_FAILED).sendToTarget();
            }
        }
    }
}
