// Stand-in for AndroidAudioConverter (cafe.adriel.androidaudioconverter, an FFmpeg wrapper published
// only on JitPack): load() has no FFmpeg binary to unpack here and reports onSuccess.
package cafe.adriel.androidaudioconverter;

import android.content.Context;

import cafe.adriel.androidaudioconverter.callback.ILoadCallback;

public class AndroidAudioConverter {

    public static void load(Context context, ILoadCallback callback) {
        callback.onSuccess();
    }
}
