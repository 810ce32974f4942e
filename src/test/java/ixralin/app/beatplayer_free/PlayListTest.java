package ixralin.app.beatplayer_free;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PlayListTest extends BeatPlayerHost
{
	private void sixSongsInTheList() throws Exception
	{
		String[] songs = new String[6];
		for (int i = 0; i < songs.length; i++)
			songs[i] = song("song" + i + ".mp3", new byte[100]);
		playlist(songs);
		start();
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
}
