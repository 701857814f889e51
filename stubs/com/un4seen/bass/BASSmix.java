// Stand-in for the BASSmix add-on's Java bindings (com.un4seen.bass.BASSmix; vendor zip, not on Maven
// Central): a mixer is a channel in its own rate and channel count; with BASS_MIXER_END it is as long as
// the longest span of a source added to it, without it endless (silence after its sources); reading it
// sums its sources (see BASS).
package com.un4seen.bass;

import java.util.ArrayList;

public class BASSmix {

    public static final int BASS_MIXER_END = 0x10000;

    public static int BASS_Mixer_StreamCreate(int freq, int chans, int flags) {
        BASS.Channel mixer = new BASS.Channel((flags & BASS_MIXER_END) != 0 ? 0 : Long.MAX_VALUE, freq, chans);
        mixer.sources = new ArrayList<>();
        return BASS.addChannel(mixer);
    }

    /**
     * The source plays after start bytes, for length bytes (to its end when 0), from its position
     * then; both in bytes of the source's own format, as the app reckons them with its Seconds2Bytes.
     */
    public static boolean BASS_Mixer_StreamAddChannelEx(int handle, int channel, int flags, long start, long length) {
        BASS.Channel mixer = BASS.channel(handle);
        BASS.Channel source = BASS.channel(channel);
        if (mixer == null || source == null) {
            return false;
        }
        synchronized (mixer) {
            BASS.Source added = new BASS.Source(source, frames(mixer, source, start),
                    frames(mixer, source, start + (length > 0 ? length : source.length - source.position)));
            mixer.sources.add(added);
            mixer.length = Math.max(mixer.length, added.to * mixer.chans * 2);
        }
        return true;
    }

    /** Bytes of the source's format as frames of the mixer's. */
    private static long frames(BASS.Channel mixer, BASS.Channel source, long bytes) {
        return bytes / (source.chans * 2) * mixer.freq / source.freq;
    }
}
