package com.zendavia.mobile.ui.course;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zendavia.mobile.R;
import com.zendavia.mobile.http.ApiManagerTest;
import com.zendavia.mobile.util.PreferenceUtils;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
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

    public static List<String> names(RecyclerView rv) {
        return texts(rv, R.id.tv_name);
    }

    /** The texts of the rows that have that view (a footer row has none). */
    public static List<String> texts(RecyclerView rv, int id) {
        rv.measure(1080, 1920);
        rv.layout(0, 0, 1080, 1920);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(id);
            if (t != null) out.add(t.getText().toString());
        }
        return out;
    }
}
