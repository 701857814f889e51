/*
 * Covers the screens the home tab reaches: global search and its "more" pages, paging in the user
 * and song searches, a user search with no matches, scanned coupon results and the gift claim
 * form. Each test logs in and stores the session in preferences. Data is prepared by calling the
 * API directly through HomeTabTest.call, sometimes as a second account. Every screen after the
 * first is built from the intent the previous screen started, through follow.
 */
package com.zendavia.mobile.ui.home;

import static com.zendavia.mobile.ui.home.HomeTabTest.call;
import static com.zendavia.mobile.ui.home.HomeTabTest.count;
import static com.zendavia.mobile.ui.home.HomeTabTest.idle;
import static com.zendavia.mobile.ui.home.HomeTabTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.zendavia.mobile.R;
import com.zendavia.mobile.http.ApiManagerTest;
import com.zendavia.mobile.ui.MainActivity;
import com.zendavia.mobile.ui.home.gift.HomeGiftListActivity;
import com.zendavia.mobile.ui.home.gift.HomeGiftDetailActivity;
import com.zendavia.mobile.ui.home.scan.HomeCouponActivity;
import com.zendavia.mobile.ui.home.search.HomeSearchGlobalActivity;
import com.zendavia.mobile.ui.home.search.HomeSearchGlobalSongActivity;
import com.zendavia.mobile.ui.home.search.HomeSearchUserActivity;
import com.zendavia.mobile.util.PreferenceUtils;
import com.zendavia.stubs.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.List;

