package com.brilevel.tenmostwanted;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;

/**
 * Fragment showing four prayer lists of 15 names each.
 * The names and their dates are kept in the TMW database, one list per entry.
 */

public class PrayerListsFragment extends Fragment {
    private int sectionNumber;
    private int CurrentList = 0;
    private int FirstTime = 0;
    private String list1Name;
    private String list2Name;
    private String list3Name;
    private String list4Name;
    private static final int TMW_MAX_NAMES = 15;
    private static final int TMW_MAX_LISTS = 4;
    private ArrayList<EditText> listNameEntry;
    private Button buttonNextList1;
    private static final int PICK_CONTACT = 1010;
    private static Uri CONTENT_URI = null;
    private int emptyNameSel;
    private TMWDbAdapter mDbHelper;
    
    // Implemented by the container activity, which is told the current list state when this fragment pauses
    public interface OnPrayerListsPausedListener {
        public void OnPrayerListsPaused(int cListNumber, String cList1Name,String cList2Name,
        									String cList3Name, String cList4Name, int fTimeSave);
    }
    private OnPrayerListsPausedListener pListener;
    // This Associates a Listener to a container activity
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The container activity must implement OnPrayerListsPausedListener, or attaching fails
        // with the message below.
        try {
        	pListener = (OnPrayerListsPausedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnPrayerListsPausedListener");
        }
       	((MainActivity) activity).onSectionAttached(getArguments().getInt("section_number"));
    }
    

    /**
     * Returns a new instance of this fragment for the given section number,
     * In this case, it sets the 4 prayer list names for this fragment instance
     * 		as well as other data.
     */

    public static PrayerListsFragment newInstance(int sectionNumber, int cList, String l1Name,
    														String l2Name,String l3Name, 
    														String l4Name, int fTime) {
        PrayerListsFragment fragment = new PrayerListsFragment();
        // These keys are read back in onCreate when there is no saved state.
        Bundle args = new Bundle();
        args.putInt("section_number", sectionNumber);
        args.putInt("CurrentList", cList);
        args.putString("list1Name", l1Name);
        args.putString("list2Name", l2Name);
        args.putString("list3Name", l3Name);
        args.putString("list4Name", l4Name);
        args.putInt("FirstTime",fTime);
        fragment.setArguments(args);
        return fragment;
    }

	private ArrayList<Cursor> singleTMWListCursor;
    
