/*
 * Plays one audio or video work together with its comments, likes, follow, delete and share
 * actions, taking the audio path when workType is 0 and the video player path otherwise. onCreate
 * binds views, then initView builds the comment list and, for audio, the lyric and score pager,
 * and initData starts playback from the intent URL before loadPlayData fetches work details, liker
 * avatars, tags and the first comment page. Audio progress moves from a Timer task through the
 * main-thread handler to the seek bar, while lyric text arrives from a background thread as
 * handler message 0. Every network call stores its Disposable in a field so onDestroy can dispose
 * all nine after stopping the timer and releasing both players.
 */
package com.zendavia.mobile.ui.radio_video;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

import android.animation.ValueAnimator;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.flexbox.FlexboxLayout;
import com.kyleduo.switchbutton.SwitchButton;
import com.zendavia.mobile.R;
import com.zendavia.mobile.bean.AddPlayNumBean;
import com.zendavia.mobile.bean.CommentListBean;
import com.zendavia.mobile.bean.DeleteWorkBean;
import com.zendavia.mobile.bean.PlayCommentBean;
import com.zendavia.mobile.bean.PlayRadioVideoBean;
import com.zendavia.mobile.bean.ReplyCommentBean;
import com.zendavia.mobile.bean.SendCommentBean;
import com.zendavia.mobile.bean.StartFollowBean;
import com.zendavia.mobile.bean.WorkLikeBean;
import com.zendavia.mobile.http.ApiManager;
import com.zendavia.mobile.http.HttpCallback;
import com.zendavia.mobile.ui.base.ActionBarActivity;
import com.zendavia.mobile.ui.custom.CustomViewPagerAdapter;
import com.zendavia.mobile.ui.login.LoginActivity;
import com.zendavia.mobile.ui.mine.MineOtherMsgActivity;
import com.zendavia.mobile.util.BitmapUtils;
import com.zendavia.mobile.util.DialogUtils;
import com.zendavia.mobile.util.ImageOptions;
import com.zendavia.mobile.util.IntervalUtils;
import com.zendavia.mobile.util.KeyboardUtils;
import com.zendavia.mobile.util.NetworkUtil;
import com.zendavia.mobile.util.TimeUtils;
import com.zendavia.mobile.util.UrlUtils;
import com.zendavia.mobile.view.ActionBarView;
import com.zendavia.mobile.view.CustomImageView;
import com.zendavia.mobile.view.CustomViewPager;
import com.zendavia.mobile.view.MyEditText;
import com.zendavia.mobile.view.MyLinearLayoutManager;
import com.zendavia.mobile.view.super_video_player.MediaController;
import com.zendavia.mobile.view.super_video_player.SuperVideoPlayer;
import com.zendavia.mobile.view.super_video_player.model.VideoModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.SortedMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

/**
 * 视频, 音频播放页面
 */
