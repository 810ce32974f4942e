/*
 * An Android Service that owns the single MediaPlayer and the common button, beat data and sound
 * managers, and exposes itself through the static PLAYER so other classes can reach them. onCreate
 * builds the player and registers itself for completion, and onDestroy stops and releases it and
 * clears PLAYER. SetListItem records the current item and index. When a track ends, the service
 * forwards to the app's music manager if BeatPlayerFREE.BEAT exists. Otherwise it repeats,
 * advances or randomly picks an entry itself, and the repeat-all path uses a playlist manager that
 * CreatePlayListManager must have built.
 */
package ixralin.app.beatplayer_free;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.util.Log;

import java.io.IOException;
import java.util.Random;

public class BPMusicService extends Service implements MediaPlayer.OnCompletionListener
{
	private MediaPlayer mPlayer;
	private BPSndManager mSndManager;
	private BPBeatDataManager mBeatDataManager;
	private BPCommonBtn mCommonBtn;
	private BPPlayListItem mListItem;
	private int mListIndex;
	private BPPlayListManager mPlayListManager;
	public static BPMusicService PLAYER;
	
	@Override
	public void onCreate()
	{
		super.onCreate();
		
		PLAYER = this;
		
		Log.i("BPDebug", "__________ onCreate");
		
		mPlayer = new MediaPlayer();
		// Completion events come here, and onCompletion decides who handles them.
		mPlayer.setOnCompletionListener(this);
		
		mCommonBtn = new BPCommonBtn();
		mBeatDataManager = new BPBeatDataManager();
		mSndManager = new BPSndManager();
	}

	@Override
	public IBinder onBind(Intent intent) 
	{
		Log.i("BPDebug", "__________ onBind");
		// Returning null means clients can only start this service, not bind to it.
		return null;
	}
	
	@Override
	public void onDestroy() 
	{
		mPlayer.stop();
		// The player's decoder is freed with the service, and a later start makes a new service.
		mPlayer.release();
		PLAYER = null;
		
		super.onDestroy();
	}
	
	@Override
	public void onLowMemory()
	{
		super.onLowMemory();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		Log.i("BPDebug", "__________ onStartCommand");
		
		return super.onStartCommand(intent, flags, startId);
	}
	
	public void LoadFile(String strFilePath)
	{
		Log.i("BPDebug", "__________ LoadFile");
		if(mPlayer.isPlaying()) mPlayer.stop();
		// On a failed setDataSource or prepare, the exception is only printed and the player stays
		// without a prepared source.
		this.mPlayer.reset();
		try
		{
			this.mPlayer.setDataSource(strFilePath); // 음악 파일 읽기
			this.mPlayer.prepare(); // 미디어 화일을 사용할 수 있도록 준비해주는 명령
		} 
		catch (IllegalArgumentException e){e.printStackTrace();} 
		catch (IllegalStateException e){e.printStackTrace();}
		catch (IOException e){e.printStackTrace();}
	}
	
	public void Play() {this.mPlayer.start();}
	public void Pause() {this.mPlayer.pause();}
	public void Stop() {this.mPlayer.stop();}
	public MediaPlayer GetMusicPlayer() {return this.mPlayer;}
	public BPSndManager GetSndManager() {return this.mSndManager;}
	public BPBeatDataManager GetBeatDataManager() {return this.mBeatDataManager;}
	public BPCommonBtn GetCommonBtn() {return this.mCommonBtn;}
	public void SetListItem(BPPlayListItem listItem, int listIndex)
	{
		mListItem = null;
		// Keeps its own item built from the caller's field values, and its place in the playlist.
		mListItem = new BPPlayListItem(listItem.GetID(), listItem.GetDuration(), listItem.GetName(), listItem.GetPath(), listItem.GetAlbumName(), listItem.GetArtist());
		mListIndex = listIndex;
	}
	public BPPlayListItem GetListItem() {return this.mListItem;}
	public int GetListIndex() {return this.mListIndex;}
	public void CreatePlayListManager(Context context) 
	{
		mPlayListManager = null;
		mPlayListManager = new BPPlayListManager(context);
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) 
	{
		// When the app object exists, it takes over the whole completion handling, including its
		// own reload and playlist stepping.
		if(BeatPlayerFREE.BEAT != null) BeatPlayerFREE.BEAT.GetMusicManager().onPlayComplete(mp);
		else
		{
			Stop();
			
			if((mCommonBtn.GetBPState() & BPCommonBtn.BP_STATE_REPEATMODE_ONE) > 0) 
			{
				// A stopped player has to be prepared again before it can start.
				LoadFile(mListItem.GetPath());
				Play();
			}
			else if((mCommonBtn.GetBPState() & BPCommonBtn.BP_STATE_REPEATMODE_ALL) > 0)
			{
				int ID = mListIndex;
				
				int iListFocusItem = ID;
				
				if((mCommonBtn.GetBPState() & BPCommonBtn.BP_STATE_RANDOMPLAY) > 0)
				{
					Random rand = new Random();
							
					// Requires the playlist manager to exist and hold at least one item.
					iListFocusItem = rand.nextInt(mPlayListManager.GetNum());
				}
				else
				{
					iListFocusItem++;
					// Same wrap as the app side, e.g. the last index moves to 0.
					if(iListFocusItem > mPlayListManager.GetNum()-1) iListFocusItem = 0;
				}
				
				Log.i("BPDebug", "____ iListFocusItem = " + iListFocusItem);
				
				// The new item and index are stored before loading, so the next completion steps
				// on from this track.
				SetListItem(mPlayListManager.GetData(iListFocusItem), iListFocusItem);
				
				LoadFile(mPlayListManager.GetData(iListFocusItem).GetPath());
				Play();
			}
		}
	}
}
