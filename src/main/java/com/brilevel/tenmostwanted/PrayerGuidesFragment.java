/*
 * Shows one prayer text at a time and puts a person's name from one of four stored lists into it.
 * onCreate takes state from the saved bundle or the factory's arguments, loads the prayer string
 * arrays from resources, and fetches one cursor per list from the database adapter. The button
 * listeners move the topic index, the name slot (NameIndex within CurrentList), the progress
 * through a topic's texts, or the text size. The first three of these end in changeName, which
 * rebuilds the shown text. On every pause all counters go to the host activity through
 * OnPrayerGuidesPausedListener, so it can pass them back to newInstance later.
 */
package com.brilevel.tenmostwanted;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.regex.Matcher;

/**
 * The host activity must implement OnPrayerGuidesPausedListener and also be a MainActivity,
 * because onAttach casts it to both.
 */
public class PrayerGuidesFragment extends Fragment  {
	/**
	 * Set in onAttach and called on every onPause to hand the current counters back to the
	 * activity.
	 */
	private OnPrayerGuidesPausedListener pListener;
	
	// shared constant
	private static final int PICK_CONTACT = 1010;
	/**
	 * Each stored list holds 15 name slots. Slots 0 to 9 are lost names and slots 10 to 14 are
	 * laborer names, as TMW_MAX_LOST_NAMES splits them.
	 */
	private static final int TMW_MAX_NAMES = 15;
	private static final int TMW_MAX_LOST_NAMES = 10;
	/**
	 * Topic indexes run 0 to 2 because the nextprayer handler takes them modulo this value.
	 */
	private static final int TMW_MAX_PRAYERS = 3;
	/**
	 * Four lists are created, fetched and cursor-managed, one cursor per list number.
	 */
	private static final int TMW_MAX_LISTS = 4;
			
	/**
	 * Each topic's texts come from a string array resource, and the matching progress field is the
	 * index of the text shown.
	 */
	private String[] PrayLost1Texts;
	private String[] PrayLost2Texts;
	private String[] PrayLost3Texts;
	private String[] PrayLostTopics;
	private String[] PrayLaborer1Texts;
	private String[] PrayLaborer2Texts;
	private String[] PrayLaborer3Texts;
	private String[] PrayLaborerTopics;
	/**
	 * Topic index 0 to 2 in lost mode; it selects which of the three text arrays and progress
	 * counters apply.
	 */
	private int PrayLostIndex;
	private int PrayLaborerIndex;
	/**
	 * Slot within the current list, 0 to 14. Below TMW_MAX_LOST_NAMES it puts the fragment in lost
	 * mode.
	 */
	private int NameIndex;
	/**
	 * List number 0 to 3, which is also the index into singleTMWListCursor.
	 */
	private int CurrentList;
	private int lost1Progress;
	private int lost2Progress;
	private int lost3Progress;
	private int laborer1Progress;
	private int laborer2Progress;
	private int laborer3Progress;
	private int sectionNumber;
	/**
	 * Derived from NameIndex in onStart and in the name handlers. It decides whether the lost or
	 * the laborer indexes drive changeName.
	 */
	private boolean onLost;
	private int emptyNameSel;
	private int FirstTime;
	
	/**
	 * Text size in scaled pixels, as passed to TextView.setTextSize(float). 0 means not yet known,
	 * and onCreateView then derives it from the layout.
	 */
	private float curTextSize;
	private boolean showTextSizeAdjusters;
	
	private TMWDbAdapter mDbHelper;
	/**
	 * The cursor at index i reads list i. Each read is preceded by requery, so edits made
	 * elsewhere are picked up.
	 */
	private ArrayList<Cursor> singleTMWListCursor;
	
	// Button
	private Button buttonName1;

	// TextView
	TextView mPrayersTitle;
	TextView mPrayers;
	
