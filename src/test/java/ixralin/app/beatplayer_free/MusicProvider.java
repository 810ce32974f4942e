/*
 * Serves a fixed audio table to content queries: add() stores a row per id and path, and query()
 * returns every row in the columns the caller projects.
 */
package ixralin.app.beatplayer_free;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The device's music as MediaStore serves it: Robolectric has no MediaStore, so tests register this
 * provider for the "media" authority and give it the rows of the audio table.
 */
public class MusicProvider extends ContentProvider
{
	/**
	 * The order of each stored row; query finds a projected column's value by its position here.
	 */
	private static final List<String> COLUMNS = Arrays.asList("_id", "duration", "artist", "title", "album", "_data");
	private final List<Object[]> rows = new ArrayList<Object[]>();

	public void add(int id, String path)
	{
		// Title, artist and album are built from the id, so id 10 reads as "Title 10", and every
		// row has the same DURATION.
		rows.add(new Object[] { id, BeatPlayerHost.DURATION, "Artist " + id, "Title " + id, "Album " + id, path });
	}

	@Override
	public boolean onCreate()
	{
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order)
	{
		MatrixCursor cursor = new MatrixCursor(projection);
		// Selection, its arguments and the sort order are not applied; all rows come back in the
		// order they were added.
		for (Object[] row : rows) {
			Object[] values = new Object[projection.length];
			for (int i = 0; i < projection.length; i++)
				values[i] = row[COLUMNS.indexOf(projection[i])];
			cursor.addRow(values);
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri)
	{
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values)
	{
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args)
	{
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args)
	{
		return 0;
	}
}
