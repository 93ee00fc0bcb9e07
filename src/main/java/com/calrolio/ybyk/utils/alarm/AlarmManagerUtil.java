package com.calrolio.ybyk.utils.alarm;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.calrolio.ybyk.R;

import java.util.Calendar;

/**
 * Medicine reminders through Android's AlarmManager: each alarm rings at its hour and minute, and
 * its receiver shows the reminder as a notification.
 */
public class AlarmManagerUtil {
    private static final String CHANNEL = "medicine_alarm";

    /**
     * Sets alarm id at hour:minute, every day when flag is 1 (once otherwise), on the given
     * weekday when week is 1 to 7 (every day for 0). tips and comment are what it shows;
     * soundOrVibrator: 0 silent, 1 vibrate, 2 sound.
     */
    public static void setAlarm(Context context, int flag, int hour, int minute, int id, int week,
                                String tips, int soundOrVibrator, String sound, String comment) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long interval = AlarmManager.INTERVAL_DAY;
        if (week != 0) {
            calendar.set(Calendar.DAY_OF_WEEK, week);
            interval = 7 * AlarmManager.INTERVAL_DAY;
        }
        if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
            calendar.setTimeInMillis(calendar.getTimeInMillis() + interval);
        }
        Intent intent = new Intent(context, AlarmReceiver.class)
                .putExtra("id", id)
                .putExtra("tips", tips)
                .putExtra("comment", comment)
                .putExtra("soundOrVibrator", soundOrVibrator);
        // one alarm per reminder and time of day: a reminder's times don't replace each other
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id * 24 * 60 + hour * 60 + minute, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (flag == 1) {
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), interval, pendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        }
    }

    /** Shows a ringing alarm's reminder. */
    public static class AlarmReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "用药提醒", NotificationManager.IMPORTANCE_HIGH));
            int soundOrVibrator = intent.getIntExtra("soundOrVibrator", 2);
            manager.notify(intent.getIntExtra("id", 0), new NotificationCompat.Builder(context, CHANNEL)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle("用药提醒: " + intent.getStringExtra("tips"))
                    .setContentText(intent.getStringExtra("comment"))
                    .setDefaults(soundOrVibrator == 2 ? NotificationCompat.DEFAULT_SOUND
                            : soundOrVibrator == 1 ? NotificationCompat.DEFAULT_VIBRATE : 0)
                    .setAutoCancel(true)
                    .build());
        }
    }
}