	/**
	 * Returns a new instance of this fragment for the given section
	 * number.
	 */
	public static PrayerGuidesFragment newInstance(int sectionNumber, int pLostIndex, int pLaborerIndex, int nIndex, int cList, int lost1P,int lost2P,int lost3P,int lab1P,int lab2P,int lab3P, int fTime, float tSize, boolean showTSize) {
	    // Every value goes into the arguments bundle under the same key onCreate reads, so a
	    // recreated fragment gets them back even without a saved state.
	    PrayerGuidesFragment fragment = new PrayerGuidesFragment();
	    Bundle args = new Bundle();
	    args.putInt("section_number", sectionNumber);
	    args.putInt("PrayLostIndex", pLostIndex);
	    args.putInt("PrayLaborerIndex", pLaborerIndex);
	    args.putInt("NameIndex", nIndex);
	    args.putInt("CurrentList", cList);
	    args.putInt("lost1Progress", lost1P);
	    args.putInt("lost2Progress", lost2P);
	    args.putInt("lost3Progress", lost3P);
	    args.putInt("laborer1Progress", lab1P);
	    args.putInt("laborer2Progress", lab2P);
	    args.putInt("laborer3Progress", lab3P);
	    args.putInt("FirstTime", fTime);
	    args.putFloat("curTextSize", tSize);
	    args.putBoolean("showTextSizeAdjusters", showTSize);
	    fragment.setArguments(args);
	    return fragment;
	}
	
	public PrayerGuidesFragment() {
	}
	
	@Override
	public void onAttach(Activity activity) {
	    super.onAttach(activity);

	    // This makes sure that the container activity has implemented
	    // the callback interface. If not, it throws an exception
	    	try {
	    		pListener = (OnPrayerGuidesPausedListener) activity;
	    	} catch (ClassCastException e) {
	        throw new ClassCastException(activity.toString()
	                + " must implement OnPrayerGuidesPausedListener");
	    	}
	    ((MainActivity) activity).onSectionAttached(getArguments().getInt("section_number"));   
	    
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);

	    // A saved bundle from onSaveInstanceState holds changes made after creation, so it is used
	    // ahead of the arguments. Only this branch restores sectionNumber and onLost.
	    if (savedInstanceState != null){
	    	sectionNumber = savedInstanceState.getInt("section_number");
	    	PrayLostIndex = savedInstanceState.getInt("PrayLostIndex");
	    	PrayLaborerIndex = savedInstanceState.getInt("PrayLaborerIndex");
	    	NameIndex = savedInstanceState.getInt("NameIndex");
	    	CurrentList = savedInstanceState.getInt("CurrentList");
	    	lost1Progress = savedInstanceState.getInt("lost1Progress");
	    	lost2Progress = savedInstanceState.getInt("lost2Progress");
	    	lost3Progress = savedInstanceState.getInt("lost3Progress");
	    	laborer1Progress = savedInstanceState.getInt("laborer1Progress");
	    	laborer2Progress = savedInstanceState.getInt("laborer2Progress");
	    	laborer3Progress = savedInstanceState.getInt("laborer3Progress");
	    	FirstTime = savedInstanceState.getInt("FirstTime");
	    	onLost = savedInstanceState.getBoolean("onLost");
	    	curTextSize = savedInstanceState.getFloat("curTextSize");
	    	showTextSizeAdjusters = savedInstanceState.getBoolean("showTextSizeAdjusters");
	    }
	    else{
	    	PrayLostIndex = getArguments().getInt("PrayLostIndex");
	    	PrayLaborerIndex = getArguments().getInt("PrayLaborerIndex");
	    	NameIndex = getArguments().getInt("NameIndex");
	    	CurrentList = getArguments().getInt("CurrentList");
	    	lost1Progress = getArguments().getInt("lost1Progress");
	    	lost2Progress = getArguments().getInt("lost2Progress");
	    	lost3Progress = getArguments().getInt("lost3Progress");
	    	laborer1Progress = getArguments().getInt("laborer1Progress");
	    	laborer2Progress = getArguments().getInt("laborer2Progress");
	    	laborer3Progress = getArguments().getInt("laborer3Progress");
	    	FirstTime = getArguments().getInt("FirstTime");
	    	curTextSize = getArguments().getFloat("curTextSize");
	    	showTextSizeAdjusters = getArguments().getBoolean("showTextSizeAdjusters");
	    }
	    
