package com.zendavia.mobile.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.zendavia.mobile.R;
import com.zendavia.mobile.ui.mine.setting.CopyrightActivity;
import com.zendavia.mobile.ui.mine.setting.RegisterAgreeActivity;

public class PrivacyDialog extends Dialog {

    /**
     * 隐私对话框结果监听器
     */
    public interface PrivacyChoiceListener {

        /**
         * 隐私政策结果选择回调函数
         * @param isAgree 是否同意
         */
        void onChoice(boolean isAgree);
    }

    private Activity activity;
    private PrivacyChoiceListener listener;

    public PrivacyDialog(@NonNull Context context) {
        super(context);
    }

    public PrivacyDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * The listener is told before dismissal; with no listener set, the dialog just closes.
     */
    private void onAgreeClick(View view) {
        if (listener != null) {
            listener.onChoice(true);
        }
        dismiss();
    }

    private void onDisagreeClick(View view) {
        if (listener != null) {
            listener.onChoice(false);
        }
        dismiss();
    }

    public void setListener(PrivacyChoiceListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_private);
        // Back presses and outside touches cannot close the dialog, so closing it normally goes
        // through one of the two buttons.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        findViewById(R.id.tv_agree).setOnClickListener(view -> onAgreeClick(view));
        findViewById(R.id.tv_no_agree).setOnClickListener(view -> onDisagreeClick(view));
        TextView briefView = findViewById(R.id.tv_brief);
        String brief = getContext().getString(R.string.privacy_brief);
        // Each title is six characters long including its brackets, which is why the span ends
        // below are the start index plus 6.
        int idx1 = brief.indexOf("《注册协议》");
        int idx2 = brief.indexOf("《隐私政策》");
        SpannableString sp = new SpannableString(brief);
        ClickableSpan span1 = new AgreementSpan(true);
        // Inclusive-exclusive bounds cover exactly the six title characters; text typed at the end
        // would not join the span.
        sp.setSpan(span1, idx1, idx1 + 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ClickableSpan span2 = new AgreementSpan(false);
        sp.setSpan(span2, idx2, idx2 + 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        briefView.setText(sp);
        // Without LinkMovementMethod, touches on the TextView never reach the ClickableSpans.
        briefView.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight stops the link from showing a tinted background while it is
        // pressed.
        briefView.setHighlightColor(Color.TRANSPARENT);
        briefView.setClickable(true);
        briefView.setFocusable(true);
        briefView.setFocusableInTouchMode(true);

        activity = getOwnerActivity();
    }

    private class AgreementSpan extends ClickableSpan {
        private boolean isRegister;

        public AgreementSpan(boolean isRegister) {
            this.isRegister = isRegister;
        }

        @Override
        public void onClick(@NonNull View widget) {
            if (isRegister) {
                RegisterAgreeActivity.start(PrivacyDialog.this.getContext());
            } else {
                CopyrightActivity.start(PrivacyDialog.this.getContext());
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            // Overrides the default link look with a fixed opaque colour and no underline.
            ds.setColor(0xffd6235a);
            ds.setUnderlineText(false);
        }
    }
}
