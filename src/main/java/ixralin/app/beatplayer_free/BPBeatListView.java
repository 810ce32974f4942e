/*
 * A custom Android view that draws a scrollable list of beat files on a fixed 800x480 layout and
 * turns touches into play, scroll, check and delete actions. It runs a state machine in mState.
 * onActivate builds the list, captures the screen into snapshot bitmaps and starts the slide-in.
 * Each onDraw dispatches on mState, and while iFrame is above zero a Handler posts a Runnable 10
 * ms later that lowers iFrame and invalidates, so frames keep stepping until __afterAnimation
 * settles the state. Touch press, move and release helpers share iListStartY, iListFocusItem and
 * mFocusBtn with the drawing code. Leaving the view ends by sending the next view's id to the
 * Handler given to the constructor.
 */
package ixralin.app.beatplayer_free;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class BPBeatListView extends View 
{
	// BeatList Ani
	private static final int BEATLISTVIEW_STATE_IDLE				= 0;
	/**
	 * Each _SCROLL state draws only the list and scrollbar over a saved background bitmap while a
	 * finger drags, and returns to its base state on release.
	 */
	private static final int BEATLISTVIEW_STATE_IDLE_SCROLL			= 1;
	private static final int BEATLISTVIEW_STATE_ACTIVATE			= 2;
	/**
	 * Slide-out state; when its animation ends, mNextView is sent to mScreenManager.
	 */
	private static final int BEATLISTVIEW_STATE_DEACTIVATE			= 3;
	// ADD List Mode
	private static final int BEATLISTVIEW_STATE_ADDLIST				= 4;
	private static final int BEATLISTVIEW_STATE_ADDLIST_SCROLL		= 5;
	// DELETE List Mode
	private static final int BEATLISTVIEW_STATE_DELETELIST			= 6;
	private static final int BEATLISTVIEW_STATE_DELETELIST_SCROLL	= 7;
	// SCROLL BAR
	private static final int BEATLISTVIEW_STATE_SCROLLBAR_DRAG		= 8;

	private Handler mScreenManager;					// Message Delivary
	private BPImgResManager mImgResManager;			// Image Resource Manager
	private BPCommonBtn mCommonBtn;					// Action Bar Manager
	
	private BPScrollbar mScrollbar;					// List Scrollbar
	private ArrayList<BPListItem> mList;			// List Item
	private BPBeatListManager mBeatListManager;		// List Loader
	
	/**
	 * Offscreen 800x480 frame that mCapture draws into; mAniBG and mAniView are copied out of it
	 * as snapshots.
	 */
	private Bitmap mScreen;
	private Canvas mCapture;
	
	private Bitmap mAniView;						// Animation Capture Image
	private Bitmap mAniBG;							// Background Capture Image
	/**
	 * Counts down from 7 during slides and is used as an index into the eight-entry aniY tables.
	 * It is set to 9999 to keep redrawing for the length of a drag, and a value of 0 stops the 10
	 * ms loop.
	 */
	private int iFrame;								// Ani Step
	/**
	 * Y of the top of the first row; 87 is the rest position and each row is 78 pixels tall.
	 */
	private int iListStartY;						// List Start Y position
	/**
	 * Distance from the top of the list to the finger at press time, kept so the list stays at the
	 * same offset under the finger while dragging.
	 */
	private int iListDragGapY;						// Drag Gap Y position
	private int iListFocusItem;						// Touch Focused Item
	
	private int mState;
	/**
	 * Holds the state from before a scrollbar drag so that release can restore it; -1 once
	 * restored.
	 */
	private int mPrevState;
	private int mNextView;
	
	/**
	 * The press point, moved to -100 after the first move beyond 10 px or on release, so every
	 * later move counts as a drag.
	 */
	private int mPressX;
	private int mPressY;
	
	/**
	 * COMMANDBAR_BTN_NONE here sends the release to list handling instead of the button bar.
	 */
	private int mFocusBtn;							// Focused Button

	/**
	 * Takes the shared image and button managers from BeatPlayerFREE.BEAT; the list stays empty
	 * until onActivate fills it.
	 */
	public BPBeatListView(Context context, Handler screenmanager ) 
	{
		super(context);

		mScreenManager	 = screenmanager;
		mImgResManager 	 = BeatPlayerFREE.BEAT.GetImgResManager();
		mCommonBtn		 = BeatPlayerFREE.BEAT.GetCommonBtn();
		
		mScrollbar = new BPScrollbar();
		mList = new ArrayList<BPListItem>();
		
		mScreen = Bitmap.createBitmap( 800, 480, Bitmap.Config.RGB_565 );
		mCapture = new Canvas(mScreen);
		
		iListStartY = 87;
		iListFocusItem = -1;
	}
	
	/**
	 * Rebuilds the list from a new BPBeatListManager, captures the animation bitmaps, then starts
	 * the slide-in at frame 7.
	 */
	public void onActivate()
	{	
		__createBeatList();
		__readyAnimation();
		
		mState = BEATLISTVIEW_STATE_ACTIVATE;
		iFrame = 7;
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		// Draw methods may set iFrame to 1 to ask for one more tick while the list eases back into
		// range.
		__draw(canvas);
		// The next frame step comes 10 ms later.
		if ( iFrame > 0 )
			mAnimator.postDelayed(__expire, 10);
		else
			__afterAnimation();
	}
	
	/**
	 * Returning true keeps the later move and up events of the gesture coming to this view.
	 */
	@Override
    public boolean onTouchEvent (MotionEvent event)
	{
		int eventID = event.getAction();
		
		int x = (int) event.getX();
		int y = (int) event.getY();
		
		switch ( eventID )
		{
			case MotionEvent.ACTION_DOWN:
				mPressX = x;
				mPressY = y;				
				__touchPress(x, y);
				break;
			case MotionEvent.ACTION_UP:
				mPressX = -100;
				mPressY = -100;
				__touchRelease(x,y);
				break;
			case MotionEvent.ACTION_MOVE:
				// Moves within 10 px of the press are ignored so a tap does not turn into a drag.
				if ( Math.abs(mPressX - x) > 10 || Math.abs(mPressY - y) > 10 )
				{
					mPressX = -100;
					mPressY = -100;
					__touchMove(x, y);
				}
				break;
		}
		return true;
	}
	
	// Animation timer
	private Handler mAnimator = new Handler();
	/**
	 * One animation tick: lowers iFrame toward 0 and invalidates, and the resulting onDraw posts
	 * the next tick while iFrame stays above 0.
	 */
	private Runnable __expire = new Runnable() 
	{
		public void run() 
		{
			if ( iFrame > 0)
				iFrame--;
			invalidate();
		}
	};

	/**
	 * Replaces the manager so the file list is read again, and makes one LIST_ITEMTYPE_BEAT row
	 * per file. For example, 2 files give 2 beat rows plus 2 empty rows, and the scrollbar is set
	 * for 4; with no files the list stays empty and the scrollbar gets 0.
	 */
	private void __createBeatList()
	{
		mBeatListManager = null;
		mBeatListManager = new BPBeatListManager();
		
		mList.clear();
		
		int total = mBeatListManager.GetFileNum();
		int i = 0;
		
		// A rebuilt list always starts scrolled to the top.
		iListStartY = 87;
		
		if ( total > 0 )
		{
			for ( i = 0 ; i < total ; i++ )
			{
				String name = mBeatListManager.GetName(i);
				String path = mBeatListManager.GetPath(i);
				BPListItem item = new BPListItem ( 
						0, 0, 
						BPListItem.LIST_ITEMTYPE_BEAT, 0, 
						name, path, 
						null, null, 
						0L, 
						false);
				mList.add(item);
			}
			
			// pad the list to at least four rows
			if ( i > 0 )
			{
				for ( ; i < 4 ; i++ )
				{
					BPListItem item = new BPListItem ( 0, 0, BPListItem.LIST_ITEMTYPE_EMPTY, 0, null, null, null, null, 0L, false);
					mList.add(item);
				}		
			}
			
			mScrollbar.Set ( mList.size(), 85, 310, 743, 90 );
		}
		else
		{
			mScrollbar.Set ( 0, 85, 310, 743, 90 );
		}
	}	
	
	/**
	 * Reuses the current mBeatListManager without rereading files, so __createBeatList must have
	 * run first. Each row is LIST_ITEMTYPE_BEAT_MINUS and carries its file index i as its id.
	 */
	private void __createDeleteList()
	{
		mList.clear();
		
		int total = mBeatListManager.GetFileNum();
		int i = 0;
		iListStartY = 87;
		
		if ( total > 0 )
		{
			for ( i = 0 ; i < total ; i++ )
			{
				String name = mBeatListManager.GetName(i);
				String path = mBeatListManager.GetPath(i);								
				BPListItem item = new BPListItem ( 
						0, 0, 
						BPListItem.LIST_ITEMTYPE_BEAT_MINUS, i, 
						name, path, 
						null, null, 
						0L, 
						false);
				mList.add(item);
			}
			
			if ( i > 0)
			{
				for ( ; i < 4 ; i++ )
				{
					BPListItem item = new BPListItem ( 
							0, 0, 
							BPListItem.LIST_ITEMTYPE_EMPTY, 0, 
							null, null, 
							null, null, 
							0L, 
							false);
					mList.add(item);
				}					
			}
			
			mScrollbar.Set ( mList.size(), 85, 310, 743, 90 );
		}
		else
		{
			mScrollbar.Set ( 0, 85, 310, 743, 90 );
		}
	}	
	
	// Main Drawing
	private void __draw(Canvas canvas)
	{
		switch ( mState )
		{
		case BEATLISTVIEW_STATE_IDLE:
			__drawIdle(canvas);
			break;
		case BEATLISTVIEW_STATE_IDLE_SCROLL:
			__drawIdleScroll(canvas);
			break;
		case BEATLISTVIEW_STATE_ACTIVATE:
			__drawActivate(canvas);
			break;
		case BEATLISTVIEW_STATE_DEACTIVATE:
			__drawDeActivate(canvas);
			break;
		case BEATLISTVIEW_STATE_ADDLIST:
			__drawAddList(canvas);
			break;
		case BEATLISTVIEW_STATE_ADDLIST_SCROLL:
			__drawAddListScroll(canvas);
			break;
		case BEATLISTVIEW_STATE_DELETELIST:
			__drawDeleteList(canvas);
			break;
		case BEATLISTVIEW_STATE_DELETELIST_SCROLL:
			__drawDeleteListScroll(canvas);
			break;
		case BEATLISTVIEW_STATE_SCROLLBAR_DRAG:
			__drawScrollbarDrag(canvas);
			break;
		}
	}
	
	private void __drawBG ( Canvas canvas )
	{
		Bitmap b = mImgResManager.GetImage(BPImgResManager.BP_RESIMG_COMMONBG);
		canvas.drawBitmap( b, 0, 0, null);
	}
	
	private void __drawAlbumImg ( Canvas canvas )
	{
		Bitmap b = mImgResManager.GetImage(BPImgResManager.BP_RESIMG_PLAYLISTVIEW_ALBUMBG);
		canvas.drawBitmap( b, 8, 94, null);
		
		b = mImgResManager.GetImage(BPImgResManager.BP_RESIMG_BEATLISTVIEW_DEFAULTALBUM);
		canvas.drawBitmap( b, 14, 101, null);
	}
	
	/**
	 * Lays rows out from the bottom up. basey caps the start at 200, and the bottom edge is
	 * floored at 280. For example, 4 rows at start 87 give y 399 and rows at 321, 243, 165 and 87;
	 * 2 rows would give 243, which is raised to 280. Rows lying wholly outside 85..400 are
	 * skipped, and drawing is clipped to x 260..740, y 93..400.
	 */
	private void __drawBeatList ( Canvas canvas )
	{
		int total = mList.size();
		if ( total > 0 )
		{
			int basey = iListStartY > 200 ? 200 : iListStartY;
			int y = basey + 78* mList.size();
			if ( y < 280 )
				y = 280;

			int x = 260;
			
			canvas.clipRect(new Rect (x, 93, 740, 400), Region.Op.REPLACE);	
			for ( int i = mList.size() - 1 ; i >= 0 ; i-- )
			{
				y -= 78;
				if ((y > 400) 
					|| (y + 78 < 85)) continue;
				BPListItem item = mList.get(i);
				// The position set here is also where Draw paints the row.
				item.SetPosition(x, y);
				if ( i == iListFocusItem )
					item.Draw(canvas, true);
				else
					item.Draw(canvas, false);					
			}
			// The full-screen clip is restored so later drawing on this canvas is not cut off.
			canvas.clipRect(new Rect (0, 0, 800, 480), Region.Op.REPLACE);	
		}
		else
		{
			__drawEmptyList ( canvas );

		}
	}
	
	/**
	 * Shown only when mList is empty, that is when the manager reported no files; it draws four
	 * resource strings at fixed positions.
	 */
	private void __drawEmptyList ( Canvas canvas )
	{
		Bitmap b = mImgResManager.GetImage(BPImgResManager.BP_RESIMG_LISTVIEW_INSERTMUSIC_BG);
		canvas.drawBitmap( b, 262, 88, null);
		
    	Resources res = getResources();
    	String BtiFile		=	res.getString(R.string.BTI);
    	String Play			=	res.getString(R.string.Play_Music);
    	String Press		=	res.getString(R.string.PressRecButton);
    	String Enjoy		=	res.getString(R.string.EnjoyBeat);

		Paint paint = new Paint();
		
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(50);
		paint.setColor(Color.GRAY);
		paint.setAntiAlias(true);
		canvas.drawText( BtiFile, 500, 148, paint );
		
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setTextSize(48);
		paint.setColor(Color.WHITE);
		
		canvas.drawText( Play, 375, 230, paint );
		canvas.drawText( Press, 315, 280, paint );
		canvas.drawText( Enjoy, 375, 330, paint );
	}
	
	/**
	 * Outside a drag the thumb follows the list through SetGap(iListStartY). During a drag the
	 * direction is reversed and __drawScrollbarDrag reads the list position from the scrollbar.
	 */
	private void __drawScrollBar ( Canvas canvas )
	{
		Bitmap b;
		
		if ( mState != BEATLISTVIEW_STATE_SCROLLBAR_DRAG)
		{
			b = mImgResManager.GetImage(BPImgResManager.BP_RESIMG_LISTVIEW_SCROLLBAR_BG);
			canvas.drawBitmap( b, 739, 89, null);	
			mScrollbar.SetGap(iListStartY);
		}
		else
		{
			b = mImgResManager.GetImage(BPImgResManager.BP_RESIMG_PLAYLISTVIEW_SCROLLBAR_BG_FOCUS);
			canvas.drawBitmap( b, 739, 89, null);	
		}
		
		mScrollbar.Draw(canvas);
	}
	
	/**
	 * The add button sits over the top of the scrollbar track, where presses at y 90..165 land,
	 * and switches to its focus image while pressed.
	 */
	private void __drawScrollBarBtnADDList ( Canvas canvas )
	{
		Bitmap b = null;
		int resID = BPImgResManager.BP_RESIMG_COMMON_SCROLLBAR_ADDBTN;		
		if ( mFocusBtn == BPCommonBtn.COMMANDBAR_BTN_ADD )
			resID = BPImgResManager.BP_RESIMG_COMMON_SCROLLBAR_ADDBTN_FOCUS;
		b = mImgResManager.GetImage(resID);			
		canvas.drawBitmap( b, 738, 88, null);
	}
	
	private void __drawScrollBarBtnDeleteList ( Canvas canvas )
	{
		Bitmap b = null;
		int resID = BPImgResManager.BP_RESIMG_COMMON_SCROLLBAR_DELBTN;		
		if ( mFocusBtn == BPCommonBtn.COMMANDBAR_BTN_DEL )
			resID = BPImgResManager.BP_RESIMG_COMMON_SCROLLBAR_DELETEBTN_BEAT;
		b = mImgResManager.GetImage(resID);			
		canvas.drawBitmap( b, 738, 88, null);
	}	
	
	// All Touch Event Start
	private void __touchPress ( int x, int y )
	{
		mFocusBtn = BPCommonBtn.COMMANDBAR_BTN_NONE;
		// Common CMD Button Area
		if ( y > 400 )
		{
			mFocusBtn = mCommonBtn.TouchPress(x, y);
			invalidate();
		}
		// Title Bar Area
		else if ( y < 50 )
		{
			mFocusBtn = mCommonBtn.GetFocusListTitleBtn(x);		
			invalidate();
		}
		else if ( x > 260 && x < 740 )
		{
			// Storing the gap here lets __touchMove place the list with iListStartY = y - gap.
			iListDragGapY = y - iListStartY;
			iListFocusItem = __getListFocusIndex(y);
			invalidate();
		}
		// Scroll Bar Area, which takes no drag while the screen slides in or out
		else if ( x > 740 && mState != BEATLISTVIEW_STATE_ACTIVATE && mState != BEATLISTVIEW_STATE_DEACTIVATE ) 
		{
			// The add or delete button occupies this band only in those two modes; in other states
			// a press here is handed to the scrollbar.
			if ( y > 90 && y < 165  )
			{
				if ( mState == BEATLISTVIEW_STATE_ADDLIST )
					mFocusBtn = BPCommonBtn.COMMANDBAR_BTN_ADD;
				else if ( mState == BEATLISTVIEW_STATE_DELETELIST )
					mFocusBtn = BPCommonBtn.COMMANDBAR_BTN_DEL;
				else if ( mScrollbar.TouchPress(x, y) == true )
				{
					// Renders the static parts (no list, no scrollbar) into mScreen and copies
					// them to mAniBG, so that each drag frame repaints only the list and scrollbar
					// on top of it.
					__drawBG(mCapture);				
					mCommonBtn.DrawCommandBar(mCapture);
					mCommonBtn.DrawBeatListViewTitleBar(mCapture);
					mCommonBtn.DrawPlayInfoBar(mCapture, 0, 50, false);
					__drawAlbumImg(mCapture);
					mAniBG = Bitmap.createBitmap(mScreen);
					
					iListFocusItem = -1;
					
					// A large count keeps the 10 ms redraw loop alive until release sets it to 0.
					iFrame = 9999;
					mPrevState = mState;
					mState = BEATLISTVIEW_STATE_SCROLLBAR_DRAG;
				}
				invalidate();
			}
			else if ( mScrollbar.TouchPress(x, y) == true )
			{
				__drawBG(mCapture);				
				mCommonBtn.DrawCommandBar(mCapture);
				mCommonBtn.DrawBeatListViewTitleBar(mCapture);
				mCommonBtn.DrawPlayInfoBar(mCapture, 0, 50, false);
				__drawAlbumImg(mCapture);
				mAniBG = Bitmap.createBitmap(mScreen);
				
				iListFocusItem = -1;
				
				iFrame = 9999;
				mPrevState = mState;
				mState = BEATLISTVIEW_STATE_SCROLLBAR_DRAG;
				invalidate();
			}
		}
	}
	
	/**
	 * A move on a pressed volume control goes to mCommonBtn first. Otherwise, the first move in a
	 * base state with a row under the finger captures the background and switches to that state's
	 * scroll variant, and later moves reposition the list.
	 */
	private void __touchMove ( int x, int y )
	{
		if ( mFocusBtn == BPCommonBtn.COMMANDBAR_BTN_VOL && mCommonBtn.TouchMove(x, y) == true )
		{
			invalidate();
		}
		else
		{
			switch ( mState)
			{
			case BEATLISTVIEW_STATE_IDLE:
			case BEATLISTVIEW_STATE_ADDLIST:
			case BEATLISTVIEW_STATE_DELETELIST:
				// A press on blank space leaves the focus at -1, so dragging from there does not
				// scroll.
				if ( iListFocusItem >= 0)
				{
					__drawBG(mCapture);				
					mCommonBtn.DrawCommandBar(mCapture);
					mCommonBtn.DrawBeatListViewTitleBar(mCapture);
					mCommonBtn.DrawPlayInfoBar(mCapture, 0, 50, false);
					__drawAlbumImg(mCapture);
					mAniBG = Bitmap.createBitmap(mScreen);
					
					iListFocusItem = -1;
					
					iFrame = 9999;
					if ( mState == BEATLISTVIEW_STATE_ADDLIST )
						mState = BEATLISTVIEW_STATE_ADDLIST_SCROLL;		
					else if ( mState == BEATLISTVIEW_STATE_IDLE )
						mState = BEATLISTVIEW_STATE_IDLE_SCROLL;	
					else if ( mState == BEATLISTVIEW_STATE_DELETELIST )
						mState = BEATLISTVIEW_STATE_DELETELIST_SCROLL;	
					
					invalidate();
				}
				break;
				
			case BEATLISTVIEW_STATE_ADDLIST_SCROLL:
			case BEATLISTVIEW_STATE_IDLE_SCROLL:
			case BEATLISTVIEW_STATE_DELETELIST_SCROLL:
				// For example, a press at y 200 with start 87 gives a gap of 113, and moving to y
				// 150 sets the start to 37. No invalidate is needed because the 9999 loop keeps
				// redrawing.
				int offset = y - iListDragGapY;
				iListStartY = offset;
				break;
				
			case BEATLISTVIEW_STATE_SCROLLBAR_DRAG:
				mScrollbar.TouchMove(x, y);
				break;
				
			}
		}
	}
	
	/**
	 * A release on a pressed button is handled by the button code; otherwise the action depends on
	 * the current state.
	 */
	private void __touchRelease ( int x, int y )
	{
		if ( mFocusBtn != BPCommonBtn.COMMANDBAR_BTN_NONE )
		{
			__touchReleaseOnCommonBtn(x, y);
		}
		else
		{
			switch ( mState )
			{
			case BEATLISTVIEW_STATE_IDLE:
				if ( iListFocusItem > -1)
				{
					// A filler row stands for no file and plays nothing.
					if ( iListFocusItem > mList.size() - 1 || mList.get(iListFocusItem).GetType() == BPListItem.LIST_ITEMTYPE_EMPTY )
					{
						iListFocusItem = -1;
						break;						
					}
					// Play Command
					BeatPlayerFREE.BEAT.GetBeatDataManager().Load ( mList.get(iListFocusItem).GetPath());
					BeatPlayerFREE.BEAT.GetBeatDataManager().Play();
					mCommonBtn.AddBPState(BPCommonBtn.BP_STATE_BEATPLAY);	
				
					__readyAnimation();
					mState = BEATLISTVIEW_STATE_DEACTIVATE;
					mNextView = BeatPlayerFREE.BEATPLAYER_VIEW_PLAYER;
					
					mCommonBtn.DeleteBPState(BPCommonBtn.BP_STATE_BEATLIST_ACTIVATE);
					mCommonBtn.DeleteBPState(BPCommonBtn.BP_STATE_PLUS);
					mCommonBtn.DeleteBPState(BPCommonBtn.BP_STATE_MINUS);
						
					iListFocusItem = -1;
					
					invalidate();
				}
				break;
			case BEATLISTVIEW_STATE_IDLE_SCROLL:
				// Ends the drag by dropping the snapshot and stopping the countdown. The next draw
				// in the base state, which comes from the loop that is still running, eases the
				// list back into bounds.
				mAniBG.recycle();
				iFrame = 0;
				mState = BEATLISTVIEW_STATE_IDLE;
				break;
			case BEATLISTVIEW_STATE_ADDLIST:
			case BEATLISTVIEW_STATE_DELETELIST:
				__touchReleaseOnCheckBox();
				break;
			case BEATLISTVIEW_STATE_ADDLIST_SCROLL:
				mAniBG.recycle();
				iFrame = 0;
				mState = BEATLISTVIEW_STATE_ADDLIST;
				break;
			case BEATLISTVIEW_STATE_DELETELIST_SCROLL:
				mAniBG.recycle();
				iFrame = 0;
				mState = BEATLISTVIEW_STATE_DELETELIST;
				break;
			case BEATLISTVIEW_STATE_SCROLLBAR_DRAG:
				iFrame = 0;
				mAniBG.recycle();
				mScrollbar.TouchRelease(x, y);
				// Restores whichever mode was active when the scrollbar drag began.
				mState = mPrevState;
				mPrevState = -1;
				invalidate();
				break;
			}
		}
	}
	
	/**
	 * In add and delete modes a tap toggles the check mark on the pressed row.
	 */
	private void __touchReleaseOnCheckBox ()
	{
		if ( iListFocusItem >= 0 )
		{
			BPListItem item = mList.get(iListFocusItem);
			
			if ( item.GetCheck() == true )
			{
				item.UnsetCheck();
			}
			else
			{
				item.SetCheck();
			}
			
			iListFocusItem = -1;
				
			invalidate();
		}		
	}
	
	/**
	 * Acts on the button recorded at press time, not on where the finger lifts. Focus is always
	 * cleared and the view redrawn afterwards.
	 */
	private void __touchReleaseOnCommonBtn ( int x, int y )
	{
		mCommonBtn.TouchRelease(x, y);
		
		switch ( mFocusBtn )
		{
		case BPCommonBtn.COMMANDBAR_BTN_PLAYLIST:
			mCommonBtn.AddBPState(BPCommonBtn.BP_STATE_PLAYLIST_ACTIVATE);
			mCommonBtn.DeleteBPState(BPCommonBtn.BP_STATE_BEATLIST_ACTIVATE);
			
			// __readyAnimation is called before the state change so the slide-out has fresh
			// snapshots to draw.
			__readyAnimation();
			mState = BEATLISTVIEW_STATE_DEACTIVATE;						
			mNextView = BeatPlayerFREE.BEATPLAYER_VIEW_PLAYLIST;					
			break;
		case BPCommonBtn.COMMANDBAR_BTN_BEATLIST:
			mCommonBtn.DeleteBPState(BPCommonBtn.BP_STATE_BEATLIST_ACTIVATE);
			
			__readyAnimation();
			mState = BEATLISTVIEW_STATE_DEACTIVATE;						
			mNextView = BeatPlayerFREE.BEATPLAYER_VIEW_PLAYER;					
			break;
		case BPCommonBtn.COMMANDBAR_BTN_MINUS:
			// toggle between the beat list and the delete list
			if ( (mCommonBtn.GetBPState() & BPCommonBtn.BP_STATE_MINUS) > 0 )
			{
				mCommonBtn.DeleteBPState(BPCommonBtn.BP_STATE_MINUS);
				
				__createBeatList();
				mState = BEATLISTVIEW_STATE_IDLE;
			}
			else
			{
				mCommonBtn.DeleteBPState(BPCommonBtn.BP_STATE_PLUS);
				mCommonBtn.AddBPState(BPCommonBtn.BP_STATE_MINUS);
				
				__createDeleteList();
				mState = BEATLISTVIEW_STATE_DELETELIST;
			}
			break;
		case BPCommonBtn.COMMANDBAR_BTN_ALL:
			// Select-all acts only while BP_STATE_MINUS or BP_STATE_PLUS is set.
			if ( (mCommonBtn.GetBPState() & BPCommonBtn.BP_STATE_MINUS) > 0 ||
					(mCommonBtn.GetBPState() & BPCommonBtn.BP_STATE_PLUS) > 0)
			{
				int total = mList.size();
				for ( int i = 0 ; i < total ; i++ )
				{
					BPListItem item = mList.get(i);
					item.SetCheck();
				}
			}
			break;
		// The row index doubles as the file index because __createDeleteList builds rows in the
		// manager's order. Checked rows are deleted, minus mode is left and the list is rebuilt
		// from a fresh manager.
		case BPCommonBtn.COMMANDBAR_BTN_DEL:
			{
				int total = mList.size();
				int i = 0;
				// Using ID
				for ( i = 0 ; i < total ; i++ )
				{
					BPListItem item = mList.get(i);
					if ( item.GetCheck() == true)
					{
						mBeatListManager.DeleteFile(i);
					}					
				}

				mCommonBtn.DeleteBPState(BPCommonBtn.BP_STATE_MINUS);
				
				__createBeatList();
				mState = BEATLISTVIEW_STATE_IDLE;
				
				iListStartY = 87;
			}
			break;
		}
		mFocusBtn = BPCommonBtn.COMMANDBAR_BTN_NONE;
		invalidate();
	}
	
	private int __getListFocusIndex ( int y )
	{
		int sum = 0;
		int maxIndex = mList.size();
		
		// Row i covers iListStartY + 78*i up to iListStartY + 78*(i+1). For example, with start
		// 87, y 200 falls in row 1 (165..243). A row that starts below y 400 is off the list.
		if ( y <= iListStartY )
			return -1;
		
		for ( int i = 0 ; i < maxIndex ; i++ )
		{
			// Rows whose bottom edge lies above y 0 are skipped without ending the search.
			sum = iListStartY + (i+1)*78;
			if ( sum < 0 )
				continue;
			else if ( iListStartY + i*78 > 400 )
				return -1;
			else if ( y < iListStartY + (i+1)*78)
				return i;
		}
		
		return -1;
	}
	
	/**
	 * Draws the background, command bar and title into mScreen and copies that as mAniBG. It then
	 * adds the album art, list and scrollbar and copies the strip from y 80 to 480 as mAniView.
	 * The play info bar is left out because each slide frame draws it live at the moving edge.
	 */
	private void __readyAnimation()
	{
		// Background Canvas
		__drawBG(mCapture);				
		mCommonBtn.DrawCommandBar(mCapture);
		mCommonBtn.DrawBeatListViewTitleBar(mCapture);
		mAniBG = Bitmap.createBitmap(mScreen);	
		
		__drawAlbumImg(mCapture);
		__drawBeatList(mCapture);
		__drawScrollBar(mCapture);
		
		mAniView = Bitmap.createBitmap ( mScreen, 0, 80, 800, 400 );
		
		iFrame = 7;
	}
	
	/**
	 * Runs when onDraw finds iFrame at 0. Slide-in becomes idle, and the idle and add-list drag
	 * states restart the 9999 loop. Slide-out drops the manager, resets the state and sends
	 * mNextView. The other states keep ticking only while the volume control is on screen.
	 */
	private void __afterAnimation()
	{
		switch ( mState)
		{
		case BEATLISTVIEW_STATE_ACTIVATE:
			mState = BEATLISTVIEW_STATE_IDLE;
			if ( BeatPlayerFREE.BEAT.IsVolCtlDraw() == true )
				mAnimator.postDelayed(__expire, 10);	
			break;
		case BEATLISTVIEW_STATE_IDLE_SCROLL:
		case BEATLISTVIEW_STATE_ADDLIST_SCROLL:
			iFrame = 9999;
			mAnimator.postDelayed(__expire, 10);	
			break;
		case BEATLISTVIEW_STATE_DEACTIVATE:
			mBeatListManager = null;
			mState = BEATLISTVIEW_STATE_IDLE;
			mScreenManager.sendEmptyMessage( mNextView );
			break;
		default:
			if ( BeatPlayerFREE.BEAT.IsVolCtlDraw() == true )
				mAnimator.postDelayed(__expire, 10);	
			break;
		}
	}
	
	/**
	 * Eases an overscrolled list back toward its bounds, moving half the remaining distance each
	 * frame. For example, starts of 187, 137, 112, 100, 94 and 91 then snap to 87. For 6 rows the
	 * lower bound is 400 - 468 = -68, and a start of -150 steps through -109, -89, -79, -74 and
	 * -71 before snapping to -68.
	 */
	private void __drawIdle ( Canvas canvas )
	{
		int listh = mList.size()*78;
		
		if ( iListStartY > 92 )
		{			
			iListStartY -= (iListStartY - 87) / 2;
			iFrame = 1;
		}
		else if ( iListStartY >= 87 )
		{
			iListStartY = 87;
		}
		else if ( iListStartY < 400 - listh - 5 )
		{
			iListStartY += (400 - listh - iListStartY) / 2;
			iFrame = 1;
		}
		else if ( iListStartY < 400 - listh )
		{
			iListStartY = 400 - listh;
		}		
		
		__drawBG(canvas);	
		__drawAlbumImg(canvas);
		__drawBeatList(canvas);	
		__drawScrollBar(canvas);
		mCommonBtn.DrawPlayInfoBar(canvas, 0, 50, false);
		mCommonBtn.DrawCommandBar(canvas);
		mCommonBtn.DrawBeatListViewTitleBar(canvas);
	}
	
	/**
	 * Each drag frame paints the saved background, then the list and scrollbar at the current
	 * offset.
	 */
	private void __drawIdleScroll ( Canvas canvas )
	{
		canvas.drawBitmap(mAniBG, 0.0f, 0.0f, null);
		__drawBeatList(canvas);
		__drawScrollBar(canvas);
	}
	
	/**
	 * Uses the same easing as __drawIdle, and draws the add button over the scrollbar along with
	 * the play-list title bar.
	 */
	private void __drawAddList ( Canvas canvas )
	{
		int listh = mList.size()*78;
		
		if ( iListStartY > 92 )
		{			
			iListStartY -= (iListStartY - 87) / 2;
			iFrame = 1;
		}
		else if ( iListStartY >= 87 )
		{
			iListStartY = 87;
		}
		else if ( iListStartY < 400 - listh - 5)
		{
			iListStartY += (400 - listh - iListStartY) / 2;
			iFrame = 1;
		}
		else if ( iListStartY < 400 - listh )
		{
			iListStartY = 400 - listh;
		}

		__drawBG(canvas);		
		__drawAlbumImg(canvas);
		__drawScrollBar(canvas);
		__drawScrollBarBtnADDList(canvas);
		
		mCommonBtn.DrawPlayInfoBar(canvas, 0, 50, true);
		mCommonBtn.DrawCommandBar(canvas);
		mCommonBtn.DrawPlayListViewTitleBar(canvas);
	}
	
	private void __drawAddListScroll ( Canvas canvas )
	{
		canvas.drawBitmap(mAniBG, 0.0f, 0.0f, null);
		__drawScrollBar(canvas);
		__drawScrollBarBtnADDList(canvas);
	}
	
	/**
	 * Uses the same easing as __drawIdle, with the delete button drawn over the top of the
	 * scrollbar.
	 */
	private void __drawDeleteList ( Canvas canvas )
	{
		int listh = mList.size()*78;
		
		if ( iListStartY > 92 )
		{			
			iListStartY -= (iListStartY - 87) / 2;
			iFrame = 1;
		}
		else if ( iListStartY >= 87 )
		{
			iListStartY = 87;
		}
		else if ( iListStartY < 400 - listh - 5)
		{
			iListStartY += (400 - listh - iListStartY) / 2;
			iFrame = 1;
		}
		else if ( iListStartY < 400 - listh )
		{
			iListStartY = 400 - listh;
		}
		
		__drawBG(canvas);		
		__drawAlbumImg(canvas);
		__drawBeatList(canvas);
		__drawScrollBar(canvas);
		__drawScrollBarBtnDeleteList(canvas);
		
		mCommonBtn.DrawPlayInfoBar(canvas, 0, 50, false);
		mCommonBtn.DrawCommandBar(canvas);
		mCommonBtn.DrawBeatListViewTitleBar(canvas);
	}
	
	private void __drawDeleteListScroll ( Canvas canvas )
	{
		canvas.drawBitmap(mAniBG, 0.0f, 0.0f, null);
		__drawBeatList(canvas);
		__drawScrollBar(canvas);
		__drawScrollBarBtnDeleteList(canvas);
	}
	
	/**
	 * While dragging the scrollbar, the list position is taken from mScrollbar each frame, and the
	 * mode button is redrawn according to the state saved at press time.
	 */
	private void __drawScrollbarDrag ( Canvas canvas )
	{
		canvas.drawBitmap(mAniBG, 0.0f, 0.0f, null);
		__drawScrollBar(canvas);
		if ( mPrevState == BEATLISTVIEW_STATE_ADDLIST)
			__drawScrollBarBtnADDList(canvas);
		else if ( mPrevState == BEATLISTVIEW_STATE_DELETELIST)
			__drawScrollBarBtnDeleteList(canvas);
		iListStartY = mScrollbar.GetListStartY();
		__drawBeatList(canvas);
	}
	
	private void __drawActivate (Canvas canvas)
	{
		canvas.drawBitmap(mAniBG, 0.0f, 0.0f, null);	
		__drawActivateAni(canvas);
	}
	
	private void __drawDeActivate ( Canvas canvas )
	{
		canvas.drawBitmap(mAniBG, 0.0f, 0.0f, null);		
		__drawDeActivateAni(canvas);
	}
	
	/**
	 * iFrame runs from 7 down to 0, so the table is read backward. The clip's top edge moves from
	 * 119 down to 345 and hides the stationary mAniView, with the play info bar drawn at that
	 * edge.
	 */
	private void __drawDeActivateAni ( Canvas canvas )
	{
		int pX = 0;
		int cX = 800;
		int pY = 480;
		int cY  = 80;
		
	    int[] aniY = { 295, 290, 277, 254, 221, 180, 129, 69 };
	    
   		int y = aniY[iFrame] + 50;
   		canvas.clipRect(new Rect (pX, y, cX, pY), Region.Op.REPLACE);	
   		canvas.drawBitmap( mAniView, 0, cY, null);
   		mCommonBtn.DrawPlayInfoBar(canvas, 0, y, false);
   		canvas.clipRect(new Rect (0, 0, 800, 480), Region.Op.REPLACE);	
	}	
	
	/**
	 * The table is read from index 7 down to 0, so the clip's top edge rises from 346 to 50 and
	 * reveals the list. Index 1 gives 45, a small overshoot before settling at 50.
	 */
	private void __drawActivateAni ( Canvas canvas )
	{
		int pX = 0;
		int cX = 800;
		int pY = 480;
		int cY  = 80;
		
	    int[] aniY = { 0, -5, 3, 28, 70, 129, 204, 296 };
	    
   		int y = aniY[iFrame] + 50;
   		canvas.clipRect(new Rect (pX, y, cX, pY), Region.Op.REPLACE);	
   		canvas.drawBitmap( mAniView, 0, cY, null);
   		mCommonBtn.DrawPlayInfoBar(canvas, 0, y, false);
   		canvas.clipRect(new Rect (0, 0, 800, 480), Region.Op.REPLACE);	
	}
}
