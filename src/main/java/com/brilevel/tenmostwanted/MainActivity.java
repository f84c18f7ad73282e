/*
 * Hosts a navigation drawer that swaps a home, prayer-lists or prayer-guides fragment into one
 * container and opens reminder, options, import/export and about dialogs. One copy of every user
 * setting and progress value lives in this activity's fields. onStart loads the fields from the
 * "TenMostWanted" preferences, newInstance arguments hand them to fragments and dialogs, and the
 * fields are written back in onPause and whenever a listener callback reports changes. Reminders
 * are driven by passing hour, minute and the once-a-day flag to an OnBootReceiver, then calling
 * its onReceive or onCancel depending on enableReminder. Fragments are found by fixed tags so a
 * section already showing is not rebuilt, and Back returns to home before leaving.
 */
package com.brilevel.tenmostwanted;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

/**
 * Each implemented listener interface gives a fragment or dialog a callback that copies its values
 * into this activity's fields and commits them to preferences at once, so reported changes are
 * kept even before onPause runs.
 */
public class MainActivity extends ActionBarActivity implements NavigationDrawerFragment.NavigationDrawerCallbacks, OptionsDialogFragment.OptionsDialogListener, ReminderDialogFragment.ReminderDialogListener, PrayerListsFragment.OnPrayerListsPausedListener, PrayerGuidesFragment.OnPrayerGuidesPausedListener, ImportExportDialogFragment.ImportExportDialogListener {
    /*
     * Fragment managing the behaviors, interactions and presentation of the navigation drawer.
     */
    private NavigationDrawerFragment mNavigationDrawerFragment;
    /**
     * Zero-based drawer position of the content section on screen; only sections 1 to 3 and the
     * default branch set it, so opening a dialog leaves it pointing at the section underneath.
     */
    private int fragPos = 0; //Use to track current fragment being displayed
    /**
     * Created once in onCreate; every scheduling call on it is preceded by recordSettings so it
     * always works from the latest hour, minute and once-a-day values.
     */
    private OnBootReceiver myBootReceiver; //Object used to handle the scheduling of the reminder notifications

