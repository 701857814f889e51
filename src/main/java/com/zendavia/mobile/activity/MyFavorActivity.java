/*
 * Shows the user's favourite songs in a pull-to-refresh list and lets each row preview, download
 * or unfavourite a song. The list is filled from the model's cached favourite map, or fetched
 * using the search box text. Row buttons are tagged with the song id, so MyHandler can find and
 * restyle them when messages arrive. MyHandler is also handed to the preview player and the
 * downloader. A preview starts by posting a what-6 message carrying the song to that same handler.
 * Each remote call reports through HcAsyncTaskPostExe.ok, which changes mFavs and then notifies
 * the adapter, because both share that one list.
 */
package com.zendavia.mobile.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zendavia.mobile.R;
import com.zendavia.mobile.domain.Fav;
import com.zendavia.mobile.domain.Song;
import com.zendavia.mobile.model.ZendaViaModel;
import com.zendavia.mobile.util.Backer;
import com.zendavia.mobile.util.DateUtil;
import com.zendavia.mobile.util.DialogFactory;
import com.zendavia.mobile.util.HcAsyncTaskPostExe;
import com.zendavia.mobile.util.LocalFileUtil;
import com.zendavia.mobile.util.TryMusicPlayer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Implements the list's refresh callback itself, so a pull reloads the favourites.
 */
