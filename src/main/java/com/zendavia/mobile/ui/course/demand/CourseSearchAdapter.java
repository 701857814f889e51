/*
 * Reuses CourseDemandAdapter's row holder, layout and static bindCourse, so search results and the
 * on-demand list bind alike; this class only owns the list.
 */
package com.zendavia.mobile.ui.course.demand;

import android.content.Context;
import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;
import com.zendavia.mobile.R;
import com.zendavia.mobile.bean.CourseListBean;
import com.zendavia.mobile.ui.base.BaseRvAdapter;

import java.util.List;

/**
 * Course search results, in the rows of the on-demand list; a tap opens the course's detail page.
 */
public class CourseSearchAdapter extends BaseRvAdapter<CourseDemandAdapter.DemandCourseVH> {
    /**
     * Typed list read by binding; refreshData and setData swap only this reference.
     */
    private List<CourseListBean> courses;

    public CourseSearchAdapter(Context context, List<CourseListBean> datas, RequestManager imageLoader) {
        super(context, datas, imageLoader);
        this.courses = datas;
    }

    public void refreshData(List<CourseListBean> courses) {
        this.courses = courses;
        notifyDataSetChanged();
    }

    /** The name HomeSearchGlobalActivity calls. */
    public void setData(List<CourseListBean> courses) {
        // Same effect as refreshData: swaps the list and redraws every row.
        refreshData(courses);
    }

    @Override
    protected int getItemTotal() {
        return courses == null ? 0 : courses.size();
    }

    @Override
    protected CourseDemandAdapter.DemandCourseVH createItemHolder(ViewGroup parent, int viewType) {
        return new CourseDemandAdapter.DemandCourseVH(inflateViewWithParent(R.layout.course_demand_item, parent));
    }

    @Override
    protected void bindItemHolder(CourseDemandAdapter.DemandCourseVH holder, int position) {
        CourseDemandAdapter.bindCourse(imageLoader, holder, courses.get(position));
    }
}