    /*
     * Used to store the last screen title.  For use in {@link #restoreActionBar()}.
     */
    private CharSequence mTitle;
    /**
     * Assigned only inside getTMWPreferences, which onStart calls, so onPause and every callback
     * that calls edit() depend on onStart having already run.
     */
    private SharedPreferences app_preferences;
    private int PrayLostIndex = 0;
    private int PrayLaborerIndex = 0;
    private int NameIndex = 0;
    /**
     * Starts at 0 when nothing is stored, becomes 4 once a prayer lists or guides fragment has
     * been created here, and can also be overwritten by either fragment's pause callback; a value
     * of 0 is part of the check that suppresses the dialogs.
     */
    private int FirstTime = 0;
    /**
     * The six progress values travel as a fixed group: loaded from preferences, passed in this
     * order to PrayerGuidesFragment.newInstance, and returned in the same order through
     * OnPrayerGuidesPaused.
     */
    private int lost1Progress;
    private int lost2Progress;
    private int lost3Progress;
    private int laborer1Progress;
    private int laborer2Progress;
    private int laborer3Progress;
    /**
     * The guides and lists screens each keep their own current-list index under separate keys,
     * PCurrentList and PLCurrentList, so switching list on one screen does not move the other.
     */
    private int PCurrentList = 0;
    private int PLCurrentList = 0;
    /**
     * Holds 0.0f until a text size has been saved, because that is the default used when reading
     * preferences; the value is passed through to the guides fragment unchanged.
     */
    private float prayerGuideTextSize;
    private static final int TMW_MAX_LISTS = 4;
    private String list1Name;
    private String list2Name;
    private String list3Name;
    private String list4Name;
    private boolean enableReminder = false;
    /**
     * The initial reminder time of 8:00 and the twice-a-day default match the defaults used when
     * reading preferences, so a fresh install behaves the same either way.
     */
    private int notifyHour = 8;
    private int notifyMinute = 0;
    private boolean onceDay = false;
    private boolean twiceDay = true;
    private int tmwDBVersion;
    private boolean showTextSizeAdjusters = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The drawer fragment is declared in the activity layout, so this lookup only finds it
        // after setContentView has inflated that layout.
        mNavigationDrawerFragment = (NavigationDrawerFragment)
                getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);


        // Starts with the activity's own title until onSectionAttached replaces it with a section
        // title, unless a section restored by super.onCreate has already set its own.
        if (mTitle == null) mTitle = getTitle();

        // Set up the drawer.
        mNavigationDrawerFragment.setUp(
                R.id.navigation_drawer,
                (DrawerLayout) findViewById(R.id.drawer_layout));

        // No settings are given to the receiver here; onStart supplies them after preferences are
        // loaded.
        myBootReceiver = new OnBootReceiver();
    }

    @Override
    public void onNavigationDrawerItemSelected(int position) {
        // update the main content by replacing fragments
        FragmentManager fragmentManager = getSupportFragmentManager();

        Fragment dFragment;

        // The drawer position is zero-based, so one is added to line the cases up with section
        // numbers 1 to 6, the same numbers used by onSectionAttached and HomeFragment; for
        // example, tapping the first drawer item gives position 0, case 1, and
        // HomeFragment.newInstance(1).
        switch (position + 1) {
            case 1:
                fragPos = position; //Keep track of current fragment for onBackPressed()

                //Check to see if fragment already exists
                HomeFragment hFragment =  (HomeFragment)getSupportFragmentManager().findFragmentByTag("TMW_HOME_FRAGMENT");

                // If a fragment with this tag already exists nothing is replaced, so selecting the
                // section on screen again keeps its current state.
                if(null == hFragment)
                {

                    fragmentManager.beginTransaction()
                            .replace(R.id.container, HomeFragment.newInstance(position + 1),
                                    "TMW_HOME_FRAGMENT")

                            .commit();
                }
                break;

            case 2:
                fragPos = position; //Keep track of current fragment for onBackPressed()

                //Check to see if fragment already exists
                PrayerListsFragment plFragment =  (PrayerListsFragment)getSupportFragmentManager().findFragmentByTag("TMW_PRAYER_LISTS");

                if(null == plFragment)
                {

                    // The prayer lists fragment starts from the saved current list index, the four
                    // list names and the FirstTime value as they stand right now.
                    fragmentManager.beginTransaction()
                            .replace(R.id.container, PrayerListsFragment.newInstance(position + 1, PLCurrentList, list1Name, list2Name, list3Name, list4Name, FirstTime),
                                    "TMW_PRAYER_LISTS")

                            .commit();
                    // Set after the fragment has been created, so that fragment still receives the
                    // old value and any later fragment created here receives TMW_MAX_LISTS.
                    FirstTime = TMW_MAX_LISTS;
                }
                break;

            case 3:
                fragPos = position; //Keep track of current fragment for onBackPressed()

                //Check to see if fragment already exists
                PrayerGuidesFragment pgFragment =  (PrayerGuidesFragment)getSupportFragmentManager().findFragmentByTag("TMW_PRAYER_GUIDES");

                if(null == pgFragment)
                {

                    // Every saved guide position, progress value, text size and adjuster flag is
                    // passed in, so the guides screen resumes where it was when it last reported
                    // back.
                    fragmentManager.beginTransaction()
                            .replace(R.id.container, PrayerGuidesFragment.newInstance(position + 1, PrayLostIndex, PrayLaborerIndex, NameIndex, PCurrentList, lost1Progress, lost2Progress, lost3Progress, laborer1Progress, laborer2Progress, laborer3Progress, FirstTime, prayerGuideTextSize,showTextSizeAdjusters),
                                    "TMW_PRAYER_GUIDES")
                            .commit();
                    FirstTime = TMW_MAX_LISTS;
                }
                break;

            case 4:
                // Dialog sections leave fragPos unchanged, so the content behind the dialog and
                // the Back behavior stay those of the earlier section.
                boolean doItReminder = true;

                // The list names are null only while the fields still hold their initial values,
                // because getTMWPreferences falls back to resource defaults; together with
                // FirstTime and NameIndex at 0, this skips the dialog when no settings are
                // present.
                if(list1Name == null && list2Name == null && list3Name == null && list4Name == null && FirstTime == 0 && NameIndex == 0)
                {
                    doItReminder = false; //nothing to remind
                }
                Fragment rFragment = getSupportFragmentManager().findFragmentByTag("TMW_REMINDER");

                if (null == rFragment && doItReminder)
                {
                    // The dialog is built with the current reminder settings so it opens showing
                    // them, and its result comes back through updateReminderDialogResult.
                    DialogFragment reminderFragment = ReminderDialogFragment.newInstance(enableReminder, notifyHour, notifyMinute, onceDay, twiceDay);
                    reminderFragment.show(getFragmentManager(), "TMW_REMINDER");
                }
                break;

            case 5:
                boolean doItOptions = true;

                if(list1Name == null && list2Name == null && list3Name == null && list4Name == null && FirstTime == 0 && NameIndex == 0)
                {
                    doItOptions = false; //nothing to set
                }
                Fragment oFragment = getSupportFragmentManager().findFragmentByTag("TMW_OPTIONS");

                if (null == oFragment && doItOptions)
                {
                    // The options dialog opens with the four current list names and the adjuster
                    // flag, and its result returns through updateOptionsDialogResult.
                    DialogFragment optionsFragment = OptionsDialogFragment.newInstance(list1Name, list2Name, list3Name, list4Name, showTextSizeAdjusters);
                    optionsFragment.show(getFragmentManager(), "TMW_OPTIONS");
                }
                break;

            case 6:
                boolean doItImportExport = true;

                if(list1Name == null && list2Name == null && list3Name == null && list4Name == null && FirstTime == 0 && NameIndex == 0)
                {
                    doItImportExport = false; //nothing to set
                }
                Fragment ieFragment = getSupportFragmentManager().findFragmentByTag("TMW_IMPORT_EXPORT");

                if (null == ieFragment && doItImportExport)
                {
                    DialogFragment importExportFragment = new ImportExportDialogFragment();
                    // This dialog gets no arguments; when it finishes,
                    // updateImportExportDialogResult reloads every field from preferences.
                    importExportFragment.show(getFragmentManager(), "TMW_IMPORT_EXPORT");
                }
                break;

            // Any position outside 0 to 5 falls back to the home screen and resets fragPos to 0,
            // so Back then leaves the activity.
            default:
                fragPos = 0; //Keep track of current fragment for onBackPressed()

                //Check to see if fragment already exists
                dFragment = getSupportFragmentManager().findFragmentByTag("TMW_HOME_FRAGMENT");

                if(null == dFragment)
                {

                    fragmentManager.beginTransaction()
                            .replace(R.id.container, HomeFragment.newInstance(position + 1), "TMW_HOME_FRAGMENT")

                            .commit();
                }
                break;
        }
    }

    /**
     * Maps section numbers 1 to 6 to their title strings, and any other number leaves mTitle
     * unchanged; the new title is only shown once restoreActionBar runs.
     */
    public void onSectionAttached(int number) {
        switch (number) {
            case 1:
                mTitle = getString(R.string.title_section1);
                break;
            case 2:
                mTitle = getString(R.string.title_section2);
                break;
            case 3:
                mTitle = getString(R.string.title_section3);
                break;
            case 4:
                mTitle = getString(R.string.title_section4);
                break;
            case 5:
                mTitle = getString(R.string.title_section5);
                break;
            case 6:
                mTitle = getString(R.string.title_section6);
                break;
        }
    }

    /**
     * Pushes mTitle onto the action bar in standard navigation mode; it is called both when the
     * menu is built and after Back returns home.
     */
    public void restoreActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(mTitle);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // While the drawer is open the main menu is not inflated and the section title is not
        // restored, so the drawer controls the action bar.
        if (!mNavigationDrawerFragment.isDrawerOpen()) {
            // Only show items in the action bar relevant to this screen
            // if the drawer is not showing. Otherwise, let the drawer
            // decide what to show in the action bar.
            getMenuInflater().inflate(R.menu.main, menu);
            restoreActionBar();
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        // Opens the messaging app through an ACTION_VIEW intent with the SMS/MMS directory type,
        // pre-filling the message body with the tmw_alert string through the sms_body extra.
        if(id == R.id.send_alert)
        {
            Intent sendIntent = new Intent(Intent.ACTION_VIEW);
            sendIntent.putExtra("sms_body", getString(R.string.tmw_alert));
            sendIntent.setType("vnd.android-dir/mms-sms");
            startActivity(sendIntent);
        } else if (id == R.id.about_tmw) {
            DialogFragment aboutFragment = new AboutDialogFragment();
            // The about dialog is shown through the platform fragment manager under its own tag
            // and has no callback into this activity.
            aboutFragment.show(getFragmentManager(), "AboutDialogFragment");
        }
        else
        {
            return super.onOptionsItemSelected(item);
        }

        // Returning true marks send_alert and about_tmw as handled; all other items were passed to
        // the superclass above.
        return true;
    }

    @Override
    public void onBackPressed() {

        // A position above 0 means the lists or guides section is showing; for example, with
        // guides on screen (fragPos 2), Back asks the drawer to select item 0 and sets the home
        // title, and only a second Back reaches super.onBackPressed and leaves.
        if(fragPos > 0) { //Check if current fragment needing to be over-ridden

            fragPos = 0; //Set fragment position to 0
            mNavigationDrawerFragment.selectItem(0); //go to Home Screen in navigation
            onSectionAttached(1); //Set the Home Screen title
            restoreActionBar();
        }
        else
        {
            super.onBackPressed();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Preferences are reread on every start, overwriting the fields, so anything committed
        // while the activity was stopped is picked up.
        getTMWPreferences(); //Get preferences settings from memory

        // The schedule settings must reach the receiver before onReceive or onCancel is called;
        // only onceDay is passed, not twiceDay.
        myBootReceiver.recordSettings(notifyHour, notifyMinute, onceDay);

        if(enableReminder)
        {
            // The activity's own launch intent is passed in, so scheduling is triggered directly
            // rather than by a broadcast.
            myBootReceiver.onReceive(getApplicationContext(), getIntent());
        }
        else
        {
            myBootReceiver.onCancel(getApplicationContext(), getIntent());
        }
    }

    public void getTMWPreferences()
    {
        // All reads and the editors created elsewhere use this same private file.
        app_preferences = getSharedPreferences("TenMostWanted",
                MODE_PRIVATE);

        //Retrieve Prayer Guide Setting
        FirstTime = app_preferences.getInt("FirstTime",0);
        // Every guide index and progress value defaults to 0 when it has never been saved.
        PrayLostIndex = app_preferences.getInt("PrayLostIndex",0);
        PrayLaborerIndex = app_preferences.getInt("PrayLaborerIndex",0);
        NameIndex = app_preferences.getInt("NameIndex",0);
        lost1Progress = app_preferences.getInt("lost1Progress",0);
        lost2Progress = app_preferences.getInt("lost2Progress",0);
        lost3Progress = app_preferences.getInt("lost3Progress",0);
        laborer1Progress = app_preferences.getInt("laborer1Progress",0);
        laborer2Progress = app_preferences.getInt("laborer2Progress",0);
        laborer3Progress = app_preferences.getInt("laborer3Progress",0);
        PLCurrentList = app_preferences.getInt("PLCurrentList",0);
        PCurrentList = app_preferences.getInt("PCurrentList",0);
        enableReminder = app_preferences.getBoolean("enableReminder", false);
        notifyHour = app_preferences.getInt("notifyHour", 8);
        notifyMinute = app_preferences.getInt("notifyMinute", 0);
        onceDay = app_preferences.getBoolean("onceDay",false);
        twiceDay = app_preferences.getBoolean("twiceDay", true);
        //Options Settings
        list1Name = app_preferences.getString("list1Name", getString(R.string.tmw_list1_default_name));
        // Default names come from string resources, so after a load the list names are normally
        // not null.
        list2Name = app_preferences.getString("list2Name", getString(R.string.tmw_list2_default_name));
        list3Name = app_preferences.getString("list3Name", getString(R.string.tmw_list3_default_name));
        list4Name = app_preferences.getString("list4Name", getString(R.string.tmw_list4_default_name));
        // A stored text size is absent on first run, giving 0.0f.
        prayerGuideTextSize = app_preferences.getFloat("prayerGuideTextSize", 0.0f);
        showTextSizeAdjusters = app_preferences.getBoolean("showTextSizeAdjusters", false);
        //Retrieve Database Version
        tmwDBVersion = app_preferences.getInt("tmwDBVersion", 4);

    }

    /**
     * Manages saving of data when application is paused.
     */
    @Override
    public void onPause() {
        // Writes back every field, including the database version, so state changed in memory
        // since the last callback is kept even if the process is killed after pausing.
        super.onPause();

        //We need an Editor object to make preference changes.
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putInt("FirstTime", FirstTime);
        editor.putInt("PrayLostIndex", PrayLostIndex);
        editor.putInt("PrayLaborerIndex", PrayLaborerIndex);
        editor.putInt("NameIndex", NameIndex);
        editor.putInt("lost1Progress", lost1Progress);
        editor.putInt("lost2Progress", lost2Progress);
        editor.putInt("lost3Progress", lost3Progress);
        editor.putInt("laborer1Progress", laborer1Progress);
        editor.putInt("laborer2Progress", laborer2Progress);
        editor.putInt("laborer3Progress", laborer3Progress);
        editor.putInt("PCurrentList", PCurrentList);
        editor.putInt("PLCurrentList", PLCurrentList);
        editor.putBoolean("enableReminder", enableReminder);
        editor.putInt("notifyHour", notifyHour);
        editor.putInt("notifyMinute", notifyMinute);
        editor.putBoolean("onceDay",onceDay);
        editor.putBoolean("twiceDay",twiceDay);
        editor.putString("list1Name", list1Name);
        editor.putString("list2Name", list2Name);
        editor.putString("list3Name", list3Name);
        editor.putString("list4Name", list4Name);
        editor.putFloat("prayerGuideTextSize", prayerGuideTextSize);
        editor.putBoolean("showTextSizeAdjusters", showTextSizeAdjusters);
        editor.putInt("tmwDBVersion", tmwDBVersion);
        // commit writes synchronously before onPause returns; its boolean result is not checked.
        editor.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Called by the options dialog. It stores the new values, forwards them to whichever of the
     * two fragments is currently attached, and then commits only the option keys. Fields are
     * updated first so the fragments receive the new values.
     */
    @Override
    public void updateOptionsDialogResult(String newList1Name, String newList2Name, String newList3Name, String newList4Name, boolean newShowTextSizeAdjusters)
    {
        list1Name = newList1Name;
        list2Name = newList2Name;
        list3Name = newList3Name;
        list4Name = newList4Name;
        showTextSizeAdjusters = newShowTextSizeAdjusters;

        //Check to see if Prayer List Fragment is opened and pass the new settings to the fragment if necessary
        PrayerListsFragment plFragment = (PrayerListsFragment) getSupportFragmentManager().findFragmentByTag("TMW_PRAYER_LISTS");
        if(null != plFragment){
            // The lists fragment gets only the names and the guides fragment below gets only the
            // adjuster flag, because each screen uses just those options.
            plFragment.updateOptionChanges(list1Name, list2Name, list3Name, list4Name);
        }

        //Check to see if Prayer Guide Fragment is opened and pass the new settings to the fragment if necessary
        PrayerGuidesFragment pgFragment = (PrayerGuidesFragment) getSupportFragmentManager().findFragmentByTag("TMW_PRAYER_GUIDES");
        if(null != pgFragment){
            pgFragment.updateOptionChanges(showTextSizeAdjusters);
        }

        SharedPreferences.Editor editor = app_preferences.edit();
        // Edit this preference entry
        editor.putString("list1Name", list1Name);
        editor.putString("list2Name", list2Name);
        editor.putString("list3Name", list3Name);
        editor.putString("list4Name", list4Name);
        editor.putBoolean("showTextSizeAdjusters", showTextSizeAdjusters);
        editor.commit();

    }

    /**
     * Called by the reminder dialog; it reschedules or cancels through the receiver right away,
     * instead of waiting for the next onStart, and then commits the reminder keys.
     */
    @Override
    public void updateReminderDialogResult(boolean eReminder, int nHour, int nMinute, boolean oDay, boolean tDay)
    {
        enableReminder = eReminder;
        notifyHour = nHour;
        notifyMinute = nMinute;
        onceDay = oDay;
        twiceDay = tDay;

        myBootReceiver.recordSettings(notifyHour, notifyMinute, onceDay);

        if(enableReminder) {
            myBootReceiver.onReceive(getApplicationContext(), getIntent());
        }
        else {
            myBootReceiver.onCancel(getApplicationContext(), getIntent());
        }

        SharedPreferences.Editor editor = app_preferences.edit();
        // Edit this preference entry
        editor.putBoolean("enableReminder", enableReminder);
        editor.putInt("notifyHour", notifyHour);
        editor.putInt("notifyMinute", notifyMinute);
        editor.putBoolean("onceDay", onceDay);
        editor.putBoolean("twiceDay", twiceDay);
        editor.commit();

    }

    /**
     * After an import, preferences may differ from the fields, so everything is reloaded first and
     * then every callback is replayed with the reloaded fields. This pushes the values into any
     * open fragments and reschedules the reminder. Each replay also recommits the same values, and
     * the reload must come first because the replays read the fields.
     */
    @Override
    public void updateImportExportDialogResult()
    {
        getTMWPreferences();
        updateOptionsDialogResult(list1Name, list2Name, list3Name, list4Name, showTextSizeAdjusters);
        updateReminderDialogResult(enableReminder, notifyHour, notifyMinute, onceDay, twiceDay);
        OnPrayerGuidesPaused(PrayLostIndex, PrayLaborerIndex, NameIndex, PCurrentList, lost1Progress, lost2Progress, lost3Progress, laborer1Progress, laborer2Progress, laborer3Progress, FirstTime, prayerGuideTextSize, showTextSizeAdjusters);
        OnPrayerListsPaused(PLCurrentList, list1Name, list2Name, list3Name, list4Name, FirstTime);
    }

    /**
     * Called when the lists fragment pauses; the FirstTime value it reports replaces the one held
     * here.
     */
    @Override
    public void OnPrayerListsPaused(int cList, String newList1Name, String newList2Name, String newList3Name, String newList4Name, int fTime)
    {
        PLCurrentList = cList;
        list1Name = newList1Name;
        list2Name = newList2Name;
        list3Name = newList3Name;
        list4Name = newList4Name;
        FirstTime = fTime;

        SharedPreferences.Editor editor = app_preferences.edit();
        // Edit this preference entry
        editor.putInt("PLCurrentList", PLCurrentList);
        editor.putString("list1Name", list1Name);
        editor.putString("list2Name", list2Name);
        editor.putString("list3Name", list3Name);
        editor.putString("list4Name", list4Name);
        editor.putInt("FirstTime", FirstTime);
        editor.commit();
    }

    /**
     * Called when the guides fragment pauses; every position, progress value and text setting it
     * reports is committed at once, so an import/export or options change reads current values.
     */
    @Override
    public void OnPrayerGuidesPaused(int pLostIndex, int pLabIndex, int nIndex, int cList, int lost1P, int lost2P, int lost3P, int lab1P, int lab2P, int lab3P, int fTime, float tSize, boolean showTSize)
    {
        PrayLostIndex = pLostIndex;
        PrayLaborerIndex = pLabIndex;
        NameIndex = nIndex;
        PCurrentList = cList;
        lost1Progress = lost1P;
        lost2Progress = lost2P;
        lost3Progress = lost3P;
        laborer1Progress = lab1P;
        laborer2Progress = lab2P;
        laborer3Progress = lab3P;
        FirstTime = fTime;
        prayerGuideTextSize = tSize;
        showTextSizeAdjusters = showTSize;

        SharedPreferences.Editor editor = app_preferences.edit();
        // Edit this preference entry
        editor.putInt("PrayLostIndex", PrayLostIndex);
        editor.putInt("PrayLaborerIndex", PrayLaborerIndex);
        editor.putInt("NameIndex", NameIndex);
        editor.putInt("lost1Progress", lost1Progress);
        editor.putInt("lost2Progress", lost2Progress);
        editor.putInt("lost3Progress", lost3Progress);
        editor.putInt("laborer1Progress", laborer1Progress);
        editor.putInt("laborer2Progress", laborer2Progress);
        editor.putInt("laborer3Progress", laborer3Progress);
        editor.putInt("PCurrentList", PCurrentList);
        editor.putInt("FirstTime", FirstTime);
        editor.putFloat("prayerGuideTextSize", prayerGuideTextSize);
        editor.putBoolean("showTextSizeAdjusters", showTextSizeAdjusters);
        editor.commit();

    }

    /**
     * All fields except the database version are copied into the bundle before the superclass
     * saves its own state.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState)
    {
        savedInstanceState.putInt("FirstTime", FirstTime);
        savedInstanceState.putInt("PrayLostIndex", PrayLostIndex);
        savedInstanceState.putInt("PrayLaborerIndex", PrayLaborerIndex);
        savedInstanceState.putInt("NameIndex", NameIndex);
        savedInstanceState.putInt("lost1Progress", lost1Progress);
        savedInstanceState.putInt("lost2Progress", lost2Progress);
        savedInstanceState.putInt("lost3Progress", lost3Progress);
        savedInstanceState.putInt("laborer1Progress", laborer1Progress);
        savedInstanceState.putInt("laborer2Progress", laborer2Progress);
        savedInstanceState.putInt("laborer3Progress", laborer3Progress);
        savedInstanceState.putInt("PCurrentList", PCurrentList);
        savedInstanceState.putInt("PLCurrentList", PLCurrentList);
        savedInstanceState.putBoolean("enableReminder", enableReminder);
        savedInstanceState.putInt("notifyHour", notifyHour);
        savedInstanceState.putInt("notifyMinute", notifyMinute);
        savedInstanceState.putBoolean("onceDay", onceDay);
        savedInstanceState.putBoolean("twiceDay", twiceDay);
        savedInstanceState.putString("list1Name", list1Name);
        savedInstanceState.putString("list2Name", list2Name);
        savedInstanceState.putString("list3Name", list3Name);
        savedInstanceState.putString("list4Name", list4Name);
        savedInstanceState.putFloat("prayerGuideTextSize", prayerGuideTextSize);
        savedInstanceState.putBoolean("showTextSizeAdjusters", showTextSizeAdjusters);

        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * onRestoreInstanceState runs after onStart, so these bundle values replace the ones onStart
     * has just read from preferences.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);

        FirstTime = savedInstanceState.getInt("FirstTime");
        PrayLostIndex = savedInstanceState.getInt("PrayLostIndex");
        PrayLaborerIndex = savedInstanceState.getInt("PrayLaborerIndex");
        NameIndex = savedInstanceState.getInt("NameIndex");
        lost1Progress = savedInstanceState.getInt("lost1Progress");
        lost2Progress = savedInstanceState.getInt("lost2Progress");
        lost3Progress = savedInstanceState.getInt("lost3Progress");
        laborer1Progress = savedInstanceState.getInt("laborer1Progress");
        laborer2Progress = savedInstanceState.getInt("laborer2Progress");
        laborer3Progress = savedInstanceState.getInt("laborer3Progress");
        PLCurrentList = savedInstanceState.getInt("PLCurrentList");
        PCurrentList = savedInstanceState.getInt("PCurrentList");
        enableReminder = savedInstanceState.getBoolean("enableReminder");
        notifyHour = savedInstanceState.getInt("notifyHour");
        notifyMinute = savedInstanceState.getInt("notifyMinute");
        onceDay = savedInstanceState.getBoolean("onceDay");
        twiceDay = savedInstanceState.getBoolean("twiceDay");
        list1Name = savedInstanceState.getString("list1Name");
        list2Name = savedInstanceState.getString("list2Name");
        list3Name = savedInstanceState.getString("list3Name");
        list4Name = savedInstanceState.getString("list4Name");
        prayerGuideTextSize = savedInstanceState.getFloat("prayerGuideTextSize");
        showTextSizeAdjusters = savedInstanceState.getBoolean("showTextSizeAdjusters");
    }

    /**
     * A placeholder fragment containing a simple view.
     */
    public static class HomeFragment extends Fragment {
        /**
         * The fragment argument representing the section number for a
         * fragment.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";

        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        public static HomeFragment newInstance(int sectionNumber) {
            // The section number is kept in the fragment arguments so it survives re-creation, and
            // onAttach reads it back from there.
            HomeFragment fragment = new HomeFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * The framework re-creates fragments through this public no-argument constructor, so it
         * must stay.
         */
        public HomeFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            // The layout is inflated without attaching it, because the fragment manager adds the
            // returned view to the container.
            return inflater.inflate(R.layout.fragment_main, container, false);
        }

        @Override
        public void onAttach(Activity activity) {
            // The host must be a MainActivity, otherwise the cast fails; reporting the section
            // number lets the activity set the matching title.
            super.onAttach(activity);
            ((MainActivity) activity).onSectionAttached(
                    getArguments().getInt(ARG_SECTION_NUMBER));
        }

    }

}
