/*
 * Walks the tutorial from the language and yes/no prompts through the playlist, funny-pad and
 * recording steps to the end popup. untilRecording drives the steps shared by the tests up to the
 * REC press. Each step is checked by the message of the latest dialog. The play calls advance
 * playback long enough for the next popup to appear.
 */
package ixralin.app.beatplayer_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class TutorialTest extends BeatPlayerHost
{
	/**
	 * In the tutorial popups the negative button moves to the next step and the positive button
	 * exits.
	 */
	private static final int NEXT = AlertDialog.BUTTON_NEGATIVE;
	private static final int EXIT = AlertDialog.BUTTON_POSITIVE;

	private String popup()
	{
		// Reads the message of the most recent AlertDialog, which is the current tutorial step.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** From the tutorial button through each step up to the REC press that starts recording. */
	private void untilRecording()
	{
		start();
		tap(700, 375);							// TUTORIAL
		press(AlertDialog.BUTTON_POSITIVE);		// English
		press(AlertDialog.BUTTON_POSITIVE);		// Yes
		assertEquals(app.getString(R.string.TutoroalWelcome), popup());
		press(NEXT);
		assertEquals(app.getString(R.string.GotoPlayList), popup());
		press(NEXT);
		tap(640, 25);							// LIST
		assertTrue(shown() instanceof BPPlayListView);
		// The tutorial track is expected at this row of the playlist.
		tap(500, 120);							// the tutorial track
		assertTrue(shown() instanceof BPPlayerView);
		play(Duration.ofSeconds(7));
		assertEquals(app.getString(R.string.GotoFunny), popup());
		press(NEXT);
		tap(540, 25);							// FUNNY
		assertTrue(shown() instanceof BPFunnyView);
		// Three taps on the funny pads are needed before the PlayFunny2 popup appears.
		tap(100, 200);
		tap(500, 200);
		tap(300, 350);
		assertEquals(app.getString(R.string.PlayFunny2), popup());
		press(NEXT);
		play(Duration.ofSeconds(11));
		assertEquals(app.getString(R.string.RECPopup), popup());
		press(NEXT);
		tap(280, 440);							// REC
	}

	@Test
	public void aNewUserGoesThroughEveryStepToTheEndPopup() throws Exception
	{
		untilRecording();
		tap(100, 200);
		tap(500, 350);
		// The recording step ends on its own after playback runs on, saving tutorial.bti.
		play(Duration.ofSeconds(10));
		assertEquals(app.getString(R.string.RECSuccess), popup());
		assertTrue(new File(beats, "tutorial.bti").exists());
		press(NEXT);
		tap(540, 25);							// FUNNY, back to the player
		assertTrue(shown() instanceof BPPlayerView);
		assertEquals(app.getString(R.string.TutorialBeatPlay), popup());
		press(NEXT);
		// Clears earlier sounds, so the check below proves the recorded beat plays along with the
		// track.
		sounds().clearPlayed();
		tap(120, 440);							// PLAY with the beat
		play(Duration.ofSeconds(12));
		assertTrue(sounds().wasResourcePlayed(R.raw.funny01));
		assertEquals(app.getString(R.string.EndTutorialPopup), popup());
		press(EXIT);
		// Step 0 means the tutorial is no longer running.
		assertEquals(0, app.GetTutorialManager().GetStep());
	}

	@Test
	public void aRecordingWithNoTapOffersARetryAndExitSavesNothing()
	{
		untilRecording();
		// With no tap recorded, RECNothing offers a retry instead of saving.
		play(Duration.ofSeconds(10));
		assertEquals(app.getString(R.string.RECNothing), popup());
		press(NEXT);							// try again
		tap(100, 200);
		play(Duration.ofSeconds(10));
		assertEquals(app.getString(R.string.RECSuccess), popup());
		// The saved file is deleted so the second run can show that EXIT leaves nothing behind.
		assertTrue(new File(beats, "tutorial.bti").delete());

		untilRecording();
		play(Duration.ofSeconds(10));
		press(EXIT);
		assertEquals(0, app.GetTutorialManager().GetStep());
		assertFalse(new File(beats, "tutorial.bti").exists());
	}

	@Test
	public void noAtTheStartLeavesTheTutorialOffAndExitEndsIt()
	{
		start();
		tap(700, 375);
		press(AlertDialog.BUTTON_NEGATIVE);		// Korean
		assertEquals(app.getString(R.string.KorTutorialLaunch), popup());
		press(AlertDialog.BUTTON_NEGATIVE);		// No
		assertEquals(0, app.GetTutorialManager().GetStep());
		assertFalse(app.IsTutorial());
		// Declining also means the tutorial track is not copied into the beats directory.
		assertFalse(new File(beats, "dan_the_automator.mp3").exists());

		tap(700, 375);
		press(AlertDialog.BUTTON_POSITIVE);
		press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(app.IsTutorial());
		press(EXIT);							// at the welcome popup
		assertFalse(app.IsTutorial());
		assertEquals(0, app.GetTutorialManager().GetStep());
		tap(640, 25);							// the screens answer again
		assertTrue(shown() instanceof BPPlayListView);
	}
}
