/*
 * Runs a batch of playlist additions or deletions, one item per 10 ms handler tick, while a
 * horizontal progress dialog shows the item being handled. StartDBLoading copies the checked items
 * into mList and calls a show method. That method opens the dialog, handles item 0 and posts
 * __expire. Each tick of __expire advances mCurIndex and calls the matching update method for the
 * next item. After the last item one more tick fills the bar, and the tick after that closes the
 * dialog, empties mList and passes the mode to HideDBLoadingPopup.
 */
package ixralin.app.beatplayer_free;

import android.app.ProgressDialog;
import android.os.Handler;

import java.util.ArrayList;

public  class BPDBLoadingManager 
{

  	/**
  	 * Values for mMode; any other value makes StartDBLoading open no dialog and handle no item.
  	 */
  	public static final int MODE_PLAYLIST_ADD	= 0;
	public static final int MODE_PLAYLIST_DEL	= 1;

	private ArrayList<BPListItem>	mList			= null;
   	private ProgressDialog      	mMsgPopup;
	private Handler     			mAnimator;
    /**
     * mCurIndex is the item handled on the current tick; mMaxIndex is the number of checked items
     * and also the dialog's maximum.
     */
    private int			      		mCurIndex;        
	private int						mMaxIndex;  
	private int						mMode;
	
    public BPDBLoadingManager()
    {
    	mList		= new ArrayList<BPListItem>();
    	
    	// The dialog uses BeatPlayerFREE.BEAT as its context, so that activity must exist before
    	// this constructor runs.
    	mMsgPopup 	= new ProgressDialog( BeatPlayerFREE.BEAT );
    	mMsgPopup.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		
		mAnimator = new Handler();
		__expire = new Runnable() 
		{
	     	public void run() 
	     	{
	     		// With 3 items: the show method handles item 0, ticks with index 1 and 2 handle
	     		// those items, index 3 equals the max and only fills the bar, and index 4 closes
	     		// the dialog.
	     		mCurIndex++;
	     		if( mCurIndex == mMaxIndex )
	     		{
	     			mMsgPopup.setProgress( mCurIndex );
	     			mAnimator.postDelayed( __expire, 10 ); 
	     		}
	     		else
	     		{
	     			if( mCurIndex > mMaxIndex )
	     			{
	     				mList.clear();
			     		BeatPlayerFREE.BEAT.dismissDialog( BeatPlayerFREE.DBLOADINGDIALOG );    
			     		BeatPlayerFREE.BEAT.HideDBLoadingPopup( mMode );
	     			}
	     			else if( mMode == MODE_PLAYLIST_ADD )
			     	{
			     		__updateADDPopup();
			     	}
			     	else if( mMode == MODE_PLAYLIST_DEL )
			     	{
			     		__updateDELPopup();
			     	}
	     		}
	     	}
	   	};
    }

	public  ProgressDialog GetDialog() 
	{
		return mMsgPopup;
	}

 	/**
 	 * Only items whose check flag is true are kept, in list order; with none checked nothing is
 	 * shown and no tick is posted.
 	 */
 	public  void StartDBLoading( int mode, ArrayList<BPListItem> list )
    {
    	BPListItem	item;
    	
    	mList.clear();
    	mMode = mode;
    	
    	for( int i = 0; i < list.size(); i++ )
    	{
    		item = list.get( i );
    		if( item.GetCheck() == true )
    		{
    			mList.add( item );
    		}
    	}

		mCurIndex = 0;
		mMaxIndex = mList.size();

	  	if( mMaxIndex !=  0 )
    	{
	     	if( mMode == MODE_PLAYLIST_ADD )
	     	{
	     		__showADDPopup();
	     	}
	     	else if( mMode == MODE_PLAYLIST_DEL )
	     	{
	     		__showDELPopup();
	     	}
    	}
    }

   private	void __showADDPopup()
   {
   		BPListItem	item		= mList.get( mCurIndex );
   		String 		msg			= item.GetName();
   		
   		// The first message quotes the item name; the update methods show it bare.
   		msg = "\"" + msg + "\"\n" + BeatPlayerFREE.BEAT.getResources().getString( R.string.add );
 		mMsgPopup.setTitle( R.string.Wait );  
		mMsgPopup.setMax( mMaxIndex );
     	
		mMsgPopup.setProgress( mCurIndex );
		mMsgPopup.setMessage( msg );
     	BeatPlayerFREE.BEAT.showDialog( BeatPlayerFREE.DBLOADINGDIALOG );
    
    	BeatPlayerFREE.BEAT.GetPlayListManager().SetData( item.GetID(), item.GetDuration(),item.GetName(),item.GetPath(),item.GetAlbum(),item.GetArtist() );
    	mAnimator.postDelayed( __expire, 10 );
   }

   private	void __updateADDPopup()
   {
   		BPListItem	item		= mList.get( mCurIndex );
   		String 		msg			= item.GetName();
   		
   		msg = msg + "\n" + BeatPlayerFREE.BEAT.getResources().getString( R.string.add );
		
		mMsgPopup.setProgress( mCurIndex );
		mMsgPopup.setMessage( msg );
    
    	BeatPlayerFREE.BEAT.GetPlayListManager().SetData( item.GetID(), item.GetDuration(),item.GetName(),item.GetPath(),item.GetAlbum(),item.GetArtist() );
    	mAnimator.postDelayed( __expire, 10 );
   }

   private	void __showDELPopup()
   {
   		BPListItem	item		= mList.get( mCurIndex );
   		String 		msg			= item.GetName();
   		
   		msg = "\"" + msg + "\"\n" + BeatPlayerFREE.BEAT.getResources().getString( R.string.del );
 		mMsgPopup.setTitle( R.string.Wait );  
		mMsgPopup.setMax( mMaxIndex );
     	
		mMsgPopup.setProgress( mCurIndex );
		mMsgPopup.setMessage( msg );
     	BeatPlayerFREE.BEAT.showDialog( BeatPlayerFREE.DBLOADINGDIALOG );
    
    	BeatPlayerFREE.BEAT.GetPlayListManager().DeleteData( item.GetID() );
    	mAnimator.postDelayed( __expire, 10 );
   }

   private	void __updateDELPopup()
   {
   		BPListItem	item		= mList.get( mCurIndex );
   		String 		msg			= item.GetName();
   		
   		msg = msg + "\n" + BeatPlayerFREE.BEAT.getResources().getString( R.string.del );
		
		mMsgPopup.setProgress( mCurIndex );
		mMsgPopup.setMessage( msg );
    
    	BeatPlayerFREE.BEAT.GetPlayListManager().DeleteData( item.GetID() );
    	mAnimator.postDelayed( __expire, 10 );
   }

   private Runnable   __expire;
}
