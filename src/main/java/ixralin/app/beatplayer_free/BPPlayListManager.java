/*
 * Keeps the PlayListDB table and an in-memory list of BPPlayListItem in step. The constructor and
 * ReloadData rebuild the list from every row, SetData inserts a row and appends it, and DeleteData
 * removes rows by id from both. GetNum and GetData read only the list, never the table. The helper
 * is closed after each read or write, so each call opens the database again.
 */
package ixralin.app.beatplayer_free;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class BPPlayListManager
{
	public static final String			PLAYLISTDB_NAME	= "DBPlayList.db";
	/**
	 * The table has no key or unique column, so inserting the same id twice keeps both rows.
	 */
	public static final String			SQLCMD_CREATE_PLAYLISTDB	= "CREATE TABLE IF NOT EXISTS PlayListDB ( id INTEGER , duration INTEGER, name TEXT, path TEXT, album TEXT, artist TEXT )";
	DatabaseHelper						mDBHelper;
	private static final String			DB_COLUM_ID	= "id";
	private static final String			DB_COLUM_DURATION	= "duration";
	private static final String			DB_COLUM_NAME	= "name";
	private static final String			DB_COLUM_PATH	= "path";
	private static final String			DB_COLUM_ALBUM	= "album";
	private static final String			DB_COLUM_ARTIST	= "artist";

	private ArrayList<BPPlayListItem>	mPlayList;

	public BPPlayListManager(Context context)
	{
		mDBHelper = new DatabaseHelper(context);
		mPlayList = new ArrayList<BPPlayListItem>();

		__createPlayList();
	}

	/**
	 * The index is a list position, not an id; an index out of range makes ArrayList throw
	 * IndexOutOfBoundsException.
	 */
	public BPPlayListItem GetData(int index)
	{
		return mPlayList.get(index);
	}

	public void SetData(int id, long duration, String name, String path, String album, String artist)
	{
		__insertPlayList(id, duration, name, path, album, artist);
	}

	public void DeleteData(int id)
	{
		__deletePlayList(id);
	}

	public void ReloadData()
	{
		__createPlayList();
	}

	public int GetNum()
	{
		return mPlayList.size();
	}

	private void __createPlayList()
	{
		String[] colum = { DB_COLUM_ID, DB_COLUM_DURATION, DB_COLUM_NAME, DB_COLUM_PATH, DB_COLUM_ALBUM, DB_COLUM_ARTIST };

		SQLiteDatabase db = mDBHelper.getReadableDatabase();
		// No order is requested, so rows come back in whatever order SQLite returns them.
		Cursor cursor = db.query("PlayListDB", colum, null, null, null, null, null);

		// Cleared before reading, so a reload replaces the list; an empty table leaves it empty
		// because moveToFirst returns false.
		mPlayList.clear();
		if (cursor.moveToFirst())
		{
			int id, idColumn, durColumn, nameColumn, pathColumn, albumColumn, artistColumn;
			long dur;
			String name, path, album, artist;
			idColumn = cursor.getColumnIndex(DB_COLUM_ID);
			durColumn = cursor.getColumnIndex(DB_COLUM_DURATION);
			nameColumn = cursor.getColumnIndex(DB_COLUM_NAME);
			pathColumn = cursor.getColumnIndex(DB_COLUM_PATH);
			albumColumn = cursor.getColumnIndex(DB_COLUM_ALBUM);
			artistColumn = cursor.getColumnIndex(DB_COLUM_ARTIST);

			while (cursor.isAfterLast() == false)
			{
				id = cursor.getInt(idColumn);
				dur = cursor.getLong(durColumn);
				name = cursor.getString(nameColumn);
				path = cursor.getString(pathColumn);
				album = cursor.getString(albumColumn);
				artist = cursor.getString(artistColumn);

				BPPlayListItem data = new BPPlayListItem(id, dur, name, path, album, artist);
				mPlayList.add(data);
				cursor.moveToNext();
			}

		}

		cursor.close();
		mDBHelper.close();
	}

	private void __insertPlayList(int id, long duration, String name, String path, String album, String artist)
	{
		SQLiteDatabase db = mDBHelper.getWritableDatabase();

		ContentValues value = new ContentValues();

		value.put(DB_COLUM_ID, id);
		value.put(DB_COLUM_DURATION, duration);
		value.put(DB_COLUM_NAME, name);
		value.put(DB_COLUM_PATH, path);
		value.put(DB_COLUM_ALBUM, album);
		value.put(DB_COLUM_ARTIST, artist);

		db.insert("PlayListDB", null, value);

		mDBHelper.close();

		// Appended to the end of the list directly, so no reload is needed after an insert.
		BPPlayListItem data = new BPPlayListItem(id, duration, name, path, album, artist);
		mPlayList.add(data);
	}

	private void __deletePlayList(int id)
	{
		SQLiteDatabase db = mDBHelper.getWritableDatabase();
		ContentValues value = new ContentValues();
		value.put(DB_COLUM_ID, id);
		db.delete("PlayListDB", DB_COLUM_ID + "=" + id, null);
		
		mDBHelper.close();
		
		// Removed from mPlayList as well, every row with that id, so GetNum and GetData match the
		// table without a reload.
		for (int i = mPlayList.size() - 1; i >= 0; i--)
		{
			if (mPlayList.get(i).GetID() == id)
				mPlayList.remove(i);
		}
	}
}
