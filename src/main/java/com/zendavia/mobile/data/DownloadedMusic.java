/*
 * Collects the cached songs whose audio files are present in the music folder. Each file name,
 * with its last four characters removed, is compared case-insensitively against song titles in the
 * model's song map. The result is empty when the map is empty or the folder is missing.
 */
package com.zendavia.mobile.data;

import android.support.v4.util.LongSparseArray;

import com.zendavia.mobile.domain.Song;
import com.zendavia.mobile.model.ZendaViaModel;
import com.zendavia.mobile.util.ZendaViaConsts;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadedMusic {
	
	public static List<Song> getDownloadedSongs() {
		List<Song> list = new ArrayList<Song>();
		LongSparseArray<Song> cache = ZendaViaModel.getInstance().getSongsMap();
		if (cache.size() > 0) {
			File dir = new File(ZendaViaConsts.music_path);
			if (dir.exists() && dir.isDirectory()) {
				for (File file : dir.listFiles()) {
					// Drops the last four characters as a file extension, e.g. "Moon.mp3" gives
					// "Moon".
					String title = file.getName().substring(0, file.getName().length() - 4);
					Song song = checkFileExist(title);
					if (song != null) {
						list.add(song);
					}
				}
			}
		}
		return list;
	}

	/**
	 * Linear scan of the map; the first title that matches wins, so songs sharing a title resolve
	 * to the lowest index.
	 */
	private static Song checkFileExist(String fileName) {
		LongSparseArray<Song> cache = ZendaViaModel.getInstance().getSongsMap();
		Song song;
		for (int i = 0; i < cache.size(); i++) {
			song = cache.valueAt(i);
			if (song.getTitle().equalsIgnoreCase(fileName)) {
				return song;
			}
		}

		return null;
	}
}
