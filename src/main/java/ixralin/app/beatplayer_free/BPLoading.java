/*
 * Shows the loading image and, on the first draw, checks the screen size before starting the
 * player. onDraw paints the background and posts a task, guarded by isLoaded so it acts only once.
 * If the screen is at least 800 by 480 pixels, the task loads the player and tells the screen
 * handler to switch to the player view. Otherwise it shows an error dialog whose Exit button ends
 * the activity through onClick.
 */
package ixralin.app.beatplayer_free;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

public class BPLoading extends View implements DialogInterface.OnClickListener
{
	private Handler  mScreenManager;
	private Handler  mAnimator;
	
	/**
	 * Set before loading, so later redraws, which post the task again, do nothing.
	 */
	private boolean  isLoaded;
	
	private AlertDialog.Builder  mMsgPopup;
	
	public BPLoading(Context context, Handler screenmanager)
	{
		super(context);
		
		mScreenManager  = screenmanager;
		isLoaded        = false;
		
		// EventHandler Initialization
		mAnimator = new Handler();
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		/// Draw Background ///
		Bitmap background = BitmapFactory.decodeResource(getResources(), R.drawable.loading);
		canvas.drawBitmap(background, 0, 0, null);
		
		// The time is on the uptimeMillis clock, so 10 has already passed and the task runs on the
		// next pass of the main looper.
		mAnimator.postAtTime(__expire, 10);
	}
	
	private Runnable __expire = new Runnable()
	{

		@Override
		public void run()
		{
			// Load player once
			if(isLoaded == false)
			{
				isLoaded = true;
				
				// Check Device Resolution
				DisplayMetrics dm = new DisplayMetrics();
				BeatPlayerFREE.BEAT.getWindowManager().getDefaultDisplay().getMetrics(dm);
				int w = dm.widthPixels;
				int h = dm.heightPixels;
				Log.i("SpeedHwang", "w == "+w+" h == "+h);
				
				if((w >= 800) && (h >= 480))
				{
					BeatPlayerFREE.BEAT.LoadBeatPlayer();
					// The player screen message is sent only after LoadBeatPlayer returns.
					mScreenManager.sendEmptyMessage(BeatPlayerFREE.BEATPLAYER_VIEW_PLAYER);
				}
				else
				{
					// Resolution Error Pop-Up
					mMsgPopup = new AlertDialog.Builder(BeatPlayerFREE.BEAT);
					mMsgPopup.setTitle(R.string.ResolutionError);
					mMsgPopup.setMessage(R.string.ResolutionPopupText);
					mMsgPopup.setNegativeButton(R.string.Exit, BPLoading.this);
					mMsgPopup.show();
				}
			}
		}
	};
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{ 
		BeatPlayerFREE.BEAT.finish();
	}
}
