/*
 * Lists the recordings saved on the device from the AppPaths.recordPath folder, newest first, and
 * gives each row a swipe menu with a delete item. The record list and the adapter are made once in
 * onCreate and reused whenever the view is rebuilt. Each onResume scans the folder again and
 * rebuilds the list from the file names. Deletion asks for confirmation, removes the matching
 * files and then updates the list. A hint is shown while the list is empty. Pause and destroy are
 * passed on to the adapter.
 */
package com.zendavia.mobile.ui.want.sing.record;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zendavia.mobile.R;
import com.zendavia.mobile.bean.WantSingRecordBean;
import com.zendavia.mobile.constants.AppPaths;
import com.zendavia.mobile.util.DialogUtils;
import com.zendavia.mobile.util.FileIdCache;
import com.zendavia.mobile.ui.base.BaseFragment;
import com.zendavia.mobile.view.MyLinearLayoutManager;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 我要听-录音(本地)
 */
public class SingRecordFragment extends BaseFragment implements SwipeMenuItemClickListener {

    @BindView(R.id.rv_record)
    SwipeMenuRecyclerView rv_record;
    Unbinder              unbinder;
    private List<WantSingRecordBean> records;
    private SingRecordAdapter        adapter;
    /**
     * This is read only in initRecyclerView, so setGoMain must be called before the view is
     * created to take effect.
     */
    private boolean                  isGoMain;
    /**
     * 用于创建侧滑菜单
     */
    private SwipeMenuCreator                        swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu,
                      SwipeMenu rightMenu,
                      int viewType) {
            //创建右侧菜单
            SwipeMenuItem menu = new SwipeMenuItem(context)
                    .setBackgroundColor(getColorSafe(R.color.pink))// 菜单背景颜色
                    .setTextColor(getColorSafe(R.color.white))// 菜单正文颜色
                    .setWidth(dpToPx(70)) // 菜单宽度
                    .setHeight(-1)// 菜单高度，-1 相当于 MATCH_PARENT
                    .setText("删除");// 菜单正文
            // Adds a single right-side delete item. Its click arrives in onItemClick.
            rightMenu.addMenuItem(menu);
        }
    };

    public SingRecordFragment() {

    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        onPageEndStat("我要听-已录");
    }

    @Nullable
    @Override
    protected View createContentView(LayoutInflater inflater,
                                     @Nullable ViewGroup container,
                                     @Nullable Bundle savedInstanceState) {
        // The layout is inflated with no parent, so its root layout parameters are not resolved
        // against the container.
        View inflate = inflater.inflate(R.layout.sing_want_record_fragment, null);
        unbinder = ButterKnife.bind(this, inflate);
        initRecyclerView();
        return inflate;
    }

    private void refreshEmptyView() {
        // A list that is null or empty shows the hint asking the user to record something.
        // Otherwise the hint is hidden.
        if (null == records || records.size() <= 0) {
            showTips("未发布的录音作品会在这里~", "快去录一首吧！");
        } else {
            hideTips();
        }
    }

    public void setGoMain(boolean goMain) {
        isGoMain = goMain;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        records = new ArrayList<>();
        // These are created in onCreate and not when the view is created, so the list and the
        // adapter last across view rebuilds.
        adapter = new SingRecordAdapter(context, records, Glide.with(context));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != adapter) {
            // The adapter is marked as released first, then its release is called.
            adapter.setReleased(true);
            adapter.release();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != adapter) {
            adapter.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //加载本地数据
        loadLocalRecords();
    }

    /**
     * Builds records from the file names in recordPath, newest first. If the folder does not
     * exist, the list and the empty view are left untouched.
     */
    private void loadLocalRecords() {
        final String recordFilePath = AppPaths.recordPath;
        File file = new File(recordFilePath);
        if (file.exists()) {
            final File[] files = file.listFiles();
            // The list is cleared only when the folder exists, so if the folder is missing the old
            // rows stay.
            records.clear();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    final File recordFile = files[i];
                    final String name = recordFile.getName();
                    WantSingRecordBean wantSingRecordBean = new WantSingRecordBean();

                    // file name: title_songId_time.ext
                    int songIdStart = name.indexOf("_") + 1;
                    // Example: for "Song_123_1600.mp3", songIdStart is 5, lastUnderscore is 8 and
                    // extensionDot is 13. That gives song id 123, time "1600" and title "Song".
                    int lastUnderscore = name.lastIndexOf("_");
                    int extensionDot = name.lastIndexOf(".");
                    // Skips names with fewer than two underscores. With none, the values are 0 and
                    // -1. With one, the start is past the last underscore. It also skips names
                    // that have no dot after the last underscore.
                    if (songIdStart >= lastUnderscore || extensionDot <= lastUnderscore) {
                        continue;
                    }
                    try {
                        wantSingRecordBean.setSongId(Long.parseLong(name.substring(songIdStart,
                                lastUnderscore)));
                        // The time is parsed only to check it. This lets TimeDescComparator parse
                        // it later without failing.
                        Long.parseLong(name.substring(lastUnderscore + 1, extensionDot));
                    } catch (NumberFormatException e) {
                        continue;
                    }
                    wantSingRecordBean.setTime(name.substring(lastUnderscore + 1,
                            extensionDot));
                    // The title is the text before the first underscore. A title that contains "_"
                    // makes the song id part non-numeric, so that file is skipped.
                    wantSingRecordBean.setTitle(name.substring(0,
                            name.indexOf("_")));
                    // The name is appended directly, so recordPath must end with a separator.
                    wantSingRecordBean.setFilePath(recordFilePath + name);
                    records.add(wantSingRecordBean);
                }
            }
            if (records.size() > 0) {
                TimeDescComparator comparator = new TimeDescComparator();
                Collections.sort(records,
                        comparator);
            }
            // The empty hint and the adapter are refreshed only when the folder exists.
            refreshEmptyView();
            adapter.setData(records);
        }
    }

    private void initRecyclerView() {
        rv_record.setLayoutManager(new MyLinearLayoutManager(context));
        rv_record.setSwipeMenuCreator(swipeMenuCreator);
        rv_record.setSwipeMenuItemClickListener(this);
        rv_record.setAdapter(adapter);
        adapter.setGoMain(isGoMain);
        rv_record.addItemDecoration(new DefaultItemDecoration(getColorSafe(R.color.divider)));
    }

    @Override
    public void onItemClick(SwipeMenuBridge menuBridge) {
        menuBridge.closeMenu();
        // This position is captured now and used when the dialog is confirmed later.
        final int position = menuBridge.getAdapterPosition();// 菜单在RecyclerView的Item中的Position。
        if (context != null) {
            DialogUtils.showMessageDialog(context,
                    "是否确定删除本地文件？",
                    new DialogUtils.DialogClickListener() {
                        @Override
                        public void onConfirm(DialogInterface dialog) {
                            WantSingRecordBean bean = records.get(position);
                            // Nothing is deleted unless FileIdCache contains the song id. In that
                            // case every file in recordPath whose name contains "_" plus the id is
                            // removed.
                            if (null != bean && FileIdCache.getInstance()
                                    .containsLongId(bean.getSongId(),
                                            true)) {
                                final File[] files =
                                        new File(AppPaths.recordPath)
                                                .listFiles();
                                if (null != files) {
                                    for (File file : files) {
                                        // The underscores around the id mean that id 12 matches
                                        // "x_12_5.mp3" but not "x_123_5.mp3".
                                        if (file.getName().contains("_" + bean.getSongId() + "_")) {
                                            file.delete();
                                        }
                                    }
                                }
                                // The row is removed only in the deleting branch. The empty view
                                // is refreshed in both cases.
                                records.remove(position);
                                adapter.setData(records);
                                showToast("删除成功");
                            }
                            refreshEmptyView();
                        }

                        @Override
                        public void onCancel(DialogInterface dialog) {

                        }
                    });
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        onPageStartStat("我要听-已录");
    }

    /**
     * Sorts records newest first by comparing their time parts as numbers. Times 1600 and 900 give
     * the order 1600, 900, which a string comparison would reverse.
     */
    public static class TimeDescComparator implements Comparator<WantSingRecordBean>, Serializable {

        @Override
        public int compare(WantSingRecordBean t1,
                           WantSingRecordBean t2) {
            long l1 = Long.parseLong(t1.getTime());
            long l2 = Long.parseLong(t2.getTime());
            if (l1 > l2) {
                return -1;
            }
            if (l1 < l2) {
                return 1;
            } else {
                return 0;
            }
        }
    }
}
