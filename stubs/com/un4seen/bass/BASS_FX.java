// Stand-in for the BASS_FX add-on's Java bindings (com.un4seen.bass.BASS_FX; vendor zip, not on Maven
// Central): a tempo stream is a new channel over its source's samples, read from its own position;
// tempo and pitch are not applied (the data passes through unchanged); see BASS.
package com.un4seen.bass;

public class BASS_FX {

    public static final int BASS_FX_FREESOURCE = 0x10000;
    public static final int BASS_ATTRIB_TEMPO_PITCH = 0x10001;
    public static final int BASS_FX_BFX_VOLUME = 0x10003;

    public static class BASS_BFX_VOLUME {
        public int lChannel;
        public float fVolume;
    }

    /** 0 when the source channel does not exist. */
    public static int BASS_FX_TempoCreate(int chan, int flags) {
        BASS.Channel source = BASS.channel(chan);
        if (source == null) {
            return 0;
        }
        BASS.Channel tempo = new BASS.Channel(source.length, source.freq, source.chans);
        tempo.pcm = source.pcm;
        return BASS.addChannel(tempo);
    }
}