		// The topic name arrays are indexed by PrayLostIndex and PrayLaborerIndex, so each needs
		// at least three entries.
		PrayLostTopics = getResources().getStringArray(R.array.prayerlostname);
		PrayLost1Texts = getResources().getStringArray(R.array.LOST1);
		PrayLost2Texts = getResources().getStringArray(R.array.LOST2);
		PrayLost3Texts = getResources().getStringArray(R.array.LOST3);
		
		PrayLaborerTopics = getResources().getStringArray(R.array.prayerlaborername);
		PrayLaborer1Texts = getResources().getStringArray(R.array.LABORER1);
		PrayLaborer2Texts = getResources().getStringArray(R.array.LABORER2);
		PrayLaborer3Texts = getResources().getStringArray(R.array.LABORER3);
		
	        // initialise db adapter
		mDbHelper = new TMWDbAdapter(getActivity());

		try {
		    // Opens the adapter before createTMWList and fetchSingleTMWList are used below.
		    mDbHelper.open(true);
		} catch (SQLException e) {
		}
		
		// instantiate array of cursors
		singleTMWListCursor = new ArrayList<Cursor>(TMW_MAX_LISTS);
		// TMW_MAX_LISTS marks that the four database lists already exist. Any other value, including
		// the 0 default of a fresh install, creates them once. The flag reaches the activity
		// through onPause, and through the arguments it comes back on the next launch.
		if (FirstTime != TMW_MAX_LISTS){
	        // create lists of objects to maintain the lists of most wanted people
			for (int k=0; k<TMW_MAX_LISTS; k++)
					mDbHelper.createTMWList(k);
			FirstTime = TMW_MAX_LISTS;
		}

