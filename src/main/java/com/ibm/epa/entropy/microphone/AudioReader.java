/*
 * Responds to each periodic AudioRecord notification by reading samples into one reused short
 * buffer on a single-thread executor, then passing that buffer to callback. The executor is
 * static, so reads from all instances run one at a time on the same thread. Because the array is
 * reused, a consumer that keeps it sees it overwritten by the next read; marker notifications are
 * ignored.
 */
package com.ibm.epa.entropy.microphone;

import android.media.AudioRecord;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AudioReader implements AudioRecord.OnRecordPositionUpdateListener {

    private final short[] buffer;
    private final int bufferSize;

    public void onMarkerReached(AudioRecord recorder) {
        return;
    }

    public void onPeriodicNotification(final AudioRecord recorder) {
        executor.submit((Runnable)(new Runnable() {
            public final void run() {
                if(recorder != null) {
                    // The count returned by read is not used; the callback receives all bufferSize
                    // entries whatever was filled.
                    recorder.read(AudioReader.this.buffer, 0, AudioReader.this.bufferSize);
                }

                // Runs even when recorder is null, passing the previous contents, or zeros before
                // the first read.
                AudioReader.this.callback.invoke(AudioReader.this.buffer);
            }
        }));
    }

    public AudioReader(int bufferSize) {
        this.bufferSize = bufferSize;
        this.buffer = new short[this.bufferSize];
    }

    // Uses the buffer size of the default recording configuration when bit 0 of mask is set.
    public AudioReader(int bufferSize, int mask) {
        this((mask & 1) != 0
                ? (new MicrophoneConfig(44100, 16, 2, 1, AudioRecord.getMinBufferSize(44100, 16, 2), 0)).getBufferSize()
                : bufferSize);
    }

    public AudioReader() {
        // With mask 1 the 0 given as bufferSize is ignored and the MicrophoneConfig buffer size is
        // used.
        this(0, 1);
    }

    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Must be set before notifications arrive; it is invoked on the executor thread, not the
     * caller's.
     */
    public Function1<? super short[], Unit> callback;
}
