package com.zendavia.mobile.bean;

import java.util.List;

/**
 * One page of excellent courses, inside CourseHomeBean and CourseHomeMoreBean.
 */
public class ExcellentCourseBean {

    private List<CourseListBean> list;
    private boolean lastPage;

    public List<CourseListBean> getList() {
        return list;
    }

    public boolean isLastPage() {
        return lastPage;
    }

}
