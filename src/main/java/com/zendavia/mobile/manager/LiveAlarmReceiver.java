/*
 * Turns a fired live-course alarm into a tappable notification. The broadcast from
 * LiveAlarmScheduler carries an int id under COURSE_ID. The notification opens
 * CourseDetailSingleActivity for that id, on top of a back stack built from
 * CoursePlayLiveActivity's declared parents. That same id also serves as the notification id and
 * the PendingIntent request code.
 */
package com.zendavia.mobile.manager;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.zendavia.mobile.R;
import com.zendavia.mobile.ui.course.detail.CourseDetailSingleActivity;
import com.zendavia.mobile.ui.course.play.CoursePlayLiveActivity;

public class LiveAlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("LiveAlarmReceiver", "LiveAlarmReceiver => onReceive");
        // If either argument is null, nothing is posted.
        if (intent != null && context != null) {

            Intent activityIntent = new Intent(context, CourseDetailSingleActivity.class);
            // A missing extra yields 0, and 0 then also becomes the notification id and the
            // request code.
            int courseId = intent.getIntExtra("COURSE_ID", 0);
            // The detail screen receives the id as a String, so 42 is passed as "42".
            activityIntent.putExtra("COURSE_ID", String.valueOf(courseId));

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.welcome_logo)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.logo))
                    .setContentTitle("【声乐家】您订阅的直播课快开始啦~")
                    .setAutoCancel(true)
                    .setVisibility(Notification.VISIBILITY_PRIVATE)
                    .setContentText("进入观看直播课程");
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addParentStack(CoursePlayLiveActivity.class);
            stackBuilder.addNextIntent(activityIntent);
            // Using courseId as the request code keeps the pending intents of different courses
            // apart. FLAG_UPDATE_CURRENT refreshes the extras of an existing one for the same
            // course.
            PendingIntent pendingIntent = stackBuilder.getPendingIntent(courseId, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pendingIntent);
            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Because the notification id is courseId, a second alarm for the same course replaces
            // the earlier notification instead of adding another.
            notificationManager.notify(courseId, builder.build());

        }
    }
}