public class MyFavorActivity extends FragmentActivity implements
		OnRefreshListener<ListView> {

	/**
	 * Preview player, created at the end of onCreate after the adapter is set; rows read its
	 * playing id while binding.
	 */
	private TryMusicPlayer mTryMusicPlayer;
	/**
	 * Downloader given the same handler; its getDownloading id keeps a second tap on a song
	 * already downloading from placing another order.
	 */
	private OrderForMusic mOrderForMusic;
	/**
	 * Backing list shared by reference with mSongListAdapter, so it is changed in place (clear,
	 * addAll, remove) and never replaced.
	 */
	private List<Fav> mFavs;
	private FavListAdapter mSongListAdapter;
	private EditText mEdit;

	private PullToRefreshListView mPullRefreshListView;

	/**
	 * Created at construction, before onCreate, and passed to both the player and the downloader.
	 */
	private MyHandler mHandler = new MyHandler(this);

	/**
	 * Holds the activity weakly so queued messages do not keep a finished activity alive. Each
	 * message's data carries a "tag" matching a row button, for example "download_42" for song id
	 * 42, and for what 0 and 7 also the song "title" shown in the toast.
	 */
	static class MyHandler extends Handler {
		WeakReference<MyFavorActivity> mActivity;

		MyHandler(MyFavorActivity activity) {
			mActivity = new WeakReference<MyFavorActivity>(activity);
		}

		@Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // what 0: marks the download button with the red icon and announces that the
                // download completed.
                ImageButton downloadBtn = (ImageButton) mActivity.get().mPullRefreshListView.findViewWithTag(msg.getData().getString("tag"));
                Toast.makeText(mActivity.get(), "歌曲" + msg.getData().getString("title") + "下载完成", Toast.LENGTH_SHORT).show();
                if (downloadBtn != null)
                    downloadBtn.setImageResource(R.drawable.downloadred_03);
            } else if (msg.what == 7) {
                // what 7: puts back the white icon and reports the failure.
                ImageButton downloadBtn = (ImageButton) mActivity.get().mPullRefreshListView.findViewWithTag(msg.getData().getString("tag"));
                Toast.makeText(mActivity.get(), "歌曲" + msg.getData().getString("title") + "下载失败", Toast.LENGTH_SHORT).show();
                if (downloadBtn != null)
                    downloadBtn.setImageResource(R.drawable.downloadwhite_03);
            } else if (msg.what == 3) {
                // what 3 and 4 only switch the icon, to white or red, without a toast.
                ImageButton downloadBtn = (ImageButton) mActivity.get().mPullRefreshListView.findViewWithTag(msg.getData().getString("tag"));
                if (downloadBtn != null)
                    downloadBtn.setImageResource(R.drawable.downloadwhite_03);
            } else if (msg.what == 4) {
                ImageButton downloadBtn = (ImageButton) mActivity.get().mPullRefreshListView.findViewWithTag(msg.getData().getString("tag"));
                if (downloadBtn != null)
                    downloadBtn.setImageResource(R.drawable.downloadred_03);
            } else if (msg.what == 5) {
                // what 5: resets the listen button to the stopped icon and tells the user the
                // preview has ended.
                ImageButton listenBtn = ((ImageButton) mActivity.get().mPullRefreshListView.findViewWithTag(msg.getData().getString("tag")));
                if (listenBtn != null)
                    listenBtn.setImageResource(R.drawable.try_stop);
                Toast.makeText(mActivity.get(), "试听结束", Toast.LENGTH_SHORT).show();
            } else if (msg.what == 6) {
                // what 6, posted by tryMusic: records the song as playing and plays its daochang
                // URL, or banzou when daochang is empty; with daochang "" and banzou "b.mp3",
                // "b.mp3" is played.
                Song song = (Song) msg.getData().get("song");
                mActivity.get().mTryMusicPlayer.setPlayingId(song.getItemid());
                String path = song.getDaochang().equals("") ? song.getBanzou() : song.getDaochang();
                mActivity.get().mTryMusicPlayer.playUrl(path);
            }
        }
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_music);

		((TextView) findViewById(R.id.headerTitle)).setText("我的收藏");

		mEdit = (EditText) findViewById(R.id.searchEdit);
		Button searchBtn = (Button) findViewById(R.id.searchBtn);

		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		mPullRefreshListView
				.getLoadingLayoutProxy()
				.setPullLabel(
						getString(R.string.pull_to_refresh_pull_label));
		mPullRefreshListView.setOnRefreshListener(this);
		mPullRefreshListView.setMode(Mode.PULL_FROM_START);

		searchBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty keyword only shows a prompt, although the initial load and the
				// pull-to-refresh load may still run with empty text.
				if (mEdit.getText().toString().isEmpty())
					Toast.makeText(MyFavorActivity.this, "请先输入关键字",
							Toast.LENGTH_SHORT).show();
				else
					loadFavs();
			}
		});

		mFavs = new ArrayList<Fav>();
		mSongListAdapter = new FavListAdapter(mFavs);
		mPullRefreshListView.setAdapter(mSongListAdapter);
		// A null favourite map means nothing has been cached yet, so the list is fetched;
		// otherwise the cached values are shown without a request.
		if (ZendaViaModel.getInstance().getFavMap() == null)
			loadFavs();
		else {
			mFavs.addAll(ZendaViaModel.getInstance().getFavMap().values());
			mSongListAdapter.notifyDataSetChanged();
		}
		mTryMusicPlayer = new TryMusicPlayer(mHandler);
		mOrderForMusic = new OrderForMusic(this, mHandler);
		new Backer(this);
	}

	/**
	 * Binds each Fav to a my_favor_item row, reusing views through ViewHolder and rewiring every
	 * listener on each bind because rows are recycled for other songs.
	 */
	public class FavListAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private List<Fav> list;

		public FavListAdapter(List<Fav> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Uses the favourite's item id, so row ids follow the data rather than the position.
			return list.get(position).getItemid();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (inflater == null)
				inflater = LayoutInflater.from(MyFavorActivity.this);

			final Fav fav = list.get(position);
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.my_favor_item, parent,
						false);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Final copy for the callbacks below; it refers to the row's holder, which may be
			// rebound to another song by the time a callback runs.
			final ViewHolder boundHolder = holder;
			// The price is fetched on every bind and written into the holder captured here, only
			// if the holder is still bound to the same song.
			holder.price.setTag(fav.getMid());
			// The tag compare in ok drops a stale result: if the row was recycled for mid 8 before
			// the lookup for mid 5 returned, the tag reads 8 and the price is not written.
			ZendaViaModel.getInstance().getSong(fav.getMid(),
					new HcAsyncTaskPostExe<Song>() {

						@Override
						protected void ok(Song data) {
							if (boundHolder != null && boundHolder.price != null
									&& fav.getMid().equals(boundHolder.price.getTag())) {
								boundHolder.price.setText(data.getPrice()
										.toString());
							}
						}
					});
			holder.title.setText(fav.getMname());
			holder.title.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

				}
			});
			// Lets MyHandler find this button by "listen_" plus the song id.
			holder.listenBtn.setTag("listen_" + fav.getMid());
			// Only the row whose id equals the player's playing id shows the active icon; recycled
			// rows are reset to the stopped one.
			if (mTryMusicPlayer.getPlayingId().equals(fav.getMid())) {
				holder.listenBtn.setImageResource(R.drawable.try_sel);
			} else {
				holder.listenBtn.setImageResource(R.drawable.try_stop);
			}
			holder.listenBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Uses the model's cached song when present, else fetches it first; either way
					// tryMusic gets the full Song with its audio URLs.
					final Song song = ZendaViaModel.getInstance()
							.getSongsMap().get(fav.getMid().longValue());
					if (song == null)
						ZendaViaModel.getInstance().getSong(fav.getMid(),
								new HcAsyncTaskPostExe<Song>() {

									@Override
									protected void ok(Song data) {
										tryMusic(data, boundHolder);
									}
								});
					else
						tryMusic(song, boundHolder);
				}
			});
			// A local file named after the song title counts as downloaded. The button turns red
			// and its listener is removed, so a recycled row cannot keep an older download
			// handler.
			if (LocalFileUtil.getInstance().exist(fav.getMname() + ".mp3")) {
				holder.downloadBtn.setImageResource(R.drawable.downloadred_03);
				holder.downloadBtn.setOnClickListener(null);
			} else {
				holder.downloadBtn
						.setImageResource(R.drawable.downloadwhite_03);
				holder.downloadBtn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Ignores the tap when this song is the one currently downloading.
						if (mOrderForMusic.getDownloading() != fav.getMid().longValue()) {
							// Turns the icon red at once, before the order is placed.
							boundHolder.downloadBtn
									.setImageResource(R.drawable.downloadred_03);
							final Song song = ZendaViaModel.getInstance()
									.getSongsMap().get(fav.getMid().longValue());
							if (song == null)
								ZendaViaModel.getInstance().getSong(
										fav.getMid(),
										new HcAsyncTaskPostExe<Song>() {

											@Override
											protected void ok(Song song) {
												mOrderForMusic
														.orderForMusic(song);
											}
										});
							else
								mOrderForMusic.orderForMusic(song);
						}
					}
				});
			}
			// Lets MyHandler find this button as "download_" plus the id, matching the listen tag
			// scheme.
			holder.downloadBtn.setTag("download_" + fav.getMid());
			holder.favorBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Removes the favourite on the server first; the local list changes only in
					// the success callback.
					ZendaViaModel.getInstance().removeFav(fav.getMid(),
							new HcAsyncTaskPostExe<Map<String, String>>() {

								@Override
								protected void ok(Map<String, String> data) {
									Toast.makeText(MyFavorActivity.this,
											"成功取消收藏", Toast.LENGTH_SHORT)
											.show();
									// Removes only the first entry with the same id. If none is
									// found, j stays -1 and nothing is removed, but the adapter is
									// still notified.
									int j = -1;
									for (int i = 0; i < mFavs.size(); i++) {
										Fav f = mFavs.get(i);
										if (f.getMid().equals(fav.getMid())) {
											j = i;
											break;
										}
									}
									if (j > -1)
										mFavs.remove(j);
									mSongListAdapter.notifyDataSetChanged();
								}
							});
				}
			});
			return convertView;
		}

	}

	/**
	 * Caches a row's child views once per inflated row and is stored as that row's tag.
	 */
	private final class ViewHolder {

		TextView title;
		TextView price;
		ImageButton downloadBtn;
		ImageButton listenBtn;
		ImageButton favorBtn;

		public ViewHolder(View v) {
			downloadBtn = (ImageButton) v.findViewById(R.id.downloadBtn);
			title = (TextView) v.findViewById(R.id.songTitle);
			listenBtn = (ImageButton) v.findViewById(R.id.listenBtn);
			price = (TextView) v.findViewById(R.id.price);
			favorBtn = (ImageButton) v.findViewById(R.id.favorBtn);
		}
	}

	/**
	 * Both banzou and daochang must be non-empty, or only a toast is shown. Tapping the song
	 * already loaded in the player toggles pause or start and its icon. Any other song gets the
	 * active icon and is handed to MyHandler as a what-6 message, which sets the playing id and
	 * plays the URL.
	 */
	private void tryMusic(Song song, ViewHolder holder) {
		if (song.getBanzou() == null || song.getBanzou().equals("")
				|| song.getDaochang() == null
				|| song.getDaochang().equals("")) {
			Toast.makeText(this, "没有找到相应的音频文件", Toast.LENGTH_SHORT).show();
			return;
		}
		if (mTryMusicPlayer.getPlayingId().equals(song.getItemid())) {
			if (mTryMusicPlayer.isPlaying()) {
				holder.listenBtn.setImageResource(R.drawable.try_stop);
				mTryMusicPlayer.pause();
			} else {
				holder.listenBtn.setImageResource(R.drawable.try_sel);
				mTryMusicPlayer.start();
			}
		} else {
			holder.listenBtn.setImageResource(R.drawable.try_sel);
			Message msg = new Message();
			msg.what = 6;
			Bundle bd = new Bundle();
			bd.putSerializable("song", song);
			msg.setData(bd);
			mHandler.sendMessage(msg);
			Toast.makeText(this, "请稍候", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Stamps the pull header with the current time and disables pulling until closeRefreshTip
	 * restores PULL_FROM_START after the load.
	 */
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		Date d = new Date(System.currentTimeMillis());
		String text = DateUtil.formatDate(d);

		// Update the LastUpdatedLabel
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(text);

		mPullRefreshListView.setMode(Mode.DISABLED);
		loadFavs();
	}

	/**
	 * Fetches favourites filtered by the search text and replaces mFavs in place; the progress
	 * dialog is dismissed only in the success callback.
	 */
	private void loadFavs() {
		final ProgressDialog dialog = DialogFactory.getProgressDialog(this,
				"加载中，请稍候...");
		ZendaViaModel.getInstance().listFav(mEdit.getText().toString(),
				new HcAsyncTaskPostExe<List<Fav>>() {

					@Override
					protected void ok(List<Fav> data) {
						dialog.dismiss();
						mFavs.clear();
						mFavs.addAll(data);
						mSongListAdapter.notifyDataSetChanged();
						closeRefreshTip();
					}
				});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The player is destroyed after the activity has handled back.
		mTryMusicPlayer.destory();
	}

	@SuppressWarnings("unused")
	private void closeRefreshTip() {
		if (mPullRefreshListView.isRefreshing())
			mPullRefreshListView.onRefreshComplete();
		mPullRefreshListView.setMode(Mode.PULL_FROM_START);
	}

}
