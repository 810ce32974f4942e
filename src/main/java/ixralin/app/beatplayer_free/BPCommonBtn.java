/*
 * Keeps a bitmask of player state flags and the id of the button currently being pressed, draws
 * the bottom command bar and three title bars from images picked by that focus and those flags,
 * and turns touches into player actions. A touch goes through TouchPress, which picks a button id
 * from the touch position and stores it, then TouchMove, which only drags the volume while the
 * volume knob is held, then TouchRelease, which runs that button's action and resets the focus to
 * none. The draw methods read the same mask and focus, so a held button shows its focus image
 * until it is released. The volume overlay fades through iFrame: SetVolCtlFrame starts it at 6 and
 * each overlay draw counts it down. The shared BeatPlayerFREE.BEAT object supplies the image,
 * music, beat data, play list and tutorial managers used throughout.
 */
package ixralin.app.beatplayer_free;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.os.Environment;

import java.io.File;
import java.util.Random;

/**
 * One instance is shared by the player, play list and beat list screens, so a state flag set on
 * one screen shows on the others, because all of them draw from the same mBPState.
 */
public class BPCommonBtn {

	/**
	 * Button ids stored in mFocusBtnID. Every value is distinct, and NONE (0) means no button is
	 * held, so TouchRelease does nothing for it except keep it at NONE.
	 */
	public static final int COMMANDBAR_BTN_NONE 	= 0;
	public static final int COMMANDBAR_BTN_PREV 	= 1;
	public static final int COMMANDBAR_BTN_PLAY 	= 2;
	public static final int COMMANDBAR_BTN_BEAT 	= 3;
	public static final int COMMANDBAR_BTN_NEXT 	= 4;
	public static final int COMMANDBAR_BTN_STOP 	= 5;
	public static final int COMMANDBAR_BTN_REC	 	= 6;	
	public static final int COMMANDBAR_BTN_SPEAKER 	= 7;	
	public static final int COMMANDBAR_BTN_VOL 		= 8;	
	public static final int COMMANDBAR_BTN_REPEAT 	= 9;	
	public static final int COMMANDBAR_BTN_ORDER 	= 10; // 순서.	
	
	/**
	 * These ids are produced by the title-bar hit tests, __getFocusTitleBtn and
	 * GetFocusListTitleBtn. Ids that no hit test returns can still be set through SetFocusBtn.
	 */
	public static final int COMMANDBAR_BTN_PIANO 	= 11;
	public static final int COMMANDBAR_BTN_DRUM 	= 12;
	public static final int COMMANDBAR_BTN_HARMONICA 	= 13;
	public static final int COMMANDBAR_BTN_FUNNY 	= 14;
	public static final int COMMANDBAR_BTN_PLAYLIST 	= 15;
	public static final int COMMANDBAR_BTN_BEATLIST 	= 16;	
	public static final int COMMANDBAR_BTN_PLUS 	= 17;
	public static final int COMMANDBAR_BTN_MINUS 	= 18;
	public static final int COMMANDBAR_BTN_ALL 	= 19;	
	public static final int COMMANDBAR_BTN_ADD 	= 20;	
	public static final int COMMANDBAR_BTN_DEL 	= 21;
	public static final int COMMANDBAR_BTN_PROGRESS 	= 22;
	public static final int COMMANDBAR_BTN_TUTORIAL 	= 23;
	
	/**
	 * Each flag is a different single bit, so several can be set in mBPState at once. A flag is
	 * tested with (mBPState & flag) > 0, and that test is reliable because every flag sits in the
	 * low 16 bits of the long and the result can never be negative.
	 */
	public static final long BP_STATE_REPEATMODE_ALL 	= 0x00000001; // 전곡 반복.
	public static final long BP_STATE_REPEATMODE_ONE	= 0x00000002; // 한곡 반복.
	public static final long BP_STATE_RANDOMPLAY 		= 0x00000004; // 랜덤 재생.
	public static final long BP_STATE_PIANO_ACTIVATE 		= 0x00000008;
	public static final long BP_STATE_DRUM_ACTIVATE 		= 0x00000010;
	public static final long BP_STATE_HARMONICA_ACTIVATE 		= 0x00000020;
	public static final long BP_STATE_FUNNY_ACTIVATE 		= 0x00000040;
	public static final long BP_STATE_PLAYLIST_ACTIVATE 		= 0x00000080;
	public static final long BP_STATE_BEATLIST_ACTIVATE 		= 0x00000100;
	public static final long BP_STATE_BEATPLAY 		= 0x00000200;
	public static final long BP_STATE_REC 		= 0x00000400;
	
	public static final long BP_STATE_PLUS 		= 0x00000800;
	public static final long BP_STATE_MINUS 		= 0x00001000;
	public static final long BP_STATE_ALL 		= 0x00002000;
	
	public static final long BP_STATE_MUTE 		= 0x00004000;
	public static final long BP_STATE_PLAY 		= 0x00008000;
	
	/**
	 * X positions of the command bar buttons, which are all drawn at y 409. The pause image is
	 * drawn one pixel left of the play image in the same slot.
	 */
	private final int LAYOUT_BTN_PREV_X = 8;
	private final int LAYOUT_BTN_PLAY_X = 95;
	private final int LAYOUT_BTN_PAUSE_X = 94;
	private final int LAYOUT_BTN_NEXT_X = 168;
	private final int LAYOUT_BTN_REC_X = 253;
	
	/**
	 * Taken once in the constructor. PREV and NEXT use it for the list size and to fetch the track
	 * at a chosen index.
	 */
	private BPPlayListManager mPlayListManager;
	/**
	 * Set by TouchPress, GetFocusListTitleBtn or SetFocusBtn, and reset to NONE by TouchRelease
	 * for every id. Each draw method swaps in a focus image for the button whose id matches.
	 */
	private int mFocusBtnID;
	/**
	 * Bitmask of the BP_STATE_ flags, changed through AddBPState and DeleteBPState.
	 */
	private long mBPState = 0;
	/**
	 * Remaining frames of the volume overlay fade. It is used as an index into the seven-entry
	 * opacity tables in __drawVolCtn, so it must stay within 0 to 6.
	 */
	private int iFrame;
			
	/**
	 * Rebuilt each time the beat-file-missing popup is shown.
	 */
	private AlertDialog.Builder mMsgPopup = null;
	
	/**
	 * Reads the play list manager from BeatPlayerFREE.BEAT at construction time, so that object
	 * and its manager must exist before this constructor runs.
	 */
	public BPCommonBtn()
	{
		mBPState = 0;
		mPlayListManager = BeatPlayerFREE.BEAT.GetPlayListManager();
		mFocusBtnID = BPCommonBtn.COMMANDBAR_BTN_NONE;
	}
	
	/**
	 * ORs the given bits into the mask. Several flags may be passed together, and adding a flag
	 * that is already set leaves the mask unchanged.
	 */
	public void AddBPState(long BP_STATE)
	{
		mBPState |= BP_STATE;
	}
	
	public long GetBPState()
	{
		return mBPState;
	}
	
	/**
	 * Clears only the given bits. Clearing a flag that is not set has no effect.
	 */
	public void DeleteBPState(long BP_STATE)
	{
		mBPState &= ~BP_STATE;
	}
	
	
	/**
	 * Clears every flag at once, mute and repeat included, but leaves mFocusBtnID unchanged.
	 */
	public void InitState()
	{
		mBPState = 0;
	}
	
	/**
	 * Starts a fade at 6, the last index of both opacity tables. Each following __drawVolCtn call
	 * lowers the counter by one until it reaches 0.
	 */
	public void SetVolCtlFrame()
	{
		iFrame = 6;
	}
	
