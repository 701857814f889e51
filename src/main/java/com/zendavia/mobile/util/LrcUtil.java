/*
 * Parses lyric text into rows with the shared parser and tells whether rows are plain text,
 * meaning none carries a nonzero time; a null or empty list also counts as plain text.
 */
package com.zendavia.mobile.util;

import android.content.Context;

import com.zendavia.mobile.lrc.DefaultLrcParser;
import com.zendavia.mobile.lrc.LrcRow;

import java.util.Iterator;
import java.util.List;

public class LrcUtil {
	
	public static List<LrcRow> getRows(Context context,String lrc){
		DefaultLrcParser parser = DefaultLrcParser.getIstance();
		return parser.getLrcRows(lrc);
	}
	
	
	public static boolean isText(List<LrcRow> rows){
		if(rows!=null){
			for(LrcRow row:rows){
				if(row.getTime()!=0){
					return false;
				}
			}
			
		}
		
		return true;
	}
	
	
}
