/*
 * Drives the beat list screen and the player's beat label with touches, over .bti files that
 * beat() writes straight into the beats folder: listing and playing them, toggling the label,
 * deleting checked files, and silencing a beat when another song is chosen.
 */
package ixralin.app.beatplayer_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSoundPool;

public class BeatListTest extends BeatPlayerHost
{
	/** A beat as the app saves it: a funny sound at 5 s and white key 6 at 6 s. */
	private void beat(String name) throws IOException
	{
		beats.mkdirs();
		// Each record is a long time in ms, an int sound type and an int sample index; the test
		// below hears funny03 and piano_w07, so indices 2 and 6 count from zero.
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(new File(beats, name)))) {
			out.writeLong(5000);
			out.writeInt(BPBeatDataManager.BEAT_SNDTYPE_FUNNY);
			out.writeInt(2);
			out.writeLong(6000);
			out.writeInt(BPBeatDataManager.BEAT_SNDTYPE_PIANO_WHITE);
			out.writeInt(6);
			out.write(new byte[64]);
		}
	}

	/** song.mp3 playing with song_000.bti, started by the beat label, and a second song after it. */
	private void playingWithItsBeat(String second) throws IOException
	{
		playlist(song("song.mp3", new byte[100]), song(second, new byte[100]));
		beat("song_000.bti");
		start();
		tap(120, 440);						// PLAY
		tap(500, 255);						// the beat label
		assertTrue(texts.contains("song_000"));
	}

	@Test
	public void theBeatListShowsTheSavedFilesAndATapPlaysOneWithTheMusic() throws Exception
	{
		playlist(song("song.mp3", new byte[100]));
		start();
		tap(740, 25);						// BEATS
		assertTrue(shown() instanceof BPBeatListView);
		assertTrue(texts.contains(app.getString(R.string.BTI)));
		// The beats are written while the list is away and appear on return, so the list reads the
		// folder again when it is shown anew.
		tap(640, 25);						// over to the playlist and back, after a beat is saved
		beat("song_000.bti");
		beat("other_000.bti");
		tap(740, 25);
		assertTrue(texts.contains("song_000.bti"));
		assertTrue(texts.contains("other_000.bti"));

		// rows are drawn from the bottom up
		int row = texts.indexOf("other_000.bti") < texts.indexOf("song_000.bti") ? 1 : 0;
		// Rows start at y 120 and are 78 px apart, so this is 198 when other_000 is the second row
		// and 120 when it is the first.
		tap(500, 120 + 78 * row);			// the other beat
		assertTrue(shown() instanceof BPPlayerView);
		assertTrue(texts.contains("other_000"));
		assertTrue(shows(R.drawable.instrumentdim, 239, 7));
		ShadowSoundPool sounds = sounds();
		tap(120, 440);						// PLAY
		// Seven seconds of frames cover both record times, 5000 and 6000 ms.
		play(Duration.ofSeconds(7));
		assertTrue(sounds.wasResourcePlayed(R.raw.funny03));
		assertTrue(sounds.wasResourcePlayed(R.raw.piano_w07));
	}

	@Test
	public void theBeatLabelTogglesTheTracksFirstBeatOrSaysThereIsNone() throws Exception
	{
		playingWithItsBeat("bare.mp3");
		play(Duration.ofSeconds(7));
		assertTrue(sounds().wasResourcePlayed(R.raw.funny03));
		// A second tap on the label while its beat plays turns the beat off, and the label falls
		// back to default_beat.
		tap(500, 255);
		assertTrue(texts.contains(app.getString(R.string.default_beat)));

		tap(200, 440);						// NEXT, a track without a beat
		// bare.mp3 has no saved beat, so the tap brings an alert and leaves the label unchanged.
		tap(500, 255);
		assertEquals("BTI File Not Found!\nPlease record your Beat Play!",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertTrue(texts.contains(app.getString(R.string.default_beat)));
	}

	@Test
	public void minusListsTheBeatsAndDelRemovesTheCheckedFiles() throws Exception
	{
		beat("a_000.bti");
		beat("b_000.bti");
		start();
		tap(740, 25);
		tap(390, 25);						// -
		tap(500, 120);						// check the first row
		tap(770, 120);						// DEL
		assertEquals(1, beats.list((dir, name) -> name.endsWith(".bti")).length);

		tap(390, 25);
		tap(510, 25);						// ALL
		// ALL checks every row, so DEL empties the folder and the list falls back to its BTI text.
		tap(770, 120);
		assertEquals(0, beats.list((dir, name) -> name.endsWith(".bti")).length);
		assertTrue(texts.contains(app.getString(R.string.BTI)));
		assertFalse(texts.contains("b_000.bti"));
	}

	@Test
	public void aTapOnAFillerRowPlaysNoBeat() throws Exception
	{
		beat("a_000.bti");
		start();
		tap(740, 25);
		tap(500, 282);						// the third row, a filler
		assertTrue(shown() instanceof BPBeatListView);
		// The BEATPLAY bit of the common button's state is still clear, so no beat was started.
		assertEquals(0, app.GetCommonBtn().GetBPState() & BPCommonBtn.BP_STATE_BEATPLAY);
	}

	@Test
	public void theScrollbarTakesNoDragDuringTheSlide() throws Exception
	{
		beat("a_000.bti");
		start();
		touch(MotionEvent.ACTION_DOWN, 740, 25);
		touch(MotionEvent.ACTION_UP, 740, 25);
		// Frames run one at a time only until the list is shown, so the touch below lands during
		// the slide.
		while (!(shown() instanceof BPBeatListView))
			frame();
		touch(MotionEvent.ACTION_DOWN, 770, 200);	// the scrollbar, during the slide
		touch(MotionEvent.ACTION_UP, 770, 200);
		frames(10);
		assertTrue(shown() instanceof BPBeatListView);
		assertTrue(texts.contains("a_000.bti"));
	}

	@Test
	public void aSongChosenFromThePlaylistStopsTheBeatThatPlayed() throws Exception
	{
		playingWithItsBeat("two.mp3");
		tap(640, 25);
		tap(500, 200);						// the second song
		assertTrue(texts.contains(app.getString(R.string.default_beat)));
		ShadowSoundPool sounds = sounds();
		sounds.clearPlayed();
		// Eight seconds pass both old record times; with the pool cleared first, any hit would
		// come after the switch.
		play(Duration.ofSeconds(8));
		assertFalse(sounds.wasResourcePlayed(R.raw.funny03));
		assertFalse(sounds.wasResourcePlayed(R.raw.piano_w07));
	}
}
