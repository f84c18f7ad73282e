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
import android.widget.RadioButton;
import android.widget.TimePicker;

/**
 * Dialog for editing the daily reminder; the host activity must implement ReminderDialogListener
 * or attaching fails with a ClassCastException.
 */
public class ReminderDialogFragment extends DialogFragment
{
	boolean enableReminder, onceDay, twiceDay;
	int notifyHour, notifyMinute;
	TimePicker myTP;
	CheckBox myCB;
	RadioButton myRB1, myRB2;

	public interface ReminderDialogListener
	{
		void updateReminderDialogResult(boolean enables, int hours, int minutes,
				boolean onceDay, boolean twiceDay);
	}

	ReminderDialogListener mListener;

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		// This makes sure that the container activity has implemented
		// the callback interface. If not, it throws an exception
		try
		{
			mListener = (ReminderDialogListener) activity;
		}
		catch (ClassCastException e)
		{
			throw new ClassCastException(activity.toString()
					+ " must implement ReminderDialogListener");
		}
	}

	/**
	 * Use this instead of the constructor so the values live in the arguments Bundle, which
	 * survives an orientation change; fields set directly would be lost.
	 */
	public static ReminderDialogFragment newInstance(boolean enables, int hours,
			int minutes, boolean onceDay, boolean twiceDay)
	{
		ReminderDialogFragment r = new ReminderDialogFragment();
		// this forces the arguments to persist, so we don't lose them if the fragment is restarted.
		Bundle args = new Bundle();
		args.putBoolean("enable", enables);
		args.putInt("hour", hours);
		args.putInt("minute", minutes);
		args.putBoolean("once", onceDay);
		args.putBoolean("twice", twiceDay);
		r.setArguments(args);
		return r;
	}

	/** The system calls this only when creating the layout in a dialog. */
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		// Missing keys read as false or 0, so a fragment built without newInstance opens with the
		// reminder off at hour 0, minute 0.
		boolean enable = getArguments().getBoolean("enable");
		int hour = getArguments().getInt("hour");
		int minute = getArguments().getInt("minute");
		boolean once = getArguments().getBoolean("once");
		boolean twice = getArguments().getBoolean("twice");
		// NOTE need to use newInstance and also the arguments or they don't refresh
		// in an orientation chnage.

		// Inflate and set the layout for the dialog,
		// passing in our parent/container as null.
		LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		View view = vi.inflate(R.layout.fragment_reminder_dialog, null);

		myTP = (TimePicker) view.findViewById(R.id.notifytime);
		myCB = (CheckBox) view.findViewById(R.id.notifyon);
		myRB1 = (RadioButton) view.findViewById(R.id.option1);
		myRB2 = (RadioButton) view.findViewById(R.id.option2);
		myCB.setChecked(enable);
		myTP.setCurrentHour(hour);
		myTP.setCurrentMinute(minute);
		myRB1.setChecked(once);
		myRB2.setChecked(twice);

		// the negative button just dismisses the dialog
		// getActivity() returns the calling activity passing it to the builder
		return new AlertDialog.Builder(getActivity(), AlertDialog.THEME_TRADITIONAL)
				.setIcon(R.drawable.ic_action_alarms)
				.setTitle(R.string.title_section4)
				.setView(view)
				.setPositiveButton(getString(R.string.tmw_positive_button_save),
						new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog,
									int whichButton)
							{
								// Values are read from the widgets only on save, so the listener
								// always gets what the user sees, not the starting arguments.
								enableReminder = myCB.isChecked();
								notifyHour = myTP.getCurrentHour();
								notifyMinute = myTP.getCurrentMinute();
								onceDay = myRB1.isChecked();
								twiceDay = myRB2.isChecked();
								// mListener is set in onAttach; the click can only happen while
								// the fragment is attached.
								mListener
										.updateReminderDialogResult(enableReminder, notifyHour,
												notifyMinute, onceDay, twiceDay);
								dismiss();
							}
						})
				.setNegativeButton(getString(R.string.tmw_negative_button_cancel),
						new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								// nothing changes, so just dismiss
								dismiss();
							}
						})
				.create();

	}
}
