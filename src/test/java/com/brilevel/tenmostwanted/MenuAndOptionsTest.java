/*
 * Covers the action-bar menu and the Options dialog. Send alert must start messaging with the
 * alert text as the SMS body. About must show the title and version text and close on its button.
 * Options must apply a save to the open screen, keep it across a restart and change nothing on
 * Cancel.
 */
package com.brilevel.tenmostwanted;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuAndOptionsTest {
    private final AppRule app = new AppRule();

    @Test
    public void sendAlertStartsMessagingWithAlertText() {
        MainActivity activity = app.start();
        assertTrue(shadowOf(activity).clickMenuItem(R.id.send_alert));
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        assertEquals("vnd.android-dir/mms-sms", sent.getType());
        assertEquals(activity.getString(R.string.tmw_alert), sent.getStringExtra("sms_body"));
    }

    @Test
    public void aboutShowsNameVersionAndCloses() {
        MainActivity activity = app.start();
        assertTrue(shadowOf(activity).clickMenuItem(R.id.about_tmw));
        // Running the looper lets the dialog fragment show before the latest dialog is read.
        AppRule.idle();
        AlertDialog about = (AlertDialog) ShadowDialog.getLatestDialog();
        ShadowAlertDialog shadow = shadowOf(about);
        assertEquals("Ten Most Wanted", shadow.getTitle().toString());
        // Confirms that the package's versionName appears in the message after "Version".
        assertTrue(shadow.getMessage().toString().startsWith("Version 1.0\n\nTen Most Wanted keeps"));
        AppRule.press(about, DialogInterface.BUTTON_POSITIVE);
        assertFalse(about.isShowing());
    }

    private String name(AlertDialog options, int id) {
        return ((EditText) options.findViewById(id)).getText().toString();
    }

    @Test
    public void optionsSaveUpdatesOpenScreensAndIsKeptCancelKeepsAll() {
        app.start();
        app.choose(1);
        AlertDialog options = app.dialog(4);
        // Defaults are Family for list 1 and Coworkers for list 4, with the size buttons off.
        assertEquals("Family", name(options, R.id.editText1));
        assertEquals("Coworkers", name(options, R.id.editText4));
        assertFalse(((CheckBox) options.findViewById(R.id.showSizeButtons)).isChecked());
        ((EditText) options.findViewById(R.id.editText1)).setText("Cousins");
        AppRule.press(options, DialogInterface.BUTTON_POSITIVE);
        // Saving relabels the next-list button at once, without leaving the screen.
        assertEquals("(1) Cousins - next list", ((Button) app.view(R.id.nextlist)).getText().toString());

        app.choose(2);
        options = app.dialog(4);
        ((CheckBox) options.findViewById(R.id.showSizeButtons)).setChecked(true);
        AppRule.press(options, DialogInterface.BUTTON_POSITIVE);
        // On the guides screen, the size controls appear as soon as the box is saved.
        assertEquals(View.VISIBLE, app.view(R.id.textsize_controls).getVisibility());

        // After the restart, the earlier saves must still be in place, as the checks at the end
        // show.
        app.restart();
        options = app.dialog(4);
        ((EditText) options.findViewById(R.id.editText2)).setText("Others");
        ((CheckBox) options.findViewById(R.id.showSizeButtons)).setChecked(false);
        // Cancel discards both edits, so the reopened dialog still shows Cousins, Friends and the
        // checked box.
        AppRule.press(options, DialogInterface.BUTTON_NEGATIVE);

        options = app.dialog(4);
        assertEquals("Cousins", name(options, R.id.editText1));
        assertEquals("Friends", name(options, R.id.editText2));
        assertTrue(((CheckBox) options.findViewById(R.id.showSizeButtons)).isChecked());
    }
}
