/*
 * Tests the volume handling. Each volume key moves the music stream by a tenth of its maximum and
 * shows an overlay, read from the screen's pixels. On that overlay a slider sets the volume and a
 * speaker button toggles mute. The overlay hides again after about three seconds of wall-clock
 * time. On the loading screen the keys are not consumed.
 */
package ixralin.app.beatplayer_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.view.KeyEvent;

import org.junit.Test;
import org.robolectric.Robolectric;

public class VolumeTest extends BeatPlayerHost
{
	private AudioManager audio;

	private void key(int code)
	{
		app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		// Renders a few frames so the overlay's appearance shows up on the screen bitmap.
		frames(8);
	}

	private boolean overlayShown()
	{
		// The overlay is taken to be shown when this pixel has exactly the overlay's background
		// colour.
		return screen.getPixel(300, 475) == Color.parseColor("#303030");
	}

	@Test
	public void volumeKeysStepByATenthAndShowTheOverlayWhereTouchesSetAndMute() throws Exception
	{
		start();
		audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		int volume = max / 2;
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
		assertFalse(overlayShown());

		key(KeyEvent.KEYCODE_VOLUME_UP);
		// The step is max / 10 with integer division: a maximum of 15 gives a step of 1, so 7
		// becomes 8.
		assertEquals(volume + max / 10, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertTrue(overlayShown());
		key(KeyEvent.KEYCODE_VOLUME_DOWN);
		key(KeyEvent.KEYCODE_VOLUME_DOWN);
		// Two downs from volume + step land one step below the starting volume.
		assertEquals(volume - max / 10, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

		tap(240, 440);		// the slider's right end
		assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		tap(101, 440);		// its left end
		assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

		tap(50, 440);		// the speaker
		assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));
		assertTrue(shows(R.drawable.common_btn_speakeroff, 30, 410));
		tap(50, 440);
		assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC));

		// the overlay times out by the wall clock, as on a device
		Thread.sleep(3100);
		// The frames after the sleep let the screen notice the timeout and redraw without the
		// overlay.
		frames(10);
		assertFalse(overlayShown());
	}

	@Test
	public void aVolumeKeyOnTheLoadingScreenIsLeftToTheSystem()
	{
		// The static player is cleared before a fresh activity is built, and the app is expected
		// to stay on BPLoading.
		BPMusicService.PLAYER = null;
		app = Robolectric.buildActivity(BeatPlayerFREE.class).setup().get();
		assertTrue(shown() instanceof BPLoading);
		// false means the activity did not handle the key.
		assertFalse(app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
	}
}
