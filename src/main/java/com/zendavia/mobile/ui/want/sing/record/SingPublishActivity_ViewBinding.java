/*
 * Looks up every view that SingPublishActivity's fields need in its layout, assigns them, and
 * routes clicks on tv_more and tv_publish to onViewClicked. Each required lookup fails at bind
 * time if the id is absent or the view has the wrong type. unbind reverses the work: it nulls the
 * fields and detaches both click listeners.
 */
package com.zendavia.mobile.ui.want.sing.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.kyleduo.switchbutton.SwitchButton;
import com.zendavia.mobile.R;
import com.zendavia.mobile.view.ActionBarView;
import com.zendavia.mobile.view.CustomViewPager;
import com.rey.material.widget.CheckBox;
import com.rey.material.widget.RadioButton;

public class SingPublishActivity_ViewBinding implements Unbinder {
    private com.zendavia.mobile.ui.want.sing.record.SingPublishActivity target;
    /**
     * The two clickable views are kept here so unbind can still remove their listeners after the
     * target's fields have been nulled.
     */
    private View moreView;
    private View publishView;

    @UiThread
    public SingPublishActivity_ViewBinding(com.zendavia.mobile.ui.want.sing.record.SingPublishActivity target) {
        // Uses the window's decor view as the root for lookups, so it must run after
        // setContentView, as onCreate does.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SingPublishActivity_ViewBinding(final com.zendavia.mobile.ui.want.sing.record.SingPublishActivity target, View source) {
        this.target = target;
        target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", ActionBarView.class);
        target.viewPagerWordSpectrum = Utils.findRequiredViewAsType(source, R.id.vp_word_spectrum, "field 'viewPagerWordSpectrum'", CustomViewPager.class);
        target.sbWordSpectrum = Utils.findRequiredViewAsType(source, R.id.sb_word_spectrum, "field 'sbWordSpectrum'", SwitchButton.class);
        target.fblLabel = Utils.findRequiredViewAsType(source, R.id.fbl_label, "field 'fblLabel'", FlexboxLayout.class);
        target.cbJoin = Utils.findRequiredViewAsType(source, R.id.cb_join, "field 'cbJoin'", CheckBox.class);
        View view;
        // The description string is what the error message shows if tv_more is missing.
        view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onViewClicked'");
        target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
        moreView = view;
        // A debouncing listener drops rapid repeat taps, which helps keep a double tap on publish
        // from starting two uploads.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_publish, "field 'tvPublish' and method 'onViewClicked'");
        target.tvPublish = Utils.castView(view, R.id.tv_publish, "field 'tvPublish'", TextView.class);
        publishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rbActivityLeft = Utils.findRequiredViewAsType(source, R.id.rb_activity_left, "field 'rbActivityLeft'", RadioButton.class);
        target.rbActivityCenter = Utils.findRequiredViewAsType(source, R.id.rb_activity_center, "field 'rbActivityCenter'", RadioButton.class);
        target.rbActivityRight = Utils.findRequiredViewAsType(source, R.id.rb_activity_right, "field 'rbActivityRight'", RadioButton.class);
        target.etBrief = Utils.findRequiredViewAsType(source, R.id.et_brief, "field 'etBrief'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        com.zendavia.mobile.ui.want.sing.record.SingPublishActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.actionbar = null;
        target.viewPagerWordSpectrum = null;
        target.sbWordSpectrum = null;
        target.fblLabel = null;
        target.cbJoin = null;
        target.tvMore = null;
        target.tvPublish = null;
        target.rbActivityLeft = null;
        target.rbActivityCenter = null;
        target.rbActivityRight = null;
        target.etBrief = null;

        moreView.setOnClickListener(null);
        moreView = null;
        publishView.setOnClickListener(null);
        publishView = null;
    }
}
