/*
 * Records beats against the music's current time, writes them as 16-byte records under
 * ixralin/beat on external storage, and replays a loaded file. RecStart clears the recording,
 * RecData appends beats, and RecSave or TutorialSave write them and then clear them. Load parses a
 * file into play entries. Play marks entries already behind the current time as played and starts
 * a Handler loop that reposts itself every millisecond, sounding each entry once the player
 * position passes its time. Pause skips sounding but keeps the loop running; Stop ends the loop on
 * its next run.
 */
package ixralin.app.beatplayer_free;

import android.os.Environment;
import android.os.Handler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public class BPBeatDataManager {
	/**
	 * Beats recorded since the last RecStart, skip or save; a save attempt empties it whether or
	 * not the write succeeds.
	 */
	private ArrayList<BPBeatData> lRecData = new ArrayList<BPBeatData>();
	private Handler mTimer;
	private Runnable __expire;
	
	/**
	 * Playback copy of a record; isPlayed makes each beat sound at most once until Play recomputes
	 * the flags.
	 */
	private class BPBeatPlayData{
		public long time;
		public int type;
		public int index;
		public boolean isPlayed;
	}
	
	private ArrayList<BPBeatPlayData> pBeatPlayData = new ArrayList<BPBeatPlayData>();
	
	private String sName;
	private boolean bPaused;
	private boolean bStop;
	
	public static final int BEAT_SNDTYPE_NONE         = 0x0000;
	public static final int BEAT_SNDTYPE_PIANO_WHITE  = 0x0001;
	public static final int BEAT_SNDTYPE_PIANO_BLACK  = 0x0002;
	public static final int BEAT_SNDTYPE_DRUM         = 0x0003;
	public static final int BEAT_SNDTYPE_HARMONICA    = 0x0004;
	public static final int BEAT_SNDTYPE_FUNNY        = 0x0005;
	
	/**
	 * Record count from the last Load; the play loops use this count, not pBeatPlayData.size().
	 */
	private int iBeatDataNum;
	
	public BPBeatDataManager(){
		// Created up front so the save paths below point into an existing directory.
		__createSaveDirectory("ixralin" + File.separator + "beat");
		
		mTimer = new Handler();
		__expire = new Runnable() {
			public void run() {
				// Returning without reposting ends the loop; Play clears bStop and posts again.
				if(bStop) {
					return;
				}
				
				if(!bPaused) {
					__beatPlay(BPMusicService.PLAYER.GetMusicPlayer().getCurrentPosition());
				}
				
				// Reposts even while paused, so only bStop ends the loop.
				mTimer.postDelayed(__expire, 1l);
			}
		};
	}
	
	public void RecStart(){
		lRecData.clear();
	}
	
	public void RecData(int type, int index){
		BPMusicManager musicManager = BeatPlayerFREE.BEAT.GetMusicManager();
		
		// Timestamp comes from the music manager's current time, in the same units later compared
		// against playback position.
		BPBeatData data = new BPBeatData(musicManager.GetCurrentTime(), type, index);
		lRecData.add(data);
	}
	
	public void RecSave(){
		__saveBeatFile( __getSaveFileName() );
	}
	
	public void TutorialSave(){
		// Always the same name, so each tutorial save replaces the previous tutorial file.
		File f = Environment.getExternalStorageDirectory();
		String beatFileName = 
				f.getAbsolutePath() + File.separator
				+ "ixralin"         + File.separator
				+ "beat"            + File.separator
				+ "tutorial.bti";
		
		__saveBeatFile(beatFileName);
	}
	
	public void TutorialSkip(){
		// Discards the recording without writing anything.
		lRecData.clear();
	}
	
	public int GetRecDataCnt(){
		return lRecData.size();
	}
	
	public String GetName(){
		return sName;
	}
	
	public void Load(String fileName){
		// A file that cannot be read leaves no beats, so the previous file's beats do not play.
		iBeatDataNum = 0;
		try {
			File f = new File(fileName);
			FileInputStream r = new FileInputStream(f);
			
			ByteBuffer bb;
			
			// Sized at eight times the file length; the read fills the backing array from index
			// zero.
			bb = ByteBuffer.allocate((int)(f.length() * 8));
			r.read(bb.array());
			r.close();
			
			// each record: long time + int type + int index, 16 bytes
			iBeatDataNum = (int)(f.length() / 16);

			// Name is the last path segment without its extension, e.g. "/x/beat/song_000.bti"
			// gives "song_000".
			String[] sp = fileName.split("/");
			String fName = sp[sp.length-1];
			sName = fName.substring(0, fName.lastIndexOf("."));
			
			// Old entries are dropped only after the file has been read.
			pBeatPlayData.clear();
			((Buffer) bb).rewind();
        	// ByteBuffer's default big-endian order matches how __saveBeatFile wrote the fields.
        	for(int i=0; i<iBeatDataNum; i++){
        		BPBeatPlayData sndData = new BPBeatPlayData();
        		
        		sndData.time = bb.getLong();
        		sndData.type = bb.getInt();
        		sndData.index = bb.getInt();
				sndData.isPlayed = false;

				pBeatPlayData.add(sndData);
        	}
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void Play(){
		BPMusicManager musicManager = BeatPlayerFREE.BEAT.GetMusicManager();
		
		bPaused = false;
		bStop = false;
		for(int i=0; i<iBeatDataNum; i++){
			BPBeatPlayData data = pBeatPlayData.get(i);
			// Entries at or before the current time are skipped, so starting mid-song does not
			// fire all earlier beats at once; an entry exactly at the current time still plays.
			if(musicManager.GetCurrentTime() > data.time){
				data.isPlayed = true;
			}else{
				data.isPlayed = false;
			}
		}
		mTimer.postDelayed(__expire, 1l);
	}
	
	public void Pause(){
		bPaused = true;
	}
	
	public void Stop(){
		bStop = true;
	}
	
	private void __beatPlay(long curTime){
		BPSndManager sndManager = BPMusicService.PLAYER.GetSndManager();
		
		for(int i=0; i<iBeatDataNum; i++){
			BPBeatPlayData data = pBeatPlayData.get(i);
			
			// Strictly greater: a beat at 500 fires on the first tick whose position exceeds 500.
			if( (!data.isPlayed) && (curTime > data.time) ){
				
				data.isPlayed = true;
				
				// A type matching no case is still marked played but makes no sound.
				switch(data.type){
				case BEAT_SNDTYPE_NONE :
					break;
				case BEAT_SNDTYPE_PIANO_WHITE :
					sndManager.PlayPianoWhite(data.index);
					break;
				case BEAT_SNDTYPE_PIANO_BLACK :
					sndManager.PlayPianoBlack(data.index);
					break;
				case BEAT_SNDTYPE_DRUM :
					sndManager.PlayDrum(data.index);
					break;
				case BEAT_SNDTYPE_HARMONICA :
					sndManager.PlayHarmonica(data.index);
					break;
				case BEAT_SNDTYPE_FUNNY :
					sndManager.PlayFunny(data.index);
					break;
				}
			}
			
		}
	}
	
	private void __saveBeatFile(String fileName){
		// An empty recording writes nothing and leaves any existing file untouched.
		if(!lRecData.isEmpty()){
			// 16 bytes a record: long time, int type, int index.
			ByteBuffer saveData = ByteBuffer.allocate(lRecData.size() * 16);
			
			for(int i=0; i<lRecData.size(); i++){
				BPBeatData data = lRecData.get(i);
				saveData.putLong(data.GetTime());
				saveData.putInt(data.GetType());
				saveData.putInt(data.GetIndex());
			}
			
			File saveFile = new File(fileName);
			try {
				saveFile.createNewFile();
				
				FileOutputStream mRecFile = new FileOutputStream(saveFile);
				mRecFile.write(saveData.array());
				mRecFile.close();
			} catch (IOException e) {
				e.printStackTrace();
			}finally{
				// Runs even after an IOException, so beats from a failed save are lost.
				lRecData.clear();
				((Buffer) saveData).clear();
			}
		}
	}

	/**
	 * Builds the next free numbered path, e.g. "/sdcard/music/song.mp3" gives
	 * ".../ixralin/beat/song_000.bti", or "_001" if that exists. If all 999 names exist, the
	 * "_998" path is returned and that file is overwritten.
	 */
	private String __getSaveFileName(){
		BPMusicManager musicManager = BeatPlayerFREE.BEAT.GetMusicManager();
		String ret = null;
		String fileName = musicManager.GetPath();
		String ext = "bti";
		
		// No music path falls back to "beatplayer", giving "beatplayer_000.bti".
		if (fileName == null) {
			fileName = "beatplayer.mp3";
		}else {
			String[] sp = fileName.split("/");
			fileName = sp[sp.length-1];
		}
		fileName = fileName.substring(0, fileName.lastIndexOf("."));
		
		File f = Environment.getExternalStorageDirectory();
		ret = f.getAbsolutePath() + File.separator
				+ "ixralin"         + File.separator
				+ "beat"            + File.separator
				+ fileName; 
				
		// find the first unused numbered name (_000 .. _998)
		for(int i=0 ; i<999; i++){
			String cnt = "_";
			// Zero-pads to three digits: 7 gives "_007", 42 gives "_042", 123 gives "_123".
			if(i < 100){
				cnt += "0";
			}
			if(i<10){
				cnt += "0";
			}
			cnt += i;
				
			ret = 
				f.getAbsolutePath() + File.separator
				+ "ixralin"         + File.separator
				+ "beat"            + File.separator
				+ fileName          + cnt + "." + ext;

			File file = new File(ret);
			if(!file.exists()){
				break;
			}
		}
		
		return ret;
	}

	private void __createSaveDirectory(String path){
		File f = Environment.getExternalStorageDirectory();
		File dir = new File(f.getAbsolutePath() + File.separator + path);
		
		if(!dir.exists()){
			// mkdirs also creates missing parents; its result is not checked.
			dir.mkdirs();
		}
	}
}
