/*
 * Drives the single-course detail screen for courses 61 to 64 against a local ApiServer with a
 * signed-in user. The helpers open a screen by COURSE_ID and tap a view, confirming a dialog only
 * if that tap opened a new one. They also share through the action bar and return the title of the
 * last shared media. The coupon test depends on its order: buying and sharing 61 earns the coupon
 * that 63 then spends.
 */
package com.zendavia.mobile.ui.course.detail;

import static com.zendavia.mobile.ui.course.CourseTests.idle;
import static com.zendavia.mobile.ui.course.CourseTests.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.umeng.socialize.ShareAction;
import com.zendavia.mobile.R;
import com.zendavia.mobile.ui.MainActivity;
import com.zendavia.mobile.ui.course.CourseTests;
import com.zendavia.mobile.ui.course.card.CourseCardRuleActivity;
import com.zendavia.mobile.ui.course.play.CoursePlayLiveActivity;
import com.zendavia.mobile.ui.mine.MineMoneyActivity;
import com.zendavia.mobile.view.ActionBarView;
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

/** A single course's page: coupons earned by sharing and spent on buying, the live player, VIP and card rules. */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailSingleActivityTest {

    @Before
    public void setUp() throws Exception {
        ApiServer.start(8080);
        CourseTests.login("13800000003", "singer03");
    }

    @After
    public void tearDown() throws InterruptedException {
        idle();
        ApiServer.stop();
    }

    private static CourseDetailSingleActivity open(String id) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailSingleActivity.class).putExtra("COURSE_ID", id);
        CourseDetailSingleActivity a = Robolectric.buildActivity(CourseDetailSingleActivity.class, intent).setup().get();
        idle();
        return a;
    }

    /** Confirms the dialog the last tap opened, if it opened one. */
    private static void confirm(Dialog before) throws InterruptedException {
        // A dialog counts as new only if it differs from the one seen before the tap and is
        // showing, so a tap that opens no dialog is left alone.
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != before && d.isShowing()) {
            ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
        }
    }

    private static void tap(CourseDetailSingleActivity a, int id) throws InterruptedException {
        // Recording the latest dialog before the click lets confirm tell a freshly opened dialog
        // from an old one.
        Dialog before = ShadowDialog.getLatestDialog();
        a.findViewById(id).performClick();
        idle();
        confirm(before);
    }

    private static String share(CourseDetailSingleActivity a) throws InterruptedException {
        Dialog before = ShadowDialog.getLatestDialog();
        ((ActionBarView) a.findViewById(R.id.actionbar)).getRightView().performClick();
        idle();
        confirm(before);
        // ShareAction.lastMedia holds the last media handed to sharing, and its title is what the
        // share would post.
        return ShareAction.lastMedia.getTitle();
    }

    private static String text(CourseDetailSingleActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void sharingABoughtCourseEarnsACouponThatBuysTheNext() throws Exception {
        // Before any purchase or share, sharing course 62 posts the course name as the title.
        assertEquals("音程听辨", share(open("62")));

        CourseDetailSingleActivity bought = open("61");
        // tap confirms the purchase dialog, so the tip switches to the watch text.
        tap(bought, R.id.ll_course_buy);
        assertEquals("观看点播课", text(bought, R.id.tv_tip));
        share(bought);
        // Sharing the bought course 61 earns one listening coupon, shown on its page.
        assertEquals("共有1张听课券", text(bought, R.id.tv_listen_card_num));
        // While a coupon is held, sharing another course gets a title announcing the coupon
        // instead of the course name.
        assertTrue(share(open("62")).startsWith("有人@我，收到1张限时免费听课券"));

        CourseDetailSingleActivity live = open("63");
        // The coupon count follows the user, so course 63 shows it too. Buying 63 spends the
        // coupon and takes the count from 1 to 0.
        assertEquals("共有1张听课券", text(live, R.id.tv_listen_card_num));
        tap(live, R.id.ll_course_buy);
        assertEquals("共有0张听课券", text(live, R.id.tv_listen_card_num));
        assertEquals("观看直播课", text(live, R.id.tv_tip));
        tap(live, R.id.ll_course_buy);
        // A bought live course outside class time only shows a toast, and next returns null
        // because no screen was started.
        assertEquals("直播课未在上课状态~", ShadowToast.getTextOfLatestToast());
        assertEquals(null, next(live));
    }

    @Test
    public void boughtLiveCourseOpensTheLivePlayerWhileLive() throws Exception {
        CourseDetailSingleActivity live = open("64");
        // The first tap buys course 64. The second, now that the course is bought and live, opens
        // the live player.
        tap(live, R.id.ll_course_buy);
        tap(live, R.id.ll_course_buy);
        Intent play = next(live);
        assertEquals(CoursePlayLiveActivity.class.getName(), play.getComponent().getClassName());
    }

    /** A live course opened by its id alone, as the live reminder opens it, enters its class under its name. */
    @Test
    public void liveCourseOpenedByIdEntersItsClassUnderItsName() throws Exception {
        CourseDetailSingleActivity live = open("64");
        tap(live, R.id.ll_course_buy);
        assertEquals("观看直播课", text(live, R.id.tv_tip));
        tap(live, R.id.ll_course_buy);
        Intent play = next(live);
        assertEquals(CoursePlayLiveActivity.class.getName(), play.getComponent().getClassName());
        // The live player gets the course name as its TITLE extra and shows it in tv_title.
        assertEquals("艺考曲目串讲", play.getStringExtra("TITLE"));
        CoursePlayLiveActivity room = Robolectric.buildActivity(CoursePlayLiveActivity.class, play).setup().get();
        idle();
        assertEquals("艺考曲目串讲", ((TextView) room.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void vipDialogAndCardRulesLeadOn() throws Exception {
        CourseDetailSingleActivity a = open("61");
        a.findViewById(R.id.tv_buy_vip).performClick();
        idle();
        // The buy button in the VIP dialog leads to the wallet screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_buy).performClick();
        idle();
        assertEquals(MineMoneyActivity.class.getName(), next(a).getComponent().getClassName());

        a.findViewById(R.id.tv_free_course_card).performClick();
        idle();
        // The card rules screen is built from the intent the detail page started. Its go-course
        // button returns to the main screen with HOME_INDEX 2, and the default of -1 makes a
        // missing extra fail the check.
        CourseCardRuleActivity rules = Robolectric.buildActivity(CourseCardRuleActivity.class, next(a)).setup().get();
        rules.findViewById(R.id.tv_go_course).performClick();
        idle();
        Intent main = next(rules);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(2, main.getIntExtra("HOME_INDEX", -1));
    }
}
