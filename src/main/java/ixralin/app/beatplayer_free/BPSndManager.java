/*
 * Loads every instrument sample into one SoundPool when the object is built, and keeps the pool
 * IDs in arrays indexed the same way as the resource tables. Each Play method then plays one
 * sample by its key index. If the state from BPCommonBtn has the REC bit set, it also hands the
 * instrument type and that same index to BPBeatDataManager.RecData. The constructor takes the data
 * manager and the button object from BPMusicService.PLAYER and the context from
 * BeatPlayerFREE.BEAT, so all three must exist before this object is built.
 */
package ixralin.app.beatplayer_free;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

public class BPSndManager {
	private SoundPool mSound;	// 사운드 플레이어
	/**
	 * Pool IDs laid out parallel to mPianoBlackResID; a slot whose resource is 0 keeps -1 rather
	 * than a pool ID.
	 */
	private Integer[] mPianoBlackID;		// 블랙건반 사운드풀ID 리스트
	private Integer[] mPianoWhiteID;		// 화이트건반 사운드풀ID 리스트
	private Integer[] mDrumID;			// 드럼 사운드풀ID 리스트
	private Integer[] mHarmonicaID;		// 하모니카 사운드풀ID 리스트
	private Integer[] mFunnyID;				// Funny 사운드풀ID 리스트
	
	// 0 은 해당 위치에 블랙건반 없음
	private int[] mPianoBlackResID = {
			R.raw.piano_b01, R.raw.piano_b02, 0, R.raw.piano_b04, R.raw.piano_b05, R.raw.piano_b06, 0, R.raw.piano_b08, R.raw.piano_b09, 0, 
			R.raw.piano_b11, R.raw.piano_b12, R.raw.piano_b13, 0, R.raw.piano_b15, R.raw.piano_b16, 0, R.raw.piano_b18, R.raw.piano_b19, R.raw.piano_b20, 
			0, R.raw.piano_b22, R.raw.piano_b23, 0, R.raw.piano_b25, R.raw.piano_b26, R.raw.piano_b27, 0, R.raw.piano_b29, R.raw.piano_b30, 
			0, R.raw.piano_b32, R.raw.piano_b33, R.raw.piano_b34, 0
	};
	/**
	 * The constructor loads this table in the same loop as the black table, so it must hold at
	 * least 35 entries too.
	 */
	private int[] mPianoWhiteResID = {
			R.raw.piano_w01, R.raw.piano_w02, R.raw.piano_w03, R.raw.piano_w04, R.raw.piano_w05, R.raw.piano_w06, R.raw.piano_w07, R.raw.piano_w08, R.raw.piano_w09, R.raw.piano_w10, R.raw.piano_w11, 
			R.raw.piano_w12, R.raw.piano_w13, R.raw.piano_w14, R.raw.piano_w15, R.raw.piano_w16, R.raw.piano_w17, R.raw.piano_w18, R.raw.piano_w19, R.raw.piano_w20, 
			R.raw.piano_w21, R.raw.piano_w22, R.raw.piano_w23, R.raw.piano_w24, R.raw.piano_w25, R.raw.piano_w26, R.raw.piano_w27, R.raw.piano_w28, 
			R.raw.piano_w29, R.raw.piano_w30, R.raw.piano_w31, R.raw.piano_w32, R.raw.piano_w33, R.raw.piano_w34, R.raw.piano_w35
	};
	/**
	 * Length must match the loop bound 8 and the size of mDrumID.
	 */
	private int[] mDrumResID = {
			R.raw.drum01, R.raw.drum02, R.raw.drum03, R.raw.drum04, R.raw.drum05, R.raw.drum06, R.raw.drum07, R.raw.drum08
	};
	/**
	 * Length must match the loop bound 16 and the size of mHarmonicaID.
	 */
	private int[] mHarmonicaResID = {
			R.raw.harmonica01, R.raw.harmonica02, R.raw.harmonica03, R.raw.harmonica04, R.raw.harmonica05, R.raw.harmonica06, R.raw.harmonica07, R.raw.harmonica08, 
			R.raw.harmonica09, R.raw.harmonica10, R.raw.harmonica11, R.raw.harmonica12, R.raw.harmonica13, R.raw.harmonica14, R.raw.harmonica15, R.raw.harmonica16
	};
	/**
	 * Length must match the loop bound 10 and the size of mFunnyID.
	 */
	private int[] mFunnyResID = {
			R.raw.funny01, R.raw.funny02, R.raw.funny03, R.raw.funny04, R.raw.funny05, R.raw.funny06, R.raw.funny07, R.raw.funny08, R.raw.funny09, R.raw.funny10
	};
	
