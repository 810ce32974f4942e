/*
 * Checks the playlist editor: + lists the device's music from MusicProvider and ADD stores the
 * checked rows, - lists the stored playlist and DEL removes checked rows, with results read back
 * from the database.
 */
package ixralin.app.beatplayer_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class PlayListEditTest extends BeatPlayerHost
{
	private BPPlayListManager stored()
	{
		// A new manager reads the database again, so counts show what the app stored.
		return new BPPlayListManager(RuntimeEnvironment.getApplication());
	}

	@Test
	public void plusListsTheDevicesMusicAndAddStoresTheCheckedRows() throws Exception
	{
		MusicProvider music = Robolectric.setupContentProvider(MusicProvider.class, "media");
		for (int i = 0; i < 3; i++)
			music.add(10 + i, song("music" + i + ".mp3", new byte[100]));
		start();
		tap(640, 25);			// LIST
		tap(270, 25);			// +
		assertTrue(texts.contains("music0.mp3"));
		assertTrue(texts.contains("music2.mp3"));
		tap(500, 120);			// check the first row
		tap(500, 280);			// and the third
		tap(770, 120);			// ADD
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof ProgressDialog);
		frames(10);
		assertFalse(progress.isShowing());

		BPPlayListManager list = stored();
		assertEquals(2, list.GetNum());
		assertEquals("Title 10", list.GetData(0).GetName());
		assertEquals("Title 12", list.GetData(1).GetName());
		assertTrue(texts.contains("music2.mp3"));
		// After ADD the list shows the stored songs, so music1, left unchecked, is absent.
		assertFalse(texts.contains("music1.mp3"));

		tap(270, 25);			// + again, all of them this time
		tap(510, 25);			// ALL
		tap(770, 120);
		frames(10);
		// Adding all three again does not merge with the two already stored: 2 + 3 gives 5.
		assertEquals(5, stored().GetNum());
	}

	@Test
	public void minusListsThePlaylistAndDelRemovesTheCheckedRows() throws Exception
	{
		playlist(song("a.mp3", new byte[100]), song("b.mp3", new byte[100]), song("c.mp3", new byte[100]));
		start();
		tap(640, 25);			// LIST
		tap(390, 25);			// -
		tap(500, 200);			// check the second row
		tap(770, 120);			// DEL
		frames(10);
		assertEquals(2, stored().GetNum());
		assertFalse(texts.contains("b.mp3"));
		assertTrue(texts.contains("c.mp3"));

		tap(390, 25);
		tap(510, 25);			// ALL
		tap(770, 120);
		frames(10);
		assertEquals(0, stored().GetNum());
		assertTrue(texts.contains(app.getString(R.string.insert_music)));
	}

	@Test
	public void aDeletedRowLeavesTheListInMemoryAtOnce() throws Exception
	{
		playlist(song("a.mp3", new byte[100]), song("b.mp3", new byte[100]));
		BPPlayListManager list = stored();
		// The argument is the stored id, not a position: ids are 1 and 2, so deleting 1 drops
		// "Title 0" and the same manager then holds only "Title 1".
		list.DeleteData(1);
		assertEquals(1, list.GetNum());
		assertEquals("Title 1", list.GetData(0).GetName());
	}

	@Test
	public void theSameSongAddedTwiceIsOneIdAndDeletingEitherRowRemovesBoth() throws Exception
	{
		MusicProvider music = Robolectric.setupContentProvider(MusicProvider.class, "media");
		music.add(7, song("twice.mp3", new byte[100]));
		start();
		tap(640, 25);
		for (int i = 0; i < 2; i++) {
			tap(270, 25);
			tap(500, 120);
			tap(770, 120);
			frames(10);
		}
		assertEquals(2, stored().GetNum());
		tap(390, 25);
		tap(500, 200);			// the second row
		tap(770, 120);
		frames(10);
		// Both rows carry MediaStore id 7, so deleting the second removes the first as well.
		assertEquals(0, stored().GetNum());
	}
}
