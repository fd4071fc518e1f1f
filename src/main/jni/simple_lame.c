/*
 * JNI glue for com.brivofen.bz.loreley.record.SimpleLame over LAME (libmp3lame).
 * One encoder for the whole process, as SimpleLame's methods are static.
 */
#include <jni.h>
#include <lame/lame.h>

static lame_global_flags *glf = NULL;

JNIEXPORT void JNICALL Java_com_brivofen_bz_loreley_record_SimpleLame_init(
        JNIEnv *env, jclass cls, jint inSampleRate, jint channelCount, jint outSampleRate,
        jint bitrate, jint quality) {
    if (glf != NULL) {
        lame_close(glf);
        glf = NULL;
    }
    glf = lame_init();
    lame_set_in_samplerate(glf, inSampleRate);
    lame_set_num_channels(glf, channelCount);
    lame_set_out_samplerate(glf, outSampleRate);
    lame_set_brate(glf, bitrate);
    lame_set_quality(glf, quality);
    lame_init_params(glf);
}

JNIEXPORT jint JNICALL Java_com_brivofen_bz_loreley_record_SimpleLame_encode(
        JNIEnv *env, jclass cls, jshortArray buffer_l, jshortArray buffer_r, jint samples,
        jbyteArray mp3buf) {
    jshort *left = (*env)->GetShortArrayElements(env, buffer_l, NULL);
    jshort *right = (*env)->GetShortArrayElements(env, buffer_r, NULL);
    jsize mp3bufSize = (*env)->GetArrayLength(env, mp3buf);
    jbyte *out = (*env)->GetByteArrayElements(env, mp3buf, NULL);

    int result = lame_encode_buffer(glf, left, right, samples, (unsigned char *) out, mp3bufSize);

    (*env)->ReleaseShortArrayElements(env, buffer_l, left, JNI_ABORT);
    (*env)->ReleaseShortArrayElements(env, buffer_r, right, JNI_ABORT);
    (*env)->ReleaseByteArrayElements(env, mp3buf, out, 0);
    return result;
}

JNIEXPORT jint JNICALL Java_com_brivofen_bz_loreley_record_SimpleLame_flush(
        JNIEnv *env, jclass cls, jbyteArray mp3buf) {
    jsize mp3bufSize = (*env)->GetArrayLength(env, mp3buf);
    jbyte *out = (*env)->GetByteArrayElements(env, mp3buf, NULL);

    int result = lame_encode_flush(glf, (unsigned char *) out, mp3bufSize);

    (*env)->ReleaseByteArrayElements(env, mp3buf, out, 0);
    return result;
}