		// populate cursor array
		for (int i=0; i<TMW_MAX_LISTS; i++)
			singleTMWListCursor.add(i,mDbHelper.fetchSingleTMWList(i));
		
	}
 
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	        Bundle savedInstanceState) {
		// The cursors handed to the activity here are released in onDestroyView, so each view
		// creation is matched by one release.
		for (int i=0; i<TMW_MAX_LISTS; i++)
			getActivity().startManagingCursor(singleTMWListCursor.get(i));

		View rootView = inflater.inflate(R.layout.fragment_prayer_guides, container, false);
		
		// Set how the buttons in this fragment should behave
		Button buttonPray1 = (Button) rootView.findViewById(R.id.nextprayer);
		buttonPray1.setOnClickListener(mPrayListener);
		
		buttonName1 = (Button) rootView.findViewById(R.id.nextname);
		// set an onclick and onLongclick listener for this button too!!!
		buttonName1.setOnClickListener(mPrayListener);
		// Long presses on the name and walk buttons go to mPrayLongListener. The prayer button has
		// no long-press action.
		buttonName1.setOnLongClickListener(mPrayLongListener);

		Button buttonWalk1 = (Button) rootView.findViewById(R.id.walk);
		// set an onclick and onLongclick listener for this button too!!!
		buttonWalk1.setOnClickListener(mPrayListener);
		buttonWalk1.setOnLongClickListener(mPrayLongListener);
		
		mPrayersTitle = (TextView) rootView.findViewById(R.id.prayertitle);
		mPrayers = (TextView) rootView.findViewById(R.id.prayertext);
        
		// Example: a 42 px layout size with scaledDensity 3.0 gives curTextSize 14, which
		// setTextSize reads as sp, so the layout's look is kept.
		if(curTextSize == 0){
			float scaledDensity = getActivity().getResources().getDisplayMetrics().scaledDensity;
			curTextSize = (mPrayers.getTextSize()/scaledDensity);
		}
		mPrayersTitle.setTextSize(curTextSize);
		mPrayers.setTextSize(curTextSize);
		
		// INVISIBLE keeps the controls' space in the layout, so the prayer text does not shift
		// when they are toggled.
		if(showTextSizeAdjusters)
			rootView.findViewById(R.id.textsize_controls).setVisibility(View.VISIBLE);
		else
			rootView.findViewById(R.id.textsize_controls).setVisibility(View.INVISIBLE);
			
		Button button_sizeUp = (Button)rootView.findViewById(R.id.size_up);
		// Both size buttons share mPrayListener, which tells them apart by view id.
		button_sizeUp.setOnClickListener(mPrayListener);

		Button button_sizeDown = (Button)rootView.findViewById(R.id.size_down);
		button_sizeDown.setOnClickListener(mPrayListener);
		return rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState){
	    super.onActivityCreated(savedInstanceState);

	}
	
	// When the fragment is visible, call updatePrayersButtonNames
	@Override
	public void onStart(){
		// The views exist by now because onCreateView ran first, so the title and the name button
		// can be filled.
		super.onStart();

		// Determine whether it on lost or labor mode and prepare accordingly
		if (NameIndex < TMW_MAX_LOST_NAMES){
			onLost = true;
			mPrayersTitle.setText(PrayLostTopics[PrayLostIndex], TextView.BufferType.SPANNABLE);
		}
		else{
			onLost = false;
			mPrayersTitle.setText(PrayLaborerTopics[PrayLaborerIndex], TextView.BufferType.SPANNABLE);
		}
		
		
		// Refreshes the name button label, then the prayer text for the restored position.
		updatePrayersButtonNames(NameIndex,CurrentList);
		changeName();
	}
	
	@Override
    public void onPause() {  
        super.onPause();
        // Passes every counter and the FirstTime flag to the activity, which can feed them to
        // newInstance so progress carries over to a new fragment.
        pListener.OnPrayerGuidesPaused(PrayLostIndex, PrayLaborerIndex, NameIndex, CurrentList, lost1Progress, lost2Progress, lost3Progress, laborer1Progress, laborer2Progress, laborer3Progress, FirstTime, curTextSize, showTextSizeAdjusters);
    }
	
    @Override  
    public void onDestroyView()
    {  
		// Releases the cursors from the activity's management. They stay open until onDestroy
		// closes them.
		for (int i=0; i<TMW_MAX_LISTS; i++)
			getActivity().stopManagingCursor(singleTMWListCursor.get(i));
        super.onDestroyView();  
    }  
    
    @Override  
    public void onDestroy()  
    {  
		// The adapter, cursors and cursor list are released last, after onDestroyView has stopped
		// the cursor management.
		mDbHelper.close();
		mDbHelper = null;
		
		// Each cursor is closed and the list dropped, so no handler may read the lists after this
		// point.
		for (Cursor c : singleTMWListCursor)
			c.close();
		singleTMWListCursor.clear();
		singleTMWListCursor = null;
        super.onDestroy();  
    }  
    
    // Container Activity must implement this interface
    public interface OnPrayerGuidesPausedListener{
        /**
         * The parameters follow the order of newInstance's parameters after sectionNumber, so the
         * activity can pass them straight back.
         */
        public void OnPrayerGuidesPaused(int PrayLostIndex, int PrayLaborerIndex, int NameIndex, int CurrentList, int lost1Progress, int lost2Progress, int lost3Progress, int laborer1Progress, int laborer2Progress, int laborer3Progress, int FirstTime, float curTextSize, boolean showTextSizeAdjusters);
    }
    
	/**
	 * updatePrayersButtonNames is the function that updates the text
	 * of the next name button
	 */
	public void updatePrayersButtonNames(int nIndex, int cList){
		// A Formatter built with no destination writes into its own StringBuilder, which out()
		// returns. Clearing it leaves only this call's text.
		Formatter iFormat = new Formatter();

		// Example: cList 0 with slot 4 reads as the lost label with (1-5). cList 1 with slot 12
		// reads as the laborer label with (2-3), since 12 % 10 + 1 is 3.
		if (nIndex < TMW_MAX_LOST_NAMES){
			StringBuilder aTemp = (StringBuilder)iFormat.out();
			aTemp.delete(0, aTemp.length());
			iFormat.format(getString(R.string.tmw_next_lost)+" (%d-%d)",cList+1,nIndex+1);
			buttonName1.setText(iFormat.toString());
		}
		else{
			StringBuilder aTemp = (StringBuilder)iFormat.out();
			aTemp.delete(0, aTemp.length());
			iFormat.format(getString(R.string.tmw_next_laborer)+" (%d-%d)",cList+1,(nIndex % TMW_MAX_LOST_NAMES)+1);
			buttonName1.setText(iFormat.toString());
		}
	}    

	// declare anonymous class
	private View.OnClickListener mPrayListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v) {
			// Stays true until the name search finds a filled slot.
			boolean iLook = true;
			switch(v.getId()) {
			case R.id.nextprayer:

				if(onLost){
					// Cycles through the three topics, 0 to 1 to 2 and back to 0. TMW_MAX_PRAYERS
					// must match the case count in changeName. A topic index outside 0-2 would
					// leave prayer null there.
					PrayLostIndex = (PrayLostIndex+1)%TMW_MAX_PRAYERS;
					mPrayersTitle.setText(PrayLostTopics[PrayLostIndex], TextView.BufferType.SPANNABLE);
				}
				else{
					PrayLaborerIndex = (PrayLaborerIndex+1)%TMW_MAX_PRAYERS;
					mPrayersTitle.setText(PrayLaborerTopics[PrayLaborerIndex], TextView.BufferType.SPANNABLE);
				}
				changeName();
				
				break;
			case R.id.nextname:
				// Requeries first so that names edited since the last read are seen.
				Cursor myCursor = singleTMWListCursor.get(CurrentList);
				myCursor.requery();
				// jList counts wraps from slot 14 to slot 0, and each wrap moves to the next list.
				// The loop stops at the first non-blank name or after the fifth wrap, so every
				// list gets tried. Example: CurrentList 0 and NameIndex 14 move to list 1, slot 0.
				for(int jList=0;jList<=TMW_MAX_LISTS && iLook; ){
					NameIndex=(NameIndex+1)%TMW_MAX_NAMES;
				    if (NameIndex == 0){
				    	CurrentList=(CurrentList+1)%TMW_MAX_LISTS;
				    	jList++;
				    	myCursor = singleTMWListCursor.get(CurrentList);
						myCursor.requery();
				    }
					// Column 1 of the list cursor is read as the person's name.
					myCursor.moveToPosition(NameIndex);
					// blank entries count as empty, so trim before checking
					String lString=myCursor.getString(1).trim();
					if(lString.length()>0)iLook=false;
				}				
				// The slot found decides the mode, so walking past slot 9 switches to laborer
				// prayers.
				if (NameIndex < TMW_MAX_LOST_NAMES){
					onLost = true;
					mPrayersTitle.setText(PrayLostTopics[PrayLostIndex], TextView.BufferType.SPANNABLE);
				}
				else{
					onLost = false;
					mPrayersTitle.setText(PrayLaborerTopics[PrayLaborerIndex], TextView.BufferType.SPANNABLE);
				}
				
				updatePrayersButtonNames(NameIndex,CurrentList);
				changeName();
				
				break;
			case R.id.walk:
				// Only the progress counter of the shown topic moves, and it wraps to 0 after the
				// last text. For example, with four texts, 3 becomes 0.
				if(onLost){
					switch(PrayLostIndex){
					case 0:
						lost1Progress=(lost1Progress+1)%PrayLost1Texts.length;
						break;
					case 1:
						lost2Progress=(lost2Progress+1)%PrayLost2Texts.length;
						break;
					case 2:
						lost3Progress=(lost3Progress+1)%PrayLost3Texts.length;
					}
				}
				else{
					switch(PrayLaborerIndex){
					case 0:
						laborer1Progress=(laborer1Progress+1)%PrayLaborer1Texts.length;
						break;
					case 1:
						laborer2Progress=(laborer2Progress+1)%PrayLaborer2Texts.length;
						break;
					case 2:
						laborer3Progress=(laborer3Progress+1)%PrayLaborer3Texts.length;
					}
				}
				
				changeName();
				break;
			case R.id.size_up:
				// Sizes step by one sp and stop at 22. A larger starting size can only be lowered.
				if(curTextSize<22){
					curTextSize = curTextSize +1;
					mPrayers.setTextSize(curTextSize);
					mPrayersTitle.setTextSize(curTextSize);
				}
				break;
			case R.id.size_down:
				// The lower limit is 14. Both views change together, so the title and the text
				// keep the same size.
				if(curTextSize>14){
					curTextSize = curTextSize -1;
					mPrayers.setTextSize(curTextSize);
					mPrayersTitle.setTextSize(curTextSize);
				}
				break;
			}
		}
	};

	// declare anonymous class
	private View.OnLongClickListener mPrayLongListener = new View.OnLongClickListener()
	{
		@Override
		public boolean onLongClick(View v) {
			// Returning true marks the long click as consumed for the two buttons handled here.
			boolean rValue = false;

			switch(v.getId()) {
			case R.id.nextname:
				// switch between the lost and the laborer names
				if (NameIndex < TMW_MAX_LOST_NAMES)
					NameIndex = TMW_MAX_LOST_NAMES;
				else
					NameIndex = 0;

				// blank entries count as empty, so trim before checking
				
				// start from what ever we have
				Cursor myCursor = singleTMWListCursor.get(CurrentList);
				// Only the current list is searched here; unlike a short click, this never changes
				// CurrentList.
				myCursor.requery();
				myCursor.moveToPosition(NameIndex);
				String lString=myCursor.getString(1).trim();
				// if empty, search onward for the next filled name
				if (lString.length() == 0){
					boolean iLook = true;
					// store start position
					int temp = NameIndex;
					// increment to keep within the range of tmw_max_names
					NameIndex=(NameIndex+1)%TMW_MAX_NAMES;
					// Scans forward with wrap-around over the 15 slots. If every slot is blank it
					// stops back at the start slot and leaves NameIndex there. Example: starting
					// at 10 with slots 10 to 14 blank and slot 0 filled ends at 0, so lost mode is
					// shown even though laborer was asked for.
					while (iLook){
						
						// return to start position when nothing found
						if (temp == NameIndex)
							break;
						
						myCursor.moveToPosition(NameIndex);
						if(myCursor.getString(1).trim().length()>0)
							iLook=false;
						else
							NameIndex=(NameIndex+1)%TMW_MAX_NAMES;
					}						
				}
				
				if (NameIndex < TMW_MAX_LOST_NAMES){
					onLost = true;
					mPrayersTitle.setText(PrayLostTopics[PrayLostIndex], TextView.BufferType.SPANNABLE);
				}
				else{
					onLost = false;
					mPrayersTitle.setText(PrayLaborerTopics[PrayLaborerIndex], TextView.BufferType.SPANNABLE);
				}
				
				updatePrayersButtonNames(NameIndex,CurrentList);
				changeName();
				rValue = true;
				break;
			case R.id.walk:
				// reset progress of the current prayer
				if(onLost){
					// A long press sets the shown topic's progress back to its first text.
					switch(PrayLostIndex){
					case 0:
						lost1Progress = 0;
						break;
					case 1:
						lost2Progress = 0;
						break;
					case 2:
						lost3Progress = 0;
					}
				}
				else{
					switch(PrayLaborerIndex){
					case 0:
						laborer1Progress = 0;
						break;
					case 1:
						laborer2Progress = 0;
						break;
					case 2:
						laborer3Progress = 0;
					}
				}
				changeName();
				rValue = true;
				break;
				
			default:
				break;
			}
			return rValue;
		}
	};

	
	/**
	 * Builds the shown text from the current mode's topic index and progress, then puts the
	 * current slot's name into it if that name is not blank.
	 */
	private void changeName(){
		// pick the prayer text for the current topic and progress

		String prayer = null;
		if(onLost) {
		    switch (PrayLostIndex) {
		    case 0:
		    	prayer = PrayLost1Texts[lost1Progress];
		        break;
		    case 1:
		    	prayer = PrayLost2Texts[lost2Progress];
		        break;
		    case 2:
		    	prayer = PrayLost3Texts[lost3Progress];
		    }
		}
		else{
		    switch (PrayLaborerIndex) {
		    case 0:
		    	prayer = PrayLaborer1Texts[laborer1Progress];
		        break;
		    case 1:
		    	prayer = PrayLaborer2Texts[laborer2Progress];
		        break;
		    case 2:
		    	prayer = PrayLaborer3Texts[laborer3Progress];
		    }
		}

		// blank entries count as empty, so trim the name before checking
		Cursor myCursor = singleTMWListCursor.get(CurrentList);
		// get cursor to refresh data
		myCursor.requery();
		myCursor.moveToPosition(NameIndex);
		String nString = myCursor.getString(1).trim();
        if(nString.length()> 0){
        	String pString = getString(R.string.tmw_replace_keyname);
    		// tmw_replace_keyname is used as a regular expression, and quoteReplacement keeps any
    		// $ or \ in the name literal. For example, the name Sam appears as [Sam] at each
    		// match.
    		String newString = prayer.replaceAll(pString, Matcher.quoteReplacement("["+nString+"]"));
    		mPrayers.setText(newString);
        }
        else{
    		// no name, show the prayer text as is
    		if(onLost) {
    		    switch (PrayLostIndex) {
    		    case 0:
    		    	mPrayers.setText(PrayLost1Texts[lost1Progress]);
    		        break;
    		    case 1:
    		    	mPrayers.setText(PrayLost2Texts[lost2Progress]);
    		        break;
    		    case 2:
    		    	mPrayers.setText(PrayLost3Texts[lost3Progress]);
    		    }
    		}
    		else{
    		    switch (PrayLaborerIndex) {
    		    case 0:
    		    	mPrayers.setText(PrayLaborer1Texts[laborer1Progress]);
    		        break;
    		    case 1:
    		    	mPrayers.setText(PrayLaborer2Texts[laborer2Progress]);
    		        break;
    		    case 2:
    		    	mPrayers.setText(PrayLaborer3Texts[laborer3Progress]);
    		    }
    		}
		}
    }
	
	/**
	 * Looks the controls up through the activity, so it needs this fragment's view to be attached.
	 */
	public void updateOptionChanges(boolean showTSize) {
		showTextSizeAdjusters = showTSize;
		if(showTextSizeAdjusters)
			getActivity().findViewById(R.id.textsize_controls).setVisibility(View.VISIBLE);
		else
			getActivity().findViewById(R.id.textsize_controls).setVisibility(View.INVISIBLE);
	}

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState){
    	// The keys match those read in onCreate's saved-state branch, including onLost, which the
    	// arguments do not carry.
    	savedInstanceState.putInt("section_number", sectionNumber);
    	savedInstanceState.putInt("PrayLostIndex", PrayLostIndex);
    	savedInstanceState.putInt("PrayLaborerIndex", PrayLaborerIndex);
    	savedInstanceState.putInt("NameIndex", NameIndex);
    	savedInstanceState.putInt("CurrentList", CurrentList);
    	savedInstanceState.putInt("lost1Progress", lost1Progress);
    	savedInstanceState.putInt("lost2Progress", lost2Progress);
    	savedInstanceState.putInt("lost3Progress", lost3Progress);
    	savedInstanceState.putInt("laborer1Progress", laborer1Progress);
    	savedInstanceState.putInt("laborer2Progress", laborer2Progress);
    	savedInstanceState.putInt("laborer3Progress", laborer3Progress);
    	savedInstanceState.putInt("FirstTime", FirstTime);
    	savedInstanceState.putBoolean("onLost", onLost);
    	savedInstanceState.putFloat("curTextSize", curTextSize);
    	savedInstanceState.putBoolean("showTextSizeAdjusters", showTextSizeAdjusters);
	    super.onSaveInstanceState(savedInstanceState);   
	}

}
