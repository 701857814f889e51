/*
 * Lists the current user's saved video drafts and plays a chosen draft in an inline player. The
 * list and adapter are built once, when the view is created. Each time the fragment becomes
 * visible, the drafts are reloaded from VideoDraftDao for the stored user id and handed to the
 * adapter, and then the empty-state tips are updated. The adapter calls back into onVideoPlay with
 * a file path. The cancel button hides the player, and pausing releases all players.
 */
package com.zendavia.mobile.ui.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.jzvd.JZVideoPlayer;

import com.zendavia.mobile.R;
import com.zendavia.mobile.cache.VideoDraftDao;
import com.zendavia.mobile.db.bean.VideoDraftBean;
import com.zendavia.mobile.ui.base.BaseFragment;
import com.zendavia.mobile.util.PreferenceUtils;
import com.zendavia.mobile.view.MyVideoPlayer;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class MineDraftVideoFragment extends BaseFragment implements MineDraftVideoAdapter.OnVideoPlayListener {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.video_player)
    MyVideoPlayer videoPlayer;
    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    Unbinder unbinder;

    /**
     * Created anew on each onVisible that finds a user id, and also handed to the adapter.
     */
    private VideoDraftDao videoDao;
    private List<VideoDraftBean> videoList;
    private MineDraftVideoAdapter videoAdapter;// 视频适配器

    /**
     * Decides from videoList alone, so it reflects the last load. When no user id is stored, the
     * previous list stays in place.
     */
    private void refreshEmptyState() {
        if (videoList != null && videoList.size() > 0) {
            hideTips();
        } else {
            showTips("未发布的视频作品会在这里~", "快去录一个吧！");
        }
    }

    /**
     * Starts with an empty list so the adapter has data before the first onVisible load.
     */
    private void initList() {
        videoList = new ArrayList<>();
        rv.setBackgroundColor(getColorSafe(R.color.divider));
        videoAdapter = new MineDraftVideoAdapter(context, videoList);
        videoAdapter.setOnVideoPlayListener(this);
        rv.setLayoutManager(new LinearLayoutManager(context));
        DefaultItemDecoration decoration = new DefaultItemDecoration(getColorSafe(R.color.divider));
        rv.addItemDecoration(decoration);
        rv.setAdapter(videoAdapter);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.mine_draft_video_fragment, container, false);
        // unbinder is kept for onDestroyView. initList runs after binding because it needs rv.
        unbinder = ButterKnife.bind(this, root);
        initList();
        return root;
    }

    @Override
    public void onVideoPlay(String path) {
        // A null or empty path is ignored, and the player stays as it was.
        if (!TextUtils.isEmpty(path)) {
            videoPlayer.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            videoPlayer.setUp(path, 0, "");
            videoPlayer.setVisibility(View.VISIBLE);
            videoPlayer.startVideo();
            videoPlayer.textureViewContainer.setPadding(dpToPx(2), dpToPx(2), dpToPx(4), dpToPx(2));
            videoPlayer.textureViewContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (JZVideoPlayer.backPress()) {

                    }
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views, so rv, videoPlayer and ivCancel are null after this call and no
        // view code may run on them later.
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        JZVideoPlayer.releaseAllVideos();
    }

    @OnClick(R.id.iv_cancel)
    public void onViewClicked() {
        // Hidden first, then JZVideoPlayer.releaseAllVideos() as in onPause.
        videoPlayer.setVisibility(View.GONE);
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Reads the stored user id, which defaults to empty. An empty id skips loading entirely.
        String userId = (String) PreferenceUtils.get(app, "USER_ID", "");
        if (!TextUtils.isEmpty(userId)) {
            videoDao = new VideoDraftDao(app);
            videoList.clear();
            // The field is replaced by the list the DAO returns, so later refreshEmptyState checks
            // see the new drafts. The adapter receives this same list and the DAO.
            videoList = videoDao.loadByUserId(userId);
            videoAdapter.setVideoDao(videoDao);
            videoAdapter.setVideos(videoList);
        }
        // Runs even when no user id is stored, and in that case judges the list left from before.
        refreshEmptyState();
    }
}