	/**
	 * Callers can poll this value to know whether a fade is still running; 0 means it has
	 * finished.
	 */
	public int GetVolCtlFrame()
	{
		return iFrame;
	}
	
	
	/**
	 * In volume control mode, only the volume overlay is drawn, fading in. Otherwise the prev,
	 * play or pause, next and record buttons are drawn. While iFrame is still above 0 after
	 * leaving volume mode, the overlay is drawn fading out on top of the buttons.
	 */
	public void DrawCommandBar( Canvas canvas )
	{
		
		BPImgResManager mImgResManager = BeatPlayerFREE.BEAT.GetImgResManager();
		
		BPMusicManager mMusicManager = BeatPlayerFREE.BEAT.GetMusicManager();
		
		if( BeatPlayerFREE.BEAT.IsVolumeCtl() )
		{
			__drawVolCtn( canvas, true );
		}
		else
		{			
			// With a non-negative music id, each button shows its normal or focus image. A
			// negative id draws all three buttons dim, whatever the focus.
			if( mMusicManager.GetID() >= 0 )
			{
				int imgIndex;
				Bitmap img;
				if( mFocusBtnID == COMMANDBAR_BTN_PREV ) {
					imgIndex = BPImgResManager.BP_RESIMG_BTNPREV_FOCUS;
				} else {
					imgIndex = BPImgResManager.BP_RESIMG_BTNPREV;
				}
				img = mImgResManager.GetImage( imgIndex );	
				canvas.drawBitmap( img, LAYOUT_BTN_PREV_X, 409, null );	
				
				// While music is playing, the pause image takes the play slot. Both images share
				// the COMMANDBAR_BTN_PLAY focus id, so pressing either one gives the same
				// TouchRelease case.
				if( mMusicManager.IsPlaying() ) {
					if( mFocusBtnID == COMMANDBAR_BTN_PLAY ) {
						imgIndex = BPImgResManager.BP_RESIMG_BTNPAUSE_FOCUS;
					} else {
						imgIndex = BPImgResManager.BP_RESIMG_BTNPAUSE;
					}
					img = mImgResManager.GetImage( imgIndex );			
					canvas.drawBitmap( img, LAYOUT_BTN_PAUSE_X, 409, null );	
				} else {
					if( mFocusBtnID == COMMANDBAR_BTN_PLAY ) {
						imgIndex = BPImgResManager.BP_RESIMG_BTNPLAY_FOCUS;
					} else {
						imgIndex = BPImgResManager.BP_RESIMG_BTNPLAY;
					}
					img = mImgResManager.GetImage( imgIndex );			
					canvas.drawBitmap( img, LAYOUT_BTN_PLAY_X, 409, null );	
				}
				
				if( mFocusBtnID == COMMANDBAR_BTN_NEXT ) {
					imgIndex = BPImgResManager.BP_RESIMG_BTNNEXT_FOCUS;
				} else {
					imgIndex = BPImgResManager.BP_RESIMG_BTNNEXT;
				}
				img = mImgResManager.GetImage( imgIndex );					
				canvas.drawBitmap( img, LAYOUT_BTN_NEXT_X, 409, null );	
			}
			else
			{
				Bitmap img;
				img = mImgResManager.GetImage( BPImgResManager.BP_RESIMG_BTNPREV_DIM );	
				canvas.drawBitmap( img, LAYOUT_BTN_PREV_X, 409, null );
				
				img = mImgResManager.GetImage( BPImgResManager.BP_RESIMG_BTNPLAY_DIM );			
				canvas.drawBitmap( img, LAYOUT_BTN_PLAY_X, 409, null );		
				
				img = mImgResManager.GetImage( BPImgResManager.BP_RESIMG_BTNNEXT_DIM );					
				canvas.drawBitmap( img, LAYOUT_BTN_NEXT_X, 409, null );	
			}
			
			// Picks the record image. When music is stopped and the tutorial is not waiting at
			// READY_REC, the record button is active only if the REC flag is set and is dim
			// otherwise. When music is playing, or the tutorial is at READY_REC, the REC flag
			// shows the active image and a clear flag shows the normal or focus image.
			int imgIndex;
			Bitmap img;	
			// tutorial step READY_REC: waiting for the user to start recording
			if( mMusicManager.IsPlaying()  == false &&	BeatPlayerFREE.BEAT.GetTutorialManager().GetStep() != BPTutorialManager.TUTORIAL_STEP_READY_REC )
			{
				if( ((mBPState & BPCommonBtn.BP_STATE_REC) > 0x00000000) && mMusicManager.IsPlaying()  == false )
				{
					if( mFocusBtnID == COMMANDBAR_BTN_REC ) {
						imgIndex = BPImgResManager.BP_RESIMG_BTNREC_ACTIVATE_FOCUS;
					} else {
						imgIndex = BPImgResManager.BP_RESIMG_BTNREC_ACTIVATE;
					}
				} else {
					imgIndex = BPImgResManager.BP_RESIMG_BTNREC_DIM;
				}	
			}
			else
			{			
				if( (mBPState & BPCommonBtn.BP_STATE_REC) > 0x00000000 )
				{
					if( mFocusBtnID == COMMANDBAR_BTN_REC ) {
						imgIndex = BPImgResManager.BP_RESIMG_BTNREC_ACTIVATE_FOCUS;
					} else {
						imgIndex = BPImgResManager.BP_RESIMG_BTNREC_ACTIVATE;
					}
				}
				else
				{
					if( (mBPState & BPCommonBtn.BP_STATE_REC) > 0x00000000 )
					{
						imgIndex = BPImgResManager.BP_RESIMG_BTNREC_DIM;
					}
					else
					{
						if( mFocusBtnID == COMMANDBAR_BTN_REC ) {
							imgIndex = BPImgResManager.BP_RESIMG_BTNREC_FOCUS;
						} else {
							imgIndex = BPImgResManager.BP_RESIMG_BTNREC;
						}
					}
				}
			}
			// All branches above assign imgIndex, so the record image is drawn whichever case was
			// chosen.
			img = mImgResManager.GetImage( imgIndex );
			canvas.drawBitmap( img, LAYOUT_BTN_REC_X, 409, null );
			
			// A fade-out starts only after SetVolCtlFrame and after volume mode has ended. Each
			// call here draws the overlay more transparent and lowers iFrame, until the call that
			// sees iFrame at 0 skips the overlay.
			if( iFrame > 0 )
				__drawVolCtn( canvas, false );
			
		}	
	}
	
