/*
 * Screen for claiming one welfare gift: it shows the gift passed in the launching intent and sends
 * the user's name, phone and address to the server. start puts the list bean into the intent under
 * DATA_BEAN. After views are bound, initData reads the bean back into giftId, remainNum and
 * coverUrl, which submitForm and the cover click use later. submitForm stops at the first empty
 * field, then calls addWelfare, and the result code decides whether to lower the remaining count,
 * open login or show a message. The request's disposable is kept so onDestroy can dispose it.
 */
package com.zendavia.mobile.ui.home.gift;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import io.reactivex.disposables.Disposable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendavia.mobile.R;
import com.zendavia.mobile.bean.AddWelfareBean;
import com.zendavia.mobile.bean.GetWelfareBean;
import com.zendavia.mobile.http.ApiManager;
import com.zendavia.mobile.http.HttpCallback;
import com.zendavia.mobile.ui.base.ActionBarActivity;
import com.zendavia.mobile.ui.custom.CustomSavePicActivity;
import com.zendavia.mobile.ui.login.LoginActivity;
import com.zendavia.mobile.util.ImageOptions;
import com.zendavia.mobile.util.UrlUtils;
import com.zendavia.mobile.view.ActionBarView;

public class HomeGiftDetailActivity extends ActionBarActivity implements ActionBarView.ActionBarListener {

    @BindView(R.id.actionbar)
    ActionBarView actionbar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_else_num)
    TextView tvElseNum;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.et_real_name)
    EditText etRealName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.iv_cover)
    ImageView ivCover;

    /**
     * giftId stays null if the intent carries no bean, so submitForm refuses to send.
     */
    private String giftId, coverUrl;
    private int remainNum;// 剩余礼品数量

    /**
     * Latest addWelfare subscription, handed to disposeSafely in onDestroy.
     */
    private Disposable disposable;

    private void submitForm() {
        // Check giftId is valid.
        if (TextUtils.isEmpty(giftId)) {
            showToast("该活动不存在！");
            return;
        }

        // Check realName is valid.
        String realName= getTextTrimmed(etRealName);
        if (TextUtils.isEmpty(realName)) {
            showToast("请输入真实姓名");
            return;
        }

        // Check phone is valid.
        String phone = getTextTrimmed(etPhone);
        // Only emptiness is checked, so any non-empty text is sent as the phone number.
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入正确的手机号码");
            return;
        }

        // Check address is valid.
        String address = getTextTrimmed(etAddress);
        if (TextUtils.isEmpty(address)) {
            showToast("请输入详细地址");
            return;
        }

        // Each confirm tap sends a new request and overwrites disposable, so only the latest
        // request is handed to disposeSafely.
        ApiManager.getInstance().addWelfare(
                giftId, realName, phone, address,
                new HttpCallback<AddWelfareBean>() {

                    @Override
                    protected void onSubscribed(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        showToast(errorMsg);
                    }

                    @Override
                    public void onSuccess(AddWelfareBean resultBean) {
                        if (resultBean.getCode() == 200) {
                            showToast("提交成功！");
                            if (remainNum > 0) {
                                // The count is only lowered locally and never below 0. For
                                // example, 3 remaining becomes 2 and the label reads 剩余：2件.
                                remainNum--;
                                tvElseNum.setText("剩余：" + remainNum + "件");
                            }
                            // Clear e-texts.
                            etRealName.setText("");
                            etAddress.setText("");
                            etPhone.setText("");
                        } else if (resultBean.getCode() == 401) {
                            // The form fields are kept here, so the user can resend after logging
                            // in.
                            LoginActivity.launch(context, 17);
                            showToast("请前往登录");
                        } else if (resultBean.getCode() == 403) {
                            // A 403 clears the form like a success but leaves the remaining count
                            // unchanged.
                            showToast("提交失败！您已预定福利或福利剩余数量不足");
                            etRealName.setText("");
                            etAddress.setText("");
                            etPhone.setText("");
                        } else {
                            showToast(resultBean.getMessage());
                        }
                    }
                });
    }

    private void initData() {
        Intent intent = getIntent();
        Parcelable parcelable = intent.getParcelableExtra("DATA_BEAN");
        if (parcelable != null) {
            // The cast relies on start having supplied this bean type; any other Parcelable under
            // DATA_BEAN throws ClassCastException.
            GetWelfareBean.DataBean.WelfarePageBean.ListBean listBean = (GetWelfareBean.DataBean.WelfarePageBean.ListBean) parcelable;
            giftId = listBean.getId() + "";
            tvName.setText("福利：" + pickTextOrTips(listBean.getName(),"未知礼品"));
            remainNum = listBean.getRemain_num();
            tvElseNum.setText("剩余：" + remainNum + "件");
            tvTime.setText("还有" + listBean.getRemain_time() + "截止");
            coverUrl = listBean.getCover_url();
            // The cover is loaded only for an http or https URL; otherwise ivCover keeps its
            // layout image.
            if (UrlUtils.isHttpOrHttpsUrl(coverUrl)) {
                com.bumptech.glide.Glide.with(context).setDefaultRequestOptions(ImageOptions.defaultOptions()).load(coverUrl).into(ivCover);
            }
        }
    }

    public static void start(Context context, GetWelfareBean.DataBean.WelfarePageBean.ListBean listBean){
        Intent intent = new Intent(context, HomeGiftDetailActivity.class);
        intent.putExtra("DATA_BEAN", listBean);
        context.startActivity(intent);
    }

    @Override
    protected void setupActionBar() {
        actionbar.setCenterTitle("");
        actionbar.setLeftImage(R.drawable.global_back_black);
        // Registers this activity so a tap on the back arrow reaches onLeftClick, which finishes
        // the screen.
        actionbar.setOnActionBarClickListener(this);
        applyActionBar(actionbar);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.home_gift_detail_activity);

        // Views must be bound before initData and setupActionBar, because both write to them.
        ButterKnife.bind(this);

        initData();

        setupActionBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        disposeSafely(disposable);
    }

    @OnClick({R.id.iv_cover, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.iv_cover:
                // Opens the full picture only when the cover URL is http or https.
                if (UrlUtils.isHttpOrHttpsUrl(coverUrl)) {
                    CustomSavePicActivity.start(context, coverUrl);
                }
                break;

            case R.id.tv_confirm:
                submitForm();
                break;
        }
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() { }
}
