/*
 * Builds the series invite screen from a bean passed in the intent, with no server involved. It
 * checks the card's texts and QR image, then taps the share button and checks the result toast and
 * the media that was shared.
 */
package com.zendavia.mobile.ui.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMImage;
import com.zendavia.mobile.R;
import com.zendavia.mobile.bean.CourseMulDetailBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The series invite card: the series, its lessons and its QR code, shared to the WeChat timeline. */
@RunWith(RobolectricTestRunner.class)
public class CourseInviteMulActivityTest {

    @Test
    public void showsTheSeriesCardAndSharesIt() {
        CourseMulDetailBean.DataBean bean = new CourseMulDetailBean.DataBean();
        CourseMulDetailBean.DataBean.CurriculumBean series = new CourseMulDetailBean.DataBean.CurriculumBean();
        series.setId(72);
        series.setName("乐理入门推荐课");
        bean.setCurriculum(series);
        CourseMulDetailBean.DataBean.CourseListBean lesson = new CourseMulDetailBean.DataBean.CourseListBean();
        lesson.setName("音程听辨");
        // The second lesson has no name, so the card should show its fallback text for it.
        bean.setCourseList(Arrays.asList(lesson, new CourseMulDetailBean.DataBean.CourseListBean()));
        // putExtra accepts the bean only because it is Serializable or Parcelable; the screen
        // reads it back under "DATA_BEAN".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseInviteMulActivity.class).putExtra("DATA_BEAN", bean);
        CourseInviteMulActivity a = Robolectric.buildActivity(CourseInviteMulActivity.class, intent).setup().get();

        assertEquals("课程名称：乐理入门推荐课", ((TextView) a.findViewById(R.id.tv_course_name)).getText().toString());
        assertEquals("音程听辨", ((TextView) a.findViewById(R.id.tv_course1_name)).getText().toString());
        assertEquals("未知课程", ((TextView) a.findViewById(R.id.tv_course2_name)).getText().toString());
        // The code image must be an actual bitmap; a drawable of any other type would throw
        // ClassCastException here.
        assertNotNull(((BitmapDrawable) ((ImageView) a.findViewById(R.id.iv_code)).getDrawable()).getBitmap());

        a.findViewById(R.id.iv_friend).performClick();
        // The share result is delivered on the main looper, so the looper is drained before the
        // toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // lastMedia should hold the image that was handed to the share.
        assertTrue(ShareAction.lastMedia instanceof UMImage);
    }
}
