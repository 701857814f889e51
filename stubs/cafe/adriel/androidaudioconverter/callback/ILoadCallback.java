// Stand-in for AndroidAudioConverter (cafe.adriel.androidaudioconverter, published only on JitPack):
// callback.ILoadCallback.
package cafe.adriel.androidaudioconverter.callback;

public interface ILoadCallback {
    void onSuccess();

    void onFailure(Exception error);
}
