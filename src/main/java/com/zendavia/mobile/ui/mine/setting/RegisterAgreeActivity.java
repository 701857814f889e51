package com.zendavia.mobile.ui.mine.setting;

import android.content.Context;
import android.content.Intent;

import com.zendavia.mobile.constants.Urls;
import com.zendavia.mobile.ui.custom.HtmlActivity;

/**
 * The registration agreement: the server's regPro page in the app's web screen.
 */
public class RegisterAgreeActivity extends HtmlActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, RegisterAgreeActivity.class);
        intent.putExtra("TITLE", "注册协议");
        intent.putExtra("HTML_URL", Urls.REG_PRO_URL);
        context.startActivity(intent);
    }
}
