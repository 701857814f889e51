/*
 * Contract for turning raw lyric text into a list of LrcRow entries.
 */
package com.zendavia.mobile.lrc;

import java.util.List;

/** 歌词解析器接口 */
public interface ILrcParser {
	public List<LrcRow> getLrcRows(String lrcText);
}
