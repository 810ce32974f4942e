package ixralin.app.beatplayer_free;

import java.io.File;
import java.io.FileOutputStream;

import android.graphics.Bitmap;

import org.junit.Test;

/**
 * Starts BeatPlayerFREE in Robolectric the way README says, prints the screen it shows and saves
 * that screen as target/beatplayer.png.
 */
public class BeatPlayerLauncher extends BeatPlayerHost
{
	@Test
	public void run() throws Exception
	{
		start();
		System.out.println("BeatPlayer shows: " + shown().getClass().getSimpleName());
		File png = new File("target", "beatplayer.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen saved as " + png.getPath());
	}
}
