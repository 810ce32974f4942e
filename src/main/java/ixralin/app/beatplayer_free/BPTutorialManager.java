/*
 * Runs a guided tutorial as a step machine. mStep holds one TUTORIAL_STEP constant; SetStep stores
 * it and then shows the matching popup or starts polling. onClick reads mStep to learn which
 * popup's button was pressed and picks the next step. The __expire runnable drives three timed
 * steps: it reposts itself every 10 ms on mAnimator until the music time passes a limit, then
 * stops playback, clears BPCommonBtn state bits and moves on. DrawTutorial paints a highlight
 * circle and a cycling arrow for the steps where the user must tap something in the app's own
 * views.
 */
package ixralin.app.beatplayer_free;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.Log;

/**
 * Every popup button in this class passes this object as its listener, so every click arrives in
 * onClick.
 */
public class BPTutorialManager implements DialogInterface.OnClickListener {
	public static final int TUTORIAL_STEP_NONE = 0;								// 튜토리얼 비활성
	public static final int TUTORIAL_STEP_START_READY = 1;				// 언어 선택 팝업 표시
	public static final int TUTORIAL_STEP_START_POPUP = 2;				// 튜토리얼 실행 여부 선택 팝업 표시
	public static final int TUTORIAL_STEP_WELCOME_POPUP = 3;			// 튜터리얼 시작 메시지 팝업 표시
	public static final int TUTORIAL_STEP_GOTO_PLAYLIST_POPUP = 4;			// 플레이 리스트 화면으로 가기 메시지 팝업 표시
	public static final int TUTORIAL_STEP_GOTO_PLAYLIST = 5;	// 플레이 리스트 화면으로 가기
	public static final int TUTORIAL_STEP_SELECT_MUSIC = 6;	// Funny Song 선택하기
	public static final int TUTORIAL_STEP_PLAY_MUSIC = 7;			// 선택된 Funny Song 재생
	public static final int TUTORIAL_STEP_GOTO_FUNNY_POPUP = 8;		// Funny 화면으로 이동하기 메시지 팝업 표시
	public static final int TUTORIAL_STEP_GOTO_FUNNY = 9;			// Funny 화면으로 이동
	public static final int TUTORIAL_STEP_PLAY_FUNNY_1TIME = 10;
	public static final int TUTORIAL_STEP_PLAY_FUNNY_2TIME = 11;
	public static final int TUTORIAL_STEP_PLAY_FUNNY_3TIME = 12;	
	public static final int TUTORIAL_STEP_PLAY_FUNNY2_POPUP = 13;		// 음원변경 메시지 팝업 표시
	public static final int TUTORIAL_STEP_PLAY_FUNNY2 = 14;			// 음원변경
	public static final int TUTORIAL_STEP_REC_POPUP = 15;				// REC 가 꺼져 있음 메시지 팝업
	public static final int TUTORIAL_STEP_READY_REC = 16;				// 녹음을 위한 준비		
	public static final int TUTORIAL_STEP_RECORDING = 17;				// 녹음 수행
	public static final int TUTORIAL_STEP_RECORDING_NOTHIING_POPUP = 18;	// 녹음 데이터 없음 팝업 표시
	public static final int TUTORIAL_STEP_RECORDING_SUCCESS_POPUP = 19;	// 녹음 성공 팝업 표시
	public static final int TUTORIAL_STEP_BACK_PLAYERVIEW = 20;			// 플레이어 화면으로 돌아가기
	public static final int TUTORIAL_STEP_BEAT_PLAY_POPUP = 21;			// Beat Play 화면과 메시지 팝업 표시
	public static final int TUTORIAL_STEP_BEAT_PLAY = 22;				// Beat play 수행
	public static final int TUTORIAL_STEP_BEATPLAY = 23;
	public static final int TUTORIAL_STEP_END_TUTORIAL_POPUP = 24;
	public static final int TUTORIAL_STEP_END_TUTORIAL = 25;
	/**
	 * One past the highest step value, 25.
	 */
	public static final int TUTORIAL_STEP_MAX = 26;
	
