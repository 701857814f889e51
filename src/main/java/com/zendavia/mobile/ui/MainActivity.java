/*
 * Hosts the four bottom tabs as fragments in one container, switching between them by hiding and
 * showing rather than replacing, and finding them again by tag after recreation. On each resume it
 * refreshes the message badge, first from stored counts and then from the server, and checks for a
 * newer app version. The version path ends in downloadApk: it shows progress, saves the APK to the
 * public Downloads folder and, once the package name and signatures match the installed app,
 * starts the system installer. Three Disposable fields hold in-flight requests so that onDestroy
 * can dispose them. The class also creates per-user storage folders, shares an invite link and
 * exits on a double back press.
 */
package com.zendavia.mobile.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendavia.mobile.R;
import com.zendavia.mobile.bean.BaseBean;
import com.zendavia.mobile.bean.MineMsgAlertBean;
import com.zendavia.mobile.constants.AppPaths;
import com.zendavia.mobile.download.DownloadListener;
import com.zendavia.mobile.download.DownloadManager;
import com.zendavia.mobile.http.ApiManager;
import com.zendavia.mobile.http.HttpCallback;
import com.zendavia.mobile.ui.base.BaseActivity;
import com.zendavia.mobile.ui.course.CourseTabFragment;
import com.zendavia.mobile.ui.discover.DiscoverTabFragment;
import com.zendavia.mobile.ui.home.HomeTabFragment;
import com.zendavia.mobile.ui.mine.MineTabFragment;
import com.zendavia.mobile.ui.want.WantActivity;
import com.zendavia.mobile.util.AppInfo;
import com.zendavia.mobile.util.FileUtil;
import com.zendavia.mobile.util.PreferenceUtils;
import com.zendavia.mobile.util.TimeUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class MainActivity extends BaseActivity {
    @BindView(R.id.iv_red_point)
    ImageView ivRedPoint;
    @BindView(R.id.iv_home)
    ImageView ivHome;
    @BindView(R.id.tv_home)
    TextView tvHome;
    @BindView(R.id.iv_discover)
    ImageView ivDiscover;
    @BindView(R.id.tv_discover)
    TextView tvDiscover;
    @BindView(R.id.iv_course)
    ImageView ivCourse;
    @BindView(R.id.tv_course)
    TextView tvCourse;
    @BindView(R.id.iv_mine)
    ImageView ivMine;
    @BindView(R.id.tv_mine)
    TextView tvMine;

    /**
     * Package-private so CheckVersionCallback can store its request here; disposed in onDestroy.
     */
    Disposable versionCall;

    private Disposable msgCall;
    private HomeTabFragment homeFragment;
    private DiscoverTabFragment discoverFragment;
    private CourseTabFragment courseFragment;
    private MineTabFragment mineFragment;
    /**
     * The tab label currently shown as selected; switchTab resets its colour before highlighting
     * the new one.
     */
    private TextView selectedTextView;
    private Disposable courseCardCall;
    /**
     * The tab icon currently marked selected; switchTab clears its selected state before marking
     * the new tab.
     */
    private ImageView selectedImageView;
    /**
     * Tab keys for switchTab. They are final with literal values, so they are compile-time
     * constants and can serve as case labels. A string that matches none of them hides every tab
     * and selects none.
     */
    private final String TAG_HOME = "HOME";
    private final String TAG_DISCOVER = "DISCOVER";
    private final String TAG_COURSE = "COURSE_TAG";
    private final String TAG_MINE = "MINE";
    /**
     * Key of the tab last passed to switchTab; a repeated request for the same key is ignored.
     */
    private String currentTag;
    /**
     * Time of the previous back press in milliseconds, used by the double-press exit in onKeyDown;
     * it starts at 0, so the first press always shows the hint.
     */
    private long lastBackPressTime;
    /**
     * Every tab fragment added or restored so far; switchTab hides each added one before showing
     * the chosen tab.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Sends the installed version name with a CheckVersionCallback, which may lead to downloadApk;
     * if the name is empty, no request is made.
     */
    private void checkVersion() {
        String version = AppInfo.getVersionName();
        if (TextUtils.isEmpty(version)) {
            return;
        }

        ApiManager.getInstance().checkVersion(version, new CheckVersionCallback(this));
    }

    /**
     * Shows a non-cancelable progress dialog that runs 0 to 100 and keeps the screen on while the
     * DownloadManager fetches the file. Each listener callback ends by dismissing the dialog,
     * restoring the screen flag and showing a toast.
     */
    final void downloadApk(String downUrl) {
        /* 设置进度条 */
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setProgress(0);
        progressDialog.setMessage("正在下载更新，请稍等...");
        progressDialog.setTitle("");
        progressDialog.setMax(100);
        progressDialog.setCancelable(false);
        progressDialog.show();
        //设置屏幕常亮
        setKeepScreenOn(true);
        DownloadManager dispatcher = new DownloadManager();
        dispatcher.setDownNum(1);
        // Fixed target path in the public Downloads folder; every update download writes to the
        // same name, and onComplete installs from this path.
        final String apkPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/ZendaVia.apk";
        dispatcher.setListener(new DownloadListener() {
            // Total size reported by onFileLength. onProgress scales against it; for example,
            // 512000 of 2048000 bytes gives 1.0*512000/2048000*100 = 25.
            private long maxLength;

            @Override
            public void onProgress(long progress) {
                // Progress can arrive after the activity has gone away; such updates are dropped.
                if (isActivityInvalid()) return;
                if (progressDialog != null) {
                    progressDialog.setProgress((int) (1.0 * progress / maxLength * 100));
                }
            }

            @Override
            public void onFileLength(long length) {
                maxLength = length;
            }

            @Override
            public void onComplete() {
                if (!isActivityInvalid() && progressDialog != null) {
                    progressDialog.dismiss();
                }
                // The screen stays on after the download only when the SCREEN_ON preference is
                // true; otherwise the flag set at the start is cleared.
                boolean screenOn = (boolean) PreferenceUtils.get(app, "SCREEN_ON", false);
                if (!screenOn) {
                    setKeepScreenOn(false);
                }
                showToast("下载成功，正在安装");
                // installApk checks the saved file before launching the installer.
                installApk(apkPath);
            }

            @Override
            public void onError(String errorMsg) {
                if (!isActivityInvalid() && progressDialog != null) {
                    progressDialog.dismiss();
                }
                // The screen flag is restored the same way as in onComplete.
                boolean screenOn = (boolean) PreferenceUtils.get(app, "SCREEN_ON", false);
                if (!screenOn) {
                    setKeepScreenOn(false);
                }
                showToast("下载失败");
            }
        });
        dispatcher.download(downUrl, apkPath);
        dispatcher.start();
    }

    private void initDefaultTab() {

        // Home is selected on every creation. After recreation, restoreFragments has already
        // filled homeFragment, so switchTab shows that fragment instead of adding a second one.
        switchTab(TAG_HOME);
        createUserDirectories();
    }

    private void createUserDirectories() {

        // Without a stored user id nothing is set or created, because every per-user path is built
        // from the id.
        String userId = (String) PreferenceUtils.get(app, "USER_ID", "");
        if (TextUtils.isEmpty(userId)) return;
        // rootPath is replaced here only when external storage is mounted; otherwise it keeps
        // whatever value AppPaths already holds.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            //创建该用户的文件夹
            AppPaths.rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/vocalist/";
        }

        // Each folder path is rootPath plus the user id plus a fixed suffix; for example, user 42
        // gets rootPath + "42/record/". The paths are kept in the shared AppPaths fields.
        AppPaths.recordPath = AppPaths.rootPath + userId + "/record/";
        AppPaths.tmpPath = AppPaths.rootPath + userId + "/tmp/";
        AppPaths.lyricsPath = AppPaths.rootPath + userId + "/lyrics/";
        AppPaths.accompanyPath = AppPaths.rootPath + userId + "/accompany/";
        AppPaths.globalMusicPath = AppPaths.rootPath + userId + "/global_music/";
        AppPaths.practicePath = AppPaths.rootPath + userId + "/practice/";
        AppPaths.imagesPath = AppPaths.rootPath + userId + "/images/";

        // The root folder is created before the per-user folders beneath it.
        FileUtil.createDir(AppPaths.rootPath);
        FileUtil.createDir(AppPaths.recordPath);
        FileUtil.createDir(AppPaths.tmpPath);
        FileUtil.createDir(AppPaths.lyricsPath);
        FileUtil.createDir(AppPaths.accompanyPath);
        FileUtil.createDir(AppPaths.globalMusicPath);
        FileUtil.createDir(AppPaths.practicePath);
        FileUtil.createDir(AppPaths.imagesPath);

    }

    /**
     * 安装软件
     */
    private void installApk(String apkPath) {
        // Every rejection below shows the same failure toast and starts no installer.
        if (TextUtils.isEmpty(apkPath)) {
            showToast("安装失败");
            return;
        }
        File file = new File(apkPath);
        if (!file.exists()) {
            showToast("安装失败");
            return;
        }
        // A file whose package name or signature set differs from this app's is deleted rather
        // than installed.
        if (!matchesInstalledPackage(file)) {
            file.delete();
            showToast("安装失败");
            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the installer run in its own task; the read grant lets it open a content
        // Uri.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (Build.VERSION.SDK_INT >= 24) { //判读版本是否在7.0以上
            //参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致   参数3  共享的文件
            String packageName = getPackageName();
            Uri apkUri = FileProvider.getUriForFile(context, packageName + ".fileprovider", file);
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            // Below API 24 the plain file Uri is passed.
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        startActivity(intent);

    }

    /**
     * Returns true only when the archive parses, declares this app's package name, and carries a
     * non-empty signature set equal to the installed app's. Sets ignore order and duplicates, so
     * [A,B] matches [B,A], while [A] against [A,B] fails.
     */
    private boolean matchesInstalledPackage(File file) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || !getPackageName().equals(archive.packageName)
                || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            return new HashSet<>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<>(Arrays.asList(installed.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The request is tracked in courseCardCall; the reply only writes a preference and touches no
     * view.
     */
    private void loadCourseCardState() {
        ApiManager.getInstance().ping(new HttpCallback<BaseBean>() {
            @Override
            protected void onSubscribed(Disposable d) {
                courseCardCall = d;
            }

            @Override
            public void onSuccess(BaseBean resultBean) {
                // The course card is shown unless a reply arrives with code 1000; for example, a
                // null reply or code 200 stores true. A failure leaves the stored flag unchanged.
                boolean isShow = resultBean == null || resultBean.getCode() != 1000;
                PreferenceUtils.put(context, "IS_SHOW_COURSE_CARD", isShow);
            }

            @Override
            protected void onFailure(String msg) {
            }
        });
    }

    /**
     * The bottom-bar dot and the mine tab's dot follow the same flag; either may not exist yet, in
     * which case it is skipped.
     */
    private void updateRedPoint(boolean visible) {
        if (this.ivRedPoint != null) {
            this.ivRedPoint.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        if (this.mineFragment != null) {
            mineFragment.setRedPointVisible(visible);
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }


    /**
     * HOME_INDEX 0 to 3 picks home, discover, course or mine; this class reads it in onNewIntent,
     * not in onCreate.
     */
    public static void startAtIndex(Context context, int page) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("HOME_INDEX", page);
        context.startActivity(intent);
    }

    /**
     * IS_GO_MINE is read in onNewIntent, where true switches to the mine tab.
     */
    public static void startGoMine(Context context, boolean isMine) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("IS_GO_MINE", isMine);
        context.startActivity(intent);
    }

    /**
     * CLEAR_TASK together with NEW_TASK clears the existing task, so this activity starts as its
     * only activity.
     */
    public static void startClearTop(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * After recreation the fragment manager has already re-added the tab fragments. They are found
     * by their class-name tags, the same tags switchTab uses when adding them, and put back into
     * the fields and the list so they are reused rather than duplicated.
     */
    private void restoreFragments(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            homeFragment = (HomeTabFragment) supportFragmentManager.findFragmentByTag(HomeTabFragment.class.getName());
            if (homeFragment != null) {
                fragments.add(homeFragment);
            }

            discoverFragment = (DiscoverTabFragment) supportFragmentManager.findFragmentByTag(DiscoverTabFragment.class.getName());
            if (discoverFragment != null) {
                fragments.add(discoverFragment);
            }


            courseFragment = (CourseTabFragment) supportFragmentManager.findFragmentByTag(CourseTabFragment.class.getName());
            if (courseFragment != null) {
                fragments.add(courseFragment);
            }

            mineFragment = (MineTabFragment) supportFragmentManager.findFragmentByTag(MineTabFragment.class.getName());
            if (mineFragment != null) {
                fragments.add(mineFragment);
            }

        }
    }

    /**
     * Shows the dot at once from the three stored counts, then asks the server for new counts
     * since the three stored timestamps; a good reply overwrites both the counts and the dot.
     */
    public void refreshMessageBadge() {
        int sysMsgNum = (Integer) PreferenceUtils.get(app, "MSG_NUM", 0);
        int likeNum = (Integer) PreferenceUtils.get(app, "LIKE_NUM", 0);
        int commentNum = (Integer) PreferenceUtils.get(app, "COMMENT_NUM", 0);
        updateRedPoint(sysMsgNum > 0 || likeNum > 0 || commentNum > 0);
        String msgTimeStamp = (String) PreferenceUtils.get(app, "MSG_TIMESTAMP", "");
        if (TextUtils.isEmpty(msgTimeStamp)) {
            // A missing timestamp falls back to a fixed default time parsed by TimeUtils, so the
            // request always carries three values.
            msgTimeStamp = String.valueOf(TimeUtils.parseDefaultTime("2000-05-05 11:11:11"));
        }
        String likeTimeStamp = (String) PreferenceUtils.get(app, "LIKE_TIMESTAMP", "");
        if (TextUtils.isEmpty(likeTimeStamp)) {
            likeTimeStamp = String.valueOf(TimeUtils.parseDefaultTime("2000-05-05 11:11:11"));
        }
        String commentTimeStamp = (String) PreferenceUtils.get(app, "COMMENT_TIMESTAMP", "");
        if (TextUtils.isEmpty(commentTimeStamp)) {
            commentTimeStamp = String.valueOf(TimeUtils.parseDefaultTime("2000-05-05 11:11:11"));
        }

        // The arguments go in the order like, comment, then message timestamp, which differs from
        // the order they are read above.
        ApiManager.getInstance().getMsgAlert(likeTimeStamp, commentTimeStamp, msgTimeStamp, new HttpCallback<MineMsgAlertBean>() {
            @Override
            protected void onSubscribed(Disposable disposable) {
                msgCall = disposable;

            }

            @Override
            public void onSuccess(@NonNull MineMsgAlertBean resultBean) {
                // Only code 200 with data updates anything; otherwise the dot stays as set from
                // the stored counts.
                if (resultBean.getCode() == 200) {
                    MineMsgAlertBean.DataBean data = resultBean.getData();
                    if (data != null) {
                        int newMessageNum = data.getNewMessageNum();
                        int newLikeNum = data.getNewLikeNum();
                        int newCommentNum = data.getNewCommentNum();
                        PreferenceUtils.put(app, "MSG_NUM", newMessageNum);
                        PreferenceUtils.put(app, "LIKE_NUM", newLikeNum);
                        PreferenceUtils.put(app, "COMMENT_NUM", newCommentNum);
                        updateRedPoint(newMessageNum > 0 || newLikeNum > 0 || newCommentNum > 0);
                    }
                }
            }

            @Override
            protected void onFailure(String msg) {

            }
        });
    }


    public void shareApp(String avatarUrl) {
        UMImage image = null;
        // The avatar URL becomes the thumbnail when given; otherwise the app logo is used.
        if (!TextUtils.isEmpty(avatarUrl)) {
            image = new UMImage(context, avatarUrl);
        } else {
            image = new UMImage(context, R.mipmap.logo);
        }
        image.compressStyle = UMImage.CompressStyle.SCALE;
        // The invite link carries the stored user id; if none is stored, the parameter is empty.
        String url = "http://share-host.example:8080/html/reg.html?inviterId=" + PreferenceUtils.get(app, "USER_ID", "");
        UMWeb web = new UMWeb(url);
        web.setTitle("声乐家");//标题
        web.setThumb(image);  //缩略图
        web.setDescription("Hi，快来加入声乐家的大家庭吧，这里有全国的声乐人等着认识你，点击注册声乐家，让歌声更美丽！");//描述

        // Opens the share panel limited to the two WEIXIN targets; each outcome only shows a
        // toast.
        new ShareAction(this)
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        showToast("正在准备分享...");
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        showToast("分享成功");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        showToast("分享失败");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        showToast("取消分享");
                    }
                }).open();
    }

    public void switchTab(String tag) {
        // Asking for the current tab again does nothing, so tapping the active tab builds no
        // transaction.
        if (TextUtils.equals(tag, currentTag)) {
            return;
        }
        this.currentTag = tag;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Every added fragment is hidden first, so only the chosen tab is visible after the
        // commit.
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.isAdded()) {
                ft.hide(fragment);
            }
        }
        if (selectedTextView != null) {
            setTextColorRes(selectedTextView, R.color.text);
        }

        if (selectedImageView != null) {
            this.selectedImageView.setSelected(false);
        }
        // A local variable that shadows the field. It stays null for an unknown tag, in which case
        // the field keeps the old label and nothing is highlighted.
        TextView selectedTextView = null;
        switch (tag) {
            case TAG_HOME:
                if (homeFragment != null) {
                    ft.show(homeFragment);
                } else {
                    homeFragment = new HomeTabFragment();
                    fragments.add(homeFragment);
                    ft.add(R.id.fl_layout, homeFragment, HomeTabFragment.class.getName());
                }
                ivHome.setSelected(true);
                selectedTextView = tvHome;
                selectedImageView = ivHome;
                break;
            case TAG_DISCOVER:
                if (discoverFragment != null) {
                    ft.show(discoverFragment);
                } else {
                    discoverFragment = new DiscoverTabFragment();
                    fragments.add(discoverFragment);
                    ft.add(R.id.fl_layout, discoverFragment, DiscoverTabFragment.class.getName());
                }
                ivDiscover.setSelected(true);
                selectedTextView = tvDiscover;
                selectedImageView = ivDiscover;
                break;
            case TAG_COURSE:
                if (courseFragment != null) {
                    ft.show(courseFragment);
                } else {
                    courseFragment = new CourseTabFragment();
                    fragments.add(courseFragment);
                    ft.add(R.id.fl_layout, courseFragment, CourseTabFragment.class.getName());
                }
                ivCourse.setSelected(true);
                selectedImageView = ivCourse;
                selectedTextView = tvCourse;
                break;
            case TAG_MINE:
                if (mineFragment != null) {
                    ft.show(mineFragment);
                } else {
                    mineFragment = new MineTabFragment();
                    fragments.add(mineFragment);
                    ft.add(R.id.fl_layout, mineFragment, MineTabFragment.class.getName());
                }
                ivMine.setSelected(true);
                selectedTextView = tvMine;
                selectedImageView = ivMine;
                break;
        }
        // commitAllowingStateLoss lets a switch run even after the state has been saved, for
        // example from onNewIntent; such a switch may be lost if the activity is recreated.
        ft.commitAllowingStateLoss();
        if (selectedTextView != null) {
            // The new label turns pink and becomes the field that the next switch resets.
            setTextColorRes(selectedTextView, R.color.pink);
            this.selectedTextView = selectedTextView;
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        ButterKnife.bind(this);
        // Fragments must be restored before initDefaultTab; otherwise switchTab would add new tab
        // fragments beside the restored ones.
        restoreFragments(savedInstanceState);
        initDefaultTab();
        loadCourseCardState();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each tracked request is passed to disposeSafely; a field is still null if its request
        // never started.
        disposeSafely(msgCall);
        disposeSafely(versionCall);
        disposeSafely(courseCardCall);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long currmills = System.currentTimeMillis();
            // A second back press within 2000 ms ends the process. For example, presses at t=0 and
            // t=1500 exit; presses at t=0 and t=2500 only show the hint again, and the window
            // restarts at 2500.
            if (currmills - lastBackPressTime > 2000) {
                showToast("再按一次退出程序");
                lastBackPressTime = currmills;
            } else {
                System.exit(0);
            }
            // Back is always consumed here, so the default handler never finishes the activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent; without it, the extras of the intent
        // that first launched the activity would be read.
        setIntent(intent);
        // IS_GO_MINE switches to mine first, and a HOME_INDEX that is also present then overrides
        // it; values outside 0 to 3 are ignored.
        boolean extra = getIntent().getBooleanExtra("IS_GO_MINE", false);
        if (extra) {
            switchTab(TAG_MINE);
        }
        int homeInit = getIntent().getIntExtra("HOME_INDEX", -1);
        if (homeInit != -1) {
            switch (homeInit) {
                case 0:
                    switchTab(TAG_HOME);
                    break;
                case 1:
                    switchTab(TAG_DISCOVER);
                    break;
                case 2:
                    switchTab(TAG_COURSE);
                    break;
                case 3:
                    switchTab(TAG_MINE);
                    break;

            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Both run on every resume, so the badge and the version check refresh each time the
        // activity returns to the front.
        refreshMessageBadge();
        checkVersion();
    }

    @OnClick({R.id.ll_home, R.id.ll_discover, R.id.ll_course, R.id.ll_mine, R.id.iv_want})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_home:
                switchTab(TAG_HOME);
                break;
            case R.id.ll_discover:
                switchTab(TAG_DISCOVER);
                break;
            case R.id.ll_course:
                switchTab(TAG_COURSE);
                break;
            case R.id.ll_mine:
                switchTab(TAG_MINE);
                break;
            // The want button opens WantActivity instead of switching tabs.
            case R.id.iv_want:
                WantActivity.start(context);
                break;
        }
    }

    /**
     * The home tab's page came into view: its bar is light, so the status-bar icons turn dark
     * (as CourseTabFragment asks for its own page).
     */
    public void setHomeTabVisible(boolean visible) {
        setStatusBarIconDark(visible);
    }

    /**
     * The discover tab's page came into view; dark tells whether its status-bar icons are dark.
     */
    public void updateTabState(boolean dark) {
        setStatusBarIconDark(dark);
    }
}
