/*
 * Drives the shared service MediaPlayer from the app side. It loads a playlist item's path into
 * the player, keeps its title, album, artist and playlist index, and builds album art plus a
 * mirrored shadow strip from the file's ID3v2 picture. Playback calls go to that player, and
 * volume and mute calls go to the music stream. The time getters report values only after a load
 * has set isLoadedMusic. When a track ends, onPlayComplete reloads it through Stop, then repeats
 * it, moves to the next or a random entry, or leaves it stopped, depending on the common button
 * state flags.
 */
package ixralin.app.beatplayer_free;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Random;

public class BPMusicManager
{
	private String mPath;
	private String mTitle;
	private String mAlbum;
	private String mArtist;
	/**
	 * The Buf fields hold bitmaps this class creates and recycles. mAlbumImage and
	 * mAlbumShadowImage are what the getters return, and they point either at those or at shared
	 * resource images, which are never recycled here.
	 */
	private Bitmap mAlbumImageBuf = null;
	private Bitmap mAlbumImage = null;
	private Bitmap mAlbumShadowImageBuf = null;
	private Bitmap mAlbumShadowImage = null;
	
	private MediaPlayer mPlayer;
	/**
	 * Fetched when the object is built, so BeatPlayerFREE.BEAT must already be set before any
	 * manager is constructed.
	 */
	private AudioManager mAudioManager = (AudioManager)BeatPlayerFREE.BEAT.GetAppContext().getSystemService(BeatPlayerFREE.BEAT.GetAppContext().AUDIO_SERVICE);
	
	private int mListIndex;
	private BPPlayListItem mPlayListItem;
	/**
	 * -1 means no track; SetEmptyFileInfo puts it back.
	 */
	private int iPlayItemID = -1;
	private boolean isLoadedMusic = false;
	
	public BPMusicManager(String defStr)
	{
		this.mTitle = defStr;
		this.mAlbum = defStr;
		this.mArtist = defStr;
		
		this.mAlbumImage = BeatPlayerFREE.BEAT.GetImgResManager().GetImage(BPImgResManager.BP_RESIMG_PLAYERVIEW_DEFAULTALBUM);
		this.mAlbumShadowImage = BeatPlayerFREE.BEAT.GetImgResManager().GetImage(BPImgResManager.BP_RESIMG_PLAYERVIEW_ALBUM_SHADOW);
				
		// The player belongs to BPMusicService, so the service must have run onCreate first; this
		// class never releases it.
		this.mPlayer = BPMusicService.PLAYER.GetMusicPlayer();
	}
	
	public void SetEmptyFileInfo()
	{
		BeatPlayerFREE.BEAT.GetBeatDataManager().Stop();
		
		this.mPlayer.stop();
		// After reset the player is idle and needs a new data source and prepare before Play; the
		// album images are left as they were.
		this.mPlayer.reset();
		
		this.mTitle = "Unknown";
		this.mAlbum = "Unknown";
		this.mArtist = "Unknown";
		
		iPlayItemID = -1;
		isLoadedMusic = false;
	}
	
	/**
	 * Fills the fields and album art without touching the player and sets isLoadedMusic
	 * regardless, so the time getters assume the player already holds this track.
	 */
	public void LoadInfo(BPPlayListItem listItem)
	{
		int nID = listItem.GetID();
		iPlayItemID = nID;
		mPath = listItem.GetPath();
		mTitle = listItem.GetName();
		mAlbum = listItem.GetAlbumName();
		mArtist = listItem.GetArtist();
		mPlayListItem = listItem;
		mListIndex = BPMusicService.PLAYER.GetListIndex();
		
		__setAlbumImage(nID);
		
		isLoadedMusic = true;
	}
	
