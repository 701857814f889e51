/*
 * Connects TeachPublishMsgFragment's avatar image and two text fields to views in the inflated
 * layout, and routes clicks on the avatar and on the save button to its onViewClicked. The
 * constructor does every lookup at once; unbind reverses them.
 */
package com.zendavia.mobile.ui.want.teach;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendavia.mobile.R;
import com.zendavia.mobile.view.CustomImageView;

public class TeachPublishMsgFragment_ViewBinding implements Unbinder {
    private TeachPublishMsgFragment target;

    private View avatarView;
    private View saveView;

    @UiThread
    public TeachPublishMsgFragment_ViewBinding(final TeachPublishMsgFragment target, View source) {
        this.target = target;

        View view;
        // The last argument only names the field and method in the exception ButterKnife throws
        // when the id is missing from the layout.
        view = Utils.findRequiredView(source, R.id.civ_avatar, "field 'civAvatar' and method 'onViewClicked'");
        target.civAvatar = Utils.castView(view, R.id.civ_avatar, "field 'civAvatar'", CustomImageView.class);
        avatarView = view;
        // A debouncing listener drops a click that comes right after another, so a quick double
        // tap does not start two picks or two saves.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_course_name, "field 'etName'", EditText.class);
        target.etDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'etDesc'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TeachPublishMsgFragment target = this.target;
        // Unbinding twice is an error; target is nulled first so any later call fails at this
        // check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.civAvatar = null;
        target.etName = null;
        target.etDesc = null;

        // The listeners capture the fragment, so they are detached before the view references are
        // dropped.
        avatarView.setOnClickListener(null);
        avatarView = null;
        saveView.setOnClickListener(null);
        saveView = null;
    }
}