	/**
	 * Repeat and order icons are drawn on the left, two separator lines next, then either four
	 * instrument buttons or a single dim image while beat play runs, and finally the play list and
	 * beat list buttons on the right. For repeat, ALL is tested before ONE, so ALL wins if both
	 * bits are ever set.
	 */
	public void DrawPlayerViewTitleBar( Canvas canvas )
	{
		BPImgResManager mImgResManager = BeatPlayerFREE.BEAT.GetImgResManager();
		
		int imgIndex;
		Bitmap img;		
		
		// The focus images keep the current mode, so pressing the repeat button shows, for
		// example, the repeat-one focus image rather than a generic pressed image.
		if( mFocusBtnID == COMMANDBAR_BTN_REPEAT )
		{
			if( (mBPState & BPCommonBtn.BP_STATE_REPEATMODE_ALL) > 0x00000000 ) {
				imgIndex = BPImgResManager.BP_RESIMG_REPEATALL_FOCUS;
			} else if( (mBPState & BPCommonBtn.BP_STATE_REPEATMODE_ONE) > 0x00000000 ) {
				imgIndex = BPImgResManager.BP_RESIMG_REPEATONE_FOCUS;
			} else {
				imgIndex = BPImgResManager.BP_RESIMG_REPEATNONE_FOCUS;
			}
		}
		else
		{
			if( (mBPState & BPCommonBtn.BP_STATE_REPEATMODE_ALL) > 0x00000000 ) {
				imgIndex = BPImgResManager.BP_RESIMG_REPEATALL;
			} else if( (mBPState & BPCommonBtn.BP_STATE_REPEATMODE_ONE) > 0x00000000 ) {
				imgIndex = BPImgResManager.BP_RESIMG_REPEATONE;
			} else {
				imgIndex = BPImgResManager.BP_RESIMG_REPEATNONE;
			}
		}
		
		img = mImgResManager.GetImage( imgIndex );	
		canvas.drawBitmap( img, 16, 0, null );
		
		if( mFocusBtnID == COMMANDBAR_BTN_ORDER )
		{
			if( (mBPState & BPCommonBtn.BP_STATE_RANDOMPLAY) > 0x00000000 ) {
				imgIndex = BPImgResManager.BP_RESIMG_RANDOM_FOCUS;
			} else {
				imgIndex = BPImgResManager.BP_RESIMG_ORDER_FOCUS;
			}
		}
		else
		{
			if( (mBPState & BPCommonBtn.BP_STATE_RANDOMPLAY) > 0x00000000 ) {
				imgIndex = BPImgResManager.BP_RESIMG_RANDOM;
			} else {
				imgIndex = BPImgResManager.BP_RESIMG_ORDER;
			}
		}
		
		img = mImgResManager.GetImage( imgIndex );	
		canvas.drawBitmap( img, 116, 0, null );
		
		img = mImgResManager.GetImage( BPImgResManager.BP_RESIMG_COMMON_LINE );
		canvas.drawBitmap( img, 200, 7, null );
		canvas.drawBitmap( img, 593, 7, null );		
		
		// BEATPLAY버튼.
		if( (mBPState & BPCommonBtn.BP_STATE_BEATPLAY) > 0x00000000 )
		{
			// While beat play runs, the four instrument buttons are replaced by one dim image.
			// __getFocusTitleBtn returns NONE for their touch zones in that state, so touches
			// there do nothing.
			canvas.drawBitmap( mImgResManager.GetImage( BPImgResManager.BP_RESIMG_INSTRUMENT_DIM ), 239, 7, null );
		}
		else
		{
			// For each instrument, the focus image takes priority over the activated image. A held
			// instrument therefore looks the same whether or not its flag is set.
			if( mFocusBtnID == COMMANDBAR_BTN_PIANO )
			{
				imgIndex = BPImgResManager.BP_RESIMG_PIANO_FOCUS;
			}
			else
			{
				if( (mBPState & BPCommonBtn.BP_STATE_PIANO_ACTIVATE) > 0x00000000 ) {
					imgIndex = BPImgResManager.BP_RESIMG_PIANO_ACTIVATE;
				} else {
					imgIndex = BPImgResManager.BP_RESIMG_PIANO;
				}
			}
			img = mImgResManager.GetImage( imgIndex );
			canvas.drawBitmap( img, 230, 2, null );
			
			if( mFocusBtnID == COMMANDBAR_BTN_DRUM )
			{
				imgIndex = BPImgResManager.BP_RESIMG_DRUM_FOCUS;
			}
			else
			{
				if( (mBPState & BPCommonBtn.BP_STATE_DRUM_ACTIVATE) > 0x00000000 ) {
					imgIndex = BPImgResManager.BP_RESIMG_DRUM_ACTIVATE;
				} else {
					imgIndex = BPImgResManager.BP_RESIMG_DRUM;
				}
			}
			img = mImgResManager.GetImage( imgIndex );
			canvas.drawBitmap( img, 324, 3, null );
			
			if( mFocusBtnID == COMMANDBAR_BTN_HARMONICA )
			{
				imgIndex = BPImgResManager.BP_RESIMG_HARMONICA_FOCUS;
			}
			else
			{
				if( (mBPState & BPCommonBtn.BP_STATE_HARMONICA_ACTIVATE) > 0x00000000 ) {
					imgIndex = BPImgResManager.BP_RESIMG_HARMONICA_ACTIVATE;
				} else {
					imgIndex = BPImgResManager.BP_RESIMG_HARMONICA;
				}
			}
			img = mImgResManager.GetImage( imgIndex );				
			canvas.drawBitmap( img, 406, 2, null );
			
			if( mFocusBtnID == COMMANDBAR_BTN_FUNNY )
			{
				imgIndex = BPImgResManager.BP_RESIMG_FUNNY_FOCUS;
			}
			else
			{
				if( (mBPState & BPCommonBtn.BP_STATE_FUNNY_ACTIVATE) > 0x00000000 ) {
					imgIndex = BPImgResManager.BP_RESIMG_FUNNY_ACTIVATE;
				} else {
					imgIndex = BPImgResManager.BP_RESIMG_FUNNY;
				}
			}
			img = mImgResManager.GetImage( imgIndex );				
			canvas.drawBitmap( img, 514, 2, null );
		}		
		
		
		// The play list and beat list buttons are drawn at y -1 in this view and in the play list
		// view, with the same images and positions.
		if( mFocusBtnID == COMMANDBAR_BTN_PLAYLIST )
		{
			imgIndex = BPImgResManager.BP_RESIMG_COMMON_LIST_FOCUS;
		}
		else
		{
			if( (mBPState & BPCommonBtn.BP_STATE_PLAYLIST_ACTIVATE) > 0x00000000 ) {
				imgIndex = BPImgResManager.BP_RESIMG_COMMON_LIST_ACTIVATE;
			} else {
				imgIndex = BPImgResManager.BP_RESIMG_COMMON_LIST;
			}
		}
		img = mImgResManager.GetImage( imgIndex );		
		canvas.drawBitmap( img, 606, -1, null );
		
		if( mFocusBtnID == COMMANDBAR_BTN_BEATLIST )
		{
			imgIndex = BPImgResManager.BP_RESIMG_COMMON_BEATLIST_FOCUS;
		}
		else
		{
			if( (mBPState & BPCommonBtn.BP_STATE_BEATLIST_ACTIVATE) > 0x00000000 ) {
				imgIndex = BPImgResManager.BP_RESIMG_COMMON_BEATLIST_ACTIVATE;
			} else {
				imgIndex = BPImgResManager.BP_RESIMG_COMMON_BEATLIST;
			}
		}
		img = mImgResManager.GetImage( imgIndex );	
		canvas.drawBitmap( img, 695, -1, null );
	}	
	
