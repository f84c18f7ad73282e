package com.brilevel.tenmostwanted;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TimePicker;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Starts MainActivity as the app does and works its drawer and views as a person would. */
class AppRule {
    ActivityController<MainActivity> controller;
    MainActivity activity;

    MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    /** Destroys the activity and starts a new one, as after the app was closed. */
    MainActivity restart() {
        controller.pause().stop().destroy();
        return start();
    }

    /** Opens the drawer with the action bar's home button and touches the item at the position. */
    void choose(int position) {
        shadowOf(activity).clickMenuItem(android.R.id.home);
        frames();
        ListView list = (ListView) activity.findViewById(R.id.navigation_drawer);
        list.performItemClick(list.getChildAt(position), position, position);
        frames();
    }

    /** Runs a second of frames, sliding the drawer as drawing would. */
    private void frames() {
        DrawerLayout drawer = view(R.id.drawer_layout);
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    /** Chooses a dialog's drawer item and returns the dialog it shows. */
    AlertDialog dialog(int position) {
        choose(position);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Presses one of a dialog's buttons and lets the app act on it. */
    static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    /** Opens the Reminder dialog, sets its widgets and presses Save (or Cancel). */
    void answerReminder(boolean on, int hour, int minute, boolean once, boolean save) {
        AlertDialog reminder = dialog(3);
        ((CheckBox) reminder.findViewById(R.id.notifyon)).setChecked(on);
        TimePicker time = (TimePicker) reminder.findViewById(R.id.notifytime);
        time.setCurrentHour(hour);
        time.setCurrentMinute(minute);
        ((RadioButton) reminder.findViewById(once ? R.id.option1 : R.id.option2)).setChecked(true);
        press(reminder, save ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE);
    }

    /** Types the text one letter at a time into the field with the given id. */
    void type(int id, String text) {
        EditText field = view(id);
        for (char c : text.toCharArray()) {
            field.append(String.valueOf(c));
        }
    }

    /** The stored name and date of a slot (0 to 14) of a list (0 to 3), read from the database. */
    String[] stored(int list, int slot) {
        TMWDbAdapter db = new TMWDbAdapter(activity);
        try {
            db.open(true);
        } catch (java.sql.SQLException e) {
            throw new AssertionError(e);
        }
        Cursor c = db.fetchSingleTMWList(list);
        c.moveToPosition(slot);
        String[] row = {c.getString(1).trim(), c.getString(4).trim()};
        c.close();
        db.close();
        return row;
    }

    /** The text that the view with the given id shows. */
    String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    String title() {
        return activity.getSupportActionBar().getTitle().toString();
    }

    @SuppressWarnings("unchecked")
    <T extends View> T view(int id) {
        return (T) activity.findViewById(id);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
