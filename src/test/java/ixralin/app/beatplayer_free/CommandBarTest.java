/*
 * Checks the command bar's play, pause, next and previous buttons with wrap-around over three
 * tracks, a track that fails to load, random order, and what each repeat mode does when a track
 * ends.
 */
package ixralin.app.beatplayer_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.time.Duration;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class CommandBarTest extends BeatPlayerHost
{
	private void threeSongs() throws Exception
	{
		playlist(song("a.mp3", new byte[100]), song("b.mp3", new byte[100]), song("c.mp3", new byte[100]));
		start();
	}

	private boolean showsTitle(int index)
	{
		return texts.contains("Title " + index);
	}

	@Test
	public void playPausesAndNextAndPreviousGoInOrderWithWrapAround() throws Exception
	{
		threeSongs();
		tap(120, 440);
		assertTrue(shows(R.drawable.common_btn_pause, 94, 409));
		tap(120, 440);
		assertTrue(shows(R.drawable.common_btn_play, 95, 409));
		assertFalse(app.GetMusicManager().IsPlaying());

		// NEXT from a paused track also starts it playing.
		tap(200, 440);
		assertTrue(showsTitle(1));
		assertTrue(app.GetMusicManager().IsPlaying());
		tap(200, 440);
		tap(200, 440);
		assertTrue(showsTitle(0));
		tap(40, 440);
		assertTrue(showsTitle(2));
		tap(40, 440);
		assertTrue(showsTitle(1));
	}

	@Test
	public void aTrackThatCannotBeLoadedShowsNoTime() throws Exception
	{
		// This path is never written, so the host's media info provider finds no file and
		// setDataSource fails for it.
		playlist(song("a.mp3", new byte[100]), "/sdcard/Music/gone.mp3");
		start();
		tap(120, 440);
		play(Duration.ofSeconds(5));
		tap(200, 440);		// NEXT, to the missing file
		assertTrue(showsTitle(1));
		assertFalse(texts.contains("03'00''"));
		// The 180000 ms length would show as 03'00''; two 00'00'' texts instead show no time for
		// the failed track.
		assertEquals(2, Collections.frequency(texts, "00'00''"));
	}

	@Test
	public void randomPicksAnyTrackOfThePlaylist() throws Exception
	{
		threeSongs();
		tap(150, 25);
		Set<Integer> seen = new HashSet<Integer>();
		boolean inOrder = true;
		for (int i = 0; i < 30; i++) {
			int before = app.GetMusicManager().GetCurrentListIndex();
			tap(200, 440);
			int after = app.GetMusicManager().GetCurrentListIndex();
			assertTrue(showsTitle(after));
			// inOrder stays true only if every step was index + 1 mod 3, which random order must
			// break within 30 taps.
			inOrder &= after == (before + 1) % 3;
			seen.add(after);
		}
		assertEquals(3, seen.size());
		assertFalse(inOrder);
	}

	@Test
	public void atTheEndATrackStopsRepeatsOrMovesOn() throws Exception
	{
		threeSongs();
		tap(120, 440);
		playToTheEnd();
		// With no repeat mode, the track stops at its end and stays on index 0 with its time back
		// at 00'00''.
		assertFalse(app.GetMusicManager().IsPlaying());
		assertTrue(showsTitle(0));
		assertTrue(texts.contains("00'00''"));

		tap(50, 25);		// repeat one
		tap(120, 440);
		playToTheEnd();
		assertTrue(app.GetMusicManager().IsPlaying());
		assertTrue(showsTitle(0));
		// Under 5000 ms means the track started over rather than moving on.
		assertTrue(app.GetMusicManager().GetCurrentTime() < 5000);

		tap(50, 25);		// repeat all
		playToTheEnd();
		assertTrue(app.GetMusicManager().IsPlaying());
		assertTrue(showsTitle(1));
		// Two more ends go from track 1 through 2 and wrap to 0.
		playToTheEnd();
		playToTheEnd();
		assertTrue(showsTitle(0));

		tap(150, 25);		// random
		Set<Integer> seen = new HashSet<Integer>();
		for (int i = 0; i < 12; i++) {
			playToTheEnd();
			assertTrue(app.GetMusicManager().IsPlaying());
			seen.add(app.GetMusicManager().GetCurrentListIndex());
		}
		assertNotEquals(1, seen.size());
	}
}
