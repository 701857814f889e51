package com.zendavia.mobile.lrc;

import java.util.List;

/** 歌词界面接口 */
public interface ILrcView {
	
	/** 初始化 */
	public void init();
	
	/** 重设 */
	public void reset();
	
	/** 设置歌词行 */
	public void setLrcRows(List<LrcRow> lrcRows);
	
	/** 设置到指定时间 */
	public void seekTo(int current, boolean isSeek, boolean force);
	
	/** 歌词缩放因子 */
	public void setLrcScalingFactor(float lrcScalingFactor);
	
}
