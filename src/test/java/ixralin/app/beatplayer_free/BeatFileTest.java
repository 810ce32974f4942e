package ixralin.app.beatplayer_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowSoundPool;

/** The rules of .bti files: what is saved plays back the same, and how the files are numbered. */
public class BeatFileTest extends BeatPlayerHost
{
	@Test
	public void aRecordedBeatPlaysBackTheSameSamplesAtTheirTimes() throws Exception
	{
		playlist(song("song.mp3", new byte[100]));
		start();
		tap(450, 25);					// HARMONICA
		tap(120, 440);					// PLAY
		tap(280, 440);					// REC
		play(Duration.ofSeconds(3));
		tap(26 + 47 * 4 + 20, 250);		// hole 4 at about 4 s
		tap(280, 440);					// REC saves song_000.bti
		tap(450, 25);					// back to the player
		tap(40, 440);					// PREV reloads the only track from the start
		ShadowSoundPool sounds = sounds();
		sounds.clearPlayed();
		tap(500, 255);					// the beat label plays song_000
		assertTrue(texts.contains("song_000"));
		assertFalse(sounds.wasResourcePlayed(R.raw.harmonica05));
		play(Duration.ofSeconds(4));
		assertTrue(sounds.wasResourcePlayed(R.raw.harmonica05));
		assertEquals(1, sounds.getResourcePlaybacks(R.raw.harmonica05).size());
	}

	@Test
	public void savesTakeTheFirstFreeNumberUpTo998AndNothingIsSavedWithoutTaps() throws Exception
	{
		beats.mkdirs();
		for (int i = 0; i < 998; i++)
			new File(beats, String.format("song_%03d.bti", i)).createNewFile();
		playlist(song("song.mp3", new byte[100]));
		start();
		tap(540, 25);					// FUNNY
		tap(120, 440);					// PLAY
		tap(280, 440);					// REC with no tap
		tap(280, 440);
		assertFalse(new File(beats, "song_998.bti").exists());

		tap(280, 440);
		tap(100, 200);
		tap(280, 440);
		File last = new File(beats, "song_998.bti");
		assertTrue(last.length() > 0);
		new File(beats, "song_000.bti").delete();
		tap(280, 440);
		tap(100, 200);
		tap(280, 440);
		assertTrue(new File(beats, "song_000.bti").length() > 0);

		// with every name taken, the last one is written again
		long size = last.length();
		tap(280, 440);
		tap(100, 200);
		tap(500, 200);
		tap(280, 440);
		assertTrue(last.length() > size);
		assertFalse(new File(beats, "song_999.bti").exists());
	}
}
