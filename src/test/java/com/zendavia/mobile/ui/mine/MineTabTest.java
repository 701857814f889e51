package com.zendavia.mobile.ui.mine;

import static com.zendavia.mobile.ui.radio_video.RadioVideoPlayTest.api;
import static com.zendavia.mobile.ui.radio_video.RadioVideoPlayTest.idle;
import static com.zendavia.mobile.ui.radio_video.RadioVideoPlayTest.login;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zendavia.mobile.R;
import com.zendavia.mobile.ui.MainActivity;
import com.zendavia.stubs.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The mine tab: profile, works grid with the drafts entry, counts and lists, red point, app share. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        ApiServer.start(8080);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        ApiServer.stop();
    }

    /** The main screen showing its mine tab. */
    static View mineTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.ll_mine).performClick();
        idle();
        return main.getSupportFragmentManager().findFragmentByTag(MineTabFragment.class.getName()).getView();
    }

    private String click(View tab, int id) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tab.findViewById(id).performClick();
        idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void profileWorksCountsListsRedPointAndShare() throws Exception {
        String teacher = login("13800000001", "teacher01");
        api(teacher, "v4/works/like?workType=0&workId=11");
        api(teacher, "v4/user/follow?otherId=3");
        login("13800000003", "singer03");
        View tab = mineTab();
        assertEquals("ID: 100003", ((TextView) tab.findViewById(R.id.tv_id)).getText().toString());
        assertEquals("2", ((TextView) tab.findViewById(R.id.tv_works_num)).getText().toString());
        assertEquals("1", ((TextView) tab.findViewById(R.id.tv_fans_num)).getText().toString());
        assertEquals("0", ((TextView) tab.findViewById(R.id.tv_follow_num)).getText().toString());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.iv_red_point).getVisibility());
        RecyclerView works = tab.findViewById(R.id.rv);
        assertEquals(3, works.getAdapter().getItemCount());
        works.getChildAt(0).findViewById(R.id.rl_draft_layout).performClick();
        assertEquals(MineDraftActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        assertEquals(MineFansActivity.class.getName(), click(tab, R.id.ll_fans));
        assertEquals(MineFollowActivity.class.getName(), click(tab, R.id.ll_follow));
        assertEquals(null, click(tab, R.id.tv_share));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }
}