public class RadioVideoPlayActivity extends ActionBarActivity implements ActionBarView.ActionBarListener, OnRefreshListener, OnLoadMoreListener, CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener, MediaPlayer.OnSeekCompleteListener, ReplyListener {
	/**
	 * Bundle key that carries the downloaded lyric text from the lyric thread to handler message
	 * 0.
	 */
	private static final String KEY_SONG_WORD = "SONG_WORD_KEY";
	@BindView(R.id.actionbar)
	ActionBarView actionbar;
	/**
	 * Scroll view inside the lyric page; initView sets it only for audio works, so it stays null
	 * for video.
	 */
	private ScrollView wordScroll;
	@BindView(R.id.iv_focus_avatar)
	CustomImageView ivFocusAvatar;
	@BindView(R.id.iv_focus)
	ImageView ivFocus;
	@BindView(R.id.fl_focus)
	FrameLayout flFocus;
	@BindView(R.id.iv_delete_work)
	ImageView ivDeleteWork;
	@BindView(R.id.tv_like_num)
	TextView tvLikeNum;
	@BindView(R.id.tv_work_desc)
	TextView tvWorkDesc;
	@BindView(R.id.fbl_activity_label)
	FlexboxLayout fblActivityLabel;
	@BindView(R.id.tv_activity_name)
	TextView tvActivityName;
	@BindView(R.id.super_video_player)
	SuperVideoPlayer mSuperVideoPlayer;
	/**
	 * Container of the audio controls, made visible by initData only for audio works.
	 */
	@BindView(R.id.fl_radio)
	FrameLayout flRadio;
	@BindView(R.id.iv_play)
	ImageView ivPlay;
	@BindView(R.id.slider_radio)
	SeekBar sliderRadio;
	@BindView(R.id.tv_play_time)
	TextView tvPlayTime;
	@BindView(R.id.pb_radio_loading)
	ProgressBar pbRadioLoading;
	@BindView(R.id.sb_word_spectrum)
	SwitchButton sbWordSpectrum;
	@BindView(R.id.vp_word_spectrum)
	CustomViewPager vpWordSpectrum;
	@BindView(R.id.tv_all_time)
	TextView tvAllTime;
	@BindView(R.id.layout_player)
	FrameLayout layoutPlayer;
	@BindView(R.id.ll_avatars)
	LinearLayout llAvatars;
	@BindView(R.id.rcv_comment)
	RecyclerView rcvComment;
	@BindView(R.id.sv_parent)
	ScrollView svParent;
	@BindView(R.id.lottie_view_like)
	LottieAnimationView lottieViewLike;
	@BindView(R.id.refresh_layout)
	SmartRefreshLayout refreshLayout;
	@BindView(R.id.tv_comment_num)
	TextView tvCommentNum;
	@BindView(R.id.rl_radio_video_layout)
	RelativeLayout rlRadioVideoLayout;
	@BindView(R.id.et_comment)
	MyEditText etComment;
	@BindView(R.id.pb_load)
	ProgressBar pbLoad;
	@BindView(R.id.ll_bottom_comment)
	LinearLayout llBottomComment;
	@BindView(R.id.ll_center_like)
	LinearLayout llCenterLike;
	@BindView(R.id.ll_center_desc)
	LinearLayout llCenterDesc;
	@BindView(R.id.ll_right_handle)
	LinearLayout llRightHandle;
	@BindView(R.id.ll_center_comment_title)
	LinearLayout llCenterCommentTitle;
	@BindView(R.id.rl_bottom_comment_list)
	RelativeLayout rlBottomCommentList;
	/**
	 * Request code for the author profile screen; onActivityResult reads RELATION_TYPE from its
	 * result to redraw the follow and delete buttons.
	 */
	private static final int REQUEST_RELATION = 801;
	/**
	 * Dialog shown while a comment or reply is being sent, dismissed 500 ms after that request
	 * finishes.
	 */
	private ProgressDialog sendingDialog = null;
	private PopupWindow popupWindow;
	/**
	 * Share callbacks that toast the outcome and log an analytics event tagged with the
	 * destination, any failure reason and whether the work is audio or video; any platform other
	 * than WEIXIN gets the second destination label.
	 */
	private UMShareListener shareListener = new UMShareListener() {
		@Override
		public void onCancel(SHARE_MEDIA platform) {
			showToast("取消分享");
			HashMap<String, String> map = new HashMap<>();
			map.put("分享去向", platform == SHARE_MEDIA.WEIXIN ? "微信" : "朋友圈");
			map.put("失败原因", "用户取消");
			map.put("作品类型", isAudioWork() ? "音频作品" : "视频作品");
			MobclickAgent.onEvent(context, "3_4ShareWorkFail", map);
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			showToast("分享失败");
			HashMap<String, String> map = new HashMap<>();
			map.put("分享去向", platform == SHARE_MEDIA.WEIXIN ? "微信" : "朋友圈");
			map.put("失败原因", t.toString());
			map.put("作品类型", isAudioWork() ? "音频作品" : "视频作品");
			MobclickAgent.onEvent(context, "3_4ShareWorkFail", map);
		}

		@Override
		public void onResult(SHARE_MEDIA platform) {
			showToast("分享成功");
			HashMap<String, String> map = new HashMap<>();
			map.put("分享去向", platform == SHARE_MEDIA.WEIXIN ? "微信" : "朋友圈");
			map.put("作品类型", isAudioWork() ? "音频作品" : "视频作品");
			MobclickAgent.onEvent(context, "3_3ShareWorkSuccess", map);
		}

		@Override
		public void onStart(SHARE_MEDIA share_media) {
			showToast("正在准备分享...");
		}
	};
	private PhotoView photoView;
	/**
	 * False only while audio is being prepared, so togglePlay refuses to start until onPrepared
	 * sets it back to true; video works leave it at its initial true.
	 */
	public boolean isReady = true;
	private String workId;
	/**
	 * 0 selects the audio path; initView reads it from the intent with a default of 1 and
	 * loadPlayData may overwrite it from the server.
	 */
	private int workType;
	/**
	 * Title used in the share text and action bar until loadPlayData replaces it with the song or
	 * work name.
	 */
	private String workName = "作品名称";
	private String userId;
	private String nickname;
	private String avatarUrl;
	/**
	 * Media URL from the intent; loadPlayData only takes the server URL and starts playback when
	 * this one is not http or https, so the player is started from just one of the two sources.
	 */
	private String workUrl;
	/**
	 * Total shown in the comment header; set from the work's comment_num and increased locally
	 * after each successful send.
	 */
	private int commentCount = 0;
	private SuperVideoPlayer.VideoPlayCallback videoCallback = new SuperVideoPlayer.VideoPlayCallback() {
		// Releases and hides the player, then returns to portrait if landscape had been requested.
		@Override
		public void onCloseVideo() {
			mSuperVideoPlayer.release();
			mSuperVideoPlayer.setVisibility(View.GONE);
			exitFullScreen();
		}

		@Override
		public void onOrientationChange() {
			// 设置横竖屏显示
			if (isLandscape()) {
				// Going back to portrait passes false, which restores the action bar, like,
				// description and comment sections; going landscape passes true to hide them and
				// lock the controller.
				setControlsVisible(false);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				mSuperVideoPlayer.setPageType(MediaController.PageType.SHRINK);
			} else {
				setControlsVisible(true);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				mSuperVideoPlayer.setPageType(MediaController.PageType.EXPAND);
			}
		}

		// Each completed video playback reports one play to the server.
		@Override
		public void onComplete() {
			addPlayNum();
			showToast("播放完毕");
		}

		// In landscape the back control only leaves full screen; in portrait it closes the page.
		@Override
		public void onBack() {
			if (isLandscape()) {
				exitFullScreen();
			} else {
				finish();
			}
		}

		@Override
		public void onDataEvent(VideoModel videoModel) {

		}
	};
	/**
	 * Main-thread handler: message 0 carries lyric text in its Bundle, message 1 is a progress
	 * tick copying the player position in milliseconds to the seek bar and time label. It is
	 * nulled in onDestroy, which is why code posting to it checks for null first.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					Bundle bundle = msg.getData();
					lyricText.setText(bundle.getString(KEY_SONG_WORD));
					break;
				case 1:
					// Ticks are ignored when the player is gone or paused, so the slider keeps its
					// last position.
					if (mediaPlayer != null && mediaPlayer.isPlaying()) {
						sliderRadio.setProgress(mediaPlayer.getCurrentPosition());
						// Progress is in milliseconds; a position of 65000 is divided to 65
						// seconds before formatting.
						tvPlayTime.setText(TimeUtils.formatClock(sliderRadio.getProgress() / 1000));
					}
					break;
			}
		}
	};
	/**
	 * Runs progressTask once per second after audio is prepared; cancelled and nulled in
	 * onDestroy.
	 */
	private Timer playTimer = new Timer();
	/**
	 * Set when lyric text or score images arrive; together with hasOtherContent it decides whether
	 * the lyric/score switch stays visible.
	 */
	private boolean hasLyricOrSpectrum = false;
	private boolean hasOtherContent = false;
	/**
	 * Guards prepareAudio so the MediaPlayer is reset and given a data source only once per page.
	 */
	private boolean isPrepareStarted = false;
	/**
	 * -1 before any playback, then statePlaying or statePaused; isPlaybackEnded uses it to tell a
	 * real completion from a player that never started.
	 */
	private int playState = -1;
	private int statePlaying = 0;
	private int statePaused = 1;
	private List<CommentListBean> commentList;
	private RadioVideoPlayAdapter commentAdapter;
	private boolean hasReportedWork = false;
	private boolean isLiked = false;
	private boolean isFirstLoad = true;
	private Disposable playRadioDisposable;
	/**
	 * Next comment page to request: 2 once loadPlayData delivered the first page, then advanced by
	 * loadComments until the last page.
	 */
	private int page = 1;
	private static final String PAGE_SIZE = "12";
	/**
	 * True while the user drags the slider, so timer ticks do not move it under the finger.
	 */
	private boolean isSeeking = false;
	/**
	 * Runs on the Timer thread, so it only posts message 1 rather than touching views itself.
	 */
	private TimerTask progressTask = new TimerTask() {
		@Override
		public void run() {
			if (isSeeking) {
				return;
			}
			handler.sendEmptyMessage(1);
		}
	};
	private Disposable likeDisposable;
	private Disposable addPlayNumDisposable;
	private Disposable followDisposable;
	/**
	 * Mirrors the last argument given to setControlsVisible.
	 */
	private boolean fullScreenShown = false;
	private boolean isPlaying = false;
	private LinearLayout spectrumLayout;
	private TextView lyricText;
	private MediaPlayer mediaPlayer;
	private Disposable cancelLikeDisposable;
	/**
	 * Counts fallback retries in shareMiniProgram; share resets it to 0 for each new share.
	 */
	private int shareRetryCount = 0;
	private Disposable deleteDisposable;
	private Disposable commentsDisposable;
	private Disposable sendCommentDisposable;
	private Disposable replyDisposable;
	/**
	 * Comment chosen in onReply; sendComment sends to it when the text contains the reply marker.
	 */
	private String replyCommentId;
	/**
	 * Thumbnail of the current share attempt; each retry replaces it with the app logo.
	 */
	private UMImage shareImage;

