/*
 * Pairs a file name with its directory path, both kept exactly as given.
 */
package ixralin.app.beatplayer_free;

public class BPBeatListItem {
	private String mPath; 
	private String mName;
	
	public BPBeatListItem(String name, String path){
		mName = name;
		mPath = path;
	}
	
	public String GetName(){
		return mName;
	}
	
	public String GetPath(){
		return mPath;
	}
}
