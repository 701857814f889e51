/*
 * Shows another user's profile page. A detail request fills in the header texts, the avatar, the
 * background, the relation icon and the first works, and later pages of works are appended through
 * the refresh layout's load-more callback. The detail request runs on every resume and on every
 * pull-to-refresh. It resets pageIndex to 1 and sets it to 2 when the server reports more pages,
 * so loadWorks carries on from there. relationType is shared by the detail, follow and unfollow
 * callbacks; it picks the icon and the click action, and it is handed back to the caller as the
 * activity result. Each request's Disposable is kept in a field and disposed in onDestroy.
 */
package com.zendavia.mobile.ui.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.reactivex.disposables.Disposable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendavia.mobile.R;
import com.zendavia.mobile.bean.CancelFollowBean;
import com.zendavia.mobile.bean.MineWorksBean;
import com.zendavia.mobile.bean.OtherDetailMsgBean;
import com.zendavia.mobile.bean.StartFollowBean;
import com.zendavia.mobile.bean.WorkListBean;
import com.zendavia.mobile.http.ApiManager;
import com.zendavia.mobile.http.HttpCallback;
import com.zendavia.mobile.util.ImageOptions;
import com.zendavia.mobile.util.UrlUtils;
import com.zendavia.mobile.ui.base.BaseActivity;
import com.zendavia.mobile.ui.login.LoginActivity;
import com.zendavia.mobile.view.CustomImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineOtherMsgActivity extends BaseActivity implements OnLoadMoreListener, OnRefreshListener {
	/**
	 * Passed as the type argument of the detail request; WORKS_TYPE plays the same part for the
	 * works request.
	 */
	private static final String DETAIL_TYPE = "6";
	private static final String WORKS_TYPE = "6";
	@BindView(R.id.iv_avatar_bg)
	ImageView ivAvatarBg;
	@BindView(R.id.iv_back)
	ImageView ivBack;
	@BindView(R.id.iv_follow_relation)
	ImageView ivFollowRelation;
	@BindView(R.id.ll_follow_relation)
	LinearLayout llFollowRelation;
	@BindView(R.id.civ_avatar)
	CustomImageView civAvatar;
	@BindView(R.id.tv_name)
	TextView tvName;
	@BindView(R.id.tv_brief)
	TextView tvBrief;
	@BindView(R.id.tv_sex)
	TextView tvSex;
	@BindView(R.id.tv_area)
	TextView tvArea;
	@BindView(R.id.tv_post)
	TextView tvPost;
	@BindView(R.id.tv_style)
	TextView tvStyle;
	@BindView(R.id.tv_works_num)
	TextView tvWorksNum;
	@BindView(R.id.ll_works)
	LinearLayout llWorks;
	@BindView(R.id.tv_follow_num)
	TextView tvFollowNum;
	@BindView(R.id.ll_follow)
	LinearLayout llFollow;
	@BindView(R.id.tv_fans_num)
	TextView tvFansNum;
	@BindView(R.id.ll_fans)
	LinearLayout llFans;
	@BindView(R.id.rv)
	RecyclerView srv;
	@BindView(R.id.refresh_layout)
	SmartRefreshLayout refreshLayout;
	/**
	 * Relation code from the server. "1" and "3" show one icon and a click follows; "2" and "4"
	 * show the other icons and a click unfollows. Any other value, including null before the first
	 * detail reply, hides the button.
	 */
	private String relationType;
	private Disposable worksCall;
	private Disposable startFollowCall;
	private Disposable cancelFollowCall;
	private Disposable detailCall;
	/**
	 * Next works page to request. loadDetail sets it to 1, then to 2 if hasNext. Each works reply
	 * with hasNext increments it, so it stays on the last requested page once there are no more
	 * pages.
	 */
	private int pageIndex = 1;
	private String userId;
	/**
	 * Owned by the activity and shared with tabAdapter. Detail replies replace its contents and
	 * works replies append to it.
	 */
	private List<WorkListBean> workList;
	private MineTabAdapter tabAdapter;


	/**
	 * Sends no origin, so initViews records no visit analytics event.
	 */
	@Deprecated
	public static void start(Context context, String userId) {
		Intent intent = new Intent(context, MineOtherMsgActivity.class);
		intent.putExtra("USER_ID", userId);
		context.startActivity(intent);
	}

	/**
	 * The context must be an Activity; the cast throws ClassCastException otherwise.
	 */
	@Deprecated
	public static void startForResult(Context context, String userId, int requestCode) {
		Intent intent = new Intent(context, MineOtherMsgActivity.class);
		intent.putExtra("USER_ID", userId);
		((Activity) context).startActivityForResult(intent, requestCode);
	}

	/**
	 * Same Activity requirement; origin is sent with the visit analytics event in initViews.
	 */
	public static void startForResultWithOrigin(Context context, String userId, int requestCode, String origin) {
		Intent intent = new Intent(context, MineOtherMsgActivity.class);
		intent.putExtra("USER_ID", userId);
		intent.putExtra("ORIGIN", origin);
		((Activity) context).startActivityForResult(intent, requestCode);
	}

	public static void startWithOrigin(Context context, String userId, String origin) {
		Intent intent = new Intent(context, MineOtherMsgActivity.class);
		intent.putExtra("USER_ID", userId);
		intent.putExtra("ORIGIN", origin);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.others_msg_activity);
		ButterKnife.bind(this);
		readIntentData();
		initViews();
		setStatusBarIconDark(false);
	}

	private void readIntentData() {
		Intent intent = getIntent();
		userId = intent.getStringExtra("USER_ID");
	}

	/**
	 * The grid's layout manager refuses vertical scrolling and nested scrolling is turned off, so
	 * the two-column list never scrolls on its own. autoRefresh fires onRefresh, which runs
	 * loadDetail.
	 */
	private void initViews() {
		workList = new ArrayList<>();
		tabAdapter = new MineTabAdapter(context, workList, com.bumptech.glide.Glide.with(context));
		tabAdapter.setMine(false);
		srv.setAdapter(tabAdapter);
		srv.setLayoutManager(new GridLayoutManager(context, 2) {
			@Override
			public boolean canScrollVertically() {
				return false;
			}
		});
		srv.addItemDecoration(new DefaultItemDecoration(getColorSafe(R.color.white), dpToPx(6), dpToPx(6), 2));
		srv.setNestedScrollingEnabled(false);

		refreshLayout.setEnableLoadMore(true);
		refreshLayout.setOnLoadMoreListener(this);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setEnableAutoLoadMore(true);
		refreshLayout.autoRefresh();

		// Moves the three top views down by the status bar height so they sit below it.
		addStatusBarMargin(llFollowRelation);
		addStatusBarMargin(civAvatar);
		addStatusBarMargin(ivBack);

		String origin = getIntent().getStringExtra("ORIGIN");
		if (!TextUtils.isEmpty(origin)) {
			Map<String, String> map = new HashMap<>();
			map.put("来源", origin);
			MobclickAgent.onEvent(context, "3_6VisitOtherUserHome", map);
		}
	}

	/**
	 * The cast requires v's parent to be a RelativeLayout. The height is added to the existing
	 * margin, so calling this twice on one view adds it twice.
	 */
	private void addStatusBarMargin(View v) {
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) v.getLayoutParams();
		lp.topMargin += getStatusBarHeight();
		v.setLayoutParams(lp);
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadDetail();
		onPageStartStat("他人个人信息页面");
	}

	@Override
	protected void onPause() {
		super.onPause();
		onPageEndStat("他人个人信息页面");
	}


	@Override
	public void onBackPressed() {
		// relationType, the latest value from detail, follow or unfollow, goes back to the caller.
		// It is null if no reply has set it.
		setResult(Activity.RESULT_OK, new Intent().putExtra("RELATION_TYPE", relationType));
		super.onBackPressed();
	}


	@Override
	public void finish() {
		// The back icon calls finish, so this path also returns relationType.
		setResult(Activity.RESULT_OK, new Intent().putExtra("RELATION_TYPE", relationType));
		super.finish();
	}

	/**
	 * Paging is reset and load more re-enabled before the request; the reply then decides whether
	 * load more stays on. onFinish ends the refresh animation after 500 ms.
	 */
	private void loadDetail() {
		pageIndex = 1;
		if (refreshLayout != null) {
			refreshLayout.setEnableLoadMore(true);
		}
		ApiManager.getInstance().getOtherDetailMsg(userId, DETAIL_TYPE, new HttpCallback<OtherDetailMsgBean>() {
			@Override
			protected void onSubscribed(Disposable d) {
				detailCall = d;
			}

			@Override
			protected void onFailure(String msg) {
				showToast(msg);
			}

			@Override
			protected void onFinish() {
				super.onFinish();
				if (refreshLayout != null) {
					refreshLayout.finishRefresh(500);
				}
			}

			@Override
			public void onSuccess(@io.reactivex.annotations.NonNull OtherDetailMsgBean resultBean) {
				// Code 200 fills the page, 401 opens the login screen, and any other code shows
				// the server message. Code 200 with null data shows a failure toast.
				if (resultBean.getCode() == 200) {
					OtherDetailMsgBean.DataBean dataBean = resultBean.getData();
					if (resultBean.getCode() == 200 && dataBean != null) {
						// Example: hasNext true makes pageIndex 2, so the first load more asks for
						// page 2. With false, pageIndex stays 1 and load more is turned off.
						boolean hasNext = dataBean.isHasNext();
						if (hasNext) {
							pageIndex = 2;
						}
						if (refreshLayout != null) {
							refreshLayout.setEnableLoadMore(hasNext);
						}

						String nickname = dataBean.getNickname();
						tvName.setText(getNickNameOrDefault(nickname));

						String headUrl = dataBean.getAvatar_url();
						String bgUrl = dataBean.getBackground_url();
						if (attached) {
							if (UrlUtils.isHttpOrHttpsUrl(headUrl)) {
								com.bumptech.glide.Glide.with(context)
										.setDefaultRequestOptions(ImageOptions.create(R.drawable.global_default_avatar, R.drawable.global_default_avatar))
										.load(headUrl)
										.into(civAvatar);
							}

							// The background takes the background URL if it is http(s), else the
							// avatar URL. If neither qualifies, ivAvatarBg keeps what it already
							// showed.
							String iconUrl = null;
							if (UrlUtils.isHttpOrHttpsUrl(bgUrl)) {
								iconUrl = bgUrl;
							} else if (UrlUtils.isHttpOrHttpsUrl(headUrl)) {
								iconUrl = headUrl;
							}
							if (!TextUtils.isEmpty(iconUrl)) {
								com.bumptech.glide.Glide.with(context)
										.setDefaultRequestOptions(ImageOptions.create(R.drawable.real, R.drawable.real))
										.load(iconUrl)
										.into(ivAvatarBg);
							}
						}

						relationType = dataBean.getRelation_type();
						updateRelationIcon(relationType);

						tvFansNum.setText(String.valueOf(dataBean.getFans_num()));
						tvFollowNum.setText(String.valueOf(dataBean.getFollow_num()));
						tvWorksNum.setText(String.valueOf(dataBean.getWork_num()));
						// A gender of 1 picks the first label; every other value, including 0,
						// picks the second.
						tvSex.setText(dataBean.getGender() == 1 ? "男" : "女");

						tvArea.setText(pickTextOrTips(dataBean.getArea_name(), "未知地区"));
						tvPost.setText(pickTextOrTips(dataBean.getIdentity_type(), "未知身份"));
						tvStyle.setText(pickTextOrTips(dataBean.getGenre(), "未知唱法"));
						tvBrief.setText(pickTextOrTips(dataBean.getSignature(), "暂无简介"));

						// The local list shadows the field, hence the qualified access. Contents
						// are replaced only when the reply has works, so a null or empty list
						// leaves the earlier items on screen.
						List<WorkListBean> workList = dataBean.getWorkList();
						if (workList != null && workList.size() > 0) {
							MineOtherMsgActivity.this.workList.clear();
							MineOtherMsgActivity.this.workList.addAll(workList);
							tabAdapter.setDatas(MineOtherMsgActivity.this.workList);
						}
					} else {
						showToast("请求失败");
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
	 * Requests page pageIndex and appends the results. Example: after a detail reply with hasNext,
	 * page 2 is fetched; if that reply also has hasNext, pageIndex becomes 3. Otherwise load more
	 * is turned off and pageIndex stays 2.
	 */
	private void loadWorks() {
		ApiManager.getInstance().getMineWorks(userId, String.valueOf(pageIndex), WORKS_TYPE, new HttpCallback<MineWorksBean>() {
			@Override
			protected void onSubscribed(Disposable d) {
				worksCall = d;
			}

			@Override
			protected void onFinish() {
				super.onFinish();
				if (refreshLayout != null) {
					refreshLayout.finishLoadMore(500);
				}
			}


			@Override
			protected void onFailure(String msg) {
				showToast(msg);
			}

			@Override
			public void onSuccess(@io.reactivex.annotations.NonNull MineWorksBean resultBean) {
				if (resultBean.getCode() == 200) {
					MineWorksBean.DataBean dataBean = resultBean.getData();
					// Returns before touching load-more state, so load more stays enabled.
					if (dataBean == null) {
						return;
					}
					if (refreshLayout != null) {
						refreshLayout.setEnableLoadMore(dataBean.isHasNext());
					}

					boolean hasNext = dataBean.isHasNext();
					if (hasNext) {
						pageIndex++;
					}

					List<WorkListBean> list = dataBean.getWorkPage();
					if (list != null && list.size() > 0) {
						workList.addAll(list);
						tabAdapter.setDatas(workList);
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
	 * Same code grouping as onFollowRelationClick: "1"/"3", "4" and "2" each pick an icon and show
	 * the button, and any other value hides it.
	 */
	private void updateRelationIcon(String type) {
		if (TextUtils.equals(type, "1") || TextUtils.equals(type, "3")) {
			llFollowRelation.setVisibility(View.VISIBLE);
			ivFollowRelation.setImageDrawable(getDrawableCompat(R.drawable.your_add));
		} else if (TextUtils.equals(type, "4")) {
			llFollowRelation.setVisibility(View.VISIBLE);
			ivFollowRelation.setImageDrawable(getDrawableCompat(R.drawable.your_follow_each));
		} else if (TextUtils.equals(type, "2")) {
			llFollowRelation.setVisibility(View.VISIBLE);
			ivFollowRelation.setImageDrawable(getDrawableCompat(R.drawable.your_follow));
		} else {
			llFollowRelation.setVisibility(View.GONE);
		}
	}

	/**
	 * Bound to four views. The back icon calls finish, the relation button follows or unfollows,
	 * and the counts open the fans or follow lists for userId.
	 */
	@OnClick({R.id.iv_back, R.id.ll_follow_relation, R.id.ll_follow, R.id.ll_fans})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.ll_follow_relation:
				onFollowRelationClick();
				break;
			case R.id.ll_fans:
				MineFansActivity.start(context, userId, "OTHER_TYPE");
				break;
			case R.id.ll_follow:
				MineFollowActivity.start(context, userId, "OTHER_TYPE");
				break;
			default:
				break;
		}
	}

	/**
	 * Acts on the current relationType. Other values only hide the button, and no request is made.
	 */
	private void onFollowRelationClick() {
		if (TextUtils.equals(relationType, "1") || TextUtils.equals(relationType, "3")) {
			//关注该用户
			startFollow();
		} else if (TextUtils.equals(relationType, "4") || TextUtils.equals(relationType, "2")) {
			//取消关注
			cancelFollow();
		} else {
			llFollowRelation.setVisibility(View.GONE);
		}
	}

	/**
	 * relationType takes whatever the server returns, but the toast, icon and analytics event
	 * update only when the new value is "2" or "4". Any other value leaves the old icon showing
	 * while the next click follows the new value.
	 */
	private void startFollow() {
		ApiManager.getInstance().startFollow(userId, new HttpCallback<StartFollowBean>() {
			@Override
			protected void onSubscribed(Disposable d) {
				startFollowCall = d;
			}

			@Override
			protected void onFailure(String msg) {
				showToast(msg);
			}

			@Override
			public void onSuccess(@io.reactivex.annotations.NonNull StartFollowBean resultBean) {
				if (resultBean.getCode() == 200) {
					StartFollowBean.DataBean dataBean = resultBean.getData();
					if (dataBean != null) {
						relationType = dataBean.getRelationType();
						if (TextUtils.equals(relationType, "4") || TextUtils.equals(relationType, "2")) {
							showToast("关注成功！");
							updateRelationIcon(relationType);
							MobclickAgent.onEvent(context, "3_2ClickFocus");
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
	 * Mirrors startFollow: relationType is always overwritten, but the toast and icon update only
	 * for "1" or "3".
	 */
	private void cancelFollow() {
		ApiManager.getInstance().cancelFollow(userId, new HttpCallback<CancelFollowBean>() {
			@Override
			protected void onSubscribed(Disposable d) {
				cancelFollowCall = d;
			}

			@Override
			protected void onFailure(String msg) {
				showToast(msg);
			}

			@Override
			public void onSuccess(@io.reactivex.annotations.NonNull CancelFollowBean resultBean) {
				if (resultBean.getCode() == 200) {
					CancelFollowBean.DataBean dataBean = resultBean.getData();
					if (dataBean != null) {
						relationType = dataBean.getRelationType();
						if (TextUtils.equals(relationType, "1") || TextUtils.equals(relationType, "3")) {
							showToast("取消关注成功！");
							updateRelationIcon(relationType);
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
	 * Each field holds the latest request of its kind; one never started is still null here.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		disposeSafely(worksCall);
		disposeSafely(startFollowCall);
		disposeSafely(cancelFollowCall);
		disposeSafely(detailCall);
	}

	@Override
	public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
		loadWorks();
	}

	@Override
	public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
		loadDetail();
	}
}
