/*
 * Feeds lyric text through LrcUtil.getRows. Timed lines should be sorted by start, with durations
 * taken from the gaps, and metadata tags should land in the parser singleton. Text without tags
 * should stay as plain lines.
 */
package com.zendavia.mobile.lrc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zendavia.mobile.util.LrcUtil;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LrcParserTest {

    @Test
    public void timedLyricsAreSortedWithDurations() {
        // Two time tags on one line give one row each: "00:01.5" is 1500 ms and "01:00.250" is
        // 60250 ms, and the text is trimmed.
        String lrc = "[ti:Etude]\n[ar:Chopin]\n[al:Op. 10]\n[00:05.00]two\n"
                + "[00:01.5][01:00.250] one and three \n";
        List<LrcRow> rows = LrcUtil.getRows(RuntimeEnvironment.getApplication(), lrc);
        StringBuilder sb = new StringBuilder();
        for (LrcRow r : rows) {
            sb.append(r.getTime()).append('+').append(r.getTotalTime()).append(' ').append(r.getContent()).append(';');
        }
        // Each duration is the next start minus this one: 5000 - 1500 = 3500 and 60250 - 5000 =
        // 55250. The last row is expected to get 5000.
        assertEquals("1500+3500 one and three;5000+55250 two;60250+5000 one and three;", sb.toString());
        assertEquals("Etude", DefaultLrcParser.getIstance().getTitle());
        assertEquals("Chopin", DefaultLrcParser.getIstance().getAuthor());
        assertFalse(LrcUtil.isText(rows));
    }

    @Test
    public void untaggedLyricsArePlainText() {
        // The blank middle line yields no row, so three lines give two.
        List<LrcRow> rows = LrcUtil.getRows(RuntimeEnvironment.getApplication(), "first line\n\nsecond line");
        assertEquals(2, rows.size());
        assertEquals("second line", rows.get(1).getContent());
        assertTrue(LrcUtil.isText(rows));
    }
}
