/*
 * Keeps an in-memory list of the device's external audio files, read from the media store, and
 * answers lookups by list index. The constructor fills the list at once, and ReloadMusicList
 * refills the same list. Indices taken before a reload can therefore point to different tracks
 * afterwards.
 */
package ixralin.app.beatplayer_free;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore.Audio.Media;

import java.util.ArrayList;

public class BPMusicListManager
{
	private Context                 mContext;
	private ArrayList<BPMusicListItem> mMusicList;
	
	public BPMusicListManager(Context context)
	{
		mContext   = context;
		mMusicList = new ArrayList<BPMusicListItem>();
		
		__getMusicFileList();
	}
	
	public void ReloadMusicList()
	{
		__getMusicFileList();
	}
	
	/**
	 * Every index getter goes through ArrayList.get, which throws IndexOutOfBoundsException
	 * outside 0 to GetNum()-1.
	 */
	public int GetID(int index)
	{
		return mMusicList.get(index).GetID();
	}
	
	public String GetFileName(int index)
	{
		BPMusicListItem data = mMusicList.get(index);
		// Derives the file name from the path's last segment; for example "/sdcard/Music/a.mp3"
		// gives "a.mp3".
		String[] sp          = data.GetPath().split("/");
		return sp[sp.length-1];
	}
	
	public String GetTitle(int index)
	{
		return mMusicList.get(index).GetName();
	}
	
	public String GetPath(int index)
	{
		return mMusicList.get(index).GetPath();
	}
	
	public long GetDuration(int index)
	{
		return mMusicList.get(index).GetDuration();
	}
	
	public String GetAlbum(int index)
	{
		return mMusicList.get(index).GetAlbumName();
	}
	
	public String GetArtist(int index)
	{
		return mMusicList.get(index).GetArtist();
	}
	
	public int GetNum()
	{
		return mMusicList.size();
	}
	
	private void __getMusicFileList()
	{
		String[]   mCursorCols = new String[] {"_id", "duration", "artist", "title", "album", "_data"};
		ContentResolver cr     = mContext.getContentResolver();
		Cursor providerCur     = cr.query(Media.EXTERNAL_CONTENT_URI, mCursorCols, null, null, null);
		
		// Cleared after the query, so a null or empty cursor leaves an empty list rather than
		// stale entries.
		mMusicList.clear();

		// moveToFirst returns false for an empty result, which skips the do-while that would
		// otherwise read a missing first row.
		if(providerCur != null && providerCur.moveToFirst())
		{
			int idColumn       = providerCur.getColumnIndex(Media._ID);
			int durColumn      = providerCur.getColumnIndex(Media.DURATION);
			int titleColumn    = providerCur.getColumnIndex(Media.TITLE);
			int artistColumn   = providerCur.getColumnIndex(Media.ARTIST);
			int albumColumn    = providerCur.getColumnIndex(Media.ALBUM);
			int dataColumn     = providerCur.getColumnIndex(Media.DATA);
			
			do
			{
				int id          = providerCur.getInt(idColumn);
				long duration   = providerCur.getLong(durColumn);
				String title    = providerCur.getString(titleColumn);
				String artist   = providerCur.getString(artistColumn);
				String album    = providerCur.getString(albumColumn);
				String path     = providerCur.getString(dataColumn);
				BPMusicListItem item  = new BPMusicListItem(id, duration, title, path, album, artist);
				mMusicList.add(item);
				
			}while(providerCur.moveToNext());
		}

		if(providerCur != null)
		{
			// Closed whenever the query returned a cursor, after all rows have been copied out.
			providerCur.close();
		}
	}
}
