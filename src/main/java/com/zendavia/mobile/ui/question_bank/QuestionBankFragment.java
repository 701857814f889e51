/*
 * Lists the exams of one category in a RecyclerView inside a pull-to-refresh layout, loading them
 * page by page. The category id comes from the fragment arguments. A refresh goes back to page 1
 * and replaces the list, while load-more appends the next page to the same list the adapter holds.
 * The server's last-page flag turns load-more off until the next refresh, and empty or failed
 * results show a placeholder message.
 */
package com.zendavia.mobile.ui.question_bank;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.reactivex.disposables.Disposable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zendavia.mobile.R;
import com.zendavia.mobile.bean.ExamBean;
import com.zendavia.mobile.http.ApiManager;
import com.zendavia.mobile.http.HttpCallback;
import com.zendavia.mobile.ui.base.BaseFragment;
import com.zendavia.mobile.view.MyLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class QuestionBankFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener
{
	/**
	 * Sent as a string with the page number on every request.
	 */
	private static final String PAGE_SIZE = "20";
	
	@BindView(R.id.rv)
	RecyclerView rv;
	
	@BindView(R.id.refresh_layout)
	SmartRefreshLayout refreshLayout;
	
	/**
	 * Page to request next; it advances only after a page that is not the last.
	 */
	private int page = 1;
	
	private QuestionBankFragmentAdapter adapter;
	
	private List<ExamBean.DataBean.ExamPageBean.ListBean> exams;
	
	private String catId;
	
	Unbinder binder;
	
	private Disposable request;
	
	private void initViews()
	{
		Bundle args = getArguments();
		if (args != null)
		{
			catId = args.getString("QUESTION_BANK_CAT_ID");
		}
		
		// The adapter holds this same list, so adding to it and calling notifyDataSetChanged
		// updates the rows without a new adapter.
		exams = new ArrayList<>();
		rv.setLayoutManager(new MyLinearLayoutManager(context));
		adapter = new QuestionBankFragmentAdapter(context, exams);
		rv.setAdapter(adapter);
		rv.addItemDecoration(new DefaultItemDecoration(getColorSafe(R.color.divider))); //设置分隔线
		// The first load goes through the refresh path, so page 1 replaces the list.
		refreshLayout.autoRefresh();
		refreshLayout.setOnLoadMoreListener(this);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setEnableLoadMore(true);
		refreshLayout.setEnableAutoLoadMore(true);
	}
	
	@Override
	protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		View contentView = inflater.inflate(R.layout.question_bank_fragment, container, false);
		binder = ButterKnife.bind(this, contentView);
		initViews();
		return contentView;
	}
	
	@Override
	public void onLoadMore(RefreshLayout refreshlayout)
	{
		loadExams(false);
	}
	
	
	@Override
	public void onRefresh(RefreshLayout refreshlayout)
	{
		loadExams(true);
	}
	
	/**
	 * Example: a refresh asks for page 1; if that is not the last page, page becomes 2 and the
	 * next load-more asks for page 2.
	 */
	public void loadExams(final boolean isRefresh)
	{
		if (isRefresh)
		{
			page = 1;
			if (refreshLayout != null)
			{
				refreshLayout.setEnableLoadMore(true);// 重新打开加载
			}
		}
		ApiManager.getInstance().getExam(new HttpCallback<ExamBean>()
		{
			@Override
			protected void onSubscribed(Disposable disposable)
			{
				request = disposable;
			}
			
			@Override
			protected void onFinish()
			{
				super.onFinish();
				if (refreshLayout != null)
				{
					// Ends both the refresh and the load-more spinners after 500 ms, whichever of
					// them started this request.
					refreshLayout.finishRefresh(500);
					refreshLayout.finishLoadMore(500);
				}
			}
			
			@Override
			protected void onFailure(String error)
			{
				showToast(error);
			}
			
			@Override
			public void onSuccess(ExamBean examBean)
			{
				if (examBean.getCode() == 200)
				{
					ExamBean.DataBean data = examBean.getData();
					if (data != null)
					{
						ExamBean.DataBean.ExamPageBean examPageBean = data.getExamPage();
						if (examPageBean != null)
						{
							// On the last page, load-more is turned off and page stays where it
							// is; the next refresh turns load-more back on.
							if (examPageBean.isLastPage())
							{
								if (refreshLayout != null)
								{
									refreshLayout.setEnableLoadMore(false);
								}
							}
							else
							{
								page++;
							}
							
							List<ExamBean.DataBean.ExamPageBean.ListBean> pageExams = examPageBean.getList();
							if (pageExams != null)
							{
								// The old items are cleared only once a refresh's page has
								// arrived, so a refresh that fails keeps the current list.
								if (isRefresh)
								{
									exams.clear();
								}
								exams.addAll(pageExams);
								adapter.notifyDataSetChanged();
								if (pageExams.size() == 0)
								{
									// On a refresh an empty page has already emptied the list
									// above before this placeholder shows.
									showTips("敬请期待", "更多试题正在筹备中");
								}
							}
						}
						else
						{
							showTips("敬请期待", "更多试题正在筹备中");
						}
					}
					else
					{
						showTips("敬请期待", "更多试题正在筹备中");
					}
				}
				else
				{
					// A non-200 code shows both the placeholder and the server's message.
					showTips("敬请期待", "更多试题正在筹备中");
					showToast(examBean.getMessage());
				}
			}
		}, catId, String.valueOf(page), PAGE_SIZE);
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// The request is kept until the fragment itself is destroyed, after the view bindings are
		// gone; the refreshLayout null checks cover callbacks that arrive in between.
		disposeSafely(request);
	}
	
	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		binder.unbind();
	}
}
