// Stand-in for the BokeCC VOD SDK player (proprietary, not served; a renderer): it plays no picture and no
// sound, but keeps a real player's state and clock. A video is a file of the stand-in server,
// /files/videos/VIDEO_ID.mp4 at the address of the system property lanterio.api.base, or a downloaded file;
// it holds BYTES_PER_SECOND bytes a second of playing time, so its length gives the duration. The clock is
// the main looper's (SystemClock.uptimeMillis), so the host's waits move it; the network and completion
// run on the main looper too.
package com.bokecc.sdk.mobile.play;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class VodPlayer {

    public static final int BYTES_PER_SECOND = 1000;

    public interface OnPreparedListener {
        void onPrepared(VodPlayer player);
    }

    public interface OnCompletionListener {
        void onCompletion(VodPlayer player);
    }

    public interface OnErrorListener {
        void onError(VodPlayer player, String message);
    }

    private enum State { IDLE, PREPARING, PREPARED, STARTED, PAUSED, COMPLETED }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable completion = this::complete;
    private String url;
    private State state = State.IDLE;
    private long duration;
    private long position;
    private long startedAt;
    private float speed = 1f;
    private OnPreparedListener onPrepared;
    private OnCompletionListener onCompletion;
    private OnErrorListener onError;

    /** An online video of the account; the account's values are the SDK's, the stand-in does not check them. */
    public void setVideoPlayInfo(String videoId, String userId, String apiKey) {
        String base = System.getProperty("lanterio.api.base", "https://vod.bokecc.example");
        url = base + "/files/videos/" + videoId + ".mp4";
    }

    /** A downloaded video file. */
    public void setDataSource(String path) {
        url = new File(path).toURI().toString();
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPrepared = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletion = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onError = listener;
    }

    public void prepareAsync() {
        state = State.PREPARING;
        final String source = url;
        handler.post(() -> {
            if (state != State.PREPARING || source == null || !source.equals(url)) {
                return;
            }
            long length;
            try {
                length = length(source);
            } catch (IOException e) {
                state = State.IDLE;
                if (onError != null) {
                    onError.onError(this, e.getMessage());
                }
                return;
            }
            duration = length * 1000 / BYTES_PER_SECOND;
            position = 0;
            state = State.PREPARED;
            if (onPrepared != null) {
                onPrepared.onPrepared(this);
            }
        });
    }

    private static long length(String source) throws IOException {
        if (source.startsWith("file:")) {
            File file = new File(java.net.URI.create(source));
            if (!file.isFile()) {
                throw new IOException("no video file " + file);
            }
            return file.length();
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(source).openConnection();
        try {
            if (connection.getResponseCode() != 200) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            return connection.getContentLengthLong();
        } finally {
            connection.disconnect();
        }
    }

    public void start() {
        if (state == State.PREPARED || state == State.PAUSED || state == State.COMPLETED) {
            if (state == State.COMPLETED) {
                position = 0;
            }
            startedAt = SystemClock.uptimeMillis();
            state = State.STARTED;
            schedule();
        }
    }

    public void pause() {
        if (state == State.STARTED) {
            position = getCurrentPosition();
            state = State.PAUSED;
            handler.removeCallbacks(completion);
        }
    }

    public void seekTo(long ms) {
        if (state == State.IDLE || state == State.PREPARING) {
            return;
        }
        position = Math.max(0, Math.min(ms, duration));
        startedAt = SystemClock.uptimeMillis();
        if (state == State.COMPLETED) {
            state = State.PAUSED;
        }
        schedule();
    }

    /** Playing speed, e.g. 1.5f. */
    public void setSpeed(float speed) {
        position = getCurrentPosition();
        startedAt = SystemClock.uptimeMillis();
        this.speed = speed;
        schedule();
    }

    public boolean isPlaying() {
        return state == State.STARTED;
    }

    public boolean isPrepared() {
        return state != State.IDLE && state != State.PREPARING;
    }

    /** Milliseconds. */
    public long getCurrentPosition() {
        if (state != State.STARTED) {
            return position;
        }
        return Math.min(duration, position + (long) ((SystemClock.uptimeMillis() - startedAt) * speed));
    }

    /** Milliseconds; 0 until prepared. */
    public long getDuration() {
        return duration;
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        state = State.IDLE;
        url = null;
    }

    private void schedule() {
        handler.removeCallbacks(completion);
        if (state == State.STARTED) {
            handler.postDelayed(completion, (long) Math.ceil((duration - position) / speed));
        }
    }

    private void complete() {
        position = duration;
        state = State.COMPLETED;
        if (onCompletion != null) {
            onCompletion.onCompletion(this);
        }
    }
}
