/*
 * Stores entries of numbered lists in one SQLite table, where each row holds a name, a list id, a
 * sub-index position within that list, date-in and date-out text, and an integer state. A caller
 * builds the adapter with a Context and must call open before any other method, since every query
 * and update goes through mDb, which open assigns; close releases the helper afterwards. New lists
 * are pre-filled with blank rows that are later renamed, cleared, moved or deleted by row id.
 */
package com.brilevel.tenmostwanted;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.sql.SQLException;

public class TMWDbAdapter
{

	public static final String	KEY_NAME		= "name";
	public static final String	KEY_ROWID		= "_id";
	public static final String	KEY_LIST_ID	= "listid";
	public static final String	KEY_SUB_INDEX	= "subindex";
	public static final String	KEY_DATE_IN	= "datein";
	public static final String	KEY_DATE_OUT	= "dateout";
	public static final String	KEY_STATE		= "state";

	private static final String	TAG			= "TMWDbAdapter";

	private DatabaseHelper			mDbHelper;
	private SQLiteDatabase			mDb;

	private static final String	DATABASE_NAME			= "tmwData";
	private static final String	DATABASE_TABLE			= "tmwLists";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open, which drops the
	 * table and every row in it.
	 */
	private static final int			DATABASE_VERSION		= 4;

	/**
	 * Every column but _id is not null, so blank entries use " " for text and 0 for integers
	 * instead of null, as createTMWList and clearTWMListEntry do.
	 */
	private static final String	DATABASE_CREATE		= "create table " + DATABASE_TABLE + " (_id integer primary key autoincrement, "
																			+ KEY_NAME + " text not null, " + KEY_LIST_ID + " integer not null, "
																			+ KEY_SUB_INDEX + " integer not null, " + KEY_DATE_IN + " text not null, "
																			+ KEY_DATE_OUT + " text not null, " + KEY_STATE + " integer not null);";


	private Context							mCtx					= null;

	private static class DatabaseHelper extends SQLiteOpenHelper
	{

		DatabaseHelper(Context context)
		{
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db)
		{
			db.execSQL(DATABASE_CREATE);
		}

		/**
		 * The empty body replaces SQLiteOpenHelper's default, which throws on a downgrade, so a
		 * newer stored version opens with the table left as it is.
		 */
		@Override
		public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion)
		{

		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
		{
			Log.w(TAG, "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
			onCreate(db);
		}

	}

	public TMWDbAdapter(Context ctx)
	{
		this.mCtx = ctx;
	}

	/**
	 * Inserts 15 blank rows with sub-indexes 0 to 14; for listId 3 that gives rows (3, 0) through
	 * (3, 14). A second call for the same listId adds another 15 rows.
	 */
	public void createTMWList(int listId)
	{
		// each list gets a fixed number of blank entries
		int size = 15;
		for (int i = 0; i < size; i++)
		{
			createTMWListEntry(" ", listId, i, " ", " ", 0);
		}
	}

	/**
	 * Each call creates a new helper and replaces mDbHelper; justRead chooses a read-only or a
	 * writable handle.
	 */
	public TMWDbAdapter open(boolean justRead) throws SQLException
	{
		mDbHelper = new DatabaseHelper(mCtx);
		if (justRead)
		{
			mDb = mDbHelper.getReadableDatabase();
		}
		else
		{
			mDb = mDbHelper.getWritableDatabase();
		}
		return this;
	}

	public void close()
	{
		mDbHelper.close();
	}

	public void resetTMWLists()
	{
		// Calls onUpgrade directly, so the table is dropped and recreated empty; the version
		// numbers only feed the log message. This needs a writable handle from open(false).
		mDbHelper.onUpgrade(mDb, mDb.getVersion(), mDb.getVersion() + 1);
	}

	public long createTMWListEntry(String name, int listId, int subIndex, String dateIn, String dateOut, int state)
	{
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_NAME, name);
		initialValues.put(KEY_LIST_ID, listId);
		initialValues.put(KEY_SUB_INDEX, subIndex);
		initialValues.put(KEY_DATE_IN, dateIn);
		initialValues.put(KEY_DATE_OUT, dateOut);
		initialValues.put(KEY_STATE, state);

		// Returns the new row id, or -1 if the insert failed.
		return mDb.insert(DATABASE_TABLE, null, initialValues);
	}

