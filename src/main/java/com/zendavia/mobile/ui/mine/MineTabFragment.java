/*
 * Builds the profile tab. A refresh loads the profile together with its first page of works
 * through getMineDetailMsg, and load-more appends further pages from getMineWorks, starting at
 * page 2. workList is one ArrayList shared with MineTabAdapter: it is cleared on each profile
 * reload and appended to on each further page. All the clickable entries go through one onClick
 * that opens the matching screen, using the user id stored in preferences. View references are
 * nulled in onDestroyView and the callbacks check them, while the two requests are disposed only
 * in onDestroy.
 */
package com.zendavia.mobile.ui.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import com.bumptech.glide.Glide;
import com.zendavia.mobile.R;
import com.zendavia.mobile.bean.MineDetailMsgBean;
import com.zendavia.mobile.bean.MineWorksBean;
import com.zendavia.mobile.bean.WorkListBean;
import com.zendavia.mobile.constants.AppConfig;
import com.zendavia.mobile.http.ApiManager;
import com.zendavia.mobile.http.HttpCallback;
import com.zendavia.mobile.ui.MainActivity;
import com.zendavia.mobile.ui.base.BaseFragment;
import com.zendavia.mobile.ui.home.gift.HomeGiftListActivity;
import com.zendavia.mobile.ui.login.LoginActivity;
import com.zendavia.mobile.util.ImageOptions;
import com.zendavia.mobile.util.PreferenceUtils;
import com.zendavia.mobile.util.UrlUtils;
import com.zendavia.mobile.view.CustomImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的: the user's profile (getMineDetailMsg) with its counts, the works grid with the drafts
 * entry (MineTabAdapter), and the entries to personal info, likes, wallet, gifts, fans, follows
 * and sharing the app. The red point marks unread messages (MainActivity sets it).
 */
public class MineTabFragment extends BaseFragment implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {
    // The profile reply carries the first page of works; getMineWorks pages on from there.
    private static final String WORK_NUM = "6";
    /**
     * Kept equal to WORK_NUM. With both at 6, asking getMineWorks for page 2 relies on the profile
     * having already delivered works 1 to 6.
     */
    private static final String PAGE_SIZE = "6";

    private SmartRefreshLayout refreshLayout;
    private CustomImageView civAvatar;
    private ImageView ivAvatarBg;
    private ImageView ivRedPoint;
    private TextView tvName, tvId, tvBrief, tvWorksNum, tvFollowNum, tvFansNum;
    private MineTabAdapter tabAdapter;
    private final List<WorkListBean> workList = new ArrayList<>();
    private MineDetailMsgBean.DataBean detail;
    /**
     * Remembers a value given to setRedPointVisible while there is no view; createContentView
     * applies it.
     */
    private boolean redPointVisible;
    /**
     * The next page of works to ask getMineWorks for. showDetail resets it to 2, and loadWorks
     * moves it forward.
     */
    private int pageIndex = 1;
    /**
     * Each holds the latest call of its kind and is used only for disposal in onDestroy.
     */
    private Disposable detailCall, worksCall;

