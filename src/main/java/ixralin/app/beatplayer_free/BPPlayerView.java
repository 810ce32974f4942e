/*
 * Draws the music player screen and runs its slide-and-fade transitions with a self-posting frame
 * loop. onDraw paints according to mState. While iFrame counts down from 5, or while the view is
 * idle, it reposts __expire so the screen redraws about every 41 ms, and __afterAnimation decides
 * when that loop stops. A touch picks a focus button on press, drags the progress cursor on move
 * and acts on release. On release, a navigation button snapshots the screen, plays the closing
 * animation and only afterwards sends mNextView to the screen handler. Tutorial steps from the
 * tutorial manager limit which touches count, and they advance during drawing, ticking and
 * release.
 */
package ixralin.app.beatplayer_free;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

public class BPPlayerView extends View {
	
	private static final int PLAYERVIEW_STATE_IDLE			= 0;
	private static final int PLAYERVIEW_STATE_ACTIVATE		= 1;
	private static final int PLAYERVIEW_STATE_DEACTIVATE	= 2;
	
	private Handler					mScreenManager;
	private BPMusicManager			mMusicManager;
	private BPImgResManager			mImgResManager;
	private BPCommonBtn				mCommonBtn; 
	private BPTutorialManager		mTutorialManager;
	
	private Bitmap mScreen;
	private Canvas mCapture;
	/**
	 * Holds one of the three PLAYERVIEW_STATE values. It picks the draw routine __draw runs and
	 * what __afterAnimation does when the frame count reaches zero.
	 */
	private int mState;
		
	/**
	 * Snapshots made by __readyAnimation: the full background with both bars, and the 460x320
	 * play-info block at (320,80). __afterAnimation recycles both when a transition ends.
	 */
	private Bitmap	mAniBG;
	private Bitmap	mAniPlayInfo;
	
	/**
	 * Transition frames left, from 5 down to 0, used as the index into the six-entry offset and
	 * alpha tables.
	 */
	private int iFrame;
	
	private Handler mAnimator;
	/**
	 * Message code sent to mScreenManager once the closing animation has finished.
	 */
	private int mNextView;
	
	/**
	 * The button chosen on press and acted on at release. COMMANDBAR_BTN_PROGRESS also makes the
	 * progress bar follow the cursor instead of playback.
	 */
	private int mFocusBtn;
	/**
	 * Left x of the progress cursor, kept within 312..741 while dragging. iGapX is where inside
	 * the cursor the finger landed, so the cursor does not jump when a drag starts.
	 */
	private int iProgressX;
	private int iGapX;
		
	/**
	 * Each tick counts one animation frame down and redraws. During tutorial step PLAY_MUSIC it
	 * pauses playback once it passes 6000 ms and moves the tutorial to GOTO_FUNNY_POPUP.
	 */
	private Runnable __expire = new Runnable() {
		public void run() {
			
			if(mTutorialManager.GetStep() == BPTutorialManager.TUTORIAL_STEP_PLAY_MUSIC){
				
				if(mMusicManager.GetCurrentTime() > 6000){
					mMusicManager.Pause();
					mTutorialManager.SetStep(BPTutorialManager.TUTORIAL_STEP_GOTO_FUNNY_POPUP);
				}	
			}
						
			if(iFrame > 0) iFrame--;
			invalidate();
		}
	};
		
	/**
	 * Takes the shared managers from BeatPlayerFREE.BEAT and sets ACTIVATE without building
	 * snapshots. onActivate must run before the first draw, because __drawActivate draws mAniBG
	 * and only __readyAnimation creates it.
	 */
	public BPPlayerView(Context context, Handler screenmanager) {		
		super(context);
		
		mScreenManager 		= screenmanager;
		mMusicManager	 	= BeatPlayerFREE.BEAT.GetMusicManager();
		mImgResManager 		= BeatPlayerFREE.BEAT.GetImgResManager();
		mCommonBtn 			= BeatPlayerFREE.BEAT.GetCommonBtn();
		mTutorialManager	= BeatPlayerFREE.BEAT.GetTutorialManager();
		
		__initPlayInfo();
		
		// Offscreen 800x480 surface that __readyAnimation paints into through mCapture; the
		// snapshot crop and all layout coordinates in this class use this fixed size.
		mScreen = Bitmap.createBitmap(800, 480, Bitmap.Config.RGB_565);
		mCapture = new Canvas(mScreen);
	
		mState = PLAYERVIEW_STATE_ACTIVATE;
		
		mAnimator = new Handler();
	}
	
