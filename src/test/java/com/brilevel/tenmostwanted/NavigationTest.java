/*
 * Walks the drawer from Home to Prayer Lists and Prayer Guides and checks each title and a view on
 * each screen. Back returns to Home first and only then finishes the activity.
 */
package com.brilevel.tenmostwanted;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    private final AppRule app = new AppRule();

    @Test
    public void drawerShowsSectionsAndBackReturnsHomeThenLeaves() {
        MainActivity activity = app.start();
        assertEquals("Home", app.title());

        app.choose(1);
        assertEquals("Prayer Lists", app.title());
        assertNotNull(app.view(R.id.nextlist));

        app.choose(2);
        assertEquals("Prayer Guides", app.title());
        assertNotNull(app.view(R.id.prayertext));

        activity.onBackPressed();
        // Idling lets the section change finish before the title is read.
        AppRule.idle();
        assertEquals("Home", app.title());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
