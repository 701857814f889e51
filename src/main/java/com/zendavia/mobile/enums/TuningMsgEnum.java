/*
 * A one-constant set of tuning message kinds, with no behaviour.
 */
package com.zendavia.mobile.enums;

public enum TuningMsgEnum {
	PLAY_START
}