	/**
	 * Uses the same repeat and order images as the player view, with separators at 215 and 577
	 * instead of 200 and 593. The plus, minus and all buttons at 242, 365 and 477 match the zones
	 * in GetFocusListTitleBtn: below 330, below 450 and below 580.
	 */
	public void DrawPlayListViewTitleBar( Canvas canvas )
	{
		BPImgResManager mImgResManager = BeatPlayerFREE.BEAT.GetImgResManager();	
		
		int imgIndex;
		Bitmap img;		
		if( mFocusBtnID == COMMANDBAR_BTN_REPEAT )
		{
			if( (mBPState & BPCommonBtn.BP_STATE_REPEATMODE_ALL) > 0x00000000 ) {
				imgIndex = BPImgResManager.BP_RESIMG_REPEATALL_FOCUS;
			} else if( (mBPState & BPCommonBtn.BP_STATE_REPEATMODE_ONE) > 0x00000000 ) {
				imgIndex = BPImgResManager.BP_RESIMG_REPEATONE_FOCUS;
			} else {
				imgIndex = BPImgResManager.BP_RESIMG_REPEATNONE_FOCUS;
			}
		}
		else
		{
			if( (mBPState & BPCommonBtn.BP_STATE_REPEATMODE_ALL) > 0x00000000 ) {
				imgIndex = BPImgResManager.BP_RESIMG_REPEATALL;
			} else if( (mBPState & BPCommonBtn.BP_STATE_REPEATMODE_ONE) > 0x00000000 ) {
				imgIndex = BPImgResManager.BP_RESIMG_REPEATONE;
			} else {
				imgIndex = BPImgResManager.BP_RESIMG_REPEATNONE;
			}
		}
		img = mImgResManager.GetImage( imgIndex );	
		canvas.drawBitmap( img, 16, 0, null );
		
		if( mFocusBtnID == COMMANDBAR_BTN_ORDER )
		{
			if( (mBPState & BPCommonBtn.BP_STATE_RANDOMPLAY) > 0x00000000 ) {
				imgIndex = BPImgResManager.BP_RESIMG_RANDOM_FOCUS;
			} else {
				imgIndex = BPImgResManager.BP_RESIMG_ORDER_FOCUS;
			}
		}
		else
		{
			if( (mBPState & BPCommonBtn.BP_STATE_RANDOMPLAY) > 0x00000000 ) {
				imgIndex = BPImgResManager.BP_RESIMG_RANDOM;
			} else {
				imgIndex = BPImgResManager.BP_RESIMG_ORDER;
			}
		}
		img = mImgResManager.GetImage( imgIndex );	
		canvas.drawBitmap( img, 116, 0, null );

		img = mImgResManager.GetImage( BPImgResManager.BP_RESIMG_COMMON_LINE );
		canvas.drawBitmap( img, 215, 7, null );
		canvas.drawBitmap( img, 577, 7, null );
			
		if( mFocusBtnID == COMMANDBAR_BTN_PLUS )
		{
			imgIndex = BPImgResManager.BP_RESIMG_PLAYLISTVIEW_PLUS_FOCUS;
		}
		else
		{
			if( (mBPState & BPCommonBtn.BP_STATE_PLUS) > 0x00000000 ) {
				imgIndex = BPImgResManager.BP_RESIMG_PLAYLISTVIEW_PLUS_ACTIVATE;
			} else {
				imgIndex = BPImgResManager.BP_RESIMG_PLAYLISTVIEW_PLUS;
			}
		}
		img = mImgResManager.GetImage( imgIndex );			
		canvas.drawBitmap( img, 242, -1, null );
		
		if( mFocusBtnID == COMMANDBAR_BTN_MINUS )
		{
			imgIndex = BPImgResManager.BP_RESIMG_PLAYLISTVIEW_MINUS_FOCUS;
		}
		else
		{
			if( (mBPState & BPCommonBtn.BP_STATE_MINUS) > 0x00000000 ) {
				imgIndex = BPImgResManager.BP_RESIMG_PLAYLISTVIEW_MINUS_ACTIVATE;
			} else {
				imgIndex = BPImgResManager.BP_RESIMG_PLAYLISTVIEW_MINUS;
			}
		}
		img = mImgResManager.GetImage( imgIndex );			
		canvas.drawBitmap( img, 365, -1, null );
		
		// The all button has only a normal and a focus image, with no activated variant, so no
		// flag changes how it looks.
		if( mFocusBtnID == COMMANDBAR_BTN_ALL )
		{
			imgIndex = BPImgResManager.BP_RESIMG_PLAYLISTVIEW_ALL_FOCUS;
		}
		else
		{
			imgIndex = BPImgResManager.BP_RESIMG_PLAYLISTVIEW_ALL;
		}
		img = mImgResManager.GetImage( imgIndex );		
		canvas.drawBitmap( img, 477, -1, null );	
		
		
		if( mFocusBtnID == COMMANDBAR_BTN_PLAYLIST )
		{
			imgIndex = BPImgResManager.BP_RESIMG_COMMON_LIST_FOCUS;
		}
		else
		{
			if( (mBPState & BPCommonBtn.BP_STATE_PLAYLIST_ACTIVATE) > 0x00000000 ) {
				imgIndex = BPImgResManager.BP_RESIMG_COMMON_LIST_ACTIVATE;
			} else {
				imgIndex = BPImgResManager.BP_RESIMG_COMMON_LIST;
			}
		}
		img = mImgResManager.GetImage( imgIndex );		
		canvas.drawBitmap( img, 606, -1, null );
		
		if( mFocusBtnID == COMMANDBAR_BTN_BEATLIST )
		{
			imgIndex = BPImgResManager.BP_RESIMG_COMMON_BEATLIST_FOCUS;
		}
		else
		{
			if( (mBPState & BPCommonBtn.BP_STATE_BEATLIST_ACTIVATE) > 0x00000000 ) {
				imgIndex = BPImgResManager.BP_RESIMG_COMMON_BEATLIST_ACTIVATE;
			} else {
				imgIndex = BPImgResManager.BP_RESIMG_COMMON_BEATLIST;
			}
		}
		img = mImgResManager.GetImage( imgIndex );	
		canvas.drawBitmap( img, 695, -1, null );
	}
		
	/**
	 * Beat list counterpart of the play list title bar. It uses beat-specific repeat, order, line
	 * and list images at the same positions, and its plus button is always dim.
	 */
	public void DrawBeatListViewTitleBar( Canvas canvas )
	{
		BPImgResManager mImgResManager = BeatPlayerFREE.BEAT.GetImgResManager();
		
		int imgIndex;
		Bitmap img;		
		if( mFocusBtnID == COMMANDBAR_BTN_REPEAT )
		{
			if( (mBPState & BPCommonBtn.BP_STATE_REPEATMODE_ALL) > 0x00000000 ) {
				imgIndex = BPImgResManager.BP_RESIMG_BEATREPEATALL_FOCUS;
			} else if( (mBPState & BPCommonBtn.BP_STATE_REPEATMODE_ONE) > 0x00000000 ) {
				imgIndex = BPImgResManager.BP_RESIMG_BEATREPEATONE_FOCUS;
			} else {
				imgIndex = BPImgResManager.BP_RESIMG_BEATREPEATNONE_FOCUS;
			}
		}
		else
		{
			if( (mBPState & BPCommonBtn.BP_STATE_REPEATMODE_ALL) > 0x00000000 ) {
				imgIndex = BPImgResManager.BP_RESIMG_BEATREPEATALL;
			} else if( (mBPState & BPCommonBtn.BP_STATE_REPEATMODE_ONE) > 0x00000000 ) {
				imgIndex = BPImgResManager.BP_RESIMG_BEATREPEATONE;
			} else {
				imgIndex = BPImgResManager.BP_RESIMG_BEATREPEATNONE;
			}
		}
		img = mImgResManager.GetImage( imgIndex );	
		canvas.drawBitmap( img, 16, 0, null );
		
		if( mFocusBtnID == COMMANDBAR_BTN_ORDER )
		{
			if( (mBPState & BPCommonBtn.BP_STATE_RANDOMPLAY) > 0x00000000 ) {
				imgIndex = BPImgResManager.BP_RESIMG_BEATRANDOM_FOCUS;
			} else {
				imgIndex = BPImgResManager.BP_RESIMG_BEATORDER_FOCUS;
			}
		}
		else
		{
			if( (mBPState & BPCommonBtn.BP_STATE_RANDOMPLAY) > 0x00000000 ) {
				imgIndex = BPImgResManager.BP_RESIMG_BEATRANDOM;
			} else {
				imgIndex = BPImgResManager.BP_RESIMG_BEATORDER;
			}
		}
		img = mImgResManager.GetImage( imgIndex );	
		canvas.drawBitmap( img, 116, 0, null );
		
		img = mImgResManager.GetImage( BPImgResManager.BP_RESIMG_BEAT_LINE );	
		canvas.drawBitmap( img, 215, 7, null );
		canvas.drawBitmap( img, 577, 7, null );		
			
		// The plus slot always shows its dim image, whatever the focus or the PLUS flag.
		imgIndex = BPImgResManager.BP_RESIMG_BEATLISTVIEW_PLUS_DIM;
		
		img = mImgResManager.GetImage( imgIndex );			
		canvas.drawBitmap( img, 242, -1, null );
		
		if( mFocusBtnID == COMMANDBAR_BTN_MINUS )
		{
			imgIndex = BPImgResManager.BP_RESIMG_BEATLISTVIEW_MINUS_FOCUS;
		}
		else
		{
			if( (mBPState & BPCommonBtn.BP_STATE_MINUS) > 0x00000000 ) {
				imgIndex = BPImgResManager.BP_RESIMG_BEATLISTVIEW_MINUS_ACTIVATE;
			} else {
				imgIndex = BPImgResManager.BP_RESIMG_BEATLISTVIEW_MINUS;
			}
		}
		img = mImgResManager.GetImage( imgIndex );			
		canvas.drawBitmap( img, 365, -1, null );
		
		// The all slot becomes a live button only while the PLUS or MINUS flag is set. Otherwise a
		// dim send image fills the same spot.
		if( ((mBPState & BPCommonBtn.BP_STATE_PLUS) > 0x00000000) || ((mBPState & BPCommonBtn.BP_STATE_MINUS) > 0x00000000) )
		{		
			if( mFocusBtnID == COMMANDBAR_BTN_ALL )
			{
				imgIndex = BPImgResManager.BP_RESIMG_BEATLISTVIEW_ALL_FOCUS;
			}
			else
			{
				imgIndex = BPImgResManager.BP_RESIMG_BEATLISTVIEW_ALL;
			}			
			img = mImgResManager.GetImage( imgIndex );	
			canvas.drawBitmap( img, 477, -1, null );
		}
		else
		{
			img = mImgResManager.GetImage( BPImgResManager.BP_RESIMG_BEATLISTVIEW_SEND_DIM );	
			canvas.drawBitmap( img, 477, -1, null );
		}
		
		
		if( mFocusBtnID == COMMANDBAR_BTN_PLAYLIST )
		{
			imgIndex = BPImgResManager.BP_RESIMG_BEATLISTVIEW_LIST_FOCUS;
		}
		else
		{
			if( (mBPState & BPCommonBtn.BP_STATE_PLAYLIST_ACTIVATE) > 0x00000000 ) {
				imgIndex = BPImgResManager.BP_RESIMG_BEATLISTVIEW_LIST_ACTIVATE;
			} else {
				imgIndex = BPImgResManager.BP_RESIMG_BEATLISTVIEW_LIST;
			}
		}
		img = mImgResManager.GetImage( imgIndex );		
		canvas.drawBitmap( img, 606, -1, null );
		
		if( mFocusBtnID == COMMANDBAR_BTN_BEATLIST )
		{
			imgIndex = BPImgResManager.BP_RESIMG_BEATLISTVIEW_BEATLIST_FOCUS;
		}
		else
		{
			if( (mBPState & BPCommonBtn.BP_STATE_BEATLIST_ACTIVATE) > 0x00000000 ) {
				imgIndex = BPImgResManager.BP_RESIMG_BEATLISTVIEW_BEATLIST_ACTIVATE;
			} else {
				imgIndex = BPImgResManager.BP_RESIMG_BEATLISTVIEW_BEATLIST;
			}
		}
		img = mImgResManager.GetImage( imgIndex );	
		canvas.drawBitmap( img, 695, -1, null );
	}

