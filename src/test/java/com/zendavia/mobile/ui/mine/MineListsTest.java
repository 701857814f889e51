/*
 * Tests the mine tab's screens under Robolectric against ApiServer on port 8080, logging in and
 * calling endpoints through the login and api helpers shared from RadioVideoPlayTest. Each test
 * first seeds server or local state, such as a like, a follow, a recording file or saved video
 * drafts. It then builds the screen, waits with idle, and checks both the views and the server's
 * answers. Dialogs are reached through ShadowDialog's latest dialog, and started screens through
 * the application shadow.
 */
package com.zendavia.mobile.ui.mine;

import static com.zendavia.mobile.ui.radio_video.RadioVideoPlayTest.api;
import static com.zendavia.mobile.ui.radio_video.RadioVideoPlayTest.idle;
import static com.zendavia.mobile.ui.radio_video.RadioVideoPlayTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.MotionEvent;
import android.os.SystemClock;
import android.graphics.Canvas;
import android.graphics.Bitmap;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import java.io.File;
import com.zendavia.mobile.util.PreferenceUtils;
import com.zendavia.mobile.ui.want.camera.CameraVideoPublishActivity;
import com.zendavia.mobile.ui.MainActivity;
import com.zendavia.mobile.db.bean.VideoDraftBean;
import com.zendavia.mobile.constants.AppPaths;
import com.zendavia.mobile.cache.VideoDraftDao;
import android.support.v4.app.Fragment;
import org.robolectric.shadows.ShadowToast;
import android.os.Bundle;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.zendavia.mobile.wxapi.WXPayEntryActivity;
import android.widget.TextView;

import com.zendavia.mobile.R;
import com.zendavia.stubs.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

