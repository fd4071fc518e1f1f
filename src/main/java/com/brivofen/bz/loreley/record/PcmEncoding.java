/*
 * Pairs each PCM sample width in bytes with its AudioFormat encoding constant; AudioRecorder uses
 * the byte count to turn getMinBufferSize's byte result into samples.
 */
package com.brivofen.bz.loreley.record;

import android.media.AudioFormat;

public enum PcmEncoding {
    PCM_8BIT(1, AudioFormat.ENCODING_PCM_8BIT),
    PCM_16BIT(2, AudioFormat.ENCODING_PCM_16BIT);

    private int bytesPerSample;
    private int audioFormat;

    private PcmEncoding(int bytesPerSample, int audioFormat) {
        this.bytesPerSample = bytesPerSample;
        this.audioFormat = audioFormat;
    }

    public int getBytesPerSample() {
        return this.bytesPerSample;
    }

    public int getAudioFormat() {
        return this.audioFormat;
    }
}