    static {
        // Reads Contacts.CONTENT_URI by reflection. Any failure is swallowed, leaving CONTENT_URI
        // null for the pick and view intents.
        try {
            Class<?> klass = Class.forName("android.provider.ContactsContract$Contacts");
            CONTENT_URI = (Uri) klass.getField("CONTENT_URI").get(klass);
        } catch (Throwable t) {
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    	// restore the last names
        if (savedInstanceState != null) {
        	CurrentList = savedInstanceState.getInt("CurrentList");
        	FirstTime = savedInstanceState.getInt("FirstTime");
        	list1Name = savedInstanceState.getString("list1Name");
        	list2Name = savedInstanceState.getString("list2Name");
        	list3Name = savedInstanceState.getString("list3Name");
        	list4Name = savedInstanceState.getString("list4Name");            	
        	sectionNumber = savedInstanceState.getInt("section_number");
        } else {
        	// nothing saved yet, so take the values from the arguments
	    	list1Name = getArguments().getString("list1Name");
	    	list2Name = getArguments().getString("list2Name");
	    	list3Name = getArguments().getString("list3Name");
	    	list4Name = getArguments().getString("list4Name");
	    	CurrentList = getArguments().getInt("CurrentList");
	    	FirstTime = getArguments().getInt("FirstTime");

       } 
        
        // We dole out from 0 to 3 only
    	mDbHelper = new TMWDbAdapter(getActivity());
    	try {
			// An SQLException here is swallowed, and the fetches below go ahead anyway.
			mDbHelper.open(false);
		} catch (SQLException e) {
		}
    	singleTMWListCursor = new ArrayList<Cursor>(TMW_MAX_LISTS);
        // FirstTime equals TMW_MAX_LISTS once the four lists have been created. Any other value,
        // including the default 0, creates lists 0 to 3 again. The value travels through the saved
        // state and the pause listener so this happens only once.
        if (FirstTime != TMW_MAX_LISTS) {
        	for (int k=0; k<TMW_MAX_LISTS; k++) {
        		mDbHelper.createTMWList(k);
        	}
        	// Set here so it reaches onSaveInstanceState and OnPrayerListsPaused.
        	FirstTime = TMW_MAX_LISTS;
        }
          
        // Have one cursor for the life of each list
        for (int i=0; i<TMW_MAX_LISTS; i++) {
            // Cursor i belongs to list i, so CurrentList (0 to 3) indexes this array directly.
            singleTMWListCursor.add(i, mDbHelper.fetchSingleTMWList(i));

        }
        // Build the list of EditText names
        listNameEntry = new ArrayList<EditText>(TMW_MAX_NAMES);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView;
        for (int i=0; i<TMW_MAX_LISTS; i++) {
        	// Started here and stopped in onDestroyView, so every view creation is paired with
        	// exactly one stop.
        	getActivity().startManagingCursor(singleTMWListCursor.get(i));
        }
        rootView = inflater.inflate(R.layout.fragment_prayer_lists, container, false);
         
        buttonNextList1 = (Button) rootView.findViewById(R.id.nextlist);
    	// The same listener also handles other ids, but only nextlist does anything.
    	buttonNextList1.setOnClickListener(mListListener);
        
    	// Set up all the buttons in the fragment
        // First a single OnClickListener
        ImageButton contactButton1;
        contactButton1 = (ImageButton) rootView.findViewById(R.id.contact1);
        // Tapping a contact button with an empty field picks a contact. With a name in the field
        // it opens the matching contact. A long press shows the row's date.
        contactButton1.setOnClickListener(mListener);
        // For the same button, add an OnLongClickListener
        contactButton1.setOnLongClickListener(mLongListener);
        
        ImageButton contactButton2;
        contactButton2 = (ImageButton) rootView.findViewById(R.id.contact2);
        contactButton2.setOnClickListener(mListener);
        
        contactButton2.setOnLongClickListener(mLongListener);
        
        ImageButton contactButton3;
        contactButton3 = (ImageButton) rootView.findViewById(R.id.contact3);
        contactButton3.setOnClickListener(mListener);
        contactButton3.setOnLongClickListener(mLongListener);

        ImageButton contactButton4;
        contactButton4 = (ImageButton) rootView.findViewById(R.id.contact4);
        contactButton4.setOnClickListener(mListener); 
        contactButton4.setOnLongClickListener(mLongListener);

        ImageButton contactButton5;
        contactButton5 = (ImageButton) rootView.findViewById(R.id.contact5);
        contactButton5.setOnClickListener(mListener); 
        contactButton5.setOnLongClickListener(mLongListener);
        
        ImageButton contactButton6;
        contactButton6 = (ImageButton) rootView.findViewById(R.id.contact6);
        contactButton6.setOnClickListener(mListener);
        contactButton6.setOnLongClickListener(mLongListener);

        ImageButton contactButton7;
        contactButton7 = (ImageButton) rootView.findViewById(R.id.contact7);
        contactButton7.setOnClickListener(mListener);
        contactButton7.setOnLongClickListener(mLongListener);

        ImageButton contactButton8;
        contactButton8 = (ImageButton) rootView.findViewById(R.id.contact8);
        contactButton8.setOnClickListener(mListener); 
        contactButton8.setOnLongClickListener(mLongListener);

        ImageButton contactButton9;
        contactButton9 = (ImageButton) rootView.findViewById(R.id.contact9);
        contactButton9.setOnClickListener(mListener); 
        contactButton9.setOnLongClickListener(mLongListener);
        
        ImageButton contactButton10;
        contactButton10 = (ImageButton) rootView.findViewById(R.id.contact10);
        contactButton10.setOnClickListener(mListener);
        contactButton10.setOnLongClickListener(mLongListener);

        ImageButton contactButton11;
        contactButton11 = (ImageButton) rootView.findViewById(R.id.contact11);
        contactButton11.setOnClickListener(mListener);
        contactButton11.setOnLongClickListener(mLongListener);

        ImageButton contactButton12;
        contactButton12 = (ImageButton) rootView.findViewById(R.id.contact12);
        contactButton12.setOnClickListener(mListener); 
        contactButton12.setOnLongClickListener(mLongListener);

        ImageButton contactButton13;
        contactButton13 = (ImageButton) rootView.findViewById(R.id.contact13);
        contactButton13.setOnClickListener(mListener); 
        contactButton13.setOnLongClickListener(mLongListener);

        ImageButton contactButton14;
        contactButton14 = (ImageButton) rootView.findViewById(R.id.contact14);
        contactButton14.setOnClickListener(mListener); 
        contactButton14.setOnLongClickListener(mLongListener);

        ImageButton contactButton15;
        contactButton15 = (ImageButton) rootView.findViewById(R.id.contact15);
        contactButton15.setOnClickListener(mListener); 
        contactButton15.setOnLongClickListener(mLongListener);
        
        // There are a total of 15 ImageButtons and 15 EditText fields
        // These are arranged as a linear, 15 indexes long, 0 to 14
        
        listNameEntry.add(0, (EditText) rootView.findViewById(R.id.name1));
        listNameEntry.add(1, (EditText) rootView.findViewById(R.id.name2));
        listNameEntry.add(2, (EditText) rootView.findViewById(R.id.name3));
        listNameEntry.add(3, (EditText) rootView.findViewById(R.id.name4));
        listNameEntry.add(4, (EditText) rootView.findViewById(R.id.name5));
        listNameEntry.add(5, (EditText) rootView.findViewById(R.id.name6));
        listNameEntry.add(6, (EditText) rootView.findViewById(R.id.name7));
        listNameEntry.add(7, (EditText) rootView.findViewById(R.id.name8));
        listNameEntry.add(8, (EditText) rootView.findViewById(R.id.name9));
        listNameEntry.add(9, (EditText) rootView.findViewById(R.id.name10));
        listNameEntry.add(10, (EditText) rootView.findViewById(R.id.name11));
        listNameEntry.add(11, (EditText) rootView.findViewById(R.id.name12));
        listNameEntry.add(12, (EditText) rootView.findViewById(R.id.name13));
        listNameEntry.add(13, (EditText) rootView.findViewById(R.id.name14));
        listNameEntry.add(14, (EditText) rootView.findViewById(R.id.name15));
        
        // Add a TextChangedListener to each of the 15 name fields
        
        listNameEntry.get(0).addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				// do nothing
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// do nothing
				
			}

			@Override
			public void onTextChanged(CharSequence sName, int start, int before, int count) {
				// Each field passes its own fixed index, 0 to 14, to updateName.
				updateName(0, sName);				
			}       	
		});
        
        listNameEntry.get(1).addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				// do nothing
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// do nothing
				
			}

			@Override
			public void onTextChanged(CharSequence sName, int start, int before, int count) {
				updateName(1, sName);				
			}       	
		});
        
        listNameEntry.get(2).addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				// do nothing
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// do nothing
				
			}

			@Override
			public void onTextChanged(CharSequence sName, int start, int before, int count) {
				updateName(2, sName);				
			}       	
		});
        
        listNameEntry.get(3).addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				// do nothing
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// do nothing
				
			}

			@Override
			public void onTextChanged(CharSequence sName, int start, int before, int count) {
				updateName(3, sName);				
			}       	
		});
        
        listNameEntry.get(4).addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				// do nothing
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// do nothing
				
			}

			@Override
			public void onTextChanged(CharSequence sName, int start, int before, int count) {
				updateName(4, sName);				
			}       	
		});
        
        listNameEntry.get(5).addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				// do nothing
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// do nothing
				
			}

			@Override
			public void onTextChanged(CharSequence sName, int start, int before, int count) {
				updateName(5, sName);				
			}       	
		});
       
        listNameEntry.get(6).addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				// do nothing
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// do nothing
				
			}

			@Override
			public void onTextChanged(CharSequence sName, int start, int before, int count) {
				updateName(6, sName);				
			}       	
		});
        
        listNameEntry.get(7).addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				// do nothing
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// do nothing
				
			}

			@Override
			public void onTextChanged(CharSequence sName, int start, int before, int count) {
				updateName(7, sName);				
			}       	
		});
        
        listNameEntry.get(8).addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				// do nothing
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// do nothing
				
			}

			@Override
			public void onTextChanged(CharSequence sName, int start, int before, int count) {
				updateName(8, sName);				
			}       	
		});
        
        listNameEntry.get(9).addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				// do nothing
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// do nothing
				
			}

			@Override
			public void onTextChanged(CharSequence sName, int start, int before, int count) {
				updateName(9, sName);				
			}       	
		});
        
        listNameEntry.get(10).addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				// do nothing
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// do nothing
				
			}

			@Override
			public void onTextChanged(CharSequence sName, int start, int before, int count) {
				updateName(10, sName);				
			}       	
		});
        
        listNameEntry.get(11).addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				// do nothing
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// do nothing
				
			}

			@Override
			public void onTextChanged(CharSequence sName, int start, int before, int count) {
				updateName(11, sName);				
			}       	
		});
        
        listNameEntry.get(12).addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				// do nothing
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// do nothing
				
			}

			@Override
			public void onTextChanged(CharSequence sName, int start, int before, int count) {
				updateName(12, sName);				
			}       	
		});
        
        listNameEntry.get(13).addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				// do nothing
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// do nothing
				
			}

			@Override
			public void onTextChanged(CharSequence sName, int start, int before, int count) {
				updateName(13, sName);				
			}       	
		});
        
        listNameEntry.get(14).addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				// do nothing
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// do nothing
				
			}

			@Override
			public void onTextChanged(CharSequence sName, int start, int before, int count) {
				updateName(14, sName);				
			}       	
		});
        
        return rootView;
    }

    @Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
		// need to make sure buttons have current names
		updateListEntries();
		// need to make sure the next button has a current name
		updatePrayerListButtonNames();
	}
    
	@Override
    public void onResume() {
    	super.onResume();
     }
  
    @Override
    public void onPause() {
    	// When the fragment pauses, tell the container activity the current list,
    	//	the list names and FirstTime so they can be restored later.
    	pListener.OnPrayerListsPaused(CurrentList, list1Name, list2Name, list3Name, list4Name, FirstTime);  
       super.onPause();
    }

    @Override
    public void onDestroyView() {
        for (int i=0; i<TMW_MAX_LISTS; i++) {
        	// Stops the cursors started in onCreateView. The cursors themselves stay alive until
        	// onDestroy.
        	getActivity().stopManagingCursor(singleTMWListCursor.get(i));
        }
        super.onDestroyView();
    }
    

    
    @Override
    public void onDestroy() {
    	// Closes the adapter opened in onCreate. The cursors are closed and the cursor and field
    	// lists cleared after this point.
    	mDbHelper.close();
    	mDbHelper = null;
    	for (Cursor c : singleTMWListCursor)
    		c.close();
    	singleTMWListCursor.clear();
    	singleTMWListCursor = null;
    	listNameEntry.clear();
    	listNameEntry = null;
    	super.onDestroy();
    }
    
    private void updateListEntries() {
    	// Shows the 15 rows of the current list. Column 1 of each row is the name. The cursor is
    	// requeried first so that edits written through the adapter since the last load are
    	// visible.
    	Cursor myCursor = singleTMWListCursor.get(CurrentList);
    	
    	// Update the contents of the whole cursor
    	myCursor.requery();
    	// Move cursor to first entry
    	myCursor.moveToFirst();
    	
    	// Since there are 15 names in the single Prayer List, 
    	// loop 0 to 14 to set all name EditTexts of the visible screen
    	for (int i=0; i<TMW_MAX_NAMES; i++) {
    		// setText fires the field's TextWatcher, which calls updateName. Because the text
    		// equals the trimmed stored name, the compare there finds no change and nothing is
    		// written back. A blank slot is stored as a space, so trimming shows it empty.
    		listNameEntry.get(i).setText(myCursor.getString(1).trim());
    		myCursor.moveToNext();
    	}
    }
    // Refresh the next list button in case the current list or the list settings changed
	public void updatePrayerListButtonNames() {
    	// Create a formatter. and StringBuild for the Prayer List next list button
    	Formatter iFormat = new Formatter();
    	// A Formatter made with no arguments writes into a StringBuilder, so the cast holds.
    	StringBuilder bTemp = ((StringBuilder)iFormat.out());

    	// Clear the StringBuilder
    	bTemp.delete(0,bTemp.length());
        
        // Create the next Prayer List button
    	switch (CurrentList) {
			case 0:
				// The result looks like "(1) <list1Name> " followed by the next-list string. Any
				// '%' in that resource string would be read as a format code.
				iFormat.format("(1) %s " + getString(R.string.tmw_next_name), list1Name);	
				break;
			case 1:
				iFormat.format("(2) %s " + getString(R.string.tmw_next_name), list2Name);	
				break;
			case 2:
				iFormat.format("(3) %s " + getString(R.string.tmw_next_name), list3Name);	
				break;
			case 3:
				iFormat.format("(4) %s " + getString(R.string.tmw_next_name), list4Name);	
				break;
			// A CurrentList outside 0 to 3 leaves the button text empty.
			default:
				break;
		}

    	buttonNextList1.setText(iFormat.toString());
   }
                       
    private View.OnClickListener mListListener = new View.OnClickListener() {       
	    public void onClick(View v) {
	        switch(v.getId()) {
                case R.id.nextlist: 
                	// Rotate through the lists
                	CurrentList = (CurrentList + 1) % TMW_MAX_LISTS;
             	   
                	// Update the list of names
                	updateListEntries();
                	
                	// Update the list button name
                	updatePrayerListButtonNames();
                	break;
                        
                default: break;
            }
    	}
	};

	// When the option settings get changed on the Options screen, 
	// the Main Activity will pass this information onto the Fragments
		
	public void updateOptionChanges(String s1, String s2, String s3, String s4) {
		
		list1Name = s1;
		list2Name = s2;
		list3Name = s3;
		list4Name = s4;
    	
		updatePrayerListButtonNames();
	}
	
	public void updateName(int sItem, CharSequence sName) {
		// sItem is the 0 to 14 field position. The cursor is walked from the first row, so row
		// order must match field order.
		Cursor myCursor = singleTMWListCursor.get(CurrentList);
		// Requeried so the compare below sees what the last keystroke stored
		myCursor.requery();

		// Move cursor to first entry
    	myCursor.moveToFirst();
    	
    	// Move to the appropriate cursor 
    	for (int i=0; i<sItem; i++) {
    		myCursor.moveToNext();
    	}
		// Column 1 holds the name and column 4 the date. Both are trimmed so that whitespace alone
		// never counts as a change.
		String oldName = myCursor.getString(1).trim();
		String oldDate = myCursor.getString(4).trim();
		String newName = sName.toString().trim();
		// Only update when the name actually changed
		if (oldName.compareToIgnoreCase(newName) != 0) {
			// A field that has been emptied, or holds only spaces, clears the whole row through
			// the adapter.
			if (newName.length() == 0) {
				// The user has cleared the name field -- wipe it out
				mDbHelper.clearTWMListEntry(myCursor.getLong(0));					
			} else if (oldDate.length() == 0) {
				// The date field is now blank -- fill it with the current time
				Calendar rightNow = Calendar.getInstance();
				Date date = rightNow.getTime();
				mDbHelper.updateTMWListEntryName(myCursor.getLong(0),sName.toString(), date.toLocaleString());					
			} else {
				// This has to be one of the old names changed in place
				mDbHelper.updateTMWListEntryName(myCursor.getLong(0),sName.toString(), myCursor.getString(4));					
			}
		}
		
		
		
	}
	
	private View.OnClickListener mListener = new View.OnClickListener() {
		public void onClick(View v) {
			// Which name did we get?
			int indexSel = 0;
			switch (v.getId()) {
				case R.id.contact1: indexSel = 0;
					break;
				case R.id.contact2: indexSel = 1;
					break;
				case R.id.contact3: indexSel = 2;
					break;
				case R.id.contact4: indexSel = 3;
					break;
				case R.id.contact5: indexSel = 4;
					break;
				case R.id.contact6: indexSel = 5;
					break;
				case R.id.contact7: indexSel = 6;
					break;
				case R.id.contact8: indexSel = 7;
					break;
				case R.id.contact9: indexSel = 8;
					break;
				case R.id.contact10: indexSel = 9;
					break;
				case R.id.contact11: indexSel = 10;
					break;
				case R.id.contact12: indexSel = 11;
					break;
				case R.id.contact13: indexSel = 12;
					break;
				case R.id.contact14: indexSel = 13;
					break;
				case R.id.contact15: indexSel = 14;
					break;
				default: ;
			}
			
			// Grab the name
			String nString = listNameEntry.get(indexSel).getText().toString().trim();
			
			// If the name is empty, let the user pick a contact; otherwise show the matching contact
			if (nString.length() < 1) {
				// We show the user all of his people in his Contacts list
				// Save the field that the user wants to update if he 
				//	comes back from the list with a name
				emptyNameSel = indexSel;
				
				// Create the Intent for a Pick/Select
				Intent pickIntent = new Intent(Intent.ACTION_PICK, CONTENT_URI);
				// The result comes back through onActivityResult with PICK_CONTACT.
				startActivityForResult(pickIntent, PICK_CONTACT);
			} else {
				// Look up the contact by its exact display name
				String selection = "display_name=?";
				String[] selectionArgs = new String[]{nString};
				Cursor cur = getActivity().getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, selection, selectionArgs, null);
				if (cur.moveToFirst()) {
					Intent contactIntent = new Intent(Intent.ACTION_VIEW);
					
					// Contacts are addressed here by _ID appended to the content URI.
					int contactId = cur.getInt(cur.getColumnIndex(ContactsContract.Contacts._ID));
					Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, String.valueOf(contactId));
					
					contactIntent.setData(uri);
					startActivity(contactIntent);
					
				} else {
					// The name isn't in the list of contacts, so show them the whole list
					Intent contactIntent = new Intent(Intent.ACTION_VIEW, CONTENT_URI);		
				
					startActivity(contactIntent);
				}
				cur.close();

			}
		}
	};
	
	private View.OnLongClickListener mLongListener = new View.OnLongClickListener() {
		public boolean onLongClick(View v) {
			boolean rValue = false;
			// 99 marks "not one of the 15 contact buttons", since valid indexes are only 0 to 14.
			int indexSel = 99;
			switch (v.getId()) {
				case R.id.contact1: indexSel = 0;
					break;
				case R.id.contact2: indexSel = 1;
					break;
				case R.id.contact3: indexSel = 2;
					break;
				case R.id.contact4: indexSel = 3;
					break;
				case R.id.contact5: indexSel = 4;
					break;
				case R.id.contact6: indexSel = 5;
					break;
				case R.id.contact7: indexSel = 6;
					break;
				case R.id.contact8: indexSel = 7;
					break;
				case R.id.contact9: indexSel = 8;
					break;
				case R.id.contact10: indexSel = 9;
					break;
				case R.id.contact11: indexSel = 10;
					break;
				case R.id.contact12: indexSel = 11;
					break;
				case R.id.contact13: indexSel = 12;
					break;
				case R.id.contact14: indexSel = 13;
					break;
				case R.id.contact15: indexSel = 14;
					break;
				default: ;
			}
			// Now need to show the date and time when it was done
			if (indexSel < 99) {
				// Just to be sure, it was a name that was pressed.
				// Now we have a name, and need to show its date memo
				
				// Get current list
				Cursor myCursor = singleTMWListCursor.get(CurrentList);
				// Requeried so a name typed just now shows with its stored date
				myCursor.requery();

				// Position it at the first record
				myCursor.moveToFirst();
				
				// Seek to the correct entry for the name that was clicked, 1st  name is 0
				for (int j=0; j<indexSel; j++) {
					myCursor.moveToNext();
				}
				String cName = listNameEntry.get(indexSel).getText().toString().trim();
				// An empty field shows no toast, but the long press still counts as handled.
				if (cName.length() > 0) {
					String cDate = myCursor.getString(4);
					// Show the name with its date
					Toast.makeText(getActivity(), 
				               getString(R.string.tmw_toast_1) + " " +
				               cName + " " +
				               getString(R.string.tmw_toast_2) + " " +
				               cDate, Toast.LENGTH_LONG).show();
				}
				// Returning true consumes the long press, so the short-click listener does not
				// also fire.
				rValue = true;
			}
			return rValue;
		}
	};
	@Override
	public void onActivityResult(int reqCode, int resultCode, Intent data) {
		super.onActivityResult(reqCode, resultCode, data);
		
		switch (reqCode) {
			case (PICK_CONTACT):
				// A cancelled pick leaves the field empty.
				if (resultCode == Activity.RESULT_OK) {
					// Put the picked contact's name into the empty field
					Uri contactData = data.getData();
					// A managed query, so the activity handles this cursor's lifecycle.
					Cursor c =  getActivity().managedQuery(contactData, null, null, null, null);
					if (c.moveToFirst()) {
						String name = c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
						// setText triggers updateName for this field. That stores the name in the
						// current list and stamps a date if the row had none.
						listNameEntry.get(emptyNameSel).setText(name);
					}
				}
				break;
		}
		
	}
	// For persisting stuff when orientation changes, etc
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
	    // The keys must match those read in onCreate. sectionNumber is only set from saved state,
	    // not from the arguments.
	    savedInstanceState.putInt("section_number", sectionNumber);
	    savedInstanceState.putInt("CurrentList", CurrentList);
    	savedInstanceState.putString("list1Name", list1Name);
    	savedInstanceState.putString("list2Name", list2Name);
    	savedInstanceState.putString("list3Name", list3Name);
    	savedInstanceState.putString("list4Name", list4Name);
    	savedInstanceState.putInt("FirstTime", FirstTime);
	    // Always call the superclass so it can save the view hierarchy state
	    super.onSaveInstanceState(savedInstanceState);
	}
 }
