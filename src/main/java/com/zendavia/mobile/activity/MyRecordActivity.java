/*
 * Shows the .wav recordings found in a local folder as a pull-to-refresh list and runs playback,
 * rename, delete and a share flow from each row. All rows share one MediaPlayer. A row tap goes
 * through tryMusic, which either pauses or resumes the player, or posts message 6 to MyHandler so
 * that playUrl runs on the main thread. Sharing first asks the server about the recording.
 * Depending on the returned code, it shares the server's link at once, or encodes the .wav to .mp3
 * on a worker thread, whose completion posts message 7 so uploadAndShare uploads the file and
 * opens the share sheet. Fields such as mRecord, mMp3Path and mUploading carry the current share
 * across these asynchronous steps, and a successful rename or delete ends with loadRecords
 * rebuilding the list from disk.
 */
package com.zendavia.mobile.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.ProgressCallback;
import com.zendavia.mobile.R;
import com.zendavia.mobile.domain.Record;
import com.zendavia.mobile.model.ZendaViaModel;
import com.zendavia.mobile.util.Backer;
import com.zendavia.mobile.util.DateUtil;
import com.zendavia.mobile.util.FileUtil;
import com.zendavia.mobile.util.InputUtil;
import com.zendavia.mobile.util.ZendaViaConsts;
import com.zendavia.mobile.view.MoveLayout;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import thirdpart.mp3lame.Mp3Encoder;
import thirdpart.mp3lame.Mp3Encoder.ConvertProgressListener;

/**
 * Lists the .wav recordings in ZendaViaConsts.record_path and lets each one be played, renamed,
 * deleted or shared. Only one share can be in progress at a time (mUploading), and only one
 * recording plays at a time (mPlayingId).
 */
public class MyRecordActivity extends FragmentActivity implements OnRefreshListener<ListView>, OnClickListener {

	/**
	 * Backing list shared with the adapter; loadRecords clears and refills it in place, so the
	 * adapter keeps seeing the same reference.
	 */
	private List<Record> mRecords;
	private PullToRefreshListView mPullRefreshListView;

	private ProgressDialog mDialog;
	private EditText mEdit, mRenameEdit;
	private Button mSearchBtn;
	private PopupWindow mRenamePopup;
	private RecordListAdapter mSongListAdapter;
	private MediaPlayer mMediaPlayer;
	/**
	 * Id of the record loaded into mMediaPlayer; 0 means none, which cannot match a real record
	 * because loadRecords numbers records from 1.
	 */
	private int mPlayingId = 0;
	/**
	 * Record whose share is in progress; set by the share button and read later by convertWavToMp3
	 * and uploadAndShare, while the mUploading check keeps it from being replaced mid-share.
	 */
	private Record mRecord;
	/**
	 * Record the rename popup acts on; the popup's commit listener is created only once, so it
	 * reads this field rather than a captured parameter.
	 */
	private Record mRenameRecord;
	private boolean mUploading = false;
	/**
	 * Last upload percentage, shown in the toast when a second share is attempted.
	 */
	private int mProgress = 0;
	
	static {
        // The static block runs once, when the class is initialized, so the native library is
        // loaded before any Mp3Encoder is used.
        System.loadLibrary("mp3lame");
    }
	
