/*
 * Binds the fields of TeachPublishPreFragment to views of its layout and sends clicks from eight
 * of them to the fragment's single onViewClicked handler. Each clickable view is also kept in a
 * field of this class so that unbind can detach its listener. The six views without click handling
 * are only assigned to the fragment. unbind clears all fourteen fragment fields and all eight
 * listeners, and may run only once.
 */
package com.zendavia.mobile.ui.want.teach;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendavia.mobile.R;
import com.zendavia.mobile.view.CustomImageView;

public class TeachPublishPreFragment_ViewBinding implements Unbinder
{
    private TeachPublishPreFragment target;

    /**
     * Listener owners kept only for unbind; each is the same view object assigned to the matching
     * fragment field.
     */
    private View civView, tvTimeStartView, tvEndStartView, tvCatView,
            tvKnowledgeView, tvDeviceView, tvIsMultiView, tvPublishView;

    @UiThread
    public TeachPublishPreFragment_ViewBinding(final TeachPublishPreFragment target, View source)
    {
        this.target = target;

        View view;
        // A missing id throws at once, with the description string naming the field and method
        // that needed it.
        view = Utils.findRequiredView(source, R.id.civ, "field 'civAvatar' and method 'onViewClicked'");
        // castView checks the view's class, so a layout change to another widget type fails here
        // rather than when the field is used.
        target.civAvatar = Utils.castView(view, R.id.civ, "field 'civAvatar'", CustomImageView.class);
        civView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onViewClicked(p0);
            }
        });
        // Views without click handlers are looked up and cast in a single call.
        target.flImg = Utils.findRequiredViewAsType(source, R.id.fl_img, "field 'flImg'", FrameLayout.class);
        target.etCourseName = Utils.findRequiredViewAsType(source, R.id.et_course_name, "field 'etCourseName'", EditText.class);
        // Both time views forward the clicked view unchanged, so onViewClicked tells them apart
        // only by id.
        view = Utils.findRequiredView(source, R.id.tv_time_start, "field 'tvTimeStart' and method 'onViewClicked'");
        target.tvTimeStart = Utils.castView(view, R.id.tv_time_start, "field 'tvTimeStart'", TextView.class);
        tvTimeStartView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_end_start, "field 'tvEndStart' and method 'onViewClicked'");
        target.tvEndStart = Utils.castView(view, R.id.tv_end_start, "field 'tvEndStart'", TextView.class);
        tvEndStartView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onViewClicked(p0);
            }
        });
        // Ids starting with tv are still cast to EditText, so the layout must use EditText for
        // them or binding throws.
        target.etCourseDesc = Utils.findRequiredViewAsType(source, R.id.tv_course_desc, "field 'etCourseDesc'", EditText.class);
        target.etKnowledgeDesc = Utils.findRequiredViewAsType(source, R.id.tv_knowledge_desc, "field 'etKnowledgeDesc'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_cat, "field 'tvCat' and method 'onViewClicked'");
        target.tvCat = Utils.castView(view, R.id.tv_cat, "field 'tvCat'", TextView.class);
        tvCatView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_knowledge, "field 'tvKnowledge' and method 'onViewClicked'");
        target.tvKnowledge = Utils.castView(view, R.id.tv_knowledge, "field 'tvKnowledge'", TextView.class);
        tvKnowledgeView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onViewClicked(p0);
            }
        });
        // The price input is bound without a listener.
        target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_device, "field 'tvDevice' and method 'onViewClicked'");
        target.tvDevice = Utils.castView(view, R.id.tv_device, "field 'tvDevice'", TextView.class);
        tvDeviceView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_is_multi, "field 'tvIsMulti' and method 'onViewClicked'");
        target.tvIsMulti = Utils.castView(view, R.id.tv_is_multi, "field 'tvIsMulti'", TextView.class);
        tvIsMultiView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_publish, "field 'tvPublish' and method 'onViewClicked'");
        target.tvPublish = Utils.castView(view, R.id.tv_publish, "field 'tvPublish'", TextView.class);
        tvPublishView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onViewClicked(p0);
            }
        });
        // The root ConstraintLayout is bound last; unbind clears it together with the other
        // fields.
        target.clLayout = Utils.findRequiredViewAsType(source, R.id.cl_layout, "field 'clLayout'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        TeachPublishPreFragment target = this.target;
        // A second call throws, because the first set target to null.
        if(target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields means the fragment keeps no references to views of a destroyed
        // layout.
        target.civAvatar = null;
        target.flImg = null;
        target.etCourseName = null;
        target.tvTimeStart = null;
        target.tvEndStart = null;
        target.etCourseDesc = null;
        target.etKnowledgeDesc = null;
        target.tvCat = null;
        target.tvKnowledge = null;
        target.etPrice = null;
        target.tvDevice = null;
        target.tvIsMulti = null;
        target.tvPublish = null;
        target.clLayout = null;

        // Each stored view loses its listener, which still captures the fragment, and the
        // reference is then dropped.
        civView.setOnClickListener(null);
        civView = null;
        tvTimeStartView.setOnClickListener(null);
        tvTimeStartView = null;
        tvEndStartView.setOnClickListener(null);
        tvEndStartView = null;
        tvCatView.setOnClickListener(null);
        tvCatView = null;
        tvKnowledgeView.setOnClickListener(null);
        tvKnowledgeView = null;
        tvDeviceView.setOnClickListener(null);
        tvDeviceView = null;
        tvIsMultiView.setOnClickListener(null);
        tvIsMultiView = null;
        tvPublishView.setOnClickListener(null);
        tvPublishView = null;
    }
}
