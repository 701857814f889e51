/*
 * Shows the singing categories as a list, first from a JSON copy saved under the key SING_CLASSIFY
 * and then from the server. createContentView binds the list, creates the adapter over tagList and
 * loads the cached copy, then starts the request. A successful response is saved back to the cache
 * and replaces the rows through fillData. The request's Disposable is kept so onDestroy can cancel
 * it.
 */
package com.zendavia.mobile.ui.want.sing;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.zendavia.mobile.R;
import com.zendavia.mobile.bean.WantSingClassifyBean;
import com.zendavia.mobile.http.ApiManager;
import com.zendavia.mobile.http.DataCache;
import com.zendavia.mobile.http.HttpCallback;
import com.zendavia.mobile.ui.base.BaseFragment;
import com.zendavia.mobile.ui.login.LoginActivity;
import com.zendavia.mobile.view.MyLinearLayoutManager;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类fragment
 */

public class SingWantClassifyFragment extends BaseFragment {
    @BindView(R.id.rv_classify)
    RecyclerView rv_classify;
    Unbinder unbinder;

    private SingWantClassifyAdapter adapter;
    private List<WantSingClassifyBean.DataBean.TagListBean> tagList;

    private void fetchClassifyData() {
        ApiManager.getInstance().getWantSingClassify(new HttpCallback<WantSingClassifyBean>() {
            @Override
            protected void onSubscribed(Disposable d) {
                // Stored so onDestroy can cancel a request that is still running.
                disposable = d;
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(@NonNull WantSingClassifyBean resultBean) {
                if (resultBean.getCode() == 200) {
                    WantSingClassifyBean.DataBean data = resultBean.getData();
                    if (data != null) {
                        // app can be null once the fragment is detached; then caching is skipped,
                        // but the rows are still filled.
                        if (app != null) {
                            DataCache.getInstance(app).putString("SING_CLASSIFY", new Gson().toJson(data));
                        }
                        fillData(data);
                    }
                } else if (resultBean.getCode() == 401) {
                    // A 401 opens the login screen, passing 17, and prompts the user to log in.
                    LoginActivity.launch(context, 17);
                    showToast("请前往登录");
                } else {
                    showToast(resultBean.getMessage());
                }
            }
        });
    }

    private void fillData(WantSingClassifyBean.DataBean dataBean) {
        // Clearing first makes each call replace the rows, so the cached rows shown at start are
        // overwritten by the server's copy instead of duplicated.
        tagList.clear();
        tagList.addAll(dataBean.getTagList());
        // tagList is the same list the adapter already holds, so this call mainly forces a redraw.
        adapter.updateData(tagList);
    }

    public Disposable disposable;

    private void initRecyclerAndCache() {
        tagList = new ArrayList<>();
        rv_classify.setLayoutManager(new MyLinearLayoutManager(context));
        adapter = new SingWantClassifyAdapter(context, tagList);
        rv_classify.setAdapter(adapter);
        rv_classify.addItemDecoration(new DefaultItemDecoration(getColorSafe(R.color.divider), getScreenHeight(), dpToPx(4)));

        //先显示缓存的分类数据
        DataCache dataCache = DataCache.getInstance(app);
        // A malformed cached string makes Gson throw. The exception is caught and printed, and the
        // list stays empty until the network result arrives.
        try {
            String result = dataCache.getString("SING_CLASSIFY");
            // Nothing is shown from the cache when no copy has been saved yet.
            if (!TextUtils.isEmpty(result)) {
                fillData(new Gson().fromJson(result, WantSingClassifyBean.DataBean.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        onPageEndStat("我要唱-分类");
    }

    @Nullable
    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.sing_want_classify_fragment, null);
        unbinder = ButterKnife.bind(this, contentView);
        // Must run before the fetch, because fillData needs tagList and adapter to exist.
        initRecyclerAndCache();
        fetchClassifyData();
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposeSafely(disposable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears rv_classify; later network callbacks only touch tagList and the adapter.
        unbinder.unbind();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        onPageStartStat("我要唱-分类");
    }
}
