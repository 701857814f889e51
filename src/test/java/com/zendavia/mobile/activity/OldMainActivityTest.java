/*
 * Runs the old screens' flows end to end under Robolectric against OldServer, which each test
 * starts on port 80 and stops afterwards. Before each test the signed-in user is cleared, external
 * storage reports mounted, the application's onCreate runs again, and every media source reports
 * three minutes. Replies land on the main looper, so tests poll with await; home() goes through
 * the welcome screen as the app's own start does. Static helpers open activities, follow started
 * intents, click, type and read list rows, and several tests read private fields by reflection.
 */
package com.zendavia.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zendavia.mobile.R;
import com.zendavia.mobile.domain.Song;
import com.zendavia.mobile.util.ZendaViaConsts;
import com.zendavia.mobile.frag.LoginFrag;
import com.zendavia.mobile.frag.RegisterFrag;
import com.zendavia.mobile.model.ZendaViaModel;
import com.zendavia.stubs.oldserver.OldServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import android.media.MediaPlayer;
import android.media.audiofx.Equalizer;

import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEqualizer;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.Optional;
import java.util.concurrent.Callable;

/** The old screens, from the old home screen, against the old backend stand-in (port 80). */
@RunWith(RobolectricTestRunner.class)
public class OldMainActivityTest {
    /**
     * An account the server signs in with password 123456. It is changed by the settings test and
     * given orders and favourites by others.
     */
    static final String USER = "13800000001";
    OldServer server;

