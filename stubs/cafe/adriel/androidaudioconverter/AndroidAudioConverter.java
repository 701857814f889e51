// Stand-in for AndroidAudioConverter (cafe.adriel.androidaudioconverter, an FFmpeg wrapper published
// only on JitPack): load() has no FFmpeg binary to unpack here and reports onSuccess.
package cafe.adriel.androidaudioconverter;

import android.content.Context;

import cafe.adriel.androidaudioconverter.callback.ILoadCallback;

public class AndroidAudioConverter {

    private static boolean loaded;

    public static void load(Context context, ILoadCallback callback) {
        loaded = true;
        callback.onSuccess();
    }

    public static boolean isLoaded() {
        return loaded;
    }
}
