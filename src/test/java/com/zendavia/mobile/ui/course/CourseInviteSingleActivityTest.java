/*
 * Builds the invite card screen from an InviteBean that carries only a course name and URL. It
 * then checks the card's texts, that the QR image holds a bitmap, and the toast that follows a
 * WeChat share.
 */
package com.zendavia.mobile.ui.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendavia.mobile.R;
import com.zendavia.mobile.bean.InviteBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The course invite card: the course's texts and its QR code, shared to WeChat as a snapshot. */
@RunWith(RobolectricTestRunner.class)
public class CourseInviteSingleActivityTest {

    @Test
    public void showsTheCardAndSharesItToWeChat() {
        InviteBean bean = new InviteBean();
        bean.setCourseName("气息训练");
        bean.setCourseUrl("http://app.example:8080/html/v4/courseShare.html?id=61");
        // The bean travels under the DATA_BEAN extra. No brief is set on it, so the brief view is
        // expected to show its fallback text 未知课程简介.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseInviteSingleActivity.class)
                .putExtra("DATA_BEAN", bean);
        CourseInviteSingleActivity activity = Robolectric.buildActivity(CourseInviteSingleActivity.class, intent)
                .setup().get();

        assertEquals("课程名称：气息训练", ((TextView) activity.findViewById(R.id.tv_course_name)).getText().toString());
        assertEquals("未知课程简介", ((TextView) activity.findViewById(R.id.tv_course_brief)).getText().toString());
        ImageView code = activity.findViewById(R.id.iv_code);
        // The cast fails unless the QR code is set as a BitmapDrawable, so a drawable of any other
        // kind breaks this check before the null test is reached.
        assertNotNull(((BitmapDrawable) code.getDrawable()).getBitmap());

        activity.findViewById(R.id.iv_wechat).performClick();
        // Idling the main looper runs the share result posted after the click, so the toast exists
        // by the time it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }
}
