/*
 * Builds and posts one notification on each broadcast. Because the id is fixed, a later reminder
 * replaces an earlier one still on screen instead of stacking.
 */
package com.brilevel.tenmostwanted;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

/**
 * Fired by the repeating alarm that OnBootReceiver sets; posts the reminder notification, whose
 * touch opens MainActivity.
 */
public class OnAlarmReceiver extends BroadcastReceiver {

	private static final int NOTIFY_ID = 1;

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent i = new Intent(context, MainActivity.class);
		// Touching the notification sends this PendingIntent, which starts MainActivity.
		PendingIntent pi = PendingIntent.getActivity(context, 0, i, 0);

		NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(context.getString(R.string.tmw_reminder_text))
				.setContentIntent(pi)
				.setAutoCancel(true);

		NotificationManager mgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Posting under an id that is already shown updates that notification in place.
		mgr.notify(NOTIFY_ID, builder.build());
	}
}
