/*
 * Describes one row of a scrollable list and paints it onto a Canvas at a stored pixel position.
 * The owner builds each row with its type, media data and check state, moves it with SetPosition,
 * and calls Draw with a focus flag. Draw picks a painter by type. Each painter lays down a
 * background bitmap and the file name; some types add a duration line, and some add a checkbox.
 * Bitmaps come from the image manager held by the running BeatPlayerFREE instance, and text widths
 * are measured through that same instance.
 */
package ixralin.app.beatplayer_free;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class BPListItem
{
	/**
	 * Row kinds stored in iType. Draw has a painter only for EMPTY, BEAT_EMPTY, FILE, PLAYLIST,
	 * PLAYLIST_MINUS, BEAT and BEAT_MINUS, so rows of the other kinds paint nothing.
	 */
	public static final int LIST_ITEMTYPE_NONE                = 0;
	public static final int LIST_ITEMTYPE_EMPTY               = 1;
	public static final int LIST_ITEMTYPE_UPPERFOLDER         = 2;
	public static final int LIST_ITEMTYPE_FOLDER              = 3;
	public static final int LIST_ITEMTYPE_FILE                = 4;
	public static final int LIST_ITEMTYPE_PLAYLIST            = 5;
	public static final int LIST_ITEMTYPE_PLAYLIST_MINUS      = 6;
	public static final int LIST_ITEMTYPE_BEAT_UPPERFOLDER    = 7;
	public static final int LIST_ITEMTYPE_BEAT                = 8;
	public static final int LIST_ITEMTYPE_BEAT_MINUS          = 9;
	public static final int LIST_ITEMTYPE_BEAT_FOLDER         = 10;
	public static final int LIST_ITEMTYPE_BEAT_FILE           = 11;
	public static final int LIST_ITEMTYPE_BEAT_EMPTY          = 12;

	
	int       iType;
	int       iID;
	/**
	 * Top-left pixel of the row on the canvas; every painter offsets its bitmaps and text from
	 * this point.
	 */
	int       iPosX, iPosY;
	String    sName;
	String    sPath;
	/**
	 * Last path segment, shown as the row label instead of sName; it stays null when the row is
	 * built with a null path.
	 */
	String    sFileName;
	/**
	 * Duration in milliseconds, shown as minutes and seconds by the file and playlist painters.
	 */
	long      lDuration;
	String    sAlbum;
	String    sArtist;
	boolean   bIsCheck;
	
	/**
	 * Shared image source, taken once at construction, so BeatPlayerFREE.BEAT must already be set
	 * when any row is built.
	 */
	private BPImgResManager mImgResManager;
	
	/**
	 * Stores every value as given; isCheck is kept even for EMPTY rows, because only SetCheck
	 * applies the filler rule.
	 */
	public BPListItem(int x, int y, int type, int id, String name, String path, String album, String artist, long duration, boolean isCheck)
	{
		iType     = type;
		lDuration = duration;
		sName     = name;
		sAlbum    = album;
		sArtist   = artist;
		bIsCheck  = isCheck;
		sPath     = path;
		iPosX     = x;
		iPosY     = y;
		iID       = id;
		if(path != null)
		{
			// Java's split drops trailing empty strings, so "/sdcard/Music/song.mp3" yields
			// "song.mp3" as the last element.
			String[] sp = path.split("/");
			sFileName = sp[(sp.length-1)];
		}
		
		mImgResManager = BeatPlayerFREE.BEAT.GetImgResManager();
	}
	
	public void SetPosition(int x, int y)
	{
		iPosX = x;
		iPosY = y;
	}
	
	public void SetCheck()
	{
		// Filler rows stand for no file, so they are never checked for adding or deleting.
		if(iType != LIST_ITEMTYPE_EMPTY)
			bIsCheck = true;
	}
	
	public void UnsetCheck()
	{
		bIsCheck = false;
	}
	
	public int GetType()
	{
		return iType;
	}
	
	public boolean GetCheck()
	{
		return bIsCheck;
	}
	
	public int GetID()
	{
		return iID;
	}
	
	public long GetDuration()
	{
		return lDuration;
	}

	public String GetName()
	{
		return sName;
	}
	
	public String GetPath()
	{
		return sPath;
	}
	
	public String GetAlbum()
	{
		return sAlbum;
	}
	
	public String GetArtist()
	{
		return sArtist;
	}
	
	/**
	 * Dispatches on iType. In each painter, isFocus switches between focused and normal variants
	 * of the background, text colour and checkbox images.
	 */
	public void Draw(Canvas canvas, boolean isFocus)
	{
		/// Draw List Item ///
		switch(iType)
		{
		case LIST_ITEMTYPE_FILE:
			__drawMusicListItem(canvas, isFocus);
			break;
			
		case LIST_ITEMTYPE_PLAYLIST:
			__drawPlayListItem(canvas, isFocus);
			break;
			
		case LIST_ITEMTYPE_PLAYLIST_MINUS:
			__drawDeleteListItem(canvas, isFocus);
			break;
			
		case LIST_ITEMTYPE_EMPTY:	// Fall-Through
		case LIST_ITEMTYPE_BEAT_EMPTY:
			__drawEmptyItem(canvas);
			break;
			
		case LIST_ITEMTYPE_BEAT:
			__drawBeatListItem(canvas, isFocus);
			break;
			
		case LIST_ITEMTYPE_BEAT_MINUS:
			__drawBeatDeleteListItem(canvas, isFocus);
			break;
		}
	}
	
	/**
	 * Filler rows get only the plain background, with no text and no focus variant, for both EMPTY
	 * and BEAT_EMPTY.
	 */
	private void __drawEmptyItem(Canvas canvas)
	{
		Bitmap img = mImgResManager.GetImage(BPImgResManager.BP_RESIMG_LISTVIEW_LISTITEMBG);
		canvas.drawBitmap(img, iPosX, iPosY, null);
	}
	
	/**
	 * Paints a music file row: background, the name on a first line, the duration on a second,
	 * then a checkbox at the right edge. A check mark is drawn over the box when bIsCheck is set.
	 */
	private void __drawMusicListItem(Canvas canvas, boolean isFocus)
	{
		int    res_id;
		int    color;
		Bitmap img;
		Paint  paint;

		// Get Resource ID & Color
		res_id = (isFocus)?(BPImgResManager.BP_RESIMG_PLAYLISTVIEW_LISTITEMBG_FOCUS):(BPImgResManager.BP_RESIMG_LISTVIEW_LISTITEMBG);
		// Focused rows use opaque white text, others opaque grey.
		color  = (isFocus)?(0xFFFFFFFF):(0xFF888888);

		// Draw normal item
		img = mImgResManager.GetImage(res_id);
		canvas.drawBitmap(img, iPosX, iPosY, null);

		// Draw text
		paint = new Paint();
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setTextSize(28);
		paint.setColor(color);
		paint.setAntiAlias(true);
		String name = sFileName;
		// Each pass cuts four characters and adds three, so the label shrinks by one character per
		// pass until it fits 390 pixels; for example "abcdefgh" becomes "abcd..." and then
		// "abc...". The limit keeps text clear of the checkbox at x+409.
		while(BeatPlayerFREE.BEAT.GetTextWidth(name, paint) > 390)
		{
			name = name.substring(0, name.length()-4);
			name = name + "...";
		}
		canvas.drawText(name,     iPosX+15, iPosY+11+30, paint);

		paint.setTextSize(26);
		// Minutes are not wrapped into hours: 125000 ms gives 125 s and prints 02'05'', while
		// 3725000 ms prints 62'05''.
		String album = String.format("%02d'%02d''", (lDuration/1000)/60, (lDuration/1000)%60);
		// Same one-character-per-pass trimming as the name, against a 350 pixel limit.
		while(BeatPlayerFREE.BEAT.GetTextWidth(album, paint) > 350)
		{
			album = album.substring(0, album.length()-4);
			album = album + "...";
		}
		canvas.drawText(album, iPosX+15, iPosY+42+30, paint);
		
		// Draw minus btn
		res_id = (isFocus)?(BPImgResManager.BP_RESIMG_CHECKBOX_BG_FOCUS):(BPImgResManager.BP_RESIMG_CHECKBOX_BG);
		img = mImgResManager.GetImage(res_id);
		canvas.drawBitmap(img, iPosX+409, iPosY+9, null);
		
		// Draw check btn
		if(bIsCheck)
		{
			// Drawn after the checkbox background so the mark lands on top of it; an unchecked row
			// shows the empty box.
			res_id = (isFocus)?(BPImgResManager.BP_RESIMG_CHECKBOX_CHECK_FOCUS):(BPImgResManager.BP_RESIMG_CHECKBOX_CHECK);
			img = mImgResManager.GetImage(res_id);
			canvas.drawBitmap(img, iPosX+421,iPosY+28, null);	
		}
	}
	
	/**
	 * Same layout as the music row but with no checkbox, so both text lines may run to 450 pixels
	 * before trimming.
	 */
	private void __drawPlayListItem(Canvas canvas, boolean isFocus)
	{
		int    res_id;
		int    color;
		Bitmap img;
		Paint  paint;

		// Get Resource ID & Color
		res_id = (isFocus)?(BPImgResManager.BP_RESIMG_PLAYLISTVIEW_LISTITEMBG_FOCUS):(BPImgResManager.BP_RESIMG_LISTVIEW_LISTITEMBG);
		color  = (isFocus)?(0xFFFFFFFF):(0xFF888888);

		// Draw normal item
		img = mImgResManager.GetImage(res_id);
		canvas.drawBitmap(img, iPosX, iPosY, null);

		// Draw text
		paint = new Paint();
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setTextSize(28);
		paint.setColor(color);
		paint.setAntiAlias(true);
		String name = sFileName;
		while(BeatPlayerFREE.BEAT.GetTextWidth(name, paint) > 450)
		{
			name = name.substring(0, name.length()-4);
			name = name + "...";
		}
		canvas.drawText(name,     iPosX+15, iPosY+11+30, paint);

		paint.setTextSize(26);
		String album = String.format("%02d'%02d''", (lDuration/1000)/60, (lDuration/1000)%60);
		while(BeatPlayerFREE.BEAT.GetTextWidth(album, paint) > 450)
		{
			album = album.substring(0, album.length()-4);
			album = album + "...";
		}
		canvas.drawText(album, iPosX+15, iPosY+42+30, paint);
	}
	
	/**
	 * Same as the music row with a checkbox, except that the duration line is drawn without any
	 * width trimming.
	 */
	private void __drawDeleteListItem(Canvas canvas, boolean isFocus)
	{
		int    res_id;
		int    color;
		Bitmap img;
		Paint  paint;

		// Get Resource ID & Color
		res_id = (isFocus)?(BPImgResManager.BP_RESIMG_PLAYLISTVIEW_LISTITEMBG_FOCUS):(BPImgResManager.BP_RESIMG_LISTVIEW_LISTITEMBG);
		color  = (isFocus)?(0xFFFFFFFF):(0xFF888888);

		// Draw normal item
		img = mImgResManager.GetImage(res_id);
		canvas.drawBitmap(img, iPosX, iPosY, null);

		// Draw text
		paint = new Paint();
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setTextSize(28);
		paint.setColor(color);
		paint.setAntiAlias(true);
		String name = sFileName;
		while(BeatPlayerFREE.BEAT.GetTextWidth(name, paint) > 390)
		{
			name = name.substring(0, name.length()-4);
			name = name + "...";
		}
		canvas.drawText(name,     iPosX+15, iPosY+11+30, paint);

		paint.setTextSize(26);
		String album = String.format("%02d'%02d''", (lDuration/1000)/60, (lDuration/1000)%60);
		canvas.drawText(album, iPosX+15, iPosY+42+30, paint);
		
		// Draw minus btn
		res_id = (isFocus)?(BPImgResManager.BP_RESIMG_CHECKBOX_BG_FOCUS):(BPImgResManager.BP_RESIMG_CHECKBOX_BG);
		img = mImgResManager.GetImage(res_id);
		canvas.drawBitmap(img, iPosX+409, iPosY+9, null);
		
		// Draw check btn
		if(bIsCheck)
		{
			res_id = (isFocus)?(BPImgResManager.BP_RESIMG_CHECKBOX_CHECK_FOCUS):(BPImgResManager.BP_RESIMG_CHECKBOX_CHECK);
			img = mImgResManager.GetImage(res_id);
			canvas.drawBitmap(img, iPosX+421,iPosY+28, null);	
		}
	}
	
	/**
	 * Beat rows show only the file name on one line, trimmed at 450 pixels, over the beat list
	 * background.
	 */
	private void __drawBeatListItem(Canvas canvas, boolean isFocus)
	{
		int    res_id;
		int    color;
		Bitmap img;
		Paint  paint;

		// Get Resource ID & Color
		res_id = (isFocus)?(BPImgResManager.BP_RESIMG_BEATLISTVIEW_LISTITEMBG_FOCUS):(BPImgResManager.BP_RESIMG_LISTVIEW_LISTITEMBG);
		color  = (isFocus)?(0xFFFFFFFF):(0xFF888888);

		// Draw normal item
		img = mImgResManager.GetImage(res_id);
		canvas.drawBitmap(img, iPosX, iPosY, null);

		// Draw text
		paint = new Paint();
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setTextSize(28);
		paint.setColor(color);
		paint.setAntiAlias(true);
		String name = sFileName;
		while(BeatPlayerFREE.BEAT.GetTextWidth(name, paint) > 450)
		{
			name = name.substring(0, name.length()-4);
			name = name + "...";
		}
		canvas.drawText(name,     iPosX+15, iPosY+11+30, paint);
	}
	
	/**
	 * Beat row with a checkbox. The name is trimmed at 390 pixels to clear the box, and the
	 * focused box uses the beat list checkbox image instead of the generic one.
	 */
	private void __drawBeatDeleteListItem(Canvas canvas, boolean isFocus)
	{
		int    res_id;
		int    color;
		Bitmap img;
		Paint  paint;

		// Get Resource ID & Color
		res_id = (isFocus)?(BPImgResManager.BP_RESIMG_BEATLISTVIEW_LISTITEMBG_FOCUS):(BPImgResManager.BP_RESIMG_LISTVIEW_LISTITEMBG);
		color  = (isFocus)?(0xFFFFFFFF):(0xFF888888);

		// Draw normal item
		img = mImgResManager.GetImage(res_id);
		canvas.drawBitmap(img, iPosX, iPosY, null);

		// Draw text
		paint = new Paint();
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setTextSize(28);
		paint.setColor(color);
		paint.setAntiAlias(true);
		String name = sFileName;
		while(BeatPlayerFREE.BEAT.GetTextWidth(name, paint) > 390)
		{
			name = name.substring(0, name.length()-4);
			name = name + "...";
		}
		canvas.drawText(name,     iPosX+15, iPosY+11+30, paint);

		// Draw minus btn
		res_id = (isFocus)?(BPImgResManager.BP_RESIMG_COMMON_BEATLIST_CHECKBOX_FOCUS):(BPImgResManager.BP_RESIMG_CHECKBOX_BG);
		img = mImgResManager.GetImage(res_id);
		canvas.drawBitmap(img, iPosX+409, iPosY+9, null);
		
		// Draw check btn
		if(bIsCheck)
		{
			res_id = (isFocus)?(BPImgResManager.BP_RESIMG_CHECKBOX_CHECK_FOCUS):(BPImgResManager.BP_RESIMG_CHECKBOX_CHECK);
			img = mImgResManager.GetImage(res_id);
			canvas.drawBitmap(img, iPosX+421,iPosY+28, null);	
		}
	}
}
