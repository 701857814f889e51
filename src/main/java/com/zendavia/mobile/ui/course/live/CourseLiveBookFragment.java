/*
 * Shows a row of category tabs above a ViewPager of CourseLiveBookPreFragment pages. initTabs
 * builds two fixed tabs and pages at index 0 and 1 before the adapter is attached. loadCourseCats
 * then fetches categories and appends one tab and one page for each non-null entry. tabViews and
 * fragments grow together, so tab i always controls page i. Both tab clicks and page swipes go
 * through selectTab, which highlights the tab and moves the pager. The pending category request is
 * disposed when the view or the fragment is destroyed.
 */
package com.zendavia.mobile.ui.course.live;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zendavia.mobile.R;
import com.zendavia.mobile.bean.CourseCatBean;
import com.zendavia.mobile.http.ApiManager;
import com.zendavia.mobile.http.HttpCallback;
import com.zendavia.mobile.ui.base.BaseFragment;
import com.zendavia.mobile.ui.custom.CustomPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CourseLiveBookFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    Unbinder unbinder;
    @BindView(R.id.ll_course_type)
    LinearLayout llCourseType;
    @BindView(R.id.vp)
    ViewPager viewpager;
    /**
     * Kept in step with fragments by index. selectTab(pos) needs pos to be a valid index here.
     */
    private List<TextView> tabViews;
    private int paddingHorizontal;
    private int paddingVertical;
    private List<CourseCatBean.DataBean.CourseCatListBean> courseCatList;
    private List<BaseFragment> fragments;
    /**
     * Subscription of the category request. It is disposed so the callback cannot touch views
     * after unbind.
     */
    private Disposable disposable;
    private CustomPagerAdapter pagerAdapter;

    @Nullable
    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.course_live_book_fragment, null);
        // Binding has to come first, because initTabs reads llCourseType and viewpager. initTabs
        // must run before loadCourseCats, because the callback appends to lists and notifies the
        // adapter that initTabs creates.
        unbinder = ButterKnife.bind(this, view);
        initTabs();
        loadCourseCats();
        return view;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // A swipe only reports the new position, so the matching tab is highlighted here.
        selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Adds the tab to llCourseType straight away, so the order of children in the layout follows
     * the order of creation. It uses the padding computed at the start of initTabs.
     */
    private TextView createTypeTab(CharSequence text) {
        TextView tabView = new TextView(context);
        tabView.setTextColor(getColorSafe(R.color.gray_text));
        tabView.setTextSize(14);
        tabView.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
        tabView.setText(text);
        llCourseType.addView(tabView);
        return tabView;
    }

    private void loadCourseCats() {
        ApiManager.getInstance().getCourseCategories(new HttpCallback<CourseCatBean>() {
            @Override
            protected void onSubscribed(Disposable d) {
                disposable = d;
            }

            @Override
            protected void onFailure(String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(@NonNull CourseCatBean resultBean) {
                // Only code 200 is treated as success. Any other code shows the server's message,
                // and no tabs are added.
                if (resultBean.getCode() == 200) {
                    CourseCatBean.DataBean data = resultBean.getData();
                    if (data == null) {
                        return;
                    }
                    List<CourseCatBean.DataBean.CourseCatListBean> catList = data.getCourseCatList();
                    // A null or empty list leaves just the two fixed tabs and skips the adapter
                    // notification.
                    if (catList != null && catList.size() > 0) {
                        for (int i = 0; i < catList.size(); i++) {
                            CourseCatBean.DataBean.CourseCatListBean catBean = catList.get(i);
                            if (catBean != null) {
                                courseCatList.add(catBean);
                                TextView tv = createTypeTab(catBean.getName());
                                tabViews.add(tv);
                                CourseLiveBookPreFragment fragment = new CourseLiveBookPreFragment();
                                fragment.setMulCourse(false);
                                fragment.setCatId(catBean.getId());
                                fragment.setCatName(catBean.getName());
                                // Captured before fragments.add, so it equals the page index the
                                // new fragment will get. For example, the first category becomes
                                // index 2, after the two fixed pages. The tab was added to
                                // tabViews just above, so it sits at the same index.
                                final int index = fragments.size();
                                tv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        selectTab(index);
                                    }
                                });
                                fragments.add(fragment);
                            }
                        }
                        // Notified once after the loop, so all new pages appear together.
                        pagerAdapter.notifyDataSetChanged();
                    }
                } else {
                    showToast(resultBean.getMessage());
                }
            }
        });
    }

    private void initTabs() {
        // Computed before any tab is created, because createTypeTab reads these values.
        paddingHorizontal = dpToPx(8);
        paddingVertical = dpToPx(4);
        courseCatList = new ArrayList<>();
        fragments = new ArrayList<>();
        tabViews = new ArrayList<>();
        // First fixed tab. It maps to the page that shows every category.
        TextView allTab = createTypeTab("全部");
        allTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(0);
            }
        });
        // The list is empty here, so inserting at 0 is the same as appending.
        tabViews.add(0, allTab);
        CourseLiveBookPreFragment preFragment = new CourseLiveBookPreFragment();
        preFragment.setShowAll(true);
        fragments.add(preFragment);
        // Second fixed tab. It maps to the page in multi-course mode.
        TextView mulTab = createTypeTab("艺考系统课");
        mulTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(1);
            }
        });
        tabViews.add(1, mulTab);
        CourseLiveBookPreFragment mulFragment = new CourseLiveBookPreFragment();
        mulFragment.setMulCourse(true);
        fragments.add(mulFragment);
        // Called before the adapter is set. ViewPager ignores setCurrentItem when it has no
        // adapter, so this call only applies the highlight.
        selectTab(0);
        // Categories appended later in loadCourseCats become pages only through the
        // notifyDataSetChanged call there.
        pagerAdapter = new CustomPagerAdapter(getFragmentManager(), fragments);
        viewpager.setAdapter(pagerAdapter);
        viewpager.addOnPageChangeListener(this);
    }

    private void updateTabSelection(int pos) {
        // Resets every child to gray. This works only because createTypeTab adds nothing but
        // TextViews to llCourseType.
        for (int i = 0; i < llCourseType.getChildCount(); i++) {
            TextView tv = (TextView) llCourseType.getChildAt(i);
            setTextColorRes(tv, R.color.gray_text);
        }
        // Highlights by the tabViews index. Because tabs are created and recorded in the same
        // order, this matches the child at the same position.
        setTextColorRes(tabViews.get(pos), R.color.pink);
    }

    private void selectTab(int pos) {
        updateTabSelection(pos);
        viewpager.setCurrentItem(pos);
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        onPageStartStat("直播课-预告");
    }

    @Override
    public void onVisible() {
        super.onVisible();
        onPageStartStat("直播课-预告");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Also disposed here, in case the fragment is destroyed without onDestroyView running
        // after the last request.
        disposeSafely(disposable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        disposeSafely(disposable);
        // The request is disposed before the view fields are nulled, so a late response cannot
        // reach the cleared views.
        unbinder.unbind();
    }
}
