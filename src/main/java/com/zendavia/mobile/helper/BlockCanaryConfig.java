/*
 * Supplies BlockCanary's settings by overriding BlockCanaryContext hooks with fixed values. These
 * cover the block threshold, which the dump interval reuses, the log path, notifications and the
 * white list. The block callback, uploading and zipping hooks are left empty or disabled.
 */
package com.zendavia.mobile.helper;

import android.content.Context;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

/**
 * <p>描述：BlockCanary库配置类</p>
 */
public class BlockCanaryConfig extends com.github.moduth.blockcanary.BlockCanaryContext {

	@Override
	public int provideDumpInterval() {
		// Mirrors provideBlockThreshold(), so changing the value there changes this one too.
		return provideBlockThreshold();
	}

	@Override
	public int provideBlockThreshold() {
		// Returned as the block threshold and, through provideDumpInterval, as the dump interval
		// as well.
		return 1000;
	}

	@Override
	public int provideMonitorDuration() {
		return -1;
	}

	@Override
	public boolean filterNonConcernStack() {
		return false;
	}

	@Override
	public String providePath() {
		return "/blockcanary/";
	}

	@Override
	public boolean displayNotification() {
		return true;
	}

	@Override
	public String provideUid() {
		return "uid";
	}

	@Override
	public boolean deleteFilesInWhiteList() {
		return true;
	}

	@Override
	public String provideQualifier() {
		return "unknown";
	}

	@Override
	public String provideNetworkType() {
		return "unknown";
	}

	/**
	 * Left empty, so a detected block triggers nothing beyond what BlockCanary itself does.
	 */
	@Override
	public void onBlock(Context ctx, com.github.moduth.blockcanary.internal.BlockInfo blockInfo) {

	}


	@Override
	public void upload(final File zippedFile) {
		// Any call to upload throws, so no zipped log is sent anywhere from here.
		throw new UnsupportedOperationException();
	}

	@Override
	public List<String> concernPackages() {
		return null;
	}

	@Override
	public boolean zip(final File[] logFiles, final File extraDirectory) {
		return false;
	}

	@Override
	public List<String> provideWhiteList() {
		LinkedList<String> whiteList = new LinkedList<>();
		// A new list is built on every call, holding the single package prefix placed on the white
		// list.
		whiteList.add("org.chromium");
		return whiteList;
	}

}