	public boolean deleteTWMListEntry(long rowId)
	{
		// Returns true only when at least one row matched the numeric row id.
		return mDb.delete(DATABASE_TABLE, KEY_ROWID + "=" + rowId, null) > 0;
	}

	/**
	 * Keeps _id, listid and subindex, so the slot stays in its list and position while its content
	 * is blanked.
	 */
	public boolean clearTWMListEntry(long rowId)
	{
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_NAME, " ");
		initialValues.put(KEY_DATE_IN, " ");
		initialValues.put(KEY_DATE_OUT, " ");
		initialValues.put(KEY_STATE, 0);
		return mDb.update(DATABASE_TABLE, initialValues, KEY_ROWID + "=" + rowId, null) > 0;
	}

	public Cursor fetchAllTMWListEntries()
	{
		return mDb.query(DATABASE_TABLE, new String[] { KEY_ROWID, KEY_NAME, KEY_LIST_ID, KEY_SUB_INDEX, KEY_DATE_IN, KEY_DATE_OUT, KEY_STATE }, null, null, null, null, KEY_LIST_ID + ", " + KEY_NAME);
	}

	public Cursor fetchSingleTMWList(int listId)
	{
		// Ascending sub-index returns the list's slots in position order.
		return mDb.query(DATABASE_TABLE, new String[] { KEY_ROWID, KEY_NAME, KEY_LIST_ID, KEY_SUB_INDEX, KEY_DATE_IN, KEY_DATE_OUT, KEY_STATE }, KEY_LIST_ID + "=" + listId, null, null, null, KEY_SUB_INDEX
				+ " ASC");
	}

	public Cursor fetchTMWListEntryById(long rowId) throws SQLException
	{
		Cursor mCursor = mDb.query(true, DATABASE_TABLE, new String[] { KEY_ROWID, KEY_NAME, KEY_LIST_ID, KEY_SUB_INDEX, KEY_DATE_IN, KEY_DATE_OUT, KEY_STATE }, KEY_ROWID + "=" + rowId, null, null,
				null, null, null);
		// When no row matches, the cursor is empty and moveToFirst returns false, so callers must
		// check the count before reading.
		if (mCursor != null)
		{
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	public Cursor fetchTMWListEntryByName(String name) throws SQLException
	{
		// The name is bound as a parameter rather than spliced into the SQL; several rows can
		// match, and the cursor starts on the first.
		Cursor mCursor = mDb.query(true, DATABASE_TABLE, new String[] { KEY_ROWID, KEY_NAME, KEY_LIST_ID, KEY_SUB_INDEX, KEY_DATE_IN, KEY_DATE_OUT, KEY_STATE }, KEY_NAME + "= ?", new String[] { String.valueOf(name) }, null,
				null, null, null);
		if (mCursor != null)
		{
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	public boolean updateTMWListEntryName(long rowId, String name, String dateIn)
	{

		ContentValues args = new ContentValues();
		args.put(KEY_NAME, name);
		args.put(KEY_DATE_IN, dateIn);
		return mDb.update(DATABASE_TABLE, args, KEY_ROWID + "=" + rowId, null) > 0;
	}

	/**
	 * Moves the entry to another list id and stamps its date out and state, while the sub-index is
	 * left unchanged.
	 */
	public boolean updateTMWListEntryHistory(long rowId, int listId, int state, String date)
	{
		ContentValues args = new ContentValues();
		args.put(KEY_LIST_ID, listId);
		args.put(KEY_DATE_OUT, date);
		args.put(KEY_STATE, state);
		return mDb.update(DATABASE_TABLE, args, KEY_ROWID + "=" + rowId, null) > 0;
	}

	public boolean updateTMWListEntrySaved(long rowId, int state)
	{
		ContentValues args = new ContentValues();
		args.put(KEY_STATE, state);
		return mDb.update(DATABASE_TABLE, args, KEY_ROWID + "=" + rowId, null) > 0;
	}


}