	public void LoadFile(BPPlayListItem listItem, int listIndex)
	{
		int nID = listItem.GetID();
		iPlayItemID = nID;
		mListIndex = listIndex;
		mPath = listItem.GetPath();
		mTitle = listItem.GetName();
		mAlbum = listItem.GetAlbumName();
		mArtist = listItem.GetArtist();
		mPlayListItem = listItem;
		
		// The service keeps its own copy so its completion handler can advance the playlist when
		// BeatPlayerFREE.BEAT is null.
		BPMusicService.PLAYER.SetListItem(listItem, listIndex);
		
		// Art is rebuilt before the player reset, so the new picture shows even if the file then
		// fails to prepare.
		__setAlbumImage(nID);
		
		if(mPlayer.isPlaying()) mPlayer.stop();
		this.mPlayer.reset();
		// The earlier track is gone with the reset, so a load that fails leaves nothing loaded.
		isLoadedMusic = false;
		try
		{
			this.mPlayer.setDataSource(mPath); // 음악 파일 읽기
			this.mPlayer.prepare(); // 미디어 화일을 사용할 수 있도록 준비해주는 명령
			
			isLoadedMusic = true;
		} 
		catch (IllegalArgumentException e){e.printStackTrace();} 
		catch (IllegalStateException e){e.printStackTrace();}
		catch (IOException e){e.printStackTrace();}
	}
	
	public int GetID() {return iPlayItemID;}
	public void Play() {this.mPlayer.start();}
	public void Pause() 
	{
		Log.i("BPDebug", "__________ Pause");
		this.mPlayer.pause(); 
		BeatPlayerFREE.BEAT.GetBeatDataManager().Pause();
	}
	public void Stop() 
	{
		Log.i("BPDebug", "__________ Stop");
		// Rather than only stopping, this reloads the current item, leaving the player prepared at
		// position 0 so Play can start it again; with no item it only clears the beat state.
		if(mPlayListItem != null) LoadFile(mPlayListItem, mListIndex);
		BeatPlayerFREE.BEAT.GetCommonBtn().DeleteBPState(BPCommonBtn.BP_STATE_BEATPLAY);
		BeatPlayerFREE.BEAT.GetBeatDataManager().Stop();
	}
	public void SetCurrentTime(int nMilTime) {this.mPlayer.seekTo(nMilTime);}
	public int GetCurrentTime() 
	{
		// Returning 0 when nothing is loaded keeps the UI from querying a player that has no
		// prepared source.
		if(isLoadedMusic) return mPlayer.getCurrentPosition();
		return 0;
	}
	
	public int GetTotalTime() 
	{
			if(isLoadedMusic) return mPlayer.getDuration();
			return 0;
	}
	