	/**
	 * Draws the information bar at (x, y). IsPlayList picks the background, and the BEATPLAY flag
	 * picks between the music-with-beat and music-only icons. The current title and artist are
	 * drawn shortened to 240 and 170 pixels wide.
	 */
	public void DrawPlayInfoBar( Canvas canvas, int x, int y, boolean IsPlayList )
	{
		Bitmap img;
	
		BPImgResManager mImgResManager = BeatPlayerFREE.BEAT.GetImgResManager();
		BPMusicManager mMusicManager = BeatPlayerFREE.BEAT.GetMusicManager();
		
		if( IsPlayList )
		{
			img = mImgResManager.GetImage( BPImgResManager.BP_RESIMG_COMMON_PLAYINFOBAR_BG );	
		}
		else
		{
			img = mImgResManager.GetImage( BPImgResManager.BP_RESIMG_BEATLIST_PLAYINFOBAR_BG );		
		}		
		canvas.drawBitmap( img, x, y, null );		
		
		if( ((mBPState & BPCommonBtn.BP_STATE_BEATPLAY) > 0x00000000) )
		{		
			img = mImgResManager.GetImage( BPImgResManager.BP_RESIMG_COMMON_PLAYINFOBAR_MUSIC_BEAT );				
			canvas.drawBitmap( img, x + 19, y + 12, null );	
		}
		else
		{
			img = mImgResManager.GetImage( BPImgResManager.BP_RESIMG_COMMON_PLAYINFOBAR_MUSIC_ONLY );		
			// The offsets are written as differences. The music-only icon lands at (x + 24, y +
			// 12), the same point as the beat icon's (x + 19, y + 12) moved 5 pixels right.
			canvas.drawBitmap( img, x + 78 - 54, y + 22 - 10, null );	
		}
		
		img = mImgResManager.GetImage( BPImgResManager.BP_RESIMG_COMMON_PLAYINFOBAR_SPEAK );		
		// Resolves to (x + 152, y + 5).
		canvas.drawBitmap( img, x + 166 - 14, y + 19 - 14, null );
				
		img = mImgResManager.GetImage( BPImgResManager.BP_RESIMG_COMMON_PLAYINFOBAR_MP3 );
		canvas.drawBitmap( img, x + 185, y + 23, null );
		
		img = mImgResManager.GetImage( BPImgResManager.BP_RESIMG_COMMON_PLAYINFOBAR_MUSICTITLE_ICON );
		canvas.drawBitmap( img, x + 272, y + 6, null );
		
		String musictitle = mMusicManager.GetTitle();	
		
		// One paint is used both to measure and to draw the title and the artist, so the widths
		// checked in the loops match what actually appears on screen.
		Paint paint = new Paint();
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setTextSize(25);
		paint.setColor(0xfffefefe);		
		paint.setAntiAlias(true);
		
		// Each pass drops the last four characters and appends "...". The first pass turns
		// "abcdefgh" into "abcd...", seven characters, and later passes remove the previous "..."
		// plus one letter, so "abcd..." becomes "abc...". The loop stops once the measured width
		// is 240 or less.
		while( BeatPlayerFREE.BEAT.GetTextWidth( musictitle, paint ) > 240  )
		{
			musictitle = musictitle.substring( 0, musictitle.length() - 4 );		
			musictitle = musictitle + "...";	
		}
		// drawText takes a baseline, so y + 30 puts the top of the 25-pixel text roughly 5 pixels
		// below the bar's top edge.
		canvas.drawText( musictitle, x + 310, y + 5 + 25, paint );
				
		// 아티스트 그리기.	
		img = mImgResManager.GetImage( BPImgResManager.BP_RESIMG_COMMON_PLAYINFOBAR_ARTIST_ICON );
		canvas.drawBitmap( img, x + 573, y + 5, null );	
		
		String artist = mMusicManager.GetArtist();
		
		// The artist is shortened the same way as the title, but against a 170-pixel limit.
		while( BeatPlayerFREE.BEAT.GetTextWidth( artist, paint ) > 170  )
		{
			artist = artist.substring( 0, artist.length() - 4 );
			artist = artist + "...";
		}		
		canvas.drawText( artist, x + 605, y + 5 + 25, paint );
	}		
	
	/**
	 * A touch below y 400 is matched against the command bar and a touch above y 50 against the
	 * player title bar. Between them, 50 to 400 inclusive, the focus is left as it was and
	 * returned unchanged.
	 */
	public int TouchPress( int x, int y )
	{
		if ( y > 400 )
		{
			mFocusBtnID = __getFocusCommonBarBtn( x );
		}
		else if ( y < 50 )
		{
			mFocusBtnID = __getFocusTitleBtn( x );
		}
		return mFocusBtnID;
	}
	
	/**
	 * Lets other code choose the focused button directly, for example after its own hit test, so
	 * that the next TouchRelease or draw acts on that id.
	 */
	public void SetFocusBtn( int btnID )
	{
		mFocusBtnID = btnID;
	}	
	
	/**
	 * Only does anything while the volume knob is held, and then returns true. Every other focus
	 * returns false without touching the volume.
	 */
	public boolean TouchMove( int x, int y )
	{
		boolean bRet = false;
		
		BPMusicManager mMusicManager = BeatPlayerFREE.BEAT.GetMusicManager();
		
		if( mFocusBtnID == COMMANDBAR_BTN_VOL )
		{
			int maxVol = mMusicManager.GetMaxVolume();		
			// Maps x=100 to 0 and x=240 to maxVol. With maxVol 15, x=170 gives 70*15/140 = 7.
			// Results are clamped to 0..maxVol.
			int vol = ((x - 100) * maxVol / 140);	
			
			if( vol > maxVol )
			{
				vol = maxVol;
			}
			else if( vol < 0 )
			{
				vol = 0;
			}
			
			// RefreshVolTimer is called on every drag step, just as it is on every press in volume
			// mode.
			mMusicManager.SetVolume( vol );
			BeatPlayerFREE.BEAT.RefreshVolTimer();
			bRet = true;
			return bRet;
		}
		return bRet;
	}
	
