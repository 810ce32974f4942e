/*
 * Tests that the repeat mode, which cycles none, one, all on each tap of the left title button,
 * and the random/in-order toggle on the button beside it are kept across a restart. Each
 * combination is checked after restart by the icon drawn in the title bar.
 */
package ixralin.app.beatplayer_free;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TitleBarModesTest extends BeatPlayerHost
{
	@Test
	public void repeatAndRandomSurviveARestartBothOnAndOff()
	{
		start();
		tap(50, 25);	// repeat one
		tap(50, 25);	// repeat all
		tap(150, 25);	// random
		assertTrue(shows(R.drawable.common_repeatall, 16, 0));
		assertTrue(shows(R.drawable.common_random, 116, 0));

		restart();
		assertTrue(shows(R.drawable.common_repeatall, 16, 0));
		assertTrue(shows(R.drawable.common_random, 116, 0));

		// From "all", one more tap wraps back to none.
		tap(50, 25);	// repeat off
		tap(150, 25);	// in order
		restart();
		assertTrue(shows(R.drawable.common_repeatnone, 16, 0));
		assertTrue(shows(R.drawable.common_order, 116, 0));

		tap(50, 25);	// repeat one
		restart();
		assertTrue(shows(R.drawable.common_repeatone, 16, 0));
	}
}
