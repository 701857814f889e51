/*
 * A Toolbar that inflates one custom bar layout at construction and adds it as a child, so every
 * setter works on views that already exist. The layout has left, centre and right slots. In each
 * slot the setters choose the visible widget by toggling visibility: text or image, plus an input
 * box in the centre. getCenterView and getRightView read that choice back. Clicks on whichever
 * left or right widget holds this view as its listener go through onClick to one
 * ActionBarListener. The view id decides whether onLeftClick or onRightClick is called.
 */
package com.zendavia.mobile.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavia.mobile.R;
import com.zendavia.mobile.util.StringUtils;

/**
 * 用户界面视图封装类,含正中间,左,右3个区域的文本,图片排版样式设置
 **/

public class ActionBarView extends Toolbar implements View.OnClickListener {
    /**
     * 标题栏点击事件接口
     */
    public interface ActionBarListener {
        /**
         * 这个方法给文本和图标同时绑定
         */
        void onRightClick();

        /**
         * 这个方法给文本和图标同时绑定
         */
        void onLeftClick();
    }

    /**
     * setCenterTitle uses this colour because it takes no colour argument.
     */
    private final int defaultColor = Color.BLACK;//默认是黑色
    /**
     * This may stay null. onClick checks it, so clicks before a listener is set are ignored.
     */
    private ActionBarListener clickListener;//标题栏封装类点击事件
    private View bottomLine;

    /**
     * 容器内部
     */
    private RelativeLayout barLayout;//标题栏背景布局
    private Context context;//上下文
    private TextView centerText, leftText, rightText;//正中间,左,右文本
    private ImageView centerImage, leftImage, rightImage;//正中间,左,右图片
    private EditText centerEditText;//正中间输入框
    private View rootView;//容器单元

    public ActionBarView(Context context) {
        this(context, null);
    }

    public ActionBarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActionBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context is stored before initViews because the inflation uses it.
        this.context = context;
        initViews();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        //初始化标题栏单元属性
        rootView = LayoutInflater.from(context).inflate(R.layout.actionbar, null);
        centerText = rootView.findViewById(R.id.tv_bar_center);//居中文本
        leftText = rootView.findViewById(R.id.tv_bar_left);//左侧文本
        rightText = rootView.findViewById(R.id.tv_bar_right);//右侧文本
        leftImage = rootView.findViewById(R.id.iv_bar_left);//左侧图片
        centerImage = rootView.findViewById(R.id.iv_bar_center);//居中图片
        rightImage = rootView.findViewById(R.id.iv_bar_right);//右侧图片
        centerEditText = rootView.findViewById(R.id.et_bar_center);//搜索输入框

        barLayout = rootView.findViewById(R.id.rl_bar_layout);
        bottomLine = rootView.findViewById(R.id.view_bottom);

