/*
 * Drives the login, registration, password reset, profile completion and WeChat phone binding
 * screens under Robolectric, with an ApiServer started on port 8080 before each test and stopped
 * after it. Each test builds its activities itself and clicks views by id. It then passes the
 * started intent or the activity result along by hand, because Robolectric does not launch the
 * next screen: nextStarted pops and checks the intent, and receiveResult feeds a finished screen's
 * result back. Outcomes are read from the latest toast, from values PreferenceUtils stores, and
 * from ApiManager calls whose callbacks fill an AtomicReference.
 */
package com.zendavia.mobile.ui.login;

import static com.zendavia.mobile.ui.radio_video.RadioVideoPlayTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.widget.CompoundButton;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendavia.mobile.R;
import com.zendavia.mobile.bean.MineDetailMsgBean;
import com.zendavia.mobile.bean.UpdateMineMsgBean;
import com.rey.material.app.DialogFragment;
import com.zendavia.mobile.constants.AppPaths;
import com.zendavia.mobile.http.ApiManager;
import com.zendavia.mobile.http.HttpCallback;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

/** Login and registration screens against the new API's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Robolectric's application for the current test; its shadow records started activities, which
     * nextStarted reads.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so tests can read back, through lastCode, the verification code the server issued for a
     * phone.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = ApiServer.start(8080);
    }

    @After
    public void tearDown() {
        // Runs what is still queued on the main looper before the server stops, so work posted by
        // the last step does not run after the server is gone.
        shadowOf(Looper.getMainLooper()).idle();
        ApiServer.stop();
    }

    /**
     * Pops the next started activity intent and asserts its component class. With nothing started
     * the comparison is against null, so the assertion reports the expected class instead of
     * throwing a NullPointerException. The intent is returned so the next screen can be built from
     * it.
     */
    private Intent nextStarted(Class<?> expected) {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), next == null ? null : next.getComponent().getClassName());
        return next;
    }

    /**
     * Sets the text directly, without key events, on the view with that id, which must be a
     * TextView.
     */
    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * Clicks the view with that id and then calls the shared idle helper before the caller's next
     * assertion.
     */
    static void click(Activity a, int id) throws InterruptedException {
        a.findViewById(id).performClick();
        idle();
    }

    /**
     * Depth-first search in child order, starting from v itself and matching the whole text
     * exactly; the first match wins, and null means no view under v shows that text.
     */
    private static View findText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    @Test
    public void phoneLoginWithChosenCountryCode() throws Exception {
        // Built with the LOGIN_TYPE extra 16, like every LoginActivity in these tests; submitting
        // before any account is typed must produce the empty-account toast.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(app, LoginActivity.class).putExtra("LOGIN_TYPE", 16)).setup().get();
        click(login, R.id.tv_login);
        assertEquals("请输入帐号", ShadowToast.getTextOfLatestToast());

        // country code from the pinyin-sorted list, jumping there by the letter index
        click(login, R.id.tv_intl);
        // The country picker comes as its own intent; that intent is kept so the picker's result
        // can be routed back to login later.
        Intent pick = nextStarted(LoginIntlActivity.class);
        LoginIntlActivity intl = Robolectric.buildActivity(LoginIntlActivity.class, pick).setup().get();
        ViewGroup letters = intl.findViewById(R.id.letter_view);
        // 'Z' - 'A' is 25, so this clicks the 26th child of the letter index, taken here as the
        // entry for Z, where the chosen country is listed.
        letters.getChildAt('Z' - 'A').performClick();
        RecyclerView rv = intl.findViewById(R.id.rv);
        idle();
        // The match is the name TextView; the test clicks its parent, the whole row.
        ViewGroup row = (ViewGroup) findText(rv, "智利").getParent();
        row.performClick();
        assertTrue(intl.isFinishing());
        // Robolectric does not deliver results by itself, so the picker's result code and intent
        // are handed to login as the answer to the pick intent; the label then shows the chosen
        // code.
        shadowOf(login).receiveResult(pick, shadowOf(intl).getResultCode(), shadowOf(intl).getResultIntent());
        assertEquals("+56", ((TextView) login.findViewById(R.id.tv_intl)).getText().toString());

        type(login, R.id.et_login_account, "13800000003");
        type(login, R.id.et_login_pwd, "wrong03");
        click(login, R.id.tv_login);
        // The account is kept and only the password is wrong here, so the error toast is expected.
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_login_pwd, "singer03");
        click(login, R.id.tv_login);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        nextStarted(MainActivity.class);
        assertTrue(login.isFinishing());
        // After success, the session, the phone and the user id are stored, and a recording
        // directory named after that user id must exist under the app root path.
        String user = (String) PreferenceUtils.get(app, "USER_ID", "");
        assertTrue(((String) PreferenceUtils.get(app, "SESSION_ID", "")).length() > 0);
        assertEquals("13800000003", PreferenceUtils.get(app, "PHONE_NUM", ""));
        assertTrue(new File(AppPaths.rootPath + user + "/record/").isDirectory());
    }

    @Test
    public void wechatLoginGoesOnByProfile() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(app, LoginActivity.class).putExtra("LOGIN_TYPE", 16)).setup().get();
        click(login, R.id.iv_login_wechat);
        Intent wxIntent = nextStarted(WechatLoginActivity.class);
        // Set before the activity is built, so anything that reads this property during setup or
        // login sees this uid.
        System.setProperty("umeng.wx.uid", "wx-j10-user");
        WechatLoginActivity wx = Robolectric.buildActivity(WechatLoginActivity.class, wxIntent).setup().get();
        click(wx, R.id.tv_login);
        // a new WeChat user has no nickname yet
        nextStarted(RegisterImproveMsgFirstActivity.class);
        // The default passed is true, so this holds only if a false value was actually stored.
        assertEquals(false, PreferenceUtils.get(app, "HAS_BIND_PHONE", true));
        assertTrue(((String) PreferenceUtils.get(app, "SESSION_ID", "")).length() > 0);

        // The callback runs during the idle below; the reference carries its bean out of the
        // anonymous class for the assertion.
        AtomicReference<UpdateMineMsgBean> named = new AtomicReference<>();
        ApiManager.getInstance().updateMineMsg(Collections.singletonMap("nickname", "微信用户"),
                new HttpCallback<UpdateMineMsgBean>() {
                    @Override
                    public void onSuccess(UpdateMineMsgBean b) {
                        named.set(b);
                    }
                });
        idle();
        assertEquals(200, named.get().getCode());
        // A fresh screen with the same intent logs in again; now that the account has a nickname,
        // the flow ends on the main screen and the nickname is stored.
        wx = Robolectric.buildActivity(WechatLoginActivity.class, wxIntent).setup().get();
        click(wx, R.id.tv_login);
        nextStarted(MainActivity.class);
        assertEquals("微信用户", PreferenceUtils.get(app, "NICK_NAME", ""));
    }

    /**
     * Opens login, clicks the given link and builds the RegisterActivity that the click started;
     * registration and password reset both use it by passing different link ids.
     */
    private RegisterActivity openRegister(int clickId) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(app, LoginActivity.class).putExtra("LOGIN_TYPE", 16)).setup().get();
        click(login, clickId);
        return Robolectric.buildActivity(RegisterActivity.class, nextStarted(RegisterActivity.class)).setup().get();
    }

    /**
     * Requests a code for the phone, expects the success toast, and types in the code the server
     * last issued for that number, leaving the form ready for a password.
     */
    private void sendCode(RegisterActivity reg, String phone) throws Exception {
        type(reg, R.id.tv_phone_value, phone);
        click(reg, R.id.tv_get_code);
        assertEquals("获取验证码成功", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.et_code, server.lastCode(phone));
    }

    @Test
    public void registerWithCodeThenImproveProfile() throws Exception {
        RegisterActivity reg = openRegister(R.id.tv_go_register);
        sendCode(reg, "13900000010");
        TextView getCode = reg.findViewById(R.id.tv_get_code);
        assertFalse(getCode.isEnabled());
        // Ten seconds later the button reads 50, consistent with a 60-second countdown during
        // which it stays disabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("50 秒", getCode.getText().toString());
        type(reg, R.id.et_pwd, "newpass1");
        click(reg, R.id.tv_register);
        assertEquals("注册成功！", ShadowToast.getTextOfLatestToast());
        nextStarted(RegisterImproveMsgFirstActivity.class);
        assertEquals("13900000010", PreferenceUtils.get(app, "PHONE_NUM", ""));
        assertTrue(((String) PreferenceUtils.get(app, "SESSION_ID", "")).length() > 0);
        // Sixty more seconds outlast that countdown, after which the button must be enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(getCode.isEnabled());
    }

    /**
     * Logs in on a fresh screen and returns the latest toast text, so callers can compare it with
     * the success or error message.
     */
    private String loginWith(String phone, String pwd) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(app, LoginActivity.class).putExtra("LOGIN_TYPE", 16)).setup().get();
        type(login, R.id.et_login_account, phone);
        type(login, R.id.et_login_pwd, pwd);
        click(login, R.id.tv_login);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void resetPasswordReplacesTheOldOne() throws Exception {
        // The lost-password link opens the same RegisterActivity; there the submit button resets
        // the password of an existing number.
        RegisterActivity reg = openRegister(R.id.tv_loss_pwd);
        sendCode(reg, "13800000003");
        type(reg, R.id.et_pwd, "renewed3");
        click(reg, R.id.tv_register);
        assertEquals("重置密码成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(reg.isFinishing());
        // The old password must now be rejected and the new one accepted, which shows the server
        // replaced it.
        assertEquals("账号或密码错误", loginWith("13800000003", "singer03"));
        assertEquals("登录成功", loginWith("13800000003", "renewed3"));
    }

    /** The gallery: hands out the picture the test placed, by its path. */
    public static class Gallery extends ContentProvider {
        /**
         * Static so the test can set it before Robolectric creates the provider; every query
         * returns its current value.
         */
        static String path;

        @Override
        public Cursor query(Uri uri, String[] proj, String sel, String[] args, String order) {
            // Uri, selection and order are ignored: one row is returned whose single value is the
            // path, so the projection must name exactly one column for MatrixCursor to accept the
            // row.
            MatrixCursor c = new MatrixCursor(proj);
            c.addRow(new Object[]{path});
            return c;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            // Every uri reports this same type.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues v) {
            // Writes are not supported: insert returns null, and delete and update report zero
            // rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    /**
     * Sends only an ACTION_DOWN at (1, 1) with times of 0 and no UP, then idles; the profile test
     * drives its birth and area fields this way and then expects their dialog or screen.
     */
    private static void touch(View v) throws InterruptedException {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        idle();
    }

    private static void pickInDialog(AppCompatActivity a, String item) throws InterruptedException {
        // Takes the first fragment of the support fragment manager, which must be the material
        // library's DialogFragment, and searches its dialog window's views by text.
        View root = ((DialogFragment) a.getSupportFragmentManager().getFragments().get(0)).getDialog()
                .getWindow().getDecorView();
        findText(root, item).performClick();
        // The item is clicked first and then the confirm text, so the choice is made before the
        // dialog is confirmed.
        findText(root, "确定").performClick();
        idle();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void improveProfileInTwoSteps() throws Exception {
        // The profile screens run on the session of an existing account.
        assertEquals("登录成功", loginWith("13800000003", "singer03"));
        RegisterImproveMsgFirstActivity first = Robolectric.buildActivity(RegisterImproveMsgFirstActivity.class).setup().get();
        // avatar from the gallery
        File picture = new File(app.getCacheDir(), "me.png");
        // A 120 by 80 image written as PNG into the cache directory gives the provider a real file
        // to hand out.
        Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100,
                new FileOutputStream(picture));
        Gallery.path = picture.getPath();
        Robolectric.buildContentProvider(Gallery.class).create("gallery");
        Intent pick = new Intent(Intent.ACTION_PICK).setType("image/*");
        ResolveInfo galleryApp = new ResolveInfo();
        galleryApp.activityInfo = new ActivityInfo();
        galleryApp.activityInfo.packageName = "gallery";
        galleryApp.activityInfo.name = "gallery.Pick";
        // Registers one activity for the pick intent in the shadow package manager, so that intent
        // resolves to an app.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(pick, galleryApp);
        click(first, R.id.fl_avatar);
        // The avatar click must have started the pick for a result; that request is taken and
        // answered with the gallery uri.
        Intent asked = shadowOf(first).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, asked.getAction());
        shadowOf(first).receiveResult(asked, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://gallery/images/1")));
        assertNotNull(((ImageView) first.findViewById(R.id.img_avatar)).getDrawable());
        type(first, R.id.et_nick_name, "新名字");
        touch(first.findViewById(R.id.et_birth));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so 2 is March; only the year 2000 is checked at the end.
        date.updateDate(2000, 2, 15);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((CompoundButton) first.findViewById(R.id.cb_woman)).setChecked(true);
        touch(first.findViewById(R.id.et_area));
        Intent areaIntent = nextStarted(RegisterAreaDialogActivity.class);
        RegisterAreaDialogActivity area = Robolectric.buildActivity(RegisterAreaDialogActivity.class, areaIntent).setup().get();
        // Confirms the default selection; the area text handed back must have three
        // space-separated parts.
        click(area, R.id.tv_right);
        shadowOf(first).receiveResult(areaIntent, shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());
        String areaName = ((TextView) first.findViewById(R.id.et_area)).getText().toString();
        assertTrue(areaName, areaName.split(" ").length == 3);
        click(first, R.id.tv_next);
        // After next, the avatar url saved in preferences points into the server's uploads path,
        // which shows the picture was uploaded.
        assertTrue(((String) PreferenceUtils.get(app, "AVATAR_URL", "")).contains("/uploads/"));

        RegisterImproveMsgSecondActivity second = Robolectric.buildActivity(RegisterImproveMsgSecondActivity.class,
                nextStarted(RegisterImproveMsgSecondActivity.class)).setup().get();
        // Finishing with no identity chosen is rejected with a toast.
        click(second, R.id.tv_finish);
        assertEquals("请选择身份", ShadowToast.getTextOfLatestToast());
        touch(second.findViewById(R.id.et_identity));
        pickInDialog(second, "艺考生");
        touch(second.findViewById(R.id.et_sing_style));
        pickInDialog(second, "美声");
        click(second, R.id.tv_finish);
        nextStarted(MainActivity.class);

        AtomicReference<MineDetailMsgBean> me = new AtomicReference<>();
        // Fetches the profile back through the API with the argument 0 and compares it field by
        // field with what the two screens set.
        ApiManager.getInstance().getMineDetailMsg("0", new HttpCallback<MineDetailMsgBean>() {
            @Override
            public void onSuccess(MineDetailMsgBean b) {
                me.set(b);
            }
        });
        idle();
        MineDetailMsgBean.DataBean data = me.get().getData();
        assertEquals("新名字", data.getNickname());
        assertEquals(2000, data.getBirth_year());
        assertEquals(areaName, data.getArea_name());
        assertEquals("艺考生", data.getIdentity_type());
        assertEquals("美声", data.getGenre());
    }

    /**
     * Logs in through WeChat under the given uid, drops the screens that login started, and
     * launches the bind screen with the stored session and 16. It then fills in the phone and the
     * code the server issued, submits, and returns the bind screen so the caller can check where
     * it led.
     */
    private RegisterBindPhoneFirstActivity bindScreen(String wxUid, String phone) throws Exception {
        System.setProperty("umeng.wx.uid", wxUid);
        WechatLoginActivity wx = Robolectric.buildActivity(WechatLoginActivity.class).setup().get();
        click(wx, R.id.tv_login);
        // Cleared so that nextStarted below sees the bind screen rather than whatever the login
        // started.
        shadowOf(app).clearNextStartedActivities();
        RegisterBindPhoneFirstActivity.launch(wx, null, (String) PreferenceUtils.get(app, "SESSION_ID", ""), 16);
        RegisterBindPhoneFirstActivity bind = Robolectric.buildActivity(RegisterBindPhoneFirstActivity.class,
                nextStarted(RegisterBindPhoneFirstActivity.class)).setup().get();
        type(bind, R.id.et_phone_value, phone);
        click(bind, R.id.tv_get_code);
        type(bind, R.id.et_code, server.lastCode(phone));
        click(bind, R.id.tv_right);
        return bind;
    }

    @Test
    public void bindPhoneAfterWechatLogin() throws Exception {
        // a registered number binds directly, keeping the WeChat session
        RegisterBindPhoneFirstActivity bind = bindScreen("wx-j10-a", "13800000003");
        String session = (String) PreferenceUtils.get(app, "SESSION_ID", "");
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        nextStarted(MainActivity.class);
        assertTrue(bind.isFinishing());
        // The number belongs to user 3, so binding signs in as that user while the session id
        // stays the one from the WeChat login.
        assertEquals("3", PreferenceUtils.get(app, "USER_ID", ""));
        assertEquals(session, PreferenceUtils.get(app, "SESSION_ID", ""));

        // a new number sets a password
        bindScreen("wx-j10-b", "13900000012");
        session = (String) PreferenceUtils.get(app, "SESSION_ID", "");
        // A number with no account needs a password on a second screen before binding finishes.
        RegisterBindPhoneSecondActivity second = Robolectric.buildActivity(RegisterBindPhoneSecondActivity.class,
                nextStarted(RegisterBindPhoneSecondActivity.class)).setup().get();
        type(second, R.id.et_pwd, "bound12");
        click(second, R.id.tv_right);
        assertTrue(second.isFinishing());
        assertEquals(session, PreferenceUtils.get(app, "SESSION_ID", ""));
        // The password set while binding now logs the number in.
        assertEquals("登录成功", loginWith("13900000012", "bound12"));
    }
}
