/*
 * Draws the drum screen into an 800x480 view and turns touches on the drum kit into drum sounds. A
 * state field picks what onDraw paints: the idle kit with a stick over each struck drum, or a
 * slide in which the play info bar rises to uncover the kit on entry or drops to cover it on exit.
 * A slide steps iFrame from 7 to 0, one redraw every 10 ms through __expire. At frame 0
 * __afterAnimation frees the snapshot bitmaps and, on exit, sends the next view's id to the screen
 * manager handler.
 */
package ixralin.app.beatplayer_free;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Region;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

public class BPDrumView extends View
{
	/**
	 * mState values; DRUM_PLAY holds while a finger is down on the kit, so touches go to the
	 * multi-touch branch of onTouchEvent.
	 */
	static private  final int		DRUMVIEW_STATE_IDLE		= 0; 
	static private  final int		DRUMVIEW_STATE_ACTIVATE		= 1; 
	static private  final int		DRUMVIEW_STATE_DEACTIVATE	= 2; 
	static private  final int		DRUMVIEW_STATE_DRUM_PLAY	= 3;

	/**
	 * Drum ids stored in iDrumFocus; PlayDrum gets the id minus 1, and 0 means no drum.
	 */
	static private	final int		DRUMPLAY_NONE			= 0;
	static private	final int		DRUMPLAY_SMALLCYMBAL		= 1;
	static private	final int		DRUMPLAY_BIGCYMBAL		= 2;
	static private	final int		DRUMPLAY_HIHAT			= 3;
	static private	final int		DRUMPLAY_HITOMDRUM		= 4;
	static private	final int		DRUMPLAY_MIDDLEDRUM		= 5;
	static private	final int		DRUMPLAY_SNAREDRUM		= 6;
	static private	final int		DRUMPLAY_LOWTOMDRUM		= 7;
	static private	final int		DRUMPLAY_BASEDRUM		= 8;

	private	BPCommonBtn			mCommonBtn;
	private	BPImgResManager		mImgResManager;
	private	Handler				mAnimator;
	private	Handler				mScreenManager;
	private	Bitmap 				mScreen;
	private	Bitmap 				mAniBG;
	private	Bitmap 				mAniView;
	/**
	 * mFocusBtn is the command bar button returned on press and acted on at release; mNextView is
	 * the view message sent after the exit slide.
	 */
	private	int					mFocusBtn;
	private	int					mState;
	private	int					mNextView;
	/**
	 * iFrame counts down the slide steps and indexes the arStep tables, so it must stay within 0
	 * to 7.
	 */
	private	int					iFrame;
 	private Canvas      		mCapture;
	/**
	 * One drum id per pointer index, up to 20; an entry of -1 or 0 ends the list for drawing.
	 */
	private 	int[]  			iDrumFocus	= null;

	public BPDrumView( Context context, Handler screenmanager )
	{
        	super( context );

		mScreenManager		= screenmanager;
		mImgResManager	= BeatPlayerFREE.BEAT.GetImgResManager();
		mCommonBtn		= BeatPlayerFREE.BEAT.GetCommonBtn();
		mScreen 		= Bitmap.createBitmap( 800, 480, Bitmap.Config.RGB_565 );
		mCapture		= new Canvas( mScreen );
		iDrumFocus	= new int[20];
		
		mAnimator	= new Handler();
		__expire	= new Runnable() 
		{
	     		public void run() 
	     		{
	     			// At frame 0 the runnable still redraws, which keeps the idle screen
	     			// refreshing while the volume control is drawn.
	     			if( iFrame > 0 )
	     			{
		     			iFrame--;
	     			}
     				invalidate();
	     		}
	   	     };
	}


	public void onActivate()
	{
		// Snapshots are taken first, and the next onDraw shows frame 7 of the entry slide.
		__readyAnimation();
		mState = DRUMVIEW_STATE_ACTIVATE;
	}

	 protected void onDraw( Canvas canvas )
	 {
	 	__draw( canvas );
	 	if( iFrame > 0 )
	 	{
	 		// The next frame step comes 10 ms later.
	 		mAnimator.postDelayed( __expire, 10 );
	 	}
	 	else
	 	{
	 		__afterAnimation();
	 	}
	 }