/** The screens the home tab opens: search, coupon and gifts. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private String session;

    @Before
    public void setUp() throws Exception {
        ApiServer.start(8080);
        session = ApiManagerTest.loginSession("13800000003", "singer03");
        PreferenceUtils.put(app, "SESSION_ID", session);
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        ApiServer.stop();
    }

    /** Opens the screen the last one started, as the host would. */
    private <T extends Activity> T follow(Class<T> type) throws InterruptedException {
        // Takes the next started intent, asserts its target class and builds that activity from
        // the same intent, so its extras arrive. The idle lets the screen's first requests answer
        // before it is returned.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        T a = Robolectric.buildActivity(type, next).setup().get();
        idle();
        return a;
    }

    @Test
    public void globalSearchFillsSectionsAndOpensMore() throws Exception {
        // The teacher gets a nickname and a course that both contain the keyword, so the user and
        // course sections each have a match to show.
        String teacher = ApiManagerTest.loginSession("13800000001", "teacher01");
        String kw = URLEncoder.encode("茉莉花", "UTF-8");
        call(teacher, "v4/user/update?nickname=" + kw + URLEncoder.encode("老师", "UTF-8"));
        call(teacher, "v4/teacher/genCourse?name=" + kw + "&start=" + URLEncoder.encode("2027-01-01 10:00:00", "UTF-8"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.iv_bar_right).performClick();
        Activity search = follow(HomeSearchGlobalActivity.class);
        // Searching with an empty box only raises a toast. The keyword is typed after that.
        search.findViewById(R.id.tv_bar_right).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.et_bar_center)).setText("茉莉花");
        search.findViewById(R.id.tv_bar_right).performClick();
        idle();
        // count reads adapter item counts, so each section must hold exactly one result.
        assertEquals(1, count(search.getWindow().getDecorView(), R.id.rv_user));
        assertEquals(1, count(search.getWindow().getDecorView(), R.id.rv_accompany));
        assertEquals(1, count(search.getWindow().getDecorView(), R.id.rv_course));

        search.findViewById(R.id.tv_user_more).performClick();
        Activity users = follow(HomeSearchUserActivity.class);
        assertEquals(1, count(users.getWindow().getDecorView(), R.id.rv));
        row(users.getWindow().getDecorView(), R.id.rv, 0).performClick();
        // A user row opens that user's profile screen. The check matches the class name by suffix.
        assertTrue(shadowOf(app).getNextStartedActivity().getComponent().getClassName().endsWith("MineOtherMsgActivity"));
        search.findViewById(R.id.tv_accompany_more).performClick();
        Activity songs = follow(HomeSearchGlobalSongActivity.class);
        assertEquals(1, count(songs.getWindow().getDecorView(), R.id.rv));
    }

    @Test
    public void userAndSongSearchLoadMoreAppendsNextPage() throws Exception {
        StringBuilder songs = new StringBuilder("[");
        // Registers 17 accounts with the shared nickname prefix plus an index, each using the code
        // the server last sent to that phone. The same 17 names are seeded as songs with ids 500
        // to 516. The two screens must then show 16 results on the first page and 17 after
        // load-more.
        for (int i = 0; i < 17; i++) {
            String phone = "139" + (10000000 + i);
            call(session, "v3/login/sendCode?phoneNum=" + phone);
            call(session, "v4/login/register?unencryptedPass=secret1&phoneNum=" + phone + "&verifyCode=" + ApiServer.get().lastCode(phone));
            call(ApiManagerTest.loginSession(phone, "secret1"), "v4/user/update?nickname=" + URLEncoder.encode("歌友", "UTF-8") + i);
            songs.append(i == 0 ? "{" : ",{").append("\"id\":").append(500 + i).append(",\"name\":\"歌友").append(i).append("\",\"price\":0}");
        }
        ApiServer.get().seed("songs", songs + "]");
        for (Class<? extends Activity> type : List.of(HomeSearchUserActivity.class, HomeSearchGlobalSongActivity.class)) {
            // The KEY_WORD extra makes the screen search as soon as it opens. The activity itself
            // is the load-more listener, so it is called directly in place of a pull gesture.
            Activity a = Robolectric.buildActivity(type, new Intent(app, type).putExtra("KEY_WORD", "歌友")).setup().get();
            idle();
            assertEquals(16, count(a.getWindow().getDecorView(), R.id.rv));
            ((OnLoadMoreListener) a).onLoadMore(a.findViewById(R.id.refresh_layout));
            idle();
            assertEquals(17, count(a.getWindow().getDecorView(), R.id.rv));
        }
    }

    @Test
    public void userSearchWithNoMatchesClearsTheEarlierRows() throws Exception {
        Activity a = Robolectric.buildActivity(HomeSearchUserActivity.class,
                new Intent(app, HomeSearchUserActivity.class).putExtra("KEY_WORD", "林老师")).setup().get();
        idle();
        RecyclerView rv = a.findViewById(R.id.rv);
        // getChildCount counts laid-out row views, not adapter items. After a search with no
        // matches, the earlier row must be gone from the list, not just hidden.
        assertEquals(1, rv.getChildCount());
        ((EditText) a.findViewById(R.id.et_bar_center)).setText("无此人");
        a.findViewById(R.id.tv_bar_right).performClick();
        idle();
        assertEquals("暂无该用户", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rv.getChildCount());
    }

    @Test
    public void scannedCouponShowsServerAnswerThenRefusal() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        HomeTabFragment home = (HomeTabFragment) main.getSupportFragmentManager().findFragmentByTag(HomeTabFragment.class.getName());
        // The same code is delivered twice, as a scan result in the "result" extra. The first pass
        // must show the server's success text and the second its refusal, each on a freshly
        // started coupon screen.
        for (String expected : new String[]{"欢迎券：已充值10钢镚", "您已经使用此折扣卷充值"}) {
            home.onActivityResult(0, Activity.RESULT_OK, new Intent().putExtra("result", "ZV-WELCOME-10"));
            idle();
            Activity result = follow(HomeCouponActivity.class);
            assertEquals(expected, ((TextView) result.findViewById(R.id.tv_content)).getText().toString());
        }
    }

    @Test
    public void giftClaimNeedsEveryFieldThenGoesThrough() throws Exception {
        Activity list = Robolectric.buildActivity(HomeGiftListActivity.class).setup().get();
        idle();
        assertTrue(count(list.getWindow().getDecorView(), R.id.rv) > 0);
        row(list.getWindow().getDecorView(), R.id.rv, 0).performClick();
        Activity detail = follow(HomeGiftDetailActivity.class);
        ((EditText) detail.findViewById(R.id.et_real_name)).setText("小雨");
        // With only the name filled in, the phone check is the first to fail.
        detail.findViewById(R.id.tv_confirm).performClick();
        idle();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        ((EditText) detail.findViewById(R.id.et_phone)).setText("13800000003");
        ((EditText) detail.findViewById(R.id.et_address)).setText("杭州市西湖区");
        detail.findViewById(R.id.tv_confirm).performClick();
        idle();
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        String remain = ((TextView) detail.findViewById(R.id.tv_else_num)).getText().toString();
        // Stripping non-digits from the label leaves just the count, so a label such as "left 4"
        // gives 4, which must equal remain_num in the server's item list.
        assertTrue(call(session, "v5/welfare/items").contains("\"remain_num\":" + remain.replaceAll("\\D", "")));
    }
}
