/*
 * Posts a reminder to the teacher when the alarm from TeacherAlarmScheduler fires. Tapping it
 * opens MainActivity with no extras. The course id therefore serves only as the notification id
 * and the PendingIntent request code.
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
import com.zendavia.mobile.ui.MainActivity;

public class TeacherAlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("TeacherAlarmReceiver", "TeacherAlarmReceiver => onReceive");
        // If either argument is null, no notification is posted.
        if (intent != null && context != null) {

            Intent activityIntent = new Intent(context, MainActivity.class);
            // The id defaults to 0 when absent, and it is never forwarded to the activity.
            int courseId = intent.getIntExtra("COURSE_ID", 0);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.welcome_logo)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.logo))
                    .setContentTitle("【声乐家】您的直播课快到开讲时间啦~")
                    .setAutoCancel(true)
                    .setVisibility(Notification.VISIBILITY_PRIVATE)
                    .setContentText("进入准备直播");
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            // Only MainActivity is placed on the stack, with no parent entries ahead of it.
            stackBuilder.addNextIntent(activityIntent);
            // The request code courseId separates the pending intents of different courses, and
            // FLAG_UPDATE_CURRENT reuses the existing one for the same id.
            PendingIntent pendingIntent = stackBuilder.getPendingIntent(courseId, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pendingIntent);
            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // A repeat alarm for the same course replaces its notification rather than stacking a
            // second one.
            notificationManager.notify(courseId, builder.build());

        }

    }
}
