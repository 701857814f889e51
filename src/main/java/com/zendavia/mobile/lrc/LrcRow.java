package com.zendavia.mobile.lrc;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One lyric line at one time. A raw LRC line such as "[00:12.50][01:02.00]text" gives one row per
 * time tag, all with the same text. A line without any tag is plain text and gives one row at
 * time 0.
 */
public class LrcRow implements Comparable<LrcRow> {

	/** "[mm:ss]", "[mm:ss.xx]" or "[mm:ss.xxx]" at the start of what is left of the line. */
	private static final Pattern TIME_TAG = Pattern.compile("^\\[(\\d+):(\\d+)(?:[.:](\\d+))?\\]");

	/** Start time in milliseconds. */
	private int time;
	/** How long the row is shown, in milliseconds; set by the parser. */
	private int totalTime;
	private String content;

	private LrcRow(int time, String content) {
		this.time = time;
		this.content = content;
	}

	/**
	 * Returns the rows of one raw line, or null when the line is empty or holds only another tag
	 * (for example "[al:...]" or "[offset:...]").
	 */
	public static List<LrcRow> createRows(String rawLine) {
		if (rawLine == null || rawLine.trim().length() == 0) {
			return null;
		}
		String rest = rawLine.trim();
		List<Integer> times = new ArrayList<Integer>();
		Matcher m = TIME_TAG.matcher(rest);
		while (m.find()) {
			times.add(toMillis(m.group(1), m.group(2), m.group(3)));
			rest = rest.substring(m.end());
			m = TIME_TAG.matcher(rest);
		}
		List<LrcRow> rows = new ArrayList<LrcRow>();
		if (times.isEmpty()) {
			if (rest.startsWith("[")) {
				return null;
			}
			rows.add(new LrcRow(0, rest));
			return rows;
		}
		for (Integer t : times) {
			rows.add(new LrcRow(t, rest.trim()));
		}
		return rows;
	}

	private static int toMillis(String min, String sec, String fraction) {
		int ms = 0;
		if (fraction != null) {
			// ".5" is 500 ms, ".50" 500 ms, ".500" 500 ms
			String f = (fraction + "00").substring(0, 3);
			ms = Integer.parseInt(f);
		}
		return Integer.parseInt(min) * 60000 + Integer.parseInt(sec) * 1000 + ms;
	}

	public int getTime() {
		return time;
	}

	public int getTotalTime() {
		return totalTime;
	}

	public void setTotalTime(int totalTime) {
		this.totalTime = totalTime;
	}

	public String getContent() {
		return content;
	}

	@Override
	public int compareTo(LrcRow another) {
		return time < another.time ? -1 : (time == another.time ? 0 : 1);
	}
}
