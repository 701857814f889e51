/*
 * Builds the addresses the app calls from a single base server address. API calls and HTML pages
 * are appended to SERVER_URL, so changing that one constant moves all of them at once. WEBSITE_URL
 * and the download link are the exceptions, since each is spelled out in full.
 */
package com.zendavia.mobile.constants;

public class Urls {

    //server
    public static final String SERVER_URL = "http://appserver.example:8080/";
    public static final String API_URL = SERVER_URL + "api/";

    public static final String WEBSITE_URL = "http://appserver.example/index.php";

    //client
    //FAQ
    public static final String FAQ_URL = SERVER_URL + "html/FAQ.html";

    //feedback
    public static final String FEEDBACK_URL = SERVER_URL + "html/feedback.html?uuid=";

    //regPro
    public static final String REG_PRO_URL = SERVER_URL + "html/regPro.html";

    //session key
    public static final String SESSION_COOKIE_NAME = "JSESSIONID";

    /**
     * Each of these ends in '=' so callers append an id or code directly; for example,
     * VIDEO_SHARE_URL followed by 42 ends in html/videoShare.html?id=42.
     */
    public static final String REG_URL = SERVER_URL + "html/reg.html?inviterId=";
    public static final String VIDEO_SHARE_URL = SERVER_URL + "html/videoShare.html?id=";
    public static final String AUDIO_SHARE_URL = SERVER_URL + "html/audioShare.html?id=";
    public static final String COURSE_SHARE_URL = SERVER_URL + "html/v4/courseShare.html?id=";
    public static final String CURRICULUM_SHARE_URL = SERVER_URL + "html/v4/currShare.html?id=";
    public static final String QQ_DOWNLOAD_URL = "http://a.app.qq.com/o/simple.jsp?pkgname=com.zendavia.mobile&fromcase=40002";

}
