/*
 * Sets the fragment's swipe-menu recycler view field from the given view by id, failing if it is
 * missing or is the wrong type, and sets it back to null on unbind, which SingRecordFragment calls
 * from onDestroyView.
 */
package com.zendavia.mobile.ui.want.sing.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavia.mobile.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class SingRecordFragment_ViewBinding implements Unbinder {

    private SingRecordFragment target;

    @UiThread
    public SingRecordFragment_ViewBinding(SingRecordFragment target, View source) {
        this.target = target;

        target.rv_record = Utils.findRequiredViewAsType(source, R.id.rv_record, "field 'rv_record'", SwipeMenuRecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SingRecordFragment target = this.target;
        // Unbinding twice throws, because the target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_record = null;
    }
}
