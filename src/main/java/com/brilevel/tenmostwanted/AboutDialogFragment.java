/*
 * Builds the About alert from the package's versionName, placed into the about text resource. Its
 * one button has no listener, so pressing it only dismisses the dialog.
 */
package com.brilevel.tenmostwanted;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Shows the app's name, version and a short about text, with one button that closes it.
 */
public class AboutDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String version;
        try {
            version = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package cannot be found, the version is left blank in the message and the
            // dialog still opens.
            version = "";
        }
        return new AlertDialog.Builder(getActivity())
                .setIcon(R.drawable.ic_launcher)
                .setTitle(R.string.app_name)
                .setMessage(getString(R.string.tmw_about_text, version))
                .setPositiveButton(R.string.tmw_ok, null)
                .create();
    }
}