	/**
	 * Runs the action for the held button and always leaves mFocusBtnID at NONE. It returns true
	 * only for the play button; every other case, including the early returns for an empty play
	 * list, returns false.
	 */
	public boolean TouchRelease( int x, int y )
	{	
		boolean bRet = false;
		
		BPMusicManager mMusicManager = BeatPlayerFREE.BEAT.GetMusicManager();
		
		switch( mFocusBtnID )
		{
			case COMMANDBAR_BTN_PREV:
			{
				// Stops playback, clears play and beat play and saves any running recording before
				// the track changes. Beat files are chosen by the current track's name.
				mMusicManager.Stop();
				DeleteBPState( BPCommonBtn.BP_STATE_PLAY );
				DeleteBPState( BPCommonBtn.BP_STATE_BEATPLAY );
				if( (mBPState & BPCommonBtn.BP_STATE_REC) > 0x00000000 )
				{
					DeleteBPState( BPCommonBtn.BP_STATE_REC );
					BeatPlayerFREE.BEAT.GetBeatDataManager().RecSave();						
				}
				
				// With an empty list, playback has already stopped and the PLAY and BEATPLAY flags
				// have been cleared. Nothing is loaded, and the method returns false.
				if( mPlayListManager.GetNum() == 0 )
				{
					mFocusBtnID = COMMANDBAR_BTN_NONE;
					return bRet;
				}
				
				// A negative current index skips loading, so the player stays stopped with PLAY
				// cleared.
				int ID = mMusicManager.GetCurrentListIndex();
				
				if( ID >= 0)
				{
					int iListFocusItem;
					
					// nextInt returns a value from 0 to size - 1, and the size is known to be
					// above 0 here. The random pick can land on the track that was already
					// playing.
					if( (mBPState & BPCommonBtn.BP_STATE_RANDOMPLAY) > 0x00000000 )
					{
						Random rand = new Random();
						iListFocusItem = rand.nextInt( mPlayListManager.GetNum() );
					}
					else
					{				
						// Moving back from the first track wraps to the last one. With 5 tracks,
						// index 0 becomes 4.
						iListFocusItem = ID - 1;
						
						if( iListFocusItem < 0 )
							iListFocusItem = mPlayListManager.GetNum() - 1;					
					}
					mMusicManager.LoadFile( mPlayListManager.GetData( iListFocusItem ), iListFocusItem );
					mMusicManager.Play();
					
					AddBPState( BPCommonBtn.BP_STATE_PLAY );
				}
				mFocusBtnID = COMMANDBAR_BTN_NONE;		
				break;
			}
			case COMMANDBAR_BTN_NEXT:
			{
				mMusicManager.Stop();
				DeleteBPState( BPCommonBtn.BP_STATE_PLAY );
				DeleteBPState( BPCommonBtn.BP_STATE_BEATPLAY );		
				
				if( (mBPState & BPCommonBtn.BP_STATE_REC) > 0x00000000 )
				{
					DeleteBPState( BPCommonBtn.BP_STATE_REC );
					BeatPlayerFREE.BEAT.GetBeatDataManager().RecSave();					
				}	
				
				if( mPlayListManager.GetNum() == 0 )
				{
					mFocusBtnID = COMMANDBAR_BTN_NONE;
					return bRet;
				}					
				
				int ID = mMusicManager.GetCurrentListIndex();
				int iListFocusItem;

				if( ID >= 0 )
				{
					if( (mBPState & BPCommonBtn.BP_STATE_RANDOMPLAY) > 0x00000000 )
					{
						Random rand = new Random();
						iListFocusItem = rand.nextInt( mPlayListManager.GetNum() );
					}
					else
					{			
						// Moving forward from the last track wraps to the first one. With 5
						// tracks, index 4 becomes 0.
						iListFocusItem = ID + 1;
						if( iListFocusItem > mPlayListManager.GetNum() - 1 )
						{
							iListFocusItem = 0;
						}
						
					}	
					mMusicManager.LoadFile( mPlayListManager.GetData( iListFocusItem ), iListFocusItem );
					mMusicManager.Play();							

					AddBPState( BPCommonBtn.BP_STATE_PLAY );
				}
				mFocusBtnID = COMMANDBAR_BTN_NONE;
				break;
			}
			// At the tutorial's BEAT_PLAY step, pressing play always starts both the music and the
			// tutorial beat. At every other step, play acts as a pause or resume toggle.
			case COMMANDBAR_BTN_PLAY:
			{
				BPTutorialManager tutorialManager = BeatPlayerFREE.BEAT.GetTutorialManager();
				// tutorial step BEAT_PLAY: play the tutorial beat along with the music
				if( tutorialManager.GetStep() == BPTutorialManager.TUTORIAL_STEP_BEAT_PLAY )
				{
					BPBeatDataManager beatDataManager = BeatPlayerFREE.BEAT.GetBeatDataManager();
					File root = Environment.getExternalStorageDirectory();
					String path = root.getAbsolutePath() + File.separator
					+ "ixralin" + File.separator + "beat" + File.separator
					+ "tutorial.bti";
					
					// The music starts before the beat file loads. The tutorial beat is read from
					// ixralin/beat/tutorial.bti on external storage, and then the step advances to
					// BEATPLAY.
					mMusicManager.Play();
					AddBPState( BPCommonBtn.BP_STATE_PLAY );
					
					beatDataManager.Load( path );
					beatDataManager.Play();
		
					AddBPState( BPCommonBtn.BP_STATE_BEATPLAY );
					
					tutorialManager.SetStep( BPTutorialManager.TUTORIAL_STEP_BEATPLAY );
				}
				else
				{
					// The toggle follows the music manager's IsPlaying rather than the PLAY flag,
					// and then sets the flag to match the new state.
					if( mMusicManager.IsPlaying() )
					{
						mMusicManager.Pause();				
						DeleteBPState( BPCommonBtn.BP_STATE_PLAY );
					}
					else
					{
						mMusicManager.Play();
						AddBPState( BPCommonBtn.BP_STATE_PLAY );
					}
				}				
				mFocusBtnID = COMMANDBAR_BTN_NONE;
				return true;
			}
			
			// Stops the music, clears PLAY, and saves any recording that was running so that it is
			// not left open.
			case COMMANDBAR_BTN_STOP:
			{
				mMusicManager.Stop();

				DeleteBPState( BPCommonBtn.BP_STATE_PLAY );						
				
				if( (mBPState & BPCommonBtn.BP_STATE_REC) > 0x00000000 )
				{
					BPBeatDataManager beatDataManager = BeatPlayerFREE.BEAT.GetBeatDataManager();
					DeleteBPState( BPCommonBtn.BP_STATE_REC );
					beatDataManager.RecSave();					
				}
				
				mFocusBtnID = COMMANDBAR_BTN_NONE;				
				break;
			}
			// Beat playback can only be toggled while the PLAY flag is set; otherwise the only
			// effect is clearing the focus. Turning it off stops the beat data manager. Turning it
			// on loads the file found for the current track.
			case COMMANDBAR_BTN_BEAT:
			{
				if( (mBPState & BPCommonBtn.BP_STATE_PLAY) > 0x00000000 )
				{
					if( (mBPState & BPCommonBtn.BP_STATE_BEATPLAY) > 0x00000000 )
					{				
						DeleteBPState( BPCommonBtn.BP_STATE_BEATPLAY );
						BeatPlayerFREE.BEAT.GetBeatDataManager().Stop();	
					}
					else
					{
						String path = __getBeatFilePath(); // 현재 파일이름을 기준으로 설정.		
						File file = new File( path );
						
						// If no numbered beat file is found, __getBeatFilePath returns the
						// extension-less base path. This check then decides between loading that
						// path and showing the not-found popup.
						if( file.exists() == true )
						{
							BeatPlayerFREE.BEAT.GetBeatDataManager().Load( path );
							BeatPlayerFREE.BEAT.GetBeatDataManager().Play();
							
							AddBPState( BPCommonBtn.BP_STATE_BEATPLAY );	
						}
						else
						{
							__showBeatFileNotFoundPopup();
						}
					}
				}
				mFocusBtnID = COMMANDBAR_BTN_NONE;
				break;
			}			
			
			// The MUTE flag mirrors the music manager's mute state. Each press flips both the
			// manager and the flag, so the speaker image drawn in __drawVolCtn follows the state.
			case COMMANDBAR_BTN_SPEAKER:
			{
				if( (mBPState & BPCommonBtn.BP_STATE_MUTE) > 0x00000000 ) {
					mMusicManager.UnsetMute();
					DeleteBPState( BPCommonBtn.BP_STATE_MUTE );
				} else {
					mMusicManager.SetMute();
					AddBPState( BPCommonBtn.BP_STATE_MUTE );
				}
				mFocusBtnID = COMMANDBAR_BTN_NONE;
				break;
			}
			
			// At the tutorial's READY_REC step, music and recording both start and the step moves
			// to RECORDING, whatever the flags say. Otherwise, while PLAY is set, a running
			// recording is saved, a running beat play also leads to a save instead of a new
			// recording, and only otherwise does a new recording start.
			case COMMANDBAR_BTN_REC:
			{				
				BPBeatDataManager beatDataManager = BeatPlayerFREE.BEAT.GetBeatDataManager();
				
				// tutorial step READY_REC: start recording, then move on to RECORDING
				if ( BeatPlayerFREE.BEAT.GetTutorialManager().GetStep() == BPTutorialManager.TUTORIAL_STEP_READY_REC )
				{
					mMusicManager.Play();
					AddBPState( BPCommonBtn.BP_STATE_PLAY );

					AddBPState( BPCommonBtn.BP_STATE_REC );
					beatDataManager.RecStart();
					BeatPlayerFREE.BEAT.GetTutorialManager().SetStep( BPTutorialManager.TUTORIAL_STEP_RECORDING );
				}
				else if( ((mBPState & BPCommonBtn.BP_STATE_PLAY) > 0x00000000) )
				{
					if( (mBPState & BPCommonBtn.BP_STATE_REC) > 0x00000000 )
					{
						DeleteBPState( BPCommonBtn.BP_STATE_REC );
						beatDataManager.RecSave();
					}
					else if( ((mBPState & BPCommonBtn.BP_STATE_BEATPLAY) > 0x00000000) )
					{
						DeleteBPState( BPCommonBtn.BP_STATE_REC );
						beatDataManager.RecSave();
					}
					else
					{
						AddBPState( BPCommonBtn.BP_STATE_REC );
						beatDataManager.RecStart();
					}
				}
				else
				{
					// With PLAY clear, this branch clears REC and calls RecSave whatever the REC
					// flag held before.
					DeleteBPState( BPCommonBtn.BP_STATE_REC );
					beatDataManager.RecSave();
				}	
				mFocusBtnID = COMMANDBAR_BTN_NONE;
				break;
			}
			// Each press cycles the repeat mode: none becomes ONE, ONE becomes ALL, and ALL
			// becomes none. At most one of the two bits is set after any press, as long as the
			// mask started with neither.
			case COMMANDBAR_BTN_REPEAT:
			{				
				if( (mBPState & BPCommonBtn.BP_STATE_REPEATMODE_ONE) > 0x00000000 )
				{
					DeleteBPState( BPCommonBtn.BP_STATE_REPEATMODE_ONE );
					AddBPState( BPCommonBtn.BP_STATE_REPEATMODE_ALL );
				}
				else if( (mBPState & BPCommonBtn.BP_STATE_REPEATMODE_ALL) > 0x00000000 )
				{
					DeleteBPState( BPCommonBtn.BP_STATE_REPEATMODE_ALL );
				}
				else
				{
					AddBPState( BPCommonBtn.BP_STATE_REPEATMODE_ONE );
				}					
				mFocusBtnID = COMMANDBAR_BTN_NONE;				
				break;
			}
			
			// Each press flips the RANDOMPLAY flag. PREV and NEXT read that flag to choose between
			// a random index and the neighbouring one.
			case COMMANDBAR_BTN_ORDER:
			{
				if( (mBPState & BPCommonBtn.BP_STATE_RANDOMPLAY) > 0x00000000 )
				{
					DeleteBPState( BPCommonBtn.BP_STATE_RANDOMPLAY );
				}
				else
				{
					AddBPState( BPCommonBtn.BP_STATE_RANDOMPLAY );
				}					
				mFocusBtnID = COMMANDBAR_BTN_NONE;		
				break;
			}			
			
			// Ids without a case here, such as the instrument and list buttons, only have their
			// focus cleared.
			default:
			{				
				mFocusBtnID = COMMANDBAR_BTN_NONE;				
				break;
			}
		}
		
		return bRet;
	}
	
