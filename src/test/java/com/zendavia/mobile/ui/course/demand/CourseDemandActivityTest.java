/*
 * Exercises the on-demand catalogue against a local ApiServer on port 8080. It covers paging, the
 * sort and category popup, the search screen, a course's detail page, buying, the player and its
 * comments, and the recharge offer on a low balance. Each test signs in on its own, since the
 * account decides whether a purchase goes through. buyCourse61 takes a fresh catalogue to a
 * confirmed purchase, and the buy, player-height and low-balance tests build on it.
 */
package com.zendavia.mobile.ui.course.demand;

import static com.zendavia.mobile.ui.course.CourseTests.idle;
import static com.zendavia.mobile.ui.course.CourseTests.loadMore;
import static com.zendavia.mobile.ui.course.CourseTests.login;
import static com.zendavia.mobile.ui.course.CourseTests.names;
import static com.zendavia.mobile.ui.course.CourseTests.next;
import static com.zendavia.mobile.ui.course.CourseTests.texts;
import static com.zendavia.mobile.ui.course.CourseTests.vod;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zendavia.mobile.R;
import com.zendavia.mobile.ui.course.CourseTests;
import com.zendavia.mobile.ui.course.detail.CourseDetailSingleActivity;
import com.zendavia.mobile.ui.mine.MineMoneyActivity;
import com.zendavia.mobile.view.ActionBarView;
import com.zendavia.mobile.view.super_video_player.SuperVideoPlayer;
import com.zendavia.stubs.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/** The on-demand catalogue: its sorts and categories, the search, a course's page, buying it and playing it. */
@RunWith(RobolectricTestRunner.class)
public class CourseDemandActivityTest {

    @Before
    public void setUp() throws Exception {
        ApiServer.start(8080);
    }

    @After
    public void tearDown() throws InterruptedException {
        idle();
        ApiServer.stop();
    }

