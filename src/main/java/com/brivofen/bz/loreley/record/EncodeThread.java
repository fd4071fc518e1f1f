/*
 * Turns 16-bit little-endian PCM from a RingBuffer into MP3 bytes and writes them to a
 * FileOutputStream, all on a looper thread of its own. After start, getHandler blocks until run
 * has built the handler. Each AudioRecord periodic notification then encodes one buffer-sized
 * read. A stop message drains the buffer until a read returns nothing, flushes the encoder's last
 * frames into the same stream and quits the looper, which ends run.
 */
package com.brivofen.bz.loreley.record;

import android.media.AudioRecord;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.CountDownLatch;

/**
 * Encodes the PCM in the ring buffer to MP3 on its own looper. Each periodic notification of the
 * AudioRecord drains the buffer into SimpleLame; message 1 drains what is left, flushes the
 * encoder and ends the thread.
 */
class EncodeThread extends Thread implements AudioRecord.OnRecordPositionUpdateListener, Handler.Callback {
    private static final int PROCESS_STOP = 1;
    private RingBuffer ringBuffer;
    private FileOutputStream outputStream;
    private byte[] buffer;
    private short[] samples;
    private byte[] mp3Buffer;
    private Handler handler;
    /**
     * Released once by run, after handler is assigned, so getHandler can only return early if its
     * wait is interrupted.
     */
    private CountDownLatch handlerReady = new CountDownLatch(1);

    EncodeThread(RingBuffer ringBuffer, FileOutputStream outputStream, int bufferSize) {
        this.ringBuffer = ringBuffer;
        this.outputStream = outputStream;
        this.buffer = new byte[bufferSize];
        // Two bytes per 16-bit sample: a bufferSize of 4096 gives 2048 samples and, below, an
        // mp3Buffer of 7200 + 2560 = 9760 bytes.
        this.samples = new short[bufferSize / 2];
        // LAME needs at most 1.25 * samples + 7200 bytes for one call.
        this.mp3Buffer = new byte[(int) (7200 + this.samples.length * 1.25)];
    }

    @Override
    public void run() {
        Looper.prepare();
        this.handler = new Handler(Looper.myLooper(), this);
        // Counted down only after the field is set; Looper.loop then blocks this thread until
        // handleMessage calls quit.
        this.handlerReady.countDown();
        Looper.loop();
    }

    /**
     * Waits until run has made the handler, as AudioRecorder asks for it right after start.
     */
    public Handler getHandler() {
        try {
            this.handlerReady.await();
        } catch (InterruptedException e) {
            // On interrupt the field is returned as it stands, which is null if run has not built
            // the handler yet.
            e.printStackTrace();
        }
        return this.handler;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == PROCESS_STOP) {
            // Each pass encodes one read; the loop stops when a read yields zero or fewer bytes,
            // so everything still in the ring buffer is encoded before the flush.
            while (processData() > 0) {
            }
            flushAndRelease();
            Looper.myLooper().quit();
        }
        return true;
    }

    @Override
    public void onMarkerReached(AudioRecord recorder) {
    }

    @Override
    public void onPeriodicNotification(AudioRecord recorder) {
        processData();
    }

    /**
     * Encodes one read from the ring buffer and returns the number of PCM bytes taken.
     */
    private int processData() {
        int bytes = this.ringBuffer.read(this.buffer, this.buffer.length);
        if (bytes > 0) {
            // An odd byte count drops its last byte: 4095 bytes give 2047 samples.
            int count = bytes / 2;
            ByteBuffer.wrap(this.buffer, 0, bytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(this.samples, 0, count);
            // The same mono samples go in as both the left and the right input.
            int encoded = SimpleLame.encode(this.samples, this.samples, count, this.mp3Buffer);
            if (encoded > 0) {
                try {
                    this.outputStream.write(this.mp3Buffer, 0, encoded);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Returns the PCM bytes read, not the MP3 bytes written, so the stop drain ends on an
        // empty buffer even when LAME outputs nothing for a short read.
        return bytes;
    }

    private void flushAndRelease() {
        int flushed = SimpleLame.flush(this.mp3Buffer);
        if (flushed > 0) {
            try {
                this.outputStream.write(this.mp3Buffer, 0, flushed);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
