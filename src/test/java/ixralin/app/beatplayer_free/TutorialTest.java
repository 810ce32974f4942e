package ixralin.app.beatplayer_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Environment;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class TutorialTest extends BeatPlayerHost
{
	private static final int NEXT = AlertDialog.BUTTON_NEGATIVE;

	private String popup()
	{
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void aNewUserGoesThroughEveryStepToTheEndPopup() throws Exception
	{
		start();
		BPTutorialManager tutorial = app.GetTutorialManager();
		tap(700, 375);							// TUTORIAL
		press(AlertDialog.BUTTON_POSITIVE);		// English
		press(AlertDialog.BUTTON_POSITIVE);		// Yes
		assertEquals(app.getString(R.string.TutoroalWelcome), popup());
		press(NEXT);
		assertEquals(app.getString(R.string.GotoPlayList), popup());
		press(NEXT);
		tap(640, 25);							// LIST
		assertTrue(shown() instanceof BPPlayListView);
		tap(500, 120);							// the tutorial track
		assertTrue(shown() instanceof BPPlayerView);
		play(Duration.ofSeconds(7));
		assertEquals(app.getString(R.string.GotoFunny), popup());
		press(NEXT);
		tap(540, 25);							// FUNNY
		assertTrue(shown() instanceof BPFunnyView);
		tap(100, 200);
		tap(500, 200);
		tap(300, 350);
		assertEquals(app.getString(R.string.PlayFunny2), popup());
		press(NEXT);
		play(Duration.ofSeconds(11));
		assertEquals(app.getString(R.string.RECPopup), popup());
		press(NEXT);
		tap(280, 440);							// REC
		tap(100, 200);
		tap(500, 350);
		play(Duration.ofSeconds(10));
		assertEquals(app.getString(R.string.RECSuccess), popup());
		File beat = new File(Environment.getExternalStorageDirectory(), "ixralin/beat/tutorial.bti");
		assertTrue(beat.exists());
		press(NEXT);
		tap(540, 25);							// FUNNY, back to the player
		assertTrue(shown() instanceof BPPlayerView);
		assertEquals(app.getString(R.string.TutorialBeatPlay), popup());
		press(NEXT);
		sounds().clearPlayed();
		tap(120, 440);							// PLAY with the beat
		play(Duration.ofSeconds(12));
		assertTrue(sounds().wasResourcePlayed(R.raw.funny01));
		assertEquals(app.getString(R.string.EndTutorialPopup), popup());
		press(AlertDialog.BUTTON_POSITIVE);		// Exit
		assertEquals(0, tutorial.GetStep());
	}
}