	/**
	 * Hit test for the play list and beat list title bars. It ignores y, stores the result in
	 * mFocusBtnID as well as returning it, and sends every x of 690 or more to BEATLIST. For
	 * example, x = 400 falls below 450 and gives MINUS.
	 */
	public int GetFocusListTitleBtn( int x )
	{		
		if ( x < 100 )
		{
			mFocusBtnID = COMMANDBAR_BTN_REPEAT;
		}
		else if ( x < 220 )
		{
			mFocusBtnID = COMMANDBAR_BTN_ORDER;
		}
		else if ( x < 330 )
		{
			mFocusBtnID = COMMANDBAR_BTN_PLUS;
		}
		else if ( x < 450 )
		{
			mFocusBtnID = COMMANDBAR_BTN_MINUS;
		}
		else if ( x < 580 )
		{
			mFocusBtnID = COMMANDBAR_BTN_ALL;
		}
		else if ( x < 690 )
		{
			mFocusBtnID = COMMANDBAR_BTN_PLAYLIST;
		}
		else
		{
			mFocusBtnID = COMMANDBAR_BTN_BEATLIST;
		}
		return mFocusBtnID;
	}
	
	/**
	 * Uses the shared BeatPlayerFREE.BEAT object as the dialog context. A positive button with a
	 * null listener closes the dialog when tapped, because alert dialog buttons dismiss by
	 * default.
	 */
	private void __showBeatFileNotFoundPopup()
	{
		mMsgPopup = new AlertDialog.Builder( BeatPlayerFREE.BEAT );
		mMsgPopup.setMessage( "BTI File Not Found!\nPlease record your Beat Play!" );	
		mMsgPopup.setPositiveButton( "Close", null );
		mMsgPopup.show();
	}
	
