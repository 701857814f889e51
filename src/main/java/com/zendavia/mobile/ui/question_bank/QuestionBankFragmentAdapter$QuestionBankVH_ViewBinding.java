/*
 * Fills the three view fields of a QuestionBankVH item holder by id from its item view, and nulls
 * them on unbind. Each lookup throws if its view is missing or has another type, and the error
 * names the field. Unbinding may run only once, because a second call finds target already null
 * and throws.
 */
package com.zendavia.mobile.ui.question_bank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavia.mobile.R;

public class QuestionBankFragmentAdapter$QuestionBankVH_ViewBinding implements Unbinder
{
	private QuestionBankFragmentAdapter.QuestionBankVH target;
	
	@UiThread
	public QuestionBankFragmentAdapter$QuestionBankVH_ViewBinding(QuestionBankFragmentAdapter.QuestionBankVH target, View source)
	{
		this.target = target;
		
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
		target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
		target.clLayout = Utils.findRequiredViewAsType(source, R.id.cl_layout, "field 'clLayout'", ConstraintLayout.class);
	}
	
	@Override
	@CallSuper
	public void unbind()
	{
		QuestionBankFragmentAdapter.QuestionBankVH target = this.target;
		if (target == null)
		{
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;
		
		target.tvTitle = null;
		target.tvNum = null;
		target.clLayout = null;
	}
}
