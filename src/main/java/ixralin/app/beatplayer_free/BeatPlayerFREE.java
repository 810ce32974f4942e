/*
 * Runs a full-screen, landscape screen that shows exactly one of eight views at a time inside a
 * LinearLayout container. onCreate starts the music service if its static PLAYER is null, builds
 * the mScreenManager handler and shows the loading view; a message whose what is a view ID makes
 * the handler swap the displayed view. LoadBeatPlayer then builds the managers and views,
 * borrowing several managers from the service, and restores the saved repeat and random modes.
 * onDestroy saves recording data and those modes, drops references, and stops the service only
 * when the activity is really finishing. The volume keys change the volume by a tenth of the
 * maximum and keep a volume overlay active until 3 seconds after the last press.
 */
package ixralin.app.beatplayer_free;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.admob.android.ads.AdView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class BeatPlayerFREE extends Activity {
    /**
     * View IDs that also index currentViewArray in mScreenManager, so their order must match that
     * array's order; mCurrentViewID always holds the one whose view was last requested.
     */
    public static final int BEATPLAYER_VIEW_LOADING = 0;
    public static final int BEATPLAYER_VIEW_PLAYER = 1;
    public static final int BEATPLAYER_VIEW_PLAYLIST = 2;
    public static final int BEATPLAYER_VIEW_BEATLIST = 3;
    public static final int BEATPLAYER_VIEW_PIANO = 4;
    public static final int BEATPLAYER_VIEW_DRUM = 5;
    public static final int BEATPLAYER_VIEW_HARMONICA = 6;
    public static final int BEATPLAYER_VIEW_FUNNY = 7;
    
    /**
     * Dialog id that onCreateDialog answers with the dialog from mDBLoadingManager; any other id
     * goes to the default handling.
     */
    public static final int DBLOADINGDIALOG = 9999;
    
    /**
     * The live activity, set in onCreate and cleared in onDestroy, so it is null after
     * destruction; the service Intent and the out-of-memory popups use it as their Context.
     */
    public static BeatPlayerFREE BEAT = null;    

    public Runnable __expire;

    /**
     * True from the first volume key press until volThread finds more than 3000 ms since prevTime,
     * the time of the most recent press.
     */
    private boolean mVolControl;
    private long prevTime;

    private LinearLayout mContainer;
    /**
     * Runs volThread every 10 ms on the UI thread while the volume overlay is active.
     */
    private Handler mAnimator;   
    private Handler mScreenManager;
    
    private BPLoading loading;
    private BPPlayerView mPlayerView;
    private BPPlayListView mPlayListView;
    private BPBeatListView mBeatListView;
    private BPPianoView mPianoView;
    private BPDrumView mDrumView;
    private BPHarmonicaView mHarmonicaView;
    private BPFunnyView mFunnyView;
    private int mCurrentViewID;
    
    private BPImgResManager mImgResManager;    
    private BPTutorialManager mTutorialManager;
    private BPMusicManager mMusicManager;    
    private BPMusicListManager mMusicListManager;
    private BPPlayListManager mPlayListManager;
    private BPBeatDataManager mBeatDataManager;
    private BPDBLoadingManager mDBLoadingManager;
    private BPSndManager mSndManager;
    private BPCommonBtn mCommonBtn;
    
    private AlertDialog.Builder mMsgPopup;  
    
    public static final long FPS           = 24;      
    private boolean isTutorial;
    /**
     * Becomes true only after __loading has built every view; it gates the volume keys, showing
     * the player view and the call to __release.
     */
    private boolean isLoadingComplete;
/** Called when the activity is first created. */
  @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so these come first in
        // onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE); 
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        super.onCreate(savedInstanceState);    
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        
        isTutorial = false;        
        // BEAT is set before the service Intent below, which uses it as its Context.
        BEAT = this;
        //service running
        Context mContext = getApplicationContext();
        // Made here rather than in __loading, so the playlist manager exists while the loading
        // screen is up; __release clears it.
        mPlayListManager = new BPPlayListManager(mContext);

        // The service is started only when its static PLAYER is null; __loading later reads
        // managers from PLAYER, so the service must be up before LoadBeatPlayer runs.
        if(BPMusicService.PLAYER == null) {                                        
            Intent intent = new Intent(BEAT, BPMusicService.class);                
            mContext.startService(intent);
        }                
        isLoadingComplete = false;
        setContentView(R.layout.main);
        
        mCurrentViewID = BEATPLAYER_VIEW_LOADING;
        mContainer = (LinearLayout) findViewById(R.id.Container);
        mAnimator = new Handler();

        mScreenManager = new Handler() {
            @Override
            public void handleMessage(Message msg) {                 
                final int nextView = msg.what;    
                // The array is rebuilt for each message so that it sees the views __loading
                // creates after onCreate; entry i is the view for view ID i, and entries are null
                // before loading finishes.
                final View currentViewArray[] = {
                        loading, 
                        mPlayerView,
                        mPlayListView,
                        mBeatListView,
                        mPianoView,
                        mDrumView,
                        mHarmonicaView,
                        mFunnyView
                };
                
                mContainer.removeView(currentViewArray[mCurrentViewID]);

                // The new ID is stored before the switch, so RedrawCurrentView targets the
                // requested screen even if activation fails.
                mCurrentViewID = nextView;
                
                try {
                    switch(nextView) {
                        // Switching to loading only removes the current view; the loading view is
                        // not added back.
                        case BEATPLAYER_VIEW_LOADING: break;
                        case BEATPLAYER_VIEW_PLAYER:                        
                            // Before loading completes the player view is not added, so the
                            // container stays empty while mCurrentViewID says player.
                            if(isLoadingComplete) {
                                // In each case the view is activated before it is attached to the
                                // container.
                                mPlayerView.onActivate();
                                mContainer.addView(mPlayerView);
                            }                                                 
                            break;                                                        
                        case BEATPLAYER_VIEW_PLAYLIST:                      
                            mPlayListView.onActivate();
                            mContainer.addView(mPlayListView);
                            break;
                        case BEATPLAYER_VIEW_BEATLIST:                                                
                            mBeatListView.onActivate();
                            mContainer.addView(mBeatListView);
                            break;
                        case BEATPLAYER_VIEW_PIANO:
                            mPianoView.onActivate();
                            mContainer.addView(mPianoView);
                            break;
                        case BEATPLAYER_VIEW_DRUM:
                            mDrumView.onActivate();
                            mContainer.addView(mDrumView);
                            break;
                        case BEATPLAYER_VIEW_HARMONICA:
                            mHarmonicaView.onActivate();
                            mContainer.addView(mHarmonicaView);
                            break;
                        case BEATPLAYER_VIEW_FUNNY:
                            mFunnyView.onActivate();
                            mContainer.addView(mFunnyView);
                            break;
                        default: break;
                    }
                } catch(OutOfMemoryError e) {
                    mMsgPopup = new AlertDialog.Builder(BEAT);
                    mMsgPopup.setTitle(R.string.OutOfMemory);
                    mMsgPopup.setMessage(R.string.OutOfMemoryPopupText);
                    mMsgPopup.setNegativeButton(R.string.Exit, loading);
                    mMsgPopup.show();
                }
            }
        };

        // The loading view receives the handler so it can ask for the next screen; it is the first
        // view in the container.
        loading = new BPLoading(mContext, mScreenManager);              
        mContainer.addView(loading);
    }
  
  @Override
  protected void onDestroy() {  
    // isFinishing separates a user exit from the system destroying the activity; the service is
    // stopped below only in the first case.
    Log.i("BPLog", "onDestroy finish? " + isFinishing());
    if (isTutorial) StopTutorial();
    
    // mCommonBtn stays null when __loading never ran, so nothing is saved then.
    if(mCommonBtn != null) {    
        // When BP_STATE_REC is set in the shared state, it is cleared and the recording data is saved
        // before the activity goes.
        if((mCommonBtn.GetBPState() & BPCommonBtn.BP_STATE_REC) > 0) {
            mCommonBtn.DeleteBPState(BPCommonBtn.BP_STATE_REC);
            mBeatDataManager.RecSave();            
        }
            
        SharedPreferences pref = getSharedPreferences("BeatPlayer", MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        // Repeat is stored as 1 or 2, and bit 1 wins if both are set. Random is stored as 4. Off
        // is stored as 0. __loading reads these same values back.
        if((mCommonBtn.GetBPState() & BPCommonBtn.BP_STATE_REPEATMODE_ALL) > 0)
            edit.putInt("repeat", 1);
        else if((mCommonBtn.GetBPState() & BPCommonBtn.BP_STATE_REPEATMODE_ONE) > 0)
            edit.putInt("repeat", 2);
        else
            edit.putInt("repeat", 0);
        
        if((mCommonBtn.GetBPState() & BPCommonBtn.BP_STATE_RANDOMPLAY) > 0)
            edit.putInt("random", 4);
        else
            edit.putInt("random", 0);
        edit.commit();

        // mCommonBtn belongs to the service, which can outlive this activity, so its state is
        // reset after it is saved; __loading restores it from the preferences.
        mCommonBtn.InitState();     
    }
    
    // While music is still playing, the service is given its own playlist manager, because
    // __release drops this activity's one.
    if( mMusicManager != null && mMusicManager.IsPlaying() == true) {
        Context mContext = getApplicationContext();
        BPMusicService.PLAYER.CreatePlayListManager(mContext);
    }
        
    // __release runs only after a full load, since it uses mBeatDataManager when finishing.
    if(isLoadingComplete) {
        __release();
        isLoadingComplete = false;
    }
        
    BEAT = null;
    
    // On a real exit playback stops and the service is stopped; otherwise the service keeps
    // running.
    if(isFinishing() == true) {
        BPMusicService.PLAYER.Stop();        
    
        Intent intent = new Intent(this, BPMusicService.class);
        stopService(intent);
    }
    
    super.onDestroy();
}
    @Override
    protected Dialog onCreateDialog(int id) {
        if(id == DBLOADINGDIALOG) {
            return mDBLoadingManager.GetDialog();
        }
        else return super.onCreateDialog(id);
    }   
    
    /**
     * Restarts the 3-second overlay timeout without changing the volume.
     */
    public void RefreshVolTimer() {
        prevTime = System.currentTimeMillis();
    }
    
    public boolean IsVolCtlDraw() {
        boolean result;
        // The overlay counts as drawn while a volume key session is active or while GetVolCtlFrame
        // is above zero.
        if(mVolControl == true || mCommonBtn.GetVolCtlFrame() > 0) result = true;
        else result = false;
        
        return result;
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {         
        boolean result= false;
        
        // Polls every 10 ms; once more than 3000 ms pass since prevTime it clears mVolControl,
        // calls SetVolCtlFrame and stops posting itself. Every key press pushes prevTime forward.
        final Runnable volThread = new Runnable() {
            public void run() {                
                long curTime = System.currentTimeMillis();                                    
                if (curTime - prevTime > 3000) {
                    mVolControl = false;
                    mCommonBtn.SetVolCtlFrame();
                }
                else {                    
                    mAnimator.postDelayed(this, 10L);                    
                }
            }
        };
        
        switch(keyCode) {
        case KeyEvent.KEYCODE_VOLUME_UP:        
            // While loading there is no music manager yet, and the key is left to the system.
            if(!isLoadingComplete) break;
            {
            int value =  mMusicManager.GetVolume();
            // Integer division: a maximum of 15 gives a step of 1, so 15 presses go from 0 to
            // full; a maximum below 10 gives a step of 0, and the key then leaves the volume as it
            // is.
            final int STEP = mMusicManager.GetMaxVolume() / 10;        
            // Clamped at the maximum: with a maximum of 15, step 1 and a volume of 15, the value
            // stays 15.
            if(value + STEP > mMusicManager.GetMaxVolume()) value = mMusicManager.GetMaxVolume();
            else value += STEP;
            mMusicManager.SetVolume(value);

            prevTime = System.currentTimeMillis();
            // Only the first press of a session posts volThread, so a single polling loop runs;
            // later presses just refresh prevTime.
            if(mVolControl == false) {
                mVolControl = true;
                mCommonBtn.SetVolCtlFrame();
                mAnimator.postDelayed(volThread, 10L);         
            }

            RedrawCurrentView();
            // Returning true consumes the key, so the system does not also change the volume.
            result = true;
            }
            break;
        case KeyEvent.KEYCODE_VOLUME_DOWN:          
            if(!isLoadingComplete) break;
            {
            int value =  mMusicManager.GetVolume();
            final int STEP = mMusicManager.GetMaxVolume() / 10;        
            // Clamped at zero: a volume of 1 with a step of 3 becomes 0.
            if(value - STEP < 0) value = 0;
            else value -= STEP;
            mMusicManager.SetVolume(value);
            
            prevTime = System.currentTimeMillis();
            if(mVolControl == false) {
                mVolControl = true;
                mCommonBtn.SetVolCtlFrame();
                mAnimator.postDelayed(volThread, 10L);         
            }

            RedrawCurrentView();
            result = true;
            }
            break;
        case KeyEvent.KEYCODE_BACK:
            // Finishing leads to onDestroy with isFinishing true, which stops playback and the
            // service.
            finish();
            break;
        }
        
        return(result);
    }
    
    public void StartTutorial() {
        // The asset name is used both as the source and as the destination file name.
        final String str = "dan_the_automator.mp3";
        // Destination is external storage under ixralin/beat, with the asset's own file name.
        final String saveFile = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "ixralin" + File.separator + "beat" + File.separator + str;        
        // The flag is set before the copy; if the copy fails the activity finishes and onDestroy
        // clears the flag again.
        isTutorial = true;
        // Passing true skips the copy when the destination already exists with the same size as
        // the asset.
        if(VxCopyAssetToSdcard(str, saveFile, true) < 0) {
        
            
            Log.i("BPLog", "saveFile = " + saveFile);
            finish();
        }
    }
    
    public void StopTutorial() {        
        isTutorial = false;
    }
    
    public boolean IsTutorial() {
        return isTutorial;
    }
    
    public BPImgResManager GetImgResManager() {
        return mImgResManager;        
    }
    
    public BPCommonBtn GetCommonBtn() {
        return mCommonBtn;        
    }
    
    public BPMusicManager GetMusicManager() {
        return mMusicManager;
    }
    
    public BPMusicListManager GetMusicListManager() {
        return mMusicListManager;
    }
    
    public BPPlayListManager GetPlayListManager() {
        return mPlayListManager;
    }
    
    public BPSndManager GetSndManager() {
        return mSndManager;
    }
    
    public BPBeatDataManager GetBeatDataManager() {
        return mBeatDataManager;
    }
    
    public BPTutorialManager GetTutorialManager() {
        return mTutorialManager;
    }
    
    public BPDBLoadingManager GetDBLoadingManager() {
        return mDBLoadingManager;
    }
    public Context GetAppContext() {
        return getApplicationContext();
    }
    
    /**
     * Sums Paint.getTextWidths per character; null gives 0. Each += truncates to int, so widths
     * 2.6 and 2.6 give 0+2.6→2, then 2+2.6→4, not 5.
     */
    public int GetTextWidth(String str, Paint paint) {
        int nWidth = 0;
        if(str != null) {
            float widths[] = new float[str.length()];
            int size = widths.length;
            nWidth = 0;
            paint.getTextWidths(str, widths);                    
            for( int i = 0; i<size; i++ ) 
                nWidth += widths[i];            
        }
        return nWidth;
    }
    
    public boolean IsVolumeCtl() {
        return mVolControl;
    }
    
    /**
     * Builds every manager and view; BPMusicService.PLAYER must already exist.
     */
    public void LoadBeatPlayer() {
        __loading();
    }
    
    public void HideDBLoadingPopup(int mode) {
        // Any other mode does nothing.
        if(mode == BPDBLoadingManager.MODE_PLAYLIST_ADD) mPlayListView.BackToADDPopup();
        else if (mode == BPDBLoadingManager.MODE_PLAYLIST_DEL) mPlayListView.BackToDELPopup();
    }
    
    /**
     * Only the view on screen is invalidated; the loading screen is never redrawn from here.
     */
    public void RedrawCurrentView() {       
        switch(mCurrentViewID) {
            case BEATPLAYER_VIEW_LOADING:   break;
            case BEATPLAYER_VIEW_PLAYER:    mPlayerView.invalidate(); break;
            case BEATPLAYER_VIEW_PLAYLIST:  mPlayListView.invalidate(); break;
            case BEATPLAYER_VIEW_BEATLIST:  mBeatListView.invalidate(); break;
            case BEATPLAYER_VIEW_PIANO:     mPianoView.invalidate(); break;
            case BEATPLAYER_VIEW_DRUM:      mDrumView.invalidate(); break;
            case BEATPLAYER_VIEW_HARMONICA: mHarmonicaView.invalidate(); break;
            case BEATPLAYER_VIEW_FUNNY:     mFunnyView.invalidate(); break;
        }        
    }
    
    /**
     * Uses mPlayerView, so it needs loading to have completed.
     */
    public void InitPlayInfo() {
        mPlayerView.InitPlayer();        
    }
    
    private void __loading() {        
        Context mContext = getApplicationContext();
        Resources resource = getResources();

        try {        
            // All of this sits in one try block: an out-of-memory error partway leaves the later
            // fields null and isLoadingComplete false.
            mImgResManager = new BPImgResManager(mContext);     
            mMusicManager = new BPMusicManager(resource.getString(R.string.unknown));
            mMusicListManager = new BPMusicListManager(mContext);
            // The beat data, common button and sound managers are taken from the service, so they
            // are shared with it rather than owned by this activity.
            mBeatDataManager = BPMusicService.PLAYER.GetBeatDataManager();
            mDBLoadingManager = new BPDBLoadingManager();
            
            mCommonBtn = BPMusicService.PLAYER.GetCommonBtn();
            mSndManager = BPMusicService.PLAYER.GetSndManager();
            mTutorialManager = new BPTutorialManager();
            
            mPlayerView     = new BPPlayerView(mContext, mScreenManager);  
            mPlayListView   = new BPPlayListView(mContext, mScreenManager);  
            mBeatListView   = new BPBeatListView(mContext, mScreenManager);                
            mPianoView      = new BPPianoView(mContext, mScreenManager);
            mDrumView       = new BPDrumView(mContext, mScreenManager);
            mHarmonicaView  = new BPHarmonicaView(mContext, mScreenManager);
            mFunnyView      = new BPFunnyView(mContext, mScreenManager);                
            // Set only once every view exists, which is what lets the handler show the player
            // view.
            isLoadingComplete = true;        
            
            SharedPreferences pref = getSharedPreferences("BeatPlayer", MODE_PRIVATE);
            int repeatMode = pref.getInt("repeat", 0);
            int randomMode = pref.getInt("random", 0);
            // The stored numbers are tested against the state masks, so restoring works only while
            // those masks equal the numbers onDestroy writes; repeat-all wins if both repeat bits
            // are set.
            if((repeatMode & BPCommonBtn.BP_STATE_REPEATMODE_ALL) > 0) 
                BPMusicService.PLAYER.GetCommonBtn().AddBPState(BPCommonBtn.BP_STATE_REPEATMODE_ALL);
            else if((repeatMode & BPCommonBtn.BP_STATE_REPEATMODE_ONE) > 0) 
                BPMusicService.PLAYER.GetCommonBtn().AddBPState(BPCommonBtn.BP_STATE_REPEATMODE_ONE);
            if((randomMode & BPCommonBtn.BP_STATE_RANDOMPLAY) > 0) 
                BPMusicService.PLAYER.GetCommonBtn().AddBPState(BPCommonBtn.BP_STATE_RANDOMPLAY);
            
            // The layout holds two ad views; exactly one is enabled and shown, and the other is
            // disabled and removed from layout.
            AdView adMob = (AdView)findViewById(R.id.ad);
            com.cauly.android.ad.AdView adCauly = (com.cauly.android.ad.AdView)findViewById(R.id.ad2);
            
            TelephonyManager tm = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
            String sISO = tm.getNetworkCountryIso();    // country: type:String
            // With network country code "kr" the R.id.ad2 view is shown; for any other code the
            // R.id.ad view is shown.
            if(sISO.equals("kr") == true) {
                adMob.setEnabled(false);
                adMob.setVisibility(View.GONE);
                adCauly.setEnabled(true);
                adCauly.setVisibility(View.VISIBLE);
                
            } else {
                adCauly.setEnabled(false);
                adCauly.setVisibility(View.GONE);
                adMob.setEnabled(true);
                adMob.setVisibility(View.VISIBLE);


            }
        } catch(OutOfMemoryError e) {       
            mMsgPopup = new AlertDialog.Builder(BEAT);
            mMsgPopup.setTitle(R.string.OutOfMemory); 
            mMsgPopup.setMessage(R.string.OutOfMemoryPopupText);    
            mMsgPopup.setNegativeButton(R.string.Exit, loading);
            mMsgPopup.show();
        }        
    }    
    
    private void __release() {
        // References are dropped so the views and managers can be collected; the beat data manager
        // belongs to the service and is stopped only on a real exit.
        mImgResManager = null;            
        if(isFinishing() == true){
            mBeatDataManager.Stop();
        }
        mMusicManager = null;        
        mMusicListManager = null;
        mPlayListManager = null;
        
        mPlayerView = null;
        mPlayListView = null;
        mBeatListView = null;
        
        mPianoView = null;
        mDrumView = null;
        mHarmonicaView = null;
        mFunnyView = null;
    }  
   
    /**
     * Returns 0 when the file is copied or skipped, and -1 when the asset cannot be opened or
     * sized or the destination cannot be created or written.
     */
    private int VxCopyAssetToSdcard(String strFileSrc, String strFileDest, boolean bDontCopyIfExistsAndSameSize) {        
        Log.i("BPLog", "strFileSrc = " + strFileSrc + " strFileDest = " + strFileDest);

        InputStream oInputStream;        
        try {
            oInputStream = getResources().getAssets().open(strFileSrc);
            if (oInputStream == null) return -1;
        } catch (IOException e) {
            e.printStackTrace();            
            return -1;
        }        

        int iSrcFileSize, iDestFileSize;
        
        try {
            // available() on the asset stream is taken as the whole asset size, and the buffer
            // below is sized from it.
            iSrcFileSize = oInputStream.available();            
        } catch (IOException e) {
            e.printStackTrace();  
            return -1;
        }
        
        iDestFileSize = 0;
        if(bDontCopyIfExistsAndSameSize) {
            // A missing destination throws, leaving iDestFileSize at 0, so the copy goes ahead.
            try {
                File readFile = new File(strFileDest);
                InputStream str = new FileInputStream(readFile);
                iDestFileSize = str.available();
                str.close();    
            } catch (IOException e) {
                e.printStackTrace();                        
            }
        }

        // Copies when the check is off or the sizes differ: a 1000-byte asset and a 1000-byte
        // destination skip to the close below, while a missing destination (size 0) copies.
        if(!bDontCopyIfExistsAndSameSize || iSrcFileSize != iDestFileSize) {
            byte[] tempFileContent = new byte[iSrcFileSize];

            try {
                oInputStream.read(tempFileContent);
                oInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            
            
            try {
                File oWriteFile = new File(strFileDest);
                try {
                    // createNewFile returns false without error if the file exists, and the stream
                    // below then overwrites it; an I/O error here gives -1.
                    oWriteFile.createNewFile();                
                } catch (IOException e) {
                    e.printStackTrace();
                    return -1;
                }
                OutputStream oOutputStream = new FileOutputStream(oWriteFile);
                try {
                    oOutputStream.write(tempFileContent);
                    oOutputStream.flush();
                    oOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    // A close that fails too ends in the catch below, which also gives -1.
                    oOutputStream.close();
                    return -1;
                }
            } catch (IOException e) {
                e.printStackTrace();
                return -1;
            }
            Log.i("BPLog", "Complete");      
            return 0;
        }

        // The skip path closes the asset stream here, because only the copy path closed it after
        // reading.
        try {
            oInputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