	public String GetPath() {return this.mPath;}
	public String GetTitle() {return this.mTitle;}
	public String GetAlbum() {return this.mAlbum;}
	public String GetArtist() {return this.mArtist;}
	public boolean IsPlaying() {return this.mPlayer.isPlaying();}
	public Bitmap GetAlbumImage() {return this.mAlbumImage;}
	public Bitmap GetAlbumShadowImage() {return this.mAlbumShadowImage;}
	public int GetMaxVolume()
	{
		return this.mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC); //STREAM_MUSIC 볼륨제어 코드
	}
	public void SetVolume(int nVolIndex)
	{
		// nVolIndex is a stream index from 0 to GetMaxVolume; flag 0 shows no volume UI and plays
		// no sound.
		this.mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, nVolIndex, 0);
	}
	
	public int GetVolume()
	{
		return this.mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	}
	
	public void SetMute(){this.mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC,true);}
	public int GetCurrentListIndex() {return this.mListIndex;}
	public void UnsetMute()
	{
		this.mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC,false);
	}
		
	private void __setAlbumImage(int nID)
	{
		int[] pixelsBuf;
		int[] buf;
		int i = 0,j = 0;
		
		// Recycles the art decoded for the previous track before decoding the new one.
		if(mAlbumImageBuf != null)
		{
			mAlbumImageBuf.recycle();
			mAlbumImageBuf = null;
		}
		// Reads from mPlayListItem, so callers must set it first, as LoadInfo and LoadFile both
		// do.
		mAlbumImageBuf = __getAlbumArt(this.mPlayListItem.GetPath());
		
		if(mAlbumImageBuf != null)
		{
			mAlbumImage = mAlbumImageBuf;
					
			if(mAlbumShadowImageBuf != null) mAlbumShadowImageBuf.recycle();
			
			buf = new int[241*60];
			// The art is squeezed to a 241x60 strip so every pixel lines up with the mask. Both
			// resource images must be at least the sizes read here, or getPixels throws.
			Bitmap albumArt = Bitmap.createScaledBitmap(mAlbumImage, 241, 60, false);
			
			albumArt.getPixels(buf, 0, 241, 0, 0, 241, 60);
			
			Bitmap albumArtMask = BeatPlayerFREE.BEAT.GetImgResManager().GetImage(BPImgResManager.BP_RESIMG_ALBUMSHADOWMASK);
			
			pixelsBuf = new int[241*60];
	        albumArtMask.getPixels(pixelsBuf, 0, 241, 0, 0, 241, 60);
	        
	        Bitmap alpahBkgd = BeatPlayerFREE.BEAT.GetImgResManager().GetImage(BPImgResManager.BP_RESIMG_ALBUMSHADOWEDGE);
	        int[] pixelsBuf2 = new int[255*67];
	        alpahBkgd.getPixels(pixelsBuf2, 0, 255, 0, 0, 255, 67);
	        
	        // vertically flipped album art colors with the mask's alpha, placed inside the shadow edge image
	        for(i = 0; i < 60; i++)
	        {
	        	for(j = 0; j < 241; j++)
	        	{	
	        		// Picks the source row from the bottom: i=0 gives 14460-241+j=14219+j, the
	        		// last row, and i=59 gives j, the first, so the strip is mirrored vertically.
	        		int index = 60*241;
	        		index -= 241*(i+1);
	        		index += j; 
	        		
	        		// RGB comes from the art and alpha from the mask, written at a 7-pixel offset.
	        		// For i=0, j=0 the target is 7*255+7=1792, leaving a 7-pixel border on the
	        		// left, right and top of the 255x67 edge image.
	        		pixelsBuf2[(i+7)*255 + j+7] = (buf[index] & 0x00FFFFFF) | (pixelsBuf[index] & 0xFF000000);
	        	}
	        }
	        
			// A new bitmap owned by this class, recycled on the next call.
			mAlbumShadowImageBuf = Bitmap.createBitmap(pixelsBuf2, 255, 67, Bitmap.Config.ARGB_8888);
			mAlbumShadowImage = mAlbumShadowImageBuf;
		}
		else
		{
			// With no embedded picture, both images fall back to the shared resource defaults.
			mAlbumImage = BeatPlayerFREE.BEAT.GetImgResManager().GetImage(BPImgResManager.BP_RESIMG_PLAYERVIEW_DEFAULTALBUM);
			
			if(mAlbumShadowImageBuf != null) mAlbumShadowImageBuf.recycle();
			mAlbumShadowImage = BeatPlayerFREE.BEAT.GetImgResManager().GetImage(BPImgResManager.BP_RESIMG_PLAYERVIEW_ALBUM_SHADOW);
		}
	}
	
	// reads the ID3v2 tag and decodes the first APIC (attached picture) frame
	private Bitmap __getAlbumArt(String filename) 
	{
        Bitmap bitmap = null;
        
        try {
                FileInputStream fileinputstream = new FileInputStream(filename);
                byte bytes[] = new byte[10];
                // A file shorter than 10 bytes leaves the rest zero, so the ID3 check fails and
                // null is returned.
                fileinputstream.read(bytes, 0, 10);
                if (bytes[0] == 'I' && bytes[1] == 'D' && bytes[2] == '3') {
                        // The tag size uses 7 bits per byte, e.g. bytes 00 00 02 01 give (2<<7)|1
                        // = 257.
                        int tagSize = ((bytes[6] & 0x7F) << 21) | ((bytes[7] & 0x7F) << 14) | ((bytes[8] & 0x7F) << 7)
                                        | (bytes[9] & 0x7F);
                        long available = fileinputstream.getChannel().size() - 10;
                        if (available < 0) available = 0;
                        // Clamping to the bytes after the header keeps the buffer no larger than
                        // the file.
                        if (tagSize > available) tagSize = (int) available;
                        byte tagData[] = new byte[tagSize];
                        fileinputstream.read(tagData, 0, tagSize);
                        int k = 0;
                        do {
                                // Stops once fewer than 8 bytes remain for a frame id and size.
                                if (k >= tagSize - 8)
                                        break;
                                int b7,b8,b9,b10;
                                // Turns each signed byte into 0..255 before shifting, so a byte
                                // such as 0x80 does not sign-extend.
                                if(tagData[k + 4] < 0)
                                {
                                	b7 = tagData[k + 4] + 256;
                                }
                                else{b7 = tagData[k + 4] ;}
                                
                                if(tagData[k + 5] < 0)
                                {
                                	b8 = tagData[k + 5] + 256;
                                }
                                else{b8 = tagData[k + 5] ;}
                                
                                if(tagData[k + 6] < 0)
                                {
                                	b9 = tagData[k + 6] + 256;
                                }
                                else{b9 = tagData[k + 6] ;}
                                
                                if(tagData[k + 7] < 0)
                                {
                                	b10 = tagData[k + 7] + 256;
                                }
                                else{b10 = tagData[k + 7] ;}
                                
                                // The frame size is read as a plain 32-bit big-endian value, e.g.
                                // 00 00 01 00 gives 256.
                                long len = 0x0 | (b7 << 24) | (b8 << 16) | (b9 << 8) | b10;
                                if (len == 0)
                                        break;
                                // Stops if the frame body would run past the end of the tag.
                                if (len < 0 || len > (long) tagSize - k - 10)
                                        break;
                                if (tagData[k] == 'A' && tagData[k + 1] == 'P' && tagData[k + 2] == 'I'
                                                && tagData[k + 3] == 'C') {
                                        if (len < 14)
                                                break;
                                        byte newarray[] = new byte[(int) (len - 14)];
                                        // Skips the 10-byte frame header and a further 14 bytes of
                                        // the frame, then decodes the remaining len-14 bytes as an
                                        // image.
                                        System.arraycopy(tagData, k + 8 + 2 + 14, newarray, 0, (int)(len - 14));
                                        Bitmap bitmap2 = BitmapFactory.decodeByteArray(newarray, 0,
                                                        (int) (len - 14));
                                        if (bitmap2 != null) {
                                                // Scaled to 241x241; a picture that fails to decode
                                                // leaves the result null, and the search still ends.
                                                bitmap = Bitmap.createScaledBitmap(bitmap2, 241, 241, false);
                                        }
                                        break;
                                }
                                // Moves past the header and body, e.g. a frame at k=0 with len 256
                                // puts the next one at k=266.
                                k += 2 + 8 + len;
                        } while (true);
                }
                fileinputstream.close();
        } catch (FileNotFoundException e) {e.printStackTrace();
        } catch (IOException e) {e.printStackTrace();}
        
        return bitmap;
	}
	
	public void onPlayComplete(MediaPlayer mp)
	{
		BPCommonBtn mCommonBtn = BeatPlayerFREE.BEAT.GetCommonBtn();
		BPPlayListManager mPlayListManager = BeatPlayerFREE.BEAT.GetPlayListManager();
		// The play flag is dropped first and is set again only in the two branches that restart
		// playback.
		mCommonBtn.DeleteBPState(BPCommonBtn.BP_STATE_PLAY);
		
		// Stop reloads the finished track, so the REPEATMODE_ONE branch below restarts it from the
		// beginning.
		Stop();
		
		int ID = 0;
		
		// BP_STATE_REC is cleared before RecSave, so the save runs once per completion.
		if((mCommonBtn.GetBPState() & BPCommonBtn.BP_STATE_REC) > 0){mCommonBtn.DeleteBPState(BPCommonBtn.BP_STATE_REC);BeatPlayerFREE.BEAT.GetBeatDataManager().RecSave();}
		if((mCommonBtn.GetBPState() & BPCommonBtn.BP_STATE_REPEATMODE_ONE) > 0)
		{
			Play();
			mCommonBtn.AddBPState(BPCommonBtn.BP_STATE_PLAY);
		}
		else if((mCommonBtn.GetBPState() & BPCommonBtn.BP_STATE_REPEATMODE_ALL) > 0)
		{
			ID = GetCurrentListIndex();
			
			int iListFocusItem = ID;
			
			if((mCommonBtn.GetBPState() & BPCommonBtn.BP_STATE_RANDOMPLAY) > 0)
			{
				Random rand = new Random();
						
				// Needs a non-empty playlist, since nextInt requires a positive bound; it may pick
				// the track that just ended.
				iListFocusItem = rand.nextInt(mPlayListManager.GetNum());
			}
			else
			{
				iListFocusItem++;
				// Wraps to the start, e.g. index 4 in a 5-item list becomes 5, which is past 4, so
				// 0.
				if(iListFocusItem > mPlayListManager.GetNum()-1) iListFocusItem = 0;
			}
			
			LoadFile(mPlayListManager.GetData(iListFocusItem), iListFocusItem);
			Play();
			mCommonBtn.AddBPState(BPCommonBtn.BP_STATE_PLAY);
		}
	}
}
