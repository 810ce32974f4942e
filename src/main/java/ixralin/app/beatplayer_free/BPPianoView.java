/*
 * Shows a scrollable keyboard of five seven-key groups under a shared title bar, command bar and
 * play info bar, plays a note through the app's sound manager for each key touched, and slides
 * itself in and out when switching views. Touches are split by height: the top and bottom strips
 * go to the shared command buttons, the band under the top strip drags the scroll thumb, and the
 * middle band plays keys. Each pointer's key is tracked in iKeyFocus. onActivate or a command
 * button calls __readyAnimation, which snapshots the screen into bitmaps, and onDraw then counts
 * iFrame down every 10 ms until __afterAnimation ends the slide and, when leaving, sends mNextView
 * to the screen manager handler. Drawing reads mState, iKeyboardWhiteX, iScrollBarX and iKeyFocus,
 * which the touch handlers set before calling invalidate.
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

import java.util.Arrays;

public class BPPianoView extends View
{
	private BPImgResManager	mImgResManager;
	private BPCommonBtn		mCommonBtn;
	private Handler			mAnimator;
	private Handler			mScreenManager;
	/**
	 * mScreen is an 800x480 offscreen frame that mCapture draws into; mAniBG and mAniView are
	 * copies cut from it for the slide and are recycled when the slide ends.
	 */
	private Bitmap			mScreen, mAniBG, mAniView;
	private Canvas			mCapture;

	private static final int PIANOVIEW_STATE_IDLE = 0;
	private static final int PIANOVIEW_STATE_ACTIVATE = 1;
	private static final int PIANOVIEW_STATE_DEACTIVATE = 2;
	private static final int PIANOVIEW_STATE_PIANO_PLAY = 3;
	private static final int PIANOVIEW_STATE_PIANO_SCROLL = 4;

	/**
	 * mFocusBtn is the command button hit on press, mNextView the message sent after the
	 * slide-out, and iFrame counts animation frames down from 7 to 0.
	 */
	private int mState, mFocusBtn, mNextView, iFrame;

	// Pressed key per pointer: black keys as their index, white keys as index + 1000
	private int[] iKeyFocus;
	/**
	 * Left edge in pixels of the first white key; 0 or negative, always set as -(iScrollBarX - 70)
	 * * 3.
	 */
	private int iKeyboardWhiteX;
	/**
	 * Scroll thumb position, clamped to 70..737; the thumb image is drawn 70 px left of it.
	 */
	private int iScrollBarX;

	public BPPianoView(Context context, Handler screenmanager)
	{
		super(context);

		mScreenManager = screenmanager;

		mImgResManager = BeatPlayerFREE.BEAT.GetImgResManager();
		mCommonBtn = BeatPlayerFREE.BEAT.GetCommonBtn();

		// One slot per pointer index; -1 marks a free slot.
		iKeyFocus = new int[20];
		Arrays.fill(iKeyFocus, -1);

		mScreen = Bitmap.createBitmap(800, 480, Bitmap.Config.RGB_565);
		mCapture = new Canvas(mScreen);

		mAnimator = new Handler();
		// Each run takes one frame off the slide and redraws; once iFrame is 0 it serves only as a
		// 10 ms redraw tick.
		__expire = new Runnable()
		{
			@Override
			public void run()
			{
				if (iFrame > 0)
					--iFrame;

				invalidate();
			}
		};
	}

	/**
	 * Drawing and __expire form a loop: after __readyAnimation sets iFrame to 7, frames 7 down to
	 * 0 are drawn, eight in all, and the draw at frame 0 runs __afterAnimation.
	 */
	@Override
	protected void onDraw(Canvas canvas)
	{
		__draw(canvas);

		// The next frame step comes 10 ms later.
		if (iFrame > 0)
			mAnimator.postDelayed(__expire, 10);
		else
			__afterAnimation();
	}

	public void onActivate()
	{
		// -1116 equals -(442 - 70) * 3, so the keyboard and the thumb start in step.
		iKeyboardWhiteX = -1116;
		iScrollBarX = 442;
		__readyAnimation();

		mState = PIANOVIEW_STATE_ACTIVATE;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// While a key is held, every event except ACTION_UP plays for each pointer; ACTION_UP
		// means the last finger lifted.
		if (mState == PIANOVIEW_STATE_PIANO_PLAY)
		{
			if (event.getAction() == MotionEvent.ACTION_UP)
			{
				// Clears slots from the front and stops at the first free one, since slots are
				// filled by pointer index from 0.
				for (int i = 0; i < 20; i++)
				{
					if (iKeyFocus[i] >= 0)
						iKeyFocus[i] = -1;
					else
						break;
				}
				mState = PIANOVIEW_STATE_IDLE;
				invalidate();
				return true;
			}

			int x, y, max;
			max = event.getPointerCount();

			// Pointer i keeps slot i, so __playPiano can tell whether that finger moved to another
			// key.
			for (int i = 0; i < max; i++)
			{
				x = (int) event.getX(i);
				y = (int) event.getY(i);
				__playPiano(i, x, y);
				invalidate();
			}
			return true;
		}

		int eventID, x, y;
		eventID = event.getAction();
		x = (int) event.getX();
		y = (int) event.getY();

		switch (eventID)
		{
		case MotionEvent.ACTION_DOWN:
			__touchPress(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			__touchMove(x, y);
			break;
		case MotionEvent.ACTION_UP:
			__touchRelease(x, y);
			break;
		}
		return true;
	}

	private void __afterAnimation()
	{
		switch (mState)
		{
		case PIANOVIEW_STATE_ACTIVATE:
			// The idle screen is drawn anew, so the sliding bitmaps are freed.
			mAniBG.recycle();
			mAniView.recycle();
			mState = PIANOVIEW_STATE_IDLE;
			// With the volume control shown, the redraw tick keeps running after the slide.
			if (BeatPlayerFREE.BEAT.IsVolCtlDraw())
				mAnimator.postDelayed(__expire, 10);
			break;

		case PIANOVIEW_STATE_DEACTIVATE:
			mAniBG.recycle();
			mAniView.recycle();
			mState = PIANOVIEW_STATE_IDLE;
			// The view switch is requested only here, once the slide-out has been drawn to its
			// last frame.
			mScreenManager.sendEmptyMessage(mNextView);
			break;

		default:
			// iFrame is already 0 here, so a posted __expire only redraws; this repeats every 10
			// ms as long as IsVolCtlDraw returns true.
			if (BeatPlayerFREE.BEAT.IsVolCtlDraw())
				mAnimator.postDelayed(__expire, 10);
			break;
		}
	}

	private void __touchPress(int x, int y)
	{
		// Bands by y: below 50 or above 400 is the command area, 50 to 149 the scroll bar, 150 to
		// 299 black keys and 300 to 399 white keys.
		if (y > 400 || y < 50)
		{
			mFocusBtn = mCommonBtn.TouchPress(x, y);
			invalidate();
		}
		else if (y < 150)
		{
			mState = PIANOVIEW_STATE_PIANO_SCROLL;

			// A press within 70 px of the thumb leaves it in place so it can be grabbed; a press
			// farther off jumps it to x. With the thumb at 442, a press at 480 keeps 442, one at
			// 100 moves it to 100.
			if (((iScrollBarX - 70) > x) || ((iScrollBarX + 70) < x))
			{
				iScrollBarX = x;
			}

			if (iScrollBarX < 70)
				iScrollBarX = 70;
			else if (iScrollBarX > 737)
				iScrollBarX = 737;

			// At 737 this gives -(667 * 3) = -2001, about the 2000 px by which 35 white keys of 80
			// px exceed the 800 px screen; at 70 it gives 0.
			iKeyboardWhiteX = -((iScrollBarX - 70) * 3);
		}
		else if (y < 300 || y < 400)
		{
			int index;
			if (y < 300)
			{
				index = __getBlackKeyNum(x);
				// Only slot 0 is set here, since the first finger down is pointer 0; later fingers
				// go through __playPiano once mState is PIANO_PLAY.
				iKeyFocus[0] = index;
				BeatPlayerFREE.BEAT.GetSndManager().PlayPianoBlack(index);
			}
			else if (y < 400)
			{
				index = __getWhiteKeyNum(x);
				// White keys are stored as index + 1000, so a white and a black key with the same
				// index never compare equal.
				iKeyFocus[0] = index + 1000;
				BeatPlayerFREE.BEAT.GetSndManager().PlayPianoWhite(index);
			}

			mState = PIANOVIEW_STATE_PIANO_PLAY;
			invalidate();
		}
	}

	private void __touchMove(int x, int y)
	{
		// A drag that began on the volume button goes to the command bar first; otherwise a drag
		// in scroll mode moves the thumb.
		if (mFocusBtn == BPCommonBtn.COMMANDBAR_BTN_VOL && mCommonBtn.TouchMove(x, y))
		{
			invalidate();
		}
		else if (mState == PIANOVIEW_STATE_PIANO_SCROLL)
		{
			// Unlike a press, a move always centres the thumb on x before clamping.
			iScrollBarX = x;

			if (iScrollBarX < 70)
				iScrollBarX = 70;
			else if (iScrollBarX > 737)
				iScrollBarX = 737;

			iKeyboardWhiteX = -((iScrollBarX - 70) * 3);
			invalidate();
		}
	}

	private void __touchRelease(int x, int y)
	{
		// A release in PIANO_PLAY never reaches this method, because onTouchEvent handles it
		// first.
		if (mState == PIANOVIEW_STATE_PIANO_SCROLL)
		{
			mState = PIANOVIEW_STATE_IDLE;
			invalidate();
		}
		else if (mState != PIANOVIEW_STATE_PIANO_PLAY)
		{
			// Button actions run on release, using the button recorded on press.
			mCommonBtn.TouchRelease(x, y);

			switch (mFocusBtn)
			{
			// Each button clears PIANO_ACTIVATE, sets its own flag, starts the slide-out. mNextView
			// is sent only after the animation ends.
			case BPCommonBtn.COMMANDBAR_BTN_PIANO:
				mCommonBtn.DeleteBPState(BPCommonBtn.BP_STATE_PIANO_ACTIVATE);
				__readyAnimation();
				mState = PIANOVIEW_STATE_DEACTIVATE;
				mNextView = BeatPlayerFREE.BEATPLAYER_VIEW_PLAYER;
				break;
			case BPCommonBtn.COMMANDBAR_BTN_DRUM:
				mCommonBtn.AddBPState(BPCommonBtn.BP_STATE_DRUM_ACTIVATE);
				mCommonBtn.DeleteBPState(BPCommonBtn.BP_STATE_PIANO_ACTIVATE);
				__readyAnimation();
				mState = PIANOVIEW_STATE_DEACTIVATE;
				mNextView = BeatPlayerFREE.BEATPLAYER_VIEW_DRUM;
				break;
			case BPCommonBtn.COMMANDBAR_BTN_HARMONICA:
				mCommonBtn.AddBPState(BPCommonBtn.BP_STATE_HARMONICA_ACTIVATE);
				mCommonBtn.DeleteBPState(BPCommonBtn.BP_STATE_PIANO_ACTIVATE);
				__readyAnimation();
				mState = PIANOVIEW_STATE_DEACTIVATE;
				mNextView = BeatPlayerFREE.BEATPLAYER_VIEW_HARMONICA;
				break;
			case BPCommonBtn.COMMANDBAR_BTN_FUNNY:
				mCommonBtn.AddBPState(BPCommonBtn.BP_STATE_FUNNY_ACTIVATE);
				mCommonBtn.DeleteBPState(BPCommonBtn.BP_STATE_PIANO_ACTIVATE);
				__readyAnimation();
				mState = PIANOVIEW_STATE_DEACTIVATE;
				mNextView = BeatPlayerFREE.BEATPLAYER_VIEW_FUNNY;
				break;
			case BPCommonBtn.COMMANDBAR_BTN_PLAYLIST:
				mCommonBtn.AddBPState(BPCommonBtn.BP_STATE_PLAYLIST_ACTIVATE);
				mCommonBtn.DeleteBPState(BPCommonBtn.BP_STATE_PIANO_ACTIVATE);
				__readyAnimation();
				mState = PIANOVIEW_STATE_DEACTIVATE;
				mNextView = BeatPlayerFREE.BEATPLAYER_VIEW_PLAYLIST;
				break;
			case BPCommonBtn.COMMANDBAR_BTN_BEATLIST:
				mCommonBtn.AddBPState(BPCommonBtn.BP_STATE_BEATLIST_ACTIVATE);
				mCommonBtn.DeleteBPState(BPCommonBtn.BP_STATE_PIANO_ACTIVATE);
				__readyAnimation();
				mState = PIANOVIEW_STATE_DEACTIVATE;
				mNextView = BeatPlayerFREE.BEATPLAYER_VIEW_BEATLIST;
				break;
			}
			// Cleared on every release, so a later touch that presses no button acts on none.
			mFocusBtn = BPCommonBtn.COMMANDBAR_BTN_NONE;

			invalidate();
		}
	}

	/**
	 * Plays only when pointer i lands on a different key than its slot holds, so sliding within
	 * one key does not repeat the note. Any y under 300 counts as black, and y of 400 or more
	 * changes nothing. With the slot at 1015 and the finger on white key 15, 15 equals 1015 - 1000
	 * and nothing plays.
	 */
	private void __playPiano(int i, int x, int y)
	{
		int index;

		if (y < 300)
		{
			index = __getBlackKeyNum(x);

			if (index != iKeyFocus[i])
			{
				iKeyFocus[i] = index;
				BeatPlayerFREE.BEAT.GetSndManager().PlayPianoBlack(index);
			}
		}
		else if (y < 400)
		{
			index = __getWhiteKeyNum(x);

			if ((index != (iKeyFocus[i] - 1000)))
			{
				iKeyFocus[i] = index + 1000;
				BeatPlayerFREE.BEAT.GetSndManager().PlayPianoWhite(index);
			}
		}
	}

	/**
	 * mAniBG is copied after the background and bars but before the piano, so it holds the screen
	 * without the keyboard; rows 80 to 479 with piano and scroll bar then become mAniView, the
	 * sliding panel.
	 */
	private void __readyAnimation()
	{
		__drawBG(mCapture);
		mCommonBtn.DrawCommandBar(mCapture);
		mCommonBtn.DrawPlayerViewTitleBar(mCapture);

		mAniBG = Bitmap.createBitmap(mScreen);

		__drawPiano(mCapture);
		__drawScrollBar(mCapture);
		mAniView = Bitmap.createBitmap(mScreen, 0, 80, 800, 400);

		iFrame = 7;
	}

	private void __draw(Canvas canvas)
	{
		switch (mState)
		{
		case PIANOVIEW_STATE_IDLE:
		case PIANOVIEW_STATE_PIANO_PLAY:
		case PIANOVIEW_STATE_PIANO_SCROLL:
			__drawIdle(canvas);
			break;

		case PIANOVIEW_STATE_ACTIVATE:
			__drawActivate(canvas);
			break;

		case PIANOVIEW_STATE_DEACTIVATE:
			__drawDeActivate(canvas);
			break;
		}
	}

	private void __drawBG(Canvas canvas)
	{
		Bitmap bgBitmap = mImgResManager.GetImage(BPImgResManager.BP_RESIMG_COMMONBG);
		canvas.drawBitmap(bgBitmap, 0, 0, null);
	}

	private void __drawIdle(Canvas canvas)
	{
		__drawBG(canvas);
		__drawPiano(canvas);
		__drawScrollBar(canvas);
		mCommonBtn.DrawPlayInfoBar(canvas, 0, 50, true);
		mCommonBtn.DrawCommandBar(canvas);
		mCommonBtn.DrawPlayerViewTitleBar(canvas);
	}

	private void __drawActivate(Canvas canvas)
	{
		canvas.drawBitmap(mAniBG, 0, 0, null);
		__drawActivateAni(canvas);
	}

	private void __drawDeActivate(Canvas canvas)
	{
		canvas.drawBitmap(mAniBG, 0, 0, null);
		__drawDeActivateAni(canvas);
	}

	/**
	 * Frames run from 7 to 0, so the edge y moves down from 69 + 50 = 119 to 295 + 50 = 345. Only
	 * the panel's rows below y show, topped by the play info bar, and the clip is reset to the
	 * full screen afterwards.
	 */
	private void __drawDeActivateAni(Canvas canvas)
	{
		int[] aniYStep = { 295, 290, 277, 254, 221, 180, 129, 69 };
		int y = aniYStep[iFrame] + 50;

		canvas.clipRect(new Rect(0, y, 800, 480), Region.Op.REPLACE);
		canvas.drawBitmap(mAniView, 0, 80, null);
		mCommonBtn.DrawPlayInfoBar(canvas, 0, y, true);
		canvas.clipRect(new Rect(0, 0, 800, 480), Region.Op.REPLACE);
	}

	/**
	 * The slide-in runs the other way: frame 7 gives 296 + 50 = 346, frame 1 gives -5 + 50 = 45
	 * and frame 0 gives 50, so the edge rises 5 px past its rest line before settling. Index 0
	 * stays 0 because a new int array starts zeroed.
	 */
	private void __drawActivateAni(Canvas canvas)
	{
		int[] aniYStep = new int[8];
		aniYStep[1] = -5;
		aniYStep[2] = 3;
		aniYStep[3] = 28;
		aniYStep[4] = 70;
		aniYStep[5] = 129;
		aniYStep[6] = 204;
		aniYStep[7] = 296;

		int y = aniYStep[iFrame] + 50;
		canvas.clipRect(new Rect(0, y, 800, 480), Region.Op.REPLACE);
		canvas.drawBitmap(mAniView, 0, 80, null);
		mCommonBtn.DrawPlayInfoBar(canvas, 0, y, true);
		canvas.clipRect(new Rect(0, 0, 800, 480), Region.Op.REPLACE);
	}

	/**
	 * Counts 80 px keys from the keyboard's left edge: x = 100 with iKeyboardWhiteX = -1116 gives
	 * 1216 / 80 = 15.
	 */
	private int __getWhiteKeyNum(int x)
	{
		return (x - iKeyboardWhiteX) / 80;
	}

	/**
	 * Black keys start 52 px into each white key, so the same x gives (100 + 1116 - 52) / 80 = 14.
	 */
	private int __getBlackKeyNum(int x)
	{
		return (x - iKeyboardWhiteX - 52) / 80;
	}

	/**
	 * Lays out 35 white keys of 80 px from iKeyboardWhiteX, numbered j * 7 + i, skipping keys
	 * wholly left of the screen and stopping past x 800. Black keys, drawn after each group so
	 * they overlap the whites, sit 52 px in, with slot 2 of six left empty. A key shows pressed
	 * when one of the first ten iKeyFocus slots, read up to the first free one, matches it.
	 */
	private void __drawPiano(Canvas canvas)
	{
		Bitmap PianoBgBar, PianoShadow, PianoWhite, PianoWhiteFocus, PianoBlack, PianoBlackFocus, img;

		PianoBgBar = mImgResManager.GetImage(BPImgResManager.BP_RESIMG_PIANOVIEW_PIANO_BG);
		PianoShadow = mImgResManager.GetImage(BPImgResManager.BP_RESIMG_PIANOVIEW_PIANO_SHADOW);
		PianoWhite = mImgResManager.GetImage(BPImgResManager.BP_RESIMG_PIANOVIEW_WHITEKEYBOARD);
		PianoWhiteFocus = mImgResManager.GetImage(BPImgResManager.BP_RESIMG_PIANOVIEW_WHITEKEYBOARD_FOCUS);
		PianoBlack = mImgResManager.GetImage(BPImgResManager.BP_RESIMG_PIANOVIEW_BLACKKEYBOARD);
		PianoBlackFocus = mImgResManager.GetImage(BPImgResManager.BP_RESIMG_PIANOVIEW_BLACKKEYBOARD_FOCUS);

		canvas.drawBitmap(PianoBgBar, 0, 149, null);

		int i, j, k;
		int whiteX = iKeyboardWhiteX;
		int blackX;

		for (j = 0; j < 5; j++)
		{
			blackX = whiteX + 52;

			for (i = 0; i < 7; i++)
			{
				if ((whiteX + 80) < 0)
				{
					whiteX += 80;
					continue;
				}
				if (whiteX > 800)
					break;

				img = PianoWhite;
				for (k = 0; k < 10; k++)
				{
					if (iKeyFocus[k] < 0)
						break;

					if ((j * 7 + i) == (iKeyFocus[k] - 1000))
					{
						img = PianoWhiteFocus;
						break;
					}
				}
				canvas.drawBitmap(img, whiteX, 149, null);
				whiteX += 80;
			}

			for (i = 0; i < 6; i++)
			{
				if (blackX > 800)
					break;

				if (i == 2 || (blackX + 80) < 0)
				{
					blackX += 80;
					continue;
				}

				img = PianoBlack;
				for (k = 0; k < 10; k++)
				{
					if (iKeyFocus[k] < 0)
						break;

					if ((j * 7 + i) == iKeyFocus[k])
					{
						img = PianoBlackFocus;
						break;
					}
				}
				canvas.drawBitmap(img, blackX, 149, null);
				blackX += 80;
			}

			if (whiteX > 800)
				break;
		}

		canvas.drawBitmap(PianoShadow, 0, 149, null);
	}

	/**
	 * Scheduled on mAnimator by both onDraw and __afterAnimation.
	 */
	private Runnable	__expire;

	private void __drawScrollBar(Canvas canvas)
	{
		Bitmap img;
		int index;

		// Both the bar background and the thumb switch to focus images while the thumb is dragged.
		if (mState == PIANOVIEW_STATE_PIANO_SCROLL)
			index = BPImgResManager.BP_RESIMG_PIANOVIEW_SCROLLBAR_BG_FOCUS;
		else
			index = BPImgResManager.BP_RESIMG_PIANOVIEW_SCROLLBAR_BG;

		img = mImgResManager.GetImage(index);
		canvas.drawBitmap(img, 0, 85, null);

		if (mState == PIANOVIEW_STATE_PIANO_SCROLL)
			index = BPImgResManager.BP_RESIMG_PIANOVIEW_SCROLLBAR_FOCUS;
		else
			index = BPImgResManager.BP_RESIMG_PIANOVIEW_SCROLLBAR;

		img = mImgResManager.GetImage(index);
		canvas.drawBitmap(img, iScrollBarX - 70, 89, null);
	}
}
