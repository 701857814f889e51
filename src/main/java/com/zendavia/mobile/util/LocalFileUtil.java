/*
 * Keeps an in-memory set of file names from the music directory, scanned once when the eager
 * singleton is created, so exist() is an exact-name lookup with no disk access. Subdirectories are
 * skipped and a missing directory leaves the set empty; add() puts a name into the set, otherwise
 * files created later go unseen.
 */
package com.zendavia.mobile.util;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class LocalFileUtil {

	private Set<String> mSongTitles;
	private static LocalFileUtil instance = new LocalFileUtil();

	public static LocalFileUtil getInstance() {
		return instance;
	}

	private LocalFileUtil() {
		mSongTitles = new HashSet<String>();
		File dir = new File(ZendaViaConsts.music_path);
		File[] files = dir.listFiles();
		// 目录不存在时 listFiles 返回 null
		if (files == null) {
			return;
		}
		for (int i = 0; i < files.length; i++) {
			File file = files[i];
			if (file.isFile()) {
				mSongTitles.add(file.getName());
			}
		}
	}

	/**
	 * 该方法用来根据mp3文件名在本地搜索该文件是否存在
	 * 
	 * @param mp3
	 * @return
	 */
	
	public boolean exist(String mp3) {
		
		return mSongTitles.contains(mp3);
	}

	public void add(String title) {
		mSongTitles.add(title);
	}
}