	 public boolean onTouchEvent(MotionEvent event)
	{
		if( mState == DRUMVIEW_STATE_DRUM_PLAY )
		{
			if(event.getAction() == MotionEvent.ACTION_UP)
			{
				// Runs when the last finger lifts: entries become -1 until one already holds -1,
				// so no stick is drawn and the view returns to idle.
				for(int i=0;i<20;i++)
				{
					if(iDrumFocus[i]<0)
						break;
					else
						iDrumFocus[i] = -1;
				}
				mState = DRUMVIEW_STATE_IDLE;
				this.invalidate();
			}
			else if(event.getAction() != MotionEvent.ACTION_MOVE)
			{
				// Every event but a move looks up each pointer's drum again, so the sticks follow
				// the fingers now down.
				int max = event.getPointerCount();
				
				for(int i=0;i<max;i++)
				{
					int xPos = (int)event.getX(i);
					int yPos = (int)event.getY(i);
					
					iDrumFocus[i] = __getDrumFocus(xPos,yPos);
					
					// Only the finger that goes down plays; fingers still held and one that lifts do
					// not. Drum ids start at 1, so PlayDrum receives 0 to 7, and a touch on no drum
					// plays nothing.
					if(event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN && event.getActionIndex() == i && iDrumFocus[i] > 0)
						BeatPlayerFREE.BEAT.GetSndManager().PlayDrum(iDrumFocus[i]-1);
					this.invalidate();
				}
				
			}
			return true;
		}
		else
		{
			 // Outside drum play only the first pointer is read, and only these three actions are
			 // handled.
			 int 	eventID	= event.getAction();
			 int  	xPos		= (int)event.getX();
			 int	yPos		= (int)event.getY();
	        
	        	switch( eventID )
	        	{
		      	case MotionEvent.ACTION_MOVE:
		      		__touchMove( xPos, yPos );
		       		break;
		

		     	 case MotionEvent.ACTION_UP:
		      		__touchRelease( xPos, yPos );
		      		break;
		        
		        	case MotionEvent.ACTION_DOWN:
		      		__touchPress( xPos, yPos );
		      		break;
	        	}
	        	return true;	
		}
	}
	
			 
	private void __afterAnimation()
	{
		switch( mState )
		{
		case DRUMVIEW_STATE_ACTIVATE:
			// The idle screen is drawn anew, so the sliding bitmaps are freed.
			mAniBG.recycle();
			mAniView.recycle();
			mState = DRUMVIEW_STATE_IDLE;
				// While the volume control is drawn, redraws keep coming every 10 ms; otherwise
				// the view waits for the next invalidate.
				if( BeatPlayerFREE.BEAT.IsVolCtlDraw() )
				{
		   			mAnimator.postDelayed( __expire, 10 );
				}
			break;
	
		case DRUMVIEW_STATE_DEACTIVATE:
			mAniBG.recycle();
			mAniView.recycle();
			mState = DRUMVIEW_STATE_IDLE;
			mScreenManager.sendEmptyMessage( mNextView );
			break;

		default:
				if( BeatPlayerFREE.BEAT.IsVolCtlDraw() )
				{
		   			mAnimator.postDelayed( __expire, 10 );
				}
			break;
		}				
	}
	
	private void __touchPress( int xPos, int yPos )
			
	{
		// y from 50 to 90, or exactly 400, does nothing. y from 91 to 399 always hits a drum:
		// (300, 150) gives HITOMDRUM, 4, so PlayDrum(3). Any other y goes to the command bar.
		if( yPos <= 400 && yPos >= 50 )
		{
			if( (yPos >  90) && (yPos < 400))
			{
					iDrumFocus[0] = __getDrumFocus(xPos,yPos);
					BeatPlayerFREE.BEAT.GetSndManager().PlayDrum(iDrumFocus[0]-1);
					mState = DRUMVIEW_STATE_DRUM_PLAY;
					invalidate();
			}
		}
		else
		{
	 		mFocusBtn  = mCommonBtn.TouchPress( xPos, yPos );
	 		invalidate();
	}
	}

	private void  __touchMove( int xPos, int yPos )
	{
		switch( mFocusBtn )
		{
		case BPCommonBtn.COMMANDBAR_BTN_VOL:
			// Only a drag on the volume button is passed on, and the view redraws only when
			// TouchMove reports a change.
			if( mCommonBtn.TouchMove( xPos, yPos ) == true )
			{
				invalidate();
			}
			break;

		default:
			break;
		}
	}