    @Nullable
    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.mine_tab_fragment, container, false);
        refreshLayout = root.findViewById(R.id.refresh_layout);
        civAvatar = root.findViewById(R.id.civ_avatar);
        ivAvatarBg = root.findViewById(R.id.iv_avatar_bg);
        ivRedPoint = root.findViewById(R.id.iv_red_point);
        tvName = root.findViewById(R.id.tv_name);
        tvId = root.findViewById(R.id.tv_id);
        tvBrief = root.findViewById(R.id.tv_brief);
        tvWorksNum = root.findViewById(R.id.tv_works_num);
        tvFollowNum = root.findViewById(R.id.tv_follow_num);
        tvFansNum = root.findViewById(R.id.tv_fans_num);
        // All eight ids share this fragment as their click listener. Each must exist in
        // mine_tab_fragment, because findViewById returns null for a missing id and
        // setOnClickListener would then throw.
        int[] clickable = {R.id.civ_avatar, R.id.tv_edit, R.id.ll_follow, R.id.ll_fans, R.id.tv_like,
                R.id.tv_wallet, R.id.tv_gift, R.id.tv_share};
        for (int id : clickable) {
            root.findViewById(id).setOnClickListener(this);
        }
        ivRedPoint.setVisibility(redPointVisible ? View.VISIBLE : View.GONE);

        tabAdapter = new MineTabAdapter(context, workList, Glide.with(this));
        tabAdapter.setMine(true);
        RecyclerView rv = root.findViewById(R.id.rv);
        rv.setAdapter(tabAdapter);
        // The grid never scrolls by itself; with nested scrolling also off, the surrounding layout
        // does the scrolling, and more works arrive through load-more.
        rv.setLayoutManager(new GridLayoutManager(context, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // White spacing of 6dp horizontally and vertically between the two columns of the grid.
        rv.addItemDecoration(new DefaultItemDecoration(getColorSafe(R.color.white), dpToPx(6), dpToPx(6), 2));
        rv.setNestedScrollingEnabled(false);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        // Load-more stays off until showDetail learns from the profile reply whether more works
        // exist.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.autoRefresh();
        // The main screen counted the unread messages before this tab existed: it shows them here too.
        ((MainActivity) context).refreshMessageBadge();
        return root;
    }

    /** Shows or hides the unread-messages point; kept until the view exists. */
    public void setRedPointVisible(boolean visible) {
        redPointVisible = visible;
        // Before createContentView and after onDestroyView, the view is null, so only the field
        // changes.
        if (ivRedPoint != null) {
            ivRedPoint.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // After the personal info was edited, the profile is loaded again.
        if (AppConfig.mineInfoChanged && refreshLayout != null) {
            // The flag is cleared before loading, so each edit causes one reload. While
            // refreshLayout is null, the flag stays set for a later visit.
            AppConfig.mineInfoChanged = false;
            loadDetail();
        }
        // Page statistics open here and close in onInvisible with the same label.
        onPageStartStat("我的");
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        onPageEndStat("我的");
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // A pull reloads the whole profile, which also resets the works list to its first page.
        loadDetail();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        loadWorks();
    }

    private void loadDetail() {
        ApiManager.getInstance().getMineDetailMsg(WORK_NUM, new HttpCallback<MineDetailMsgBean>() {
            @Override
            protected void onSubscribed(Disposable d) {
                detailCall = d;
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                if (refreshLayout != null) {
                    // Only the refresh indicator is finished here; loadWorks finishes its own
                    // load-more.
                    refreshLayout.finishRefresh(500);
                }
            }

            @Override
            protected void onFailure(String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(@NonNull MineDetailMsgBean resultBean) {
                if (resultBean.getCode() == 200 && resultBean.getData() != null) {
                    // A null tvName means the view has been destroyed, and the reply is dropped.
                    if (tvName != null) {
                        showDetail(resultBean.getData());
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

    private void showDetail(MineDetailMsgBean.DataBean data) {
        // Kept for the edit and share entries in onClick.
        detail = data;
        tvName.setText(data.getNickname());
        tvId.setText("ID: " + data.getVocalist_id());
        tvBrief.setText(TextUtils.isEmpty(data.getSignature()) ? "暂无简介" : data.getSignature());
        tvWorksNum.setText(String.valueOf(data.getWork_num()));
        tvFollowNum.setText(String.valueOf(data.getFollow_num()));
        tvFansNum.setText(String.valueOf(data.getFans_num()));
        // isAdded guards Glide.with(this), which throws for a fragment that is not attached. If
        // the avatar is not http(s), both images are skipped, including a valid background.
        if (UrlUtils.isHttpOrHttpsUrl(data.getAvatar_url()) && isAdded()) {
            Glide.with(this).setDefaultRequestOptions(ImageOptions.create(R.drawable.global_default_avatar, R.drawable.global_default_avatar))
                    .load(data.getAvatar_url()).into(civAvatar);
            // A missing or non-http background falls back to the avatar URL, so ivAvatarBg always
            // gets an address here.
            String bg = UrlUtils.isHttpOrHttpsUrl(data.getBackground_url()) ? data.getBackground_url() : data.getAvatar_url();
            Glide.with(this).setDefaultRequestOptions(ImageOptions.create(R.drawable.real, R.drawable.real))
                    .load(bg).into(ivAvatarBg);
        }
        // Cleared and refilled in place; the adapter receives the same list object.
        workList.clear();
        if (data.getWorkList() != null) {
            workList.addAll(data.getWorkList());
        }
        tabAdapter.setDatas(workList);
        // The profile holds page 1 of the works; more pages start at 2.
        pageIndex = 2;
        // Load-more follows hasNext. When the profile already held every work, it stays off.
        refreshLayout.setEnableLoadMore(data.isHasNext());
    }

    private void loadWorks() {
        // Read again on each load; it is an empty string when nothing is stored and is sent
        // unchecked.
        String userId = (String) PreferenceUtils.get(app, "USER_ID", "");
        ApiManager.getInstance().getMineWorks(userId, String.valueOf(pageIndex), PAGE_SIZE, new HttpCallback<MineWorksBean>() {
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
            public void onSuccess(@NonNull MineWorksBean resultBean) {
                MineWorksBean.DataBean data = resultBean.getData();
                // A non-200 code, missing data or a destroyed view ends quietly, with no toast,
                // unlike loadDetail.
                if (resultBean.getCode() != 200 || data == null || refreshLayout == null) {
                    return;
                }
                // After the profile, pageIndex is 2. A reply for page 2 with hasNext true moves it
                // to 3 and keeps load-more on. With hasNext false it stays at 2 and load-more
                // turns off.
                refreshLayout.setEnableLoadMore(data.isHasNext());
                if (data.isHasNext()) {
                    pageIndex++;
                }
                if (data.getWorkPage() != null) {
                    workList.addAll(data.getWorkPage());
                    // New works are appended to the shared list, and the same list object is
                    // handed to the adapter again.
                    tabAdapter.setDatas(workList);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Read for the follow and fans entries; it is an empty string when no id is stored.
        String userId = (String) PreferenceUtils.get(app, "USER_ID", "");
        switch (view.getId()) {
            case R.id.civ_avatar:
            case R.id.tv_edit:
                // Both entries need the profile, so until the first good reply they only show a
                // toast.
                if (detail == null) {
                    showToast("正在加载个人信息");
                } else {
                    MinePersonalMsgActivity.start(context, detail);
                }
                break;
            case R.id.ll_follow:
                MineFollowActivity.start(context, userId, "MINE_TYPE");
                break;
            case R.id.ll_fans:
                MineFansActivity.start(context, userId, "MINE_TYPE");
                break;
            case R.id.tv_like:
                MineLikeActivity.start(context);
                break;
            case R.id.tv_wallet:
                MineMoneyActivity.launch(context, null, true);
                break;
            case R.id.tv_gift:
                HomeGiftListActivity.start(context);
                break;
            case R.id.tv_share:
                ((MainActivity) context).shareApp(detail == null ? null : detail.getAvatar_url());
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulled so that callbacks still in flight see that the view is gone; loadDetail and
        // loadWorks test refreshLayout or tvName before touching views.
        refreshLayout = null;
        tvName = null;
        ivRedPoint = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Requests are disposed only when the fragment itself is destroyed, not when just its view
        // is, so a reply can still arrive after onDestroyView.
        disposeSafely(detailCall);
        disposeSafely(worksCall);
    }
}