	/**
	 * onClick needs this to still name the popup on screen when a button is pressed, because it
	 * decides from mStep alone.
	 */
	private int mStep = TUTORIAL_STEP_NONE;
	/**
	 * Arrow animation frame, 0..3. It advances once for each DrawTutorial call that draws an arrow
	 * and is never reset, so a new step starts on whatever frame the last one left.
	 */
	private int mTutorialArrowF = 0;
	/**
	 * Built at TUTORIAL_STEP_START_READY and rebuilt only for the end popup. Every other popup
	 * reuses it and keeps the title and buttons set by earlier popups unless it overwrites them.
	 */
	private AlertDialog.Builder mMsgPopup;
	private BPMusicManager mMusicManager;
	private BPCommonBtn mCommonBtn;
	/**
	 * Handler() binds to the looper of the constructing thread, so __expire runs on that thread.
	 */
	private Handler mAnimator;
	/**
	 * false means English and true means Korean. The first popup's answer sets it, and every later
	 * popup reads it.
	 */
	private boolean isKorLng;
	
	/**
	 * BeatPlayerFREE.BEAT must already be set up, because the music manager and the button object
	 * are read from it here.
	 */
	public BPTutorialManager() {
		mMusicManager = BeatPlayerFREE.BEAT.GetMusicManager();
		mCommonBtn = BeatPlayerFREE.BEAT.GetCommonBtn();	
		mAnimator = new Handler();
	}
	
	
	/**
	 * A step with no case below only updates mStep. A popup step shows its dialog and returns at
	 * once, and the two timed steps post __expire after 10 ms.
	 */
	public void SetStep(int step) {
		mStep = step;
		Log.i("SpeedHwang", "__________ mStep = " + mStep);
		switch (mStep) {
			case TUTORIAL_STEP_START_READY:
				// A fresh builder here drops the title and buttons left from any earlier run of
				// the tutorial.
				mMsgPopup = new AlertDialog.Builder(BeatPlayerFREE.BEAT);
				__showLanguageSelectPopup();
				break;
			case TUTORIAL_STEP_START_POPUP:
				__showStartPopup();
				break;
			case TUTORIAL_STEP_WELCOME_POPUP:
				__showWelcomePopup();
				break;
			case TUTORIAL_STEP_GOTO_PLAYLIST_POPUP:
				__showGotoPlaylistPopup();
				break;
			case TUTORIAL_STEP_GOTO_FUNNY_POPUP:
				__showGotoFunnyPopup();
				break;
			case TUTORIAL_STEP_PLAY_FUNNY2_POPUP:
				__showPlayFunny2Popup();
				break;
			case TUTORIAL_STEP_REC_POPUP:
				__showRecPopup();
				break;
			case TUTORIAL_STEP_RECORDING_NOTHIING_POPUP:
				__showRecNothingPopup();
				break;
			case TUTORIAL_STEP_RECORDING_SUCCESS_POPUP:
				__showRecSuccessPopup();
				break;
			case TUTORIAL_STEP_BEAT_PLAY_POPUP:
				__showBeatPlayPopup();
				break;
			case TUTORIAL_STEP_END_TUTORIAL_POPUP:
				__showEndTutorialPopup();
				break;
			case TUTORIAL_STEP_END_TUTORIAL:
				// The end step shows no popup; it only redraws the current view.
				BeatPlayerFREE.BEAT.RedrawCurrentView();
				break;
				
			case TUTORIAL_STEP_RECORDING:
				// Starts polling the recording time. TUTORIAL_STEP_PLAY_FUNNY2 has no case here;
				// onClick posts its polling instead.
				mAnimator.postDelayed(__expire, 10);
				break;
			case TUTORIAL_STEP_BEATPLAY:
				mAnimator.postDelayed(__expire, 10);
				break;
		}
	}
	// 재생 시간을 확인해서 다음 단계로 진행
	private Runnable __expire = new Runnable() {
		// Each pass switches on mStep. If the step has moved to one with no case, the runnable
		// returns without reposting, and that ends the polling.
		public void run() {
			switch (mStep) {
				case TUTORIAL_STEP_PLAY_FUNNY2:
					// The limit is 16000 in whatever unit GetCurrentTime returns. Once it is
					// passed, the REC popup follows.
					if (mMusicManager.GetCurrentTime() > 16000) {
						// Music stop and clearing BP_STATE_PLAY go together, undoing the Play plus
						// AddBPState(BP_STATE_PLAY) done in onClick.
						mMusicManager.Stop();
						mCommonBtn.DeleteBPState(BPCommonBtn.BP_STATE_PLAY);
						SetStep(TUTORIAL_STEP_REC_POPUP);
					}
					else {
						// Polls again in 10 ms. Reposting, instead of looping, leaves the handler
						// thread free between checks.
						mAnimator.postDelayed(this, 10);
					}
					break;					
				case TUTORIAL_STEP_RECORDING:
					// After 10000 the path depends on GetRecDataCnt. Zero taps lead to the retry
					// popup; one or more taps are saved and lead to the success popup.
					if (mMusicManager.GetCurrentTime() > 10000) {
						BPBeatDataManager _beatDataMng = BeatPlayerFREE.BEAT.GetBeatDataManager();
						if (_beatDataMng.GetRecDataCnt() == 0) {
							// Only PLAY is cleared on this path and REC stays set, so a retry from
							// the nothing popup records again without setting it anew.
							mMusicManager.Stop();
							mCommonBtn.DeleteBPState(BPCommonBtn.BP_STATE_PLAY);
							SetStep(TUTORIAL_STEP_RECORDING_NOTHIING_POPUP);
						}
						else {
							// Clears BP_STATE_REC, the bit BPSndManager checks,
							// before saving, so no tap is added during the save.
							mCommonBtn.DeleteBPState(BPCommonBtn.BP_STATE_REC);

							_beatDataMng.TutorialSave();
							
							mMusicManager.Stop();
							mCommonBtn.DeleteBPState(BPCommonBtn.BP_STATE_PLAY);
							SetStep(TUTORIAL_STEP_RECORDING_SUCCESS_POPUP);
						}
					}
					else {
						mAnimator.postDelayed(this, 10);
					}
					break;
					
				case TUTORIAL_STEP_BEATPLAY:
					// Beat playback ends after 11000. The music and the BPBeatDataManager playback
					// are both stopped before the end popup.
					if (mMusicManager.GetCurrentTime() > 11000) {
						mMusicManager.Stop();
						BeatPlayerFREE.BEAT.GetBeatDataManager().Stop();
						mCommonBtn.DeleteBPState(BPCommonBtn.BP_STATE_PLAY);
						// BP_STATE_BEATPLAY is cleared together with stopping the beat data playback.
						mCommonBtn.DeleteBPState(BPCommonBtn.BP_STATE_BEATPLAY);

						SetStep(TUTORIAL_STEP_END_TUTORIAL_POPUP);
					}
					else {
						mAnimator.postDelayed(this, 10);
					}
					break;
				}
			}
	    };

