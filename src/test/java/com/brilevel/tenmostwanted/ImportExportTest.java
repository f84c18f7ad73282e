/*
 * Drives export and import through drawer position 5 and also tests the database adapter directly.
 * The round-trip test changes the lists, a list name and the reminder after exporting, then
 * imports. It expects the exported state back in the database, on the lists screen, in both
 * dialogs and in the scheduled alarm. Importing with no backup must leave everything as it was.
 */
package com.brilevel.tenmostwanted;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TimePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImportExportTest {
    private final AppRule app = new AppRule();

    /**
     * Opens Options (drawer position 4), renames the first list and saves.
     */
    private void saveListName(String name) {
        AlertDialog options = app.dialog(4);
        ((EditText) options.findViewById(R.id.editText1)).setText(name);
        AppRule.press(options, DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void importBringsBackExportedListsAndSettings() {
        app.start();
        app.choose(1);
        app.type(R.id.name1, "Anna");
        // Moves the screen to the second list, so Ben lands in list index 1, slot 2.
        app.view(R.id.nextlist).performClick();
        app.type(R.id.name3, "Ben");
        // Kept to show that the import restores the exported date rather than making a new one.
        String annaDate = app.stored(0, 0)[1];
        saveListName("Cousins");
        app.answerReminder(true, 7, 0, true, true);
        // Positive on this dialog exports; neutral, used later, imports.
        AppRule.press(app.dialog(5), DialogInterface.BUTTON_POSITIVE);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Lists and settings exported to "));

        ((EditText) app.view(R.id.name3)).setText("");
        app.type(R.id.name4, "Zed");
        saveListName("Strangers");
        app.answerReminder(true, 10, 0, false, true);

        AppRule.press(app.dialog(5), DialogInterface.BUTTON_NEUTRAL);
        assertEquals("Anna", app.stored(0, 0)[0]);
        assertEquals(annaDate, app.stored(0, 0)[1]);
        assertEquals("Ben", app.stored(1, 2)[0]);
        assertEquals("", app.stored(1, 3)[0]);
        // The lists screen shows the imported state without being reopened.
        assertEquals("(2) Friends - next list", ((Button) app.view(R.id.nextlist)).getText().toString());

        AlertDialog options = app.dialog(4);
        assertEquals("Cousins", ((EditText) options.findViewById(R.id.editText1)).getText().toString());
        options.dismiss();
        AlertDialog reminder = app.dialog(3);
        assertEquals(7, (int) ((TimePicker) reminder.findViewById(R.id.notifytime)).getCurrentHour());
        assertTrue(((RadioButton) reminder.findViewById(R.id.option1)).isChecked());
        reminder.dismiss();
        AlarmManager alarms = (AlarmManager) app.activity.getSystemService(Context.ALARM_SERVICE);
        // The imported settings reschedule the alarm for 7 o'clock, repeating daily.
        ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
    }

    @Test
    public void importWithoutBackupChangesNothing() {
        app.start();
        app.choose(1);
        app.type(R.id.name1, "Anna");
        // Nothing was exported in this test, so the import must report that and keep Anna and list
        // 1.
        AppRule.press(app.dialog(5), DialogInterface.BUTTON_NEUTRAL);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Nothing to import"));
        assertEquals("Anna", app.stored(0, 0)[0]);
        assertEquals("(1) Family - next list", ((Button) app.view(R.id.nextlist)).getText().toString());
    }

    @Test
    public void adapterFindsUpdatesAndDeletesEntries() throws Exception {
        TMWDbAdapter db = new TMWDbAdapter(RuntimeEnvironment.getApplication()).open(false);
        // A name with an apostrophe must still be found by fetchTMWListEntryByName.
        long id = db.createTMWListEntry("O'Neil", 0, 4, "in", " ", 0);
        db.createTMWListEntry("Other", 1, 0, "in", " ", 0);

        Cursor byName = db.fetchTMWListEntryByName("O'Neil");
        assertEquals(1, byName.getCount());
        // Column 0 of the result is the row id that createTMWListEntry returned.
        assertEquals(id, byName.getLong(0));

        assertTrue(db.updateTMWListEntryHistory(id, 2, 1, "out"));
        assertTrue(db.updateTMWListEntrySaved(id, 3));
        Cursor byId = db.fetchTMWListEntryById(id);
        assertEquals("O'Neil", byId.getString(byId.getColumnIndex(TMWDbAdapter.KEY_NAME)));
        assertEquals(2, byId.getInt(byId.getColumnIndex(TMWDbAdapter.KEY_LIST_ID)));
        assertEquals("out", byId.getString(byId.getColumnIndex(TMWDbAdapter.KEY_DATE_OUT)));
        assertEquals(3, byId.getInt(byId.getColumnIndex(TMWDbAdapter.KEY_STATE)));

        assertTrue(db.deleteTWMListEntry(id));
        // A second delete of the same id returns false, so the result tells whether a row was
        // removed.
        assertFalse(db.deleteTWMListEntry(id));
        assertEquals(0, db.fetchTMWListEntryById(id).getCount());
        assertEquals(1, db.fetchAllTMWListEntries().getCount());
        db.close();
    }
}
