/*
 * Turns the fragment's shared exam list into rows that show a numbered exam name and a question
 * count, and a tap on a row opens that exam's page in ExamHtmlActivity.
 */
package com.zendavia.mobile.ui.question_bank;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendavia.mobile.R;
import com.zendavia.mobile.bean.ExamBean;
import com.zendavia.mobile.ui.base.BaseRvAdapter;

import java.util.List;

class QuestionBankFragmentAdapter extends BaseRvAdapter<QuestionBankFragmentAdapter.QuestionBankVH>
{
	/**
	 * Same list object as the fragment's, so items the fragment appends show up after
	 * notifyDataSetChanged.
	 */
	private List<ExamBean.DataBean.ExamPageBean.ListBean> datas;
	
	public QuestionBankFragmentAdapter(Context context, List<ExamBean.DataBean.ExamPageBean.ListBean> items)
	{
		super(context, items);
		datas = items;
	}
	
	@Override
	protected int getItemTotal()
	{
		return datas != null ? datas.size() : 0;
	}
	
	@Override
	protected void bindItemHolder(QuestionBankVH holder, int position)
	{
		final ExamBean.DataBean.ExamPageBean.ListBean exam = datas.get(position);
		// A null entry keeps whatever text and click listener the recycled holder had before.
		if (exam != null)
		{
			// Numbering counts from 1 by position: position 0 shows as "1. " followed by the name.
			holder.tvTitle.setText(position + 1 + ". " + exam.getName());
			holder.tvNum.setText(exam.getNum() + "题");
			holder.clLayout.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					ExamHtmlActivity.start(context, exam.getName(), exam.getUrl());
				}
			});
		}
	}
	
	@Override
	protected QuestionBankVH createItemHolder(ViewGroup parent, int viewType)
	{
		View itemView = inflateViewWithParent(R.layout.question_bank_item, parent);
		return new QuestionBankVH(itemView);
	}
	
	static class QuestionBankVH extends RecyclerView.ViewHolder
	{
		@BindView(R.id.tv_title)
		TextView tvTitle;
		
		@BindView(R.id.tv_num)
		TextView tvNum;
		
		@BindView(R.id.cl_layout)
		ConstraintLayout clLayout;
		
		public QuestionBankVH(View itemView)
		{
			super(itemView);
			// Views are looked up once per holder here and reused each time the holder is
			// recycled.
			ButterKnife.bind(this, itemView);
		}
	}
}