    @Before
    public void start() throws Exception {
        server = OldServer.start(80);
        // ZendaViaModel is reached through getInstance, so this clears a user left signed in by
        // the previous test.
        ZendaViaModel.getInstance().logout();
        // the device's player knows every url as a three-minute track
        // storage mounted: the app keeps its files under the test's own external storage
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The application's onCreate runs again after storage is reported mounted, so whatever it
        // sets up at start sees the mounted state.
        RuntimeEnvironment.getApplication().onCreate();
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(180000, 0));
    }

    @After
    public void stop() {
        // Stopping the server frees port 80 for the next test's start.
        server.stop();
    }

    /** Idles the main looper (where replies land) until the condition holds. */
    static void await(Callable<Boolean> done) throws Exception {
        // 500 rounds of idling plus a 20 ms sleep give about ten seconds. The condition is checked
        // after each idle, so one that is already true returns after a single idle.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) return;
            Thread.sleep(20);
        }
        // The latest toast goes into the failure message because these screens report server
        // errors by toast.
        throw new AssertionError("timed out; last toast: " + toast());
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Intent next(Activity a, Class<?> expected) {
        // Consumes the next started intent and checks which class it targets. If no activity was
        // started, this throws.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    /** The home tiles open on touch-down. */
    static Intent touch(Activity a, int id, Class<?> expected) {
        long now = SystemClock.uptimeMillis();
        // Sends only ACTION_DOWN at (1, 1), with no UP, because these tiles act on touch-down
        // rather than on a click.
        a.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        return next(a, expected);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling after the click runs whatever the click posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The host starts the old welcome screen; it opens home and signs in with the kept "config" (waited for). */
    static MainActivity home(String user, String pw) throws Exception {
        // commit writes at once, so the welcome screen opened next reads these credentials.
        config().edit().putString("username", user).putString("password", pw).commit();
        // Reset so that toast() != null below means a toast from this sign-in, not an earlier one.
        ShadowToast.reset();
        final WelcomeActivity w = open(WelcomeActivity.class, new Intent());
        // Waits until the welcome screen has started home and the sign-in has settled. That means
        // no credentials were given, a user is signed in, or a toast such as a failed login's
        // message has shown.
        await(() -> shadowOf(w).peekNextStartedActivity() != null
                && (user.isEmpty() || ZendaViaModel.getInstance().getUser() != null || toast() != null));
        // next consumes the started intent, so home is opened from exactly what the welcome screen
        // sent.
        return open(MainActivity.class, next(w, MainActivity.class));
    }

    static SharedPreferences config() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    @Test
    public void homeShowsTheHomeSlidesAndUserCentreAsksForLogin() throws Exception {
        // With empty credentials, home opens without waiting for any sign-in.
        MainActivity activity = home("", "");
        final ViewGroup points = (ViewGroup) activity.findViewById(R.id.pointgroup);
        // The slide indicator gets one child per slide once the reply lands.
        await(() -> points.getChildCount() > 0);
        // the seed has two slides of the home category (183) and one of the music market's
        assertEquals(2, points.getChildCount());
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter().getCount());
        // Signed out, both the user-centre and the favourites tiles lead to the login screen.
        touch(activity, R.id.userCenter, LoginRegisterActivity.class);
        touch(activity, R.id.myFavor, LoginRegisterActivity.class);
    }

    @Test
    public void registerWithTheSentCodeThenLogin() throws Exception {
        MainActivity main = home("", "");
        LoginRegisterActivity lr = open(LoginRegisterActivity.class, touch(main, R.id.userCenter, LoginRegisterActivity.class));
        click(lr, R.id.registerTab);
        View reg = frag(lr, RegisterFrag.class).getView();
        type(reg, R.id.username, "13911112222");
        type(reg, R.id.password, "secret1");
        reg.findViewById(R.id.getCodeBtn).performClick();
        // Waits until the server has issued a code for the number and the app holds that same
        // code.
        await(() -> server.code("13911112222") != null && ZendaViaModel.getInstance().getResetCode().equals(server.code("13911112222")));
        // Picks a code that surely differs from the issued one: 111111 if the server sent 000000,
        // otherwise 000000.
        type(reg, R.id.codeEdit, "000000".equals(server.code("13911112222")) ? "111111" : "000000");
        reg.findViewById(R.id.regBtn).performClick();
        // Asserted straight after the click with no await in between.
        assertEquals("验证码不正确", toast());
        type(reg, R.id.codeEdit, server.code("13911112222"));
        reg.findViewById(R.id.regBtn).performClick();
        // A final copy for the lambda, because lr is reassigned below.
        final LoginRegisterActivity a = lr;
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        next(lr, MainActivity.class);
        // Registration keeps the new password in config.
        assertEquals("secret1", config().getString("password", null));

        // Signed out again so that the favourites tile leads to login.
        ZendaViaModel.getInstance().logout();
        lr = open(LoginRegisterActivity.class, touch(main, R.id.myFavor, LoginRegisterActivity.class));
        View login = frag(lr, LoginFrag.class).getView();
        type(login, R.id.username, "13911112222");
        type(login, R.id.password, "wrong1");
        login.findViewById(R.id.loginBtn).performClick();
        // The wrong password's server message comes back as a toast. Waiting for it also keeps the
        // next login from starting before this one is answered.
        await(() -> "用户名或密码错误".equals(toast()));
        type(login, R.id.password, "secret1");
        login.findViewById(R.id.loginBtn).performClick();
        final LoginRegisterActivity b = lr;
        await(() -> shadowOf(b).peekNextStartedActivity() != null);
        next(lr, MainActivity.class);
        assertEquals("13911112222", ZendaViaModel.getInstance().getUser().getUsername());
    }

    @Test
    public void leavingRegisterWhileTheCodeCountdownRunsDoesNotCrash() throws Exception {
        // The controller is kept so the activity can be paused and destroyed below; setup's
        // activity alone would not allow that.
        ActivityController<LoginRegisterActivity> c = Robolectric.buildActivity(LoginRegisterActivity.class, new Intent()).setup();
        click(c.get(), R.id.registerTab);
        RegisterFrag reg = frag(c.get(), RegisterFrag.class);
        type(reg.getView(), R.id.username, "13911112222");
        reg.getView().findViewById(R.id.getCodeBtn).performClick();
        await(() -> server.code("13911112222") != null && server.code("13911112222").equals(ZendaViaModel.getInstance().getResetCode()));
        // the screen goes away while the 60 s countdown runs: its next tick lands on a detached fragment
        c.pause().stop().destroy();
        // More than a second of real time lets the countdown thread tick at least once after
        // destroy, and idling then runs what that tick posted to the main looper. The test passes
        // if nothing throws.
        Thread.sleep(1200);
        shadowOf(Looper.getMainLooper()).idle();
        reg.onBackPressed(); // stops the countdown thread
    }

    static <T extends Fragment> T frag(LoginRegisterActivity a, Class<T> type) {
        // Returns the first fragment of the given class that the activity's manager holds. If
        // there is none, the test fails.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError(type);
    }

    @Test
    public void settingsPagesPasswordAndLogout() throws Exception {
        MainActivity main = home(USER, "123456");
        click(main, R.id.settingsBtn);
        SettingsActivity settings = open(SettingsActivity.class, next(main, SettingsActivity.class));
        click(settings, R.id.faq);
        HtmlActivity page = open(HtmlActivity.class, next(settings, HtmlActivity.class));
        // The FAQ entry opens HtmlActivity, which is checked through its header title.
        assertEquals("常见问题", ((TextView) page.findViewById(R.id.headerTitle)).getText().toString());

        click(settings, R.id.modifyPw);
        final ModifyPasswordActivity pw = open(ModifyPasswordActivity.class, next(settings, ModifyPasswordActivity.class));
        type(pw.getWindow().getDecorView(), R.id.oldPassword, "123456");
        type(pw.getWindow().getDecorView(), R.id.password, "654321");
        click(pw, R.id.commitBtn);
        // The password screen finishes itself on success, so isFinishing marks the reply.
        await(pw::isFinishing);
        assertEquals("修改成功", toast());

        click(settings, R.id.logout);
        next(settings, WelcomeActivity.class);
        // Logout leaves an empty username in config rather than removing the key.
        assertEquals("", config().getString("username", null));
        assertEquals(null, ZendaViaModel.getInstance().getUser());
        // the old password kept: the welcome screen shows the server's error and opens home signed out
        home(USER, "123456");
        assertEquals("用户名或密码错误", toast());
        assertEquals(null, ZendaViaModel.getInstance().getUser());
        // the new password is the one the server now takes
        home(USER, "654321");
        assertEquals(USER, ZendaViaModel.getInstance().getUser().getUsername());
    }

    /** A wrong old password: the server's message shows, the progress closes and the screen stays. */
    @Test
    public void aWrongOldPasswordShowsWhyAndClosesTheProgress() throws Exception {
        MainActivity main = home(USER, "123456");
        click(main, R.id.settingsBtn);
        SettingsActivity settings = open(SettingsActivity.class, next(main, SettingsActivity.class));
        click(settings, R.id.modifyPw);
        final ModifyPasswordActivity pw = open(ModifyPasswordActivity.class, next(settings, ModifyPasswordActivity.class));
        type(pw.getWindow().getDecorView(), R.id.oldPassword, "000000");
        type(pw.getWindow().getDecorView(), R.id.password, "654321");
        click(pw, R.id.commitBtn);
        await(() -> "原密码错误".equals(toast()));
        // The progress dialog is an AlertDialog subclass, so it is the shadow's latest alert
        // dialog; its message identifies it.
        ProgressDialog progress = (ProgressDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("加载中..", shadowOf(progress).getMessage().toString());
        // The dialog is closed although the request failed, and the screen stays open for another
        // try.
        assertTrue(!progress.isShowing());
        assertTrue(!pw.isFinishing());
    }

    @Test
    public void userCentrePicksAnAreaAndSavesTheProfile() throws Exception {
        MainActivity main = home(USER, "123456");
        UserCenterActivity uc = open(UserCenterActivity.class, touch(main, R.id.userCenter, UserCenterActivity.class));
        click(uc, R.id.addressEdit);
        // The area picker is started for a result. The same request intent is handed back to
        // receiveResult below.
        Intent pick = shadowOf(uc).getNextStartedActivityForResult().intent;
        final AddressActivity address = open(AddressActivity.class, pick);
        final ListView cities = (ListView) address.findViewById(R.id.subListView);
        // The city list gets its adapter once the area reply arrives.
        await(() -> cities.getAdapter() != null);
        // the user's area 101 opens its province (北京): 东城区, 海淀区
        assertEquals(2, cities.getAdapter().getCount());
        // Position 1 is the second city, 海淀区, which the server then stores as area 102.
        cities.performItemClick(null, 1, 1);
        assertTrue(address.isFinishing());
        // The picker's result intent is passed to the user centre by hand through the shadow's
        // receiveResult.
        shadowOf(uc).receiveResult(pick, Activity.RESULT_OK, shadowOf(address).getResultIntent());
        assertEquals("海淀区", ((TextView) uc.findViewById(R.id.addressEdit)).getText().toString());
        click(uc, R.id.commitBtn);
        await(() -> "资料更新成功".equals(toast()));
        // The server keeps areaid as a Long, hence 102L.
        assertEquals(102L, server.user(USER).get("areaid"));
        assertEquals("海淀区", server.user(USER).get("areaname"));
    }

    @Test
    public void userCentreWithAChildlessProvinceAsAreaPicksIt() throws Exception {
        server.user(USER).put("areaid", 3L); // 香港: a province with no cities
        MainActivity main = home(USER, "123456");
        UserCenterActivity uc = open(UserCenterActivity.class, touch(main, R.id.userCenter, UserCenterActivity.class));
        click(uc, R.id.addressEdit);
        final AddressActivity address = open(AddressActivity.class, shadowOf(uc).getNextStartedActivityForResult().intent);
        final ListView cities = (ListView) address.findViewById(R.id.subListView);
        await(() -> cities.getAdapter() != null);
        // the province lists itself, and picking it returns its own id
        assertEquals(1, cities.getAdapter().getCount());
        cities.performItemClick(null, 0, 0);
        assertTrue(address.isFinishing());
        assertEquals(3L, shadowOf(address).getResultIntent().getLongExtra("areaId", 0));
    }

    static ListView list(Activity a) {
        // The pull-to-refresh wrapper holds the ListView that the adapter sits on.
        return ((PullToRefreshListView) a.findViewById(R.id.pull_refresh_list)).getRefreshableView();
    }

    /** The row the list shows at a position (made by its adapter if not laid out yet). */
    static View row(ListView lv, int pos) {
        // Child indexes start at the first visible position, so the position is shifted before
        // looking up the child.
        View v = lv.getChildAt(pos - lv.getFirstVisiblePosition());
        // If the row is not laid out, the adapter builds a new row that is not attached to the
        // list.
        return v != null ? v : lv.getAdapter().getView(pos, null, lv);
    }

    static String title(ListView lv, int pos) {
        return ((TextView) row(lv, pos).findViewById(R.id.songTitle)).getText().toString();
    }

    static int drawable(View button) {
        // The resource id the button's current drawable was made from, which lets tests check an
        // icon's state.
        return shadowOf(((ImageButton) button).getDrawable()).getCreatedFromResId();
    }

    /** The preview's countdown sleeps 1000 ms a second on its own thread: an interrupt ends a sleep. */
    static void countdown() throws Exception {
        // Each pass interrupts every live thread whose stack trace mentions TryMusicPlayer, then
        // repeats after 2 ms. It stops when a pass finds no such thread, so the countdown runs to
        // its end without real waiting.
        for (boolean on = true; on; Thread.sleep(2)) {
            on = false;
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                if (java.util.Arrays.toString(t.getStackTrace()).contains("TryMusicPlayer")) {
                    t.interrupt();
                    on = true;
                }
            }
        }
    }

    @Test
    public void musicMarketBrowsesPreviewsFavouritesAndBuys() throws Exception {
        MainActivity main = home(USER, "123456");
        MusicMarketActivity market = open(MusicMarketActivity.class, touch(main, R.id.musicMarket, MusicMarketActivity.class));
        final ListView lv = list(market);
        // The first page holds ten songs.
        await(() -> lv.getAdapter().getCount() == 10);
        // the last row in view fetches the next page (11 songs in all)
        PullToRefreshListView ptr = (PullToRefreshListView) market.findViewById(R.id.pull_refresh_list);
        // Reports first visible 0 and 10 visible of 10 in all, then scroll state 0, idle. The last
        // row is in view when scrolling stops, which the list takes as a request for the next
        // page.
        ptr.onScroll(lv, 0, 10, 10);
        ptr.onScrollStateChanged(lv, 0);
        await(() -> lv.getAdapter().getCount() == 11);

        // A view with id 11 appears in the market once its data is in. Clicking it narrows the
        // list to three songs.
        await(() -> market.findViewById(11) != null);
        market.findViewById(11).performClick();
        await(() -> lv.getAdapter().getCount() == 3);
        assertEquals("Moonlight Song", title(lv, 0));
        // A text search replaces the list with its matches.
        type(market.getWindow().getDecorView(), R.id.searchEdit, "free");
        click(market, R.id.searchBtn);
        await(() -> lv.getAdapter().getCount() == 1);
        assertEquals("Free Practice", title(lv, 0));
        // Free Practice has no guide track to preview
        row(lv, 0).findViewById(R.id.listenBtn).performClick();
        assertEquals("没有找到相应的音频文件", toast());

        type(market.getWindow().getDecorView(), R.id.searchEdit, "city");
        click(market, R.id.searchBtn);
        await(() -> lv.getAdapter().getCount() == 1 && title(lv, 0).equals("City Lights"));
        View city = row(lv, 0);
        city.findViewById(R.id.listenBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // try_sel shows the preview as playing.
        assertEquals(R.drawable.try_sel, drawable(city.findViewById(R.id.listenBtn)));
        // a second tap pauses the preview only if it is playing
        city.findViewById(R.id.listenBtn).performClick();
        assertEquals(R.drawable.try_stop, drawable(city.findViewById(R.id.listenBtn)));
        // paused, its countdown ends and leaves it; resumed, it stops when its 60 s have run out
        countdown();
        city.findViewById(R.id.listenBtn).performClick();
        countdown();
        await(() -> "试听结束".equals(toast()));
        assertEquals(R.drawable.try_stop, drawable(city.findViewById(R.id.listenBtn)));

        city.findViewById(R.id.favorBtn).performClick();
        await(() -> "收藏成功".equals(toast()));
        // The server now holds the user's two favourites plus this one.
        assertEquals(3, server.favs(USER).size());

        city.findViewById(R.id.downloadBtn).performClick();
        await(() -> "歌曲City Lights下载完成".equals(toast()));
        // A download saves both the song and its accompaniment, each under the title.
        assertTrue(new File(ZendaViaConsts.music_path + "City Lights.mp3").length() > 0);
        assertTrue(new File(ZendaViaConsts.accompany_path + "City Lights.mp3").length() > 0);
    }

    @Test
    public void myMusicListsOrderedSongsDeletesTheDownloadAndSings() throws Exception {
        // Ten paid orders: songs 1003 to 1011, and 1001 in place of 1012.
        for (long id = 1003; id <= 1012; id++) server.paidOrder(USER, id == 1012 ? 1001 : id);
        MainActivity main = home(USER, "123456");
        MyMusicActivity mine = open(MyMusicActivity.class, touch(main, R.id.myMusic, MyMusicActivity.class));
        final ListView lv = list(mine);
        // The first page holds ten ordered songs.
        await(() -> lv.getAdapter().getCount() == 10);
        // the last row in view appends the next page (11 ordered songs in all)
        PullToRefreshListView ptr = (PullToRefreshListView) mine.findViewById(R.id.pull_refresh_list);
        ptr.onScroll(lv, 0, 10, 10);
        ptr.onScrollStateChanged(lv, 0);
        await(() -> lv.getAdapter().getCount() == 11);
        assertEquals("Moonlight Song", title(lv, 10));
        assertEquals("City Lights", title(lv, 0));
        // A file at the song's download path gives the row a download to delete.
        File mp3 = new File(ZendaViaConsts.music_path + "City Lights.mp3");
        mp3.getParentFile().mkdirs();
        mp3.createNewFile();
        // A row built by the adapter, so its buttons exist whether or not the list has been laid
        // out.
        View row = lv.getAdapter().getView(0, null, lv);
        row.findViewById(R.id.deleteBtn).performClick();
        // Confirms the deletion dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!mp3.exists());
        // With the file gone, this row hides its delete button.
        assertEquals(View.GONE, row.findViewById(R.id.deleteBtn).getVisibility());

        row.performClick();
        Intent sing = next(mine, RecordingActivity.class);
        assertEquals("City Lights", ((Song) sing.getSerializableExtra("song")).getTitle());

        // signed out, My Music (which the home opens without asking) shows the downloaded songs
        mp3.createNewFile();
        ZendaViaModel.getInstance().logout();
        mine = open(MyMusicActivity.class, touch(main, R.id.myMusic, MyMusicActivity.class));
        shadowOf(Looper.getMainLooper()).idle();
        // Only the one downloaded file is listed.
        assertEquals(1, list(mine).getAdapter().getCount());
    }

    @Test
    public void favouritesListPlayDownloadAndRemove() throws Exception {
        final MainActivity main = home(USER, "123456");
        // The user's two favourites load after sign-in, and the test waits for both.
        await(() -> ZendaViaModel.getInstance().getFavMap().size() == 2);
        MyFavorActivity favs = open(MyFavorActivity.class, touch(main, R.id.myFavor, MyFavorActivity.class));
        final ListView lv = list(favs);
        assertEquals(2, lv.getAdapter().getCount());
        // The test does not rely on the order of the two favourites, so it looks up Moonlight
        // Song's row.
        int moon = title(lv, 0).equals("Moonlight Song") ? 0 : 1;
        final View row = row(lv, moon);
        row.findViewById(R.id.listenBtn).performClick();
        // 请稍候 shows while the preview loads; after idling, try_sel shows it playing.
        await(() -> "请稍候".equals(toast()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.try_sel, drawable(row.findViewById(R.id.listenBtn)));

        row.findViewById(R.id.downloadBtn).performClick();
        await(() -> "歌曲Moonlight Song下载完成".equals(toast()));
        assertTrue(new File(ZendaViaConsts.music_path + "Moonlight Song.mp3").length() > 0);

        row.findViewById(R.id.favorBtn).performClick();
        await(() -> "成功取消收藏".equals(toast()));
        // Removing the favourite drops the row from the list and the favourite from the server.
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals(1, server.favs(USER).size());
        favs.onBackPressed();
    }

    /** The device's equalizer: Robolectric's answers only the band and preset counts. */
    @Implements(Equalizer.class)
    public static class Eq extends ShadowEqualizer {
        @Override
        protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer key) {
            // The parameter id is the key's first int, read in native order through a duplicate so
            // the caller's buffer is not changed.
            int param = key.duplicate().order(ByteOrder.nativeOrder()).getInt(0);
            // Ids 1 and 3 get four bytes and id 2 gets two, all zero except id 1, which holds the
            // shorts -1500 and 1500. Any other id goes to Robolectric's own shadow.
            ByteBuffer v = ByteBuffer.allocate(param == 1 ? 4 : param == 3 ? 4 : 2).order(ByteOrder.nativeOrder());
            if (param == 1) v.putShort(0, (short) -1500).putShort(2, (short) 1500);
            return param >= 1 && param <= 3 ? Optional.of(v) : super.getDefaultParameter(key);
        }
    }

    @Test
    @Config(shadows = Eq.class)
    public void recordASongThenTuneAndSaveTheMix() throws Exception {
        MainActivity main = home(USER, "123456");
        MyMusicActivity mine = open(MyMusicActivity.class, touch(main, R.id.myMusic, MyMusicActivity.class));
        final ListView lv = list(mine);
        await(() -> lv.getAdapter().getCount() == 1);
        row(lv, 0).performClick();
        final RecordingActivity rec = open(RecordingActivity.class, next(mine, RecordingActivity.class));
        await(() -> "歌曲文件成功加载".equals(toast()));
        // Each WAV must be longer than its 44-byte header, so it must hold some audio data.
        assertTrue(new File(ZendaViaConsts.accompany_path_ + "City Lights.wav").length() > 44);
        assertTrue(new File(ZendaViaConsts.music_path_ + "City Lights.wav").length() > 44);
        assertEquals("City Lights", ((TextView) rec.findViewById(R.id.musicTitle)).getText().toString());
        // The two-argument touch sends touch-down only; one step raises the key to 0.5.
        touch(rec, R.id.increaseKey);
        assertEquals("0.5", ((TextView) rec.findViewById(R.id.keyText)).getText().toString());

        click(rec, R.id.recordBtn);
        await(() -> rec.mRecording);
        // the lyrics follow the accompaniment to its second row (at 2 s)
        await(() -> {
            // Advances the main looper's clock by 200 ms per round, so time-driven lyric updates
            // run without real waiting. mCurRow is the lyric view's private row index.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return (int) ReflectionHelpers.getField(rec.findViewById(R.id.lrcView), "mCurRow") == 1;
        });
        click(rec, R.id.recordBtn);
        // Confirms the dialog shown when recording stops, which opens the tuning screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent tune = next(rec, TuningActivity.class);
        // The default of -1 makes a missing extra fail this check.
        assertEquals(0, tune.getIntExtra("pitch", -1));
        final TuningActivity tuning = open(TuningActivity.class, tune);
        // the voice sends to the reverb, at full level
        MediaPlayer voice = ReflectionHelpers.getField(tuning, "mRecordPlayer");
        assertEquals(1.0f, (float) ReflectionHelpers.getField(voice, "mAuxEffectSendLevel"), 0);
        click(tuning, R.id.rockBtn);
        SeekBar acc = (SeekBar) tuning.findViewById(R.id.accompanySeekBar);
        // Moves the accompaniment level to a quarter of its range before saving.
        acc.setProgress(acc.getMax() / 4);
        click(tuning, R.id.saveBtn);
        // Saving ends by starting the records screen.
        await(() -> shadowOf(tuning).peekNextStartedActivity() != null);
        next(tuning, MyRecordActivity.class);
        assertEquals("保存成功", toast());
        // The mix is written under the record name the tuning screen received as an extra.
        File mix = new File(ZendaViaConsts.record_path + tune.getStringExtra("recordName"));
        assertTrue(mix.length() > 44);
    }

    @Test
    public void aSongWithNoGuideTrackLoadsForRecording() throws Exception {
        server.paidOrder(USER, 1003); // Free Practice: an accompaniment, no guide track
        MainActivity main = home(USER, "123456");
        MyMusicActivity mine = open(MyMusicActivity.class, touch(main, R.id.myMusic, MyMusicActivity.class));
        final ListView lv = list(mine);
        // The extra order lists Free Practice next to the one song already there.
        await(() -> lv.getAdapter().getCount() == 2);
        // The test does not rely on the order of the two rows.
        row(lv, title(lv, 0).equals("Free Practice") ? 0 : 1).performClick();
        final RecordingActivity rec = open(RecordingActivity.class, next(mine, RecordingActivity.class));
        await(() -> "歌曲文件成功加载".equals(toast()));
        // The private loading dialog is read by reflection. It must be closed once loading ends,
        // even without a guide track.
        assertTrue(!((ProgressDialog) ReflectionHelpers.getField(rec, "mLoadingDialog")).isShowing());
    }

    /**
     * A touch-down only, for controls that start no activity.
     */
    static void touch(Activity a, int id) {
        long now = SystemClock.uptimeMillis();
        a.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    /** One second of a quiet 440 Hz tone, 16-bit stereo 22050 Hz, as a WAV file. */
    static void wav(File f) throws Exception {
        // n is one second of data: 22050 frames of 4 bytes each, two 16-bit channels.
        int n = 22050 * 4;
        ByteBuffer b = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN);
        // Writes a 44-byte little-endian PCM header: RIFF size 36 + n, a 16-byte fmt chunk with
        // format 1, 2 channels, 22050 Hz, 88200 bytes per second, 4-byte frames and 16 bits, then
        // a data chunk of n bytes.
        b.put("RIFF".getBytes()).putInt(36 + n).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 2)
                .putInt(22050).putInt(22050 * 4).putShort((short) 4).putShort((short) 16).put("data".getBytes()).putInt(n);
        // i / 2 is the frame index, so each frame's left and right samples are equal. The phase
        // 2π·440·frame/22050 gives 440 Hz, and an amplitude of 3000 keeps the tone quiet.
        for (int i = 0; i < n / 2; i++) b.putShort((short) (3000 * Math.sin(i / 2 * 2 * Math.PI * 440 / 22050)));
        f.getParentFile().mkdirs();
        java.nio.file.Files.write(f.toPath(), b.array());
    }

    /**
     * Finds a record row by its title text, building each row through the adapter. If no row
     * matches, the test fails.
     */
    static View record(ListView lv, String title) {
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            if (((TextView) row.findViewById(R.id.title)).getText().toString().equals(title)) return row;
        }
        throw new AssertionError(title);
    }

    @Test
    public void myRecordsPlayRenameDeleteAndShare() throws Exception {
        // Two one-second WAVs in the record folder before home opens, so the records screen lists
        // them.
        wav(new File(ZendaViaConsts.record_path + "first.wav"));
        wav(new File(ZendaViaConsts.record_path + "second.wav"));
        MainActivity main = home(USER, "123456");
        final MyRecordActivity records = open(MyRecordActivity.class, touch(main, R.id.myRecord, MyRecordActivity.class));
        final ListView lv = list(records);
        assertEquals(2, lv.getAdapter().getCount());
        View first = record(lv, "first.wav");
        first.findViewById(R.id.playBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        first.findViewById(R.id.playBtn).performClick();
        // the second tap pauses only if the first one plays
        assertEquals(R.drawable.kaishi_03, drawable(first.findViewById(R.id.playBtn)));

        record(lv, "second.wav").findViewById(R.id.rename).performClick();
        // The rename dialog is a PopupWindow, and Robolectric keeps the latest one shown on the
        // application's shadow.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        type(popup, R.id.nameEdit, "duet");
        popup.findViewById(R.id.commitBtn).performClick();
        // Renaming keeps the .wav extension, so duet becomes duet.wav.
        assertTrue(new File(ZendaViaConsts.record_path + "duet.wav").exists());
        record(lv, "duet.wav").findViewById(R.id.delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, lv.getAdapter().getCount());
        assertTrue(!new File(ZendaViaConsts.record_path + "duet.wav").exists());

        // share: the server has no copy yet, so the wav is encoded to mp3 and uploaded
        record(lv, "first.wav").findViewById(R.id.shareBtn).performClick();
        await(() -> shadowOf(records).peekNextStartedActivity() != null);
        Intent share = shadowOf(records).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT)
                .startsWith("first http://www.recordshare.example/share.php?id="));
        // The server keys the upload by FileUtil.getRecordKey of the WAV's file name.
        byte[] mp3 = server.sharedFile(USER, com.zendavia.mobile.util.FileUtil.getRecordKey("first.wav"));
        // The upload is over 1000 bytes yet smaller than the WAV, and the local first.mp3 must
        // match it byte count for byte count.
        assertTrue(mp3.length > 1000 && mp3.length < new File(ZendaViaConsts.record_path + "first.wav").length());
        assertTrue(new File(ZendaViaConsts.record_path + "first.mp3").length() == mp3.length);
    }

    static void rename(ListView lv, String title, String name) {
        // Renames a record through the popup, the same way as in the test above.
        record(lv, title).findViewById(R.id.rename).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        type(popup, R.id.nameEdit, name);
        popup.findViewById(R.id.commitBtn).performClick();
    }

    @Test
    public void renamingASecondRecordRenamesThatOne() throws Exception {
        wav(new File(ZendaViaConsts.record_path + "first.wav"));
        wav(new File(ZendaViaConsts.record_path + "second.wav"));
        MainActivity main = home(USER, "123456");
        MyRecordActivity records = open(MyRecordActivity.class, touch(main, R.id.myRecord, MyRecordActivity.class));
        // The list is fetched anew for each rename. The first rename must not change which row the
        // second one renames.
        rename(list(records), "first.wav", "solo");
        rename(list(records), "second.wav", "duet");
        assertTrue(new File(ZendaViaConsts.record_path + "solo.wav").exists());
        assertTrue(new File(ZendaViaConsts.record_path + "duet.wav").exists());
        // second.wav being gone shows that the second rename moved that file and not the already
        // renamed first one.
        assertTrue(!new File(ZendaViaConsts.record_path + "second.wav").exists());
    }
}
