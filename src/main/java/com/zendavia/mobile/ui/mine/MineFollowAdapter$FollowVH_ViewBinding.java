/*
 * Assigns the follow row holder's avatar, name, ID text and row layout fields from views found by
 * id under the given root, and nulls them on unbind. Each lookup throws if its id is missing or
 * the view has another type, so the row layout must contain all four views.
 */
package com.zendavia.mobile.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavia.mobile.R;
import com.zendavia.mobile.view.CustomImageView;

public class MineFollowAdapter$FollowVH_ViewBinding implements Unbinder {
    private MineFollowAdapter.FollowVH target;

    @UiThread
    public MineFollowAdapter$FollowVH_ViewBinding(MineFollowAdapter.FollowVH target, View source) {
        this.target = target;

        target.civAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'civAvatar'", CustomImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
        target.rlLayout = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'rlLayout'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineFollowAdapter.FollowVH target = this.target;
        // Unbinding twice throws, because the first call has already dropped the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.civAvatar = null;
        target.tvName = null;
        target.tvId = null;
        target.rlLayout = null;
    }
}
