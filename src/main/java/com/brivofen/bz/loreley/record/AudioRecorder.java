/*
 * Captures microphone PCM and hands it to an MP3 encoder thread through a shared ring buffer.
 * startRecording prepares an AudioRecord, a RingBuffer, the native LAME encoder, the output stream
 * and an EncodeThread on first use or after a previous run released the record. It then starts a
 * RecordingThread, which reads the device while recording is true and uses this object's
 * package-private fields directly. Clearing recording, which setFinishListener does, ends that
 * loop.
 */
package com.brivofen.bz.loreley.record;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * Records 44100 Hz mono 16-bit microphone PCM into a RingBuffer that EncodeThread turns into an
 * MP3 file. Set outputDir and fileName before calling startRecording.
 */
public class AudioRecorder {
    private static final String className = AudioRecorder.class.getSimpleName();
    private int sampleRate;
    private int channelConfig;
    private PcmEncoding encoding;
    AudioRecord audioRecord;
    int bufferSize;
    FileOutputStream outputStream;
    /**
     * Written by the caller and read by RecordingThread on each pass of its loop, hence volatile.
     */
    volatile boolean recording;
    RingBuffer ringBuffer;
    EncodeThread encoder;
    /**
     * When set, RecordingThread posts each volume value to it with what = messageWhat, and a null
     * object once recording stops.
     */
    Handler handler;
    int messageWhat;
    RecordCallback listener;
    /**
     * Static, so every instance shares it; it starts at 1000 and each prepare overwrites it with
     * the sample count of one read.
     */
    private static int frameSize;
    FinishListener finishListener;
    private String outputDir;
    private File outputFile;
    private String fileName;

    // Load the library
    static {
        System.loadLibrary("mp3lame");
        frameSize = 1000;
    }

    public File getOutputFile() {
        return outputFile;
    }

    public void setOutputDir(String outputDir){
        this.outputDir = outputDir;
    }

    public void setFileName(String fileName){
        this.fileName = fileName;
    }

    public boolean isRecording() {
        return recording;
    }

    private AudioRecorder(int sampleRate, int channelConfig, PcmEncoding encoding) {
        this.audioRecord = null;
        this.outputStream = null;
        this.recording = false;

        this.sampleRate = sampleRate;
        this.channelConfig = channelConfig;
        this.encoding = encoding;
    }

    public AudioRecorder(RecordCallback callback) {
        this(44100, AudioFormat.CHANNEL_IN_MONO, PcmEncoding.PCM_16BIT);
        this.listener = callback;
    }

    public AudioRecorder(){
        this(44100, AudioFormat.CHANNEL_IN_MONO, PcmEncoding.PCM_16BIT);
    }


    /**
     * Prepares only when no AudioRecord exists. RecordingThread releases and nulls it when it
     * finishes, so each startRecording after that opens a fresh file and encoder.
     */
    public void startRecording() throws FileNotFoundException {
        if(audioRecord == null) {
            prepare();
        }

        try {
            this.audioRecord.startRecording();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(e);
            }
        }

        // Set even when start failed above, so a RecordingThread is started in either case.
        this.recording = true;
        (new RecordingThread(this)).start();
    }

    public void setFinishListener(FinishListener finishListener){
        this.finishListener = finishListener;
        // Also clears recording, so a running RecordingThread leaves its loop and, in its cleanup,
        // calls this listener.
        this.recording = false;
    }

    public static int getFrameSize() {
        return frameSize;
    }

    private void prepare() throws FileNotFoundException {
        int bytesPerSample = this.encoding.getBytesPerSample();
        // getMinBufferSize returns bytes, so dividing gives samples, rounded up to a multiple of
        // 160, the notification period set below; e.g. 3584 bytes / 2 = 1792, 1792 % 160 = 32, so
        // 1792 + 128 = 1920 samples and a bufferSize of 3840 bytes.
        frameSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, encoding.getAudioFormat()) / bytesPerSample;
        if(frameSize % 160 != 0) {
            frameSize += (160 - frameSize % 160);
        }

        this.bufferSize = bytesPerSample * frameSize;
        this.audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, this.sampleRate, this.channelConfig, this.encoding.getAudioFormat(), this.bufferSize);
        // Room for ten reads before write starts dropping data.
        this.ringBuffer = new RingBuffer(this.bufferSize * 10);
        int mp3BitRate = 32;
        // Mono input, output at the same sample rate, 32 kbps.
        SimpleLame.initEncoder(sampleRate, 1, sampleRate, mp3BitRate);

        File file = new File(outputDir);
        if(!file.exists()){
            file.mkdirs();
        }
        this.outputFile = new File(file,fileName);
        try {
            this.outputStream = new FileOutputStream(outputFile);
        } catch (FileNotFoundException e) {
            // Released so that the next startRecording prepares a new record, file and encoder.
            this.audioRecord.release();
            this.audioRecord = null;
            throw e;
        }
        this.encoder = new EncodeThread(this.ringBuffer, this.outputStream, this.bufferSize);
        this.encoder.start();

        // EncodeThread receives the record's periodic position callbacks on the handler it
        // exposes.
        this.audioRecord.setRecordPositionUpdateListener(this.encoder, this.encoder.getHandler());
        audioRecord.setPositionNotificationPeriod(160);
    }

    /**
     * onVolume, onSilence and onStop are called from RecordingThread; onError is called from the
     * thread that called startRecording.
     */
    public interface RecordCallback{
        void onVolume(float volume);   //音量
        void onSilence();               //静音
        void onError(Exception e);
        void onStop();
    }

    public interface FinishListener{
        void onFinish();
    }
}
