package thirdpart.mp3lame;

/**
 * pcm转mp3c层接口
 * 
 */
public class Mp3Encoder {

	private ConvertProgressListener convertProgressListener;

	/**
	 * 转化wav为mp3
	 * 
	 * @param wavPath
	 *            wav音频文件的路径
	 * @param mp3Path
	 *            mp3输出的路径
	 * @param channel
	 *            声道数
	 * @param sample 采样率
	 * @param bitRate 码率
	 */
	public native void convert(String wavPath, String mp3Path, int channel,
			int sample, int bitRate);

	public native String getLameVersion();

	/**
	 * 更新进度条
	 * 
	 * @param progress
	 *            传入mp3lame计算的进度
	 */
	public void updateProgress(int progress) {
		System.out.println(progress);
		// The listener is optional, so progress is dropped when none is set.
		if (null != convertProgressListener) {
			convertProgressListener.onProgress(progress);
		}
	}

	/**
	 * 转化完成调用的方法
	 */
	public void convertComplete() {
		if (null != convertProgressListener) {
			convertProgressListener.onComplete();
		}
	}

	public interface ConvertProgressListener {
		void onProgress(int progress);

		void onComplete();
	}

	/**
	 * 设置转化进度监听器
	 */
	public void setConvertProgressListener(ConvertProgressListener listener) {
		this.convertProgressListener = listener;
	}

}
