/*
 * Sizes and positions a vertical scrollbar thumb for a list that shows four items per page, and
 * converts between thumb position and list scroll offset. Set must run first; it fixes the track
 * and the thumb height. A zero height, from fewer than four items, hides the bar and makes every
 * other method return early. Drags move iY within the track; GetListStartY turns it into the
 * list's top y and SetGap does the reverse.
 */
package ixralin.app.beatplayer_free;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Region;
import android.util.Log;

public class BPScrollbar {
	private static final int ITEMNUMPERPAGE			= 4;
	private static final int SCROLLBARUPHEIGHT			= 20;
	private static final int SCROLLBARDOWNHEIGHT			= 21;
	
	private int iX;
	private int iY;
	private int iAreaHeight;
	private int iHeight;
	private int iMaxItemSize;
	
	private int iDragGap;
	private int iStartY;
	
	private BPImgResManager mImgResManager = BeatPlayerFREE.BEAT.GetImgResManager();
	
	/**
	 * The track is the area minus both caps, and the thumb covers the visible share of the list.
	 * With 10 items of 80 px and an area of 310, the track is 269 and the thumb is 269*320/800 =
	 * 107. If rounding gives 0, a 4 px minimum is used.
	 */
	public void Set(int iTotalItem, int iItemSize, int iAreaHeight, int x, int y) {
		
		this.iAreaHeight = iAreaHeight -SCROLLBARUPHEIGHT - SCROLLBARDOWNHEIGHT;
		
		iX = x;
		iY = y;
		iStartY = iY;
		
		iMaxItemSize = iTotalItem*iItemSize;
				
		if(iTotalItem < ITEMNUMPERPAGE) {
			iHeight = 0; 
		}
		else if(iTotalItem==ITEMNUMPERPAGE) {
			iHeight = this.iAreaHeight;
		}
		else {
			iHeight = this.iAreaHeight*iItemSize*ITEMNUMPERPAGE/iMaxItemSize;
			if(iHeight==0) iHeight = 4;
		}
		
		Log.i("DevJane","iHeight = "+iHeight+" iAreaHeight = "+this.iAreaHeight+" itemSize = "+iItemSize+" iMaxItemSize = "+iMaxItemSize);
	}
	
	public void Draw(Canvas canvas) {
		if(iHeight<1) return;
		
		canvas.clipRect(new Rect(iX, 90, iX+58, 400), Region.Op.REPLACE);
		
		int y = iY;
		Bitmap image = mImgResManager.GetImage(BPImgResManager.BP_RESIMG_SCROLLBAR_UP);
		canvas.drawBitmap(image, iX, y, null);
		
		y+=SCROLLBARUPHEIGHT;
		
		image = mImgResManager.GetImage(BPImgResManager.BP_RESIMG_SCROLLBAR_BODY);
		
		// The body is tiled one pixel row per iteration, so iHeight is also the body's height in
		// pixels.
		for(int i=0; i<iHeight; i++) {
			canvas.drawBitmap(image, iX, y, null); y++;
		}
	
		image = mImgResManager.GetImage(BPImgResManager.BP_RESIMG_SCROLLBAR_DOWN);
		canvas.drawBitmap(image, iX, y, null);
		
		canvas.clipRect(new Rect(0, 0, 800, 480), Region.Op.REPLACE);
	}
	
	public void SetGap(int iYPos) {
		if(iHeight<1) return;
		
		int iValue = 87-iYPos;
		// Maps list offset to thumb offset by track/content ratio: a list top at -113 gives 200 px
		// of scroll, placing the thumb 269*200/800 = 67 px down.
		iY = iStartY+iAreaHeight*iValue/iMaxItemSize;
		
		if(iY < 69)
			iY = 69;
		else if(iY > 400-(iHeight+SCROLLBARUPHEIGHT+SCROLLBARDOWNHEIGHT))
			iY = 400-(iHeight+SCROLLBARUPHEIGHT+SCROLLBARDOWNHEIGHT);
	}
	
	public int GetListStartY() {
		int iValue = iY-iStartY;
		// Inverse of SetGap; integer division drops precision, so 67 px maps back to 87-199 =
		// -112, not -113.
		return 87-iMaxItemSize*iValue/iAreaHeight;
	}

	
	public boolean TouchPress(int x, int y) {
		if(iHeight < 1) {
			return false;
		}
		else {
			// A press on the thumb keeps the grab offset; a press elsewhere centres the thumb on
			// the finger. Either way the press counts as handled.
			if(y > iY && y < iY+iHeight+SCROLLBARUPHEIGHT+SCROLLBARDOWNHEIGHT) {
				iDragGap = y-iY;
			}
			else {
				iDragGap = (iHeight+SCROLLBARUPHEIGHT+SCROLLBARDOWNHEIGHT)/2;
				iY = y - iDragGap;
				// Kept on the track, as TouchMove keeps it.
				if(iY < iStartY)
					iY = iStartY;
				else if(iY > 400-(iHeight+SCROLLBARUPHEIGHT+SCROLLBARDOWNHEIGHT))
					iY = 400-(iHeight+SCROLLBARUPHEIGHT+SCROLLBARDOWNHEIGHT);
			}
			return true;
		}
	}
	
	public void TouchMove(int x, int y) {
		if(iHeight<1) return;
				
		iY = y - iDragGap;		
		if(iY < iStartY)
			iY = iStartY;
		else if(iY > 400-(iHeight+SCROLLBARUPHEIGHT+SCROLLBARDOWNHEIGHT))
			iY = 400-(iHeight+SCROLLBARUPHEIGHT+SCROLLBARDOWNHEIGHT);
	}
	
	public void TouchRelease(int x, int y) {
		if(iHeight<1) return;
		
		iDragGap = 0;
	}
}