	private Mp3Encoder mMp3Encoder;
	/**
	 * Byte length of the .wav being encoded, used as the denominator for the encoder's progress.
	 */
	private int mWavDataSize = 0;
	/**
	 * Path of the .mp3 for the current share; set in convertWavToMp3 and read by MyHandler when
	 * message 7 arrives.
	 */
	private String mMp3Path = "";
	/**
	 * Created during activity construction on the main thread, so work posted to it from the
	 * encoder thread runs on the main thread.
	 */
	private MyHandler mHandler = new MyHandler(this);

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_music);

		TextView headerTitle = (TextView) findViewById(R.id.headerTitle);
		headerTitle.setText("我的录音");
		
		mEdit = (EditText) findViewById(R.id.searchEdit);
		mSearchBtn = (Button) findViewById(R.id.searchBtn);
		mSearchBtn.setOnClickListener(this);

		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		mPullRefreshListView.getLoadingLayoutProxy().setPullLabel(
				getString(R.string.pull_to_refresh_pull_label));
		mPullRefreshListView.setOnRefreshListener(this);
		mPullRefreshListView.setMode(Mode.PULL_FROM_START);

		mRecords = new ArrayList<Record>();
		mSongListAdapter = new RecordListAdapter(mRecords);
		mPullRefreshListView.setAdapter(mSongListAdapter);
		// An empty key disables filtering, so the list starts with every .wav.
		loadRecords("");
		
		initPlayer();
		initMp3Encoder();
		new Backer(this);
		ShareSDK.initSDK(this);
	}

	@Override
	protected void onDestroy() {
		// Drops any queued play request (message 6) so none reaches playUrl after the player is
		// released below.
		mHandler.removeMessages(6);
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
		}
		super.onDestroy();
	}
	
	private void initMp3Encoder() {
		// The same dialog instance is reused by uploadAndShare, which changes its title and makes
		// it cancelable.
		mDialog = new ProgressDialog(this);
		mDialog.setMax(100);
		mDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mDialog.setTitle("别着急哦，分享需要时间！");
		mDialog.setCancelable(false);
		
		mMp3Encoder = new Mp3Encoder();
		mMp3Encoder.setConvertProgressListener(new ConvertProgressListener() {
			@Override
			public void onProgress(int progress) {
				// Widening to long before multiplying avoids int overflow; with mWavDataSize
				// 4,000,000 and progress 1,000,000 the bar shows 25.
				mDialog.setProgress((int) ((long) progress * 100 / mWavDataSize));
			}
			
			@Override
			public void onComplete() {
				// convert is started on a worker thread in convertWavToMp3, so completion is
				// handed to mHandler as message 7 instead of starting the upload directly.
				Message msg = new Message();
				msg.what = 7;
				mHandler.sendMessage(msg);
			}
		});
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		Date date = new Date(System.currentTimeMillis());
		String label = DateUtil.formatDate(date);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// Pulling is disabled while reloading and closeRefreshTip re-enables it; loadRecords is
		// synchronous, so the refresh finishes within this call.
		mPullRefreshListView.setMode(Mode.DISABLED);
		loadRecords("");
		closeRefreshTip();
	}

	@Override
	public void onClick(View v) {
		System.out.println("on click====:" + v.getId());
		switch (v.getId()) {
		case R.id.searchBtn:
			System.out.println("on click====:mEdit");
			String content = mEdit.getText().toString();
			// An empty search is rejected here, although loadRecords itself treats an empty key as
			// show-all.
			if (content.equals("")) {
				Toast.makeText(this, "搜索词不能为空", Toast.LENGTH_SHORT).show();
				break;
			}
			// Matches a substring of the full file name, so a key like ".wav" matches every
			// recording.
			loadRecords(mEdit.getText().toString());
		}
	}

	private void closeRefreshTip() {
		if (mPullRefreshListView.isRefreshing()) {
			mPullRefreshListView.onRefreshComplete();
		}
		mPullRefreshListView.setMode(Mode.PULL_FROM_START);
	}

	private void loadRecords(String key) {
		mRecords.clear();
		System.out.println("loadRecords");
		File path = new File(ZendaViaConsts.record_path);
		File[] files = path.listFiles();

		// listFiles() returns null when the record directory does not exist
		for (int i=0; files != null && i<files.length; i++) {
			File file = files[i];
			if (file.isFile()) {
				if (file.getName().endsWith(".wav")) {
					if (key == null || key.isEmpty() || file.getName().contains(key)) {
						Record song = new Record();
						// Ids are the position in the unfiltered directory listing plus one, so
						// they start at 1 and skip filtered-out entries; for example, files
						// [a.txt, b.wav] give b.wav id 2. The listing is reread on each load, so
						// an id holds only within one load.
						song.setId(i+1);
						song.setCreateTime(new Date(file.lastModified()));
						song.setTitle(file.getName());
						mRecords.add(song);
					}
				}
			}
		}
		mSongListAdapter.notifyDataSetChanged();
		System.out.println("loadRecords ===  end");
	}
	
	private void initPlayer() {
		try {
			mMediaPlayer = new MediaPlayer();
			mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

			// Playback starts here once the player is prepared; playUrl itself never calls
			// start().
			mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mediaPlayer) {
					mediaPlayer.start();
				}
			});

			mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mediaPlayer) {
					// findViewWithTag returns null when that row is not on screen, hence the
					// check.
					ImageButton playBtn = (ImageButton) mPullRefreshListView.findViewWithTag("listen_" + mPlayingId);
					if (playBtn != null) {
						playBtn.setImageResource(R.drawable.kaishi_03);
					}
					// With the id back at 0, the next tap on the same row takes tryMusic's
					// fresh-play branch rather than resume.
					mPlayingId = 0;
				}
			});
		} catch (Exception e) {
			Log.e("mediaPlayer", "error", e);
		}
	}

	public void playUrl(String videoUrl) {
		try {
			// reset returns the shared player to idle so a new data source can be set, whatever
			// state it was in.
			mMediaPlayer.reset();
			mMediaPlayer.setDataSource(videoUrl);// 设置数据源
			// prepare is synchronous and runs on the main thread via MyHandler; start then comes
			// from the OnPreparedListener set in initPlayer.
			mMediaPlayer.prepare();// prepare自动播放
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			onPlayFailed();
		} catch (IllegalStateException e) {
			e.printStackTrace();
			onPlayFailed();
		} catch (IOException e) {
			e.printStackTrace();
			onPlayFailed();
		}
	}

	/**
	 * By the time this runs, tryMusic has already set mPlayingId to the new record, so the lookup
	 * finds the button that was switched to the pause icon.
	 */
	private void onPlayFailed() {
		mMediaPlayer.reset();
		ImageButton playBtn = (ImageButton) mPullRefreshListView.findViewWithTag("listen_" + mPlayingId);
		if (playBtn != null) {
			playBtn.setImageResource(R.drawable.kaishi_03);
		}
		mPlayingId = 0;
	}
	
	private void tryMusic(Record record, ViewHolder viewHolder) {
		// Three cases: if the same record is playing, it is paused; if it is paused, it is
		// resumed; any other record resets the old row's icon and is queued for playback.
		if (record.getId() == mPlayingId && mMediaPlayer.isPlaying()) {//如果在播同一首歌
			mMediaPlayer.pause();
			viewHolder.playBtn.setImageResource(R.drawable.kaishi_03);
		} else if (record.getId() == mPlayingId && !mMediaPlayer.isPlaying()) {//如果暂停
			mMediaPlayer.start();
			viewHolder.playBtn.setImageResource(R.drawable.zhanting_03);
		} else {
			// Clears the icon of the previously playing row if it is visible; with mPlayingId 0 no
			// tag matches.
			ImageButton playBtn = (ImageButton) mPullRefreshListView.findViewWithTag("listen_" + mPlayingId);
			if (playBtn != null) {
				playBtn.setImageResource(R.drawable.kaishi_03);
			}
			viewHolder.playBtn.setImageResource(R.drawable.zhanting_03);
			// Play is posted rather than called, so mPlayingId below is already updated when
			// playUrl runs or fails.
			Message msg = new Message();
			msg.what = 6;
			Bundle bundle = new Bundle();
			bundle.putSerializable("song", record);
			msg.setData(bundle);
			mHandler.sendMessage(msg);
		}
		// Runs in all three branches, so pausing or resuming keeps the same id.
		mPlayingId = record.getId();
	}
	
	private void showRenamePopup(View v, final Record record) {
		// The popup and its commit listener are built on first use and reused afterwards.
		if (mRenamePopup == null) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.rename, null);
			mRenameEdit = (EditText) layout.findViewById(R.id.nameEdit);
			Button commitBtn = (Button) layout.findViewById(R.id.commitBtn);
			commitBtn.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Record record = mRenameRecord;
					String title = mRenameEdit.getText().toString();
					if (title.isEmpty()) {
						Toast.makeText(MyRecordActivity.this, "录音名字不能为空，请输入", Toast.LENGTH_SHORT).show();
					} else {
						// Paths are plain concatenation, so record_path must end with a separator.
						// For example, typing "talk" for memo.wav checks that talk.wav is absent,
						// then renames memo.wav to talk.wav and any memo.mp3 to talk.mp3.
						File newFile = new File(ZendaViaConsts.record_path +title+ ".wav");
						if (newFile != null && newFile.exists()) {
							Toast.makeText(MyRecordActivity.this, "名字已经存在，请重新输入", Toast.LENGTH_SHORT).show();
						} else {
							File oldFile = new File(ZendaViaConsts.record_path + record.getTitle());
							if (oldFile != null && oldFile.exists()) {
								oldFile.renameTo(newFile);
							}
							//重命名mp3文件
							File oldMp3File = new File(ZendaViaConsts.record_path + record.getTitle().replace(".wav", ".mp3"));
							if (oldMp3File != null && oldMp3File.exists() && oldMp3File.isFile()) {
								File newMp3File = new File(ZendaViaConsts.record_path +title+ ".mp3");
								oldMp3File.renameTo(newMp3File);
							}
							record.setTitle(title + ".wav");
							InputUtil.hideInput(mRenameEdit);
							mRenamePopup.dismiss();
							//重新加载
							loadRecords("");
						}
					}
				}
			});
			mRenamePopup = new PopupWindow(layout, 500, 400);
		}
		mRenameRecord = record;
		// Pre-fills the edit with the name minus its extension, e.g. "memo.wav" shows "memo".
		mRenameEdit.setText(record.getTitle().replace(".wav", ""));
		mRenamePopup.setFocusable(true);  
		mRenamePopup.setOutsideTouchable(true);  
		mRenamePopup.setBackgroundDrawable(new ColorDrawable(Color.argb(50, 52, 53, 55)));
		mRenamePopup.showAtLocation((View) findViewById(R.id.myMusic), Gravity.CENTER, 0, 0);
	}
	
	private void convertWavToMp3() {
		// Both paths derive from mRecord's title; for example, "memo.wav" gives "memo.mp3" in the
		// same folder.
		final String musicPath = ZendaViaConsts.record_path + mRecord.getTitle();
		mMp3Path = ZendaViaConsts.record_path + mRecord.getTitle().replace(".wav", ".mp3");
		File mp3File = new File(mMp3Path);
		// An .mp3 kept from an earlier share is uploaded directly, without re-encoding.
		if (mp3File.isFile() && mp3File.exists()) {
			uploadAndShare(mp3File);
		} else {
			File wavFile = new File(musicPath);
			if (!wavFile.exists()) {
				// Clears the share lock, since no upload will follow.
				mUploading = false;
				Toast.makeText(MyRecordActivity.this, "找不到录音文件", Toast.LENGTH_LONG).show();
				return;
			} else {
				// Stored before the worker starts so the progress listener has its denominator.
				mWavDataSize = (int)wavFile.length();
				mDialog.setProgress(0);
				mDialog.show();
				new Thread(new Runnable() {
					@Override
					public void run() {
						// Encoding runs off the main thread; the listener from initMp3Encoder
						// reports its progress and completion.
						mMp3Encoder.convert(musicPath, mMp3Path, 2, 22050, 192);
					}
				}).start();
			}
		}
	}
	
	private void uploadAndShare(File file) {
		//上传文件
		if (mDialog == null) {
			mDialog = new ProgressDialog(MyRecordActivity.this);
			mDialog.setMax(100);
			mDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			mDialog.show();
		}
		// Reuses the encoding dialog: progress is reset, it is retitled, and it is made cancelable
		// for the upload phase.
		mDialog.setProgress(0);
		mDialog.setTitle("走你！！！");
		mDialog.setCancelable(true);
		mDialog.show();
		// The server receives the .mp3 name and the key derived from the .wav title.
		final String mtitle = mRecord.getTitle().replace(".wav", ".mp3");
		final String mkey = FileUtil.getRecordKey(mRecord.getTitle());
		final File response = file;
		System.out.println("开始上传文件==============:username:"+ZendaViaModel.getInstance().getUser().getUsername()+",mtitle:"+mtitle+",mkey:"+mkey+",file:"+file.getPath()+",file size:"+file.length());
		Ion.with(MyRecordActivity.this).load("http://www.recordshare.example/mob.php")
			.uploadProgressHandler(new ProgressCallback() {
			    @Override
			    public void onProgress(long uploaded, long total) {
			    	// Example: 3,000 of 12,000 bytes uploaded gives 25.
			    	mProgress = (int) (uploaded*100/total);
			    	mDialog.setProgress(mProgress);
			    }
			})
			.setLogging("upload share file:", 3)
			.setMultipartParameter("action", "share")
			.setMultipartParameter("username", ZendaViaModel.getInstance().getUser().getUsername())
			.setMultipartParameter("mtitle", mtitle)
			.setMultipartParameter("mkey", mkey)
			.setMultipartFile("file", response)
			.asJsonObject()
			.setCallback(new FutureCallback<JsonObject>() {
			    @Override
			    public void onCompleted(Exception e, JsonObject result) {
			    	// The dialog closes on every outcome, and each branch clears mUploading so
			    	// another share can start.
			    	if (mDialog != null)
			    		mDialog.dismiss();
			        if (e != null) {
			        	mUploading = false;
			        	e.printStackTrace();
			        	System.out.println("错误222==============:"+String.valueOf(result));
			        	Toast.makeText(MyRecordActivity.this, "上传出错："+e.getMessage(), Toast.LENGTH_LONG).show();
			        } else {
			        	mUploading = false;
			        	mProgress = 0;
			        	// On code "0000", mfile (with .wav swapped for .mp3) and linkurl go to
			        	// showShare; any other code shows the server's error text.
			        	if (result.get("code").getAsString().equals("0000")) {
			        		JsonObject datas = result.get("data").getAsJsonObject();
			        		showShare(datas.get("mfile").getAsString().replace(".wav", ".mp3"), datas.get("linkurl").getAsString(),  mtitle);
			        	} else {
			        		String error = result.get("error").getAsString();
			        		System.out.println("错误111==============:"+result.toString());
			        		Toast.makeText(MyRecordActivity.this, "服务端返回错误："+error, Toast.LENGTH_LONG).show();
			        	}
			        }
			    }
			});
	}
	
	/**
	 * Opens the OnekeyShare sheet. The title link, url and site url all point to the same page
	 * built from shareUrl, and musicUrl is passed through unchanged.
	 */
	private void showShare(String musicUrl, String shareUrl, String musicTitle) {
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		// title标题
		oks.setTitle("录音分享");
		// titleUrl是标题的网络链接
		oks.setTitleUrl("http://www.recordshare.example/" + shareUrl);
		// Strips either extension for the share text, e.g. "memo.mp3" becomes "memo".
		String keyWord = musicTitle.replace(".mp3", "");
		keyWord = keyWord.replace(".wav", "");
		// text是分享文本
		oks.setText(keyWord);
		oks.setMusicUrl(musicUrl);
		// imagePath是图片的本地路径
		oks.setImagePath(ZendaViaConsts.images_path + "logo.png");
		// url是分享链接
		oks.setUrl("http://www.recordshare.example/" + shareUrl);
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl("http://www.recordshare.example/" + shareUrl);
		// 启动分享GUI
		oks.show(MyRecordActivity.this);
	}

	/**
	 * Adapter over the activity's mRecords; rows are MoveLayout views, recycled through a
	 * ViewHolder stored as the view tag.
	 */
	public class RecordListAdapter extends BaseAdapter {
		
		private LayoutInflater inflater;
		private List<Record> list;

		public RecordListAdapter(List<Record> list) {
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
			// The item id is the record id from loadRecords, not the position.
			return list.get(position).getId();
		}

		@Override
		public View getView(final int position, View convertView, final ViewGroup parent) {
			if (inflater == null) {
				inflater = LayoutInflater.from(MyRecordActivity.this);
			}
			final Record record = list.get(position);
			ViewHolder viewHolder;
			// New rows inflate my_record_item into a MoveLayout and keep their ViewHolder as the
			// tag; recycled rows reuse it.
			if (convertView == null) {
				convertView = new MoveLayout(MyRecordActivity.this);
				((MoveLayout) convertView).init(R.layout.my_record_item);
				viewHolder = new ViewHolder(convertView);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			// The tag is rewritten on every bind, so a recycled row is found by the id of the
			// record it shows now.
			viewHolder.playBtn.setTag("listen_" + record.getId());
			final ViewHolder listHolder = viewHolder;
			// Listeners are set again on every bind because they capture this position's record.
			viewHolder.playBtn.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					tryMusic(record, listHolder);
				}
			});
			viewHolder.time.setText(DateUtil.getStringFromDate(record.getCreateTime(), "yyyy-MM-dd HH:mm"));
			viewHolder.time.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					tryMusic(record, listHolder);
				}
			});
			viewHolder.title.setText(record.getTitle());
			viewHolder.title.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					tryMusic(record, listHolder);
				}
			});
			viewHolder.shareBtn.setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Only one share runs at a time; a second tap shows which recording is being
					// shared and its percentage.
					if (mUploading) {
						Toast.makeText(MyRecordActivity.this, "已有文件在分享：" + record.getTitle() + "("+mProgress+"%)", Toast.LENGTH_LONG).show();
					} else {
						mUploading = true;
						mRecord = record;
						// This first request sends only form fields, no file. On "0000" the
						// server's existing link is shared, on "0001" the file is converted and
						// uploaded, and on any other code the lock is released.
						Ion.with(MyRecordActivity.this)
							.load("http://www.recordshare.example/mob.php")
							.setLogging("check share:", 3)
							.setBodyParameter("action", "share")
							.setBodyParameter("username", ZendaViaModel.getInstance().getUser().getUsername())
							.setBodyParameter("mtitle", record.getTitle().replace(".wav", ".mp3"))
							.setBodyParameter("mkey", FileUtil.getRecordKey(record.getTitle()))
							.asJsonObject()
							.setCallback(new FutureCallback<JsonObject>() {
								@Override
								public void onCompleted(Exception e, JsonObject result) {
									if (e != null) {
										mUploading = false;
										Toast.makeText(MyRecordActivity.this, "出错了："+e.getMessage(), Toast.LENGTH_LONG).show();
									} else {
										if (result.get("code").getAsString().equals("0000")) {
											mUploading = false;
											JsonObject data = result.get("data").getAsJsonObject();
											showShare(data.get("mfile").getAsString(), data.get("linkurl").getAsString(), record.getTitle());
										} else if (result.get("code").getAsString().equals("0001")){
											// mUploading stays set here; convertWavToMp3 or the
											// upload callback clears it.
											convertWavToMp3();
										} else {
											mUploading = false;
											mProgress = 0;
											Toast.makeText(MyRecordActivity.this, "分享失败", Toast.LENGTH_LONG).show();
										}
									}
								}
							});
					}
				}
			});
			viewHolder.rename.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showRenamePopup(v, record);
				}
			});
			viewHolder.delete.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AlertDialog dialog = new AlertDialog.Builder(MyRecordActivity.this)
							.setTitle("确定删除该录音【" + record.getTitle() + "】?")
							.setPositiveButton("是",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											// Deletion requires the .wav to exist; if it is
											// missing, nothing is removed, not even a matching
											// .mp3.
											File file = new File(ZendaViaConsts.record_path+record.getTitle());
											if (file == null || !file.exists()) {
												Toast.makeText(MyRecordActivity.this, "文件不存在，无法操作", Toast.LENGTH_SHORT).show();
												return;
											}
											if (file.isFile()) {
												file.delete();
											}
											// The .mp3 with the same base name is removed as well.
											File mp3File = new File(ZendaViaConsts.record_path+record.getTitle().replace(".wav", ".mp3"));
											if (mp3File.exists() && mp3File.isFile()) {
												mp3File.delete();
											}
											loadRecords("");
										}
									})
							.setNegativeButton("否",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
										}
									}).create();
					dialog.show();
				}
			});
			return convertView;
		}
	}

	/**
	 * Caches each row's child views so findViewById runs once per row view.
	 */
	private final class ViewHolder {
		TextView title;
		TextView time;
		TextView rename;
		TextView delete;
		ImageButton playBtn;
		ImageButton shareBtn;

		public ViewHolder(View v) {
			title = (TextView) v.findViewById(R.id.title);
			time = (TextView) v.findViewById(R.id.recordTime);
			rename = (TextView) v.findViewById(R.id.rename);
			delete = (TextView) v.findViewById(R.id.delete);
			playBtn = (ImageButton) v.findViewById(R.id.playBtn);
			shareBtn = (ImageButton) v.findViewById(R.id.shareBtn);
		}
	}
	
	static class MyHandler extends Handler {
		/**
		 * The weak reference keeps queued messages from holding the activity alive.
		 */
		WeakReference<MyRecordActivity> mActivity;
		
		MyHandler(MyRecordActivity activity) {
			mActivity = new WeakReference<MyRecordActivity>(activity);
		}
		
		@Override
		public void handleMessage(Message msg) {
			// Message 6 carries the Record in its bundle, so Record must be Serializable, and
			// plays that file; message 7 uploads the file at mMp3Path once encoding is done.
			if (msg.what == 6) {
				Record song = (Record)msg.getData().get("song");
				mActivity.get().playUrl(ZendaViaConsts.record_path + song.getTitle());
			}else if (msg.what == 7) {
				mActivity.get().uploadAndShare(new File(mActivity.get().mMp3Path));
			}
		}
		
	}
	
}
