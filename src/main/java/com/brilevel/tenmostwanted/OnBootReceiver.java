package com.brilevel.tenmostwanted;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

/**
 * Schedules the repeating reminder alarm that fires OnAlarmReceiver, at the recorded hour and
 * minute either once or twice a day; recordSettings must run first or the defaults of 08:00, twice
 * daily, are used.
 */
public class OnBootReceiver extends BroadcastReceiver {
	
	private int pHour = 8;
	private int pMinute = 0;
	private int fHours, sHours;
	private long setTime1, setTime2, pInterval;
	private boolean pOnceDay = false;

	@Override
	public void onReceive(Context context, Intent intent) {

		AlarmManager mgr=(AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		Intent i=new Intent(context, OnAlarmReceiver.class);
		// Request code 0 and the same target Intent must match onCancel, otherwise cancel would
		// not find this alarm.
		PendingIntent pi=PendingIntent.getBroadcast(context, 0, i, 0);
		long curTime;
		Calendar rightNow;
		
		rightNow = Calendar.getInstance();
		curTime = rightNow.getTime().getTime();
		rightNow.set(Calendar.HOUR_OF_DAY, pHour);
		rightNow.set(Calendar.MINUTE, pMinute);
		// specify the time for next notification based on the specified
		//     hour and minute of today
		long setTime = rightNow.getTime().getTime();
		
		// prepare comparison values for twice a day notification
		if (pHour < 12) {
			// Example: pHour 8 gives slots 8 and 20; pHour 15 in the other branch gives 3 and 15,
			// so setTime1 is always the earlier slot of today.
			fHours = pHour;
			sHours = (pHour + 12);
			rightNow.set(Calendar.HOUR_OF_DAY, sHours);
			setTime1 = setTime;
			setTime2 = rightNow.getTime().getTime();
		} else {
			// else reverse the order by calculating anchor notification times on the
			//    more recent of the user's required times
			sHours = pHour;
			fHours = (pHour - 12);
			rightNow.set(Calendar.HOUR_OF_DAY, fHours);
			setTime2 = setTime;
			setTime1 = rightNow.getTime().getTime();
		}

		// test option to determine first set time
		if (pOnceDay) {
			// when just setting for once per day notification either set time for this day or next
			if (curTime >= setTime) {
				// if time for today has passed then pick same time on next day
				rightNow.add(Calendar.DAY_OF_MONTH, 1);
			} // else leave date and time as already set, i.e. - for today
		} else {
			// else are setting for twice per day so must determine the correct notification 
			//     time to display
			if (curTime < setTime1 ) {
				// if current time is prior to first set time select the morning time
				pHour = fHours;
			} else if (curTime < setTime2) {
				// if current time is prior to second set time select the afternoon time
				pHour = sHours;
		    } else {
				// current time is after the second set time select the next day's morning time
		    	pHour = fHours;
				// Both slots have passed, so the next alarm is the earlier slot tomorrow, e.g.
				// 21:30 with slots 8 and 20 gives 08:00 next day.
				rightNow.add(Calendar.DAY_OF_MONTH, 1);
		    }
		}
		// Hour and minute are set again because the twice-daily branch may have changed pHour, and
		// rightNow may still hold the second slot's hour.
		rightNow.set(Calendar.HOUR_OF_DAY, pHour);
		rightNow.set(Calendar.MINUTE, pMinute);
		// convert time to milliseconds
		long firstTime = rightNow.getTime().getTime();
		// set interval between repeats depending on the once per day setting
		if (pOnceDay) {
		    // Repeats keep the spacing from firstTime, so twice-daily alarms stay twelve hours
		    // apart on both slots.
		    pInterval = AlarmManager.INTERVAL_DAY;
		} else {
		    pInterval = AlarmManager.INTERVAL_HALF_DAY;
		}
		
		// set notification to first occur at this hour and min on the specified day
		// and at the specified interval thereafter
		mgr.setRepeating(AlarmManager.RTC_WAKEUP, firstTime, pInterval, pi);
	}
	
	/**
	 * Builds the same PendingIntent as onReceive so that AlarmManager matches and removes the
	 * scheduled alarm.
	 */
	public void onCancel(Context context, Intent intent) {

	    AlarmManager mgr=(AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
	    Intent i=new Intent(context, OnAlarmReceiver.class);
	    PendingIntent pi=PendingIntent.getBroadcast(context, 0, i, 0);

	    mgr.cancel(pi);
	}
	
	/**
	 * onReceive changes pHour in the twice-daily case, so call this again before each scheduling.
	 */
	public void recordSettings(int hour, int minute, boolean onceDay) {
		// this function enables data to be stored locally while preparing to
		//     initialize this custom BroadCast Receiver
		// hours is the integer representation of the desired hour of day for the 
		//     notification
		// minute is the integer representation of the desired minute for the
		//      notification
		// onceDay is boolean representing whether the notification should only occur
		//     once daily if true or twice daily if false
		pHour = hour;
		pMinute = minute;
		pOnceDay = onceDay;
	}

}
