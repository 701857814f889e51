/*
 * Lists the user's song library page by page in a pull-to-refresh list. Songs come from the server
 * when there is a connection and a user, and otherwise from the downloaded songs on the device.
 * reload clears the list, returns to page 1 and bumps mRequestSeq; getSongs then appends a page,
 * and scrolling to the last row requests the next page unless mLoading is set. Each row opens
 * RecordingActivity for its song, and rows whose mp3 exists in the music folder offer to delete
 * that song's cached audio. The MediaPlayer built in onCreate resets the playing row's icon on
 * completion and is released in onDestroy.
 */
package com.zendavia.mobile.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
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
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zendavia.mobile.R;
import com.zendavia.mobile.data.DownloadedMusic;
import com.zendavia.mobile.domain.Song;
import com.zendavia.mobile.model.ZendaViaModel;
import com.zendavia.mobile.util.Backer;
import com.zendavia.mobile.util.DateUtil;
import com.zendavia.mobile.util.FileUtil;
import com.zendavia.mobile.util.HcAsyncTaskPostExe;
import com.zendavia.mobile.util.NetWorkUtil;
import com.zendavia.mobile.util.ZendaViaConsts;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Handles its own search button clicks and pull refreshes.
 */
public class MyMusicActivity extends FragmentActivity implements
		OnRefreshListener<ListView>, OnClickListener {

	private PullToRefreshListView mPullRefreshListView;
	private SongListAdapter mSongListAdapter;
	private Button mSearchBtn;
	private EditText mEdit;

	private MediaPlayer mMediaPlayer;

	/**
	 * 1-based page number passed to getMyMusic; reset to 1 by reload.
	 */
	private int mPageIndex = 1;
	private List<Song> mSongs;
	/**
	 * Id of the row being played; 0 means none, and the completion listener looks up "listen_"
	 * plus this id.
	 */
	private long mPlayingId = 0;
	/**
	 * True while a server page is in flight, so the last-item listener does not request another
	 * page.
	 */
	private boolean mLoading = false;
	/**
	 * Generation counter: reload increments it and each request remembers its value, so answers to
	 * superseded requests are ignored.
	 */
	private int mRequestSeq = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_music);

		((TextView) findViewById(R.id.headerTitle)).setText("我的曲库");

		mEdit = (EditText) findViewById(R.id.searchEdit);
		mSearchBtn = (Button) findViewById(R.id.searchBtn);
		mSearchBtn.setOnClickListener(this);

		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		mPullRefreshListView
				.getLoadingLayoutProxy()
				.setPullLabel(
						getString(R.string.pull_to_refresh_pull_label));
		mPullRefreshListView.setOnRefreshListener(this);
		mPullRefreshListView
				.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {

					@Override
					public void onLastItemVisible() {
						// While a page is loading, the refresh indicator is simply closed;
						// otherwise the next page is fetched, for example page 2 after the first
						// screen.
						if (mLoading) {
							mPullRefreshListView.onRefreshComplete();
						} else {
							mPageIndex++;
							getSongs();
						}
					}
				});
		mPullRefreshListView.setMode(Mode.PULL_FROM_START);

		mSongs = new ArrayList<Song>();

		mSongListAdapter = new SongListAdapter(mSongs);
		mPullRefreshListView.setAdapter(mSongListAdapter);
		reload();
		mMediaPlayer = new MediaPlayer();
		mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mMediaPlayer
				.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

					@Override
					public void onPrepared(MediaPlayer mp) {
						// Playback begins only once the source is prepared.
						mp.start();
					}
				});
		mMediaPlayer
				.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

					@Override
					public void onCompletion(MediaPlayer mp) {
						// Restores the start icon on the finished row if it is on screen, then
						// clears the playing id.
						ImageButton listenBtn = ((ImageButton) mPullRefreshListView
								.findViewWithTag("listen_" + mPlayingId));
						if (listenBtn != null) {
							listenBtn.setImageResource(R.drawable.kaishi_03);
						}
						mPlayingId = 0;
					}

				});
		new Backer(this);
	}

	private void getSongs() {
		// Without a connection or a signed-in user (the home opens this screen without asking),
		// the downloaded songs are appended synchronously instead and mLoading is cleared at once.
		if (NetWorkUtil.isConnect(this) && ZendaViaModel.getInstance().getUser() != null) {
			mLoading = true;
			// Captures the generation. If reload runs before this answer arrives, for example seq
			// 3 while mRequestSeq is now 4, the data is dropped instead of being appended to the
			// new list.
			final int seq = mRequestSeq;
			ZendaViaModel.getInstance().getMyMusic(mPageIndex,
					mEdit.getText().toString(),
					new HcAsyncTaskPostExe<List<Song>>() {

						@Override
						protected void ok(List<Song> data) {
							if (seq != mRequestSeq)
								return;
							mLoading = false;
							mSongs.addAll(data);
							mSongListAdapter.notifyDataSetChanged();
							closeRefreshTip();
						}
					});
		} else {
			// Offline, the whole downloaded list is added only for page 1, so scrolling to later
			// pages adds nothing and does not duplicate rows.
			List<Song> data = DownloadedMusic.getDownloadedSongs();
			mLoading= false;
			if (mPageIndex == 1)
				mSongs.addAll(data);
			mSongListAdapter.notifyDataSetChanged();
			closeRefreshTip();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.searchBtn) {
			// An empty search term is refused; otherwise reload restarts paging with the new term.
			if (mEdit.getText().toString().equals(""))
				Toast.makeText(this, "搜索词不能为空", Toast.LENGTH_SHORT).show();
			else
				reload();
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		Date d = new Date(System.currentTimeMillis());
		String text = DateUtil.formatDate(d);

		// Update the LastUpdatedLabel
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(text);

		// Pulling stays disabled until closeRefreshTip restores it after the load.
		mPullRefreshListView.setMode(Mode.DISABLED);
		reload();
	}

	private void closeRefreshTip() {
		if (mPullRefreshListView.isRefreshing())
			mPullRefreshListView.onRefreshComplete();
		mPullRefreshListView.setMode(Mode.PULL_FROM_START);
	}

	/**
	 * The order matters: the list and page are reset and the sequence bumped before getSongs runs,
	 * so any older request still pending sees a different sequence and discards its result.
	 */
	private void reload() {
		mSongs.clear();
		mPageIndex = 1;
		mRequestSeq++;
		getSongs();
	}

	/**
	 * Binds songs to my_music_item rows; listeners are set again on each bind because rows are
	 * recycled.
	 */
	public class SongListAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private List<Song> list;

		public SongListAdapter(List<Song> list) {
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
			return list.get(position).getItemid();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (inflater == null)
				inflater = LayoutInflater.from(MyMusicActivity.this);

			final Song song = list.get(position);
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.my_music_item, parent,
						false);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Tapping a row passes the Song as the "song" extra to RecordingActivity.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("song", song);
					intent.setClass(MyMusicActivity.this,
							RecordingActivity.class);
					startActivity(intent);
				}
			});
			holder.price.setText(song.getPrice().toString());
			holder.title.setText(song.getTitle());
			// A regular file named after the title under music_path counts as downloaded and shows
			// the flag and the delete button.
			File f = new File(ZendaViaConsts.music_path + song.getTitle()
					+ ".mp3");
			if (f.exists() && f.isFile()) {
				holder.downloadedFlag.setVisibility(View.VISIBLE);
				holder.deleteBtn.setVisibility(View.VISIBLE);
				final ViewHolder boundHolder = holder;
				holder.deleteBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						AlertDialog ad = new AlertDialog.Builder(
								MyMusicActivity.this)
								.setTitle(
										"是否删除已下载的【" + song.getTitle() + "】")
								.setPositiveButton("是",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												// Deletes the title's mp3 and wav files under both
												// the accompany and music folders, then hides the
												// flag and button in the holder captured at bind
												// time.
												FileUtil.deleteFile(ZendaViaConsts.accompany_path
														+ song.getTitle()
														+ ".mp3");
												FileUtil.deleteFile(ZendaViaConsts.accompany_path_
														+ song.getTitle()
														+ ".wav");
												FileUtil.deleteFile(ZendaViaConsts.music_path
														+ song.getTitle()
														+ ".mp3");
												FileUtil.deleteFile(ZendaViaConsts.music_path_
														+ song.getTitle()
														+ ".wav");
												Toast.makeText(
														MyMusicActivity.this,
														"已清空歌曲【"
																+ song.getTitle()
																+ "】的缓存文件",
														Toast.LENGTH_SHORT)
														.show();
												boundHolder.downloadedFlag
														.setVisibility(View.GONE);
												boundHolder.deleteBtn
														.setVisibility(View.GONE);
											}
										}).setNegativeButton("否", null).create();
						ad.show();
					}
				});
			} else {
				// Recycled rows must hide these again, or a row for a song not on disk would show
				// another song's delete button.
				holder.downloadedFlag.setVisibility(View.GONE);
				holder.deleteBtn.setVisibility(View.GONE);
			}
			return convertView;
		}

	}

	/**
	 * Caches a row's child views once per inflated row and is stored as that row's tag.
	 */
	private final class ViewHolder {

		TextView title;
		TextView price;
		TextView downloadedFlag;
		ImageButton deleteBtn;
		ImageButton playBtn;
		ImageButton favorBtn;

		public ViewHolder(View v) {
			title = (TextView) v.findViewById(R.id.songTitle);
			price = (TextView) v.findViewById(R.id.price);
			downloadedFlag = (TextView) v.findViewById(R.id.downloadedFlag);
			deleteBtn = (ImageButton) v.findViewById(R.id.deleteBtn);
			playBtn = (ImageButton) v.findViewById(R.id.playBtn);
			favorBtn = (ImageButton) v.findViewById(R.id.favorBtn);
		}
	}

	/**
	 * Resets the player, sets the URL and prepares it synchronously, so the caller waits until
	 * preparation ends; each of the three exceptions is printed and swallowed.
	 */
	public void playUrl(String videoUrl) {
		try {
			mMediaPlayer.reset();
			mMediaPlayer.setDataSource(videoUrl);// 设置数据源
			mMediaPlayer.prepare();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the player once the activity is destroyed; it must not be used after this.
		mMediaPlayer.release();
	}

}