	public int GetStep() {
		return mStep;
	}
		
	// 튜토리얼 화면 그리기
	public boolean DrawTutorial(Canvas canvas, boolean isLogoOnly) {
		// The return value asks the caller to redraw again. Only steps marked below return true;
		// GOTO_PLAYLIST and GOTO_FUNNY advance the arrow frame but return false.
		boolean _isRedraw = false;
		
		BPImgResManager _imgResMng = BeatPlayerFREE.BEAT.GetImgResManager(); 
		
		// 배경 그리기
		Bitmap _img = _imgResMng.GetImage(BPImgResManager.BP_RESIMG_TUTORIAL_BG);
		canvas.drawBitmap(_img, 0, 0, null);
		
		// 배경만 그리면 종료
		if (isLogoOnly == true) {
			// Background only: the arrow frame is not touched and no redraw is requested.
			return false;
		}

		
		// Each array has four entries, one for each value of mTutorialArrowF, and every entry in
		// an array names the same image.
		int[] TutorialArrowI = {
				BPImgResManager.BP_RESIMG_TUTORIAL_ARROW03, BPImgResManager.BP_RESIMG_TUTORIAL_ARROW03,
				BPImgResManager.BP_RESIMG_TUTORIAL_ARROW03, BPImgResManager.BP_RESIMG_TUTORIAL_ARROW03
		};
		int[] TutorialArrowV = {
				BPImgResManager.BP_RESIMG_TUTORIAL_ARROW03_V, BPImgResManager.BP_RESIMG_TUTORIAL_ARROW03_V,
				BPImgResManager.BP_RESIMG_TUTORIAL_ARROW03_V, BPImgResManager.BP_RESIMG_TUTORIAL_ARROW03_V
		};
		int[] TutorialArrowH = {
				BPImgResManager.BP_RESIMG_TUTORIAL_ARROW03_DH, BPImgResManager.BP_RESIMG_TUTORIAL_ARROW03_DH,
				BPImgResManager.BP_RESIMG_TUTORIAL_ARROW03_DH, BPImgResManager.BP_RESIMG_TUTORIAL_ARROW03_DH
		};
		
		// Positions are fixed pixel offsets on the canvas. A step not listed gets only the
		// background and returns false.
		switch (mStep) {
			case TUTORIAL_STEP_GOTO_PLAYLIST:	// 플레이 리스트 화면으로 가기
				_img = _imgResMng.GetImage(BPImgResManager.BP_RESIMG_TUTORIAL_CIRCLE_TITLE);
				canvas.drawBitmap(_img, 604, 1, null);
				
				_img = _imgResMng.GetImage(TutorialArrowV[mTutorialArrowF]);
				canvas.drawBitmap(_img, 515, 52, null);
				mTutorialArrowF++;
				// The modulo keeps the frame inside the four-entry arrays; for example, frame 3
				// becomes 4 and then 0.
				mTutorialArrowF = mTutorialArrowF % 4; 
				break;
			case TUTORIAL_STEP_SELECT_MUSIC:	// Funny Song 선택 하기
				_img = _imgResMng.GetImage(BPImgResManager.BP_RESIMG_TUTORIAL_CIRCLE_LIST);
				canvas.drawBitmap(_img, 257, 83, null);
				
				_img = _imgResMng.GetImage(TutorialArrowV[mTutorialArrowF]);
				canvas.drawBitmap(_img, 240, 149, null);
				mTutorialArrowF++;
				mTutorialArrowF = mTutorialArrowF % 4;
				_isRedraw = true;
				break;
			case TUTORIAL_STEP_GOTO_FUNNY:	// Funny 화면으로 이동 하기
				_img = _imgResMng.GetImage(BPImgResManager.BP_RESIMG_TUTORIAL_CIRCLE_TITLE);
				canvas.drawBitmap(_img, 502, 1, null);
				
				_img = _imgResMng.GetImage(TutorialArrowV[mTutorialArrowF]);
				canvas.drawBitmap(_img, 443, 26, null);
				mTutorialArrowF++;
				mTutorialArrowF = mTutorialArrowF % 4;
				break;
				
			// The three FUNNY steps circle three different spots in turn: (486,100), (18,100),
			// then (173,248).
			case TUTORIAL_STEP_PLAY_FUNNY_1TIME:
				_img = _imgResMng.GetImage(BPImgResManager.BP_RESIMG_TUTORIAL_CIRCLE_FUNNY);
				canvas.drawBitmap(_img, 486, 100, null);
				
				_img = _imgResMng.GetImage(TutorialArrowI[mTutorialArrowF]);
				canvas.drawBitmap(_img, 586, 197, null);
				mTutorialArrowF++;
				mTutorialArrowF = mTutorialArrowF % 4;
				_isRedraw = true;
				break;
			case TUTORIAL_STEP_PLAY_FUNNY_2TIME:
				_img = _imgResMng.GetImage(BPImgResManager.BP_RESIMG_TUTORIAL_CIRCLE_FUNNY);
				canvas.drawBitmap(_img, 18, 100, null);
				
				_img = _imgResMng.GetImage(TutorialArrowI[mTutorialArrowF]);
				canvas.drawBitmap(_img, 145, 185, null);
				mTutorialArrowF++;
				mTutorialArrowF = mTutorialArrowF % 4;
				_isRedraw = true;
				break;
			case TUTORIAL_STEP_PLAY_FUNNY_3TIME:
				_img = _imgResMng.GetImage(BPImgResManager.BP_RESIMG_TUTORIAL_CIRCLE_FUNNY);
				canvas.drawBitmap(_img, 173, 248, null);
				
				_img = _imgResMng.GetImage(TutorialArrowI[mTutorialArrowF]);
				canvas.drawBitmap(_img, 274, 340, null);
				mTutorialArrowF++;
				mTutorialArrowF = mTutorialArrowF % 4;
				_isRedraw = true;
				break;
				
			case TUTORIAL_STEP_BACK_PLAYERVIEW:	// 플레이어 화면으로 돌아가기
				_img = _imgResMng.GetImage(BPImgResManager.BP_RESIMG_TUTORIAL_CIRCLE_TITLE);
				canvas.drawBitmap(_img, 502, 1, null);
				
				_img = _imgResMng.GetImage(TutorialArrowV[mTutorialArrowF]);
				canvas.drawBitmap(_img, 440, 34, null);
				mTutorialArrowF++;
				mTutorialArrowF = mTutorialArrowF % 4;		
				_isRedraw = true;

				break;
			case TUTORIAL_STEP_READY_REC:	// 녹음하기(1)	
				_img = _imgResMng.GetImage(BPImgResManager.BP_RESIMG_TUTORIAL_CIRCLE_BEAT);
				canvas.drawBitmap(_img, 240, 397, null);
				
				_img = _imgResMng.GetImage(TutorialArrowH[mTutorialArrowF]);
				canvas.drawBitmap(_img, 164, 301, null);
				mTutorialArrowF++;
				mTutorialArrowF = mTutorialArrowF % 4;		
				_isRedraw = true;

				break;
			case TUTORIAL_STEP_BEAT_PLAY:	// 녹음하기(2)
				_img = _imgResMng.GetImage(BPImgResManager.BP_RESIMG_TUTORIAL_CIRCLE_BEAT);
				canvas.drawBitmap(_img, 80, 397, null);
				
				_img = _imgResMng.GetImage(TutorialArrowH[mTutorialArrowF]);
				canvas.drawBitmap(_img, 0, 301, null);
				mTutorialArrowF++;
				mTutorialArrowF = mTutorialArrowF % 4;		
				_isRedraw = true;

				break;
				
			}
		
		return _isRedraw;
	}
	
	
	/**
	 * Positive is English and negative is Korean. onClick maps which == -1 to English.
	 */
	private void __showLanguageSelectPopup() {
		mMsgPopup.setTitle(R.string.TutorialTitle);
		mMsgPopup.setMessage(R.string.ChooseLanguage);
		mMsgPopup.setPositiveButton(R.string.English, this);
		mMsgPopup.setNegativeButton(R.string.Korean, this);		
		mMsgPopup.show();				
	}
	/**
	 * Both languages set the same Yes/No buttons; only the message differs.
	 */
	private void __showStartPopup() {
		mMsgPopup.setTitle(R.string.TutorialTitle);
		if (isKorLng) {
			mMsgPopup.setMessage(R.string.KorTutorialLaunch);
			mMsgPopup.setPositiveButton(R.string.Yes, this);
			mMsgPopup.setNegativeButton(R.string.No, this);		
			}
		else {
			mMsgPopup.setMessage(R.string.TutorialLaunch);
			mMsgPopup.setPositiveButton(R.string.Yes, this);
			mMsgPopup.setNegativeButton(R.string.No, this);		
			}		
		mMsgPopup.show();				
	}
	/**
	 * Positive is labelled Exit and negative Next, and onClick treats -1 as Exit. These two
	 * buttons stay on the builder for the popups that follow.
	 */
	private void __showWelcomePopup() {
		if (isKorLng) {
			mMsgPopup.setMessage(R.string.KorTutoroalWelcome);
			mMsgPopup.setPositiveButton(R.string.KorExit, this);
			mMsgPopup.setNegativeButton(R.string.KorNext, this);
		}
		else {
			mMsgPopup.setMessage(R.string.TutoroalWelcome);
			mMsgPopup.setPositiveButton(R.string.Exit, this);
			mMsgPopup.setNegativeButton(R.string.Next, this);
		}
		mMsgPopup.show();			
	}
	/**
	 * Sets only the message. The Exit/Next buttons from the welcome popup are still on the shared
	 * builder, which is why onClick reads -1 as Exit here as well.
	 */
	private void __showGotoPlaylistPopup() {
		if (isKorLng) {
			mMsgPopup.setMessage(R.string.KorGotoPlayList);
		}
		else {
			mMsgPopup.setMessage(R.string.GotoPlayList);
		}
		mMsgPopup.show();			
	}
	private void __showGotoFunnyPopup() {
		if (isKorLng) {
			mMsgPopup.setMessage(R.string.KorGotoFunny);
		}
		else {
			mMsgPopup.setMessage(R.string.GotoFunny);
		}
		mMsgPopup.show();		
	}
	private void __showPlayFunny2Popup() {
		if (isKorLng) {
			mMsgPopup.setMessage(R.string.KorPlayFunny2);
		}
		else {
			mMsgPopup.setMessage(R.string.PlayFunny2);
		}
		mMsgPopup.show();		
	}
	private void __showRecPopup() {
		if (isKorLng) {
			mMsgPopup.setMessage(R.string.KorRECPopup);
		}
		else {
			mMsgPopup.setMessage(R.string.RECPopup);
		}
		mMsgPopup.show();						
	}
	private void __showRecNothingPopup() {
		if (isKorLng) {
			mMsgPopup.setMessage(R.string.KorRECNothing);
		}
		else {
			mMsgPopup.setMessage(R.string.RECNothing);
		}
		mMsgPopup.show();							
	}
	private void __showRecSuccessPopup() {
		if (isKorLng) {
			mMsgPopup.setMessage(R.string.KorRECSuccess);
		}
		else {
			mMsgPopup.setMessage(R.string.RECSuccess);
		}
		mMsgPopup.show();							
	}
	private void __showBeatPlayPopup() {
		if (isKorLng) {
			mMsgPopup.setMessage(R.string.KorTutorialBeatPlay);
		}
		else {
			mMsgPopup.setMessage(R.string.TutorialBeatPlay);
		}
		mMsgPopup.show();			
	}
	private void __showEndTutorialPopup() {
		// A new builder replaces the shared one, so the end popup carries only a positive Exit
		// button and no leftover Next.
		mMsgPopup = null;
		mMsgPopup = new AlertDialog.Builder(BeatPlayerFREE.BEAT);
		if (isKorLng) {
			mMsgPopup.setMessage(R.string.KorEndTutorialPopup);
			mMsgPopup.setPositiveButton(R.string.KorExit, this);
		}
		else {
			mMsgPopup.setMessage(R.string.EndTutorialPopup);
			mMsgPopup.setPositiveButton(R.string.Exit, this);
		}
		mMsgPopup.show();			
	}

	
	