	protected void onDraw(Canvas canvas) {
		 
		long lTime = System.currentTimeMillis();
		__draw(canvas); 
		long lTime2 = System.currentTimeMillis();		
				
		// keep roughly 41 ms per frame
		long lInterval;
		// Pads each frame to about 41 ms: a draw that took 15 ms waits 26 ms before the next tick,
		// and one that took 41 ms or more waits 10 ms.
		if(lTime2-lTime<41) {
			lInterval = 41-(lTime2-lTime);
		} else {
			lInterval = 10;
		}
	
		// While frames remain the loop keeps ticking; at zero, __afterAnimation ends the
		// transition and decides whether the idle loop keeps running.
		if(iFrame>0) {
			mAnimator.postDelayed(__expire, lInterval);	
		} else {
			if(__afterAnimation()) {
				mAnimator.postDelayed(__expire, lInterval);
			}
		}
	}

	/**
	 * Builds fresh snapshots and resets iFrame to 5, so the next onDraw plays the opening slide
	 * and fade.
	 */
	public void onActivate() {
		mState = PLAYERVIEW_STATE_ACTIVATE;
		__readyAnimation();
	}
	
	public boolean onTouchEvent(MotionEvent event) {
		int eventID = event.getAction();
		
		int x = (int) event.getX();
		int y = (int) event.getY();
				
		switch (eventID) {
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

		// Consumes every event, so move and up events keep arriving after a down.
		return true;
	}	
	
	public void InitPlayer() {
		__initPlayInfo();
	}
	
	/**
	 * Ends a transition and frees both snapshot bitmaps. After activation, true keeps the idle
	 * screen redrawing so the progress bar follows playback. Tutorial step BACK_PLAYERVIEW instead
	 * moves to BEAT_PLAY_POPUP and stops the loop. After deactivation the loop stops and mNextView
	 * is sent to the screen manager.
	 */
	private boolean __afterAnimation() {
		boolean bResult;
		
		switch(mState) {
			case PLAYERVIEW_STATE_ACTIVATE:
				mState = PLAYERVIEW_STATE_IDLE;
				// State moves to IDLE in the same step that the snapshots are recycled. The next
				// draw therefore uses __drawIdle, which never touches the recycled bitmaps.
				mAniBG.recycle();
				mAniPlayInfo.recycle();
				bResult = true;	
				
				if(mTutorialManager.GetStep() == BPTutorialManager.TUTORIAL_STEP_BACK_PLAYERVIEW){
					mTutorialManager.SetStep(BPTutorialManager.TUTORIAL_STEP_BEAT_PLAY_POPUP);
					bResult = false;
				}
							
			break;
			
			case PLAYERVIEW_STATE_DEACTIVATE:
				mAniBG.recycle();
				mAniPlayInfo.recycle();
				mState = PLAYERVIEW_STATE_IDLE;
				
				mScreenManager.sendEmptyMessage(mNextView);
				bResult = false;
			break;
				
			// Reached on every idle tick, because iFrame stays 0 after a transition; returning
			// true keeps the progress bar and time redrawing.
			default:
				mState = PLAYERVIEW_STATE_IDLE;
				bResult = true;
		}
		
		return bResult;
	}
	
	private void __touchPress(int x, int y) {
		int tutomode = mTutorialManager.GetStep();
		
		// A nonzero step means the tutorial is running, and only the one control that step points
		// at can take focus.
		if(tutomode != 0){
			
			switch (tutomode) {
				case BPTutorialManager.TUTORIAL_STEP_GOTO_PLAYLIST:
					if(y<50){
						if(x>590 && x<690){
							mFocusBtn = BPCommonBtn.COMMANDBAR_BTN_PLAYLIST;
						}	
					}
					break;
					
				case BPTutorialManager.TUTORIAL_STEP_GOTO_FUNNY:
					if(x>500 && y<50 ){
						if(x<590 ){
							mFocusBtn = BPCommonBtn.COMMANDBAR_BTN_FUNNY;
						}
					}
					break;
					
				case BPTutorialManager.TUTORIAL_STEP_BEAT_PLAY:
					if(x>80 && x<160 && y>400){  						
							mFocusBtn = mCommonBtn.TouchPress(x, y);
							invalidate();
					}
					break;
				
			}
			
			
		}else{
			// Touches above y 50 or below y 400 belong to the title bar and command bar; they go
			// to mCommonBtn, which returns the button it focused.
			if(y>400 || y<50){
				mFocusBtn = mCommonBtn.TouchPress(x, y);
				invalidate();
			}
			else{
				if(x>640 && y<400 && y>350){
					mFocusBtn = BPCommonBtn.COMMANDBAR_BTN_TUTORIAL;						
				}
				else if(x > iProgressX-6 && x < iProgressX+38+6 && y>285 && y< 345) {
					if(mMusicManager.GetTotalTime() > 0) {
						mFocusBtn = BPCommonBtn.COMMANDBAR_BTN_PROGRESS;
						iGapX = x-iProgressX;
					}
					
				}
				else if(y>230 && y<280){
					if(x>340){
						mFocusBtn = BPCommonBtn.COMMANDBAR_BTN_BEAT;
						mCommonBtn.SetFocusBtn(mFocusBtn);
						invalidate();
					}								
				}				
			}
		}
	}
	
	private void __touchMove(int x, int y) {
		if(mFocusBtn == BPCommonBtn.COMMANDBAR_BTN_PROGRESS) {
			// Follows the finger minus the grip offset, clamped to the bar's 312..741 span. The
			// seek itself waits for release.
			iProgressX = x-iGapX;
			
			if (iProgressX < 312)
				iProgressX = 312;
			else if (iProgressX > 741)
				iProgressX = 741;
		}else if(mFocusBtn == BPCommonBtn.COMMANDBAR_BTN_VOL){	
			mCommonBtn.TouchMove(x, y);
		}
	}
	
	private void __touchRelease(int x, int y) {
		
		// mCommonBtn sees the release first; if it handles it, this view only clears the focus and
		// redraws.
		if(mCommonBtn.TouchRelease(x, y)){
			
			mFocusBtn = BPCommonBtn.COMMANDBAR_BTN_NONE;
			invalidate();
		}else{	
					
			switch(mFocusBtn) {
						
				// Each navigation case flags the next mode, snapshots the screen, starts the
				// closing animation and stores the target view. The view switch happens only when
				// __afterAnimation sees the animation end.
				case BPCommonBtn.COMMANDBAR_BTN_PIANO:
					
					mCommonBtn.AddBPState(BPCommonBtn.BP_STATE_PIANO_ACTIVATE);
					
					__readyAnimation();
					mState = PLAYERVIEW_STATE_DEACTIVATE;
					mNextView = BeatPlayerFREE.BEATPLAYER_VIEW_PIANO;
										
				break;
				
				case BPCommonBtn.COMMANDBAR_BTN_DRUM:
					
					mCommonBtn.AddBPState(BPCommonBtn.BP_STATE_DRUM_ACTIVATE);
					
					__readyAnimation();
					mState = PLAYERVIEW_STATE_DEACTIVATE;
					mNextView = BeatPlayerFREE.BEATPLAYER_VIEW_DRUM;
					
				break;

				case BPCommonBtn.COMMANDBAR_BTN_HARMONICA:
					
					mCommonBtn.AddBPState(BPCommonBtn.BP_STATE_HARMONICA_ACTIVATE);
					
					__readyAnimation();
					mState = PLAYERVIEW_STATE_DEACTIVATE;
					mNextView = BeatPlayerFREE.BEATPLAYER_VIEW_HARMONICA;
					
				break;
				
				case BPCommonBtn.COMMANDBAR_BTN_FUNNY:
					if(mTutorialManager.GetStep()==BPTutorialManager.TUTORIAL_STEP_GOTO_FUNNY){
						mTutorialManager.SetStep(BPTutorialManager.TUTORIAL_STEP_PLAY_FUNNY_1TIME);
					}
					
					mCommonBtn.AddBPState(BPCommonBtn.BP_STATE_FUNNY_ACTIVATE);
					
					__readyAnimation();
					mState = PLAYERVIEW_STATE_DEACTIVATE;
					mNextView = BeatPlayerFREE.BEATPLAYER_VIEW_FUNNY;
				
				break;
				
				case BPCommonBtn.COMMANDBAR_BTN_PLAYLIST:
					if(mTutorialManager.GetStep()==BPTutorialManager.TUTORIAL_STEP_GOTO_PLAYLIST){
						mTutorialManager.SetStep(BPTutorialManager.TUTORIAL_STEP_SELECT_MUSIC);
					}
					
					mCommonBtn.AddBPState(BPCommonBtn.BP_STATE_PLAYLIST_ACTIVATE);
					
					__readyAnimation();
					mState = PLAYERVIEW_STATE_DEACTIVATE;
					mNextView = BeatPlayerFREE.BEATPLAYER_VIEW_PLAYLIST;
				
				break;
				
				case BPCommonBtn.COMMANDBAR_BTN_BEATLIST:
					
					mCommonBtn.AddBPState(BPCommonBtn.BP_STATE_BEATLIST_ACTIVATE);
					
					__readyAnimation();
					mState = PLAYERVIEW_STATE_DEACTIVATE;
					mNextView = BeatPlayerFREE.BEATPLAYER_VIEW_BEATLIST;
				
				break;
				
				case BPCommonBtn.COMMANDBAR_BTN_PROGRESS:
					// Maps the cursor back to a time. iProgressX-331+19 equals iProgressX-312, so
					// a cursor at 527 on a 200000 ms track seeks to 200000*215/430 = 100000 ms.
					// The long cast keeps the product from overflowing an int.
					mMusicManager.SetCurrentTime((int)((long)mMusicManager.GetTotalTime()*(iProgressX-331+19)/430));
				break;
				
				case BPCommonBtn.COMMANDBAR_BTN_TUTORIAL:
					// Restarts the tutorial from START_READY.
					mTutorialManager.SetStep(BPTutorialManager.TUTORIAL_STEP_START_READY);
				break;
				
				// A release with no matching focus returns without clearing mFocusBtn or
				// redrawing.
				default:
					return;
			}
			
			mFocusBtn = BPCommonBtn.COMMANDBAR_BTN_NONE;
			invalidate();			
		}
	}
	
	/**
	 * The background and both bars are copied as mAniBG before play info, progress bar and
	 * tutorial button are added. Only the cropped 460x320 block at (320,80) then animates, over a
	 * static backdrop. Setting iFrame to 5 starts a five-step countdown.
	 */
	private void __readyAnimation() {
		__drawBG(mCapture);
		mCommonBtn.DrawCommandBar(mCapture);
		mCommonBtn.DrawPlayerViewTitleBar(mCapture);
		
		mAniBG = Bitmap.createBitmap(mScreen);
		
		__drawPlayInfo(mCapture);
		__drawProgressbar(mCapture);
		__drawTutorialBtn(mCapture);
		
		mAniPlayInfo = Bitmap.createBitmap(mScreen, 320, 80, 460, 320);
		
		iFrame = 5;
	}
	
	private void __draw(Canvas canvas) {
		
		// END_TUTORIAL reloads the play info and leaves the tutorial.
		if(mTutorialManager.GetStep() == BPTutorialManager.TUTORIAL_STEP_END_TUTORIAL){
			__initPlayInfo();
			mTutorialManager.SetStep(BPTutorialManager.TUTORIAL_STEP_NONE);
		}
		
		switch(mState) {
			case PLAYERVIEW_STATE_IDLE:
				__drawIdle(canvas);
				break;
				
			case PLAYERVIEW_STATE_ACTIVATE:
				__drawActivate(canvas);
				break;
				
			case PLAYERVIEW_STATE_DEACTIVATE: 
				__drawDeActivate(canvas);
				break;
		}
		
		//튜토리얼 진행중이면
		if(mTutorialManager.GetStep() > BPTutorialManager.TUTORIAL_STEP_START_POPUP){
			
			// The overlay is told true while a transition is animating and false once the view is
			// idle.
			if(mState == PLAYERVIEW_STATE_IDLE){
				mTutorialManager.DrawTutorial(canvas, false);
			}else{
				mTutorialManager.DrawTutorial(canvas, true);
			}
		}
	}
	
	private void __drawBG(Canvas canvas) {
		Bitmap bg = mImgResManager.GetImage(BPImgResManager.BP_RESIMG_COMMONBG);
		canvas.drawBitmap(bg, 0, 0, null);
	}
	
	private void __drawTutorialBtn(Canvas canvas){
		Bitmap image;	
		
		if(mFocusBtn == BPCommonBtn.COMMANDBAR_BTN_TUTORIAL)
			image = mImgResManager.GetImage(BPImgResManager.BP_RESIMG_BTN_TUTORIAL_FOCUS);
		else
			image = mImgResManager.GetImage(BPImgResManager.BP_RESIMG_BTN_TUTORIAL);
		
		canvas.drawBitmap(image, 640, 350, null);
	}
	
	private void __drawAlbumImg(Canvas canvas) {
		
		Bitmap image = mImgResManager.GetImage(BPImgResManager.BP_RESIMG_PLAYERVIEW_ALBUMBG);
		canvas.drawBitmap(image, 50, 76, null);
		image = mMusicManager.GetAlbumImage();
		canvas.drawBitmap(image,  57, 83, null);
		image = mMusicManager.GetAlbumShadowImage();
		canvas.drawBitmap(image, 50, 333, null);
	}
	
	/**
	 * Slides the album art up into place: the offset shrinks from 177 px at frame 5 to 0 at frame
	 * 0, so frame 3 draws the frame at y 76+64 = 140. The clip to the cover box hides whatever
	 * hangs below it. The shadow starts 47 px above its slot, clipped to its own 67 px strip, and
	 * settles down into place. The final full-screen REPLACE clip undoes both clips for later
	 * drawing.
	 */
	private void __drawAlbumImgOnActivate(Canvas canvas) {
		int y;
		int iStart[] = new int[6];
		iStart[1] = 7; iStart[2] = 28; iStart[3] = 64; iStart[4] = 113; iStart[5] = 177;
		int iShadow[] = new int[6];
		iShadow[1] = -2; iShadow[2] = -7; iShadow[3] = -17; iShadow[4] = -30; iShadow[5] = -47;
		
		canvas.clipRect(new Rect(50, 76, 305, 331), Region.Op.REPLACE);
		
		y = 76 + iStart[iFrame];
		Bitmap image = mImgResManager.GetImage(BPImgResManager.BP_RESIMG_PLAYERVIEW_ALBUMBG);
		canvas.drawBitmap(image, 50, y, null);
		
		y = 83 + iStart[iFrame];
		image = mMusicManager.GetAlbumImage();
		canvas.drawBitmap(image,  57, y, null);
		
		canvas.clipRect(new Rect(50, 333, 305, 333+67), Region.Op.REPLACE);
		
		y = 333 + iShadow[iFrame];
		image = mMusicManager.GetAlbumShadowImage();
		canvas.drawBitmap(image, 50 , y, null);
		
		canvas.clipRect(new Rect(0, 0, 800, 480), Region.Op.REPLACE);
	}
	
	private void __drawPlayInfoOnActivate(Canvas canvas) {
		Paint paint = new Paint();
		int alpha[] = new int[6];
		alpha[0] = 250; alpha[1] = 234; alpha[2] = 208; alpha[3] = 172; alpha[4] = 125; alpha[5] = 68;
		// Opacity rises 68, 125, 172, 208, 234, 250 as iFrame falls from 5 to 0, fading the play
		// info in.
		paint.setAlpha(alpha[iFrame]);
		canvas.drawBitmap(mAniPlayInfo, 320, 80, paint);	
	}
	
	/**
	 * Reverses the opening slide: the cover moves from 68 px to 255 px below its slot as iFrame
	 * falls, and the shadow moves from 18 px to 67 px above its strip.
	 */
	private void __drawAlbumImgOnDeActivate(Canvas canvas) {
		int y;
		int iStart[] = new int[6];
		iStart[0] = 255; iStart[1] = 234; iStart[2] = 208; iStart[3] = 172; iStart[4] = 125; iStart[5] = 68;
		
		canvas.clipRect(new Rect(50, 76, 305, 331), Region.Op.REPLACE);
		
		y = 76 + iStart[iFrame];
		Bitmap image = mImgResManager.GetImage(BPImgResManager.BP_RESIMG_PLAYERVIEW_ALBUMBG);
		canvas.drawBitmap(image, 50, y, null);
		
		y = 83 + iStart[iFrame];
		image = mMusicManager.GetAlbumImage();
		canvas.drawBitmap(image,  57, y, null);
		
		canvas.clipRect(new Rect(50, 333, 305, 333+67), Region.Op.REPLACE);
		
		int iStart2[] = new int[6];
		iStart2[0] = -67; iStart2[1] = -62; iStart2[2] = -55; iStart2[3] = -45; iStart2[4] = -33; iStart2[5] = -18;
		
		y = 333 + iStart2[iFrame];
		image = mMusicManager.GetAlbumShadowImage();
		canvas.drawBitmap(image, 50 , y, null);
		
		canvas.clipRect(new Rect(0, 0, 800, 480), Region.Op.REPLACE);
	}

	private void __drawPlayInfoOnDeActivate(Canvas canvas) {
		Paint paint = new Paint();
		int alpha[] = new int[6];
		alpha[0] = 5; alpha[1] = 21; alpha[2] = 47; alpha[3] = 84; alpha[4] = 130; alpha[5] = 187;
		// Opacity falls from 187 at frame 5 to 5 at frame 0, fading the play info out over the
		// background snapshot.
		paint.setAlpha(alpha[iFrame]);
		canvas.drawBitmap(mAniPlayInfo, 320, 80, paint);	
	}
	
	private void __drawPlayInfo(Canvas canvas) {
		
		Bitmap image;

		// 라벨
		image = mImgResManager.GetImage(BPImgResManager.BP_RESIMG_PLAYERVIEW_ICON_ARTIST);
		canvas.drawBitmap(image, 334, 140, null);
		
		image = mImgResManager.GetImage(BPImgResManager.BP_RESIMG_PLAYERVIEW_ICON_ALBUM);
		canvas.drawBitmap(image, 331, 91, null);
		image = mImgResManager.GetImage(BPImgResManager.BP_RESIMG_PLAYERVIEW_ICON_MUSIC);
		canvas.drawBitmap(image, 331, 192, null);
		image = mImgResManager.GetImage(BPImgResManager.BP_RESIMG_PLAYERVIEW_ICON_BEAT);
		canvas.drawBitmap(image, 334, 239, null);			
		
		String strKindA;
		String strKindA2;
		String strKindB;
		String strKindB2;
		String strKindC;
		
		//라벨 text
		
		strKindA = mMusicManager.GetArtist();
		strKindA2 = mMusicManager.GetAlbum();
		strKindB = mMusicManager.GetTitle();
		
		//비트 이름
		if((mCommonBtn.GetBPState() & BPCommonBtn.BP_STATE_BEATPLAY)>0){ //비트 적용
			strKindB2 = BeatPlayerFREE.BEAT.GetBeatDataManager().GetName();
		}		
		else{
			strKindB2 = this.getResources().getString(R.string.default_beat);
		}
			
		Paint paint = new Paint();
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setTextSize(30.0F);
		paint.setColor(-12566463);
		paint.setAntiAlias(true);
		
		// Shortens the text until it fits 390 px. The first pass cuts four characters and adds
		// three dots, and each later pass trims one more real character, so "ABCDEFGH" becomes
		// "ABCD..." and then "ABC...". The three loops below follow the same rule.
		while(BeatPlayerFREE.BEAT.GetTextWidth(strKindA, paint)>390) {
			strKindC = strKindA.substring(0,strKindA.length()- 4);
			strKindA = strKindC + "...";
		}
		
		canvas.drawText(strKindA, 380, 174, paint);
		
		paint.setTextSize(25.0F);
		paint.setColor(-9868951);
		
		while(BeatPlayerFREE.BEAT.GetTextWidth(strKindA2, paint)>390) {
			strKindC = strKindA2.substring(0,strKindA2.length()- 4);
			strKindA2 = strKindC + "...";
		}
		
		canvas.drawText(strKindA2, 380, 120, paint);
		
		paint.setTextSize(34.0F);
		paint.setColor(-12566463);
		
		while(BeatPlayerFREE.BEAT.GetTextWidth(strKindB, paint)>390) {
			strKindC = strKindB.substring(0,strKindB.length()-4);
			strKindB = strKindC + "...";
		}

		canvas.drawText(strKindB, 380, 226, paint);
		
		paint.setTextSize(25.0F);
		paint.setColor(-9868951);
		

		while(BeatPlayerFREE.BEAT.GetTextWidth(strKindB2, paint)>390) {
			strKindC = strKindB2.substring(0,strKindB2.length()-4);
			strKindB2 = strKindC + "...";
		}

		canvas.drawText(strKindB2, 380, 268, paint);
	}
	
	private void __drawProgressbar(Canvas canvas) {
		int iTime;
		int iTotalTime;
		
		iTime = mMusicManager.GetCurrentTime();
		iTotalTime = mMusicManager.GetTotalTime();
		
		// When the cursor is not being dragged, it tracks playback: 60000 ms of 240000 ms gives
		// 60000*430/240000 = 107, so the cursor sits at x 419. During a drag, the shown time
		// follows the cursor instead.
		if(mFocusBtn != BPCommonBtn.COMMANDBAR_BTN_PROGRESS) {			
			if(iTotalTime > 0) {
				iProgressX = (int)((long)iTime*430/iTotalTime)+312;
			} else {
				iProgressX = 312;
			}
		} else {
			iTime = (int)((long)mMusicManager.GetTotalTime()*(iProgressX-331+19)/430);
		}
		
		Bitmap image;
		
		//프로그래스바 전체 바
		image = mImgResManager.GetImage(BPImgResManager.BP_RESIMG_PLAYERVIEW_PROGRESSBAR_BG);
		canvas.drawBitmap(image, 331, 308, null);
		
		
		if(iTotalTime > 0 && iProgressX > 312) {
			// Clips the filled bar so it ends at x iProgressX+19, the same point the seek formula
			// counts from. The clip is then reset to the full screen.
			canvas.clipRect(new Rect(331, 308, iProgressX+331-312, 631), Region.Op.REPLACE);
			
			image = mImgResManager.GetImage(BPImgResManager.BP_RESIMG_PLAYERVIEW_PROGRESSBAR);
			canvas.drawBitmap(image, 331, 308, null);

			canvas.clipRect(new Rect(0, 0, 800, 480), Region.Op.REPLACE);
		}
		
		
						
		
		if(mFocusBtn != BPCommonBtn.COMMANDBAR_BTN_PROGRESS) {
			image = mImgResManager.GetImage(BPImgResManager.BP_RESIMG_PLAYERVIEW_PROGRESS_CURSOR);
		}
		else {
			image = mImgResManager.GetImage(BPImgResManager.BP_RESIMG_PLAYERVIEW_PROGRESS_CURSOR_F);
		}
		
		canvas.drawBitmap(image, iProgressX, 286, null);
		
		int iMin;
		int iSec;
		String strTime;
		
		// Formats the time as minutes'seconds'' with two-digit padding, so 125000 ms shows as
		// 02'05''; the total time below uses the same format.
		iMin = (int) ((iTime / 1000) / 60);
		iSec = (int) ((iTime / 1000) % 60);
		
		if(iMin > 9)
			strTime = String.valueOf(iMin);
		else
			strTime = "0" + String.valueOf(iMin);
		
		strTime += "'";		
		
		if(iSec > 9)
			strTime += String.valueOf(iSec);
		else
			strTime += "0" + String.valueOf(iSec);
		
		strTime += "''";
		
		iMin = (int) ((iTotalTime / 1000) / 60);
		iSec = (int) ((iTotalTime / 1000) % 60);
		
		String strTotalTime;
		
		if(iMin > 9)
			strTotalTime = String.valueOf(iMin);
		else
			strTotalTime = "0" + String.valueOf(iMin);
		
		strTotalTime += "'";
		
		if(iSec > 9)
			strTotalTime += String.valueOf(iSec);
		else
			strTotalTime += "0" + String.valueOf(iSec);
		
		strTotalTime += "''";
		
		Paint paint = new Paint();
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setTextSize(20.0F);
		paint.setColor(-12566463);
		paint.setAntiAlias(true);
		canvas.drawText(strTime, 331, 354, paint);
		paint.setTextAlign(Paint.Align.RIGHT);
		canvas.drawText(strTotalTime, 760, 354, paint);
		
	}

	private void __drawIdle(Canvas canvas) {
						
		__drawBG(canvas);
		__drawAlbumImg(canvas);
		__drawPlayInfo(canvas);
		__drawProgressbar(canvas);
		__drawTutorialBtn(canvas);
		
		mCommonBtn.DrawCommandBar(canvas);
		mCommonBtn.DrawPlayerViewTitleBar(canvas);
	}

	private void __drawActivate(Canvas canvas) {
		canvas.drawBitmap(mAniBG, 0, 0, null);
		__drawAlbumImgOnActivate(canvas);
		__drawPlayInfoOnActivate(canvas);
	}
	
	private void __drawDeActivate(Canvas canvas) {
		canvas.drawBitmap(mAniBG, 0, 0, null);
		__drawAlbumImgOnDeActivate(canvas);
		__drawPlayInfoOnDeActivate(canvas);
	}
	
	
		
	/**
	 * With a non-empty playlist, a stopped player loads the first item from time 0, while a
	 * playing one only refreshes its info from the service's current item. An empty playlist gets
	 * empty file info.
	 */
	private void __initPlayInfo() {
		BPPlayListItem item;
		
		if(BeatPlayerFREE.BEAT.GetPlayListManager().GetNum() > 0) {
			item = BeatPlayerFREE.BEAT.GetPlayListManager().GetData(0);
			
			if(!mMusicManager.IsPlaying()){
				mMusicManager.LoadFile(item, 0);
			}else{	
				mMusicManager.LoadInfo(BPMusicService.PLAYER.GetListItem());
			}
		} else {
			mMusicManager.SetEmptyFileInfo();
		}
	}
}
