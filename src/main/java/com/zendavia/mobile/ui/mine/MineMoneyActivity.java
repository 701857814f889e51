/*
 * Shows the account balance and a grid of recharge packages, and runs a recharge through Alipay or
 * WeChat Pay. On create it starts the package-list, balance and course-coupon requests without
 * waiting on each other, and a loading dialog stays up until the list and balance requests have
 * both finished. Recharging needs a selected package; a dialog then picks the channel. Each
 * channel gets a signed order from the server, hands it to the payment SDK on a worker thread,
 * then asks the server to confirm the order. A confirmed payment reloads the balance and logs an
 * analytics success event, while each failure path logs a failure event with its reason.
 */
package com.zendavia.mobile.ui.mine;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.zendavia.mobile.R;
import com.zendavia.mobile.bean.AliPayGetSignBean;
import com.zendavia.mobile.bean.CheckPayBean;
import com.zendavia.mobile.bean.CourseCouponNumBean;
import com.zendavia.mobile.bean.GetBalanceBean;
import com.zendavia.mobile.bean.MoneyItemBean;
import com.zendavia.mobile.bean.WeChatPayCheckEvent;
import com.zendavia.mobile.bean.WeChatPayGetSignBean;
import com.zendavia.mobile.util.PreferenceUtils;
import com.zendavia.mobile.http.ApiManager;
import com.zendavia.mobile.http.HttpCallback;
import com.zendavia.mobile.pay.ali.PayResult;
import com.zendavia.mobile.pay.ali.PayResultBean;
import com.zendavia.mobile.ui.base.BaseActivity;
import com.zendavia.mobile.ui.login.LoginActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives grid selections from MineMoneyAdapter through onSelect, which stores the chosen index
 * that both payment flows later read.
 */
