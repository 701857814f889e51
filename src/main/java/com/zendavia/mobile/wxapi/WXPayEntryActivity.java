/*
 * Receives the WeChat Pay result intent and hands it to the WeChat SDK. For a payment response it
 * posts a WeChatPayCheckEvent on the default EventBus, then closes.
 */
package com.zendavia.mobile.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.zendavia.mobile.bean.WeChatPayCheckEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat Pay returns its answer here; the wallet (MineMoneyActivity) then asks the server whether
 * the order is paid.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // handleIntent dispatches the request or response carried by the intent to onReq or onResp
        // on this activity.
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            EventBus.getDefault().post(new WeChatPayCheckEvent());
        }
        // Finishes on every response, pay or not, so any response closes this screen.
        finish();
    }
}
