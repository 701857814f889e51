/*
 * Checks QuestionBankActivity against the local ApiServer, using the idle, count and row helpers
 * from HomeTabTest. One test goes from MainActivity into the bank, counts the exams under each
 * category tab, opens an exam page and confirms it asks before closing. Another seeds 21 exams to
 * check paging. A third seeds no categories and collects anything that reaches RxJava's global
 * error handler.
 */
package com.zendavia.mobile.ui.question_bank;

import static com.zendavia.mobile.ui.home.HomeTabTest.count;
import static com.zendavia.mobile.ui.home.HomeTabTest.idle;
import static com.zendavia.mobile.ui.home.HomeTabTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendavia.mobile.R;
import com.zendavia.mobile.http.ApiManagerTest;
import com.zendavia.mobile.ui.MainActivity;
import com.zendavia.mobile.util.PreferenceUtils;
import com.zendavia.stubs.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;

/** The question bank, opened from the home tab. */
@RunWith(RobolectricTestRunner.class)
public class QuestionBankTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        ApiServer.start(8080);
        // The session from a direct API login is stored before each test, so no login screen runs.
        PreferenceUtils.put(app, "SESSION_ID", ApiManagerTest.loginSession("13800000003", "singer03"));
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        ApiServer.stop();
    }

    private View page(QuestionBankActivity bank, int index) {
        // Fragments are picked by their index in the fragment manager's list, which assumes that
        // list follows the tab order.
        Fragment f = bank.getSupportFragmentManager().getFragments().get(index);
        return f.getView();
    }

    @Test
    public void categoriesAsTabsExamsPerCategoryAndExamAsksBeforeLeaving() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.tv_go_question_bank).performClick();
        idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        QuestionBankActivity bank = Robolectric.buildActivity(QuestionBankActivity.class, next).setup().get();
        idle();
        LinearLayout tabs = bank.findViewById(R.id.ll_tab);
        // Two categories give two tabs. The first is labeled 乐理 and lists two exams; the second
        // lists one.
        assertEquals(2, tabs.getChildCount());
        assertEquals("乐理", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals(2, count(page(bank, 0), R.id.rv));
        tabs.getChildAt(1).performClick();
        idle();
        assertEquals(1, count(page(bank, 1), R.id.rv));

        // Opening the second category's only exam starts ExamHtmlActivity, which is expected to
        // load exam/93.html from the app host.
        row(page(bank, 1), R.id.rv, 0).performClick();
        next = shadowOf(app).getNextStartedActivity();
        ExamHtmlActivity exam = Robolectric.buildActivity(ExamHtmlActivity.class, next).setup().get();
        assertEquals("http://app.example:8080/html/exam/93.html",
                shadowOf((WebView) exam.findViewById(R.id.web_view)).getLastLoadedUrl());
        // Back does not finish the exam at once. It shows a dialog, and only that dialog's
        // positive button, android.R.id.button1, finishes the screen.
        exam.onBackPressed();
        assertFalse(exam.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        idle();
        assertTrue(exam.isFinishing());
    }

    @Test
    public void loadMoreAppendsNextPageOfCategory() throws Exception {
        StringBuilder exams = new StringBuilder("[");
        for (int i = 0; i < 21; i++) {
            // Builds 21 exams in category 81 with ids 100 to 120, one more than the 20 the first
            // page is expected to show.
            exams.append(i == 0 ? "{" : ",{").append("\"cat_id\":81,\"num\":1,\"id\":").append(100 + i).append("}");
        }
        // Seeded before the activity is built, so its first request already sees all 21.
        ApiServer.get().seed("exams", exams + "]");
        QuestionBankActivity bank = Robolectric.buildActivity(QuestionBankActivity.class).setup().get();
        idle();
        assertEquals(20, count(page(bank, 0), R.id.rv));
        ((QuestionBankFragment) bank.getSupportFragmentManager().getFragments().get(0)).onLoadMore(null);
        idle();
        assertEquals(21, count(page(bank, 0), R.id.rv));
    }

    @Test
    public void bankWithNoCategoriesOpensWithoutACrash() throws Exception {
        // An exception thrown in a request's callback reaches RxJava's error handler, which crashes the app.
        List<Throwable> crashes = new ArrayList<>();
        // Errors that would reach RxJava's global handler are collected instead, so the assert can
        // print them. The finally block resets the handler to its default for later tests.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            // With an empty category list, the tab row must end up with no children.
            ApiServer.get().seed("examCategories", "[]");
            QuestionBankActivity bank = Robolectric.buildActivity(QuestionBankActivity.class).setup().get();
            idle();
            assertTrue(crashes.toString(), crashes.isEmpty());
            assertEquals(0, ((LinearLayout) bank.findViewById(R.id.ll_tab)).getChildCount());
        } finally {
            RxJavaPlugins.setErrorHandler(null);
        }
    }
}
