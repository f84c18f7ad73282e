/*
 * Robolectric tests that drive the prayer lists screen through AppRule, opened with choose(1)
 * before each test. They type names into the row fields, then check both the text shown and what
 * stored(list, slot) holds: the name at index 0 and a date at index 1. Names must survive
 * switching pages, a restart, clearing a field and cycling through four lists. A long press on a
 * row must show a toast only when the row has a name.
 */
package com.brilevel.tenmostwanted;

import android.widget.Button;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class PrayerListsTest {
    private final AppRule app = new AppRule();

    @Before
    public void openLists() {
        app.start();
        app.choose(1);
    }

    @Test
    public void typedNameIsStoredWithDateAndKept() {
        // The field starts blank; name3 corresponds to slot 2 of list 0, and name1 and name2 to
        // slots 0 and 1 (see the checks further down).
        assertEquals("", app.text(R.id.name3));
        app.type(R.id.name3, "Anna");
        assertEquals("Anna", app.stored(0, 2)[0]);
        assertFalse(app.stored(0, 2)[1].isEmpty());

        // Leaving for page 0 and coming back makes the field be filled again from storage, not
        // merely left as typed.
        app.choose(0);
        app.choose(1);
        assertEquals("Anna", app.text(R.id.name3));

        // After a restart name3 still shows Anna while name1 stays blank, so typing writes only
        // its own slot.
        app.restart();
        app.choose(1);
        assertEquals("Anna", app.text(R.id.name3));
        assertEquals("", app.text(R.id.name1));

        // A loaded name that is edited and then typed back as it was is stored as it was
        ((EditText) app.view(R.id.name3)).setText("Annie");
        ((EditText) app.view(R.id.name3)).setText("Anna");
        assertEquals("Anna", app.stored(0, 2)[0]);
    }

    @Test
    public void clearedFieldLeavesSlotBlank() {
        app.type(R.id.name1, "Ben");
        ((EditText) app.view(R.id.name1)).setText("");
        // Clearing the field overwrites the slot with an empty name instead of keeping "Ben".
        assertEquals("", app.stored(0, 0)[0]);

        app.choose(2);
        app.choose(1);
        assertEquals("", app.text(R.id.name1));
    }

    @Test
    public void nextListCyclesThroughFourListsAndIsKept() {
        // The label holds the current list's number and name, and each click moves on to the next
        // list, wrapping from 4 back to 1.
        Button next = app.view(R.id.nextlist);
        assertEquals("(1) Family - next list", next.getText().toString());
        next.performClick();
        assertEquals("(2) Friends - next list", next.getText().toString());
        app.type(R.id.name1, "Cara");
        // The first index of stored is the list, so Friends is list 1.
        assertEquals("Cara", app.stored(1, 0)[0]);

        next.performClick();
        assertEquals("(3) Neighbors - next list", next.getText().toString());
        next.performClick();
        assertEquals("(4) Coworkers - next list", next.getText().toString());
        next.performClick();
        assertEquals("(1) Family - next list", next.getText().toString());
        // The fields show only the current list's names: back on Family, name1 is blank, and one
        // more click brings Cara back.
        assertEquals("", app.text(R.id.name1));
        next.performClick();
        assertEquals("Cara", app.text(R.id.name1));

        app.restart();
        app.choose(1);
        // The current list is also restored after a restart.
        assertEquals("(2) Friends - next list", app.text(R.id.nextlist));
        assertEquals("Cara", app.text(R.id.name1));
    }

    @Test
    public void longPressShowsNameAndDateOnlyForFilledRow() {
        app.view(R.id.contact2).performLongClick();
        // An empty row gives no toast at all.
        assertNull(ShadowToast.getLatestToast());

        app.type(R.id.name2, "Dan");
        app.view(R.id.contact2).performLongClick();
        // The toast text joins the name with the stored date from index 1.
        assertEquals("Praying for Dan since " + app.stored(0, 1)[1], ShadowToast.getTextOfLatestToast());
    }
}