	private void __touchRelease( int xPos, int yPos )
	{
		mCommonBtn.TouchRelease( xPos, yPos );
		// The instrument and list buttons leave this view. Each clears BP_STATE_DRUM_ACTIVATE, and
		// all but DRUM set another flag. mNextView is the message sent to the screen manager once
		// the leaving animation ends.
		switch( mFocusBtn )
		{
		case BPCommonBtn.COMMANDBAR_BTN_PIANO:
			mCommonBtn.AddBPState(BPCommonBtn.BP_STATE_PIANO_ACTIVATE);
			mCommonBtn.DeleteBPState(BPCommonBtn.BP_STATE_DRUM_ACTIVATE);
			__readyAnimation();
			mState = DRUMVIEW_STATE_DEACTIVATE;
			mNextView = BeatPlayerFREE.BEATPLAYER_VIEW_PIANO;
			break;
		case BPCommonBtn.COMMANDBAR_BTN_DRUM:
			mCommonBtn.DeleteBPState(BPCommonBtn.BP_STATE_DRUM_ACTIVATE);
			__readyAnimation();
			mState = DRUMVIEW_STATE_DEACTIVATE;
			mNextView = BeatPlayerFREE.BEATPLAYER_VIEW_PLAYER;
			break;
		case BPCommonBtn.COMMANDBAR_BTN_HARMONICA:
			mCommonBtn.AddBPState(BPCommonBtn.BP_STATE_HARMONICA_ACTIVATE);
			mCommonBtn.DeleteBPState(BPCommonBtn.BP_STATE_DRUM_ACTIVATE);
			__readyAnimation();
			mState = DRUMVIEW_STATE_DEACTIVATE;
			mNextView = BeatPlayerFREE.BEATPLAYER_VIEW_HARMONICA;
			break;	
		case BPCommonBtn.COMMANDBAR_BTN_FUNNY:
			mCommonBtn.AddBPState(BPCommonBtn.BP_STATE_FUNNY_ACTIVATE);
			mCommonBtn.DeleteBPState(BPCommonBtn.BP_STATE_DRUM_ACTIVATE);
			__readyAnimation();
			mState = DRUMVIEW_STATE_DEACTIVATE;
			mNextView = BeatPlayerFREE.BEATPLAYER_VIEW_FUNNY;
			break;
		case BPCommonBtn.COMMANDBAR_BTN_PLAYLIST:
			mCommonBtn.AddBPState(BPCommonBtn.BP_STATE_PLAYLIST_ACTIVATE);
			mCommonBtn.DeleteBPState(BPCommonBtn.BP_STATE_DRUM_ACTIVATE);
			__readyAnimation();
			mState = DRUMVIEW_STATE_DEACTIVATE;
			mNextView = BeatPlayerFREE.BEATPLAYER_VIEW_PLAYLIST;
			break;
		case BPCommonBtn.COMMANDBAR_BTN_BEATLIST:
			mCommonBtn.AddBPState(BPCommonBtn.BP_STATE_BEATLIST_ACTIVATE);
			mCommonBtn.DeleteBPState(BPCommonBtn.BP_STATE_DRUM_ACTIVATE);
			__readyAnimation();
			mState = DRUMVIEW_STATE_DEACTIVATE;
			mNextView = BeatPlayerFREE.BEATPLAYER_VIEW_BEATLIST;
			break;
		default:
			break;
		}
		// Cleared on every release, so a later touch that presses no button acts on none.
		mFocusBtn = BPCommonBtn.COMMANDBAR_BTN_NONE;
		invalidate();
	}

	private void __readyAnimation()
	{
		// Order matters: mAniBG is copied before the kit is drawn, so it holds background and bars
		// only. mAniView then takes rows 80 to 479 with the kit and the current sticks drawn in.
		__drawBG( mCapture );
		mCommonBtn.DrawCommandBar( mCapture );
		mCommonBtn.DrawPlayerViewTitleBar( mCapture );
		mAniBG = Bitmap.createBitmap( mScreen );
	
		__drawDrum( mCapture );

		mAniView = Bitmap.createBitmap( mScreen, 0, 80, 800, 400 );
	
		iFrame 	= 7;
	}
	
	 private void __draw( Canvas canvas )
	{
		switch( mState )
		{
		case DRUMVIEW_STATE_IDLE:
		case DRUMVIEW_STATE_DRUM_PLAY:
			__drawIdle( canvas );
			break;
		case DRUMVIEW_STATE_ACTIVATE:
			__drawActivate( canvas );
			break;
		case DRUMVIEW_STATE_DEACTIVATE:	
			__drawDeActivate( canvas );
			break;
		default:	
			break;
		}
	}

	private void __drawBG( Canvas canvas )
	{
		Bitmap img = mImgResManager.GetImage( BPImgResManager.BP_RESIMG_COMMONBG );
	
		canvas.drawBitmap( img, 0, 0, null );
	}

	private void __drawIdle( Canvas canvas )
	{
		__drawBG( canvas );
		__drawDrum(canvas);
		mCommonBtn.DrawPlayInfoBar( canvas, 0, 50, true );
		mCommonBtn.DrawCommandBar( canvas );
		mCommonBtn.DrawPlayerViewTitleBar( canvas );
	}

