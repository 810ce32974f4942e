/*
 * Checks by touch that each instrument screen plays the right SoundPool sample for every piano
 * key, drum pad, harmonica hole and funny pad, with one or two fingers, and that a touch on
 * nothing keeps the screen.
 */
package ixralin.app.beatplayer_free;

import static org.junit.Assert.assertEquals;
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

	/** A second finger goes down or up at x1, y1 while the first stays at x0, y0. */
	private void second(int action, int x0, int y0, int x1, int y1)
	{
		MotionEvent.PointerProperties[] fingers = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		MotionEvent.PointerCoords[] at = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
		for (int i = 0; i < 2; i++)
			fingers[i].id = i;
		at[0].x = x0;
		at[0].y = y0;
		at[1].x = x1;
		at[1].y = y1;
		// The pointer index 1 in the action's upper bits names the second finger as the one going
		// down or up, and both pointers are listed so the first still counts as held.
		shown().dispatchTouchEvent(MotionEvent.obtain(0, 0, action | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
		frame();
	}

	@Test
	public void aSecondFingerOnTheDrumPlaysOnlyItsOwnPad() throws Exception
	{
		start();
		ShadowSoundPool sounds = sounds();
		tap(360, 25);						// DRUM
		touch(MotionEvent.ACTION_DOWN, 100, 150);
		second(MotionEvent.ACTION_POINTER_DOWN, 100, 150, 700, 150);
		second(MotionEvent.ACTION_POINTER_UP, 100, 150, 700, 150);
		second(MotionEvent.ACTION_POINTER_DOWN, 100, 150, 400, 440);	// the command bar
		touch(MotionEvent.ACTION_UP, 100, 150);
		// Each pad sounds once: the second finger does not replay the first finger's pad, and its
		// touch on the command bar plays no drum.
		assertEquals(1, sounds.getResourcePlaybacks(raw("drum01")).size());
		assertEquals(1, sounds.getResourcePlaybacks(raw("drum02")).size());
	}

	@Test
	public void aTouchThatPressesNoButtonLeavesNoInstrument()
	{
		start();
		int[] buttons = { 270, 360, 450, 540 };
		Class<?>[] views = { BPPianoView.class, BPDrumView.class, BPHarmonicaView.class, BPFunnyView.class };
		int[] playsNothing = { 400, 70, 100, 70 };
		// each leaves by the next one's button, then each is touched where it plays nothing
		for (int round = 0; round < 2; round++)
			for (int i = 0; i < 4; i++) {
				tap(buttons[i], 25);
				// Round 0 only switches instruments; round 1 also taps a spot that plays nothing,
				// and the chosen view must stay.
				if (round == 1)
					tap(400, playsNothing[i]);
				assertTrue(views[i].isInstance(shown()));
			}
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

	@Test
	public void blackKeysSeveralFingersPadsHolesAndFunnySoundsPlayTheirOwnSamples() throws Exception
	{
		start();
		ShadowSoundPool sounds = sounds();
		tap(270, 25);				// PIANO, keyboard at -1116
		tap(90, 200);
		assertTrue(sounds.wasResourcePlayed(raw("piano_b15")));
		// two fingers on white keys 15 and 19
		touch(MotionEvent.ACTION_DOWN, 100, 350);
		// With the keyboard at -1116, x 100 and 420 land at 1216 and 1536, white keys 15 and 19 of
		// 80 px, which play piano_w16 and piano_w20.
		second(MotionEvent.ACTION_POINTER_DOWN, 100, 350, 420, 350);
		touch(MotionEvent.ACTION_UP, 100, 350);
		assertTrue(sounds.wasResourcePlayed(raw("piano_w16")));
		assertTrue(sounds.wasResourcePlayed(raw("piano_w20")));

		tap(360, 25);				// DRUM
		int[][] pads = { { 100, 150 }, { 700, 150 }, { 50, 300 }, { 350, 150 }, { 500, 150 }, { 200, 300 }, { 700, 300 }, { 400, 300 } };
		for (int i = 0; i < pads.length; i++) {
			tap(pads[i][0], pads[i][1]);
			assertTrue("drum " + i, sounds.wasResourcePlayed(raw(String.format("drum%02d", i + 1))));
		}

		tap(450, 25);				// HARMONICA
		for (int hole = 0; hole < 16; hole++) {
			// Holes are 47 px wide from x 26, tapped 20 px in: hole 4 is at 234.
			tap(26 + 47 * hole + 20, 250);
			assertTrue("hole " + hole, sounds.wasResourcePlayed(raw(String.format("harmonica%02d", hole + 1))));
		}

		tap(540, 25);				// FUNNY
		for (int pad = 0; pad < 10; pad++) {
			// Funny pads are five to a row, 160 px wide and 155 px apart from y 90, tapped 80, 70
			// in: pad 7 at 400, 315.
			tap(160 * (pad % 5) + 80, 90 + 155 * (pad / 5) + 70);
			assertTrue("funny " + pad, sounds.wasResourcePlayed(raw(String.format("funny%02d", pad + 1))));
		}
	}
}
