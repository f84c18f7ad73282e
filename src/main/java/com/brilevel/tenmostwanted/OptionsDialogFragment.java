package com.brilevel.tenmostwanted;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

/**
 * Dialog for renaming the four most wanted lists and choosing whether the text size adjusters are
 * shown; the result goes to the hosting activity.
 */
public class OptionsDialogFragment extends DialogFragment {


    public interface OptionsDialogListener {
       public void updateOptionsDialogResult(String list1, String list2, String list3, String list4, boolean showAdj);
       // inputs:  the four revised list names and whether the text size
       // adjusters should be shown
    }

    // name of current most wanted lists
    String list1Name, list2Name, list3Name, list4Name;
    // boolean indicating whether the text size adjusters are shown
    boolean showTextSizeAdjusters;
    // interface to update main activity dialog result
    OptionsDialogListener mListener;
    // EditText fields to input revised most wanted lists names
    EditText myList1, myList2, myList3, myList4;
    CheckBox myCheck1;

    @Override
    public void onAttach(Activity activity) {
    	super.onAttach(activity);
    	try {
    		// The host activity must implement OptionsDialogListener; otherwise attaching fails at
    		// once instead of at Save.
    		mListener = (OptionsDialogListener) activity;
    	} catch (ClassCastException e) {
    		throw new ClassCastException(activity.toString()
    				+ " must implement OptionsDialogListener");
    	}
    }

    /**
     * Use this factory rather than the constructor so the values survive fragment recreation
     * through the arguments bundle.
     */
    public static OptionsDialogFragment newInstance(String name1, String name2, String name3, String name4, boolean showTextSizeAdjusters) {
       OptionsDialogFragment frag = new OptionsDialogFragment();
       Bundle args = new Bundle();
       args.putString("name1", name1);
       args.putString("name2", name2);
       args.putString("name3", name3);
       args.putString("name4", name4);
       args.putBoolean("showTextSizeAdjusters", showTextSizeAdjusters);
       frag.setArguments(args);
       return frag;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
       // get current most wanted lists names from bundle or saved instance state
       if (savedInstanceState != null) {
    	   // After recreation the saved state is used, not the arguments, so the values shown are
    	   // the last values kept in this instance.
    	   list1Name = savedInstanceState.getString("list1Name");
    	   list2Name = savedInstanceState.getString("list2Name");
    	   list3Name = savedInstanceState.getString("list3Name");
    	   list4Name = savedInstanceState.getString("list4Name");
    	   showTextSizeAdjusters = savedInstanceState.getBoolean("showTextSizeAdjusters");
       } else {
    	   list1Name = getArguments().getString("name1");
    	   list2Name = getArguments().getString("name2");
    	   list3Name = getArguments().getString("name3");
    	   list4Name = getArguments().getString("name4");
    	   showTextSizeAdjusters = getArguments().getBoolean("showTextSizeAdjusters");
       }
       
       // The layout is inflated without a parent because AlertDialog adds the view itself through
       // setView.
       LayoutInflater li = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
       View v = li.inflate(R.layout.fragment_options_dialog, null);
       myList1 = (EditText)v.findViewById(R.id.editText1);
       myList2 = (EditText)v.findViewById(R.id.editText2);
       myList3 = (EditText)v.findViewById(R.id.editText3);
       myList4 = (EditText)v.findViewById(R.id.editText4);
       myCheck1 = (CheckBox)v.findViewById(R.id.showSizeButtons);
       
       myList1.setText(list1Name);
       myList2.setText(list2Name);
       myList3.setText(list3Name);
       myList4.setText(list4Name);
       // initial setting of text size adjuster visibility option
       myCheck1.setChecked(showTextSizeAdjusters);

       // Save copies the field text back into the stored names before reporting them, so saved
       // state later holds the confirmed values.
       return new AlertDialog.Builder(getActivity(), AlertDialog.THEME_TRADITIONAL)
       .setIcon(R.drawable.ic_action_settings)
       .setTitle(R.string.title_section5)
       .setView(v)
       .setPositiveButton(getString(R.string.tmw_positive_button_save),
             new DialogInterface.OnClickListener() {
    	   public void onClick(DialogInterface dialog, int which) {
    		  // set new name to the string returned in the EditText widget
    		  list1Name = myList1.getText().toString();
    		  list2Name = myList2.getText().toString();
    		  list3Name = myList3.getText().toString();
    		  list4Name = myList4.getText().toString();
    		  showTextSizeAdjusters = myCheck1.isChecked();
    	      // pass the revised titles back to the listener
    	      mListener.updateOptionsDialogResult(list1Name,  list2Name, list3Name, list4Name, showTextSizeAdjusters);
    	      dismiss();
       }}
       )
       .setNegativeButton(getString(R.string.tmw_negative_button_cancel),
          new DialogInterface.OnClickListener() {
    	   public void onClick(DialogInterface dialog, int whichButton) {
    		   // if the user hits cancel then dismiss the dialog without changing the titles
    		   dismiss();
          }})
          .create();
    }

    /**
     * Stores the names last loaded or saved, not text still being edited, so after rotation the
     * fields show those values again and unsaved edits are lost.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
    	// save the old list titles in case of cancel or rotation after initial generation
    	savedInstanceState.putString("list1Name", list1Name);
    	savedInstanceState.putString("list2Name", list2Name);
    	savedInstanceState.putString("list3Name", list3Name);
    	savedInstanceState.putString("list4Name", list4Name);
    	savedInstanceState.putBoolean("showTextSizeAdjusters", showTextSizeAdjusters);
   	   
    	super.onSaveInstanceState(savedInstanceState);
    }
    
}
