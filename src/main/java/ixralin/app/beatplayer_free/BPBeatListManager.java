/*
 * Lists the .bti files in ixralin/beat on external storage once, at construction, and exposes them
 * by index. Each entry keeps the directory with a trailing separator, so GetPath joins it with the
 * name directly. DeleteFile removes the file on disk but keeps the entry, so indices stay the same
 * until a new manager is built.
 */
package ixralin.app.beatplayer_free;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

public class BPBeatListManager {
	private ArrayList<BPBeatListItem> mList;

	private String mDirPath;
	
	public BPBeatListManager(){
		mList = new ArrayList<BPBeatListItem>();
		
		/* Load Saved Beat File */
		File f = Environment.getExternalStorageDirectory();
		mDirPath = 
				f.getAbsolutePath() + File.separator
				+ "ixralin"         + File.separator 
				+ "beat"            + File.separator;
		File path = new File(mDirPath);
		String[] fileName = path.list();
		
		for(int i=0; i<fileName.length; i++){
			// The match is case-sensitive, so a name ending in ".BTI" is not listed.
			if(fileName[i].endsWith(".bti")){
				BPBeatListItem item = new BPBeatListItem(fileName[i], mDirPath);
				mList.add(item);
				
			}
		}
	}
	
	public int GetFileNum(){
		return mList.size();
	}
	
	public String GetName(int idx){
		BPBeatListItem item = mList.get(idx);
		return item.GetName();
	}
	
	public String GetPath(int idx){
		return
				mList.get(idx).GetPath() +
				mList.get(idx).GetName();
	}
	
	public void DeleteFile(int idx){
		File delF = new File( GetPath(idx) );
		delF.delete();
	}
}
