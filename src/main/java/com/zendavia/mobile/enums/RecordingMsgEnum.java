/*
 * Six message kinds for recording screen events, with no fields or behaviour.
 */
package com.zendavia.mobile.enums;

public enum RecordingMsgEnum {
	PLAY_STOP, 
	DOWNLOAD_PROGRESS,
	RECORD_DONE,
	INIT,
	RECORD_START,
	GOBACK
}
