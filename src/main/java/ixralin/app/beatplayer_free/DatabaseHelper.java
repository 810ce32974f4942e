/*
 * Opens the playlist database through SQLiteOpenHelper, taking its file name and create statement
 * from BPPlayListManager.
 */
package ixralin.app.beatplayer_free;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens DBPlayList.db for BPPlayListManager and creates the PlayListDB table the first time.
 */
public class DatabaseHelper extends SQLiteOpenHelper
{
	private static final int DATABASE_VERSION = 1;

	public DatabaseHelper(Context context)
	{
		super(context, BPPlayListManager.PLAYLISTDB_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		// Runs only when the database file does not exist yet, not on later opens.
		db.execSQL(BPPlayListManager.SQLCMD_CREATE_PLAYLISTDB);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
	}
}
