/*
 * Robolectric tests for the reminder dialog and the repeating alarm it sets, read through
 * Robolectric's AlarmManager shadow. assertAlarm expects an RTC_WAKEUP alarm aimed at
 * OnAlarmReceiver, with a daily or half-day interval, set for the next matching hour and minute.
 * The tests check the dialog's defaults and reloaded answers, and that a cancelled answer keeps
 * the alarm while turning the reminder off removes it. A restart sets a lost alarm again, a fired
 * alarm posts a notification that opens MainActivity, and a boot broadcast sets the default alarm.
 */
package com.brilevel.tenmostwanted;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TimePicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    private static final long HOUR = 3600 * 1000L;
    private final AppRule app = new AppRule();
    private Context context;
    private AlarmManager alarms;

    @Before
    public void services() {
        context = RuntimeEnvironment.getApplication();
        alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    /**
     * Returns the earliest scheduled alarm without removing it, or null when none is set; the last
     * assert in the off test relies on that null.
     */
    private ScheduledAlarm alarm() {
        return shadowOf(alarms).peekNextScheduledAlarm();
    }

    /** Checks an alarm for OnAlarmReceiver at hour:minute, the next such time within the interval. */
    private void assertAlarm(ScheduledAlarm alarm, int minute, long interval, int... hours) {
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertEquals(interval, alarm.interval);
        assertEquals(OnAlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        // Either the first or the last given hour is accepted, because a twice-daily alarm lands
        // on whichever of its two hours comes next, e.g. 8 or 20.
        assertTrue(at.get(Calendar.HOUR_OF_DAY) == hours[0] || at.get(Calendar.HOUR_OF_DAY) == hours[hours.length - 1]);
        assertEquals(minute, at.get(Calendar.MINUTE));
        long ahead = alarm.triggerAtTime - System.currentTimeMillis();
        // Being between zero and one interval ahead proves this is the next occurrence, not a time
        // already past or one a whole cycle too late.
        assertTrue(ahead > 0 && ahead <= interval);
    }

    @Test
    public void saveSetsDailyOrTwiceDailyAlarm() {
        app.start();
        Calendar soon = Calendar.getInstance();
        // Two hours ahead is still to come, e.g. at 14:10 the alarm is 16:15 today, about 2 hours
        // ahead.
        soon.add(Calendar.HOUR_OF_DAY, 2);
        app.answerReminder(true, soon.get(Calendar.HOUR_OF_DAY), 15, true, true);
        assertAlarm(alarm(), 15, AlarmManager.INTERVAL_DAY, soon.get(Calendar.HOUR_OF_DAY));

        Calendar past = Calendar.getInstance();
        // An hour back has already passed: at 14:10 the alarm at 13:40 must move to tomorrow,
        // about 23.5 hours ahead and still within a day.
        past.add(Calendar.HOUR_OF_DAY, -1);
        app.answerReminder(true, past.get(Calendar.HOUR_OF_DAY), 40, true, true);
        assertAlarm(alarm(), 40, AlarmManager.INTERVAL_DAY, past.get(Calendar.HOUR_OF_DAY));

        // A false fourth argument gives twice daily, so 8:05 pairs with 20:05, and 21:05 pairs
        // with 9:05 below.
        app.answerReminder(true, 8, 5, false, true);
        assertAlarm(alarm(), 5, AlarmManager.INTERVAL_HALF_DAY, 8, 20);
        app.answerReminder(true, 21, 5, false, true);
        assertAlarm(alarm(), 5, AlarmManager.INTERVAL_HALF_DAY, 9, 21);
    }

    @Test
    public void offCancelsCancelKeepsAndSettingsReturn() {
        app.start();
        // Dialog 3 starts off, at 8 o'clock, with option2 chosen, the twice-daily choice that the
        // boot test also expects.
        AlertDialog first = app.dialog(3);
        assertFalse(((CheckBox) first.findViewById(R.id.notifyon)).isChecked());
        assertEquals(8, (int) ((TimePicker) first.findViewById(R.id.notifytime)).getCurrentHour());
        assertTrue(((RadioButton) first.findViewById(R.id.option2)).isChecked());
        first.dismiss();

        app.answerReminder(true, 7, 30, true, true);
        ScheduledAlarm saved = alarm();
        // A false last argument leaves the saved alarm's time unchanged.
        app.answerReminder(false, 9, 0, false, false);
        assertEquals(saved.triggerAtTime, alarm().triggerAtTime);

        AlertDialog again = app.dialog(3);
        assertTrue(((CheckBox) again.findViewById(R.id.notifyon)).isChecked());
        assertEquals(7, (int) ((TimePicker) again.findViewById(R.id.notifytime)).getCurrentHour());
        assertEquals(30, (int) ((TimePicker) again.findViewById(R.id.notifytime)).getCurrentMinute());
        // Saving with daily chosen comes back as option1.
        assertTrue(((RadioButton) again.findViewById(R.id.option1)).isChecked());
        again.dismiss();

        // The alarm is removed behind the app's back, so only the restart can set it again from
        // the saved 7:30 daily answer.
        alarms.cancel(saved.operation);
        app.restart();
        assertAlarm(alarm(), 30, AlarmManager.INTERVAL_DAY, 7);

        app.answerReminder(false, 7, 30, true, true);
        // Turning the reminder off and saving leaves no alarm scheduled.
        assertNull(alarm());
    }

    @Test
    public void firedAlarmPostsNotificationThatOpensTheApp() throws Exception {
        app.start();
        app.answerReminder(true, 8, 0, true, true);
        // Sending the alarm's PendingIntent delivers its broadcast, and idle lets it be handled
        // before the notification is read.
        alarm().operation.send();
        AppRule.idle();

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Ten Most Wanted", shadowOf(notification).getContentTitle().toString());
        assertEquals(context.getString(R.string.tmw_reminder_text), shadowOf(notification).getContentText().toString());

        notification.contentIntent.send();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Tapping the notification must start MainActivity.
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void bootSetsTheAlarm() {
        // No app.start here: the boot broadcast alone must set the default 8:00 twice-daily alarm.
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        AppRule.idle();
        assertAlarm(alarm(), 0, AlarmManager.INTERVAL_HALF_DAY, 8, 20);
    }
}
