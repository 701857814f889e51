package com.zendavia.stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zendavia.stubs.server.ApiServer;

import java.io.InputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.junit.After;
import org.junit.Test;

public class ApiServerTest {
    private ApiServer server;
    private String setCookie;

    @After
    public void tearDown() {
        ApiServer.stop();
    }

    private JsonObject get(String pathAndQuery, String session) throws Exception {
        HttpURLConnection con = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/api/" + pathAndQuery).openConnection();
        if (session != null) con.setRequestProperty("Cookie", "JSESSIONID=" + session);
        try (InputStream in = con.getInputStream()) {
            setCookie = con.getHeaderField("Set-Cookie");
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private static String md5(String s) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
    }

    private String session() {
        return setCookie.substring("JSESSIONID=".length(), setCookie.indexOf(';'));
    }

    @Test
    public void registerLoginThenAuthenticatedCalls() throws Exception {
        server = ApiServer.start(0);
        get("v3/login/sendCode?phoneNum=13900000009", null);
        String code = server.lastCode("13900000009");
        assertNotNull(code);
        assertEquals(403, get("v4/login/register?phoneNum=13900000009&verifyCode=x&unencryptedPass=secret1", null).get("code").getAsInt());
        assertEquals(200, get("v4/login/register?phoneNum=13900000009&verifyCode=" + code + "&unencryptedPass=secret1", null).get("code").getAsInt());

        assertEquals(403, get("v4/login/login?phoneNum=13900000009&password=" + md5(md5("wrong1")), null).get("code").getAsInt());
        JsonObject login = get("v4/login/login?phoneNum=13900000009&password=" + md5(md5("secret1")), null);
        assertEquals(200, login.get("code").getAsInt());
        String session = session();

        assertEquals(401, get("v4/user/getBalance", null).get("code").getAsInt());
        assertEquals(0, get("v4/user/getBalance", session).getAsJsonObject("data").get("balance").getAsInt());
        // A paid course with no coins is refused with errorType 2, as CourseDetailSingleActivity reads it.
        JsonObject buy = get("v4/course/buyBySteelCoin?courseId=61", session);
        assertEquals(403, buy.get("code").getAsInt());
        assertEquals(2, buy.getAsJsonObject("data").get("errorType").getAsInt());
    }
}