	/**
	 * which is the DialogInterface button constant, and -1 is BUTTON_POSITIVE. Each case treats
	 * the positive button as English, Yes or Exit, and any other value as the alternative.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (mStep) {	// 어떤 팝업 인지 체크해서 처리			
			case TUTORIAL_STEP_START_READY:
				if (which == -1) {
					isKorLng = false;	// English							
				}
				else {
					isKorLng = true;	// Korean 
				}
				SetStep(TUTORIAL_STEP_START_POPUP);
				break;			
			case TUTORIAL_STEP_START_POPUP:
				if (which == -1) {	// YES
					BeatPlayerFREE.BEAT.StartTutorial();
					SetStep(TUTORIAL_STEP_WELCOME_POPUP);
				}
				else {	// No
					// Declining leaves the tutorial off; StartTutorial is never called.
					SetStep(TUTORIAL_STEP_NONE);
				}
				break;
				
 			case TUTORIAL_STEP_WELCOME_POPUP:
 				if (which == -1) {	// Exit
					BeatPlayerFREE.BEAT.StopTutorial();
					SetStep(TUTORIAL_STEP_END_TUTORIAL);
				}
 				else {	// next
 					SetStep(TUTORIAL_STEP_GOTO_PLAYLIST_POPUP);
 				}
				break;
				
 			case TUTORIAL_STEP_GOTO_PLAYLIST_POPUP:
				if (which == -1) { // Exit
					BeatPlayerFREE.BEAT.StopTutorial();
					SetStep(TUTORIAL_STEP_END_TUTORIAL);
				}
				else	{	// next
					SetStep(TUTORIAL_STEP_GOTO_PLAYLIST);
				}
				break;
				
 			case TUTORIAL_STEP_GOTO_FUNNY_POPUP:
				if (which == -1) {
					// Music may be playing by this step, so Exit stops it and clears PLAY before
					// StopTutorial.
					mMusicManager.Stop();
					mCommonBtn.DeleteBPState(BPCommonBtn.BP_STATE_PLAY);
					BeatPlayerFREE.BEAT.StopTutorial();
					SetStep(TUTORIAL_STEP_END_TUTORIAL);
				}
				else	{
					SetStep(TUTORIAL_STEP_GOTO_FUNNY);
				}
				break;
				
 			case TUTORIAL_STEP_PLAY_FUNNY2_POPUP:
				if (which == -1) {
					mMusicManager.Stop();
					mCommonBtn.DeleteBPState(BPCommonBtn.BP_STATE_PLAY);
					BeatPlayerFREE.BEAT.StopTutorial();
					SetStep(TUTORIAL_STEP_END_TUTORIAL);
				}
				else	{
					// Starting the music, setting the PLAY bit, changing the step and making the
					// first __expire post all happen here, because SetStep has no case for
					// TUTORIAL_STEP_PLAY_FUNNY2.
					mMusicManager.Play();	// 음악재생 시작
					mCommonBtn.AddBPState(BPCommonBtn.BP_STATE_PLAY);
					SetStep(TUTORIAL_STEP_PLAY_FUNNY2);
					BeatPlayerFREE.BEAT.RedrawCurrentView();					
					mAnimator.postDelayed(__expire, 10);
				}
				break;
				
 			case TUTORIAL_STEP_REC_POPUP:
				if (which == -1) {
					// Exiting clears REC, so later taps in BPSndManager are no longer recorded.
					mCommonBtn.DeleteBPState(BPCommonBtn.BP_STATE_REC);
					BeatPlayerFREE.BEAT.StopTutorial();
					SetStep(TUTORIAL_STEP_END_TUTORIAL);
				}
				else	{
					SetStep(TUTORIAL_STEP_READY_REC);
					BeatPlayerFREE.BEAT.RedrawCurrentView();					
				}
				break;
				
 			case TUTORIAL_STEP_RECORDING_NOTHIING_POPUP:
				if (which == -1) {
					// Only this exit path calls TutorialSkip; the success path saved through
					// TutorialSave instead.
					BeatPlayerFREE.BEAT.GetBeatDataManager().TutorialSkip();
					BeatPlayerFREE.BEAT.StopTutorial();
					SetStep(TUTORIAL_STEP_END_TUTORIAL);
				}
				else	{
					// 녹음을 다시 하기 위한 수행
					mMusicManager.Play();
					// Retry: REC is still set, so restarting the music and moving to
					// TUTORIAL_STEP_RECORDING restarts the 10000 poll through SetStep.
					mCommonBtn.AddBPState(BPCommonBtn.BP_STATE_PLAY);

					SetStep(TUTORIAL_STEP_RECORDING);
					BeatPlayerFREE.BEAT.RedrawCurrentView();					
				}
				break;
				
 			case TUTORIAL_STEP_RECORDING_SUCCESS_POPUP:
				if (which == -1) {
					BeatPlayerFREE.BEAT.StopTutorial();
					SetStep(TUTORIAL_STEP_END_TUTORIAL);
				}
				else	{
					SetStep(TUTORIAL_STEP_BACK_PLAYERVIEW);
					BeatPlayerFREE.BEAT.RedrawCurrentView();					
				}
				break;
				
 			case TUTORIAL_STEP_BEAT_PLAY_POPUP:
				if (which == -1) {
					BeatPlayerFREE.BEAT.StopTutorial();
					SetStep(TUTORIAL_STEP_END_TUTORIAL);
				}
				else	{
					SetStep(TUTORIAL_STEP_BEAT_PLAY);
					BeatPlayerFREE.BEAT.RedrawCurrentView();					
				}
				break;
				
 			case TUTORIAL_STEP_END_TUTORIAL_POPUP:
				// The rebuilt builder has only a positive button, so any other which value leaves
				// mStep unchanged.
				if (which == -1) {
					BeatPlayerFREE.BEAT.StopTutorial();
					SetStep(TUTORIAL_STEP_END_TUTORIAL);
				}
				break;
		}
	}	
}
