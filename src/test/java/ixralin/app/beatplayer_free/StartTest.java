/*
 * Tests how the app starts. On a normal display it opens the player screen, showing "Unknown" and
 * the default beat when the playlist is empty. On a 640x480 display it stays on the loading screen
 * behind a resolution error popup.
 */
package ixralin.app.beatplayer_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

public class StartTest extends BeatPlayerHost
{
	@Test
	public void startsOnThePlayerScreenShowingUnknownForAnEmptyPlaylist()
	{
		start();
		assertTrue(shown() instanceof BPPlayerView);
		assertTrue(texts.contains("Unknown"));
		assertTrue(texts.contains(app.getString(R.string.default_beat)));
	}

	@Test
	@Config(qualifiers = "w640dp-h480dp-land-mdpi")
	public void aSmallerDisplayGetsTheResolutionPopupWhoseExitClosesTheApp()
	{
		start();
		assertTrue(shown() instanceof BPLoading);
		// The popup's negative button is its exit, and pressing it must finish the activity.
		assertEquals(app.getString(R.string.ResolutionError), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		press(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(app.isFinishing());
	}
}
