// Stand-in for audioWaveCanvas (com.cokus.wavelibrary.utils.SamplePlayer, cokuscz; GitHub only): the
// app only builds it from a SoundFile, so it holds the samples and their format; its playback members
// are not called.
package com.cokus.wavelibrary.utils;

import java.nio.ShortBuffer;

public class SamplePlayer {

    private final ShortBuffer samples;
    private final int sampleRate;
    private final int channels;

    public SamplePlayer(SoundFile soundFile) {
        this.samples = soundFile.getSamples();
        this.sampleRate = soundFile.getSampleRate();
        this.channels = soundFile.getChannels();
    }
}
