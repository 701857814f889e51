/*
 * Connects QuestionBankActivity's four annotated view fields to views found by id under a root
 * view, and clears them again on unbind. The one-argument constructor uses the window's decor view
 * as that root. Each lookup throws if its view is missing or has the wrong type, and the error
 * names the field.
 */
package com.zendavia.mobile.ui.question_bank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavia.mobile.R;
import com.zendavia.mobile.view.ActionBarView;

public class QuestionBankActivity_ViewBinding implements Unbinder
{
	private QuestionBankActivity target;
	
	@UiThread
	public QuestionBankActivity_ViewBinding(QuestionBankActivity target)
	{
		this(target, target.getWindow().getDecorView());
	}
	
	@UiThread
	public QuestionBankActivity_ViewBinding(QuestionBankActivity target, View source)
	{
		this.target = target;
		
		target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", ActionBarView.class);
		target.llTab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'llTab'", LinearLayout.class);
		target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
		target.ivIndicator = Utils.findRequiredViewAsType(source, R.id.iv_indicator, "field 'ivIndicator'", ImageView.class);
	}
	
	@Override
	@CallSuper
	public void unbind()
	{
		// Unbinding works once: target is nulled before the fields, so a second call throws.
		QuestionBankActivity target = this.target;
		if (target == null)
		{
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;
		
		target.actionbar = null;
		target.llTab = null;
		target.vp = null;
		target.ivIndicator = null;
	}
}
