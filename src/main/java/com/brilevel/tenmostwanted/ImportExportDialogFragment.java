/*
 * Moves the app's data between the "TenMostWanted" shared preferences, the lists database and one
 * Properties file at the root of external storage. Export writes every preference with its type
 * tag and every list row without its id. Import loads the file, resets the lists, inserts rows
 * numbered from 0 in order, then writes back the preferences and calls the host's listener. Both
 * operations report with a long toast: the file path on success, or the exception message on an
 * I/O error.
 */
package com.brilevel.tenmostwanted;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;
import java.util.Map;
import java.util.Properties;

/**
 * Exports every "TenMostWanted" preference and every row of the lists table to one backup file on
 * external storage, and imports them back. The file is a java.util.Properties text: "pref.KEY" holds
 * a type letter (I, B, F or S) followed by the value, and "row.N.COLUMN" holds one column of row N.
 */
public class ImportExportDialogFragment extends DialogFragment {

    /**
     * The host activity must implement this; onAttach checks for it.
     */
    public interface ImportExportDialogListener {
        public void updateImportExportDialogResult();
        // called after an import so the activity reloads every setting
    }

    private static final String BACKUP_FILE = "TenMostWanted.backup";
    ImportExportDialogListener mListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast fails here, at attach time, if the host lacks the interface, so importAll
            // can later call mListener without checking it.
            mListener = (ImportExportDialogListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement ImportExportDialogListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The positive button exports, the neutral button imports and the negative button only
        // closes the dialog.
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.title_section6)
                .setPositiveButton(R.string.tmw_export, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        exportAll();
                    }
                })
                .setNeutralButton(R.string.tmw_import, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        importAll();
                    }
                })
                .setNegativeButton(R.string.tmw_negative_button_cancel, null)
                .create();
    }

    private File backupFile() {
        return new File(Environment.getExternalStorageDirectory(), BACKUP_FILE);
    }

    private TMWDbAdapter openLists(boolean justRead) {
        TMWDbAdapter db = new TMWDbAdapter(getActivity());
        try {
            db.open(justRead);
        } catch (SQLException e) {
        }
        return db;
    }

    private void exportAll() {
        Properties backup = new Properties();
        SharedPreferences prefs = getActivity().getSharedPreferences("TenMostWanted", Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> pref : prefs.getAll().entrySet()) {
            Object value = pref.getValue();
            // the first letter keeps the preference's type for the import
            String type = value instanceof Integer ? "I" : value instanceof Boolean ? "B" : value instanceof Float ? "F" : "S";
            backup.setProperty("pref." + pref.getKey(), type + value);
        }

        TMWDbAdapter db = openLists(true);
        Cursor c = db.fetchAllTMWListEntries();
        // Rows are numbered by cursor position from 0, not by id, so the numbers have no gaps and
        // the import loop can walk them.
        for (int row = 0; c.moveToNext(); row++) {
            // column 0 is the row id, which the import gives anew
            for (int col = 1; col < c.getColumnCount(); col++) {
                // Properties holds only strings, so every column is written as text; import parses
                // the numeric columns back.
                backup.setProperty("row." + row + "." + c.getColumnName(col), c.getString(col));
            }
        }
        c.close();
        db.close();

        File file = backupFile();
        // Try-with-resources closes the stream whether store succeeds or throws.
        try (OutputStream out = new FileOutputStream(file)) {
            backup.store(out, getString(R.string.app_name));
            Toast.makeText(getActivity(), getString(R.string.tmw_exported_to, file.getPath()), Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    private void importAll() {
        File file = backupFile();
        if (!file.exists()) {
            Toast.makeText(getActivity(), getString(R.string.tmw_nothing_to_import, file.getPath()), Toast.LENGTH_LONG).show();
            return;
        }
        Properties backup = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            // A read failure returns before resetTMWLists, so an unreadable file leaves the
            // current lists untouched.
            backup.load(in);
        } catch (IOException e) {
            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
            return;
        }

        TMWDbAdapter db = openLists(false);
        db.resetTMWLists();
        // Walks row numbers from 0 and stops at the first one with no name key. For example, rows
        // 0, 1 and 2 in the file give three inserts, and the check for row 3 ends the loop.
        for (int row = 0; backup.containsKey("row." + row + "." + TMWDbAdapter.KEY_NAME); row++) {
            String r = "row." + row + ".";
            // List id, sub index and state are parsed back to ints. The name and both dates stay
            // strings.
            db.createTMWListEntry(backup.getProperty(r + TMWDbAdapter.KEY_NAME),
                    Integer.parseInt(backup.getProperty(r + TMWDbAdapter.KEY_LIST_ID)),
                    Integer.parseInt(backup.getProperty(r + TMWDbAdapter.KEY_SUB_INDEX)),
                    backup.getProperty(r + TMWDbAdapter.KEY_DATE_IN),
                    backup.getProperty(r + TMWDbAdapter.KEY_DATE_OUT),
                    Integer.parseInt(backup.getProperty(r + TMWDbAdapter.KEY_STATE)));
        }
        db.close();

        // All preferences go through one editor with a single commit, after the lists are rebuilt.
        SharedPreferences.Editor editor = getActivity().getSharedPreferences("TenMostWanted", Context.MODE_PRIVATE).edit();
        for (String key : backup.stringPropertyNames()) {
            if (!key.startsWith("pref.")) {
                continue;
            }
            // Example: key "pref.KEY" with value "F1.5" gives name "KEY", tag F and value "1.5",
            // which is stored with putFloat.
            String name = key.substring("pref.".length());
            String stored = backup.getProperty(key);
            String value = stored.substring(1);
            switch (stored.charAt(0)) {
                case 'I': editor.putInt(name, Integer.parseInt(value));
                    break;
                case 'B': editor.putBoolean(name, Boolean.parseBoolean(value));
                    break;
                case 'F': editor.putFloat(name, Float.parseFloat(value));
                    break;
                default: editor.putString(name, value);
            }
        }
        // commit writes synchronously, so the preferences are already stored when the listener
        // runs.
        editor.commit();

        mListener.updateImportExportDialogResult();
        Toast.makeText(getActivity(), getString(R.string.tmw_imported_from, file.getPath()), Toast.LENGTH_LONG).show();
    }
}
