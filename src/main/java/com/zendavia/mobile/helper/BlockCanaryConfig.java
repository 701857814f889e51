package com.zendavia.mobile.helper;

import android.content.Context;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

/**
 * <p>描述：BlockCanary库配置类</p>
 */
public class BlockCanaryConfig extends a.e.a.a.b_2 {

	@Override
	public int j() {
		// Mirrors h(), so changing the value in h() changes this one too.
		return h();
	}

	@Override
	public int h() {
		return 1000;
	}

	@Override
	public int k() {
		return -1;
	}

	@Override
	public boolean d() {
		return false;
	}

	@Override
	public String m() {
		return "/blockcanary/";
	}

	@Override
	public boolean b() {
		return true;
	}

	@Override
	public String o() {
		return "uid";
	}

	@Override
	public boolean c() {
		return true;
	}

	@Override
	public String l() {
		return "unknown";
	}

	@Override
	public String n() {
		return "unknown";
	}

	/**
	 * The empty body means this callback has no effect here.
	 */
	@Override
	public void g(Context ctx, a.e.a.a.e.a_2 blockInfo) {

	}


	@Override
	public void r(final File zippedFile) {
		throw new UnsupportedOperationException();
	}

	@Override
	public List<String> a() {
		return null;
	}

	@Override
	public boolean s(final File[] logFiles, final File extraDirectory) {
		return false;
	}

	@Override
	public List<String> p() {
		// A new list is built on every call and holds only "org.chromium".
		LinkedList<String> whiteList = new LinkedList<>();
		whiteList.add("org.chromium");
		return whiteList;
	}

}
