/*
 * Draws and drives the playlist screen as a custom View on a fixed 800 by 480 layout. It shows a
 * scrolling list of playlist rows, a checkable list of the music manager's tracks for adding, a
 * checkable delete list, a draggable scrollbar and slide-in/slide-out transitions. Touch handlers
 * change mState, iListStartY and iFrame, and onDraw dispatches on mState through __draw. While
 * iFrame is positive, onDraw posts __expire, which counts it down and invalidates, giving a frame
 * loop of about 41 ms. Slide and scroll states draw from the mAniBG and mAniView captures, which
 * must be made before entering those states.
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
import android.os.Environment;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.util.ArrayList;

//////////////////////////////////////
//재생목록뷰
///////////////////////////////////////
public class BPPlayListView extends View
{   private Handler       mAnimator;    
    //핸들러
    private Handler       mScreenManager;
    //이미지 리소스 매니저
    private BPImgResManager mImgResManager;
    //버튼 처리객체
    private BPCommonBtn   mCommonBtn;
    //재생목록 매니저
    private BPPlayListManager mPlayListManager;
    //음악목록 매니저
    private BPMusicListManager mMusicListManager;
    //보여줘야될 캔버스
    private Bitmap mScreen;
    //작업용 캔버스
    private Canvas mCapture;    
    //현재 Frame
    private int iFrame;
    //리스트 시작 초기값
    private int iListStartY; 
    //리스트 포커스 아이템 인덱스
    private int iListFocusItem;
    //버튼 포커스
    private int mFocusBtn;    
    //다음에 보여줄 화면
    private int mNextView;   
    //튜토리얼 매니저
    private BPTutorialManager mTutorialManager;
    //왔던 포인트 x값
    private int   mPressX;
	//왔던 포인트 y값
    private int   mPressY;
    //현재 상태
    private int mState;
    //이전 상태
    private int mPrevState;
    //배경 화면 이미지
    private Bitmap mAniBG;
    //애니메이션 화면
    private Bitmap mAniView;
    //리스트 드레그시 포인트간 차이 값
    private int iListDragGapY;
    //스크롤바
    private BPScrollbar mScrollbar;
    //리스트 객체
    private ArrayList<BPListItem> mList;
    
    //상태모음
    private static final int PLAYLISTVIEW_STATE_IDLE           	  = 0;      //idle
    /**
     * Each still list state (IDLE, ADDLIST, DELETELIST) has a scroll twin used while the rows
     * follow the finger over a captured background; release returns from the twin to its still
     * state.
     */
    private static final int PLAYLISTVIEW_STATE_IDLE_SCROLL   	  = 1;      //리스트 스크롤
    private static final int PLAYLISTVIEW_STATE_ACTIVATE          = 2;      //활성화 애니메이션
    private static final int PLAYLISTVIEW_STATE_DEACTIVATE        = 3;      //비활성화 애니메이션
    private static final int PLAYLISTVIEW_STATE_ADDLIST           = 4;      //추가용 리스트
    private static final int PLAYLISTVIEW_STATE_ADDLIST_SCROLL    = 5;      //추가용 리스트 스크롤
    private static final int PLAYLISTVIEW_STATE_DELETELIST        = 6;      //삭제용 리스트
    private static final int PLAYLISTVIEW_STATE_DELETELIST_SCROLL = 7;      //삭제용 리스트 스크롤
    private static final int PLAYLISTVIEW_STATE_SCROLLBAR_DRAG    = 8;      //스크롤바 드래그
    
    //생성자-------------------------------------------------------------------
    public BPPlayListView(Context context, Handler screenmanager) 
	{   super(context);
	
		// The screen manager handler receives only the id of the next view, sent from
		// __afterAnimation when a slide-out ends.
		mScreenManager = screenmanager;
		
		// Each manager is fetched once from BeatPlayerFREE.BEAT and kept for the life of the view;
		// button flags, playlist data and the tutorial step are read and written through them
		// rather than stored here.
		mImgResManager = BeatPlayerFREE.BEAT.GetImgResManager();
		
		mCommonBtn = BeatPlayerFREE.BEAT.GetCommonBtn();
		
		mPlayListManager = BeatPlayerFREE.BEAT.GetPlayListManager();
		
		mMusicListManager = BeatPlayerFREE.BEAT.GetMusicListManager();
		
		mTutorialManager = BeatPlayerFREE.BEAT.GetTutorialManager();
		
		mScrollbar = new BPScrollbar();
		
		mList = new ArrayList<BPListItem>();
		
		// The rows are filled here and rebuilt on every onActivate, so the rows shown after
		// activation reflect the managers at that moment.
		__createPlayList();
		
		// mScreen is the off-screen frame that mCapture draws into; its size matches the fixed
		// coordinates used throughout, and mAniBG and mAniView are both taken from it.
		mScreen = Bitmap.createBitmap(800, 480, Bitmap.Config.RGB_565);
		
		mCapture = new Canvas(mScreen);
				
		// 87 is the resting top of the first row; the idle, add and delete draw methods spring the
		// list back to it when it is dragged lower.
		iListStartY    = 87;
		
		// -1 means no row is focused; the draw, move and release code all compare against it.
		iListFocusItem = -1;
		
		// This handler runs __expire on the thread that created the view, which drives the frame
		// loop.
		mAnimator = new Handler();
		
	}
	
	//메소드 모음 ------------------------------------------------------------------
	//draw 담당 함수
	protected void onDraw(Canvas canvas)
	{   long PrevTime, CurrTime;
		long Delay;
		
		// Frame pacing: the next frame waits 41 ms minus the time __draw took, or a flat 10 ms
		// once drawing took 41 ms or more. For example, a 15 ms draw gives a 26 ms delay, and a 50
		// ms draw gives 10 ms.
		PrevTime = System.currentTimeMillis();
		
		__draw(canvas);
		
		CurrTime = System.currentTimeMillis();
		
		//1frame에 41ms
		if( (CurrTime-PrevTime) < 41 )
		{   Delay = 41 - (CurrTime-PrevTime);
		}
		else
		{   Delay= 10;	
		}
		
		// While iFrame is positive, another frame is scheduled through __expire, which decrements
		// iFrame; at zero, __afterAnimation decides what the finished animation leads to. Scroll
		// and drag states set iFrame to 9999 so this branch keeps redrawing during the gesture;
		// that is about 410 seconds of frames at 41 ms.
		if( iFrame > 0 )
		{   //다시 그려달래 working상태니까 draw()에서 처리한다
            mAnimator.postDelayed(__expire, Delay);
        }
        else
        {   __afterAnimation(Delay);
        }
	}
	
	/**
	 * Rebuilds the rows (the single tutorial track or the stored playlist), captures mAniBG and
	 * mAniView for the slide-in, and starts the ACTIVATE animation at frame 7; frames 7 down to 0
	 * are drawn before __afterAnimation switches to IDLE.
	 */
	public void onActivate()
	{   //상태 세팅
		// In tutorial step SELECT_MUSIC the list holds one fixed track instead of the stored playlist.
		if( mTutorialManager.GetStep() == BPTutorialManager.TUTORIAL_STEP_SELECT_MUSIC )
		{   __createTutorialList();
		}
		else
		{   __createPlayList();
		}
		
        //애니메이션을 위해 모두 캡쳐한다
		__readyAnimation();
		
		// ACTIVATE draws only from mAniBG and mAniView, so __readyAnimation above must run before
		// this state is set.
		mState = PLAYLISTVIEW_STATE_ACTIVATE;
		
        // The slide tables in __drawActivateAni and __drawDeActivateAni have eight entries, so
        // iFrame must start at 7 or lower in these states.
        iFrame = 7;
	}
	
	//이벤트 처리 함수
	public boolean onTouchEvent(MotionEvent event) 
	{   int eventID;
		int x, y;
		
		
    	// Only DOWN, MOVE and UP act on the view, but true is returned for every event, so the
    	// view keeps receiving the rest of each gesture.
    	eventID = event.getAction();
		x = (int)event.getX();
		y = (int)event.getY();
		
    	switch(eventID)
        {   case MotionEvent.ACTION_DOWN: 
        	    
        	    mPressX = x;
                // The press point is kept only to tell a tap from a drag in the MOVE case.
                mPressY = y;
                
                 __touchPress(x, y);
                
                break;
                
            case MotionEvent.ACTION_MOVE: 
                
            	// Moves within 10 pixels of the press are dropped so a tap is not turned into a
            	// scroll. Once the threshold is passed, the stored point becomes -100, so every
            	// later move at a non-negative coordinate is more than 10 away and goes straight
            	// to __touchMove. Example: with a press at (300, 200), a move to (300, 208) is
            	// ignored, and a move to (300, 215) starts the drag.
            	if( (Math.abs(mPressX - x) > 10) || 
            		(Math.abs(mPressY - y) > 10)  	)
            	{   mPressX = -100;
            	    mPressY = -100;
            	
            	    __touchMove(x, y);
            	}
                break;
                
            case MotionEvent.ACTION_UP:
            	
				mPressX = -100;
            	mPressY = -100;
            	
            	__touchRelease(x, y);
            	
            	break;
        }    
        return true; 
	}
	
	//외부 호출용 함수
	//ADDList에서 돌아올때
	public void BackToADDPopup()
	{   //상태 플래그 DELETE
		// BP_STATE_PLUS marks the add list as shown (see the toggle in __touchReleaseOnCommonBtn),
		// so it is cleared here as the view returns to the plain playlist.
		mCommonBtn.DeleteBPState(BPCommonBtn.BP_STATE_PLUS);
		
		//play list를 읽어서 객체를 생성
		__createPlayList();
		
		mState = PLAYLISTVIEW_STATE_IDLE;
		
		iListStartY = 87;
		
		invalidate();
	}
	
	//DELETEList에서 돌아올때
	public void BackToDELPopup()
	{   //디비 다시 읽어와
		// Reloading before __createPlayList means the rows are built from the manager's refreshed
		// data; the add return path above rebuilds without reloading.
		mPlayListManager.ReloadData();
		
		//상태 플래그 DELETE
		mCommonBtn.DeleteBPState(BPCommonBtn.BP_STATE_MINUS);
		
		//play list를 읽어서 객체를 생성
		__createPlayList();
		
		mState = PLAYLISTVIEW_STATE_IDLE;
		
		iListStartY = 87;
		
		invalidate();
	}
	
	//private 함수
    private void __createPlayList()
    {   int max = mPlayListManager.GetNum();
    	BPListItem Item;
    	String sName, sPath, sAlbumName, sArtist;
    	long   sDuration;
    	int    iID, i;
    	
    	// Every rebuild returns the list to its top position, so a list scrolled before the
    	// rebuild starts again at the first row.
    	iListStartY = 87;
    	
    	mList.clear();
    	
    	// Rows are added in playlist order, so row index i is also the playlist index passed to
    	// GetData and LoadFile in __touchRelease. A non-empty playlist is padded with
    	// LIST_ITEMTYPE_EMPTY rows up to 4, and an empty one leaves mList empty so __drawPlayList
    	// shows the insert-music hint. Example: 2 tracks give 2 playlist rows plus 2 filler rows.
    	if( max > 0 )
    	{   for(i=0; i<max; i++)
    		{   BPPlayListItem tempItem = mPlayListManager.GetData(i);
    			
    			sName    = tempItem.GetName();
    			sPath    = tempItem.GetPath();
    			sAlbumName = tempItem.GetAlbumName();
    			sArtist  = tempItem.GetArtist();
    			sDuration= tempItem.GetDuration();
    			iID      = tempItem.GetID();
    			
    			Item = new BPListItem(0, 
    								  0, 
    								  BPListItem.LIST_ITEMTYPE_PLAYLIST, 
    								  iID, 
    								  sName, 
    								  sPath, 
    								  sAlbumName, 
    								  sArtist, 
    								  sDuration, 
    								  false);
    				
    			mList.add(Item);
    		}
    		
    		// i equals max after the loop, so padding starts right after the last track and stops
    		// at 4 rows; playlists of 4 or more tracks get no filler rows.
    		if( i > 0 )
    		{   for( ; i<4; i++)
    			{   Item = new BPListItem(0, 
    								  	  0, 
    								  	  BPListItem.LIST_ITEMTYPE_EMPTY, 
    								  	  0, null, null, null, null, 0, 
    								  	  false);
    				
    			    mList.add(Item);
    			}
    		}
    		
    		// The scrollbar gets the padded row count plus the playlist geometry; the add and
    		// delete lists pass 236 and 164 here instead of 310 and 90.
    		mScrollbar.Set(mList.size(), 85, 310, 743, 90);
    	}
    	else
    	{   mScrollbar.Set(0, 85, 310, 743, 90);
    	}
    }
    
    /**
     * Fills mList for the add list: each of the music manager's tracks becomes a
     * LIST_ITEMTYPE_FILE row built from its title, path, album, artist, duration and ID at the
     * same index.
     */
    private void __createMusicList()
    {   int max = mMusicListManager.GetNum();
    	BPListItem Item;
    	String sName, sPath, sAlbumName, sArtist;
    	long   sDuration;
    	int    iID, i;
    	
    	iListStartY = 87;
    	
    	mList.clear();
    		
    	// Unlike the playlist, this list is padded to 4 rows even when the music manager has no
    	// tracks, so the add list shows four filler rows rather than an empty hint;
    	// __drawMusicList has no empty branch.
    	for(i=0; i<max; i++)
    	{   sName    = mMusicListManager.GetTitle(i);
    		sPath    = mMusicListManager.GetPath(i);
    		sAlbumName = mMusicListManager.GetAlbum(i);
    		sArtist  = mMusicListManager.GetArtist(i);
    		sDuration= mMusicListManager.GetDuration(i);
    		iID      = mMusicListManager.GetID(i);
    			
    		Item = new BPListItem(0, 
    							  0, 
    							  BPListItem.LIST_ITEMTYPE_FILE, 
    							  iID, 
    							  sName, 
    							  sPath, 
    							  sAlbumName, 
    							  sArtist, 
    							  sDuration, 
    							  false);
    				
    		mList.add(Item);
    	}
    	
    	for( ; i<4; i++)
    	{   Item = new BPListItem(0, 
    							  0, 
    							  BPListItem.LIST_ITEMTYPE_EMPTY, 
    							  0, null, null, null, null, 0, 
    							  false);
    				
    		mList.add(Item);
    	}
    		
    	mScrollbar.Set(mList.size(), 85, 236, 743, 164);
    }
    
    /**
     * Builds the delete list from the same playlist data as __createPlayList, but with
     * LIST_ITEMTYPE_PLAYLIST_MINUS rows and the add/delete scrollbar geometry; the padding rule is
     * the same, so an empty playlist leaves mList empty.
     */
    private void __createDeleteList()
    {   int max = mPlayListManager.GetNum();
    	BPListItem Item;
    	String sName, sPath, sAlbumName, sArtist;
    	long   sDuration;
    	int    iID, i;
    	
    	iListStartY = 87;
    	
    	mList.clear();
    	
    	if( max > 0 )
    	{   for(i=0; i<max; i++)
    		{   BPPlayListItem tempItem = mPlayListManager.GetData(i);
    			
    			sName    = tempItem.GetName();
    			sPath    = tempItem.GetPath();
    			sAlbumName = tempItem.GetAlbumName();
    			sArtist  = tempItem.GetArtist();
    			sDuration= tempItem.GetDuration();
    			iID      = tempItem.GetID();
    			
    			Item = new BPListItem(0, 
    								  0, 
    								  BPListItem.LIST_ITEMTYPE_PLAYLIST_MINUS, 
    								  iID, 
    								  sName, 
    								  sPath, 
    								  sAlbumName, 
    								  sArtist, 
    								  sDuration, 
    								  false);
    				
    			mList.add(Item);
    		}
    		
    		if( i > 0 )
    		{   for( ; i<4; i++)
    			{   Item = new BPListItem(0, 
    								  	  0, 
    								  	  BPListItem.LIST_ITEMTYPE_EMPTY, 
    								  	  0, null, null, null, null, 0, 
    								  	  false);
    				
    			    mList.add(Item);
    			}
    		}	
    		
    		mScrollbar.Set(mList.size(), 85, 236, 743, 164);
    	}
    	else
    	{   mScrollbar.Set(0, 85, 236, 743, 164);
    	}
    }
    
    /**
     * Replaces the list with the single tutorial track, at a fixed path under the external storage
     * root, followed by 3 filler rows. During the SELECT_MUSIC step, __touchPress lets only row 0
     * take focus.
     */
    private void __createTutorialList()
    {   String sName, sPath, sAlbumName, sArtist;
    	long   sDuration;
    	int    iID, i;
    	BPListItem Item;
    	
    	iListStartY = 87;
    	
    	mList.clear();
    
    	sName    = "dan_the_automator.mp3";
    	sAlbumName = "ccMixterKorea";
    	sArtist  = "wired";
    	sDuration= 198896;
    	iID      = 0;
    	
    	File SDCard = Environment.getExternalStorageDirectory();
		
		sPath    = SDCard.getAbsolutePath() + File.separator + 
					"ixralin"       + File.separator + 
					"beat"          + File.separator + 
					"dan_the_automator.mp3"; 
    	
    	Item = new BPListItem(0, 
    						  0, 
    						  BPListItem.LIST_ITEMTYPE_PLAYLIST, 
    						  iID, 
    						  sName, 
    						  sPath, 
    						  sAlbumName, 
    						  sArtist, 
    						  sDuration, 
    						  false);
    				
    	mList.add(Item);
    	
    	// i counts the one real row, so the padding loop below adds rows 1 to 3.
    	i = 1;
    		
    	if( i > 0 )
    	{   for( ; i<4; i++)
    		{   Item = new BPListItem(0, 
    							  	  0, 
    							  	  BPListItem.LIST_ITEMTYPE_EMPTY, 
    							  	  0, null, null, null, null, 0, 
    							  	  false);
    				
    		    mList.add(Item);
    		}
    	}	
    		
    	mScrollbar.Set(mList.size(), 85, 310, 743, 90);
    }
	
	/**
	 * Draws the frame for the current mState, then draws the tutorial popup on top once the
	 * tutorial is past its start-popup step.
	 */
	private void __draw(Canvas canvas)
	{   switch(mState)
		{   case PLAYLISTVIEW_STATE_IDLE:
			    __drawIdle(canvas);
			    break;
			    
			case PLAYLISTVIEW_STATE_IDLE_SCROLL:
				__drawIdleScroll(canvas);
				break;
				
			case PLAYLISTVIEW_STATE_ACTIVATE:
			    __drawActivate(canvas);
			    break;
			    
			case PLAYLISTVIEW_STATE_DEACTIVATE:
			    __drawDeActivate(canvas);
			    break;
			    
			case PLAYLISTVIEW_STATE_ADDLIST:
				__drawAddList(canvas);
				break;
			
			case PLAYLISTVIEW_STATE_ADDLIST_SCROLL:
				__drawAddListScroll(canvas);
				break;
		
			case PLAYLISTVIEW_STATE_DELETELIST:
				__drawDeleteList(canvas);
				break;
				
			case PLAYLISTVIEW_STATE_DELETELIST_SCROLL:
				__drawDeleteListScroll(canvas);
				break;
				
			case PLAYLISTVIEW_STATE_SCROLLBAR_DRAG:
				__drawScrollbarDrag(canvas);
				break;
				
			// States without a case draw nothing of their own; only the tutorial overlay below may
			// be drawn.
			default:
				break;
		}	
		
		//모두 그린 후 튜토리얼 팝업 그리기
		if( mTutorialManager.GetStep() > BPTutorialManager.TUTORIAL_STEP_START_POPUP )
		{   if( mState != PLAYLISTVIEW_STATE_IDLE )
		    {   //사라지는 팝업
			    mTutorialManager.DrawTutorial(canvas, true);
		    }
		    else
		    {   //새롭게 나타나는 팝업
			    // In IDLE, a true result from DrawTutorial while the loop is stopped (iFrame 0)
			    // sets iFrame to 1, so onDraw schedules one more frame; this repeats each frame
			    // for as long as DrawTutorial keeps returning true.
			    if( (mTutorialManager.DrawTutorial(canvas, false) == true) && 
			    	(iFrame == 0)                                            )
			    {   iFrame = 1;
			    }
		    }
		}
	}
	
	/**
	 * Paints the full-screen common background at the origin. Each full redraw (idle, add, delete)
	 * and each capture starts with it, so nothing from the previous frame shows through.
	 */
	private void __drawBG(Canvas canvas)
    {   Bitmap Res;
	
		
    	Res = mImgResManager.GetImage(BPImgResManager.BP_RESIMG_COMMONBG);
		
		canvas.drawBitmap(Res, 0, 0, null);
    }
    
    //엘범 커버
    private void __drawAlbumImg(Canvas canvas)
    {   Bitmap Res;
    
    	// Draws the album frame first, then the current track's album art scaled to 232 by 232
    	// inside it. The scaling runs on every call, which means every idle, add and delete frame.
    	Res = mImgResManager.GetImage(BPImgResManager.BP_RESIMG_PLAYLISTVIEW_ALBUMBG);
        	
    	canvas.drawBitmap(Res, 8, 94, null);
    	
    	Res = Bitmap.createScaledBitmap(BeatPlayerFREE.BEAT.GetMusicManager().GetAlbumImage(), 232, 232, false);
    		
    	canvas.drawBitmap(Res, 14, 101, null);
    }
    
    //재생 리스트
    private void __drawPlayList(Canvas canvas)
    {   int i, x, y;
    	
    	// Rows are laid out from the bottom up. The bottom edge starts at the list top (capped at
    	// 200) plus 78 per row and is raised to at least 280, and each row sits 78 above the one
    	// below. Example: 6 rows with iListStartY -200 give -200 + 468 = 268, raised to 280, so
    	// the last row is drawn at 202 and the first at -188.
    	if( mList.size() > 0 )
    	{   x = 260;  
    		// The cap at 200 limits how far a downward drag moves the rows on screen; the
    		// spring-back in the draw methods works on iListStartY itself.
    		y = ( iListStartY > 200)?200:iListStartY;
    		//아래에서 부터 그려나간다
    		y += mList.size()*78;
    	
    		if( y < 280 )
    		{   y = 280;
    		}
    		
    		// Clipping to x 260–740, y 93–400 keeps partly visible rows inside the list panel. The
    		// clip is reset to the full frame afterwards because a REPLACE clip would otherwise
    		// stay in force for later drawing on the same canvas.
    		canvas.clipRect(new Rect(260, 93, 740, 400), Region.Op.REPLACE);
    	
    		for(i=mList.size()-1; i>=0; i--)
    		{   y -= 78;
    		
    		    // Only rows overlapping y 85 to 400 are positioned and drawn; rows outside that
    		    // band keep whatever position they were last given.
    		    if( (y <= 400)		         &&
    		    	((y+78) >= 85)             )
    		    {
    		    	BPListItem Item = mList.get(i);
    		    
    		        Item.SetPosition(x, y);
    		    
    		        // The focused row is drawn with the focus flag until a release or a scroll
    		        // start clears iListFocusItem.
    		        if( i == iListFocusItem )
    		    	{   Item.Draw(canvas, true);
    		    	}
    		    	else
    		    	{   Item.Draw(canvas, false);
    		    	}
    		    }
    		}
    		
    		canvas.clipRect(new Rect(0, 0, 800, 480), Region.Op.REPLACE);	
    	}	
    	else
    	{   __drawEmptyList(canvas);
    	}
    }
    
    /**
     * Shown when the playlist has no rows: an insert-music background at (262, 88), a centred gray
     * 50 px heading and two left-aligned white 48 px instruction lines, all from string resources.
     */
    private void __drawEmptyList(Canvas canvas)
    {   Bitmap Res;
    	Paint p;
    	Resources res;
    	String InsertMusic, Press, Search;
    	
    	//빈 리스트 표시
		Res = mImgResManager.GetImage(BPImgResManager.BP_RESIMG_LISTVIEW_INSERTMUSIC_BG);
		canvas.drawBitmap(Res, 262, 88, null);
		
		res = getResources();
        
     	InsertMusic = res.getString(R.string.insert_music);  		
    	Press       = res.getString(R.string.Press);
    	Search      = res.getString(R.string.search);
    	
        // A new Paint is built on each call, and its alignment, size and colour are changed
        // between the heading and the instruction lines.
        p = new Paint();
		
		p.setTextAlign(Paint.Align.CENTER);
		p.setTextSize(50);
		p.setColor(Color.GRAY);
		p.setAntiAlias(true);
		
		canvas.drawText(InsertMusic, 500, 148, p); 
		
        //인터페이스 텍스트
	    p.setTextAlign(Paint.Align.LEFT); 
		p.setTextSize(48);
		p.setColor(Color.WHITE);
    	
		
		canvas.drawText(Press, 315, 230, p); 
		canvas.drawText(Search, 315, 280, p); 
    }
    
    //음악 리스트
    private void __drawMusicList(Canvas canvas)
    {   int i, x, y;
    	
    	// Uses the same bottom-up layout, 200 cap, 280 floor and clipping as __drawPlayList, but
    	// has no empty-list branch, since __createMusicList always makes at least 4 rows.
    	x = 260;  
    	y = ((iListStartY > 200)?200:iListStartY) + (mList.size()*78);
    	
    	if( y < 280 )
    	{   y = 280;
    	}
    		
    	canvas.clipRect(new Rect(260, 93, 740, 400), Region.Op.REPLACE);
    	
    	for(i=mList.size()-1; i>=0; i--)
    	{   y -= 78;
    		
    	    if( (y <= 400)		              &&
    		    	((y+78) >= 85)                )
    		{
    		    BPListItem Item = mList.get(i);
    		    
    		    Item.SetPosition(x, y);
    		    
    		    if( i == iListFocusItem )
    			{   Item.Draw(canvas, true);
    			}
    			else
    			{   Item.Draw(canvas, false);
    			}
    		}
    	}
    	
    	canvas.clipRect(new Rect(0, 0, 800, 480), Region.Op.REPLACE);
    }
    
    //스크롤바
    private void __drawScrollBar(Canvas canvas)
    {   Bitmap Res;      
		
		// Outside a scrollbar drag, SetGap passes the current list top to the scrollbar so it
		// follows list scrolling. During a drag the flow reverses: __drawScrollbarDrag reads
		// iListStartY back from the scrollbar, so SetGap is skipped here and the focused
		// background is shown.
		if( mState != PLAYLISTVIEW_STATE_SCROLLBAR_DRAG )
    	{   Res = mImgResManager.GetImage(BPImgResManager.BP_RESIMG_LISTVIEW_SCROLLBAR_BG);
	    
		    canvas.drawBitmap(Res, 739, 89, null);
		    
		    mScrollbar.SetGap(iListStartY);
    	}
    	else
    	{   Res = mImgResManager.GetImage(BPImgResManager.BP_RESIMG_PLAYLISTVIEW_SCROLLBAR_BG_FOCUS);
	    
		    canvas.drawBitmap(Res, 739, 89, null);
    	}
    	
    	mScrollbar.Draw(canvas);
    }
    
    //스크롤 바 버튼 add list
    private void __drawScrollBarBtnADDList(Canvas canvas)
    {   Bitmap Res;
    	// Drawn at (738, 88) over the top of the scrollbar column, the area that __touchPress maps
    	// to the ADD button (x > 740, y 90 to 165) in the add list. The focused image shows from
    	// that press until __touchReleaseOnCommonBtn clears mFocusBtn.
    	int    res_id;
    	
    	if( mFocusBtn == BPCommonBtn.COMMANDBAR_BTN_ADD )
    	{   res_id = BPImgResManager.BP_RESIMG_COMMON_SCROLLBAR_ADDBTN_FOCUS;
    	}
    	else
    	{   res_id = BPImgResManager.BP_RESIMG_COMMON_SCROLLBAR_ADDBTN;
    	}
    	
    	Res = mImgResManager.GetImage(res_id);
    		
    	canvas.drawBitmap(Res, 738, 88, null);
    }
    
    //스크롤 바 버튼 delete list
    private void __drawScrollBarBtnDeleteList(Canvas canvas)
    {   Bitmap Res;
    	// Same placement and focus rule as the ADD button, for the delete list's DEL button.
    	int    res_id;
    	
    	if( mFocusBtn == BPCommonBtn.COMMANDBAR_BTN_DEL )
    	{   res_id = BPImgResManager.BP_RESIMG_COMMON_SCROLLBAR_DELBTN_FOCUS;
    	}
    	else
    	{   res_id = BPImgResManager.BP_RESIMG_COMMON_SCROLLBAR_DELBTN;
    	}
    	
    	Res = mImgResManager.GetImage(res_id);
    		
    	canvas.drawBitmap(Res, 738, 88, null);
    }
    
    //터치 멤버 함수
    // 1)터치 눌림----------------------------------------------------------
    private void __touchPress(int x, int y)
    {   mFocusBtn = BPCommonBtn.COMMANDBAR_BTN_NONE;
    	        		
		// Normal touch handling runs only with no tutorial step. Any other step allows just the one
		// list tap below.
		if( mTutorialManager.GetStep() == BPTutorialManager.TUTORIAL_STEP_NONE )
		{   //버튼 처리
        	// y > 400 is the command bar and y < 50 the list title bar. The band between is the
        	// list (x 260–740) or the scrollbar column (x > 740), and presses elsewhere in that
        	// band do nothing.
        	if( y > 400 )
        	{   //commandbar
            	// The focused command bar button is remembered so that __touchRelease sends the
            	// release to __touchReleaseOnCommonBtn.
            	mFocusBtn = mCommonBtn.TouchPress(x, y);
        		
            	invalidate();
        	}
        	else
        	{   if( y < 50 )
        		{   //리스트 타이틀 바
            		mFocusBtn = mCommonBtn.GetFocusListTitleBtn(x);
        			
            		invalidate();
        		}
        		else
        		{   //리스트 처리
        		    // The offset between the finger and the list top is stored so a later scroll
        		    // keeps the same point of the list under the finger; the row under the finger
        		    // becomes focused, or -1 if there is none.
        		    if( (x>260) && (x<740) )
        		    {   iListDragGapY = y - iListStartY;
        			
            		    iListFocusItem = __getListFocusIndex(y);
        			
        	            invalidate();
        		    }
        		    //스크롤바 처리: no drag while the screen slides in or out
        		    else if( (x > 740) && (mState != PLAYLISTVIEW_STATE_ACTIVATE) && (mState != PLAYLISTVIEW_STATE_DEACTIVATE) )
        		    {   if( (y>90) && (y<165) )
        		    	{   if ( mState == PLAYLISTVIEW_STATE_ADDLIST )
        		    	    {   mFocusBtn = BPCommonBtn.COMMANDBAR_BTN_ADD;
        		    	    }
        		    	    else if( mState == PLAYLISTVIEW_STATE_DELETELIST )
        		    	    {   mFocusBtn = BPCommonBtn.COMMANDBAR_BTN_DEL;
        		    	    }
        		    	    else
        		    	    {   if( mScrollbar.TouchPress(x, y) == true )
        		    	        {   //배경 캡쳐	
                		            // A scrollbar press captures everything except the list and
                		            // scrollbar into mAniBG, so drag frames redraw only those two.
                		            // Focus is dropped so no row stays highlighted, and iFrame
                		            // 9999 keeps the frame loop running until release.
                		            __drawBG(mCapture);
	                        	
		                        	//commandbar 그리기
		                        	mCommonBtn.DrawCommandBar(mCapture);
		                        	mCommonBtn.DrawPlayListViewTitleBar(mCapture);
		                        	mCommonBtn.DrawPlayInfoBar(mCapture, 0, 50, true);
		                        	__drawAlbumImg(mCapture);
	                        	
		                        	mAniBG = Bitmap.createBitmap(mScreen);
	                        	
		                        	iListFocusItem = -1;
		                        	
                			        iFrame = 9999;
                			        
		            	            // The list state is saved so release can return to it and
		            	            // __drawScrollbarDrag knows which scrollbar button to redraw.
		            	            mPrevState = mState;
                			        mState = PLAYLISTVIEW_STATE_SCROLLBAR_DRAG;
        		    	        }
        		    	    }
        		    	    
        		    	    // In the add and delete lists, y 90–165 of the scrollbar column is the
        		    	    // ADD or DEL button, so a press there focuses that button instead of
        		    	    // the scrollbar; in other states the press goes to the scrollbar like
        		    	    // the rest of the column.
        		    	    invalidate();
        		    	}
        		        else
        		        {   if( mScrollbar.TouchPress(x, y) == true )
        		            {   //배경 캡쳐		
                		        // Same capture and drag start as above, for presses in the
                		        // scrollbar column outside y 90–165.
                		        __drawBG(mCapture);
	                        	
		                        //commandbar 그리기
		                        mCommonBtn.DrawCommandBar(mCapture);
		                        mCommonBtn.DrawPlayListViewTitleBar(mCapture);
		                        mCommonBtn.DrawPlayInfoBar(mCapture, 0, 50, true);
		                        __drawAlbumImg(mCapture);
	                        	
		                        mAniBG = Bitmap.createBitmap(mScreen);
	                        	
		                        iListFocusItem = -1;
		                        	
                			    iFrame = 9999;
                			        
		            	        mPrevState = mState;
                			    mState = PLAYLISTVIEW_STATE_SCROLLBAR_DRAG;
        		    	    
        		    	    	invalidate();
        		    	    }
        		        }
        		    }
        		}
        	}
		}
		else
		{   int Step;
			
			//튜토리얼용 (리스트뷰 담당 한개만 클릭 가능)
			Step = mTutorialManager.GetStep();
			
			// In SELECT_MUSIC only row 0, the tutorial track, can take focus; a press on any other
			// row is dropped, so the release plays nothing. Command bar and scrollbar presses are
			// ignored in every tutorial step.
			switch( Step )
			{   case BPTutorialManager.TUTORIAL_STEP_SELECT_MUSIC:
			    	if( (x>260) && (x<740) )
        		    {   iListDragGapY = y - iListStartY;
        			
            		    iListFocusItem = __getListFocusIndex(y);
        			
        	            if( iListFocusItem == 0 )
        	            {   invalidate();
        	            }
        	            else
        	            {   iListFocusItem = -1;
        	            }
        		    }
			        break;
			    
			    default:
			    	break;
			}
		}
    }
    
    // 2)터치 이동------------------------------------------------------------
    private void __touchMove(int x, int y)
    {   //버튼이 눌린 상태라면 버튼 이벤트 처리
		// Among the command bar buttons only the volume button reacts to moves; when it consumes
		// the move, the list is left alone. Any other focused button falls through to the state
		// switch.
		if( (mFocusBtn == BPCommonBtn.COMMANDBAR_BTN_VOL) && (mCommonBtn.TouchMove(x, y) == true) ) 
		{   invalidate();
		}
		else
		{   switch(mState)
			{   case PLAYLISTVIEW_STATE_ADDLIST:
				case PLAYLISTVIEW_STATE_IDLE:
				case PLAYLISTVIEW_STATE_DELETELIST:
				    // A move that starts on a row turns the list into a scroll. The static parts
				    // are captured into mAniBG, focus is dropped so the release will not play or
				    // toggle the row, and iFrame 9999 keeps frames coming. A move that did not
				    // start on a row does nothing.
				    if( iListFocusItem >= 0 )
				    {   //배경 캡쳐	
        		        __drawBG(mCapture);
	                        	
		                //commandbar 그리기
		                mCommonBtn.DrawCommandBar(mCapture);
		                mCommonBtn.DrawPlayListViewTitleBar(mCapture);
		                mCommonBtn.DrawPlayInfoBar(mCapture, 0, 50, true);
		                __drawAlbumImg(mCapture);
	                        	
		           	    mAniBG = Bitmap.createBitmap(mScreen);
				        iListFocusItem = -1;
				    
				    	iFrame = 9999;
				    
				    	// Each list state has its own scroll state so that release returns to the
				    	// right list.
				    	if( mState == PLAYLISTVIEW_STATE_ADDLIST )
				    	{   mState = PLAYLISTVIEW_STATE_ADDLIST_SCROLL;
				    	}
				    	else if( mState == PLAYLISTVIEW_STATE_IDLE )
				    	{   mState = PLAYLISTVIEW_STATE_IDLE_SCROLL;
				    	}
				    	else
				    	{   mState = PLAYLISTVIEW_STATE_DELETELIST_SCROLL;
				    	}
					
					    invalidate();
				    }
				    break;
				    
				case PLAYLISTVIEW_STATE_ACTIVATE:
				case PLAYLISTVIEW_STATE_DEACTIVATE:
				    break;
				    
				case PLAYLISTVIEW_STATE_IDLE_SCROLL:
				case PLAYLISTVIEW_STATE_ADDLIST_SCROLL:
				case PLAYLISTVIEW_STATE_DELETELIST_SCROLL:
				    // The list top follows the finger minus the offset stored on press. Example: a
				    // press at y 200 with the top at 87 stores 113, and moving to y 150 puts the
				    // top at 37. No invalidate is needed because the running frame loop redraws.
				    iListStartY = y - iListDragGapY;
				    break;
				    
				case PLAYLISTVIEW_STATE_SCROLLBAR_DRAG:
				    // The scrollbar tracks the drag itself; __drawScrollbarDrag reads the list top
				    // from it on each frame.
				    mScrollbar.TouchMove(x, y);
				    break;
			}
		}
    }
    
    // 3)터치 떼기 -----------------------------------------------------------
    private void __touchRelease(int x, int y)
    {   if( mFocusBtn != BPCommonBtn.COMMANDBAR_BTN_NONE )
    	{   __touchReleaseOnCommonBtn(x, y);
    	
    	    return;
    	}
    	
		// Without a focused button, the release either acts on the focused row (IDLE plays it, the
		// add and delete lists toggle its check) or ends a scroll or drag and returns to the
		// matching still state.
		switch( mState )
		{   case PLAYLISTVIEW_STATE_IDLE: 
		    	// A filler row stands for no track and plays nothing.
		    	if( (iListFocusItem > -1) && (mList.get(iListFocusItem).GetType() != BPListItem.LIST_ITEMTYPE_EMPTY) )
                {   if( mTutorialManager.GetStep() == BPTutorialManager.TUTORIAL_STEP_SELECT_MUSIC )
		        	{   BPListItem Item = mList.get(0);
		        		
		        		//로드
		        	    BPPlayListItem ListItem = new BPPlayListItem(Item.GetID(), 
		        							                     Item.GetDuration(), 
		        							                     Item.GetName(), 
		        							                     Item.GetPath(), 
		        							                     Item.GetAlbum(), 
		        							                     Item.GetArtist());
		        	    		
		            	// The tutorial row is rebuilt from the displayed item because the stored
		            	// playlist is not used in step SELECT_MUSIC.
		            	BeatPlayerFREE.BEAT.GetMusicManager().LoadFile(ListItem, 0);
		        		
		        		// Advancing the step here means the next onActivate builds the stored
		        		// playlist instead of the tutorial row.
		        		mTutorialManager.SetStep(BPTutorialManager.TUTORIAL_STEP_PLAY_MUSIC);
		        	}
		        	else
            	    {   //로드
	                	// The row index equals the playlist index because __createPlayList adds
	                	// rows in playlist order and puts filler rows only after them.
	                	BeatPlayerFREE.BEAT.GetMusicManager().LoadFile(mPlayListManager.GetData(iListFocusItem), 
	                							                           iListFocusItem);
            	    }
                	
                	//플레이
                	BeatPlayerFREE.BEAT.GetMusicManager().Play();
                	
                	//상태 플래그 새팅
	            	mCommonBtn.AddBPState(BPCommonBtn.BP_STATE_PLAY);
    	        	// Starting a track also ends beat playback: the BEATPLAY flag is removed and
    	        	// the beat data manager is stopped.
    	        	mCommonBtn.DeleteBPState(BPCommonBtn.BP_STATE_BEATPLAY);
    	        	BeatPlayerFREE.BEAT.GetBeatDataManager().Stop();
		        	
		        	// The slide-out is captured from the current rows; when it ends,
		        	// __afterAnimation sends mNextView, the player view, to the screen manager.
		        	__readyAnimation();
                	
                	mState = PLAYLISTVIEW_STATE_DEACTIVATE;
                	
                	mNextView = BeatPlayerFREE.BEATPLAYER_VIEW_PLAYER;
	            	
	            	//상태 플래그 clear
	            	mCommonBtn.DeleteBPState(BPCommonBtn.BP_STATE_PLAYLIST_ACTIVATE);
	            	mCommonBtn.DeleteBPState(BPCommonBtn.BP_STATE_PLUS);
	            	mCommonBtn.DeleteBPState(BPCommonBtn.BP_STATE_MINUS);
		        
		            iListFocusItem = -1;
		        
		            invalidate();
                }
		        break;
		    
		    case PLAYLISTVIEW_STATE_IDLE_SCROLL:
		    	// Ends a list scroll: the captured background is released, the counter is reset
		    	// and the state returns to IDLE. The next frame's __drawIdle then springs the list
		    	// back if it was dragged past either end.
		    	mAniBG.recycle();
		    	iFrame = 0;
		    	mState = PLAYLISTVIEW_STATE_IDLE;
		    	break;
		    	
            case PLAYLISTVIEW_STATE_ACTIVATE:
            case PLAYLISTVIEW_STATE_DEACTIVATE:
                break;
                
            case PLAYLISTVIEW_STATE_ADDLIST:
            case PLAYLISTVIEW_STATE_DELETELIST:
        	    // In the add and delete lists, a release on a row toggles that row's check.
        	    __touchReleaseOnCheckBox();
        	    
        		break;
        		
        	case PLAYLISTVIEW_STATE_ADDLIST_SCROLL:
        		mAniBG.recycle();
		    	iFrame = 0;
		    	mState = PLAYLISTVIEW_STATE_ADDLIST;
		    	break;
		    	
            case PLAYLISTVIEW_STATE_DELETELIST_SCROLL:
            	mAniBG.recycle();
		    	iFrame = 0;
		    	mState = PLAYLISTVIEW_STATE_DELETELIST;
		    	break;
		    	
			case PLAYLISTVIEW_STATE_SCROLLBAR_DRAG:
			    // Ends a scrollbar drag: the scrollbar finishes its move, and the state saved on
			    // press is restored before mPrevState is set back to -1.
			    iFrame = 0;
				
			    mAniBG.recycle();
			
				mScrollbar.TouchRelease(x, y);
				
				mState = mPrevState;
				mPrevState =  -1;
				
				invalidate();
				break;
		}
    }	
    
    // 3-1)체크박스일때 ---------------------------------------------------------
    private void __touchReleaseOnCheckBox()
    {   if( iListFocusItem >= 0 )
        {   BPListItem Item = mList.get(iListFocusItem);
        		
            // Toggles the check on the focused row; the check flags in mList are what the ADD and
            // DEL buttons pass to the DB loading manager.
            if( Item.GetCheck() == true )
            {   Item.UnsetCheck();
            }
            else
            {   Item.SetCheck();
            }
        
            iListFocusItem = -1;
        		
            invalidate();
        }
    }
    
    // 3-2)공용 버튼일때 --------------------------------------------------------
    private void __touchReleaseOnCommonBtn(int x, int y)
    {   int all;
        BPListItem Item;
        
        // The command bar receives the release before this view reacts to the focused button.
        mCommonBtn.TouchRelease(x, y);
        
        switch( mFocusBtn )
        {   case BPCommonBtn.COMMANDBAR_BTN_PLAYLIST:
	            //상태 플래그 clear
    	        mCommonBtn.DeleteBPState(BPCommonBtn.BP_STATE_PLAYLIST_ACTIVATE);
    	        
        		//상태 플래그 DELETE
        		mCommonBtn.DeleteBPState(BPCommonBtn.BP_STATE_PLUS);
    	        mCommonBtn.DeleteBPState(BPCommonBtn.BP_STATE_MINUS);
        		
	            // Leaving for the player: the slide-out is captured now, and the target view is
	            // sent only when the animation ends.
	            __readyAnimation();
        			
	           	mState = PLAYLISTVIEW_STATE_DEACTIVATE;
        			
	            mNextView = BeatPlayerFREE.BEATPLAYER_VIEW_PLAYER;
    	        
        		break;
        		
        	case BPCommonBtn.COMMANDBAR_BTN_BEATLIST:
        		//상태 플래그 clear
    	        mCommonBtn.DeleteBPState(BPCommonBtn.BP_STATE_PLAYLIST_ACTIVATE);
    	        // The beat list flag is set before the slide-out starts, and the beat list view
    	        // becomes the target.
    	        mCommonBtn.AddBPState(BPCommonBtn.BP_STATE_BEATLIST_ACTIVATE);
    	        
        		__readyAnimation();
        			
	           	mState = PLAYLISTVIEW_STATE_DEACTIVATE;
        			
	            mNextView = BeatPlayerFREE.BEATPLAYER_VIEW_BEATLIST;
        		break;
        		
        	// BP_STATE_PLUS marks the add list as shown. This button toggles it and clears the
        	// delete flag BP_STATE_MINUS, so at most one of the two stays set.
        	case BPCommonBtn.COMMANDBAR_BTN_PLUS:    
        		//플레이 리스트 혹은 뮤직리스트 초기화 시도
        		if( (mCommonBtn.GetBPState() & BPCommonBtn.BP_STATE_PLUS) > 0 )
	        	{   //상태 플래그 삭제
    		        mCommonBtn.DeleteBPState(BPCommonBtn.BP_STATE_PLUS);
    			
			        //재생 리스트로 돌아간다
			        __createPlayList();
        			
			        mState = PLAYLISTVIEW_STATE_IDLE;
    	        }
    	        else
    	        {   //상태 플래그 set
    		        mCommonBtn.DeleteBPState(BPCommonBtn.BP_STATE_MINUS);
    			    mCommonBtn.AddBPState(BPCommonBtn.BP_STATE_PLUS);
    			    
	                //파일 리스트를 읽어서 리스트 객체를 생성
    	            __createMusicList();
        		
    	    	    // In add mode mList holds music rows, so its indices no longer match the
    	    	    // playlist; the IDLE release path that indexes the playlist is not reached in
    	    	    // this state.
    	    	    mState = PLAYLISTVIEW_STATE_ADDLIST;
    	        }
        		break;
        		
        	case BPCommonBtn.COMMANDBAR_BTN_MINUS:
        		// Same toggle for the delete list: BP_STATE_MINUS is set, and BP_STATE_PLUS is
        		// cleared.
        		if( (mCommonBtn.GetBPState() & BPCommonBtn.BP_STATE_MINUS) > 0 )
        		{   //상태 플래그 삭제
    		        mCommonBtn.DeleteBPState(BPCommonBtn.BP_STATE_MINUS);
    			    
			        //재생 리스트로 돌아간다
			        __createPlayList();
        			
			        mState = PLAYLISTVIEW_STATE_IDLE;
        		}
        		else
        		{   //상태 플래그 set
    		        mCommonBtn.DeleteBPState(BPCommonBtn.BP_STATE_PLUS);
    			    mCommonBtn.AddBPState(BPCommonBtn.BP_STATE_MINUS);
    			    
	                //삭제 리스트를 읽어서 리스트 객체를 생성
    	            __createDeleteList();
        		
    	    	    mState = PLAYLISTVIEW_STATE_DELETELIST;
    	        }
        		break;
        		
        	case BPCommonBtn.COMMANDBAR_BTN_ALL:
    	    	//전체 선택
    	    	all = mList.size();
    		
    	    	//추가/삭제 리스트 상태일 때만
    	    	if( ((mCommonBtn.GetBPState() & BPCommonBtn.BP_STATE_MINUS) > 0 ) ||
        			((mCommonBtn.GetBPState() & BPCommonBtn.BP_STATE_PLUS) > 0  )	    )
    	    	{   for( int i=0; i<all; i++)
    	    	    {   Item = mList.get(i);
    		        
    	    	    	// Every row is checked but the filler rows, which SetCheck skips.
    	    	    	Item.SetCheck();
    	    	    }
    	    	}
    	    	break;
    	    
    	    // ADD and DEL pass all of mList, with its check flags, to the DB loading manager.
    	    case BPCommonBtn.COMMANDBAR_BTN_ADD:
    	    	//추가 리스트 DB 로딩
    	    	BeatPlayerFREE.BEAT.GetDBLoadingManager().StartDBLoading(BPDBLoadingManager.MODE_PLAYLIST_ADD, mList);
    	    	break;
    	    	
    	    case BPCommonBtn.COMMANDBAR_BTN_DEL:
    	    	//삭제 리스트 DB 로딩
    	    	BeatPlayerFREE.BEAT.GetDBLoadingManager().StartDBLoading(BPDBLoadingManager.MODE_PLAYLIST_DEL, mList);
    	    	break;
    	}
    	
    	// The focus is cleared after every button, so the next release goes to the list logic
    	// unless a new button is pressed.
    	mFocusBtn = BPCommonBtn.COMMANDBAR_BTN_NONE;
    	
		invalidate();
    }
    
    //리스트 상에서 포커스 잡힌 위치를 반환
    private int __getListFocusIndex(int y)
    {   int i, item;
        
    	// Maps a y coordinate to a row, where row i spans iListStartY + i*78 to iListStartY +
    	// (i+1)*78. Rows ending above y 0 are skipped, and the search stops at the first row
    	// starting below 400. Example: with the top at 87 and y 200, row 0 ends at 165 and row 1
    	// at 243, so 1 is returned. A y at or above the list top, or past the last row, gives -1;
    	// filler rows can be returned.
    	item = mList.size();
    	
    	if( y > iListStartY )
    	{   for(i=0; i<item;  i++) 
    	    {   if( iListStartY + (i+1)*78 >= 0 )
    		    {   // A row that starts below y 400 is off the list.
    		        if( (iListStartY + i*78) > 400 )
    		    	{   break;
        		    }
        		    if( y < iListStartY + (i+1)*78)
        		    {   return(i);
        		    }
    		    }
    	    }
    	}
    	
    	return( -1 );
    }
    
    //애님메이션 레디
    private void __readyAnimation()
    {   //배경 그리기
		// The order matters: mAniBG is taken from mScreen when only the background, command bar
		// and title bar are drawn, so it excludes the album art and the list. Those are drawn
		// next, and the band from y 80 to 480 becomes mAniView, the part that slides. The play
		// info bar is in neither, because the slide draws it at the moving edge.
		__drawBG(mCapture);
        
        //commandbar 그리기
        mCommonBtn.DrawCommandBar(mCapture);
        mCommonBtn.DrawPlayListViewTitleBar(mCapture);
        
        mAniBG = Bitmap.createBitmap(mScreen);
        
    	//커버 그리기
        __drawAlbumImg(mCapture);
        
        //list view 그리기
        __drawPlayList(mCapture);
	    
	    //스크롤바 그리기
        __drawScrollBar(mCapture);
	    
	    //애니메이션용 캡쳐
	    mAniView = Bitmap.createBitmap(mScreen, 0, 80, 800, 400);
	    
	    // Seven is the last index of both slide tables.
	    iFrame = 7;
    }
    
    // afterAnimation 처리
    private void __afterAnimation( long delay )
    {   switch( mState )
    	{   case PLAYLISTVIEW_STATE_IDLE_SCROLL:
            case PLAYLISTVIEW_STATE_ADDLIST_SCROLL:
            	// When a scroll state is drawn with iFrame at 0, the count is refilled to 9999 so
            	// the loop does not stop in the middle of a gesture.
            	iFrame = 9999;
            	
			    mAnimator.postDelayed(__expire, delay);
    			break;
    			
    		case PLAYLISTVIEW_STATE_ACTIVATE:
            	// Slide-in finished: the view becomes IDLE, and one more frame is scheduled so the
            	// full idle screen replaces the last animation frame.
            	mState = PLAYLISTVIEW_STATE_IDLE;
            	
            	mAnimator.postDelayed(__expire, delay);
            	break;
            	
            case PLAYLISTVIEW_STATE_DEACTIVATE:
            	// Slide-out finished: the view resets to IDLE for its next activation and tells
            	// the screen manager which view to show; no further frame is scheduled.
            	mState = PLAYLISTVIEW_STATE_IDLE;
            	
            	mScreenManager.sendEmptyMessage(mNextView);
            	break;
            	
    		default:
    			// In any other state the loop stops, unless the volume control is being drawn; in
    			// that case it keeps redrawing every 10 ms.
    			if( BeatPlayerFREE.BEAT.IsVolCtlDraw() == true )
    			{   mAnimator.postDelayed(__expire, 10);
    			}
    			break;
    	}
    }
    
    //그리기 함수들
    //IDLE
    private void __drawIdle(Canvas canvas)
    {   if( iListStartY > (87 + 5) )
    	{   iListStartY -= ((iListStartY - 87)/2);
    	
    	    // Spring-back: a list top above 92 moves halfway back toward 87 each frame, and iFrame
    	    // 1 asks onDraw for another frame. Example: 187 -> 137 -> 112 -> 100 -> 94 -> 91, then
    	    // it snaps to 87.
    	    iFrame = 1;
    	}
    	else if( iListStartY >= 87 )
    	{   iListStartY =  87;
    	}
    	else if( iListStartY < (400 - (mList.size()*78) - 5) )
    	{   iListStartY += ( (400 - (mList.size()*78) - iListStartY )/2 );
    		
    		// The lower bound is 400 - rows*78, where the last row's bottom sits at y 400, and a
    		// list above it is pulled down by halves. Example with 10 rows (bound -380): -500 ->
    		// -440 -> -410 -> -395 -> -388, then it snaps to -380.
    		iFrame = 1;
    	}
    	else if( iListStartY < (400 - (mList.size()*78)))
    	{   //mList.size가 0이면 리스트 시작이 400에 위치한다
    	    iListStartY = 400 - (mList.size()*78);
    	}
    	
        //배경 그리기
        __drawBG(canvas);
        
        //커버 그리기
        __drawAlbumImg(canvas);
        
        //list view 그리기
        __drawPlayList(canvas);
	    
	    //스크롤바 그리기
        __drawScrollBar(canvas);
       	
       	//오버레이 처리
        mCommonBtn.DrawPlayInfoBar(canvas, 0, 50, true);
        // The overlays are drawn last so they sit on top of the list and scrollbar.
        mCommonBtn.DrawCommandBar(canvas);
        mCommonBtn.DrawPlayListViewTitleBar(canvas);
    }
    
    //IdleScroll
    private void __drawIdleScroll(Canvas canvas)
    {   //배경 그리기
        // Scroll frames paint the captured background instead of redrawing it, then draw only the
        // list and scrollbar on top; the list's clip keeps rows inside the panel.
        canvas.drawBitmap(mAniBG, 0, 0, null);
        
        //list view 그리기
        __drawPlayList(canvas);
	    
	    //스크롤바 그리기
        __drawScrollBar(canvas);
    }
    
    //Add List
    private void __drawAddList(Canvas canvas)
    {   if( iListStartY > (87 + 5) )
    	{   iListStartY -= ((iListStartY - 87)/2);
    	
    	    // Same spring-back as __drawIdle; the add list differs only in drawing the music rows
    	    // and the ADD button.
    	    iFrame = 1;
    	}
    	else if( iListStartY >= 87 )
    	{   iListStartY =  87;
    	}
    	else if( iListStartY < (400 - (mList.size()*78) - 5) )
    	{   iListStartY += ( (400 - (mList.size()*78) - iListStartY )/2 );
    		
    		iFrame = 1;
    	}
    	else if( iListStartY < (400 - (mList.size()*78)))
    	{   //mList.size가 0이면 리스트 시작이 400에 위치한다
    	    iListStartY = 400 - (mList.size()*78);
    	}
    	
        //배경 그리기
        __drawBG(canvas);
        
        //커버 그리기
        __drawAlbumImg(canvas);
        
        //list view 그리기
        __drawMusicList(canvas);
	    
	    //스크롤바 그리기
        __drawScrollBar(canvas);
        
        //스크롤 바 버튼 그리기
        __drawScrollBarBtnADDList(canvas);
       	
       	//오버레이 처리
        mCommonBtn.DrawPlayInfoBar(canvas, 0, 50, true);
        mCommonBtn.DrawCommandBar(canvas);
        mCommonBtn.DrawPlayListViewTitleBar(canvas);
    }
    
    //Add List Scroll
    private void __drawAddListScroll(Canvas canvas)
    {
    	//배경 그리기
        canvas.drawBitmap(mAniBG, 0, 0, null);
        
        //list view 그리기
        __drawMusicList(canvas);
	    
	    //스크롤바 그리기
        __drawScrollBar(canvas);
        
		//스크롤 바 버튼 그리기
        __drawScrollBarBtnADDList(canvas);
    }
    
    //Delete List
    private void __drawDeleteList(Canvas canvas)
    {   if( iListStartY > (87 + 5) )
    	{   iListStartY -= ((iListStartY - 87)/2);
    	
    	    // Same spring-back again. The delete rows are drawn with __drawPlayList, so they use
    	    // the playlist layout, and the DEL button is drawn over the scrollbar column.
    	    iFrame = 1;
    	}
    	else if( iListStartY >= 87 )
    	{   iListStartY =  87;
    	}
    	else if( iListStartY < (400 - (mList.size()*78) - 5) )
    	{   iListStartY += ( (400 - (mList.size()*78) - iListStartY )/2 );
    		
    		iFrame = 1;
    	}
    	else if( iListStartY < (400 - (mList.size()*78)))
    	{   //mList.size가 0이면 리스트 시작이 400에 위치한다
    	    iListStartY = 400 - (mList.size()*78);
    	}
    	
        //배경 그리기
        __drawBG(canvas);
        
        //커버 그리기
        __drawAlbumImg(canvas);
        
        //list view 그리기
        __drawPlayList(canvas);
	    
	    //스크롤바 그리기
        __drawScrollBar(canvas);
        
        //스크롤 바 버튼 그리기
        __drawScrollBarBtnDeleteList(canvas);
       	
       	//오버레이 처리
        mCommonBtn.DrawPlayInfoBar(canvas, 0, 50, true);
        mCommonBtn.DrawCommandBar(canvas);
        mCommonBtn.DrawPlayListViewTitleBar(canvas);
    }
    
    //Delete List Scroll
    private void __drawDeleteListScroll(Canvas canvas)
    {   
    	//배경 그리기
        canvas.drawBitmap(mAniBG, 0, 0, null);
        
        //list view 그리기
        __drawPlayList(canvas);
	    
	    //스크롤바 그리기
        __drawScrollBar(canvas);
        
        //스크롤 바 버튼 그리기
        __drawScrollBarBtnDeleteList(canvas);
    }
    
    //스크롤바 드래그 일때
    private void __drawScrollbarDrag(Canvas canvas)
    {   //배경 그리기
        // Drag frames paint the static capture, then the scrollbar, and then the scrollbar button
        // matching the state saved on press.
        canvas.drawBitmap(mAniBG, 0, 0, null);
        
	    //스크롤바 그리기
        __drawScrollBar(canvas);
        
        if( mPrevState == PLAYLISTVIEW_STATE_ADDLIST )
        {	__drawScrollBarBtnADDList(canvas);
        }
        else if( mPrevState == PLAYLISTVIEW_STATE_DELETELIST )
        {   //스크롤 바 버튼 그리기
        	__drawScrollBarBtnDeleteList(canvas);
        }
        
        // The list top is taken from the scrollbar on every drag frame, so the rows drawn below
        // follow the scrollbar on the same frame.
        iListStartY = mScrollbar.GetListStartY();
        
        //list view 그리기
        __drawPlayList(canvas);
    }
    
    //Activate
    private void __drawActivate(Canvas canvas)
    {   //배경 그리기
        // The slide-in paints the static capture, then the sliding band clipped below the moving
        // edge.
        canvas.drawBitmap(mAniBG, 0, 0, null);
    	
    	//활성화 애니메이션
    	__drawActivateAni(canvas);
    }
    
    //Deactivate
    private void __drawDeActivate(Canvas canvas)
    {   //배경 그리기
        canvas.drawBitmap(mAniBG, 0, 0, null);
    	
    	//비활성화 애니메이션
    	__drawDeActivateAni(canvas);
    }
    
    //비활성화 애니메이션 그리기
    private void __drawDeActivateAni(Canvas canvas)
    {   int y;
    	// Slide-out table indexed by iFrame, which counts down from 7. The edge moves from y 119
    	// (69 + 50) at frame 7 to y 345 (295 + 50) at frame 0, so the band disappears from the top
    	// down.
    	int aniYStep[] = {295, 290, 277, 254, 221, 180, 129, 69};
    	
    	y = aniYStep[iFrame] + 50;
    	
        // A REPLACE clip keeps only the area below the edge. mAniView is drawn at y 80, the row it
        // was taken from, so its content stays still while the edge moves; the info bar is drawn
        // at the edge.
        canvas.clipRect(new Rect(0, y, 800, 480), Region.Op.REPLACE);
        
    	canvas.drawBitmap(mAniView, 0, 80, null);
    	
    	//오버레이 처리
        mCommonBtn.DrawPlayInfoBar(canvas, 0, y, true);
        
        canvas.clipRect(new Rect(0, 0, 800, 480), Region.Op.REPLACE);
    }
    
    //활성화 애니메이션 그리기
    private void __drawActivateAni(Canvas canvas)
    {   int y;
    	// Slide-in table: frame 7 puts the edge at y 346 (296 + 50), and it rises to y 50 at frame
    	// 0, passing y 45 (-5 + 50) at frame 1 for a small overshoot above the resting position.
    	int aniYStep[] = {0, -5, 3, 28, 70, 129, 204, 296};
    	
    	y = aniYStep[iFrame] + 50;
    	
        canvas.clipRect(new Rect(0, y, 800, 480), Region.Op.REPLACE);
        
    	canvas.drawBitmap(mAniView, 0, 80, null);
    	
    	//오버레이 처리
        mCommonBtn.DrawPlayInfoBar(canvas, 0, y, true);
        
        canvas.clipRect(new Rect(0, 0, 800, 480), Region.Op.REPLACE);
    }        
        
    //애니메이션 타이머//////////////////////////////////////////////////
	private Runnable __expire = new Runnable()
    {   public void run() 
        {   if( iFrame > 0 )
	        {   iFrame--;
	        }
	        
            // One tick of the frame loop: the remaining frame count is lowered, never below 0, and
            // a redraw is requested; onDraw then decides whether to post the next tick.
            invalidate();
        }
    };
}
