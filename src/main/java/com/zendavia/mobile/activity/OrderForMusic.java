package com.zendavia.mobile.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.zendavia.mobile.domain.Order;
import com.zendavia.mobile.domain.Song;
import com.zendavia.mobile.model.ZendaViaModel;
import com.zendavia.mobile.util.HcAsyncTaskPostExe;
import com.zendavia.mobile.util.LocalFileUtil;
import com.zendavia.mobile.util.ZendaViaConsts;
import com.zendavia.mobile.util.ZendaViaRestapiRes;

import java.io.File;

/**
 * Buys a song (addOrder, then confirmOrder at its price) and downloads the files it has: the song
 * with its guide vocal to music_path and the accompaniment to accompany_path, both as title +
 * ".mp3". The screen's handler gets, with "tag" = "download_" + itemid and "title": 0 downloaded,
 * 7 download failed, 3 order not made (icon back to white).
 */
public class OrderForMusic {
	private Activity mActivity;
	private Handler mHandler;
	/** Item id of the song being ordered or downloaded, 0 when none. */
	private long mDownloading = 0;

	public OrderForMusic(Activity activity, Handler handler) {
		mActivity = activity;
		mHandler = handler;
	}

	public long getDownloading() {
		return mDownloading;
	}

	public void orderForMusic(final Song song) {
		if (ZendaViaModel.getInstance().getUser() == null) {
			send(3, song);
			Intent intent = new Intent();
			intent.setClass(mActivity, LoginRegisterActivity.class);
			mActivity.startActivity(intent);
			return;
		}
		mDownloading = song.getItemid();
		ZendaViaModel.getInstance().addOrder(song.getItemid(), new OrderStep(song) {
			@Override
			protected void ok(Order order) {
				ZendaViaModel.getInstance().confirmOrder(order.getCode(), order.getPrice(), new OrderStep(song) {
					@Override
					protected void ok(Order data) {
						download(song);
					}
				});
			}
		});
	}

	private void download(final Song song) {
		final File music = new File(ZendaViaConsts.music_path + song.getTitle() + ".mp3");
		final File accompany = new File(ZendaViaConsts.accompany_path + song.getTitle() + ".mp3");
		write(song.getDaochang(), music, song, new Runnable() {
			public void run() {
				write(song.getBanzou(), accompany, song, new Runnable() {
					public void run() {
						done(song);
					}
				});
			}
		});
	}

	/** Downloads url to file, then runs next; a song without that file (empty url) skips it. */
	private void write(String url, File file, final Song song, final Runnable next) {
		if (url == null || url.equals("")) {
			next.run();
			return;
		}
		file.getParentFile().mkdirs();
		Ion.with(mActivity).load(url).write(file).setCallback(new FutureCallback<File>() {
			@Override
			public void onCompleted(Exception e, File file) {
				if (e != null) {
					failed(7, song);
				} else {
					next.run();
				}
			}
		});
	}

	private void done(Song song) {
		LocalFileUtil.getInstance().add(song.getTitle() + ".mp3");
		mDownloading = 0;
		send(0, song);
	}

	private void failed(int what, Song song) {
		mDownloading = 0;
		send(what, song);
	}

	private void send(int what, Song song) {
		Message msg = new Message();
		msg.what = what;
		Bundle bd = new Bundle();
		bd.putString("tag", "download_" + song.getItemid());
		bd.putString("title", song.getTitle());
		msg.setData(bd);
		mHandler.sendMessage(msg);
	}

	/** An order request: any error ends the order and turns the icon white. */
	private class OrderStep extends HcAsyncTaskPostExe<Order> {
		private Song mSong;

		OrderStep(Song song) {
			mSong = song;
		}

		@Override
		protected void ohterErr(String code, String e) {
			super.ohterErr(code, e);
			failed(3, mSong);
		}

		@Override
		protected void ohterErr(int httpCode, Exception e) {
			super.ohterErr(httpCode, e);
			failed(3, mSong);
		}

		@Override
		protected void statusCodeErr(ZendaViaRestapiRes<Order> ret) {
			super.statusCodeErr(ret);
			failed(3, mSong);
		}
	}
}