	/**
	 * Shows a downloaded score image full screen in a popup that is built once and reused; tapping
	 * the image dismisses the popup.
	 */
	private void showPhotoPopup(String imgPath) {
		if (TextUtils.isEmpty(imgPath)) {
			showToast("图片不存在");
			return;
		}
		// The popup and its PhotoView are created lazily on first use and kept for later calls.
		if (popupWindow == null) {
			View popupView = inflateView(R.layout.pic_single_activity);
			photoView = popupView.findViewById(R.id.iv);
			photoView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (popupWindow != null && popupWindow.isShowing()) {
						popupWindow.dismiss();
					}
				}
			});
			popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
			popupWindow.setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));
		}
		popupWindow.setClippingEnabled(false);
		popupWindow.showAtLocation(actionbar, Gravity.START | Gravity.TOP, 0, 0);
		File file = new File(imgPath);
		if (!file.exists() || photoView == null) {
			showToast("图片不存在");
			return;
		}
		Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
		photoView.setImageBitmap(bitmap);
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) photoView.getLayoutParams();
		if (layoutParams != null) {
			int imageHeight = bitmap.getHeight();
			int imageWeight = bitmap.getWidth();
			// Height scales the screen height by the bitmap's height-to-width ratio: a bitmap 600
			// high and 800 wide on a screen 1920 pixels high gets 600 / 800 * 1920 = 1440.
			layoutParams.height = (int) (imageHeight * 1.0 / imageWeight * getScreenHeight());
			layoutParams.gravity = Gravity.CENTER;
			photoView.setLayoutParams(layoutParams);
		}
	}

	/**
	 * 播放视频
	 */
	private void playVideo(String url, String picUrl) {
		// Only http or https URLs start playback; otherwise nothing happens here and loadPlayData
		// can start it later with the server URL.
		if (UrlUtils.isHttpOrHttpsUrl(url)) {
			playVideoUrl(url);
		}
	}

	/**
	 * 取消点赞
	 */
	private void cancelLike() {
		ApiManager.getInstance().unlikeWork(String.valueOf(workType), workId, new HttpCallback<WorkLikeBean>() {
			@Override
			protected void onSubscribed(Disposable d) {
				cancelLikeDisposable = d;
			}

			@Override
			protected void onFailure(String error) {
				showToast(error);
			}

			@Override
			public void onSuccess(@NonNull WorkLikeBean resultBean) {
				// On success the visible count drops by one, clamped at 0, before
				// loadPlayData(false) refreshes likes and relation without reloading the work.
				if (resultBean.getCode() == 200) {
					showToast("取消点赞成功");
					try {
						// The count is parsed back from the label text; non-numeric text is only
						// logged and leaves the label unchanged.
						int count = Integer.parseInt(getTextTrimmed(tvLikeNum)) - 1;
						count = count < 0 ? 0 : count;
						tvLikeNum.setText(String.valueOf(count));
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					// 刷新数据
					loadPlayData(false);
				} else if (resultBean.getCode() == 401) {
					// Code 401 opens the login screen; any other non-200 code only shows a toast.
					LoginActivity.launch(context, 17);
					showToast("请前往登录");
				} else {
					showToast("取消点赞失败，请稍候再尝试");
				}
			}
		});
	}

	/**
	 * 上报作品的播放次数
	 */
	private void addPlayNum() {
		// Returns without reporting when attached is false, so a completion after detaching starts
		// no request.
		if (!attached) {
			return;
		}
		// Always reports a count of "1"; success and failure are both ignored.
		ApiManager.getInstance().addPlayNum(String.valueOf(workType), workId, "1", new HttpCallback<AddPlayNumBean>() {

			@Override
			protected void onSubscribed(Disposable d) {
				addPlayNumDisposable = d;
			}

			@Override
			protected void onFailure(String error) {
			}

			@Override
			public void onSuccess(@NonNull AddPlayNumBean resultBean) {
			}
		});
	}

	/**
	 * True only when the player is not playing and playback was started at least once (playState 0
	 * or 1); the initial -1 makes a completion before any start be ignored.
	 */
	private boolean isPlaybackEnded() {
		return !mediaPlayer.isPlaying() && (playState == statePlaying || playState == statePaused);
	}

	/**
	 * 切换 关注 & 删除按钮
	 */
	private void updateFocusButtons(String relationType) {
		// Relation "5" hides the follow area and shows the delete button; "2" or "4" show the
		// author avatar without the follow icon; any other value, including null, shows both
		// avatar and icon.
		if (TextUtils.equals(relationType, "5")) {
			flFocus.setVisibility(View.GONE);
			ivDeleteWork.setVisibility(View.VISIBLE);
		} else {
			if (TextUtils.equals(relationType, "2") || TextUtils.equals(relationType, "4")) {
				flFocus.setVisibility(View.VISIBLE);
				ivFocus.setVisibility(View.GONE);
			} else {
				flFocus.setVisibility(View.VISIBLE);
				ivFocus.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 关注用户
	 */
	private void follow() {
		// A selected follow icon ends the call before any request is made.
		if (ivFocus.isSelected()) {
			return;
		}
		ApiManager.getInstance().startFollow(userId, new HttpCallback<StartFollowBean>() {
			@Override
			protected void onSubscribed(Disposable d) {
				followDisposable = d;
			}

			@Override
			protected void onFailure(String error) {
				showToast(error);
			}

			@Override
			public void onSuccess(@NonNull StartFollowBean resultBean) {
				if (resultBean.getCode() == 200) {
					// After a successful follow the page data reloads without work info, and the
					// icon is hidden at once instead of waiting for that reload.
					loadPlayData(false);
					showToast("关注成功");
					ivFocus.setVisibility(View.GONE);
					MobclickAgent.onEvent(context, "3_2ClickFocus");
				} else if (resultBean.getCode() == 401) {
					LoginActivity.launch(context, 17);
					showToast("请前往登录");
				} else {
					showToast(resultBean.getMessage());
				}
			}
		});
	}

	/**
	 * 加载音视频播放数据
	 *
	 * @param isWorkNeeded 是否需要加载作品信息
	 */
	private void loadPlayData(final boolean isWorkNeeded) {
		// Every caller gets likers, activity, tags, first comments, like state and relation; work
		// details and media start only when isWorkNeeded is true, as on create and
		// pull-to-refresh.
		ApiManager.getInstance().getPlayRadioVideo(String.valueOf(workType), workId, PAGE_SIZE, new HttpCallback<PlayRadioVideoBean>() {

			@Override
			protected void onSubscribed(Disposable d) {
				playRadioDisposable = d;
			}

			@Override
			protected void onFinish() {
				super.onFinish();
				// Ends the pull-to-refresh animation with a 1000 ms delay.
				if (refreshLayout != null) {
					refreshLayout.finishRefresh(1000);
				}
			}

			@Override
			protected void onFailure(String error) {
				showToast(error);
			}

			@Override
			public void onSuccess(@NonNull PlayRadioVideoBean resultBean) {
				if (resultBean.getCode() == 200) {
					// Page and comment list are reset first, so a 200 with no data stops here with
					// the list already emptied.
					page = 1;
					commentList.clear();
					final PlayRadioVideoBean.DataBean data = resultBean.getData();
					if (data == null) {
						return;
					}
					// 点赞用户
					PlayRadioVideoBean.DataBean.LikePageBean likePage = data.getLikePage();
					if (likePage != null) {
						List<PlayRadioVideoBean.DataBean.LikePageBean.ListBeanX> list = likePage.getList();
						// Old liker avatars are removed whenever a like page is present, even if
						// its list turns out empty.
						llAvatars.removeAllViews();
						if (list != null && list.size() > 0) {
							final int space = dpToPx(6);
							int size = dpToPx(36);
							for (int i = 0; i < list.size(); i++) {
								final PlayRadioVideoBean.DataBean.LikePageBean.ListBeanX user = list.get(i);
								if (user == null) {
									continue;
								}
								CustomImageView img = new CustomImageView(context);
								img.setShapeType(CustomImageView.SHAPE_CIRCLE);
								img.setImageResource(R.drawable.global_default_avatar);
								img.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										MineOtherMsgActivity.startWithOrigin(context, String.valueOf(user.getUser_id()), "已点赞列表_小头像");
									}
								});
								// Avatar images load only while attached and with a context;
								// otherwise the default avatar resource stays.
								if (attached && context != null) {
									com.bumptech.glide.Glide.with(context)
											.setDefaultRequestOptions(ImageOptions.create(R.drawable.global_default_avatar, R.drawable.global_default_avatar))
											.load(user.getUser_avatar_url())
											.into(img);
								}
								llAvatars.addView(img);
								// Params are read after addView because the parent LinearLayout
								// supplies default LayoutParams at that point; each avatar becomes
								// a 36 dp square with a 6 dp right gap.
								LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) img.getLayoutParams();
								if (layoutParams != null) {
									layoutParams.rightMargin = space;
									layoutParams.width = size;
									layoutParams.height = size;
									img.setLayoutParams(layoutParams);
								}
							}
						}
					}
					// 参赛活动
					tvActivityName.setVisibility(View.GONE);
					// The activity label is hidden first and reappears, wrapped in # marks, only
					// when the data names an activity.
					PlayRadioVideoBean.DataBean.ActivityBean activity = data.getActivity();
					if (activity != null) {
						tvActivityName.setVisibility(View.VISIBLE);
						tvActivityName.setText("#" + activity.getName() + "#");
					}
					// 活动标签
					List<PlayRadioVideoBean.DataBean.RankTagListBean> rankTagList = data.getRankTagList();
					// Existing tags are cleared only when a new non-empty tag list arrives; an
					// empty or missing list keeps the previous tags on screen.
					if (rankTagList != null && rankTagList.size() > 0) {
						if (fblActivityLabel.getChildCount() > 0) {
							fblActivityLabel.removeAllViews();
						}
						int padding = dpToPx(6);
						int paddingH = dpToPx(2);
						for (int i = 0; i < rankTagList.size(); i++) {
							final PlayRadioVideoBean.DataBean.RankTagListBean bean = rankTagList.get(i);
							if (bean == null) {
								continue;
							}
							TextView tag = new TextView(context);
							tag.setTextSize(12);
							setTextColorRes(tag, R.color.pink);
							tag.setGravity(Gravity.CENTER);
							tag.setSelected(false);
							tag.setPadding(padding, paddingH, padding, paddingH);
							tag.setText(bean.getName());
							tag.setBackground(getDrawableCompat(R.drawable.round_border_pink_bg));
							fblActivityLabel.addView(tag);
						}
					}
					// 首次加载评论
					final PlayRadioVideoBean.DataBean.CommentPageBean commentPage = data.getCommentPage();
					if (commentPage != null) {
						final List<CommentListBean> list = commentPage.getList();
						// The first comment page comes with the play data, so page jumps to 2 and
						// load-more stays on; an empty first page leaves page at 1 and turns
						// load-more off.
						if (list != null && list.size() > 0) {
							page = 2;
							commentList.addAll(list);
							commentAdapter.setData(commentList);
							if (refreshLayout != null) {
								refreshLayout.setEnableLoadMore(true);
							}
						} else {
							page = 1;
							if (refreshLayout != null) {
								refreshLayout.setEnableLoadMore(false);
							}
						}
					}
					// isLiked follows the server on every load, but the heart animation is set to
					// its end frame only on the first load; later toggles animate it in
					// onViewClicked.
					isLiked = data.isHasLike();
					if (isFirstLoad && isLiked) {
						// 首次加载, 已经点赞
						lottieViewLike.setProgress(1.0f);
					}
					isFirstLoad = false;
					updateLikeColor(isLiked);
					updateFocusButtons(data.getRelation_type());
					if (isWorkNeeded) {
						final PlayRadioVideoBean.DataBean.WorkBean work = data.getWork();
						if (work != null) {
							nickname = work.getUser_nickname();
							userId = String.valueOf(work.getUser_id());
							// workType can change here from the intent value, which switches the
							// audio/video branch below and every later isAudioWork check.
							workType = work.getWork_type();
							String workDesc = work.getDescription();
							if (!TextUtils.isEmpty(workDesc)) {
								tvWorkDesc.setText(workDesc);
								tvWorkDesc.setVisibility(View.VISIBLE);
							} else {
								tvWorkDesc.setVisibility(View.GONE);
							}
							avatarUrl = work.getUser_avatar_url();
							if (attached && (UrlUtils.isHttpOrHttpsUrl(avatarUrl))) {
								com.bumptech.glide.Glide.with(context)
										.setDefaultRequestOptions(ImageOptions.create(R.drawable.global_default_avatar, R.drawable.global_default_avatar))
										.load(avatarUrl)
										.into(ivFocusAvatar);
							}
							// Audio is prepared from the server URL only when the intent gave no
							// http/https URL; prepareAudio's own guard also limits it to one
							// preparation.
							if (isAudioWork()) {
								if (!UrlUtils.isHttpOrHttpsUrl(workUrl)) {
									workUrl = work.getWork_url();
									prepareAudio(workUrl);
								}
								workName = work.getSong_name();
								// 更新歌词
								final String lyricUrl = work.getSong_lyric_url();
								if (UrlUtils.isHttpOrHttpsUrl(lyricUrl)) {
									// Lyrics download on a thread at background priority and come
									// back to the UI through handler message 0.
									new Thread(new Runnable() { // 加载歌词
										public void run() {
											android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
											InputStream fin = null;
											InputStreamReader in = null;
											BufferedReader reader = null;
											try {
												// The lyric file is read as GBK and rebuilt with a
												// newline after every line, so text without a
												// trailing newline gains one.
												fin = new URL(lyricUrl).openConnection().getInputStream();
												in = new InputStreamReader(fin, "GBK");
												reader = new BufferedReader(in);
												StringBuilder stringBuilder = new StringBuilder();
												String line = null;
												while ((line = reader.readLine()) != null) {
													stringBuilder.append(line);
													stringBuilder.append("\n");
												}
												Message message = Message.obtain();
												Bundle bundle = new Bundle();
												// An empty download posts a placeholder text instead
												// and leaves hasLyricOrSpectrum unchanged.
												if (TextUtils.isEmpty(stringBuilder.toString())) {
													bundle.putString(KEY_SONG_WORD, "暂无歌词");
												} else {
													hasLyricOrSpectrum = true;
													bundle.putString(KEY_SONG_WORD, stringBuilder.toString());
												}
												message.setData(bundle);
												message.what = 0;
												// handler is nulled in onDestroy, so a download
												// finishing after the page closed posts nothing.
												if (handler != null) {
													handler.sendMessage(message);
												}
											} catch (MalformedURLException e) {
												e.printStackTrace();
											} catch (IOException e) {
												e.printStackTrace();
											} finally {
												// Each stream is closed in its own try block so one
												// failing close does not skip the others.
												if (fin != null) {
													try {
														fin.close();
													} catch (IOException e) {
														e.printStackTrace();
													}
												}
												if (in != null) {
													try {
														in.close();
													} catch (IOException e) {
														e.printStackTrace();
													}
												}
												if (reader != null) {
													try {
														reader.close();
													} catch (IOException e) {
														e.printStackTrace();
													}
												}
											}

										}
									}).start();
								}
								// 曲谱图片
								final String imgUrl = work.getSong_score_url();
								if (!TextUtils.isEmpty(imgUrl)) {
									// The score field is a comma-separated list of image URLs;
									// blank entries are skipped.
									String[] imgPath = imgUrl.split(",");
									if (imgPath.length > 0) {
										hasLyricOrSpectrum = true;
										spectrumLayout.removeAllViews();
										// A TreeMap keyed by URL orders the images by URL text and
										// collapses duplicates: "b.jpg,a.jpg,b.jpg" adds two
										// images, a.jpg first.
										SortedMap<String, ImageView> imgMap = new TreeMap<>();
										int height = 200;
										int width = 180;
										for (int i = 0; i < imgPath.length; i++) {
											if (!TextUtils.isEmpty(imgPath[i])) {
												final ImageView scoreImage = new ImageView(context);
												scoreImage.setScaleType(ImageView.ScaleType.FIT_XY);
												if (attached) {
													// Glide downloads each image as a file with a 180 by
													// 200 dp override; the listener makes a tap open
													// that file in the photo popup, and the target
													// decodes it into the view.
													com.bumptech.glide.request.RequestOptions options = com.bumptech.glide.request.RequestOptions.centerCropTransform().override(dpToPx(width), dpToPx(height));
													com.bumptech.glide.Glide.with(context).setDefaultRequestOptions(options).asFile().apply(options).listener(new RequestListener<File>() {
														@Override
														public boolean onResourceReady(final File resource,
																		 Object model,
																		 Target<File> target, com.bumptech.glide.load.DataSource dataSource,
																		 boolean isFirstResource) {
															scoreImage.setOnClickListener(new View.OnClickListener() {
																@Override
																public void onClick(View v) {
																	showPhotoPopup(resource.getAbsolutePath());
																}
															});
															return false;
														}

														@Override
														public boolean onLoadFailed(@Nullable GlideException e,
																		 Object model,
																		 Target<File> target, boolean isFirstResource) {
															return false;
														}
													}).load(imgPath[i]).into(new SimpleTarget<File>() {
														@Override
														public void onResourceReady(File resource, com.bumptech.glide.request.transition.Transition<? super File> transition) {
															Bitmap bmp = BitmapUtils.decodeFile(resource.getAbsolutePath());
															scoreImage.setImageBitmap(bmp);
														}
													});
												}
												imgMap.put(imgPath[i], scoreImage);
											}
										}
										for (final ImageView img : imgMap.values()) {
											spectrumLayout.addView(img);
											LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) img.getLayoutParams();
											// Each score image fills the pager height with a 10 dp
											// right gap; its width is set after layout, once the
											// real height is known.
											layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
											layoutParams.rightMargin = dpToPx(10);
											layoutParams.gravity = Gravity.LEFT;
											img.setLayoutParams(layoutParams);
											img.post(new Runnable() {
												@Override
												public void run() {
													LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) img.getLayoutParams();
													int imageHeight = img.getHeight();
													if (imageHeight > 0) {
														// Width = screenHeight / screenWidth * imageHeight *
														// 1.4; an image 400 pixels high on a 1080 by 1920
														// screen gets 1920 / 1080 * 400 * 1.4, about 995.
														layoutParams.width = (int) (getScreenHeight() * 1.0 / getScreenWidth() * imageHeight * 1.4);
														img.setLayoutParams(layoutParams);
													}
												}
											});
										}
									}
								}
							} else {
								// 显示视频
								if (!UrlUtils.isHttpOrHttpsUrl(workUrl)) {
									// Video starts from the server URL only when the intent had no
									// usable one; otherwise playback already began in initData.
									workUrl = work.getWork_url();
									playVideo(workUrl, work.getCover_url());
								}
								workName = work.getWork_name();
								if (mSuperVideoPlayer != null) {
									mSuperVideoPlayer.setTitle(workName);
								}
							}
							// The lyric/score switch is hidden when neither flag is set at this
							// point; the lyric thread may still set its flag later.
							if (hasLyricOrSpectrum || hasOtherContent) {
								// 有歌词、乐谱或其他内容时才显示歌词/乐谱切换开关
							} else {
								sbWordSpectrum.setVisibility(View.GONE);
							}
							// The view analytics event is sent once per activity instance, not on
							// each refresh.
							if (!hasReportedWork) {
								hasReportedWork = true;
								HashMap<String, String> map = new HashMap<>();
								map.put("作品类型", isAudioWork() ? "音频作品" : "视频作品");
								MobclickAgent.onEvent(context, "2_1ClickMediaWorkToSee", map);
							}
							// The action bar title switches from the default text to the song or
							// work name.
							actionbar.setCenterText(workName, getColorSafe(R.color.pink));
							tvLikeNum.setText(String.valueOf(work.getLike_num()));
							commentCount = work.getComment_num();
							tvCommentNum.setText("（共 " + commentCount + " 条）");
						}
					}
				} else if (resultBean.getCode() == 401) {
					LoginActivity.launch(context, 17);
					showToast("请前往登录");
				} else {
					showToast(resultBean.getMessage());
				}
			}
		});
	}

	/**
	 * Reads the work id and URL from the intent and starts playback before any server data, then
	 * requests full play data. For audio it creates the MediaPlayer before prepareAudio, which
	 * needs it, and blocks play with isReady until preparation ends.
	 */
	private void initData() {
		workId = getIntent().getStringExtra("WORK_ID");
		workUrl = getIntent().getStringExtra("WORK_URL");
		if (isAudioWork()) {
			mediaPlayer = new MediaPlayer();
			prepareAudio(workUrl);
			pbRadioLoading.setVisibility(View.VISIBLE);
			isReady = false;
			flRadio.setVisibility(View.VISIBLE);
			// Touching the outer scroll view allows interception again, while touching the lyric
			// scroll view disallows it, so the lyrics scroll on their own inside the page.
			svParent.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (wordScroll != null && wordScroll.getParent() != null) {
						wordScroll.getParent().requestDisallowInterceptTouchEvent(false);
					}
					return false;
				}
			});
			if (wordScroll != null) {
				wordScroll.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (v.getParent() != null) {
							v.getParent().requestDisallowInterceptTouchEvent(true);
						}
						return false;
					}
				});
			}
		} else {
			String picUrl = getIntent().getStringExtra("WORK_PIC_URL");
			flRadio.setVisibility(View.GONE);
			layoutPlayer.setVisibility(View.VISIBLE);
			playVideo(workUrl, picUrl);
		}
		loadPlayData(true);
	}

	/**
	 * Has to run before initData: it sets workType, the comment list and adapter, and for audio
	 * the lyric and score views that initData and loadPlayData use.
	 */
	private void initView() {
		// A missing WORK_TYPE extra defaults to 1, so such a launch takes the video path until
		// loadPlayData reports the real type.
		workType = getIntent().getIntExtra("WORK_TYPE", 1);
		isFirstLoad = true;
		nickname = getStringSafe(R.string.default_name);
		commentList = new ArrayList<>();
		commentAdapter = new RadioVideoPlayAdapter(context, commentList, com.bumptech.glide.Glide.with(context));
		rcvComment.setAdapter(commentAdapter);
		commentAdapter.setOnReplyListener(this);
		// Vertical scrolling of the comment list is turned off so the outer scroll view and
		// refresh layout move the whole page.
		rcvComment.setLayoutManager(new MyLinearLayoutManager(context) {
			@Override
			public boolean canScrollVertically() {
				// RecyclerView需要禁止自己的滑动
				return false;
			}
		});
		rcvComment.addItemDecoration(new DefaultItemDecoration(getColorSafe(R.color.divider)));
		rcvComment.setNestedScrollingEnabled(false);
		if (isAudioWork()) {
			// Pager page 0 holds the lyric text and page 1 the score images; the switch flips
			// between them.
			List<View> viewList = new ArrayList<>();
			View wordView = inflateView(R.layout.viewpager_word);
			lyricText = wordView.findViewById(R.id.tv_word);
			wordScroll = wordView.findViewById(R.id.sv_word);
			viewList.add(wordView);
			View spectrumView = inflateView(R.layout.viewpager_spectrum);
			spectrumLayout = spectrumView.findViewById(R.id.ll_spectrum_layout);
			viewList.add(spectrumView);
			CustomViewPagerAdapter viewPagerAdapter = new CustomViewPagerAdapter(viewList);
			vpWordSpectrum.setAdapter(viewPagerAdapter);
			vpWordSpectrum.setCurrentItem(0);
			sbWordSpectrum.setOnCheckedChangeListener(this);
			sliderRadio.setOnSeekBarChangeListener(this);
		} else {
			mSuperVideoPlayer.setVideoPlayCallback(videoCallback);
		}
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setOnLoadMoreListener(this);
		refreshLayout.setEnableAutoLoadMore(true);
		refreshLayout.setEnableLoadMore(true);
		// Watches the comment box so that a backspace into a reply prefix clears the whole prefix
		// at once.
		TextWatcher textWatcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				lastInputText = charSequence.toString();
			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				if (editable == null) {
					return;
				}
				// When the text shrinks and the previous text ended with the U+FEFF marker, the
				// field is emptied: backspacing one marker off "@nick：" plus two markers clears
				// the box. Deleting all the way to empty is left alone.
				if (!TextUtils.isEmpty(editable.toString()) && editable.toString().length() < lastInputLength) {
					if (lastInputText.endsWith("\uFEFF")) {
						etComment.setText("");
					}
				}
				lastInputLength = editable.toString().length();
			}
		};
		etComment.addTextChangedListener(textWatcher);
	}

	/**
	 * Length after the previous edit, compared in afterTextChanged to detect a deletion.
	 */
	private int lastInputLength;
	private String lastInputText;

	/**
	 * Checks the orientation this page requested, not the current configuration.
	 */
	private boolean isLandscape() {
		return getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
	}

	/**
	 * workType 0 is audio; every other value is handled as video.
	 */
	private boolean isAudioWork() {
		return workType == 0;
	}

	/**
	 * 点赞
	 */
	private void likeWork() {
		ApiManager.getInstance().likeWork(String.valueOf(workType), workId, new HttpCallback<WorkLikeBean>() {
			@Override
			protected void onSubscribed(Disposable d) {
				likeDisposable = d;
			}

			@Override
			protected void onFailure(String error) {
				showToast(error);
			}

			@Override
			public void onSuccess(@NonNull WorkLikeBean resultBean) {
				if (resultBean.getCode() == 200) {
					showToast("点赞成功");
					try {
						// Adds one to the count parsed from the label; non-numeric text is only
						// logged and leaves the label unchanged.
						int count = Integer.parseInt(getTextTrimmed(tvLikeNum)) + 1;
						tvLikeNum.setText(String.valueOf(count));
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					// 刷新数据
					loadPlayData(false);
				} else if (resultBean.getCode() == 401) {
					LoginActivity.launch(context, 17);
					showToast("请前往登录");
				} else {
					showToast("点赞失败，请稍候再尝试");
				}
			}
		});
	}

	/**
	 * Launches the page with id, type, media URL and cover URL, so playback can begin before the
	 * server answers.
	 */
	public static void startActivity(Context context, String workId, int workType, String workUrl, String workPicUrl) {
		Intent i = new Intent(context, RadioVideoPlayActivity.class);
		i.putExtra("WORK_ID", workId);
		i.putExtra("WORK_TYPE", workType);
		i.putExtra("WORK_URL", workUrl);
		i.putExtra("WORK_PIC_URL", workPicUrl);
		context.startActivity(i);
	}

	/**
	 * Launches from any context in a new task without media URLs; playback then waits for
	 * loadPlayData to supply the work URL.
	 */
	public static void startActivityNewTask(Context context, String workId, int workType) {
		Intent i = new Intent(context, RadioVideoPlayActivity.class);
		i.putExtra("WORK_ID", workId);
		i.putExtra("WORK_TYPE", workType);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}

	/**
	 * 播放结束之后重置播放状态, UI等
	 */
	private void resetPlayback() {
		sliderRadio.setProgress(0);
		ivPlay.setImageDrawable(getDrawableCompat(R.drawable.play_audio_play));
		// Pausing and seeking to 0 with playState paused lets the next togglePlay start from the
		// beginning; one play is reported afterwards.
		mediaPlayer.pause();
		playState = statePaused;
		isPlaying = false;
		mediaPlayer.seekTo(0);
		tvPlayTime.setText("00:00");
		addPlayNum();
	}

	/**
	 * Flips isPlaying and starts or pauses audio; a null player, never created or released after
	 * an error, only shows a toast. Starting seeks to the slider position so a drag made while
	 * paused takes effect.
	 */
	private void togglePlay() {
		if (mediaPlayer != null) {
			if (!isReady) {
				showToast("音频正在准备，请稍候");
				return;
			}
			isPlaying = !isPlaying;
			if (isPlaying) {
				mediaPlayer.start();
				playState = statePlaying;
				mediaPlayer.seekTo(sliderRadio.getProgress());
				ivPlay.setImageDrawable(getDrawableCompat(R.drawable.play_audio_pause));
			} else {
				mediaPlayer.pause();
				playState = statePaused;
				ivPlay.setImageDrawable(getDrawableCompat(R.drawable.play_audio_play));
			}
		} else {
			showToast("无效的播放链接");
		}
	}

	/**
	 * Hides the loading bar, shows the player with its controller kept visible, sets the URL and
	 * starts playing.
	 */
	private void playVideoUrl(String videoUrl) {
		pbLoad.setVisibility(View.GONE);
		mSuperVideoPlayer.setVisibility(View.VISIBLE);
		mSuperVideoPlayer.setAutoHideController(false);
		if (mSuperVideoPlayer != null) {
			mSuperVideoPlayer.setPlayUrl(videoUrl);
		}
		mSuperVideoPlayer.play();
	}

	/**
	 * Acts only when landscape was requested: returns to portrait, shrinks the player and shows
	 * the page sections again.
	 */
	private void exitFullScreen() {
		if (isLandscape()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			mSuperVideoPlayer.setPageType(MediaController.PageType.SHRINK);
			setControlsVisible(false);
		}
	}

	private void sendComment() {
		String content = getTextTrimmed(etComment);
		boolean isReply = false;
		if (content.contains("\uFEFF")) {
			content = content.substring(content.lastIndexOf("\uFEFF") + 1);
			isReply = true;
		}
		if (TextUtils.isEmpty(content)) {
			showToast("输入的评论内容不能为空");
			return;
		}
		if (!NetworkUtil.isNetworkAvailable(context)) {
			showToast("请连接网络");
			return;
		}
		// ProgressDialog.show already displays the dialog; it stays cancelable so the user can
		// close it early.
		sendingDialog = ProgressDialog.show(this, "", "正在发送");
		sendingDialog.setCancelable(true);
		sendingDialog.show();
		if (isReply) {
			ApiManager.getInstance().replyComment(replyCommentId, content, new HttpCallback<ReplyCommentBean>() {
				@Override
				protected void onSubscribed(Disposable d) {
					replyDisposable = d;
				}

				@Override
				protected void onFinish() {
					super.onFinish();
					// The dialog closes 500 ms after the request finishes, if it is still showing
					// and the handler still exists.
					if (sendingDialog != null && sendingDialog.isShowing() && handler != null) {
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								if (sendingDialog != null && sendingDialog.isShowing()) {
									sendingDialog.dismiss();
								}
							}
						}, 500);
					}
				}

				@Override
				protected void onFailure(String error) {
					showToast(error);
				}

				@Override
				public void onSuccess(@NonNull ReplyCommentBean resultBean) {
					if (resultBean.getCode() == 200) {
						showToast("发送成功");
						etComment.setText("");
						// 评论数加一
						commentCount++;
						// The counter is bumped locally instead of refetching the work, then the
						// comment list reloads from page 1.
						tvCommentNum.setText("（共 " + commentCount + " 条）");
						// 刷新评论列表
						loadComments(true);
						KeyboardUtils.hideSoftInput(etComment, context);
						HashMap<String, String> map = new HashMap<>();
						map.put("评论类型", "回复他人");
						MobclickAgent.onEvent(context, "3_5CommentMediaWork", map);
					} else if (resultBean.getCode() == 401) {
						LoginActivity.launch(context, 17);
						showToast("请前往登录");
					} else {
						showToast(resultBean.getMessage());
					}
				}
			});
		} else {
			// Plain comments attach to the work by type and id; failures other than 401 show a
			// fixed message rather than the server's.
			ApiManager.getInstance().sendComment(String.valueOf(workType), workId, content, new HttpCallback<SendCommentBean>() {
				@Override
				protected void onSubscribed(Disposable d) {
					sendCommentDisposable = d;
				}

				@Override
				protected void onFinish() {
					super.onFinish();
					if (sendingDialog != null && sendingDialog.isShowing() && handler != null) {
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								if (sendingDialog != null && sendingDialog.isShowing()) {
									sendingDialog.dismiss();
								}
							}
						}, 500);
					}
				}

				@Override
				protected void onFailure(String error) {
					showToast(error);
				}

				@Override
				public void onSuccess(@NonNull SendCommentBean resultBean) {
					if (resultBean.getCode() == 200) {
						showToast("发送成功");
						etComment.setText("");
						// 评论数加一
						commentCount++;
						tvCommentNum.setText("（共 " + commentCount + " 条）");
						// 刷新评论列表
						loadComments(true);
						KeyboardUtils.hideSoftInput(etComment, context);
						HashMap<String, String> map = new HashMap<>();
						map.put("评论类型", "正常评论");
						MobclickAgent.onEvent(context, "3_5CommentMediaWork", map);
					} else if (resultBean.getCode() == 401) {
						LoginActivity.launch(context, 17);
						showToast("请前往登录");
					} else {
						showToast("发送失败");
					}
				}
			});
		}
	}

	/**
	 * 设置视频框中 内容 栏的高度
	 */
	private void setRlLayoutHeight(int videoHeight) {
		// Negative heights and a missing layout are ignored; the params are cast to
		// LinearLayout's, so the layout's parent must be a LinearLayout.
		if (rlRadioVideoLayout == null || videoHeight < 0) {
			return;
		}
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlRadioVideoLayout.getLayoutParams();
		if (layoutParams != null) {
			layoutParams.height = videoHeight;
			rlRadioVideoLayout.setLayoutParams(layoutParams);
		}
	}

	/**
	 * Shares the mini-program card to WEIXIN. On error it retries with the bundled logo as
	 * thumbnail, at most three times: shareRetryCount goes 0 to 1 to 2 to 3, and an error at 3
	 * stops.
	 */
	private void shareMiniProgram(final UMMin min, final UMImage image) {
		shareImage = image;
		new ShareAction(RadioVideoPlayActivity.this)
				.withMedia(min)
				.setPlatform(SHARE_MEDIA.WEIXIN)
				.setCallback(new UMShareListener() {
					@Override
					public void onStart(SHARE_MEDIA share_media) {

					}

					@Override
					public void onResult(SHARE_MEDIA share_media) {
						showToast("分享成功");
					}

					@Override
					public void onError(SHARE_MEDIA share_media, Throwable throwable) {
						if (shareImage != null) {
							if (shareRetryCount > 2) {
								// 最多重试三次
								return;
							}
							shareRetryCount++;
							shareImage = new UMImage(context, R.mipmap.logo);
							shareImage.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩，默认为大小压缩，适合普通很大的图
							min.setThumb(shareImage);
							shareMiniProgram(min, shareImage);
						}
						Log.e("actiity", "onError");
					}

					@Override
					public void onCancel(SHARE_MEDIA share_media) {
					}
				})
				.share();
	}

	/**
	 * White text marks a liked work, the normal text color an unliked one.
	 */
	private void updateLikeColor(boolean isLiked) {
		if (tvLikeNum == null) {
			return;
		}
		tvLikeNum.setTextColor(getColorSafe(isLiked ? R.color.white : R.color.text));
	}

	/**
	 * Starts with the default title and a back arrow wired to this activity; loadPlayData replaces
	 * the title once the work loads.
	 */
	@Override
	protected void setupActionBar() {
		actionbar.setCenterText(getStringSafe(R.string.default_work_name), getColorSafe(R.color.pink));
		actionbar.setLeftImage(R.drawable.global_back_black);
		actionbar.setLeftVisible(true);
		actionbar.setOnActionBarClickListener(this);
		applyActionBar(actionbar);
		actionbar.build();
	}

	/**
	 * Fetches comment page `page`; a refresh resets it to 1 and re-enables load-more, but the list
	 * is cleared only when the response arrives. A non-last page advances page and the last one
	 * disables load-more: a refresh asks for 1, a non-last answer sets page to 2, and the next
	 * load-more asks for 2.
	 */
	public void loadComments(final boolean isRefresh) {
		if (isRefresh) {
			page = 1;
			if (refreshLayout != null) {
				refreshLayout.setEnableLoadMore(true);
			}
		}
		ApiManager.getInstance().getPlayComments(String.valueOf(workType), workId, String.valueOf(page), PAGE_SIZE, new HttpCallback<PlayCommentBean>() {
			@Override
			protected void onSubscribed(Disposable d) {
				commentsDisposable = d;
			}

			@Override
			protected void onFinish() {
				super.onFinish();
				if (refreshLayout != null) {
					// Ends the load-more animation with a 500 ms delay.
					refreshLayout.finishLoadMore(500);
				}
			}

			@Override
			protected void onFailure(String error) {
				showToast(error);
			}

			@Override
			public void onSuccess(@NonNull PlayCommentBean resultBean) {
				if (resultBean.getCode() == 200) {
					final PlayCommentBean.DataBean data = resultBean.getData();
					if (data == null) {
						return;
					}
					// 刷新时清空已有评论
					if (isRefresh) {
						commentList.clear();
					}
					final PlayCommentBean.DataBean.CommentPageBean commentPage = data.getCommentPage();
					if (commentPage != null) {
						if (commentPage.isLastPage()) {
							if (refreshLayout != null) {
								refreshLayout.setEnableLoadMore(false);
							}
						} else {
							page++;
						}
						final List<CommentListBean> list = commentPage.getList();
						if (list != null && list.size() > 0) {
							commentList.addAll(list);
						}
					}
					// The adapter is handed the whole accumulated list after each page.
					commentAdapter.setData(commentList);
				} else if (resultBean.getCode() == 401) {
					LoginActivity.launch(context, 17);
					showToast("请前往登录");
				} else {
					showToast(resultBean.getMessage());
				}
			}
		});
	}

	@Override
	public void onLeftClick() {
		finish();
	}

	@Override
	public void onRightClick() {
	}

	@Override
	public void onLoadMore(RefreshLayout refreshlayout) {
		loadComments(false);
	}

	@Override
	public void onReply(String commentId, String nickName) {
		etComment.setText("");
		this.replyCommentId = commentId;
		etComment.setText("@"+getNickNameOrDefault(nickName)+"：\uFEFF\uFEFF");
		etComment.setSelection(etComment.length());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return from the author profile updates the buttons, using its
		// RELATION_TYPE extra.
		if (resultCode == RESULT_OK && requestCode == REQUEST_RELATION) {
			// 返回更新关注 | 归属者回来
			String relationType = data.getStringExtra("RELATION_TYPE");
			updateFocusButtons(relationType);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checked shows page 0 with lyrics, unchecked page 1 with the score.
		if (buttonView.getId() == R.id.sb_word_spectrum) {
			vpWordSpectrum.setCurrentItem(isChecked ? 0 : 1);
		}
	}

	/**
	 * Resizes the video area to match the new orientation whenever this callback runs.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (mSuperVideoPlayer == null) {
			return;
		}
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			updateFullScreenLayout(true);
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			updateFullScreenLayout(false);
		}
	}

	/**
	 * Landscape sets the fullscreen flag and uses the screen width as player height and the screen
	 * height as its width; portrait clears the fullscreen and no-limits flags and uses a
	 * full-width player 280 dp tall. The content layout height follows the player height in both
	 * cases.
	 */
	private void updateFullScreenLayout(boolean isLandscape) {
		if (isLandscape) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().getDecorView().invalidate();
			mSuperVideoPlayer.getLayoutParams().height = getScreenWidth();
			mSuperVideoPlayer.getLayoutParams().width = getScreenHeight();
			setRlLayoutHeight(getScreenWidth());
		} else {
			WindowManager.LayoutParams params = getWindow().getAttributes();
			params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().setAttributes(params);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			int videoHeight = dpToPx(280);
			mSuperVideoPlayer.getLayoutParams().height = videoHeight;
			mSuperVideoPlayer.getLayoutParams().width = getScreenWidth();
			setRlLayoutHeight(videoHeight);
		}
	}

	/**
	 * Views are bound before initView, and initView runs before initData; the action bar is set up
	 * last.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.radio_video_play_activity);
		ButterKnife.bind(this);
		initView();
		initData();
		setupActionBar();
	}

	/**
	 * true hides the action bar and every page section, locks the player controller and disables
	 * refresh and load-more; false reverses each step. The value is kept in fullScreenShown.
	 */
	private void setControlsVisible(boolean boo) {
		fullScreenShown = boo;
		if (boo) {
			actionbar.setVisibility(View.GONE);
			mSuperVideoPlayer.setControllerLocked(true);
			llBottomComment.setVisibility(View.GONE);
			llCenterLike.setVisibility(View.GONE);
			llCenterDesc.setVisibility(View.GONE);
			llRightHandle.setVisibility(View.GONE);
			llCenterCommentTitle.setVisibility(View.GONE);
			rlBottomCommentList.setVisibility(View.GONE);
			refreshLayout.setEnableLoadMore(false);
			refreshLayout.setEnableRefresh(false);
		} else {
			actionbar.setVisibility(View.VISIBLE);
			llBottomComment.setVisibility(View.VISIBLE);
			llCenterLike.setVisibility(View.VISIBLE);
			llCenterDesc.setVisibility(View.VISIBLE);
			llRightHandle.setVisibility(View.VISIBLE);
			mSuperVideoPlayer.setControllerLocked(false);
			llCenterCommentTitle.setVisibility(View.VISIBLE);
			rlBottomCommentList.setVisibility(View.VISIBLE);
			refreshLayout.setEnableLoadMore(true);
			refreshLayout.setEnableRefresh(true);
		}
	}

	/**
	 * The timer is cancelled first so no further ticks reach the handler, then the audio player is
	 * stopped and released, the video player released, pending handler messages dropped and every
	 * stored request disposed.
	 */
	@Override
	protected void onDestroy() {
		if (playTimer != null) {
			playTimer.cancel();
			playTimer = null;
		}
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
		if (mSuperVideoPlayer != null) {
			mSuperVideoPlayer.release();
		}
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		sendingDialog = null;
		disposeSafely(addPlayNumDisposable);
		disposeSafely(playRadioDisposable);
		disposeSafely(followDisposable);
		disposeSafely(commentsDisposable);
		disposeSafely(likeDisposable);
		disposeSafely(cancelLikeDisposable);
		disposeSafely(deleteDisposable);
		disposeSafely(sendCommentDisposable);
		disposeSafely(replyDisposable);
	}

	/**
	 * In landscape, back only leaves full screen and the key is not passed on to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && isLandscape()) {
			exitFullScreen();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected boolean isScreenOnPref() {
		return true;
	}

	/**
	 * Starts async preparation once: a non-http URL returns before setting the guard, so a later
	 * call with the server URL can still prepare. The prepared, completion and error listeners are
	 * set right after.
	 */
	private void prepareAudio(final String musicUrl) {
		if (!UrlUtils.isHttpOrHttpsUrl(musicUrl)) {
			return;
		}
		if (isPrepareStarted) {
			return;
		}
		isPrepareStarted = true;
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		try {
			// reset clears earlier state so setDataSource is allowed; exceptions from a bad source
			// are only logged.
			mediaPlayer.reset();
			mediaPlayer.setDataSource(musicUrl); //设置数据源
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			e.printStackTrace();
		}
		mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			public void onPrepared(MediaPlayer mp) {
				// Once prepared, the progress timer starts at a 1 s period, the loading bar hides,
				// playback starts at the slider position and the slider maximum becomes the
				// duration in milliseconds.
				playTimer.schedule(progressTask, 0, 1000);
				pbRadioLoading.setVisibility(View.GONE);
				isReady = true;
				mp.start();
				playState = statePlaying;
				mp.seekTo(sliderRadio.getProgress());
				ivPlay.setImageDrawable(getDrawableCompat(R.drawable.play_audio_pause));
				isPlaying = true;
				sliderRadio.setMax(mp.getDuration());
				tvAllTime.setText(" / " + TimeUtils.formatClock(mp.getDuration() / 1000));
			}
		});
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				Log.e("RadioVideoPlayActivity", "onCompletion");
				// Completion resets the UI only when playback had really started, as checked by
				// isPlaybackEnded.
				if (isPlaybackEnded()) {
					resetPlayback();
				}
			}
		});
		// Returning true marks the error handled, so MediaPlayer does not also call the completion
		// listener; the player is released and nulled, after which togglePlay reports an invalid
		// link.
		mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				pbRadioLoading.setVisibility(View.GONE);
				isPlaying = false;
				ivPlay.setImageDrawable(getDrawableCompat(R.drawable.play_audio_play));
				showToast("音频加载失败");
				mp.release();
				mediaPlayer = null;
				return true;
			}
		});
	}

	/**
	 * Audio pauses with the page and shows the play icon; onResume does not restart it, so the
	 * user resumes it by hand. The photo popup closes and the video player is told to pause.
	 */
	@Override
	protected void onPause() {
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
			playState = statePaused;
			isPlaying = false;
			ivPlay.setImageDrawable(getDrawableCompat(R.drawable.play_audio_play));
		}
		super.onPause();
		onPageEndStat("音视频播放页面");
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		if (mSuperVideoPlayer != null) {
			mSuperVideoPlayer.onPause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		onPageStartStat("音视频播放页面");
		if (mSuperVideoPlayer != null) {
			mSuperVideoPlayer.onResume();
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

	}

	/**
	 * Stops timer ticks from moving the slider while it is being dragged.
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		isSeeking = true;
	}

	/**
	 * Seeks only when the drag ends, clamping the position to 0; exceptions, such as from a
	 * released player, are caught and logged.
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		try {
			isSeeking = false;
			int position = seekBar.getProgress();
			if (position < 0) {
				position = 0;
			}
			mediaPlayer.seekTo(position);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onSeekComplete(MediaPlayer mp) {

	}

	/**
	 * Dispatches the clicks bound to the listed view ids.
	 */
	@OnClick({R.id.iv_focus, R.id.iv_delete_work, R.id.iv_focus_avatar,
			R.id.fl_like, R.id.iv_play, R.id.iv_send, R.id.iv_share})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.iv_focus:
				// 关注
				follow();
				break;
			case R.id.iv_delete_work:
				// Deletion runs only after the confirm button; success closes the page.
				DialogUtils.showMessageDialog(RadioVideoPlayActivity.this, "是否确定删除此作品？", new DialogUtils.DialogClickListener() {
					@Override
					public void onConfirm(DialogInterface dialog) {
						dialog.dismiss();
						ApiManager.getInstance().deleteWork(String.valueOf(workType), workId, new HttpCallback<DeleteWorkBean>() {
							@Override
							protected void onSubscribed(Disposable d) {
								deleteDisposable = d;
							}

							@Override
							protected void onFailure(String error) {
								showToast(error);
							}

							@Override
							public void onSuccess(@NonNull DeleteWorkBean resultBean) {
								if (resultBean.getCode() == 200) {
									showToast("删除成功");
									finish();
								} else if (resultBean.getCode() == 401) {
									LoginActivity.launch(context, 17);
									showToast("请前往登录");
								} else {
									showToast("删除失败，请稍后重试");
								}
							}
						});
					}

					@Override
					public void onCancel(DialogInterface dialog) {

					}
				});
				break;
			case R.id.iv_focus_avatar:
				// 作品作者头像
				if (!TextUtils.isEmpty(userId)) {
					MineOtherMsgActivity.startForResultWithOrigin(context, userId, REQUEST_RELATION, "作品详情页_作者头像");
				}
				break;
			case R.id.fl_like:
				// 点赞
				if (IntervalUtils.isIntervalPassed(600)) {
					isLiked = !isLiked;
					updateLikeColor(isLiked);
					if (isLiked) {
						lottieViewLike.playAnimation();
						likeWork();
						MobclickAgent.onEvent(context, "3_1GiveLike");
					} else {
						lottieViewLike.cancelAnimation();
						// 取消点赞, lottie动画从当前进度反转回起点
						float progress = lottieViewLike.getProgress();
						// The reverse run lasts a quarter of the animation length scaled by
						// current progress: progress 1.0 with a 2000 ms animation gives 500 ms,
						// animating -1.0 to 0 whose absolute value runs the heart back from 1.0 to
						// 0.
						float time = lottieViewLike.getDuration() * progress / 4.0F;
						ValueAnimator valueAnimator = ValueAnimator.ofFloat(-progress, 0.0f).setDuration((long) time);
						valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
							@Override
							public void onAnimationUpdate(ValueAnimator animatedValue) {
								lottieViewLike.setProgress(Math.abs((float) animatedValue.getAnimatedValue()));
							}
						});
						valueAnimator.start();
						cancelLike();
					}
				}
				break;
			case R.id.iv_play:
				// 播放
				togglePlay();
				break;
			case R.id.iv_send:
				// 发送评论
				sendComment();
				break;
			case R.id.iv_share:
				// 分享
				share();
				break;
		}
	}

	/**
	 * Builds the share title and mini-program path from nickname, work name and id, with audio
	 * paths also carrying the work URL, and uses the author avatar as thumbnail when it is an
	 * http/https URL, otherwise the logo.
	 */
	private void share() {
		String title;
		String path;
		if (isAudioWork()) {
			title = "@" + nickname + " 唱了一首《" + workName + "》，服不服，不服进来听！";
			path = "/pages/workAudioDetail/workAudioDetail?workName=" + workName + "&workId=" + workId + "&workFileUrl=" + workUrl;
		} else {
			title = "@" + nickname + " 发了一个短视频《" + workName + "》，服不服，不服进来看！";
			path = "pages/workVideoDetail/workVideoDetail?workName=" + workName + "&workId=" + workId;
		}
		UMImage image;
		if (UrlUtils.isHttpOrHttpsUrl(avatarUrl)) {
			image = new UMImage(context, avatarUrl);
		} else {
			image = new UMImage(context, R.mipmap.logo);
		}
		image.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩，默认为大小压缩，适合普通很大的图
		UMMin umin = new UMMin("http://share.example/");
		umin.setThumb(image);
		umin.setTitle(title);
		umin.setPath(path);
		umin.setUserName("YOUR_MINI_PROGRAM_ID");
		// Resets the retry counter so each share gets its own three fallback attempts.
		shareRetryCount = 0;
		shareMiniProgram(umin, image);
	}

	/**
	 * Pull-to-refresh reloads everything including work info; once workUrl holds an http/https
	 * URL, the media is not started again.
	 */
	@Override
	public void onRefresh(RefreshLayout refreshlayout) {
		loadPlayData(true);
	}
}