    /**
     * Clicks the positive button of the most recent dialog, which must be an AlertDialog, then
     * waits for the work that click starts.
     */
    private static void confirm() throws InterruptedException {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Types the keyword into the action bar's centre field and taps its right view to run the
     * search.
     */
    private static void search(CourseSearchActivity s, String keyword) throws InterruptedException {
        ActionBarView bar = s.findViewById(R.id.actionbar);
        bar.getCenterEditText().setText(keyword);
        bar.getRightView().performClick();
        idle();
    }

    /** Opens the catalogue's row named "气息训练" and taps its buy button, confirming the price. */
    private CourseDetailSingleActivity buyCourse61() throws InterruptedException {
        CourseDemandActivity demand = Robolectric.buildActivity(CourseDemandActivity.class).setup().get();
        idle();
        RecyclerView rv = demand.findViewById(R.id.rv);
        // The index taken from names matches the child index only while every row before that one
        // has a tv_name view.
        rv.getChildAt(names(rv).indexOf("气息训练")).performClick();
        // The detail intent is taken straight from the catalogue's shadow, so it must be the first
        // screen the catalogue started.
        Intent detail = shadowOf(demand).getNextStartedActivity();
        CourseDetailSingleActivity activity = Robolectric.buildActivity(CourseDetailSingleActivity.class, detail).setup().get();
        idle();
        activity.findViewById(R.id.ll_course_buy).performClick();
        idle();
        // The dialog confirmed here is the price prompt; what follows depends on the signed-in
        // account's balance.
        confirm();
        return activity;
    }

    @Test
    public void catalogueSortsFiltersAndSearches() throws Exception {
        login("13800000003", "singer03");
        CourseTests.more("courses", 12, CourseTests.VOD);
        CourseDemandActivity demand = Robolectric.buildActivity(CourseDemandActivity.class).setup().get();
        idle();
        RecyclerView rv = demand.findViewById(R.id.rv);
        SmartRefreshLayout pull = demand.findViewById(R.id.refresh_layout);
        // A page here holds 12 rows: the first 12 of the 14, then all 14 after one pull.
        assertEquals(vod(0, 12), names(rv));
        loadMore(pull);
        assertEquals(vod(0, 14), names(rv));

        ((ActionBarView) demand.findViewById(R.id.actionbar)).getRightView().performClick();
        idle();
        // The action bar's right view opens the popup that holds the sorts and the categories.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView cats = popup.findViewById(R.id.rv);
        assertEquals(Arrays.asList("声乐", "乐理", "视唱练耳"), names(cats));
        cats.getChildAt(0).performClick();
        idle();
        // Choosing the first category drops 音程听辨, which leaves 13 rows, and the first page shows
        // 12 of them.
        assertEquals(vod(1, 13), names(rv));
        loadMore(pull);
        assertEquals(vod(1, 14), names(rv));
        ((ActionBarView) demand.findViewById(R.id.actionbar)).getRightView().performClick();
        idle();
        // Reopened after a choice, the popup lists that category's knowledge points indented under
        // it, so the child indexes after the category shift.
        assertEquals(Arrays.asList("声乐", "    气息", "    音程", "乐理", "视唱练耳"), names(cats));
        cats.getChildAt(2).performClick(); // knowledge point 2 under the chosen category
        idle();
        assertEquals(Arrays.asList("音程听辨"), names(rv));

        // This search screen is built from the intent the catalogue started, unlike the one below,
        // which is built with no intent. Here 音程 finds nothing, and 呼吸 finds 13 rows, paged as 12
        // and then 13.
        demand.findViewById(R.id.fl_search_course).performClick();
        CourseSearchActivity inCat = Robolectric.buildActivity(CourseSearchActivity.class, next(demand)).setup().get();
        search(inCat, "音程");
        assertEquals(Arrays.asList(), names(inCat.findViewById(R.id.rv)));
        search(inCat, "呼吸");
        assertEquals(vod(1, 13), names(inCat.findViewById(R.id.rv)));
        loadMore(inCat.findViewById(R.id.refresh_layout));
        assertEquals(vod(1, 14), names(inCat.findViewById(R.id.rv)));

        CourseSearchActivity all = Robolectric.buildActivity(CourseSearchActivity.class).setup().get();
        search(all, "");
        // The search screen built with no intent refuses an empty keyword with a toast, yet finds
        // 音程听辨 for 音程.
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        search(all, "音程");
        assertEquals(Arrays.asList("音程听辨"), names(all.findViewById(R.id.rv)));
    }

    @Test
    public void newestSortOrdersByEndTime() throws Exception {
        login("13800000003", "singer03");
        CourseDemandActivity demand = Robolectric.buildActivity(CourseDemandActivity.class).setup().get();
        idle();
        ((ActionBarView) demand.findViewById(R.id.actionbar)).getRightView().performClick();
        idle();
        // tv_new picks the newest sort. With no rows added, only the two seeded courses appear,
        // with 音程听辨 first.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_new).performClick();
        idle();
        assertEquals(Arrays.asList("音程听辨", "气息训练"), names(demand.findViewById(R.id.rv)));
    }

    @Test
    public void boughtCourseOpensInThePlayer() throws Exception {
        login("13800000003", "singer03");
        CourseDetailSingleActivity detail = buyCourse61();
        // After the purchase the tip switches to the watch text, and the wallet screen shows a
        // balance of 44.
        assertEquals("购买成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("观看点播课", ((TextView) detail.findViewById(R.id.tv_tip)).getText().toString());
        MineMoneyActivity money = Robolectric.buildActivity(MineMoneyActivity.class).setup().get();
        idle();
        assertEquals("44", ((TextView) money.findViewById(R.id.tv_money)).getText().toString());

        // A second tap on the same buy button now starts the player instead of buying.
        detail.findViewById(R.id.ll_course_buy).performClick();
        idle();
        CoursePlayActivity play = Robolectric.buildActivity(CoursePlayActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        idle();
        SuperVideoPlayer player = play.findViewById(R.id.super_video_player);
        // The player's first child is its VideoView, and the video URI is read through that view's
        // shadow.
        assertEquals("http://app-server.example:8080/uploads/k61.mp4",
                shadowOf((VideoView) player.getChildAt(0)).getVideoURIString());

        // The comment icon shows the comment list, and the comment field opens a popup whose
        // et_comment input and iv_send button post the text.
        play.findViewById(R.id.iv_comment).performClick();
        idle();
        play.findViewById(R.id.et_play_comment).performClick();
        idle();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        TextView input = popup.findViewById(R.id.et_comment);
        input.setText("好课");
        popup.findViewById(R.id.iv_send).performClick();
        idle();
        RecyclerView comments = play.findViewById(R.id.rv);
        assertEquals(Arrays.asList("好课"), texts(comments, R.id.tv_content));
        // The second post is sent after tapping the first comment. Because append keeps any text
        // already in the field, the expected 谢谢 means the field is empty by then. Newer comments
        // are listed first.
        comments.getChildAt(0).performClick();
        input.append("谢谢");
        popup.findViewById(R.id.iv_send).performClick();
        idle();
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("谢谢", "好课"), texts(comments, R.id.tv_content));
    }

    /** Turned to landscape and back to portrait, the player takes its 220 dp height again. */
    @Test
    public void playerTakesItsPortraitHeightAgainAfterLandscape() throws Exception {
        login("13800000003", "singer03");
        CourseDetailSingleActivity detail = buyCourse61();
        detail.findViewById(R.id.ll_course_buy).performClick();
        idle();
        ActivityController<CoursePlayActivity> play = Robolectric.buildActivity(CoursePlayActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup();
        idle();
        View player = play.get().findViewById(R.id.super_video_player);
        // 220 dp converted to pixels and rounded: at density 1.5 that is 330.
        int portrait = Math.round(220 * play.get().getResources().getDisplayMetrics().density);
        assertEquals(portrait, player.getLayoutParams().height);
        // setQualifiers changes the application's configuration, and configurationChange delivers
        // it to the activity. The same player view is read after the round trip.
        RuntimeEnvironment.setQualifiers("+land");
        play.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        idle();
        RuntimeEnvironment.setQualifiers("+port");
        play.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        idle();
        assertEquals(portrait, player.getLayoutParams().height);
    }

    @Test
    public void lowBalanceOffersARecharge() throws Exception {
        // This account's balance is too low for course 61, so buyCourse61 ends on the
        // insufficient-balance toast.
        login("13800000001", "teacher01");
        CourseDetailSingleActivity detail = buyCourse61();
        assertEquals("钢镚余额不足，请充值", ShadowToast.getTextOfLatestToast());
        // Confirming the recharge offer starts MineMoneyActivity.
        confirm();
        assertEquals(MineMoneyActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // A further buy tap starts no screen directly, so the next started activity is null.
        detail.findViewById(R.id.ll_course_buy).performClick();
        idle();
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
    }
}
