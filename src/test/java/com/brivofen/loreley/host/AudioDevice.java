/*
 * Installs static Robolectric providers for audio, so they apply to every player or recorder that
 * consults them afterwards. mediaPlayerReadsFiles makes a MediaPlayer given a file path report
 * that file's length through durationMillis. microphoneHears makes every AudioRecord deliver a
 * sine wave. durationMillis tells WAV from MP3 by the first four bytes and counts MP3 frames with
 * mp3Frames, which rejects any file that is not an unbroken run of MPEG-1 Layer III frames.
 */
package com.brivofen.loreley.host;

import android.os.SystemClock;

import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Plays the audio hardware under Robolectric: a microphone that hears a tone in step with the
 * device clock, and a media player that knows each file's duration from the file itself (WAV
 * header or MP3 frames).
 */
public final class AudioDevice {
    /**
     * Bitrates in kbit/s, indexed by the header's 4-bit bitrate field. mp3Frames rejects indexes 0
     * and 15.
     */
    private static final int[] BITRATES = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
    /**
     * Sample rates indexed by the header's 2-bit rate field. Index 3 is rejected.
     */
    private static final int[] RATES = {44100, 48000, 32000};

    private AudioDevice() {
    }

    /** The media player gets the duration of the file it is given. */
    public static void mediaPlayerReadsFiles() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            // The source's path is read through reflection, so only sources set from a file path
            // work. The whole file is read on every query.
            File file = new File((String) ReflectionHelpers.getField(source, "dataSource"));
            try {
                return new ShadowMediaPlayer.MediaInfo(durationMillis(Files.readAllBytes(file.toPath())), 0);
            } catch (IOException e) {
                throw new IllegalArgumentException(e);
            }
        });
    }

    /** The microphone hears a tone of hz, 44100 samples a second of device time (16-bit mono). */
    public static void microphoneHears(int hz) {
        ShadowAudioRecord.setSourceProvider(audioRecord -> new ShadowAudioRecord.AudioRecordSource() {
            // start is the device time of the first read. samples counts every sample handed out
            // since then across all reads of this recorder, so the wave stays continuous from one
            // buffer to the next.
            long start = -1;
            long samples;

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                if (start < 0) {
                    start = SystemClock.uptimeMillis();
                }
                // Each 16-bit sample takes two bytes, so an odd last byte of size is left
                // unfilled.
                int count = size / 2;
                // Blocks until device time catches up with the end of this buffer. A first read of
                // 4096 bytes gives 2048 samples and waits until uptime is 46 ms past start (2048 *
                // 1000 / 44100, rounded down). Device time moves only as the test advances the
                // main looper, so the recording thread waits here until settle runs.
                while (SystemClock.uptimeMillis() - start < (samples + count) * 1000 / 44100) {
                    try {
                        Thread.sleep(2);
                    } catch (InterruptedException e) {
                        // An interrupted read returns 0 bytes and writes nothing.
                        return 0;
                    }
                }
                for (int i = 0; i < count; i++, samples++) {
                    // Amplitude is 8000 within the 16-bit range. The phase comes from the running
                    // sample count, not from the position in this buffer.
                    short v = (short) (8000 * Math.sin(2 * Math.PI * hz * samples / 44100));
                    // Written little-endian, low byte first, as 16-bit PCM is laid out.
                    data[offset + 2 * i] = (byte) v;
                    data[offset + 2 * i + 1] = (byte) (v >> 8);
                }
                return count * 2;
            }
        });
    }

    /** Length of a WAV or MP3 file in milliseconds. */
    public static int durationMillis(byte[] file) {
        if (new String(file, 0, 4).equals("RIFF")) {
            // The byte rate is the little-endian 32-bit field at offset 28, and the data is taken
            // to start after a 44-byte header. For 16-bit mono at 44100 Hz the byte rate is 88200,
            // so a file of 88244 bytes lasts 1000 ms.
            int byteRate = (file[28] & 0xff) | (file[29] & 0xff) << 8 | (file[30] & 0xff) << 16 | (file[31] & 0xff) << 24;
            return (int) ((file.length - 44) * 1000L / byteRate);
        }
        // Each frame counts as 1152 samples at 44100 Hz, so 100 frames give 115200000 / 44100 =
        // 2612 ms, rounded down.
        return (int) (mp3Frames(file) * 1152 * 1000L / 44100);
    }

    /**
     * Walks the MPEG-1 Layer III frames from the first byte to the last, each header valid and
     * each frame's length leading exactly to the next; returns their number.
     */
    public static int mp3Frames(byte[] file) {
        int frames = 0;
        int at = 0;
        for (; at < file.length; frames++) {
            // Needs four header bytes, an all-ones first byte, and a second byte of 0xFA or 0xFB,
            // which is MPEG-1 Layer III with or without CRC.
            if (at + 4 > file.length || (file[at] & 0xff) != 0xff || (file[at + 1] & 0xfe) != 0xfa) {
                throw new IllegalArgumentException("no MPEG-1 Layer III frame at " + at);
            }
            int bitrate = (file[at + 2] & 0xff) >> 4;
            // The shift sign-extends the byte, but the mask keeps only the two rate bits, so the
            // result is 0 to 3.
            int rate = (file[at + 2] >> 2) & 3;
            if (bitrate == 0 || bitrate == 15 || rate == 3) {
                throw new IllegalArgumentException("bad frame header at " + at);
            }
            // Frame length in bytes is 144000 * kbit/s / sample rate, rounded down, plus the
            // padding bit. For example, 128 kbit/s at 44100 Hz gives 417 bytes, or 418 with
            // padding.
            at += 144000 * BITRATES[bitrate] / RATES[rate] + ((file[at + 2] >> 1) & 1);
        }
        // An empty file fails here, and so does a last frame that runs past the end.
        if (frames == 0 || at != file.length) {
            throw new IllegalArgumentException("last frame cut short");
        }
        return frames;
    }
}
