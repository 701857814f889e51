// Stand-in for the BASSmix add-on's Java bindings (com.un4seen.bass.BASSmix; vendor zip, not on Maven
// Central): a mixer is a channel as long as the longest source added to it; see BASS.
package com.un4seen.bass;

public class BASSmix {

    public static int BASS_Mixer_StreamCreate(int freq, int chans, int flags) {
        return BASS.addChannel(new BASS.Channel(0, freq, chans));
    }

    public static boolean BASS_Mixer_StreamAddChannelEx(int handle, int channel, int flags, long start, long length) {
        BASS.Channel mixer = BASS.channel(handle);
        BASS.Channel source = BASS.channel(channel);
        if (mixer == null || source == null) {
            return false;
        }
        synchronized (mixer) {
            mixer.length = Math.max(mixer.length, start + (length > 0 ? length : source.length));
        }
        return true;
    }
}
