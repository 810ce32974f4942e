/*
 * Shows a harmonica of sixteen holes that plays a note when a hole is touched and again for each
 * new hole as the finger slides along it. Entering or leaving the view runs the same slide-in and
 * slide-out as BPFunnyView. Touches on the top and bottom bars go to the shared command buttons,
 * and the button released picks the next view. __readyAnimation paints the snapshots and sets
 * iFrame to 5, then onDraw and __expire count it down with one redraw per tick, every 10 ms. At
 * zero, __afterAnimation recycles the snapshots and, after a slide-out, sends mNextView to the
 * screen manager handler.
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

public class BPHarmonicaView extends View {
	
	/**
	 * Frames left in the current slide; it indexes the slide tables, here from 5 down to 0.
	 */
	private int iFrame;
	/**
	 * Hole being played, 0 to 15, or -1 for none.
	 */
	private int iHarmonicaFocus;
	
	/**
	 * One of the HARMONICAVIEW_STATE values; it chooses what __draw paints and what happens when
	 * iFrame reaches zero.
	 */
	private int mState;
	private static final int HARMONICAVIEW_STATE_IDLE = 0;
	private static final int HARMONICAVIEW_STATE_ACTIVATE = 1;
	private static final int HARMONICAVIEW_STATE_DEACTIVATE = 2;
	private static final int HARMONICAVIEW_STATE_HARMONICA_PLAY = 3;
	
	private Handler mAnimator;
	private Handler mScreenManager;
	private BPImgResManager mImgResManager;
	private BPCommonBtn mCommonBtn;
	
	private Bitmap mScreen;
	private Canvas mCapture;
	
	/**
	 * The screen without the harmonica, and the strip from y 80 to 480 with it; made by
	 * __readyAnimation and recycled after each slide.
	 */
	private Bitmap mAniBG, mAniView;
	
	/**
	 * Message ID given to the screen manager when the slide-out ends.
	 */
	private int mNextView;
	/**
	 * Command button from the last press, acted on at release.
	 */
	private int mFocusBtn;
	
	public BPHarmonicaView(Context context, Handler screenmanager) {
		super(context);
		
		mScreenManager = screenmanager;
		mImgResManager = BeatPlayerFREE.BEAT.GetImgResManager();
		mCommonBtn = BeatPlayerFREE.BEAT.GetCommonBtn();
		
		// Offscreen frame painted through mCapture, sized to the 800 by 480 coordinates used
		// throughout.
		mScreen = Bitmap.createBitmap(800, 480, Bitmap.Config.RGB_565);
		mCapture = new Canvas(mScreen);
		
		// Bound to the thread that builds the view, so __expire runs there.
		mAnimator = new Handler();
		
	}

	 @Override
     protected void onDraw(Canvas canvas) {
	     __draw(canvas);
	     
	     // Unlike the pad view, ticks are not paced to the drawing time: each comes 10 ms later.
	     if (iFrame > 0) mAnimator.postDelayed(__expire, 10);
	     else __afterAnimation();
     }

	 private Runnable __expire = new Runnable() {
         @Override
         public void run() { 
             // Counts one frame down and asks for a redraw, which calls onDraw again.
             if(iFrame > 0) iFrame--;
             invalidate();
         }
     };

	 public void onActivate() {
		// Clearing the focus first keeps a highlight out of the snapshot.
		iHarmonicaFocus = -1;
		__readyAnimation();
		mState = HARMONICAVIEW_STATE_ACTIVATE;		
		iFrame = 5;
	 }
	 
	 @Override
     public boolean onTouchEvent(MotionEvent event) {
         int eventID = event.getAction();
         int x = (int)event.getX();
         int y = (int)event.getY();
         switch(eventID) {
         case MotionEvent.ACTION_DOWN:
             __touchPress(x,y);
             break;
         case MotionEvent.ACTION_MOVE:             
             __touchMove(x,y);
             break;
         case MotionEvent.ACTION_UP:
        	 __touchRelease(x,y);
             break;
         }
         // Returning true keeps the rest of the gesture coming to this view.
         return true;
     }
     
	 private void __afterAnimation() {
		switch(mState) {
		case HARMONICAVIEW_STATE_ACTIVATE: 
			// The idle screen is drawn anew, so the sliding bitmaps are freed.
	        mAniBG.recycle();
	        mAniView.recycle();
			mState = HARMONICAVIEW_STATE_IDLE;
			// After the slide-in, redraws continue only while the volume control shows; the idle
			// screen appears at the next redraw.
			if(BeatPlayerFREE.BEAT.IsVolCtlDraw())
				mAnimator.postDelayed(__expire, 10);
			break;
		case HARMONICAVIEW_STATE_DEACTIVATE:
			// release Offscreen Bitmap to be memory efficient
	        mAniBG.recycle();
	        mAniView.recycle();
			mState = HARMONICAVIEW_STATE_IDLE;
			// The next view's ID goes out only after the last slide-out frame is drawn.
			mScreenManager.sendEmptyMessage(mNextView);			
			break;
		default:
			if(BeatPlayerFREE.BEAT.IsVolCtlDraw())
				mAnimator.postDelayed(__expire, 10);			
			break;
		}
	 }
     
     private void __touchPress(int x, int y) {
         // Bars are below y 50 and above y 400; the bands from y 50 to 200 and from 300 to 400 do
         // nothing.
         if((y > 400)||(y < 50)) { // shortcut command activate line
        	 mFocusBtn = mCommonBtn.TouchPress(x, y);
             invalidate();
         } else if ((y > 200)&&(y < 300)){
        	 // Holes are 47 pixels wide from x 26: x 500 gives 474 / 47 = hole 10, and an x of 778
        	 // or more gives 16 or above, which is rejected.
        	 iHarmonicaFocus = (x - 26)/47;
        	 if((iHarmonicaFocus >= 0)&&(iHarmonicaFocus <=15)) {
        		 mState = HARMONICAVIEW_STATE_HARMONICA_PLAY;
        		 BeatPlayerFREE.BEAT.GetSndManager().PlayHarmonica(iHarmonicaFocus);
        		 invalidate();
        	 } else iHarmonicaFocus = -1;
         }
     }

     private void __touchMove(int x, int y) {
         // A volume drag is checked first; if the focus is not the volume button or nothing
         // changed, a held note follows the finger.
         if((mFocusBtn == BPCommonBtn.COMMANDBAR_BTN_VOL) && mCommonBtn.TouchMove(x, y)) { // check focus leaves button
         	invalidate();
         } else if(mState == HARMONICAVIEW_STATE_HARMONICA_PLAY) {
        	 int temp = (x - 26)/47;
        	 if((temp >= 0)&&(temp <= 15)) {
        		 // Only a change of hole plays a note, so moving within a hole does not repeat it,
        		 // and moving past the ends keeps the last hole.
        		 if(!(iHarmonicaFocus == temp)) {
        			 iHarmonicaFocus = temp;
        			 BeatPlayerFREE.BEAT.GetSndManager().PlayHarmonica(iHarmonicaFocus);
        			 invalidate();
        		 }
        	 }
         }
     }

     private void __touchRelease(int x, int y) {
    	 // Ending a note only clears the focus and returns to idle; no button action runs.
    	 if(mState == HARMONICAVIEW_STATE_HARMONICA_PLAY) {
    		iHarmonicaFocus = -1; 
    		mState = HARMONICAVIEW_STATE_IDLE;
    		invalidate();
    	 } else {
    		// common feedback
            mCommonBtn.TouchRelease(x, y);
            // button action
            switch(mFocusBtn) {
            // Each button sets its target's state flag, clears this view's flag, paints the
            // slide-out snapshots and names the next view; any other button leaves the state
            // unchanged.
            case BPCommonBtn.COMMANDBAR_BTN_PIANO:
            	mCommonBtn.AddBPState(BPCommonBtn.BP_STATE_PIANO_ACTIVATE);
            	mCommonBtn.DeleteBPState(BPCommonBtn.BP_STATE_HARMONICA_ACTIVATE);
            	__readyAnimation();
                mState = HARMONICAVIEW_STATE_DEACTIVATE;
            	mNextView = BeatPlayerFREE.BEATPLAYER_VIEW_PIANO;
            	break;
            case BPCommonBtn.COMMANDBAR_BTN_DRUM:
            	mCommonBtn.AddBPState(BPCommonBtn.BP_STATE_DRUM_ACTIVATE);
            	mCommonBtn.DeleteBPState(BPCommonBtn.BP_STATE_HARMONICA_ACTIVATE);
            	__readyAnimation();
                mState = HARMONICAVIEW_STATE_DEACTIVATE;
            	mNextView = BeatPlayerFREE.BEATPLAYER_VIEW_DRUM;
            	break;
            // Pressing the harmonica button again leaves for the player view without setting any
            // flag.
            case BPCommonBtn.COMMANDBAR_BTN_HARMONICA:
            	mCommonBtn.DeleteBPState(BPCommonBtn.BP_STATE_HARMONICA_ACTIVATE);
            	__readyAnimation();
                mState = HARMONICAVIEW_STATE_DEACTIVATE;
            	mNextView = BeatPlayerFREE.BEATPLAYER_VIEW_PLAYER;
            	break;
            case BPCommonBtn.COMMANDBAR_BTN_FUNNY:
            	mCommonBtn.AddBPState(BPCommonBtn.BP_STATE_FUNNY_ACTIVATE);
            	mCommonBtn.DeleteBPState(BPCommonBtn.BP_STATE_HARMONICA_ACTIVATE);
            	__readyAnimation();
                mState = HARMONICAVIEW_STATE_DEACTIVATE;
            	mNextView = BeatPlayerFREE.BEATPLAYER_VIEW_FUNNY;
            	break;
            case BPCommonBtn.COMMANDBAR_BTN_PLAYLIST:
            	mCommonBtn.AddBPState(BPCommonBtn.BP_STATE_PLAYLIST_ACTIVATE);
            	mCommonBtn.DeleteBPState(BPCommonBtn.BP_STATE_HARMONICA_ACTIVATE);
            	__readyAnimation();
                mState = HARMONICAVIEW_STATE_DEACTIVATE;
            	mNextView = BeatPlayerFREE.BEATPLAYER_VIEW_PLAYLIST;
            	break;
            case BPCommonBtn.COMMANDBAR_BTN_BEATLIST:
            	mCommonBtn.AddBPState(BPCommonBtn.BP_STATE_BEATLIST_ACTIVATE);
            	mCommonBtn.DeleteBPState(BPCommonBtn.BP_STATE_HARMONICA_ACTIVATE);
            	__readyAnimation();
                mState = HARMONICAVIEW_STATE_DEACTIVATE;
            	mNextView = BeatPlayerFREE.BEATPLAYER_VIEW_BEATLIST;
            	break;
            }
            // Cleared on every release, so a later touch that presses no button acts on none.
            mFocusBtn = BPCommonBtn.COMMANDBAR_BTN_NONE;
            invalidate();
    	 }
     }
     
     
     /**
      * The background snapshot is taken before the harmonica is painted, so the slide shows no
      * harmonica beneath the moving strip.
      */
     private void __readyAnimation() {
		__drawBG(mCapture);
		mCommonBtn.DrawCommandBar(mCapture);
		mCommonBtn.DrawPlayerViewTitleBar(mCapture);
		mAniBG = Bitmap.createBitmap(mScreen);
		
		__drawHarmonica(mCapture);
		mAniView = Bitmap.createBitmap(mScreen, 0,80, 800, 400);
		
		// Five frames, so only table indices 5 down to 0 are ever read.
		iFrame = 5;
	}
    
     /**
      * Idle and playing share one drawing; the play state only differs through the highlight.
      */
     private void __draw(Canvas canvas) {
 		switch(mState) {
 		case HARMONICAVIEW_STATE_IDLE:
 		case HARMONICAVIEW_STATE_HARMONICA_PLAY:
 			__drawIdle(canvas);
 			break;
 		case HARMONICAVIEW_STATE_ACTIVATE:
 			__drawActivate(canvas);
 			break;
 		case HARMONICAVIEW_STATE_DEACTIVATE:
 			__drawDeActivate(canvas);
 			break;
 		}
 	}
     
    private void __drawBG(Canvas canvas) {
 		// draw background image
 		Bitmap bg = mImgResManager.GetImage(BPImgResManager.BP_RESIMG_COMMONBG);
 		canvas.drawBitmap(bg, 0, 0, null);
 	}

     private void __drawIdle(Canvas canvas) {
     	__drawBG(canvas);
    	__drawHarmonica(canvas);
    	mCommonBtn.DrawPlayInfoBar(canvas, 0, 50, true); 
        mCommonBtn.DrawCommandBar(canvas);
		mCommonBtn.DrawPlayerViewTitleBar(canvas);
     }
     
     private void __drawActivate(Canvas canvas) {
    	 canvas.drawBitmap(mAniBG, 0, 0, null);
 		 __drawActivateAni(canvas);
     }
     
     private void __drawDeActivate(Canvas canvas) {
    	 canvas.drawBitmap(mAniBG, 0, 0, null);
    	 __drawDeActivateAni(canvas);
     }
     
     private void __drawDeActivateAni(Canvas canvas) {
    	 // With iFrame going from 5 to 0, the top edge moves from y 230 down to y 345, hiding the
    	 // harmonica.
    	 int aniYStep[] = { 295, 290, 277, 254, 221, 180, 129, 69 };
    	 int y = aniYStep[iFrame] + 50;
    	 canvas.clipRect(new Rect(0,y,800,480), Region.Op.REPLACE);
    	 canvas.drawBitmap(mAniView, 0, 80, null);
    	 mCommonBtn.DrawPlayInfoBar(canvas, 0, y, true);
    	 canvas.clipRect(new Rect(0,0,800,480), Region.Op.REPLACE);
     }
     
    private void __drawActivateAni(Canvas canvas) {
 		// Index 0 keeps Java's default of 0: frame 5 starts at y 179, frame 1 reaches y 45 and
 		// frame 0 settles at y 50, where the idle screen draws the bar.
 		int aniYStep[] = new int[8];
 		aniYStep[7] = 296;
 		aniYStep[6] = 204;
 		aniYStep[5] = 129;
 		aniYStep[4] = 70;
 		aniYStep[3] = 28;
 		aniYStep[2] = 3;
 		aniYStep[1] = -5;
 		int y = aniYStep[iFrame] + 50;
     	 canvas.clipRect(new Rect(0,y,800,480), Region.Op.REPLACE);
     	 canvas.drawBitmap(mAniView, 0, 80, null);
     	 mCommonBtn.DrawPlayInfoBar(canvas, 0, y, true);
     	 canvas.clipRect(new Rect(0,0,800,480), Region.Op.REPLACE);
 	 }
    
    private void __drawHarmonica(Canvas canvas) {
    	Bitmap Harmonicabg = mImgResManager.GetImage(BPImgResManager.BP_RESIMG_HARMONICAVIEW_BG);
    	canvas.drawBitmap(Harmonicabg, 0, 125, null);
    	if ((iHarmonicaFocus >= 0)&&(iHarmonicaFocus < 16)) {
    		Bitmap HarmonicaFocus = mImgResManager.GetImage(BPImgResManager.BP_RESIMG_HARMONICAVIEW_FOCUS);
    		// Uses the same 47-pixel steps from x 26 as the touch mapping, so hole 10 is drawn at
    		// x 496, where touches from x 496 to 542 read as hole 10.
    		int FocusX = iHarmonicaFocus*47 + 26;
    		canvas.drawBitmap(HarmonicaFocus, FocusX, 221, null); 
    	}
    }
}