/** The mine tab's own screens: liked works, wallet, drafts. */
@RunWith(RobolectricTestRunner.class)
public class MineListsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // The returned handle is not kept; these tests reach the server only through the api
        // helper.
        ApiServer.start(8080);
    }

    @After
    public void tearDown() {
        // Runs the remaining main looper work before the server stops.
        shadowOf(Looper.getMainLooper()).idle();
        ApiServer.stop();
    }

    /**
     * Presses the positive button of the latest dialog, which must be a support AlertDialog, then
     * idles.
     */
    private static void confirm() throws Exception {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** A finger swipes the first row to the left; then a frame is drawn as the screen would. */
    private static void swipeLeft(RecyclerView rv) {
        // All events share this down time, and each step advances the event time by 10 ms.
        long t = SystemClock.uptimeMillis();
        // Starts 10 px inside the right edge at y 20, within the first row. Ten moves go 40 px
        // left each, ending 400 px left at 100 ms, and the UP comes at 120 ms at that same x. The
        // list must already be laid out, because a zero width or height makes createBitmap throw.
        int x = rv.getWidth() - 10;
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 20, 0));
        for (int i = 1; i <= 10; i++)
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * 40, 20, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x - 400, 20, 0));
        // One second of looper time lets the swipe settle before the frame is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        rv.draw(new Canvas(Bitmap.createBitmap(rv.getWidth(), rv.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void swipingALikedWorkRemovesTheLike() throws Exception {
        String session = login("13800000001", "teacher01");
        // The like is seeded through the API so that the list holds exactly one work.
        api(session, "v4/works/like?workType=0&workId=11");
        MineLikeActivity likes = Robolectric.buildActivity(MineLikeActivity.class).setup().get();
        idle();
        RecyclerView rv = likes.findViewById(R.id.rv);
        assertEquals(1, rv.getAdapter().getItemCount());
        swipeLeft(rv);
        ArrayList<View> remove = new ArrayList<>();
        // Searches for the text within the first row only; the test clicks the matching view's
        // parent.
        rv.getChildAt(0).findViewsWithText(remove, "移除", View.FIND_VIEWS_WITH_TEXT);
        ((View) remove.get(0).getParent()).performClick();
        // Removal asks for confirmation; afterwards the list is empty and the server reports the
        // work as no longer liked.
        confirm();
        assertEquals(0, rv.getAdapter().getItemCount());
        assertTrue(api(session, "v4/work/detail?workId=11").contains("\"hasLike\":false"));
    }

    @Test
    public void rechargeAsksForAnOrderWhichStaysUnpaid() throws Exception {
        String session = login("13800000003", "singer03");
        MineMoneyActivity wallet = Robolectric.buildActivity(MineMoneyActivity.class).setup().get();
        idle();
        // The seeded balance for this account is 50.
        assertEquals("50", ((TextView) wallet.findViewById(R.id.tv_money)).getText().toString());
        assertTrue(((TextView) wallet.findViewById(R.id.tv_course_card_num)).getText().toString().startsWith("总共有"));
        RecyclerView items = wallet.findViewById(R.id.rv);
        assertEquals(3, items.getAdapter().getItemCount());
        // Selects the second of the three recharge items before recharging.
        items.getChildAt(1).findViewById(R.id.rl_layout).performClick();

        wallet.findViewById(R.id.tv_recharge).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_wechat_pay).performClick();
        idle();
        // WeChat hands its answer (paid, it says) to the app's WXPayEntryActivity, as WeChat sends it
        PayResp resp = new PayResp();
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        extras.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = extras;
        MMessageActV2.send(app, args);
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup().get().isFinishing());
        idle();
        // The order stays unpaid, so the wallet shows the failure toast.
        assertEquals("支付失败！", ShadowToast.getTextOfLatestToast());

        // Cleared so that the wait below sees only the toast from the Alipay attempt.
        ShadowToast.reset();
        wallet.findViewById(R.id.tv_recharge).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ali_pay).performClick();
        // Idles up to ten times until the failure toast appears, because this path may take
        // several rounds.
        for (int i = 0; i < 10 && !"支付失败！".equals(ShadowToast.getTextOfLatestToast()); i++) idle();
        assertEquals("支付失败！", ShadowToast.getTextOfLatestToast());
        assertEquals("50", ((TextView) wallet.findViewById(R.id.tv_money)).getText().toString());
        // Neither attempt changed the balance, in the view or on the server.
        assertTrue(api(session, "v4/user/getBalance").contains("\"balance\":50"));

        idle();
        wallet.findViewById(R.id.ll_money_history).performClick();
        Intent history = shadowOf(app).getNextStartedActivity();
        assertEquals(MineMoneyHistoryActivity.class.getName(), history.getComponent().getClassName());
        // The purchase happens after the history screen was requested but before it is built, so
        // its first row shows it: a charge of 5 that takes the balance from 50 to 45.
        api(session, "v4/song/buy?songId=22");
        RecyclerView rows = Robolectric.buildActivity(MineMoneyHistoryActivity.class, history).setup().get().findViewById(R.id.rv);
        idle();
        View row = rows.getChildAt(0);
        assertEquals("购买歌曲《月亮代表我的心》", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("-5", ((TextView) row.findViewById(R.id.tv_money)).getText().toString());
        assertEquals("余额 45", ((TextView) row.findViewById(R.id.tv_balance)).getText().toString());
    }

    @Test
    public void draftsShowThisUsersRecordingsAndVideos() throws Exception {
        login("13800000003", "singer03");
        // Stored as 3 explicitly so that the drafts screen looks for this user's drafts.
        PreferenceUtils.put(app, "USER_ID", "3");
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        new File(AppPaths.recordPath).mkdirs();
        // The recording file is placed in the record path; the text in its name is what the test
        // searches for below.
        new File(AppPaths.recordPath, "草稿录音_21_1700000000.mp3").createNewFile();
        VideoDraftDao dao = new VideoDraftDao(app);
        // One video draft belongs to user 3 and one to user 1; only the first is expected in the
        // list.
        dao.save(new VideoDraftBean(null, "3", "练声", "/sdcard/v3.mp4", "2026-12-01", "", "00:10", "", "1", ""));
        dao.save(new VideoDraftBean(null, "1", "别人的", "/sdcard/v1.mp4", "2026-12-01", "", "00:10", "", "2", ""));

        MineDraftActivity drafts = Robolectric.buildActivity(MineDraftActivity.class).setup().get();
        idle();
        ArrayList<View> recording = new ArrayList<>();
        drafts.findViewById(R.id.rv_record).findViewsWithText(recording, "草稿录音", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, recording.size());
        drafts.findViewById(R.id.tv_video).performClick();
        idle();
        View page = null;
        // Finds the video page among the fragments; page stays null if it is absent, and the next
        // line then throws.
        for (Fragment f : drafts.getSupportFragmentManager().getFragments())
            if (f instanceof MineDraftVideoFragment) page = f.getView();
        RecyclerView videos = page.findViewById(R.id.rv);
        assertEquals(1, videos.getAdapter().getItemCount());
        View row = videos.getChildAt(0);
        // Tapping the cover must show the player on the page, while tapping the row must open the
        // publish screen.
        row.findViewById(R.id.iv_cover).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.video_player).getVisibility());
        row.performClick();
        assertEquals(CameraVideoPublishActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Delete must remove both the row and the stored draft, leaving none for user 3.
        row.findViewById(R.id.tv_delete).performClick();
        assertEquals(0, videos.getAdapter().getItemCount());
        assertTrue(dao.loadByUserId("3").isEmpty());
    }

    /** After the last unfollow, reopening the own follow list shows it empty with its hint. */
    @Test
    public void ownFollowListIsEmptyAgainAfterTheLastUnfollow() throws Exception {
        String session = login("13800000001", "teacher01");
        api(session, "v4/user/follow?otherId=3");
        // User 1 is the logged-in account, and the list is opened with the MINE_TYPE value as its
        // TYPE_PERSONAL_MSG extra.
        Intent list = new Intent(app, MineFollowActivity.class).putExtra("USER_ID", "1").putExtra("TYPE_PERSONAL_MSG", "MINE_TYPE");
        MineFollowActivity follows = Robolectric.buildActivity(MineFollowActivity.class, list).setup().get();
        idle();
        assertEquals(1, ((RecyclerView) follows.findViewById(R.id.rv)).getAdapter().getItemCount());

        api(session, "v4/user/unfollow?otherId=3");
        // A fresh screen is built after the unfollow; its empty list must show the hint view with
        // its title.
        follows = Robolectric.buildActivity(MineFollowActivity.class, list).setup().get();
        idle();
        assertEquals(0, ((RecyclerView) follows.findViewById(R.id.rv)).getAdapter().getItemCount());
        View hint = follows.findViewById(R.id.base_tips);
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals("点关注，不迷路！", ((TextView) hint.findViewById(R.id.tv_tips_title)).getText().toString());
    }
}
