/*
 * An EditText that tells an optional BackKeyListener about the back key in onKeyPreIme, before the
 * input method handles it. The key event still goes on to the superclass afterwards.
 */
package com.zendavia.mobile.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

public class MyEditText extends AppCompatEditText {
    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyEditText(Context context) {
        super(context);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (getContext() != null) {
            //Check is input method editor currently active
            InputMethodManager imm =
                    (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // isActive() without arguments is true when any view is using the input method. The
            // key action is not checked, so both the down and the up event of one back press can
            // call the listener.
            if (imm.isActive() && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (backKeyListener != null) {
                    backKeyListener.onBackKey(this);
                }
            }
        }
        return super.onKeyPreIme(keyCode, event);
    }

    /**
     * 按下返回键
     */
    public interface BackKeyListener {
        /**
         * 返回文本
         *
         * @param view 文本
         */
        void onBackKey(TextView view);
    }

    private BackKeyListener backKeyListener;

    public void setBackListener(BackKeyListener backKeyListener) {
        this.backKeyListener = backKeyListener;
    }
}
