/*
 * Holds one audio entry read from the media store: id, duration in milliseconds, title, file path,
 * album and artist, set once in the constructor and read back through getters.
 */
package ixralin.app.beatplayer_free;

public class BPMusicListItem
{
	private int    mID;
	private String mName;
	private String mPath;
	private String mAlbum;
	private String mArtist;
	private long   mDuration;

	public BPMusicListItem(int id, long duration, String name, String path, String album, String artist)
	{
		mID       = id;
		mDuration = duration;
		mName     = name;
		mPath     = path;
		mAlbum    = album;
		mArtist   = artist;
	}
	
	public int GetID()
	{
		return mID;
	}
	
	public long GetDuration()
	{
		return mDuration;
	}

	public String GetName()
	{
		return mName;
	}
	
	public String GetPath()
	{
		return mPath;
	}
	
	public String GetAlbumName()
	{
		return mAlbum;
	}
	
	public String GetArtist()
	{
		return mArtist;
	}
}
