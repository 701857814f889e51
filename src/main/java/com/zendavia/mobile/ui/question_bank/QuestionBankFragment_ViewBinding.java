/*
 * Looks up QuestionBankFragment's list and refresh layout by id inside its inflated content view,
 * and nulls both on unbind, which the fragment calls from onDestroyView. A missing or wrong-typed
 * view throws with the field's name, and a second unbind throws.
 */
package com.zendavia.mobile.ui.question_bank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavia.mobile.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class QuestionBankFragment_ViewBinding implements Unbinder
{
	private QuestionBankFragment target;
	
	@UiThread
	public QuestionBankFragment_ViewBinding(QuestionBankFragment target, View source)
	{
		this.target = target;
		
		target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
		target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
	}
	
	@Override
	@CallSuper
	public void unbind()
	{
		QuestionBankFragment target = this.target;
		if (target == null)
		{
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;
		
		target.rv = null;
		target.refreshLayout = null;
	}
}
