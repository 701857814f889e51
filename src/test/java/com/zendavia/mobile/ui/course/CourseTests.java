package com.zendavia.mobile.ui.course;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zendavia.mobile.R;
import com.zendavia.mobile.http.ApiManagerTest;
import com.zendavia.mobile.util.PreferenceUtils;
import com.zendavia.stubs.server.ApiServer;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** What the course tests share: waiting for answers, a signed-in user, the names a list shows. */
public final class CourseTests {
    private CourseTests() {
    }

    public static void idle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    public static void login(String phone, String pwd) throws InterruptedException {
        PreferenceUtils.put(RuntimeEnvironment.getApplication(), "SESSION_ID", ApiManagerTest.loginSession(phone, pwd));
    }

    /** The last screen started from this one (or from the application), after any started before. */
    public static Intent next(Activity from) {
        Intent last = null;
        for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
            last = i;
        }
        Application app = RuntimeEnvironment.getApplication();
        for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
            last = i;
        }
        return last;
    }

    /** Sets the stand-in's list key to its seed.json rows plus n made from row ("#" is 0..n-1), to run past a page. */
    public static void more(String key, int n, String row) throws IOException {
        JsonArray list = JsonParser.parseReader(Files.newBufferedReader(Paths.get("stubs/com/zendavia/stubs/server/seed.json")))
                .getAsJsonObject().getAsJsonArray(key);
        for (int i = 0; i < n; i++) list.add(JsonParser.parseString(row.replace("#", "" + i)));
        ApiServer.get().seed(key, list.toString());
    }

    /** An on-demand course of category 1 with no buyers, for more("courses", 12, VOD). */
    public static final String VOD = "{id:90#,type:102,state:112,name:'呼吸练习#',cat_id:1,user_id:1}";

    /** The on-demand rows in buy_num order after more("courses", 12, VOD): the two seed ones, then 呼吸练习0..11. */
    public static List<String> vod(int from, int to) {
        List<String> out = new ArrayList<>(Arrays.asList("音程听辨", "气息训练"));
        for (int i = 0; i < 12; i++) out.add("呼吸练习" + i);
        return out.subList(from, to);
    }

    /** Pulls the list past its end as a user does, once the refresh layout's running work is over. */
    public static void loadMore(SmartRefreshLayout l) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        l.onNestedScroll(l, 0, 1, 0, 0);
        idle();
    }

    public static List<String> names(RecyclerView rv) {
        return texts(rv, R.id.tv_name);
    }

    /** The texts of the rows that have that view (a footer row has none). */
    public static List<String> texts(RecyclerView rv, int id) {
        rv.measure(1080, 9600);
        rv.layout(0, 0, 1080, 9600);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(id);
            if (t != null) out.add(t.getText().toString());
        }
        return out;
    }
}