	/**
	 * The alpha comes from iFrame. A fade-in uses the opacity table, running from 68 at frame 6 up
	 * to 255 at frame 0. A fade-out uses the opacityDes table, running from 187 at frame 6 down to
	 * 5 at frame 1. The counter is lowered at the end of every call, so the draw rate sets the
	 * speed of the fade.
	 */
	private void __drawVolCtn( Canvas canvas, boolean isFadeIn )
	{
		Bitmap img;
		int imgIndex;
		
		int opacity[] = { 255, 250, 234, 208, 172, 125, 68 };
		int opacityDes[] = { 0, 5, 21, 47, 84, 130, 187 };

		Paint paint = new Paint();
		
		if( isFadeIn )
		{
			paint.setAlpha( opacity[iFrame] );
		}
		else
		{
			paint.setAlpha( opacityDes[iFrame] );
		}
		
		BPImgResManager mImgResManager = BeatPlayerFREE.BEAT.GetImgResManager();
		BPMusicManager mMusicManager = BeatPlayerFREE.BEAT.GetMusicManager();
		
		img = mImgResManager.GetImage( BPImgResManager.BP_RESIMG_COMMON_VOL_BG );						
		// Every part of the overlay is drawn with the same paint, so the background, speaker, bar
		// and knob all fade together.
		canvas.drawBitmap( img, 0, 400, paint );
		
		if( (mBPState & BPCommonBtn.BP_STATE_MUTE) > 0x00000000 ) {
			if( mFocusBtnID == COMMANDBAR_BTN_SPEAKER ) {
				imgIndex = BPImgResManager.BP_RESIMG_SPEAKEROFF_FOCUS;
			} else {
				imgIndex = BPImgResManager.BP_RESIMG_SPEAKEROFF;
			}
		} else {
			if( mFocusBtnID == COMMANDBAR_BTN_SPEAKER ) {
				imgIndex = BPImgResManager.BP_RESIMG_SPEAKERON_FOCUS;
			} else {
				imgIndex = BPImgResManager.BP_RESIMG_SPEAKERON;
			}	
		}
		img = mImgResManager.GetImage( imgIndex );	
		canvas.drawBitmap( img, 30, 410, paint );	
			
		int maxVol = mMusicManager.GetMaxVolume();
		int vol = mMusicManager.GetVolume();					
		
		// The filled bar is drawn by clipping the full bitmap to a width of vol * 140 / maxVol.
		// With vol 7 and maxVol 15, that is 65 pixels, so x runs from 106 to 171. The clip is then
		// widened back to 800 by 480, so later drawing is not cut off. A volume of 0 skips the bar
		// entirely.
		if( vol > 0 )
		{
			img = mImgResManager.GetImage( BPImgResManager.BP_RESIMG_PLAYERVIEW_COMMON_VOL_P );
			
			Rect rectSrc = new Rect( 106, 434, 106 + ((vol * 140) / maxVol), 442 );
			canvas.clipRect( rectSrc, Region.Op.REPLACE );
			canvas.drawBitmap( img, 106, 434, paint );
			
			rectSrc = new Rect(0,0, 800, 480);
			canvas.clipRect( rectSrc, Region.Op.REPLACE );
		}
		
		if( mFocusBtnID == COMMANDBAR_BTN_VOL ) {
			imgIndex = BPImgResManager.BP_RESIMG_VOL_FOCUS;
		} else {
			imgIndex = BPImgResManager.BP_RESIMG_VOL;
		}
		img = mImgResManager.GetImage( imgIndex );	
		// The knob's x is vol * 140 / maxVol + 86. With vol 7 and maxVol 15, that is 65 + 86 =
		// 151. __getFocusCommonBarBtn uses the same formula for its knob hit test.
		canvas.drawBitmap( img, ((vol * 140) / maxVol) + 86, 406, paint );		
		
		if( iFrame > 0 )
		{
			iFrame--;
		}
	}
	
	/**
	 * Hit test for the player title bar. Its boundaries differ from GetFocusListTitleBtn: order
	 * ends at 210 here but at 220 there. The four instrument zones give NONE while beat play runs,
	 * matching the single dim image drawn in their place.
	 */
	private int __getFocusTitleBtn( int x )
	{
		int btnID;
		if ( x < 100 )
		{
			btnID = COMMANDBAR_BTN_REPEAT;
		}
		else if ( x < 210 )
		{
			btnID = COMMANDBAR_BTN_ORDER;
		}
		else if ( x < 320 )
		{
			if( (mBPState & BPCommonBtn.BP_STATE_BEATPLAY) > 0x00000000 )
				btnID = COMMANDBAR_BTN_NONE;
			else
				btnID = COMMANDBAR_BTN_PIANO;
		}
		else if ( x < 404 )
		{
			if( (mBPState & BPCommonBtn.BP_STATE_BEATPLAY) > 0x00000000 )
				btnID = COMMANDBAR_BTN_NONE;
			else
				btnID = COMMANDBAR_BTN_DRUM;
		}
		else if ( x < 508 )
		{
			if( (mBPState & BPCommonBtn.BP_STATE_BEATPLAY) > 0x00000000 )
				btnID = COMMANDBAR_BTN_NONE;
			else
				btnID = COMMANDBAR_BTN_HARMONICA;
		}
		else if ( x < 580 )
		{
			if( (mBPState & BPCommonBtn.BP_STATE_BEATPLAY) > 0x00000000 )
				btnID = COMMANDBAR_BTN_NONE;
			else
				btnID = COMMANDBAR_BTN_FUNNY;
		}
		else if ( x < 690 )
		{
			btnID = COMMANDBAR_BTN_PLAYLIST;
		}
		else
		{
			btnID = COMMANDBAR_BTN_BEATLIST;
		}
		return btnID;
	}
	
	/**
	 * In volume mode, x below 100 hits the speaker. Any other x either grabs the knob or jumps the
	 * volume to the touched point, and both cases return VOL so that TouchMove can keep dragging.
	 * Outside volume mode, the bar is split into 80-pixel zones: prev, play, next and record.
	 */
	private int __getFocusCommonBarBtn( int x )
	{
		int btnID;
		BPMusicManager mMusicManager;
		
		if( BeatPlayerFREE.BEAT.IsVolumeCtl() )
		{
			if( x < 100 )
			{
				BeatPlayerFREE.BEAT.RefreshVolTimer();
				btnID = COMMANDBAR_BTN_SPEAKER;
			}
			else
			{
				mMusicManager = BeatPlayerFREE.BEAT.GetMusicManager();
				
				int volume = mMusicManager.GetVolume();
				int maxVol = mMusicManager.GetMaxVolume();
				int volX = ((volume * 140) / maxVol) + 86;
				
				BeatPlayerFREE.BEAT.RefreshVolTimer();
				
				// The knob is grabbed only when x lies strictly between its left edge and 50
				// pixels to the right of it, as computed from the current volume.
				if( x > volX && x < volX + 50 )
				{
					btnID = COMMANDBAR_BTN_VOL;	
				}
				else
				{
					// The volume jumps to the touched point. Only the upper clamp is needed here,
					// because this branch is reached only with x of 100 or more, so vol cannot be
					// negative. With maxVol 15, x = 240 gives 15 and x = 300 clamps to 15.
					int vol = ((x - 100) * maxVol / 140);	
					
					if( vol > maxVol )
					{
						vol = maxVol;
					}
					
					mMusicManager.SetVolume( vol );
					btnID = COMMANDBAR_BTN_VOL;
				}
			}			
		}
		else
		{
			if( x < 80 )
			{
				btnID = COMMANDBAR_BTN_PREV;
			}
			else if ( x < 160 )
			{
				btnID = COMMANDBAR_BTN_PLAY;
			}
			else if ( x < 240 )
			{
				btnID = COMMANDBAR_BTN_NEXT;
			}			
			else if ( x < 320 )
			{
				btnID = COMMANDBAR_BTN_REC;
			}			
			else
			{
				// Touches at x 320 and beyond on the command bar match no button.
				btnID = COMMANDBAR_BTN_NONE; 
			}
		}
		
		return btnID;
	}
	
		
	/**
	 * Builds the beat file name from the last "/" segment of the current track's path, with
	 * everything from its last dot removed. For example, ".../song.mp3" gives "song".
	 */
	private String __getBeatFilePath()
	{
		// 파일이름을 나눈다.
		BPMusicManager musicManager = BeatPlayerFREE.BEAT.GetMusicManager();

		String strFilePath[] = musicManager.GetPath().split("/");
		String filename = strFilePath[strFilePath.length-1].substring( 0, strFilePath[strFilePath.length-1].lastIndexOf(".") );
			
		File root = Environment.getExternalStorageDirectory();
		String path = root.getAbsolutePath() + File.separator
				+ "ixralin" + File.separator + "beat" + File.separator
				+ filename;
			
		
		String strTmpFilePath;
		String strCnt;
		String strExtend;
		
		// Tries song_000.bti through song_998.bti in the ixralin/beat folder and returns the first
		// one that exists. If none exists, it returns the base path, which has no number and no
		// extension.
		for( int i = 0; i < 999; i++ )
		{	
			strCnt = "_";		
			// Pads the counter to three digits. For example, 5 becomes "_005", 42 becomes "_042"
			// and 123 becomes "_123".
			if( i < 100 )
				strCnt += "0";
			if( i < 10 )
				strCnt += "0";
			strCnt += i;			
			strExtend = ".bti";
			
			strTmpFilePath = root.getAbsolutePath() + File.separator
					+ "ixralin" + File.separator + "beat" + File.separator
					+ filename + strCnt + strExtend;
			
			File file = new File( strTmpFilePath );		
			if( file.exists() == true )
			{				
				path = strTmpFilePath;
				break;
			}			
		}		
		return path;
	}		
}
