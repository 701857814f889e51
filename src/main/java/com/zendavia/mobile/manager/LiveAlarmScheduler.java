/*
 * Sets and clears the one-shot wake-up alarm that fires LiveAlarmReceiver for a booking. schedule
 * registers a broadcast PendingIntent keyed by bookingId at an epoch-millisecond time. cancel
 * rebuilds a matching PendingIntent so that AlarmManager can drop the alarm. Scheduling the same
 * id again replaces the earlier alarm.
 */
package com.zendavia.mobile.manager;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class LiveAlarmScheduler {

    public static void schedule(Context context, int bookingId, long timeStamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        // setTime overwrites the millis set above, and an instant does not depend on the zone. So
        // triggerAtTime equals timeStamp: 1700000000000 stays 1700000000000.
        calendar.setTime(new Date(timeStamp));

        Intent intent = new Intent(context, LiveAlarmReceiver.class);
        intent.putExtra("COURSE_ID", bookingId);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                context, bookingId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        long triggerAtTime = calendar.getTimeInMillis();
        // From API 19 a plain set may be deferred, so setExact is used there. RTC_WAKEUP wakes the
        // device at that wall-clock time.
        if (Build.VERSION.SDK_INT >= 19) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAtTime, pendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtTime, pendingIntent);
        }
    }

    public static void cancel(Context context, int bookingId) {
        // The extra can be omitted because PendingIntent matching ignores extras. Only the
        // receiver class and the request code have to equal those used in schedule.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                context, bookingId, new Intent(context, LiveAlarmReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }

}
