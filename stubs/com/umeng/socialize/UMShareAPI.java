// Stand-in for UMeng Share (com.umeng.socialize.UMShareAPI, not on Maven Central). There is no WeChat
// here: getPlatformInfo completes, on the main looper, with the identity its settings give, read from
// system properties: umeng.wx.uid, umeng.wx.openid, umeng.wx.unionid, umeng.wx.name, umeng.wx.iconurl,
// umeng.wx.gender (each falls back to a fixed test identity). Setting umeng.wx.cancel=true makes the
// sign-in end in onCancel, as when the user backs out of WeChat.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    /** UMAuthListener action code of getPlatformInfo. */
    public static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final Map<String, String> data = new HashMap<>();
        String uid = System.getProperty("umeng.wx.uid", "wx-test-uid");
        data.put("uid", uid);
        data.put("openid", System.getProperty("umeng.wx.openid", "wx-test-openid"));
        data.put("unionid", System.getProperty("umeng.wx.unionid", uid));
        data.put("name", System.getProperty("umeng.wx.name", "WeChat user"));
        data.put("iconurl", System.getProperty("umeng.wx.iconurl", ""));
        data.put("gender", System.getProperty("umeng.wx.gender", ""));
        final boolean cancel = Boolean.getBoolean("umeng.wx.cancel");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                if (cancel) {
                    listener.onCancel(platform, ACTION_GET_PROFILE);
                } else {
                    listener.onComplete(platform, ACTION_GET_PROFILE, data);
                }
            }
        });
    }

    /** The WeChat result comes back through getPlatformInfo's listener here, so there is nothing to hand on. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