public class MineMoneyActivity extends BaseActivity implements MineMoneyAdapter.OnSelectListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tv_recharge)
    TextView tvRecharge;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_course_card_num)
    TextView tvCourseCardNum;
    @BindView(R.id.ll_money_history)
    LinearLayout llMoneyHistory;
    /**
     * Request handles kept so onDestroy can dispose them. balanceCall is reused by the initial
     * balance load and by both post-payment reloads, so it holds only the most recent one.
     */
    private Disposable weChatCheckCall;
    private Disposable aliPayCheckCall;
    private Disposable moneyListCall;
    private Disposable aliPaySignCall;
    private Disposable weChatSignCall;
    private Disposable couponCall;
    private Disposable balanceCall;
    private MineMoneyAdapter adapter;
    /**
     * Owned by this activity and shared with the adapter by reference. The list callback refills
     * it in place rather than replacing it.
     */
    private List<MoneyItemBean.DataBean.RechargeItemListBean> rechargeItems;
    /**
     * Index into rechargeItems of the chosen package. -1 means nothing is chosen yet, and
     * showPayDialog and both request methods stop while it is negative.
     */
    private int selectedPosition = -1;
    /**
     * Message.what tag that the Alipay worker thread uses to post its result to payHandler.
     */
    private static final int payResultWhat = 1;
    /**
     * Order id from the latest WeChat sign response. checkWeChatPay sends it for verification, so
     * it stays null if no WeChat sign call has succeeded yet.
     */
    private String ordersId;
    private PayDialog payDialog;
    /**
     * Static, so it holds the value from the most recent launch call for all instances. In the
     * analytics maps, true is logged as the recharge-page source and false as the low-balance-hint
     * source.
     */
    private static boolean fromBalanceHint = true;
    /**
     * Both flags must be true before dismissLoadingIfReady closes the loading dialog; the coupon
     * request is not tracked.
     */
    private boolean moneyListLoaded = false;
    private boolean balanceLoaded = false;


    /**
     * Starts this screen. The flag is written to the static field before startActivity, so the new
     * instance sees it once it is created.
     */
    public static void launch(Context context, String invitedCode, boolean isGoThisPageBug) {
        Intent intent = new Intent(context, MineMoneyActivity.class);
        intent.putExtra("INVITED_CODE", invitedCode);
        fromBalanceHint = isGoThisPageBug;
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_money_activity);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy so that checkWeChatPay can receive
        // WeChatPayCheckEvent while this screen exists.
        EventBus.getDefault().register(this);
        initView();
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Dismisses any dialog still showing before the activity goes away, so its window is not
        // left attached to a destroyed activity.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
        // Each stored request handle goes through disposeSafely, so pending callbacks are cut off
        // before they can touch views of a destroyed screen.
        disposeSafely(weChatCheckCall);
        disposeSafely(aliPayCheckCall);
        disposeSafely(moneyListCall);
        disposeSafely(aliPaySignCall);
        disposeSafely(weChatSignCall);
        disposeSafely(couponCall);
        disposeSafely(balanceCall);
    }

    private void initView() {
        // The adapter gets this same list instance, so changes made later in loadData are visible
        // to it.
        rechargeItems = new ArrayList<>();
        adapter = new MineMoneyAdapter(context, rechargeItems);
        rv.setAdapter(adapter);
        // Three columns, so seven packages, for example, lay out as rows of 3, 3 and 1.
        rv.setLayoutManager(new GridLayoutManager(context, 3));
        // White dividers, 8 dp wide both horizontally and vertically, between grid cells.
        rv.addItemDecoration(new DefaultItemDecoration(getColorSafe(R.color.white), dpToPx(8), dpToPx(8), 1));
        adapter.setListener(this);
        // Adds the status bar height to the top margins of the back button and the history link so
        // that they sit below the status bar rather than under it.
        RelativeLayout.LayoutParams backLayoutParams = (RelativeLayout.LayoutParams) ivBack.getLayoutParams();
        backLayoutParams.topMargin += getStatusBarHeight();
        ivBack.setLayoutParams(backLayoutParams);
        RelativeLayout.LayoutParams llMoneyHistoryParmas = (RelativeLayout.LayoutParams) llMoneyHistory.getLayoutParams();
        llMoneyHistoryParmas.topMargin += getStatusBarHeight();
        llMoneyHistory.setLayoutParams(llMoneyHistoryParmas);
        // Passes false to setStatusBarIconDark, asking for light status bar icons over this
        // screen's header.
        setStatusBarIconDark(false);
    }

    private void loadData() {
        // Shared progressDialog field. It is closed by dismissLoadingIfReady once both the list
        // and balance flags are set.
        progressDialog = ProgressDialog.show(context, "", "正在加载...");
        progressDialog.show();
        // Package list request. Its onFinish sets moneyListLoaded and tries to close the loading
        // dialog.
        ApiManager.getInstance().getMoneyItems(new HttpCallback<MoneyItemBean>() {

            @Override
            protected void onSubscribed(Disposable d) {
                moneyListCall = d;
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // Set when this request finishes. If the balance request has already finished, the
                // dialog closes here.
                moneyListLoaded = true;
                dismissLoadingIfReady();
            }

            @Override
            public void onSuccess(@NonNull MoneyItemBean resultBean) {
                // Server codes are handled as 200 for success, 401 for opening the login screen
                // with a prompt, and anything else for showing the server's message.
                if (resultBean.getCode() == 200) {
                    MoneyItemBean.DataBean data = resultBean.getData();
                    if (data != null) {
                        List<MoneyItemBean.DataBean.RechargeItemListBean> rechargeItemList = data.getRechargeItemList();
                        // A null or empty list from the server leaves the packages already shown
                        // untouched. Otherwise the shared list is cleared, refilled and pushed to
                        // the adapter.
                        if (rechargeItemList != null && rechargeItemList.size() > 0) {
                            rechargeItems.clear();
                            rechargeItems.addAll(rechargeItemList);
                            adapter.setDatas(rechargeItems);
                        }
                    }
                } else {
                    if (resultBean.getCode() == 401) {
                        LoginActivity.launch(context, 17);
                        showToast("请前往登录");
                    } else {
                        showToast(resultBean.getMessage());
                    }
                }
            }

            @Override
            protected void onFailure(String msg) {
                showToast(msg);
            }

        });
        // Started right after the list request, without waiting for it to complete.
        loadBalance();
        loadCourseCoupons();
    }

    private void loadCourseCoupons() {
        // Course-coupon count. The result is stored in preferences under LISTENER_COURSE_NUM for
        // other screens and shown in tvCourseCardNum. It plays no part in closing the loading
        // dialog.
        ApiManager.getInstance().getCouponNum(new HttpCallback<CourseCouponNumBean>() {

            @Override
            protected void onSubscribed(Disposable d) {
                couponCall = d;
            }

            @Override
            public void onSuccess(CourseCouponNumBean resultBean) {
                if (resultBean != null) {
                    if (resultBean.getCode() == 200) {
                        CourseCouponNumBean.DataBean data = resultBean.getData();
                        if (data != null) {
                            int courseCouponNum = data.getCourseCouponNum();
                            // Saved before the text is updated, so the stored count matches what
                            // is displayed.
                            PreferenceUtils.putInt(context, "LISTENER_COURSE_NUM", courseCouponNum);
                            tvCourseCardNum.setText("总共有" + courseCouponNum + "张听课券");
                        }
                    } else if (resultBean.getCode() == 401) {
                        LoginActivity.launch(context, 17);
                        showToast("请前往登录");
                    }
                }
            }

            // Failures are ignored here, so the coupon text keeps its layout default.
            @Override
            protected void onFailure(String msg) {

            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_recharge, R.id.ll_money_history})
    public void onViewClicked(View view) {
        // Back closes the screen, recharge opens the payment-channel dialog, and the history link
        // opens MineMoneyHistoryActivity.
        switch (view.getId()) {
            case R.id.iv_back: {
                finish();
                break;
            }
            case R.id.tv_recharge: {
                showPayDialog();
                break;
            }
            case R.id.ll_money_history: {
                MineMoneyHistoryActivity.start(context);
                break;
            }
        }
    }

    private void showPayDialog() {
        // Without a chosen package the user gets a prompt and no dialog opens.
        if (selectedPosition < 0) {
            showToast("请选择充值套餐");
            return;
        }
        // Cancels a dialog left over from an earlier tap before building a new one, so only one is
        // open.
        if (payDialog != null) {
            payDialog.cancel();
        }
        payDialog = new PayDialog(this);
        payDialog.setOnPayListener(new PayDialog.PayDialogListener() {

            @Override
            public void onAliPay() {
                requestAliPay();
            }

            @Override
            public void onWeChatPay() {
                requestWeChatPay();
            }
        });
        payDialog.show();
    }

    private void requestWeChatPay() {
        // Each guard silently stops the request if there is no list, no selection or no item at
        // the selected index.
        if (rechargeItems == null) {
            return;
        }
        if (selectedPosition < 0) {
            return;
        }
        if (rechargeItems.get(selectedPosition) == null) {
            return;
        }
        // Sends the selected package's id, as a string, to get a prepaid WeChat order and its
        // order id.
        ApiManager.getInstance().getWeChatPaySign(String.valueOf(rechargeItems.get(selectedPosition).getId()),
                new HttpCallback<WeChatPayGetSignBean>() {

                    @Override
                    protected void onSubscribed(Disposable d) {
                        weChatSignCall = d;
                    }

                    @Override
                    public void onSuccess(@NonNull final WeChatPayGetSignBean signBean) {
                        showToast("");
                        if (signBean.getCode() == 200 && signBean.getData() != null) {
                            // Kept for checkWeChatPay, which verifies this order once the WeChat
                            // result event arrives.
                            ordersId = signBean.getData().getOrdersId();
                            showToast("正在请求支付，请稍等");
                            // The request is built and sent off the main thread. The outcome does
                            // not come back here but later as a WeChatPayCheckEvent.
                            Runnable payRunnable = new Runnable() {

                                @Override
                                public void run() {
                                    // The same app id string registers the API object and also
                                    // goes into the request and its signature.
                                    IWXAPI api = WXAPIFactory.createWXAPI(MineMoneyActivity.this, "YOUR_WECHAT_APP_ID");
                                    PayReq req = new PayReq();
                                    req.appId = "YOUR_WECHAT_APP_ID";
                                    req.partnerId = signBean.getData().getBody().getMch_id();
                                    req.prepayId = signBean.getData().getBody().getPrepay_id();
                                    req.packageValue = "Sign=WXPay";
                                    req.nonceStr = signBean.getData().getBody().getNonce_str();
                                    // Unix time in seconds: 5500 ms, for example, becomes "5".
                                    req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
                                    // A TreeMap keeps keys sorted, so buildSign joins them in the
                                    // order appid, noncestr, package, partnerid, prepayid,
                                    // timestamp.
                                    SortedMap<String, Object> signMap = new TreeMap<>();
                                    signMap.put("appid", req.appId);
                                    signMap.put("noncestr", req.nonceStr);
                                    signMap.put("package", req.packageValue);
                                    signMap.put("partnerid", req.partnerId);
                                    signMap.put("prepayid", req.prepayId);
                                    signMap.put("timestamp", req.timeStamp);
                                    // The signature covers exactly the six request fields placed
                                    // in signMap above. Changing any of them after this point
                                    // would make req.sign disagree with the request.
                                    String sign = buildSign(signMap, "YOUR_WECHAT_API_KEY");
                                    req.sign = sign;
                                    api.sendReq(req);
                                }
                            };
                            // A plain thread with no handle kept, so it is not cancelled in
                            // onDestroy.
                            new Thread(payRunnable).start();
                        } else {
                            if (signBean.getCode() == 401) {
                                LoginActivity.launch(context, 17);
                                showToast("请前往登录");
                            } else {
                                showToast(signBean.getMessage());
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        showToast(msg);
                    }
                });
    }

    // WeChat Pay signature: non-empty params joined as k=v&, then key appended, MD5 upper-cased
    private String buildSign(Map<String, Object> signMap, String key) {
        // Given the sorted map above, it builds, for example,
        // "appid=A&noncestr=N&package=Sign=WXPay&partnerid=P&prepayid=Q&timestamp=T&key=K", passes
        // it to SignatureUtil.md5 and upper-cases the result.
        StringBuilder sb = new StringBuilder();
        Set<Map.Entry<String, Object>> es = signMap.entrySet();
        Iterator<Map.Entry<String, Object>> it = es.iterator();
        while (it.hasNext()) {
            Map.Entry<String, Object> entry = it.next();
            String k = entry.getKey();
            Object v = entry.getValue();
            // Null or empty values are dropped entirely, key and separator too, and any entry
            // named sign or key is excluded, so those never enter the hashed string.
            if (null != v && !"".equals(v) && !"sign".equals(k) && !"key".equals(k)) {
                sb.append(k).append("=").append(v).append("&");
            }
        }
        // The secret key is always last and has no trailing "&".
        sb.append("key=").append(key);
        String sign = SignatureUtil.md5(sb.toString()).toUpperCase();
        return sign;
    }

    private void requestAliPay() {
        if (rechargeItems == null) {
            return;
        }
        if (selectedPosition < 0) {
            return;
        }
        if (rechargeItems.get(selectedPosition) == null) {
            return;
        }
        // The first argument is passed as "1" together with the selected package id. The response
        // body is the order string handed to the Alipay SDK.
        ApiManager.getInstance().getAliPaySign("1", String.valueOf(rechargeItems.get
                        (selectedPosition).getId()),
                new HttpCallback<AliPayGetSignBean>() {

                    @Override
                    protected void onSubscribed(Disposable d) {
                        aliPaySignCall = d;
                    }

                    @Override
                    public void onSuccess(@NonNull AliPayGetSignBean resultBean) {
                        if (resultBean.getCode() == 200 && resultBean.getData() != null) {
                            final AliPayGetSignBean.DataBean data = resultBean.getData();
                            showToast("正在请求支付，请稍等");
                            Runnable payRunnable = new Runnable() {

                                @Override
                                public void run() {
                                    // PayTask is given this activity and payV2 blocks until the
                                    // user finishes, which is why this runs on a worker thread.
                                    PayTask alipay = new PayTask(MineMoneyActivity.this);
                                    alipay.getVersion();
                                    // Returns the SDK result as a string map, which PayResult
                                    // later reads in payHandler.
                                    Map<String, String> result = alipay.payV2(data.getBody(), true);
                                    Message msg = new Message();
                                    msg.what = payResultWhat;
                                    msg.obj = result;
                                    // Posts the result back through payHandler, which runs on the
                                    // thread that created it, the main thread here, so the UI can
                                    // be updated there.
                                    payHandler.sendMessage(msg);
                                }
                            };
                            new Thread(payRunnable).start();
                        } else {
                            if (resultBean.getCode() == 401) {
                                LoginActivity.launch(context, 17);
                                showToast("请前往登录");
                            } else {
                                showToast(resultBean.getMessage());
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        showToast(msg);
                    }

                });
    }

    /**
     * Called by the adapter when a grid cell is chosen. It only records the index, and the dialog
     * is opened separately with the recharge button.
     */
    @Override
    public void onSelect(int selectPosition) {
        this.selectedPosition = selectPosition;
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the toasts and views below are
     * touched safely. A null event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void checkWeChatPay(WeChatPayCheckEvent event) {
        if (event == null) {
            return;
        }
        // Checks the stored WeChat order id with the server. A code of 200 counts as paid; any
        // other code is logged as a failure with its code and message.
        ApiManager.getInstance().checkPayOrder(ordersId, new HttpCallback<CheckPayBean>() {

            @Override
            protected void onSubscribed(Disposable d) {
                weChatCheckCall = d;
            }

            @Override
            public void onSuccess(@NonNull CheckPayBean resultBean) {
                // Code 200 shows a centred long toast, logs the success event and then reloads the
                // balance so the new amount appears.
                if (resultBean.getCode() == 200) {
                    Toast toast = Toast.makeText(context, "支付成功！", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    // The amount logged is the package selected when this result arrives,
                    // formatted as price plus the yuan sign, e.g. 30 becomes "30元".
                    if (rechargeItems != null && selectedPosition >= 0 && rechargeItems
                            .get(selectedPosition) != null) {
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("金额",rechargeItems.get(selectedPosition).getPrice() + "元");
                        map.put("来源",fromBalanceHint?"充值页面":"余额不足提示");
                        MobclickAgent.onEvent(MineMoneyActivity.this.context, "4_1BuyGBSuccess", map);
                    }
                    // Reuses balanceCall and the loaded flag. moneyListLoaded is already true by
                    // now, so this finish can close whichever progressDialog is currently showing.
                    ApiManager.getInstance().getBalance(new HttpCallback<GetBalanceBean>() {

                        @Override
                        protected void onSubscribed(Disposable d) {
                            balanceCall = d;
                        }

                        @Override
                        protected void onFinish() {
                            super.onFinish();
                            // Set again here after payment, so dismissLoadingIfReady can close the
                            // confirmation dialog once the reload ends.
                            balanceLoaded = true;
                            dismissLoadingIfReady();
                        }

                        @Override
                        protected void onFailure(String msg) {
                            showToast(msg);
                        }

                        @Override
                        public void onSuccess(@NonNull GetBalanceBean resultBean) {
                            if (resultBean.getCode() == 200) {
                                GetBalanceBean.DataBean data = resultBean.getData();
                                if (data != null) {
                                    tvMoney.setText(String.valueOf(data.getBalance()));
                                }
                            } else {
                                if (resultBean.getCode() == 401) {
                                    LoginActivity.launch(context, 17);
                                    showToast("请前往登录");
                                } else {
                                    showToast(resultBean.getMessage());
                                }
                            }
                        }
                    });
                } else {
                    // The failure reason records the server's code and message in a single string.
                    if (rechargeItems != null && selectedPosition >= 0 && rechargeItems
                            .get(selectedPosition) != null) {
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("来源",fromBalanceHint?"充值页面":"余额不足提示");
                        map.put("金额", rechargeItems.get(selectedPosition).getPrice() + "元");
                        map.put("失败原因", "resultBean.getCode(): " + resultBean.getCode() +
                                "  resultBean.getMessage(): " + resultBean.getMessage());
                        MobclickAgent.onEvent(MineMoneyActivity.this, "4_2BuyGBFail", map);
                    }
                    showToast("支付失败！");
                }
            }

            @Override
            protected void onFailure(String msg) {
                showToast(msg);
            }

        });
    }

    // Receives the Alipay SDK result posted from the payment thread
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Only payResultWhat is handled; any other message is ignored.
            switch (msg.what) {
                case payResultWhat: {
                    // Wraps the string map that payV2 returned so its status and result body can
                    // be read.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String result = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Only statuses "9000" and "8000" go on to server confirmation. Every other
                    // status takes the last branch and is logged as a cancel or system error.
                    if (TextUtils.equals(resultStatus, "9000") || TextUtils.equals
                            (resultStatus, "8000")) {
                        // The SDK result body is parsed as JSON. The out_trade_no in its app-pay
                        // response is the order sent to checkPay.
                        PayResultBean payResultBean = new Gson().fromJson(result, PayResultBean.class);
                        if (payResultBean != null && payResultBean.getAlipay_trade_app_pay_response()
                                != null) {
                            // Replaces the shared progressDialog reference with a confirmation
                            // dialog. It is closed through dismissLoadingIfReady when the balance
                            // reload after a successful check finishes.
                            progressDialog = ProgressDialog.show(context, "", "支付结果确认中");
                            progressDialog.show();
                            // Alipay orders are verified with checkPay and the trade number from
                            // the SDK, whereas WeChat uses checkPayOrder and the stored ordersId.
                            ApiManager.getInstance().checkPay(payResultBean.getAlipay_trade_app_pay_response()
                                    .getOut_trade_no(), new HttpCallback<CheckPayBean>() {

                                @Override
                                protected void onSubscribed(Disposable d) {
                                    aliPayCheckCall = d;
                                }

                                @Override
                                protected void onFailure(String msg) {
                                    showToast(msg);
                                }

                                @Override
                                public void onSuccess(@NonNull CheckPayBean resultBean) {
                                    // Same success handling as the WeChat check: centred toast,
                                    // success event, balance reload.
                                    if (resultBean.getCode() == 200) {
                                        Toast toast = Toast.makeText(context, "支付成功！", Toast.LENGTH_LONG);
                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                        toast.show();
                                        if (rechargeItems != null && selectedPosition >= 0 && rechargeItems
                                                .get(selectedPosition) != null) {
                                            HashMap<String, String> map = new HashMap<String, String>();
                                            map.put("金额",rechargeItems.get(selectedPosition).getPrice() + "元");
                                            map.put("来源",fromBalanceHint?"充值页面":"余额不足提示");
                                            MobclickAgent.onEvent(MineMoneyActivity.this.context, "4_1BuyGBSuccess", map);
                                        }
                                        // Its onFinish sets balanceLoaded and calls
                                        // dismissLoadingIfReady, which is what closes the
                                        // confirmation dialog shown above.
                                        ApiManager.getInstance().getBalance(new HttpCallback<GetBalanceBean>() {

                                            @Override
                                            protected void onSubscribed(Disposable d) {
                                                balanceCall = d;
                                            }

                                            @Override
                                            protected void onFinish() {
                                                super.onFinish();
                                                balanceLoaded = true;
                                                dismissLoadingIfReady();
                                            }

                                            @Override
                                            protected void onFailure(String msg) {
                                                showToast(msg);
                                            }

                                            @Override
                                            public void onSuccess(@NonNull GetBalanceBean resultBean) {
                                                if (resultBean.getCode() == 200) {
                                                    GetBalanceBean.DataBean data = resultBean.getData();
                                                    if (data != null) {
                                                        tvMoney.setText(String.valueOf(data.getBalance()));
                                                    }
                                                } else {
                                                    if (resultBean.getCode() == 401) {
                                                        LoginActivity.launch(context, 17);
                                                        showToast("请前往登录");
                                                    } else {
                                                        showToast(resultBean.getMessage());
                                                    }
                                                }
                                            }
                                        });
                                    } else {
                                        // A server code other than 200 is logged with that code
                                        // and message as the reason.
                                        if (rechargeItems != null && selectedPosition >= 0 && rechargeItems
                                                .get(selectedPosition) != null) {
                                            HashMap<String, String> map = new HashMap<String, String>();
                                            map.put("来源",fromBalanceHint?"充值页面":"余额不足提示");
                                            map.put("金额", rechargeItems.get(selectedPosition).getPrice() + "元");
                                            map.put("失败原因", "resultBean.getCode(): " + resultBean
                                                    .getCode() + "  resultBean.getMessage(): " + resultBean.getMessage());
                                            MobclickAgent.onEvent(MineMoneyActivity.this, "4_2BuyGBFail", map);
                                        }
                                        showToast("支付失败！");
                                    }
                                }
                            });
                        } else {
                            // Reached when the parsed body or its app-pay response is null, even
                            // though the SDK status was accepted.
                            if (rechargeItems != null && selectedPosition >= 0 && rechargeItems
                                    .get(selectedPosition) != null) {
                                HashMap<String, String> map = new HashMap<String, String>();
                                map.put("来源",fromBalanceHint?"充值页面":"余额不足提示");
                                map.put("金额", rechargeItems.get(selectedPosition).getPrice() + "元");
                                map.put("失败原因", "payResultBean == null && payResultBean" +
                                        ".getAlipay_trade_app_pay_response() == null");
                                MobclickAgent.onEvent(MineMoneyActivity.this, "4_2BuyGBFail", map);
                            }
                            showToast("支付失败！");
                        }
                    } else {
                        // Any status other than the two accepted ones lands here and is logged as
                        // a user cancel or system error.
                        if (rechargeItems != null && selectedPosition >= 0 && rechargeItems
                                .get(selectedPosition) != null) {
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("来源",fromBalanceHint?"充值页面":"余额不足提示");
                            map.put("金额", rechargeItems.get(selectedPosition).getPrice() + "元");
                            map.put("失败原因", "用户主动取消支付，或者系统返回的错误");
                            MobclickAgent.onEvent(MineMoneyActivity.this, "4_2BuyGBFail", map);
                        }
                        showToast("支付失败！");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     * Shared by the initial load and the Alipay confirmation. Whichever dialog was shown last is
     * the one dismissLoadingIfReady and onDestroy will close.
     */
    ProgressDialog progressDialog = null;

    /**
     * Public balance loader used on create. A 200 response writes the balance into tvMoney, and
     * 401 opens the login screen.
     */
    public void loadBalance() {
        ApiManager.getInstance().getBalance(new HttpCallback<GetBalanceBean>() {

            @Override
            protected void onSubscribed(Disposable d) {
                balanceCall = d;
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // Set when this request finishes. If the list has already finished, this call
                // closes the dialog.
                balanceLoaded = true;
                dismissLoadingIfReady();
            }

            @Override
            protected void onFailure(String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(@NonNull GetBalanceBean resultBean) {
                if (resultBean.getCode() == 200) {
                    GetBalanceBean.DataBean data = resultBean.getData();
                    if (data != null) {
                        tvMoney.setText(String.valueOf(data.getBalance()));
                    }
                } else {
                    if (resultBean.getCode() == 401) {
                        LoginActivity.launch(context, 17);
                        showToast("请前往登录");
                    } else {
                        showToast(resultBean.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Page timing stats: the page-end call in onPause pairs with the page-start call in onResume,
     * both under the same page name.
     */
    @Override
    protected void onPause() {
        super.onPause();
        onPageEndStat("账户页面");
    }
    @Override
    protected void onResume() {
        super.onResume();
        onPageStartStat("账户页面");
    }

    // Hides the loading dialog once both the recharge list and the balance have finished loading
    private void dismissLoadingIfReady() {
        // Both flags stay true once set, so every later balance reload can also close a dialog
        // that is showing.
        if (balanceLoaded && moneyListLoaded) {
            if (progressDialog != null && progressDialog.isShowing()) {
                // Waits 200 ms before closing the dialog.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // Checked again inside the runnable because onDestroy may have dismissed
                        // the dialog and nulled the field during the delay.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                }, 200);
            }
        }
    }
}
