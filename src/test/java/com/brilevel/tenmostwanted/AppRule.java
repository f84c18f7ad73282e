package com.brilevel.tenmostwanted;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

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

    /** Touches the drawer's item at the given position (Robolectric runs no drawer animation). */
    void choose(int position) {
        ListView list = (ListView) activity.findViewById(R.id.navigation_drawer);
        list.performItemClick(list.getChildAt(position), position, position);
        idle();
    }

    String title() {
        return activity.getSupportActionBar().getTitle().toString();
    }

    @SuppressWarnings("unchecked")
    <T extends View> T view(int id) {
        return (T) activity.findViewById(id);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    }
}
