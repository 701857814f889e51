// lib_pitchandroid_soundtouch_jni_gyp.so: the JNI side of com.example.soundtouchdemo.NativeSoundTouch
// over Debian's libSoundTouch. Each object owns one soundtouch::SoundTouch (its handle is the Java
// field nativeSoundTouch) for mono 16-bit little-endian PCM at 44100 Hz, as SoundTouchPlayer plays it.
// shiftingPitch(data, offset, length) feeds length bytes from offset; receiveSamples(data, max) writes
// at most max bytes of processed sound to the start of data and returns how many it wrote.
#include <jni.h>
#include <stdint.h>
#include <vector>
#include <soundtouch/SoundTouch.h>

using soundtouch::SoundTouch;
using soundtouch::SAMPLETYPE;

static jfieldID handleField(JNIEnv *env, jobject thiz)
{
    return env->GetFieldID(env->GetObjectClass(thiz), "nativeSoundTouch", "J");
}

static SoundTouch *get(JNIEnv *env, jobject thiz)
{
    return (SoundTouch *)(intptr_t)env->GetLongField(thiz, handleField(env, thiz));
}

#define JNI(ret, name) extern "C" JNIEXPORT ret JNICALL Java_com_example_soundtouchdemo_NativeSoundTouch_##name

JNI(jlong, soundTouchCreate)(JNIEnv *, jobject)
{
    SoundTouch *st = new SoundTouch();
    st->setSampleRate(44100);
    st->setChannels(1);
    return (jlong)(intptr_t)st;
}

JNI(void, soundTouchDestory)(JNIEnv *env, jobject thiz)
{
    delete get(env, thiz);
    env->SetLongField(thiz, handleField(env, thiz), 0);
}

JNI(jstring, soundTouchgethVersion)(JNIEnv *env, jobject)
{
    return env->NewStringUTF(SoundTouch::getVersionString());
}

JNI(void, setTempoChange)(JNIEnv *env, jobject thiz, jfloat tempoChange)
{
    get(env, thiz)->setTempoChange(tempoChange);
}

JNI(void, setPitchSemiTones)(JNIEnv *env, jobject thiz, jfloat pitchSemiTones)
{
    get(env, thiz)->setPitchSemiTones(pitchSemiTones);
}

JNI(void, shiftingPitch)(JNIEnv *env, jobject thiz, jbyteArray data, jint offset, jint length)
{
    int n = length / 2;
    std::vector<jshort> pcm(n);
    env->GetByteArrayRegion(data, offset, n * 2, (jbyte *)pcm.data());
    std::vector<SAMPLETYPE> in(pcm.begin(), pcm.end());
    get(env, thiz)->putSamples(in.data(), n);
}

JNI(void, soundTouchFlushLastSamples)(JNIEnv *env, jobject thiz)
{
    get(env, thiz)->flush();
}

JNI(jint, receiveSamples)(JNIEnv *env, jobject thiz, jbyteArray data, jint maxSamples)
{
    jint max = maxSamples < env->GetArrayLength(data) ? maxSamples : env->GetArrayLength(data);
    std::vector<SAMPLETYPE> out(max / 2);
    int n = get(env, thiz)->receiveSamples(out.data(), out.size());
    std::vector<jshort> pcm(n);
    for (int i = 0; i < n; i++)
        pcm[i] = (jshort)(out[i] > 32767 ? 32767 : out[i] < -32768 ? -32768 : out[i]);
    env->SetByteArrayRegion(data, 0, n * 2, (jbyte *)pcm.data());
    return n * 2;
}
