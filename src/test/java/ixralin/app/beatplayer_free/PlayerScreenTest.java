/*
 * Tests the player screen: the track's title, album, artist and beat text, the cover art taken
 * from an ID3v2.3 APIC picture, the elapsed and total time, and a progress knob that seeks when
 * dragged. tagged builds the MP3 bytes in memory, and reddish samples the rendered screen to see
 * whether that picture was drawn. When no usable picture is found, the default art is expected
 * instead.
 */
package ixralin.app.beatplayer_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

import org.junit.Test;

public class PlayerScreenTest extends BeatPlayerHost
{
	/** An ID3v2.3 tag whose APIC frame holds a red PNG, with the frame size given. */
	static byte[] tagged(int frameSizeChange)
	{
		Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		red.eraseColor(Color.RED);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		red.compress(Bitmap.CompressFormat.PNG, 100, png);
		// Frame body: text encoding 0, a zero-terminated MIME string, picture type 3, an empty
		// zero-terminated description, then the image bytes.
		ByteArrayOutputStream frame = new ByteArrayOutputStream();
		frame.write(0);
		frame.writeBytes("image/jpeg\0".getBytes());
		frame.write(3);
		frame.write(0);
		frame.writeBytes(png.toByteArray());
		int size = frame.size() + frameSizeChange;
		// The tag size counts the 10-byte frame header, the frame body and 20 bytes of padding,
		// but not the 10-byte tag header.
		int tag = 10 + frame.size() + 20;
		ByteArrayOutputStream file = new ByteArrayOutputStream();
		// The tag size is written syncsafe, with 7 bits per byte: 300 becomes 0, 0, 2, 44, because
		// 300 >> 7 is 2 and 300 & 0x7F is 44.
		file.writeBytes(new byte[] { 'I', 'D', '3', 3, 0, 0,
				(byte) ((tag >> 21) & 0x7F), (byte) ((tag >> 14) & 0x7F), (byte) ((tag >> 7) & 0x7F), (byte) (tag & 0x7F) });
		// In v2.3 the frame size is a plain 32-bit big-endian value, followed by two zero flag
		// bytes.
		file.writeBytes(new byte[] { 'A', 'P', 'I', 'C', (byte) (size >> 24), (byte) (size >> 16), (byte) (size >> 8), (byte) size, 0, 0 });
		file.writeBytes(frame.toByteArray());
		file.writeBytes(new byte[20 + 100]);	// padding, then the audio
		return file.toByteArray();
	}

	private boolean reddish(int x, int y)
	{
		int pixel = screen.getPixel(x, y);
		// The red channel must exceed both green and blue by more than 60, so scaled or blended
		// red pixels still count.
		return Color.red(pixel) - Color.green(pixel) > 60 && Color.red(pixel) - Color.blue(pixel) > 60;
	}

	@Test
	public void showsTheFirstTrackWithItsArtTimeAndProgressAndTheKnobSeeks() throws Exception
	{
		playlist(song("first.mp3", tagged(0)), song("second.mp3", new byte[100]));
		start();
		assertTrue(texts.contains("Title 0"));
		assertTrue(texts.contains("Album 0"));
		assertTrue(texts.contains("Artist 0"));
		assertTrue(texts.contains(app.getString(R.string.default_beat)));
		assertTrue(reddish(180, 200));		// the APIC picture
		assertTrue(reddish(180, 350));		// and its reflection
		assertTrue(texts.contains("00'00''"));
		assertTrue(texts.contains("03'00''"));

		tap(120, 440);						// PLAY
		play(Duration.ofSeconds(10));
		int now = app.GetMusicManager().GetCurrentTime();
		// Draws a frame after reading the time, so the text and cursor checked below reflect that
		// time.
		frame();
		assertTrue(now > 10000);
		// Minutes are now / 60000 and seconds are now / 1000 % 60, so 10500 ms reads 00'10''.
		assertTrue(texts.contains(String.format("%02d'%02d''", now / 60000, now / 1000 % 60)));
		// The bar starts at x 312 and spans 430 px, so the cursor moves 430 px across the whole
		// DURATION.
		assertTrue(shows(R.drawable.progressbar_cursor, now * 430 / DURATION + 312, 286));

		// drag the knob to the middle of the track
		drag(now * 430 / DURATION + 312 + 10, 310, 312 + 215 + 10, 310);
		// The drag keeps the same 10 px grab offset and ends at the bar's midpoint (312 + 215),
		// which is 90000 ms of a 03'00'' track.
		assertEquals(90000, app.GetMusicManager().GetCurrentTime(), 1000);
		assertTrue(texts.contains("01'30''"));
	}

	@Test
	public void theArtComesFromAnApicPictureOnlyAndOtherwiseIsTheDefault() throws Exception
	{
		playlist(song("bad.mp3", tagged(1000)), song("plain.mp3", new byte[100]), song("art.mp3", tagged(0)));
		start();
		// The first song's frame size runs past its tag, so its picture must not be used.
		assertTrue(shows(R.drawable.album_default, 57, 83));	// a frame size past the tag
		tap(200, 440);											// NEXT
		assertTrue(shows(R.drawable.album_default, 57, 83));	// no tag
		assertTrue(shows(R.drawable.album_default_shadow, 50, 333));
		tap(200, 440);
		assertTrue(reddish(180, 200));
	}
}
