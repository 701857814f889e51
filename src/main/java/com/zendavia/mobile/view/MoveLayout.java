/*
 * Slides a cover view sideways over a back layout to reveal it, like a swipe-to-open row. Call
 * init with a layout containing the backLayout and cover ids before any touch arrives, since it
 * inflates them and attaches the touch handler. handlerTouch drags the cover by the finger's
 * offset from the press, then on release snaps it closed at 0 or open at minus the back layout's
 * width; mLastX and isOpen carry that position between gestures.
 */
package com.zendavia.mobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zendavia.mobile.R;
import com.zendavia.mobile.util.DensityUtil;
import com.zendavia.mobile.util.MoveUtil;

public class MoveLayout extends RelativeLayout implements View.OnClickListener {

    private int mLastX = 0;
    private int mWidth = 0;
    private int downX;
    private Context mContext;

    public MoveLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    public MoveLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoveLayout(Context context) {
        this(context, null);
    }
    private ViewGroup mBackLayout;
    private LinearLayout mCoverView;


    public void init(int resId) {
        LayoutInflater.from(mContext).inflate(resId, this, true);

        mBackLayout = (ViewGroup) findViewById(R.id.backLayout);
        mCoverView = (LinearLayout) findViewById(R.id.cover);

        mCoverView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return handlerTouch(v, event);
            }
        });
        mCoverView.setOnClickListener(this);

    }

    /**
     * Returned from onTouch: true consumes the gesture so the cover's click listener does not
     * fire; isOpen records whether the cover rests at the open offset.
     */
    boolean result = false;
    boolean isOpen = false;


    protected boolean handlerTouch(View v, MotionEvent event) {
        //获取view的宽度
        if (mWidth == 0) {
            mWidth = DensityUtil.px2dp(getContext(), v.getWidth());
        }

        int mHideWidth = mBackLayout.getWidth();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getRawX();
                result = false;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float ddx = mLastX;
                // Closes unless the drag went left past half the back width; with a width of 200,
                // releasing at -80 closes since -80 > -100, while -150 opens.
                if ((ddx <= 0 && ddx > -(mHideWidth / 2)) || ddx > 0) {
                    //左滑未超过隐藏宽度的一半或向右滑动,回到原位
                    isOpen = false;
                    result = false;
                    MoveUtil.moveHorizontal(v, mLastX, 0, 200);
                    mLastX = 0;
                } else {
                    isOpen = true;
                    result = true;
                    MoveUtil.moveHorizontal(v, mLastX, -mHideWidth, 200);
                    mLastX = -mHideWidth;
                }
                // A movement under 10 px counts as a tap, so the event is not consumed and the
                // click can fire.
                if (Math.abs(ddx) < 10) {
                    result = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int ddx1 = (int) (event.getRawX() - downX);
                // When already open, the offset starts from -mHideWidth so the drag continues from
                // the open position.
                if (isOpen) {
                    ddx1 = ddx1 - mHideWidth;
                }
                MoveUtil.moveHorizontal(v, mLastX, ddx1);
                mLastX = ddx1;
                break;
        }
        return result;
    }


    @Override
    public void onClick(View v) {

    }


}
