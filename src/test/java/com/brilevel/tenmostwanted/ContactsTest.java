/*
 * Checks the Prayer Lists contact buttons against a fake contacts provider holding three names.
 * Picking a contact fills the row and stores the name with a date. A row with a name opens that
 * contact, or the whole contact list when none matches. A cancelled pick leaves the row empty.
 */
package com.brilevel.tenmostwanted;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import contacts.ContactsProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
    private final AppRule app = new AppRule();
    private ShadowActivity screen;
    private Uri ben;

    private Uri add(String name) {
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Contacts.DISPLAY_NAME, name);
        return app.activity.getContentResolver().insert(ContactsContract.Contacts.CONTENT_URI, values);
    }

    @Before
    public void openListsWithContacts() {
        // The provider is registered before start, so the app's queries and the inserts below both
        // reach it.
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        app.start();
        add("Anna Berg");
        ben = add("Ben Cole");
        add("Cara Dunn");
        // Drawer position 1 opens the lists screen. Rows name1 to name4 map to slots 0 to 3 of
        // list 0.
        app.choose(1);
        screen = shadowOf(app.activity);
    }

    @Test
    public void pickedContactFillsEmptyRowAndIsStored() {
        app.view(R.id.contact1).performClick();
        Intent pick = screen.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, pick.getData());

        // The result carries Ben's uri, as the contacts picker would return it.
        screen.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(ben));
        assertEquals("Ben Cole", app.text(R.id.name1));
        assertEquals("Ben Cole", app.stored(0, 0)[0]);
        // The date is trimmed, so a blank placeholder would read as empty here; the pick must
        // write a real value.
        assertFalse(app.stored(0, 0)[1].isEmpty());
    }

    @Test
    public void listedNameOpensItsContactOrTheContactsList() {
        app.type(R.id.name2, "Ben Cole");
        app.view(R.id.contact2).performClick();
        Intent view = screen.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(ben, view.getData());

        // A name with no matching contact falls back to viewing the whole contacts list.
        app.type(R.id.name3, "Nobody");
        app.view(R.id.contact3).performClick();
        view = screen.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, view.getData());
    }

    @Test
    public void cancelledPickLeavesRowEmpty() {
        app.view(R.id.contact4).performClick();
        screen.receiveResult(screen.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("", app.text(R.id.name4));
        assertEquals("", app.stored(0, 3)[0]);
    }
}
