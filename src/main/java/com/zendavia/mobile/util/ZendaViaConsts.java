/*
 * Holds shared constants: server URLs built on one host, play and record status codes, the preview
 * countdown length in seconds, sample rates, and storage directory paths.
 */
package com.zendavia.mobile.util;

public class ZendaViaConsts {
	public static final String URL_HOST = "http://www.sample-host.example/";
	public static final String URL_ROOT = URL_HOST + "mob.php";
	public static final String WAP_ROOT = URL_HOST + "wap/index.php";
	/**
	 * Ends with the query parameter name, so callers append the user name directly.
	 */
	public static final String FEED_BACK_URL = URL_HOST + "wap/feedback.php?username=";

	public static final int REQUEST_CODE_ADDRESS =0;
	
	public static final int PLAY_STATUS_STOP = 0;
	public static final int PLAY_STATUS_BEING = 1;
	public static final int PLAY_STATUS_PAUSE = 2;
	public static final int PLAY_STATUS_DONE = 3;
	
	public static final int LISTEN_COUNTDOWN = 60; //试听免费倒计时
	
	public static final int SAMPLE_WAV = 44100;
	public static final int SAMPLE_RECORD = 44100;
	
	public static final int RECORD_STATE_STOP = 0;
	public static final int RECORD_STATE_BEING = 1;
	public static final int RECORD_STATE_DONE = 2;
	
	/**
	 * The directory paths are mutable statics built from main_path when the class initializes, so
	 * reassigning main_path later does not update the derived paths.
	 */
	public static String main_path = "/mnt/internal/tencontacc/";
	public static String tmp_path = main_path + "tmp/";  
	
	public static String music_path = main_path + "music/";
	public static String music_path_ = main_path + "music_/";
	
	public static String record_path = main_path + "record/";
	
	public static String accompany_path = main_path + "accompany/";
	public static String accompany_path_ = main_path + "accompany_/";
	
	public static String images_path = main_path + "images/";
	
	/**
	 * A mutable flag that starts false and is left for other code to set.
	 */
	public static boolean sdCardExist = false;
}