	private BPBeatDataManager mBeatDataManager;
	private BPCommonBtn mCommonBtn;
	
	
	/**
	 * SoundPool loads each sample asynchronously, so a tap made right after construction may reach
	 * a sample that is not yet ready.
	 */
	BPSndManager() {
		Context context = BeatPlayerFREE.BEAT.GetAppContext();
		mBeatDataManager = BPMusicService.PLAYER.GetBeatDataManager();		
		mCommonBtn = BPMusicService.PLAYER.GetCommonBtn(); 		
		
		// Each size here matches a loop bound below and the length of a resource table; changing
		// one means changing all three together.
		mPianoBlackID = new Integer[35];
		mPianoWhiteID = new Integer[35];
		mDrumID = new Integer[8];
		mHarmonicaID = new Integer[16];
		mFunnyID = new Integer[10];
		
		// At most 5 streams play at once; when a 6th starts, SoundPool stops a lower-priority or
		// older stream.
		mSound = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		
		// 사운드 풀 등록하기
		for (int i = 0; i < 35; i++) {
			mPianoBlackID[i] = -1;
			// A zero resource marks a gap with no black key, so it is skipped. For example, index
			// 2 stays -1 while index 3 gets a pool ID.
			if (mPianoBlackResID[i] > 0) mPianoBlackID[i] = mSound.load(context, mPianoBlackResID[i], 1);
			
			mPianoWhiteID[i] = -1;
			mPianoWhiteID[i] = mSound.load(context, mPianoWhiteResID[i], 1);
		}
		for (int i = 0; i < 8; i++) {
			mDrumID[i] = -1;
			mDrumID[i] = mSound.load(context, mDrumResID[i], 1);
		}
		for (int i = 0; i < 16; i++) {
			mHarmonicaID[i] = -1;
			mHarmonicaID[i] = mSound.load(context, mHarmonicaResID[i], 1);
		}
		for (int i = 0; i < 10; i++) {
			mFunnyID[i] = -1;
			mFunnyID[i] = mSound.load(context, mFunnyResID[i], 1);
		}
	}
	
	// 사운드 재생과 Record버튼이 체크되었으면 데이터 기록하기
	public void PlayPianoBlack(int blackkeyID) {
		// blackkeyID must be 0..34. Taps are recorded only while BP_STATE_REC is set.
		__playSound(mPianoBlackID[blackkeyID]);
		if ((mCommonBtn.GetBPState() & BPCommonBtn.BP_STATE_REC) > 0L) mBeatDataManager.RecData(BPBeatDataManager.BEAT_SNDTYPE_PIANO_BLACK, blackkeyID);
	}
	public void PlayPianoWhite(int whitekeyID) {
		// All 35 white slots are loaded, so any index from 0 to 34 plays a sample.
		__playSound(mPianoWhiteID[whitekeyID]);
		if ((mCommonBtn.GetBPState() & BPCommonBtn.BP_STATE_REC) > 0L) mBeatDataManager.RecData(BPBeatDataManager.BEAT_SNDTYPE_PIANO_WHITE, whitekeyID);
	}
	public void PlayDrum(int drumID) {
		// drumID must be 0..7; the value passed to RecData is the index, not the pool ID.
		__playSound(mDrumID[drumID]);
		if ((mCommonBtn.GetBPState() & BPCommonBtn.BP_STATE_REC) > 0L) mBeatDataManager.RecData(BPBeatDataManager.BEAT_SNDTYPE_DRUM, drumID);
	}
	public void PlayHarmonica(int harmonicaID) {
		// harmonicaID must be 0..15.
		__playSound(mHarmonicaID[harmonicaID]);
		if ((mCommonBtn.GetBPState() & BPCommonBtn.BP_STATE_REC) > 0L) mBeatDataManager.RecData(BPBeatDataManager.BEAT_SNDTYPE_HARMONICA, harmonicaID);
	}
	public void PlayFunny(int funnyID) {
		// funnyID must be 0..9.
		__playSound(mFunnyID[funnyID]);
		if ((mCommonBtn.GetBPState() & BPCommonBtn.BP_STATE_REC) > 0L) mBeatDataManager.RecData(BPBeatDataManager.BEAT_SNDTYPE_FUNNY, funnyID);
	}
	
	
	// 사운드 재생하기
	private synchronized void __playSound(int soundID) {
		// Plays at full volume on both channels, priority 0, no loop (0) and normal rate (1.0).
		// The method is synchronized, so calls from several threads reach the pool one at a time.
		mSound.play(soundID, 1.0f, 1.0f, 0, 0, 1.0f);
	}
	
}
