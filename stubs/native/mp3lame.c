/* libmp3lame.so: the JNI side of thirdpart.mp3lame.Mp3Encoder over Debian's libmp3lame.
   convert() skips the WAV header, encodes the 16-bit PCM after it (channel and sample as the caller
   gives them) to mp3Path, calls updateProgress with the bytes of the WAV read so far after each
   block, and convertComplete when the mp3 is written. */
#include <jni.h>
#include <stdlib.h>
#include <lame/lame.h>
#include "wav.h"

#define BLOCK 8192 /* samples read per block */

JNIEXPORT void JNICALL Java_thirdpart_mp3lame_Mp3Encoder_convert(JNIEnv *env, jobject thiz,
        jstring jwav, jstring jmp3, jint channel, jint sample, jint bitRate)
{
    const char *wavPath = (*env)->GetStringUTFChars(env, jwav, NULL);
    const char *mp3Path = (*env)->GetStringUTFChars(env, jmp3, NULL);
    FILE *in = fopen(wavPath, "rb");
    FILE *out = in ? fopen(mp3Path, "wb+") : NULL;
    (*env)->ReleaseStringUTFChars(env, jwav, wavPath);
    (*env)->ReleaseStringUTFChars(env, jmp3, mp3Path);
    if (!out) {
        if (in)
            fclose(in);
        (*env)->ThrowNew(env, (*env)->FindClass(env, "java/io/IOException"), "cannot open the wav or the mp3 file");
        return;
    }
    int ch, rate, bits;
    if (wav_find_data(in, &ch, &rate, &bits) < 0)
        rewind(in); /* no header: raw PCM from the start */

    jclass cls = (*env)->GetObjectClass(env, thiz);
    jmethodID progress = (*env)->GetMethodID(env, cls, "updateProgress", "(I)V");
    jmethodID complete = (*env)->GetMethodID(env, cls, "convertComplete", "()V");

    lame_global_flags *lame = lame_init();
    lame_set_num_channels(lame, channel);
    lame_set_in_samplerate(lame, sample);
    lame_set_brate(lame, bitRate);
    lame_set_mode(lame, channel == 1 ? MONO : JOINT_STEREO);
    lame_init_params(lame);

    short pcm[BLOCK];
    int mp3Size = BLOCK * 5 / 4 + 7200;
    unsigned char *mp3 = malloc(mp3Size);
    size_t n;
    while ((n = fread(pcm, sizeof(short), BLOCK, in)) > 0) {
        int frames = (int)n / channel, bytes;
        if (channel == 2)
            bytes = lame_encode_buffer_interleaved(lame, pcm, frames, mp3, mp3Size);
        else
            bytes = lame_encode_buffer(lame, pcm, pcm, frames, mp3, mp3Size);
        fwrite(mp3, 1, bytes > 0 ? bytes : 0, out);
        (*env)->CallVoidMethod(env, thiz, progress, (jint)ftell(in));
        if ((*env)->ExceptionCheck(env))
            break;
    }
    int bytes = lame_encode_flush(lame, mp3, mp3Size);
    fwrite(mp3, 1, bytes > 0 ? bytes : 0, out);
    lame_mp3_tags_fid(lame, out);
    lame_close(lame);
    free(mp3);
    fclose(out);
    fclose(in);
    if (!(*env)->ExceptionCheck(env))
        (*env)->CallVoidMethod(env, thiz, complete);
}

JNIEXPORT jstring JNICALL Java_thirdpart_mp3lame_Mp3Encoder_getLameVersion(JNIEnv *env, jobject thiz)
{
    return (*env)->NewStringUTF(env, get_lame_version());
}
