/*
 * Checks that music keeps playing in BPMusicService after the activity is destroyed without
 * finishing, that a relaunch picks up the same track and position, and that BACK both finishes the
 * activity and stops the service.
 */
package ixralin.app.beatplayer_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class BackgroundTest extends BeatPlayerHost
{
	@Test
	public void musicGoesOnWhenTheActivityIsDestroyedAndBackStopsTheService() throws Exception
	{
		playlist(song("a.mp3", new byte[100]), song("b.mp3", new byte[100]));
		start();
		tap(200, 440);					// NEXT plays the second track
		controller.pause().stop().destroy();
		play(Duration.ofSeconds(5));
		assertTrue(BPMusicService.PLAYER.GetMusicPlayer().isPlaying());

		// launch, unlike start, leaves BPMusicService.PLAYER set, so the new activity attaches to
		// the player that kept running.
		launch();
		assertTrue(texts.contains("Title 1"));
		// Above 5000 ms shows the position carried over, not a reload from zero.
		assertTrue(app.GetMusicManager().GetCurrentTime() > 5000);
		assertTrue(shows(R.drawable.common_btn_pause, 94, 409));
		// From track 1 of two, NEXT wraps round to track 0.
		tap(200, 440);					// NEXT goes on from the track playing
		assertTrue(texts.contains("Title 0"));

		app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(app.isFinishing());
		controller.pause().stop().destroy();
		assertFalse(BPMusicService.PLAYER.GetMusicPlayer().isPlaying());
		Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
		assertEquals(BPMusicService.class.getName(), stopped.getComponent().getClassName());
	}
}
