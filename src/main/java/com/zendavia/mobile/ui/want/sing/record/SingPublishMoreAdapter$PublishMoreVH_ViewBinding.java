/*
 * Sets the row holder's title, content and container fields from the row view by id, and clears
 * them on unbind. If a required view is missing or is the wrong type, lookup fails at construction
 * instead of leaving a null field.
 */
package com.zendavia.mobile.ui.want.sing.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavia.mobile.R;

public class SingPublishMoreAdapter$PublishMoreVH_ViewBinding implements Unbinder {

    private SingPublishMoreAdapter.PublishMoreVH target;

    @UiThread
    public SingPublishMoreAdapter$PublishMoreVH_ViewBinding(SingPublishMoreAdapter.PublishMoreVH target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.rlLayout = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'rlLayout'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SingPublishMoreAdapter.PublishMoreVH target = this.target;
        // A second unbind throws, because the first one sets the target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvContent = null;
        target.rlLayout = null;
    }
}
