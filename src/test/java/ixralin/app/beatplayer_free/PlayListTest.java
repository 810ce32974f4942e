package ixralin.app.beatplayer_free;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

public class PlayListTest extends BeatPlayerHost
{
	private void sixSongs() throws Exception
	{
		String[] songs = new String[6];
		for (int i = 0; i < songs.length; i++)
			songs[i] = song("song" + i + ".mp3", new byte[100]);
		playlist(songs);
		start();
	}

	private void sixSongsInTheList() throws Exception
	{
		sixSongs();
		tap(640, 25);
	}

	@Test
	public void anEmptyPlaylistShowsTheMessage()
	{
		start();
		tap(640, 25);
		assertTrue(shown() instanceof BPPlayListView);
		assertTrue(texts.contains(app.getString(R.string.insert_music)));
		assertTrue(texts.contains(app.getString(R.string.Press)));
	}

	@Test
	public void theStoredListDragsByRowAndScrollbarAndATapPlaysTheRow() throws Exception
	{
		sixSongsInTheList();
		assertTrue(texts.contains("song0.mp3"));
		assertTrue(texts.contains("song3.mp3"));

		// drag the list up by two rows and tap the top one
		drag(500, 300, 500, 144);
		tap(500, 120);
		assertTrue(shown() instanceof BPPlayerView);
		assertTrue(texts.contains("Title 2"));
		assertTrue(app.GetMusicManager().IsPlaying());

		// drag the scrollbar to its bottom and tap the bottom row
		tap(640, 25);
		drag(770, 120, 770, 390);
		tap(500, 350);
		assertTrue(shown() instanceof BPPlayerView);
		assertTrue(texts.contains("Title 5"));
	}

	@Test
	public void rowsAre78PxBandsFromTheListTopAndTheScrollbarMovesTheListByItsScale() throws Exception
	{
		sixSongsInTheList();
		tap(500, 70);					// above the first row
		assertTrue(shown() instanceof BPPlayListView);
		tap(500, 164);
		assertTrue(texts.contains("Title 0"));
		tap(640, 25);
		tap(500, 166);
		assertTrue(texts.contains("Title 1"));

		// 6 rows of 85 px on a 269 px track: moving the thumb 55 px moves the list 104 px
		tap(640, 25);
		drag(770, 150, 770, 205);
		tap(500, 144);
		assertTrue(texts.contains("Title 2"));
	}

	@Test
	public void aTapOnAFillerRowPlaysNothing() throws Exception
	{
		playlist(song("one.mp3", new byte[100]));
		start();
		tap(640, 25);
		tap(500, 282);					// the third row, a filler
		assertTrue(shown() instanceof BPPlayListView);
		assertFalse(app.GetMusicManager().IsPlaying());
	}

	@Test
	public void theListSlidesInAtItsFramePaceAndItsScrollbarWaitsForTheSlide() throws Exception
	{
		sixSongs();
		touch(MotionEvent.ACTION_DOWN, 640, 25);
		touch(MotionEvent.ACTION_UP, 640, 25);
		while (!(shown() instanceof BPPlayListView))
			frame();
		// the next step of the slide waits for its time
		shown().draw(new Canvas(screen));
		long due = ShadowLooper.shadowMainLooper().getNextScheduledTaskTime().toMillis();
		assertTrue(due >= SystemClock.uptimeMillis() + 10);

		// a scrollbar grabbed during the slide does not move the list
		touch(MotionEvent.ACTION_DOWN, 770, 200);
		touch(MotionEvent.ACTION_UP, 770, 200);
		frames(10);
		assertTrue(texts.contains("song0.mp3"));
	}
}
