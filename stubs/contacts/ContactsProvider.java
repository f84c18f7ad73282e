/*
 * Stand-in for the phone's contacts provider, which Robolectric does not have. It holds the
 * contacts added through insert and answers the queries that PrayerListsFragment makes:
 * ContactsContract.Contacts with the selection "display_name=?", and a contact's own URI, each
 * with the columns _id and display_name. Registered under ContactsContract.AUTHORITY by the start
 * and by the tests.
 */
package contacts;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

public class ContactsProvider extends ContentProvider {

    private final List<String> names = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        names.add(values.getAsString(ContactsContract.Contacts.DISPLAY_NAME));
        return ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, names.size());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME});
        String last = uri.getLastPathSegment();
        for (int id = 1; id <= names.size(); id++) {
            String name = names.get(id - 1);
            boolean byId = last.equals(String.valueOf(id));
            boolean byName = "display_name=?".equals(selection) && name.equals(selectionArgs[0]);
            if (byId || byName) {
                cursor.addRow(new Object[]{id, name});
            }
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
