/*
 * Parses LRC lyric text into a list of LrcRow entries sorted by time, and captures the title and
 * artist tags along the way. One shared instance holds the title and author of the most recent
 * parse, so getTitle and getAuthor only reflect the last getLrcRows call made by any caller.
 */
package com.zendavia.mobile.lrc;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DefaultLrcParser implements ILrcParser {

	private static final DefaultLrcParser istance = new DefaultLrcParser();
	private String mTitle = "";
	private String mAuthor = "";

	private DefaultLrcParser() {

	}

	public static final DefaultLrcParser getIstance() {
		return istance;
	}

	@Override
	public List<LrcRow> getLrcRows(String lrcText) {
		// Title and author are reset before the empty check, so empty input returns null and
		// leaves both blank.
		mTitle = "";
		mAuthor = "";
		if (TextUtils.isEmpty(lrcText)) {
			return null;
		}
		String lrcContent = lrcText;
		BufferedReader br = new BufferedReader(new StringReader(lrcContent));
		String rawLine = null;
		List<LrcRow> rows = new ArrayList<LrcRow>();
		try {
			while ((rawLine = br.readLine()) != null) {
				if (rawLine.indexOf("[ti:") == 0) {
					int split = rawLine.lastIndexOf("]");
					// Takes the text between "[ti:" and the last "]", or the rest of the line if
					// there is no "]". For example, "[ti:Song]" gives "Song".
					mTitle = rawLine.substring(4, split < 0 ? rawLine.length() : split);
				} else if (rawLine.indexOf("[ar:") == 0) {
					int split = rawLine.lastIndexOf("]");
					mAuthor = rawLine.substring(4, split < 0 ? rawLine.length() : split);
				} else {
					// Each remaining line goes to LrcRow.createRows, which may return several rows
					// for one line. Null or empty results are skipped.
					List<LrcRow> lrcRows = LrcRow.createRows(rawLine);
					if (lrcRows != null && lrcRows.size() > 0) {
						rows.addAll(lrcRows);
					}
				}
			}
			Collections.sort(rows);
			// After sorting, each row's duration is the gap to the next row. For example, rows at
			// 1000 and 3500 ms give the first row 2500.
			for (int i = 0; i < rows.size() - 1; i++) {
				rows.get(i).setTotalTime(
						rows.get(i + 1).getTime() - rows.get(i).getTime());
			}
			
			// 设置最后一行歌词的显示时间为5s
			if (!rows.isEmpty()) {
				rows.get(rows.size() - 1).setTotalTime(5000);
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return rows;
	}

	public String getTitle() {
		return mTitle;
	}

	public String getAuthor() {
		return mAuthor;
	}

}
