/*
 * Checks the Prayer Guides screen against names typed on Prayer Lists. Texts carry a {name} marker
 * that shows the current name in brackets, and the marker stays as it is while every name is
 * blank. Next name visits filled slots in list order and wraps around; a long press or a laborer
 * slot switches the topic set. The chosen line, name, topic and text size must survive section
 * changes, a restart and recreation.
 */
package com.brilevel.tenmostwanted;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PrayerGuidesTest {
    private final AppRule app = new AppRule();

    /** Names in list 1 slots 1, 3 and 12 and in list 2 slot 2, then the guides. */
    private void openGuidesWithNames() {
        app.start();
        app.choose(1);
        app.type(R.id.name1, "Anna");
        app.type(R.id.name3, "Ben");
        app.type(R.id.name12, "Cara");
        // Moves on to the second list, so Dan goes into list 2, slot 2.
        app.view(R.id.nextlist).performClick();
        app.type(R.id.name2, "Dan");
        app.choose(2);
    }

    private void click(int id, int times) {
        for (int i = 0; i < times; i++) {
            app.view(id).performClick();
        }
    }

    @Test
    public void textShowsTopicWithNameOrAsItStands() {
        app.start();
        app.choose(2);
        assertEquals("An open heart", app.text(R.id.prayertitle));
        assertEquals("Lord, open the heart of {name} to hear your word.", app.text(R.id.prayertext));

        app.choose(1);
        app.type(R.id.name1, "Anna");
        app.choose(2);
        // Once Anna fills list 1, slot 1, the marker becomes her name in square brackets.
        assertEquals("Lord, open the heart of [Anna] to hear your word.", app.text(R.id.prayertext));
    }

    @Test
    public void nextPrayerCyclesThroughThreeTopics() {
        openGuidesWithNames();
        // Three topics cycle in order, An open heart, A witness, Freedom, then back to An open
        // heart, while the name stays Anna.
        click(R.id.nextprayer, 1);
        assertEquals("A witness", app.text(R.id.prayertitle));
        assertEquals("Send someone to [Anna] who will speak of you plainly.", app.text(R.id.prayertext));
        click(R.id.nextprayer, 1);
        assertEquals("Freedom", app.text(R.id.prayertitle));
        click(R.id.nextprayer, 1);
        assertEquals("An open heart", app.text(R.id.prayertitle));
    }

    @Test
    public void nextNameVisitsFilledSlotsAcrossListsAndRound() {
        openGuidesWithNames();
        assertEquals("Next lost (1-1)", app.text(R.id.nextname));
        click(R.id.nextname, 1);
        assertEquals("Next lost (1-3)", app.text(R.id.nextname));
        assertEquals("Lord, open the heart of [Ben] to hear your word.", app.text(R.id.prayertext));
        click(R.id.nextname, 1);
        // Cara in slot 12 is reached as laborer 2 of list 1, and the topic switches to Strength.
        assertEquals("Next laborer (1-2)", app.text(R.id.nextname));
        assertEquals("Strength", app.text(R.id.prayertitle));
        assertEquals("Give [Cara] strength for the work today.", app.text(R.id.prayertext));
        click(R.id.nextname, 1);
        assertEquals("Next lost (2-2)", app.text(R.id.nextname));
        assertEquals("Lord, open the heart of [Dan] to hear your word.", app.text(R.id.prayertext));
        click(R.id.nextname, 1);
        // After Dan, the last filled slot, the next press wraps back to Anna.
        assertEquals("Next lost (1-1)", app.text(R.id.nextname));
    }

    @Test
    public void nextNameWithEveryNameBlankStops() {
        app.start();
        app.choose(2);
        // With every name blank, the press finds no slot and the text keeps the marker.
        click(R.id.nextname, 1);
        assertEquals("Lord, open the heart of {name} to hear your word.", app.text(R.id.prayertext));
    }

    @Test
    public void longPressOnNextNameSwitchesLostAndLaborer() {
        openGuidesWithNames();
        // A long press jumps to the first laborer name and a second long press jumps back to the
        // first lost name, each resetting the topic.
        app.view(R.id.nextname).performLongClick();
        assertEquals("Next laborer (1-2)", app.text(R.id.nextname));
        assertEquals("Strength", app.text(R.id.prayertitle));
        assertEquals("Give [Cara] strength for the work today.", app.text(R.id.prayertext));
        app.view(R.id.nextname).performLongClick();
        assertEquals("Next lost (1-1)", app.text(R.id.nextname));
        assertEquals("An open heart", app.text(R.id.prayertitle));
    }

    @Test
    public void walkMovesTextOnAndLongPressGoesBack() {
        openGuidesWithNames();
        click(R.id.walk, 1);
        assertEquals("Draw [Anna] to yourself and let [Anna] know your love.", app.text(R.id.prayertext));
        click(R.id.walk, 2);
        // Two more presses wrap back to the first line, so this topic has three lines.
        assertEquals("Lord, open the heart of [Anna] to hear your word.", app.text(R.id.prayertext));
        click(R.id.walk, 2);
        app.view(R.id.walk).performLongClick();
        // A long press after two steps shows the first line again.
        assertEquals("Lord, open the heart of [Anna] to hear your word.", app.text(R.id.prayertext));
    }

    /**
     * Writes the option straight into the preferences before start, instead of using the Options
     * dialog.
     */
    private static void showSizeButtons() {
        RuntimeEnvironment.getApplication().getSharedPreferences("TenMostWanted", Context.MODE_PRIVATE)
                .edit().putBoolean("showTextSizeAdjusters", true).commit();
    }

    /**
     * Pixel size divided by scaledDensity gives sp, the unit the assertions use.
     */
    private float size(int id) {
        return ((TextView) app.view(id)).getTextSize() / app.activity.getResources().getDisplayMetrics().scaledDensity;
    }

    @Test
    public void sizeButtonsShowWithOptionAndStayBetween14And22() {
        app.start();
        app.choose(2);
        assertEquals(View.INVISIBLE, app.view(R.id.textsize_controls).getVisibility());

        // The activity is torn down before the preference is written, so the next start reads the
        // new value.
        app.controller.pause().stop().destroy();
        showSizeButtons();
        app.start();
        app.choose(2);
        assertEquals(View.VISIBLE, app.view(R.id.textsize_controls).getVisibility());
        assertEquals(18f, size(R.id.prayertext), 0.01);
        click(R.id.size_up, 5);
        // Each press adds 1 sp (two presses make 20 in the last test), so from 18 the fifth press
        // is held at the 22 limit.
        assertEquals(22f, size(R.id.prayertext), 0.01);
        assertEquals(22f, size(R.id.prayertitle), 0.01);
        // Nine presses from 22 would pass 14 after eight, so the last one is held at the 14 limit;
        // the title follows the text size.
        click(R.id.size_down, 9);
        assertEquals(14f, size(R.id.prayertext), 0.01);
        assertEquals(14f, size(R.id.prayertitle), 0.01);
    }

    @Test
    public void stateIsKeptAcrossSectionsAndRestart() {
        showSizeButtons();
        openGuidesWithNames();
        // Changes every piece of state: the line, the name, the topic, the line again and the
        // size.
        click(R.id.walk, 1);
        click(R.id.nextname, 2);
        click(R.id.nextprayer, 1);
        click(R.id.walk, 1);
        click(R.id.size_up, 2);
        String title = app.text(R.id.prayertitle);
        String prayer = app.text(R.id.prayertext);

        app.choose(0);
        app.choose(2);
        assertEquals(title, app.text(R.id.prayertitle));
        assertEquals(prayer, app.text(R.id.prayertext));
        assertEquals(20f, size(R.id.prayertext), 0.01);

        app.restart();
        app.choose(2);
        // After a full restart, Cara's laborer slot, the Boldness topic, the line and 20 sp all
        // come back.
        assertEquals("Boldness", app.text(R.id.prayertitle));
        assertEquals("Give [Cara] the right words at the right time.", app.text(R.id.prayertext));
        assertEquals("Next laborer (1-2)", app.text(R.id.nextname));
        assertEquals(20f, size(R.id.prayertext), 0.01);

        // recreate mimics a configuration change, such as rotation, and also keeps the current
        // section.
        app.activity = app.controller.recreate().get();
        AppRule.idle();
        assertEquals("Prayer Guides", app.title());
        assertEquals("Give [Cara] the right words at the right time.", app.text(R.id.prayertext));
        assertEquals(20f, size(R.id.prayertext), 0.01);
        click(R.id.nextname, 2);
        // Two next-name presses from Cara pass Dan and land on Anna, so the slot order still works
        // after recreation.
        assertEquals("Draw [Anna] to yourself and let [Anna] know your love.", app.text(R.id.prayertext));
    }
}
