package ixralin.app.beatplayer_free;

import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Test;
import org.robolectric.shadows.ShadowSoundPool;

public class InstrumentsTest extends BeatPlayerHost
{
	private int raw(String name)
	{
		return app.getResources().getIdentifier(name, "raw", app.getPackageName());
	}

	@Test
	public void eachWhiteKeyPlaysItsOwnSample() throws Exception
	{
		start();
		tap(270, 25);
		assertTrue(shown() instanceof BPPianoView);
		ShadowSoundPool sounds = sounds();
		for (int key = 0; key < 35; key++) {
			// drag the scroll strip so that the key is on the screen
			int strip = Math.min(737, 70 + Math.max(0, 80 * key - 400) / 3);
			touch(MotionEvent.ACTION_DOWN, strip, 100);
			touch(MotionEvent.ACTION_MOVE, strip, 100);
			touch(MotionEvent.ACTION_UP, strip, 100);
			sounds.clearPlayed();
			tap(80 * key - (strip - 70) * 3 + 40, 350);
			assertTrue("white key " + key, sounds.wasResourcePlayed(raw(String.format("piano_w%02d", key + 1))));
		}
	}
}
