/*
 * Runs the capture loop for one AudioRecorder: while recording is set it reads one buffer, reports
 * a loudness value and copies the bytes into the ring buffer. Afterwards it stops and releases the
 * record, sends message 1 to the encoder's handler, waits for that thread, then closes the output
 * stream and calls the finish listener.
 */
package com.brivofen.bz.loreley.record;

import android.os.Message;

import java.io.IOException;

class RecordingThread extends Thread {
    final AudioRecorder recorder;

    RecordingThread(AudioRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void run() {
        byte[] buffer = new byte[this.recorder.bufferSize];
        int read = 0;
        while (this.recorder.recording) {
            read = this.recorder.audioRecord.read(buffer, 0, this.recorder.bufferSize);
            if (read != 0 && (this.recorder.handler != null || this.recorder.listener != null)) {
                // Loudness is the mean of squared signed bytes over the bytes read, in dB; a mean
                // of 1 or less counts as silence, e.g. sum 0 gives log10(0) = -Infinity.
                int sum = 0;
                for (byte b : buffer) {
                    sum += b * b;
                }
                float v = sum * 1.0F / read;
                double db = 10 * Math.log10(v);
                if(db <= 0){
                    if (recorder.listener != null) {
                        recorder.listener.onSilence();
                        // Leaves the loop without writing this buffer, so silence reported to a
                        // listener ends recording.
                        break;
                    }
                }else{
                    if (recorder.listener != null) {
                        recorder.listener.onVolume(v);
                    }

                    if (this.recorder.handler != null) {
                        this.recorder.handler.obtainMessage(this.recorder.messageWhat, 0, 0, v).sendToTarget();
                    }
                }
            }
            // Bytes that do not fit in the ring buffer are dropped by write.
            this.recorder.ringBuffer.write(buffer, read);
        }
        try {
            if (this.recorder.audioRecord != null) {
                try {
                    this.recorder.audioRecord.stop();
                } catch (IllegalStateException e) {
                    // A record whose start failed cannot be stopped; it is still released and the
                    // encoder still finished below.
                    e.printStackTrace();
                }
                if (this.recorder.handler != null) {
                    this.recorder.handler.obtainMessage(this.recorder.messageWhat, 0, 0, null).sendToTarget();
                }
                if (this.recorder.listener != null) {
                    this.recorder.listener.onStop();
                }
                this.recorder.audioRecord.release();
                this.recorder.audioRecord = null;
            }


            // Sent after the last write, and join waits for the encoder before the stream is
            // closed below.
            Message.obtain(this.recorder.encoder.getHandler(), 1).sendToTarget();
            this.recorder.encoder.join();
        } catch (IllegalStateException e) {
            // The finally block still runs on these returns, so the stream is closed and onFinish
            // is called.
            return;
        } catch (InterruptedException e) {
            return;
        }finally{
            if(this.recorder.outputStream != null){
                try {
                    this.recorder.outputStream.close();
                }catch (IOException e){
                    e.printStackTrace();
                }
            }

            if(this.recorder.finishListener != null){
                this.recorder.finishListener.onFinish();
            }
        }
    }
}
