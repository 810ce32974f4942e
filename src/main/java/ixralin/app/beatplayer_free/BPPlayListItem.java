/*
 * Holds one playlist entry's id, duration, name, path, album and artist, set once in the
 * constructor and read through getters; BPPlayListManager makes one per row it loads or inserts.
 */
package ixralin.app.beatplayer_free;

public class BPPlayListItem
{
	private int		mID;
	private long	mDuration;
	private String	mName, mPath, mAlbum, mArtist;

	public BPPlayListItem(int id, long duration, String name, String path, String album, String artist)
	{
		mID = id;
		mDuration = duration;
		mName = name;
		mPath = path;
		mAlbum = album;
		mArtist = artist;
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
