/*
 * Shows the result of a coupon lookup that arrives in the launching Intent as a Parcelable
 * UseCouponBean. start() packs the bean under the same key that loadCouponText reads. onCreate
 * binds the views first, then fills the message and sets up the action bar, and both the back
 * arrow and the right-hand text close the screen. Page statistics run between onResume and
 * onPause.
 */
package com.zendavia.mobile.ui.home.scan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendavia.mobile.R;
import com.zendavia.mobile.bean.UseCouponBean;
import com.zendavia.mobile.ui.base.ActionBarActivity;
import com.zendavia.mobile.view.ActionBarView;

public class HomeCouponActivity extends ActionBarActivity implements ActionBarView.ActionBarListener {

    @BindView(R.id.actionbar)
    ActionBarView actionbar;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_right)
    TextView tvRight;

    private void loadCouponText() {
        // The default text is kept when the bean is missing, when a 200 response has no coupon
        // description, or when the code is anything other than 200, 400 or 403.
        String text = "该折扣券不存在！";
        UseCouponBean bean = getIntent().getParcelableExtra("DATA_BEAN");
        if (bean != null) {
            int code = bean.getCode();
            // Only code 200 shows the coupon's own description; 400 and 403 map to fixed messages.
            if (code == 200) {
                UseCouponBean.DataBean db = bean.getData();
                if (db != null) {
                    UseCouponBean.DataBean.CouponBean cb = db.getCoupon();
                    if (cb != null) {
                        if (!TextUtils.isEmpty(cb.getDescription())) {
                            text = cb.getDescription();
                        }
                    }
                }
            } else if (code == 400) {
                text = "该折扣券不存在";
            } else if (code == 403) {
                text = "您已经使用此折扣卷充值";
            }
        }
        tvContent.setText(text);
    }

    public static void start(Context context, UseCouponBean bean) {
        Intent intent = new Intent(context, HomeCouponActivity.class);
        // The key must match the one read in loadCouponText, or the screen falls back to the
        // default text.
        intent.putExtra("DATA_BEAN", bean);
        context.startActivity(intent);
    }

    @Override
    protected void setupActionBar() {
        actionbar.setCenterText("优惠券", getColorSafe(R.color.pink));
        actionbar.setBottomLineVisible(true);
        actionbar.setLeftImage(R.drawable.global_back_black);
        actionbar.setOnActionBarClickListener(this);
        applyActionBar(actionbar);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qr_coupon_activity);
        // Binding must come before loadCouponText and setupActionBar, which both use bound views.
        ButterKnife.bind(this);
        loadCouponText();
        setupActionBar();
    }

    @Override
    public void onPause() {
        super.onPause();
        onPageEndStat("扫描二维码后的折扣券页面");
    }

    @Override
    protected void onResume() {
        super.onResume();
        onPageStartStat("扫描二维码后的折扣券页面");
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {
    }

    @OnClick(R.id.tv_right)
    public void onViewClicked() {
        finish();
    }
}
