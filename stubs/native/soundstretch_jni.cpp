// libsoundstretch.so: the JNI side of org.tecunhuman.AndroidJNI.SoundStretch over Debian's
// libSoundTouch, as the soundstretch tool does it: process(in, out, tempo, pitch, rate) reads a
// 16-bit PCM WAV, changes tempo and rate by the given percent and pitch by semitones, and writes the
// result as a WAV of the same format. Returns 0, or -1 when in cannot be read or out written.
#include <jni.h>
#include <stdint.h>
#include <vector>
#include <soundtouch/SoundTouch.h>
#include "wav.h"

using soundtouch::SoundTouch;
using soundtouch::SAMPLETYPE;

static void put32(unsigned char *p, uint32_t v)
{
    p[0] = v; p[1] = v >> 8; p[2] = v >> 16; p[3] = v >> 24;
}

static void writeHeader(FILE *f, int channels, int rate, uint32_t dataBytes)
{
    unsigned char h[44] = {'R','I','F','F',0,0,0,0,'W','A','V','E','f','m','t',' ',16,0,0,0,1,0};
    put32(h + 4, 36 + dataBytes);
    h[22] = channels;
    put32(h + 24, rate);
    put32(h + 28, rate * channels * 2);
    h[32] = channels * 2;
    h[34] = 16;
    memcpy(h + 36, "data", 4);
    put32(h + 40, dataBytes);
    fwrite(h, 1, 44, f);
}

static uint32_t drain(SoundTouch &st, FILE *out, int channels)
{
    std::vector<SAMPLETYPE> buf(4096 * channels);
    std::vector<short> pcm(buf.size());
    uint32_t bytes = 0;
    int n;
    while ((n = st.receiveSamples(buf.data(), 4096)) > 0) {
        for (int i = 0; i < n * channels; i++)
            pcm[i] = (short)(buf[i] > 32767 ? 32767 : buf[i] < -32768 ? -32768 : buf[i]);
        bytes += fwrite(pcm.data(), 2, n * channels, out) * 2;
    }
    return bytes;
}

extern "C" JNIEXPORT jint JNICALL Java_org_tecunhuman_AndroidJNI_00024SoundStretch_process(JNIEnv *env,
        jobject, jstring jin, jstring jout, jfloat tempo, jfloat pitch, jfloat rate)
{
    const char *inPath = env->GetStringUTFChars(jin, NULL);
    const char *outPath = env->GetStringUTFChars(jout, NULL);
    FILE *in = fopen(inPath, "rb");
    int channels = 0, sampleRate = 0, bits = 0;
    bool wav = in && wav_find_data(in, &channels, &sampleRate, &bits) >= 0 && bits == 16
            && channels > 0 && channels <= SOUNDTOUCH_MAX_CHANNELS && sampleRate > 0;
    FILE *out = wav ? fopen(outPath, "wb") : NULL;
    env->ReleaseStringUTFChars(jin, inPath);
    env->ReleaseStringUTFChars(jout, outPath);
    if (!out) {
        if (in)
            fclose(in);
        return -1;
    }
    SoundTouch st;
    st.setSampleRate(sampleRate);
    st.setChannels(channels);
    st.setTempoChange(tempo);
    st.setPitchSemiTones(pitch);
    st.setRateChange(rate);
    writeHeader(out, channels, sampleRate, 0);
    std::vector<short> pcm(4096 * channels);
    std::vector<SAMPLETYPE> buf(pcm.size());
    uint32_t bytes = 0;
    size_t n;
    while ((n = fread(pcm.data(), 2, pcm.size(), in) / channels) > 0) {
        buf.assign(pcm.begin(), pcm.begin() + n * channels);
        st.putSamples(buf.data(), n);
        bytes += drain(st, out, channels);
    }
    st.flush();
    bytes += drain(st, out, channels);
    fclose(in);
    rewind(out);
    writeHeader(out, channels, sampleRate, bytes);
    return fclose(out) == 0 ? 0 : -1;
}
