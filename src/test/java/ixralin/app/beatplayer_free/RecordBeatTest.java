/*
 * Tests beat recording on the drum screen. Each tap made while REC is on is stored against the
 * current music time. Recordings are written to the beats directory as <track>_NNN.bti, where the
 * number counts up per track. The tests read one file back and check which actions end a recording
 * and save it.
 */
package ixralin.app.beatplayer_free;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;

public class RecordBeatTest extends BeatPlayerHost
{
	private String[] saved()
	{
		// File.list gives no order, so the names are sorted to make the array comparisons stable.
		String[] names = beats.list((dir, name) -> name.endsWith(".bti"));
		Arrays.sort(names);
		return names;
	}

	/** REC on the drum screen, then a hit on the small cymbal. */
	private void recordAHit()
	{
		tap(280, 440);
		tap(100, 150);
	}

	@Test
	public void recWhileMusicPlaysRecordsEachTapAgainstTheMusicTime() throws Exception
	{
		playlist(song("track.mp3", new byte[100]));
		start();
		tap(360, 25);					// DRUM
		assertTrue(shown() instanceof BPDrumView);
		tap(120, 440);					// PLAY
		tap(280, 440);					// REC
		assertTrue(shows(R.drawable.common_btn_rec_a, 253, 409));
		play(Duration.ofSeconds(2));
		tap(100, 150);					// small cymbal
		int first = app.GetMusicManager().GetCurrentTime();
		play(Duration.ofSeconds(1));
		tap(200, 300);					// snare
		tap(280, 440);					// REC again saves
		assertArrayEquals(new String[] { "track_000.bti" }, saved());

		// Each recorded hit reads back as a long time in ms, an int sound type and an int sound
		// index, in the order the hits were made.
		try (DataInputStream in = new DataInputStream(new FileInputStream(new File(beats, "track_000.bti")))) {
			long time = in.readLong();
			assertEquals(first, time, 1000);
			assertEquals(BPBeatDataManager.BEAT_SNDTYPE_DRUM, in.readInt());
			assertEquals(0, in.readInt());
			// The snare was hit after one more second of play, so its time is at least 900 ms
			// after the cymbal's.
			assertTrue(in.readLong() > time + 900);
			assertEquals(BPBeatDataManager.BEAT_SNDTYPE_DRUM, in.readInt());
			assertEquals(5, in.readInt());
		}
	}

	@Test
	public void previousNextTheTracksEndAStoppedRecAndLeavingSaveTheNextNumberedFile() throws Exception
	{
		playlist(song("a.mp3", new byte[100]), song("b.mp3", new byte[100]));
		start();
		tap(360, 25);
		tap(120, 440);
		recordAHit();
		// PREV from the first track wraps round to the last, and changing track ends the recording
		// and saves it under the track it was made on.
		tap(40, 440);					// PREV, to b
		assertArrayEquals(new String[] { "a_000.bti" }, saved());
		recordAHit();
		// This saves b_000 for b; the next NEXT saves a_001 for a, since a already has a_000.
		tap(200, 440);					// NEXT, to a
		recordAHit();
		tap(200, 440);					// NEXT, to b
		assertArrayEquals(new String[] { "a_000.bti", "a_001.bti", "b_000.bti" }, saved());

		recordAHit();
		// The same tap toggles between the drum screen and the player.
		tap(360, 25);					// back to the player to reach the end of b
		// Reaching the end of the track also saves the open recording, as b_001.
		playToTheEnd();
		assertEquals(4, saved().length);
		assertTrue(new File(beats, "b_001.bti").exists());

		tap(360, 25);
		tap(120, 440);
		recordAHit();
		tap(120, 440);					// pause, then REC with the music stopped
		tap(280, 440);
		assertTrue(new File(beats, "b_002.bti").exists());

		tap(120, 440);
		recordAHit();
		// The back key, followed by tearing the activity down, saves the last recording as b_003.
		app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		controller.pause().stop().destroy();
		assertTrue(new File(beats, "b_003.bti").exists());
	}
}
