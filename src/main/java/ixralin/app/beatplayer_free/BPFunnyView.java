/*
 * Shows a pad of ten sound pads that plays a clip on touch, and slides the pad in and out with a
 * short frame animation when the view is entered or left. Touches on the top and bottom bars go to
 * the shared command buttons, and the button released picks the next view; touches in the middle
 * pick a pad and, during the tutorial, move its steps on. __readyAnimation paints two snapshot
 * bitmaps and sets iFrame, then onDraw and __expire count iFrame down with one redraw per tick.
 * When iFrame reaches zero, __afterAnimation frees the snapshots and, after a slide-out, sends
 * mNextView to the screen manager handler.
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

public class BPFunnyView extends View {
	
	/**
	 * Frames left in the current slide; the draw code uses it as an index into the slide tables,
	 * so it must stay between 0 and 7.
	 */
	private int iFrame;
	/**
	 * Pad being pressed, 0 to 9 in reading order over two rows of five, or -1 for none; only drawn
	 * when in range.
	 */
	private int iFunnyFocus;
	
	/**
	 * One of the FUNNYVIEW_STATE values; it picks what __draw paints and what __afterAnimation
	 * does when iFrame runs out.
	 */
	private int mState;
	private static final int FUNNYVIEW_STATE_IDLE = 0;
	private static final int FUNNYVIEW_STATE_ACTIVATE = 1;
	private static final int FUNNYVIEW_STATE_DEACTIVATE = 2;
	private static final int FUNNYVIEW_STATE_FUNNY_PLAY = 3;
	
	private Handler mAnimator;
	private Handler mScreenManager;
	private BPImgResManager mImgResManager;
	private BPCommonBtn mCommonBtn;
	
	
	private Bitmap mScreen;
	private Canvas mCapture;	
	/**
	 * Slide snapshots: the screen without the pad, and the pad strip from y 80 to 480; both are
	 * recycled in __afterAnimation.
	 */
	private Bitmap mAniBG, mAniView;
	
	/**
	 * Message ID sent to the screen manager once the slide-out ends.
	 */
	private int mNextView;
	/**
	 * Command button returned by the last press, acted on at release.
	 */
	private int mFocusBtn;
	
	private BPTutorialManager mTutorialManager;
	
	public BPFunnyView(Context context, Handler screenmanager) {
		super(context);
		
		mScreenManager = screenmanager;
		mImgResManager = BeatPlayerFREE.BEAT.GetImgResManager();
		mCommonBtn = BeatPlayerFREE.BEAT.GetCommonBtn();
		mTutorialManager = BeatPlayerFREE.BEAT.GetTutorialManager();
		
		iFunnyFocus = -1;
		
		// Offscreen frame that __readyAnimation paints through mCapture; its size matches the 800
		// by 480 coordinates the touch and draw code use.
		mScreen = Bitmap.createBitmap(800, 480, Bitmap.Config.RGB_565);
		mCapture = new Canvas(mScreen);
		
		// Bound to the thread that builds the view, so __expire runs there.
		mAnimator = new Handler();
		
	}

	 @Override
     protected void onDraw(Canvas canvas) {
		 // Timing the draw lets the next tick start about 41 ms after this one began: a 15 ms draw
		 // waits 26 ms more, and a draw of 41 ms or longer still waits 10 ms.
		 long prevTime = System.currentTimeMillis(); 
	     __draw(canvas);
	     long currTime = System.currentTimeMillis();
	     long interval;
	     if ((currTime - prevTime)<41) {
	    	 interval = 41 - (currTime - prevTime);
	     } else {
	    	 interval = 10;
	     }
	     // With frames left the loop continues through __expire; at zero the state's closing step
	     // runs instead.
	     if (iFrame > 0) mAnimator.postDelayed(__expire, interval);
	     else __afterAnimation();
     }

	 /**
	  * Each tick counts one frame down and asks for a redraw, which brings onDraw back; at zero it
	  * only redraws.
	  */
	 private Runnable __expire = new Runnable() {
         @Override
         public void run() { 
             if(iFrame > 0) iFrame--;
             invalidate();
         }
     };

	 /**
	  * Paints the slide snapshots and starts the slide-in, seven frames long.
	  */
	 public void onActivate() {
		__readyAnimation();
		mState = FUNNYVIEW_STATE_ACTIVATE;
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
         // Returning true keeps the move and up events of this gesture coming to this view.
         return true;
     }
	 private void __afterAnimation() {
		switch(mState) {
		case FUNNYVIEW_STATE_ACTIVATE: 
			// The idle screen is drawn anew, so the sliding bitmaps are freed.
	        mAniBG.recycle();
	        mAniView.recycle();
			mState = FUNNYVIEW_STATE_IDLE;
			// This tick leaves iFrame at zero but forces one more redraw, now of the full idle
			// screen.
			mAnimator.postDelayed(__expire, 10);
			break;
		case FUNNYVIEW_STATE_DEACTIVATE:
			// release Offscreen Bitmap to be memory efficient
	        mAniBG.recycle();
	        mAniView.recycle();
			mState = FUNNYVIEW_STATE_IDLE;
			// The screen manager gets the next view's ID only after the slide-out has drawn its
			// last frame.
			mScreenManager.sendEmptyMessage(mNextView);			
			break;
		default:
			// While the volume control shows, redraws keep running every 10 ms even with no slide
			// in progress.
			if(BeatPlayerFREE.BEAT.IsVolCtlDraw())
				mAnimator.postDelayed(__expire, 10);
			break;
		}
	 }
	
	 private void __touchPress(int x, int y) {
		// during the tutorial only the area of the current step responds
		int tutorialStep = mTutorialManager.GetStep();
		// NONE means no tutorial; any step not listed here ignores the touch.
		switch (tutorialStep){
		case BPTutorialManager.TUTORIAL_STEP_PLAY_FUNNY_1TIME:
			if ((y > 90)&&(y < 400)) {
				// Rows are 155 pixels tall from y 90 and columns 160 wide, so a y up to 399 gives
				// row 0 or 1: x 500 and y 300 give row 1, column 3, pad 8.
				iFunnyFocus = ((y-90)/155)*5+(x/160);
				BeatPlayerFREE.BEAT.GetSndManager().PlayFunny(iFunnyFocus);
				mState = FUNNYVIEW_STATE_FUNNY_PLAY;
				invalidate();
	        }
			return;
		case BPTutorialManager.TUTORIAL_STEP_PLAY_FUNNY_2TIME:
			if ((y > 90)&&(y < 400)) {
				iFunnyFocus = ((y-90)/155)*5+(x/160);
				BeatPlayerFREE.BEAT.GetSndManager().PlayFunny(iFunnyFocus);
				mState = FUNNYVIEW_STATE_FUNNY_PLAY;
				invalidate();
	        }
			return;
		case BPTutorialManager.TUTORIAL_STEP_PLAY_FUNNY_3TIME:
		case BPTutorialManager.TUTORIAL_STEP_PLAY_FUNNY2:
		case BPTutorialManager.TUTORIAL_STEP_RECORDING:
			if ((y > 90)&&(y < 400)) {
				iFunnyFocus = ((y-90)/155)*5+(x/160);
				BeatPlayerFREE.BEAT.GetSndManager().PlayFunny(iFunnyFocus);
				mState = FUNNYVIEW_STATE_FUNNY_PLAY;
				invalidate();
	        }
			return;
		case BPTutorialManager.TUTORIAL_STEP_READY_REC:
			// At this step only the bottom bar between x 240 and 320 reacts.
			if ((y > 400)&&(x>240)&&(x<320)) {
		        mFocusBtn = mCommonBtn.TouchPress(x, y);
		        invalidate();
			}
			return;
		case BPTutorialManager.TUTORIAL_STEP_BACK_PLAYERVIEW:
			// At this step only the top bar between x 508 and 580 reacts.
			if ((y < 50)&&(x>508)&&(x<580)) {
		        mFocusBtn = mCommonBtn.TouchPress(x, y);
		        invalidate();
			}
			return;
		case BPTutorialManager.TUTORIAL_STEP_NONE:
			break;
		default:
			return;
		}
		
         // The bars are below y 50 and above y 400; the band from y 50 to 90 and a y of exactly
         // 400 do nothing.
         if ((y > 400)||(y < 50)) { // shortcut command activate line
        	 mFocusBtn = mCommonBtn.TouchPress(x, y);
             invalidate();
         } else if ((y > 90)&&(y < 400)) {
        	 iFunnyFocus = ((y-90)/155)*5+(x/160);
             BeatPlayerFREE.BEAT.GetSndManager().PlayFunny(iFunnyFocus);
        	 mState = FUNNYVIEW_STATE_FUNNY_PLAY;
             invalidate();
         }
     }

     private void __touchMove(int x, int y) {
    	 // only to check the focus leaves common button
         if(mFocusBtn == BPCommonBtn.COMMANDBAR_BTN_VOL) { 
         	if(mCommonBtn.TouchMove(x, y)) invalidate();
         }
     }

     private void __touchRelease(int x, int y) {
    	 if(mState == FUNNYVIEW_STATE_FUNNY_PLAY) {
    		// Clearing the focus removes the pad highlight on the next draw.
    		iFunnyFocus = -1; 
    		mState = FUNNYVIEW_STATE_IDLE;
    		invalidate();
    		// Each finished pad touch moves the tutorial on one step, and the third leads to its
    		// popup step; later steps stay as they are.
    		int tutorialStep = mTutorialManager.GetStep();
    		switch (tutorialStep){
    		case BPTutorialManager.TUTORIAL_STEP_PLAY_FUNNY_1TIME:
    			mTutorialManager.SetStep(BPTutorialManager.TUTORIAL_STEP_PLAY_FUNNY_2TIME);
    			return;
    		case BPTutorialManager.TUTORIAL_STEP_PLAY_FUNNY_2TIME:
    			mTutorialManager.SetStep(BPTutorialManager.TUTORIAL_STEP_PLAY_FUNNY_3TIME);
    			return;
    		case BPTutorialManager.TUTORIAL_STEP_PLAY_FUNNY_3TIME:
    			mTutorialManager.SetStep(BPTutorialManager.TUTORIAL_STEP_PLAY_FUNNY2_POPUP);
    			return;
    		default:
    			return;
    		}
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
            	mCommonBtn.DeleteBPState(BPCommonBtn.BP_STATE_FUNNY_ACTIVATE);
            	__readyAnimation();
                mState = FUNNYVIEW_STATE_DEACTIVATE;
            	mNextView = BeatPlayerFREE.BEATPLAYER_VIEW_PIANO;
            	break;
            case BPCommonBtn.COMMANDBAR_BTN_DRUM:
            	mCommonBtn.AddBPState(BPCommonBtn.BP_STATE_DRUM_ACTIVATE);
            	mCommonBtn.DeleteBPState(BPCommonBtn.BP_STATE_FUNNY_ACTIVATE);
            	__readyAnimation();
                mState = FUNNYVIEW_STATE_DEACTIVATE;
            	mNextView = BeatPlayerFREE.BEATPLAYER_VIEW_DRUM;
            	break;
            case BPCommonBtn.COMMANDBAR_BTN_HARMONICA:
            	mCommonBtn.AddBPState(BPCommonBtn.BP_STATE_HARMONICA_ACTIVATE);
            	mCommonBtn.DeleteBPState(BPCommonBtn.BP_STATE_FUNNY_ACTIVATE);
            	__readyAnimation();
                mState = FUNNYVIEW_STATE_DEACTIVATE;
            	mNextView = BeatPlayerFREE.BEATPLAYER_VIEW_HARMONICA;
            	break;
            // Pressing the pad button again leaves for the player view without setting any flag.
            case BPCommonBtn.COMMANDBAR_BTN_FUNNY:
            	mCommonBtn.DeleteBPState(BPCommonBtn.BP_STATE_FUNNY_ACTIVATE);
            	__readyAnimation();
                mState = FUNNYVIEW_STATE_DEACTIVATE;
            	mNextView = BeatPlayerFREE.BEATPLAYER_VIEW_PLAYER;
            	break;
            case BPCommonBtn.COMMANDBAR_BTN_PLAYLIST:
            	mCommonBtn.AddBPState(BPCommonBtn.BP_STATE_PLAYLIST_ACTIVATE);
            	mCommonBtn.DeleteBPState(BPCommonBtn.BP_STATE_FUNNY_ACTIVATE);
            	__readyAnimation();
                mState = FUNNYVIEW_STATE_DEACTIVATE;
            	mNextView = BeatPlayerFREE.BEATPLAYER_VIEW_PLAYLIST;
            	break;
            case BPCommonBtn.COMMANDBAR_BTN_BEATLIST:
            	mCommonBtn.AddBPState(BPCommonBtn.BP_STATE_BEATLIST_ACTIVATE);
            	mCommonBtn.DeleteBPState(BPCommonBtn.BP_STATE_FUNNY_ACTIVATE);
            	__readyAnimation();
                mState = FUNNYVIEW_STATE_DEACTIVATE;
            	mNextView = BeatPlayerFREE.BEATPLAYER_VIEW_BEATLIST;
            break;
            }
            // Cleared on every release, so a later touch that presses no button acts on none.
            mFocusBtn = BPCommonBtn.COMMANDBAR_BTN_NONE;
            invalidate();
    	}
     }
     
     /**
      * The background snapshot is taken before the pad is painted, so the slide shows no pad
      * beneath the moving strip.
      */
     private void __readyAnimation() {
 		__drawBG(mCapture);
 		mCommonBtn.DrawCommandBar(mCapture);
 		mCommonBtn.DrawPlayerViewTitleBar(mCapture);
 		mAniBG = Bitmap.createBitmap(mScreen);
 		
 		__drawFunny(mCapture);
 		// The strip starts at y 80 and is drawn back at y 80, so the pad never moves; only the
 		// clip reveals or hides it.
 		mAniView = Bitmap.createBitmap(mScreen, 0,80, 800, 400);
 		
 		// The slide starts at index 7, the top of both slide tables.
 		iFrame = 7;
 	}

 	private void __draw(Canvas canvas) {
 		// leave the tutorial once it reaches its final step
 		if(mTutorialManager.GetStep() == BPTutorialManager.TUTORIAL_STEP_END_TUTORIAL) { 			
 			__skipTutorial();
 			mTutorialManager.SetStep(BPTutorialManager.TUTORIAL_STEP_NONE);
 		}

 		switch(mState) {
 		case FUNNYVIEW_STATE_IDLE:
 		case FUNNYVIEW_STATE_FUNNY_PLAY:
 			__drawIdle(canvas);
 			break;
 		case FUNNYVIEW_STATE_ACTIVATE:
 			__drawActivate(canvas);
 			break;
 		case FUNNYVIEW_STATE_DEACTIVATE:
 			__drawDeActivate(canvas);
 			break;
 		}
 		// Past the start popup the tutorial overlay is painted on top; in the idle state, a true
 		// result with no frames left sets iFrame to 1, so onDraw schedules one more tick and
 		// redraws continue while it returns true.
 		if(mTutorialManager.GetStep() > BPTutorialManager.TUTORIAL_STEP_START_POPUP) {
 			if(mState == FUNNYVIEW_STATE_IDLE) {
 				if(mTutorialManager.DrawTutorial(canvas, false) && iFrame == 0)
 					iFrame = 1;	
 			} else {
 				mTutorialManager.DrawTutorial(canvas, true);
 			}
 		}
 	}
     
 	private void __drawBG(Canvas canvas) {
 		// draw background image
 		Bitmap bg = mImgResManager.GetImage(BPImgResManager.BP_RESIMG_COMMONBG);
 		canvas.drawBitmap(bg, 0, 0, null);
 	}

     private void __drawIdle(Canvas canvas) {
    	__drawBG(canvas);
    	__drawFunny(canvas);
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
    	 // Frame 7 puts the top edge at y 119 and frame 0 at y 345; as iFrame falls, the clip top
    	 // and the play info bar move down, hiding the pad and showing mAniBG above it.
    	 int aniYStep[] = { 295, 290, 277, 254, 221, 180, 129, 69 };
    	int y = aniYStep[iFrame] + 50;
    	 // REPLACE sets the clip to exactly this rectangle; the second call restores the full
    	 // screen for later drawing.
    	 canvas.clipRect(new Rect(0,y,800,480), Region.Op.REPLACE);
    	 canvas.drawBitmap(mAniView, 0, 80, null);
    	 mCommonBtn.DrawPlayInfoBar(canvas, 0, y, true);
    	 canvas.clipRect(new Rect(0,0,800,480), Region.Op.REPLACE);
     }
     
     private void __drawActivateAni(Canvas canvas) {
 		// Index 0 keeps Java's default of 0, so frame 7 starts at y 346, frame 1 reaches y 45 and
 		// the last frame settles at y 50, where the idle screen draws the bar.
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
    
     private void __drawFunny(Canvas canvas) {
    	// drawing funny
    	Bitmap Funnybg = mImgResManager.GetImage(BPImgResManager.BP_RESIMG_FUNNYVIEW_BG);
    	canvas.drawBitmap(Funnybg, 22, 110, null);
    	// The range check skips the highlight for -1.
    	if ((iFunnyFocus >= 0)&&(iFunnyFocus < 10)) {
    		// Highlights sit on a grid of 156 by 148 pixels from (22, 100): pad 8, in column 3 and
    		// row 1, is drawn at (490, 248).
    		int FocusX = (iFunnyFocus % 5)*156 + 22;
        	int FocusY = (iFunnyFocus / 5)*148 + 100;
        	int imgIndex = BPImgResManager.BP_RESIMG_FUNNYVIEW_ITEM_0_FOCUS + iFunnyFocus;
        	Bitmap img = mImgResManager.GetImage(imgIndex);
        	canvas.drawBitmap(img, FocusX, FocusY, null); 
    	}	
    }
    
    /**
     * Called from __draw at the tutorial's end; it slides out to the player view as the pad button
     * does, then calls InitPlayInfo.
     */
    private void __skipTutorial() {
    	mFocusBtn = BPCommonBtn.COMMANDBAR_BTN_NONE;
        mCommonBtn.DeleteBPState(BPCommonBtn.BP_STATE_FUNNY_ACTIVATE);
        __readyAnimation();
        mState = FUNNYVIEW_STATE_DEACTIVATE;
    	mNextView = BeatPlayerFREE.BEATPLAYER_VIEW_PLAYER;
    	BeatPlayerFREE.BEAT.InitPlayInfo();
    }
}
