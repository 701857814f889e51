/*
 * Exercises ApiManager end to end against a local ApiServer on port 8080, which is started before
 * and stopped after each test. Calls answer asynchronously, so each one writes into an
 * AtomicReference through into or response, and await pumps the main looper until a value arrives.
 * register sends a code, reads it back from the server and registers. loginSession turns
 * credentials into the JSESSIONID that authenticated calls use once it is stored under the
 * SESSION_ID preference.
 */
package com.zendavia.mobile.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.zendavia.mobile.bean.GetBalanceBean;
import com.zendavia.mobile.bean.LoginBean;
import com.zendavia.mobile.bean.RegisterBean;
import com.zendavia.mobile.bean.SendCodeBean;
import com.zendavia.mobile.util.EncryptUtils;
import com.zendavia.mobile.util.PreferenceUtils;
import com.zendavia.stubs.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import retrofit2.Response;

/** ApiManager as the screens call it, against the new API's stand-in on app-server.example:8080. */
@RunWith(RobolectricTestRunner.class)
public class ApiManagerTest {
    private static final String PHONE = "13900000009";
    private final Application app = RuntimeEnvironment.getApplication();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = ApiServer.start(8080);
    }

    @After
    public void tearDown() {
        ApiServer.stop();
    }

    /** Waits for the callback, which ApiManager delivers on the main looper. */
    static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        // Up to 500 rounds of 20 ms, about ten seconds. Each round runs the callbacks posted to
        // the main looper, which would not run unless the test thread idles it.
        for (int i = 0; i < 500 && ref.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("no answer", ref.get());
        return ref.get();
    }

    /**
     * Success and failure go to separate references, so a test can await either one; the reference
     * it does not await is discarded.
     */
    static <T> HttpCallback<T> into(final AtomicReference<T> ref, final AtomicReference<String> failure) {
        return new HttpCallback<T>() {
            @Override
            public void onSuccess(T t) {
                ref.set(t);
            }

            @Override
            protected void onFailure(String msg) {
                failure.set(msg);
            }
        };
    }

    /**
     * Hands back the whole Retrofit Response rather than its body, so callers can read headers
     * such as the session cookie.
     */
    static <T> ResultObserver<Response<T>> response(final AtomicReference<Response<T>> ref) {
        return new ResultObserver<Response<T>>() {
            @Override
            public void onSuccess(Response<T> t) {
                ref.set(t);
            }
        };
    }

    private static Response<LoginBean> login(String phone, String pwd) throws InterruptedException {
        AtomicReference<Response<LoginBean>> login = new AtomicReference<>();
        // The password is passed through EncryptUtils.encrypt twice before it is sent.
        ApiManager.getInstance().login(phone, EncryptUtils.encrypt(EncryptUtils.encrypt(pwd)), "86", "1", "robolectric",
                "Android", response(login));
        return await(login);
    }

    /** Logs in through ApiManager and returns the session as the login screens take it from the headers. */
    public static String loginSession(String phone, String pwd) throws InterruptedException {
        // Takes the text after the first "JSESSIONID=" in the printed headers and cuts it at the
        // next ";", so "Set-Cookie: JSESSIONID=ab12; Path=/" gives "ab12". With no cookie the [1]
        // index throws, and with no following ";" substring throws.
        String session = login(phone, pwd).headers().toString().split("JSESSIONID=")[1];
        return session.substring(0, session.indexOf(";"));
    }

    private void register(String pwd) throws InterruptedException {
        AtomicReference<SendCodeBean> sent = new AtomicReference<>();
        ApiManager.getInstance().sendVerifyCode(PHONE, "86", into(sent, new AtomicReference<>()));
        assertEquals(200, await(sent).getCode());
        AtomicReference<Response<RegisterBean>> registered = new AtomicReference<>();
        // lastCode reads back the code the server issued to this phone at sendVerifyCode.
        ApiManager.getInstance().register(PHONE, server.lastCode(PHONE), pwd, "", "1", "robolectric", "Android",
                response(registered));
        assertEquals(200, await(registered).body().getCode());
    }

    @Test
    public void registerThenLoginThenAuthenticatedCall() throws Exception {
        register("secret1");
        // The authenticated call below is expected to find the session under SESSION_ID.
        PreferenceUtils.put(app, "SESSION_ID", loginSession(PHONE, "secret1"));

        AtomicReference<GetBalanceBean> balance = new AtomicReference<>();
        ApiManager.getInstance().getBalance(into(balance, new AtomicReference<>()));
        assertEquals(200, await(balance).getCode());
        assertNotNull(balance.get().getData());
    }

    @Test
    public void wrongPasswordIsRefusedWithAMessage() throws Exception {
        register("secret1");
        LoginBean body = login(PHONE, "wrong1").body();
        // A refused login still reaches onSuccess; the refusal is read from the body's code and
        // message.
        assertTrue(body.getCode() != 200);
        assertTrue(body.getMessage().length() > 0);
    }

    @Test
    public void sessionOnlyEndpointWithoutSessionAnswers401() throws Exception {
        // Removed first so no session is sent. The 401 then arrives as the body's code through
        // onSuccess, not through onFailure.
        PreferenceUtils.remove(app, "SESSION_ID");
        AtomicReference<GetBalanceBean> balance = new AtomicReference<>();
        ApiManager.getInstance().getBalance(into(balance, new AtomicReference<>()));
        assertEquals(401, await(balance).getCode());
    }

    @Test
    public void unreachableServerReachesTheFailureHook() throws Exception {
        // Stopped before the call so the connection fails; await then waits on the failure
        // reference, which into fills from onFailure.
        ApiServer.stop();
        AtomicReference<String> failure = new AtomicReference<>();
        ApiManager.getInstance().getBalance(into(new AtomicReference<GetBalanceBean>(), failure));
        assertEquals("网络异常，请检查网络连接", await(failure));
    }
}