	private void __drawActivate( Canvas canvas )
	{
		canvas.drawBitmap( mAniBG, 0, 0, null );
		__drawActivateAni( canvas );
	}

	private void __drawDeActivate( Canvas canvas )
	{
		canvas.drawBitmap( mAniBG, 0, 0, null );
		__drawDeActivateAni(canvas);
	}

	private void __drawDeActivateAni( Canvas canvas )
	{
		int  y		= 0;
		int  frame	= iFrame;
		
		{
			// Indexed by iFrame falling from 7 to 0: y goes from 50+69=119 to 50+295=345, so the
			// bar slides down over the kit.
			final int[] arStep = { 295, 290, 277, 254, 221, 180, 129, 69 };

			y = 50 + arStep[frame];
		}	
		canvas.clipRect( new Rect( 0, y, 800, 480), Region.Op.REPLACE );
		canvas.drawBitmap( mAniView, 0, 80, null );
		mCommonBtn.DrawPlayInfoBar( canvas, 0, y, true );
		canvas.clipRect( new Rect( 0, 0, 800, 480), Region.Op.REPLACE );
	}

	private void __drawActivateAni( Canvas canvas )
	{
		int  y		= 0;
		int  frame	= iFrame;
		
		{
			// From frame 7 to 0, y goes from 346 to 50, dipping to 45 at frame 1, so the bar
			// slides up and uncovers the kit.
			final int[] arStep = { 0, -5, 3, 28, 70, 129, 204, 296 };

			y = 50 + arStep[frame];
		}	
		// Only rows from y down are drawn, so the kit shows beneath the bar and the snapshot
		// background stays above it; the clip is then reset to the full view.
		canvas.clipRect( new Rect( 0, y, 800, 480), Region.Op.REPLACE );
		canvas.drawBitmap( mAniView, 0, 80, null );
		mCommonBtn.DrawPlayInfoBar( canvas, 0, y, true );
		canvas.clipRect( new Rect( 0, 0, 800, 480), Region.Op.REPLACE );
	}


	private void __drawDrum(Canvas canvas)
	{
		Bitmap img = mImgResManager.GetImage( BPImgResManager.BP_RESIMG_DRUMVIEWVIEW_STICK );
		Bitmap Drumbg = mImgResManager.GetImage( BPImgResManager.BP_RESIMG_DRUMVIEW_BG );
		canvas.drawBitmap( Drumbg, 0,  87, null );
	
		
		for(int i=0;i<20;i++)
		{
			// Drawing stops at the first entry that is not a drum id.
			if(!(iDrumFocus[i]>0))
				break;
			
			switch(iDrumFocus[i])
			{
				case DRUMPLAY_SMALLCYMBAL:
					canvas.drawBitmap( img,  133,  119, null );	
					break;
				case DRUMPLAY_BIGCYMBAL:
					canvas.drawBitmap( img,  595,  119, null );		
					break;
				case DRUMPLAY_HIHAT:
					canvas.drawBitmap( img,  25,  228, null );	
					break;
				case DRUMPLAY_HITOMDRUM:
					canvas.drawBitmap( img,  297,  90, null );	
					break;
				case DRUMPLAY_MIDDLEDRUM:
					canvas.drawBitmap( img,  456,  90, null );	
					break;
				case DRUMPLAY_SNAREDRUM:
					canvas.drawBitmap( img,  157,  240, null );	
					break;
				case DRUMPLAY_LOWTOMDRUM:
					canvas.drawBitmap( img,  636,  271, null );	
					break;
				case DRUMPLAY_BASEDRUM:
					canvas.drawBitmap( img,  385,  285, null );	
					break;
			}
		}
	}
	/**
	 * Two rows split at y 197 and 400, each cut into four columns; y of 400 or more gives
	 * DRUMPLAY_NONE. (100, 300) lands left of 136 in the lower row, so HIHAT.
	 */
	private int __getDrumFocus(int x, int y)
	{
		int result = DRUMPLAY_NONE;
		if(y<197)
		{
			if(x<269)
				result = DRUMPLAY_SMALLCYMBAL;
			else if(x<430)
				result = DRUMPLAY_HITOMDRUM;
			else if(x<586)
				result = DRUMPLAY_MIDDLEDRUM;
			else 
				result =  DRUMPLAY_BIGCYMBAL;
		}
		else if(y<400)
		{
			if(x<136)
				result =  DRUMPLAY_HIHAT;
			else if(x<294)
				result = DRUMPLAY_SNAREDRUM;
			else if(x<575)
				result = DRUMPLAY_BASEDRUM;
			else 
				result =  DRUMPLAY_LOWTOMDRUM;
		}
		return result;
	}
	
	private Runnable   __expire;
}