        //本方法当前类方法都在标题栏初始化之后调用,否则出现空指针
        addView(rootView);//添加一个自定义的标题栏单元视图
        // getLayoutParams is still null inside the constructor, so setBarSize builds new Toolbar
        // LayoutParams here. A parent that adds this view later may replace them.
        setBarSize(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);//默认尺寸占满父容器
    }

    /**
     * 设置标题栏背景颜色
     *
     * @param color    颜色
     * @param isRedraw 是否重绘
     */
    public void setBarBackground(@ColorInt int color, boolean isRedraw) {
        // This colours the inflated bar layout, not the Toolbar itself.
        barLayout.setBackgroundColor(color);
        if (isRedraw)
            invalidate();//使自己和自己的父控件重绘
    }

    /**
     * 设置居中文本
     *
     * @param text    文本信息
     * @param textColor 文本颜色
     */
    public void setCenterText(@NonNull String text, @ColorInt int textColor) {
        centerText.setText(text);
        centerText.setTextColor(textColor);
        //显示隐藏
        centerText.setVisibility(VISIBLE);
        // Hiding with INVISIBLE instead of GONE keeps the hidden widgets' space in the layout.
        centerImage.setVisibility(INVISIBLE);
        centerEditText.setVisibility(INVISIBLE);
    }

    /**
     * 设置左侧文本
     *
     * @param left    文本信息
     * @param leftColor 文本颜色
     */
    public void setLeftTitle(@NonNull String left, @ColorInt int leftColor) {
        leftText.setText(left);
        leftText.setTextColor(leftColor);
        //文本与imageView点击事件只能又一方有
        leftImage.setOnClickListener(null);
        leftText.setOnClickListener(this);
        //显示隐藏
        leftText.setVisibility(VISIBLE);
        leftImage.setVisibility(INVISIBLE);
    }

    /**
     * 让中间的view滚动起来，例如TextView或者EditText
     */
    public void marqueeCenterView() {
        // getCenterView returns the image before the text and never the edit box. So the marquee
        // can only reach a visible centre TextView, and a visible image returns early through the
        // instanceof check.
        View view = getCenterView();
        if (view == null) {
            return;
        }

        if (view instanceof TextView) {
            TextView textView = (TextView) view;

            textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            textView.setSingleLine(true);
            // A marquee scrolls only while the view is single-line and selected, so these flags
            // are set together.
            textView.setSelected(true);
            textView.setFocusable(true);
            textView.setFocusableInTouchMode(true);
        }
    }

    /**
     * 设置右侧文本
     *
     * @param right    文本信息
     * @param rightColor 文本颜色
     */
    public void setRightTitle(@NonNull String right, @ColorInt int rightColor) {
        rightText.setText(right);
        rightText.setTextColor(rightColor);
        //文本与imageView点击事件只能又一方有
        rightImage.setOnClickListener(null);
        rightText.setOnClickListener(this);
        //显示隐藏
        rightText.setVisibility(VISIBLE);
        rightImage.setVisibility(INVISIBLE);
    }

    /**
     * 设置单元尺寸
     *
     * @param width  宽
     * @param height 高
     */
    public void setBarSize(int width, int height) {
        setBarSize(width, height, true);
    }

    /**
     * 获取居中输入框
     */
    public EditText getCenterEditText() {
        return centerEditText;
    }

    /**
     * 获取居中输入框值
     */
    public String getCenterInputValue() {
        // Returns an empty string instead of null when the field or its text is missing. Otherwise
        // the text is passed through StringUtils.trimSpaces.
        if (centerEditText == null) {
            return "";
        }
        Editable editable = centerEditText.getText();
        if (editable == null) {
            return "";
        }
        return StringUtils.trimSpaces(editable.toString());
    }

    /**
     * 获取居中控件
     */
    public View getCenterView() {
        // The image is checked first, so it wins when both the image and the text are visible.
        // When only the edit box shows, the result is null.
        if (centerImage.getVisibility() == View.VISIBLE) {
            return centerImage;
        } else if (centerText.getVisibility() == View.VISIBLE) {
            return centerText;
        } else {
            return null;
        }
    }

    /**
     * 获取右侧控件
     */
    public View getRightView(){
        // Uses the same order as getCenterView: the image before the text, and null when neither
        // is visible.
        if (rightImage.getVisibility() == View.VISIBLE) {
            return rightImage;
        } else if (rightText.getVisibility() == View.VISIBLE) {
            return rightText;
        } else {
            return null;
        }
    }

    /**
     * 设置单元尺寸
     *
     * @param width  宽
     * @param height 高
     */
    public void setBarSize(int width, int height, boolean isRedraw) {
        //适配修改View布局
        ViewGroup.LayoutParams params = getLayoutParams();
        // Layout params are null until some are set or a parent assigns them, so a new
        // MATCH_PARENT pair is made and then overwritten with the given sizes.
        if (params == null) {
            //创建Toolbar空间布局
            params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        params.width = width;
        params.height = height;
        // setLayoutParams already requests a new layout. invalidate adds a redraw only when asked.
        setLayoutParams(params);
        if (isRedraw)
            invalidate();
    }

    /**
     * 设置标题栏底部线可视化
     *
     * @param isShow 是否显示
     */
    public void setBottomLineVisible(boolean isShow) {
        // GONE, unlike the INVISIBLE used elsewhere, frees the line's space while it is hidden.
        bottomLine.setVisibility(isShow ? VISIBLE : View.GONE);
    }

    /**
     * 设置IamgeView的是否显示
     *
     * @param isVisible true：显示；false：隐藏
     */
    public void setRightImageVisible(boolean isVisible) {
        // Only the image's visibility changes. The right text and the click listeners stay as they
        // were.
        rightImage.setVisibility(isVisible ? VISIBLE : INVISIBLE);
    }

    @Override
    public void onClick(View view) {
        // The image id and the text id of a side map to the same callback, so either widget may
        // carry the listener. Clicks from any other id are ignored.
        switch (view.getId()) {
            case R.id.iv_bar_left:
            case R.id.tv_bar_left:
                if (clickListener != null) {
                    clickListener.onLeftClick();
                }
                break;
            case R.id.iv_bar_right:
            case R.id.tv_bar_right:
                if (clickListener != null) {
                    clickListener.onRightClick();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 自定义设置画view的高度
     *
     * @param height 高
     */
    public void setBarHeight(int height) {
        // The width is always MATCH_PARENT here. For example, setBarHeight(120) gives params of
        // MATCH_PARENT by 120 pixels.
        setBarSize(LayoutParams.MATCH_PARENT, height);
        invalidate();
    }

    /**
     * 设置标题栏背景颜色
     *
     * @param color 颜色
     */
    public void setBgColor(@ColorInt int color) {
        setBarBackground(color, true);
    }

    /**
     * 设置居中输入框
     *
     * @param text 输入框内容
     */
    public void setCenterEditText(@NonNull String text) {
        centerEditText.setText(text);
        // This puts the cursor after the last character. text.length() is a valid end index for
        // setSelection.
        centerEditText.setSelection(text.length());
        //显示隐藏
        centerText.setVisibility(INVISIBLE);
        centerImage.setVisibility(INVISIBLE);
        centerEditText.setVisibility(VISIBLE);
    }

    /**
     * 设置居中输入框,只有Hint,无值
     *
     * @param hint 提示文字
     */
    public void setCenterEditTextHint(@NonNull String hint) {
        // Only the hint changes. Any text already in the box stays and covers the hint.
        centerEditText.setHint(hint);
        //显示隐藏
        centerText.setVisibility(INVISIBLE);
        centerImage.setVisibility(INVISIBLE);
        centerEditText.setVisibility(VISIBLE);
    }

    /**
     * 设置居中图片
     *
     * @param resId 图片资源
     */
    public void setCenterImage(@DrawableRes int resId) {
        centerImage.setImageResource(resId);
        //显示隐藏
        centerText.setVisibility(INVISIBLE);
        centerImage.setVisibility(VISIBLE);
        centerEditText.setVisibility(INVISIBLE);
    }

    /**
     * 设置居中文本,文本颜色默认黑色
     *
     * @param text 文本信息
     */
    public void setCenterTitle(@NonNull String text) {
        // Passes defaultColor, so the centre text is drawn in black.
        setCenterText(text, defaultColor);
    }

    /**
     * 设置左侧图片
     *
     * @param resId 图片资源
     */
    public void setLeftImage(@DrawableRes int resId) {
        leftImage.setImageResource(resId);//图片
        leftImage.setOnClickListener(this);//注册点击事件
        leftText.setOnClickListener(null);
        leftImage.setVisibility(VISIBLE);
        leftText.setVisibility(INVISIBLE);
    }

    /**
     * 设置左侧文本
     *
     * @param text 文本信息
     */
    public void setLeftText(@NonNull String text) {
        // Unlike setLeftTitle, this changes neither the text colour nor which widget holds the
        // click listener.
        leftText.setText(text);
        leftText.setVisibility(VISIBLE);
        leftImage.setVisibility(INVISIBLE);
    }

    /**
     * 设置点击事件
     *
     * @param clickListener 接口
     */
    public void setOnActionBarClickListener(ActionBarListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * 设置右侧图片
     *
     * @param resId 图片资源
     */
    public void setRightImage(@DrawableRes int resId) {
        rightImage.setImageResource(resId);//图片
        rightImage.setVisibility(VISIBLE);
        rightText.setVisibility(INVISIBLE);
        rightImage.setOnClickListener(this);//注册点击事件
        rightText.setOnClickListener(null);
    }

    /**
     * 设置左侧图片是否显示
     *
     * @param isVisible true：显示；false：隐藏
     */
    public void setLeftVisible(boolean isVisible) {
        // Only the left image is toggled, and the left text keeps its visibility.
        leftImage.setVisibility(isVisible ? VISIBLE : INVISIBLE);
    }

    /**
     * Lays the bar out again and redraws it once its setters have run.
     */
    public void build() {
        // requestLayout measures the bar again after size or content changes, which invalidate
        // alone would not do.
        requestLayout();
        invalidate();
    }
}
