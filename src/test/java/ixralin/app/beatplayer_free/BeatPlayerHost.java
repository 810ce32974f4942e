package ixralin.app.beatplayer_free;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.SoundPool;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.util.DataSource;

/**
 * The host's part of running BeatPlayerFREE in Robolectric on an 800x480 landscape screen: it does
 * what Android does on a device and nothing more. It starts the activity, creates the music service
 * that the activity asks for, gives the media player each existing file as playable media, draws
 * the shown screen and runs the message loop between frames, and delivers touches.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class BeatPlayerHost
{
	/** Length of every music file, in ms, as the device's player would read it. */
	static final int DURATION = 180000;
	/** One frame of the app's own pacing. */
	static final long FRAME_MS = 41;

	/** Where the app saves its beats, on external storage. */
	protected final File beats = new File(Environment.getExternalStorageDirectory(), "ixralin/beat");

	protected ActivityController<BeatPlayerFREE> controller;
	protected BeatPlayerFREE app;
	protected Bitmap screen;
	/** The texts drawn in the last frame. */
	protected final List<String> texts = new ArrayList<String>();

	@Before
	public void device() throws Exception
	{
		Field source = DataSource.class.getDeclaredField("dataSource");
		source.setAccessible(true);
		// A file that does not exist fails in setDataSource, as it does on a device.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> {
			try {
				return new File((String) source.get(ds)).exists() ? new ShadowMediaPlayer.MediaInfo(DURATION, 0) : null;
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		});
		screen = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
	}

	/** Starts the app as a new process would and runs it until the player screen is shown. */
	protected void start()
	{
		BPMusicService.PLAYER = null;
		launch();
	}

	/** Starts the activity in this process, creating the music service if the activity starts it. */
	protected void launch()
	{
		controller = Robolectric.buildActivity(BeatPlayerFREE.class).create();
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		if (service != null)
			Robolectric.buildService(BPMusicService.class, service).create().startCommand(0, 1);
		controller.start().resume().visible();
		app = controller.get();
		for (int i = 0; i < 50 && !(shown() instanceof BPPlayerView); i++)
			frame();
		frames(10);
	}

	/** The system destroys the activity without finishing it and the user starts it again. */
	protected void restart()
	{
		controller.pause().stop().destroy();
		launch();
	}

	/** A music file on external storage, as the device's music would be. */
	protected static String song(String name, byte[] content) throws IOException
	{
		File file = new File(Environment.getExternalStorageDirectory(), "Music/" + name);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(content);
		}
		return file.getAbsolutePath();
	}

	/** Stores the songs in the playlist database, as the add dialog does, before the app starts. */
	protected static void playlist(String... paths)
	{
		BPPlayListManager list = new BPPlayListManager(RuntimeEnvironment.getApplication());
		for (int i = 0; i < paths.length; i++)
			list.SetData(i + 1, DURATION, "Title " + i, paths[i], "Album " + i, "Artist " + i);
	}

	/** True when the screen shows the drawable, pixel for pixel, with its top left at x, y. */
	protected boolean shows(int drawable, int x, int y)
	{
		Bitmap image = BitmapFactory.decodeResource(app.getResources(), drawable);
		for (int j = Math.max(0, -y); j < image.getHeight() && y + j < 480; j++)
			for (int i = Math.max(0, -x); i < image.getWidth() && x + i < 800; i++)
				if (image.getPixel(i, j) != screen.getPixel(x + i, y + j))
					return false;
		return true;
	}

	/** The pool that the app's instruments play their samples from. */
	protected ShadowSoundPool sounds() throws Exception
	{
		Field pool = BPSndManager.class.getDeclaredField("mSound");
		pool.setAccessible(true);
		return shadowOf((SoundPool) pool.get(app.GetSndManager()));
	}

	/** The screen now in the activity's container. */
	protected View shown()
	{
		LinearLayout container = (LinearLayout) app.findViewById(R.id.Container);
		return container.getChildCount() > 0 ? container.getChildAt(0) : null;
	}

	/** Draws the shown screen, then lets one frame's time pass on the message loop. */
	protected void frame()
	{
		View view = app.isDestroyed() ? null : shown();
		texts.clear();
		if (view != null)
			view.draw(new Canvas(screen) {
				@Override
				public void drawText(String text, float x, float y, Paint paint)
				{
					texts.add(text);
					super.drawText(text, x, y, paint);
				}
			});
		ShadowLooper.idleMainLooper(FRAME_MS, TimeUnit.MILLISECONDS);
	}

	protected void frames(int n)
	{
		for (int i = 0; i < n; i++)
			frame();
	}

	/** Runs frames for the given time of play. */
	protected void play(Duration time)
	{
		frames((int) (time.toMillis() / FRAME_MS) + 1);
	}

	protected void touch(int action, int x, int y)
	{
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		shown().dispatchTouchEvent(event);
		event.recycle();
		frame();
	}

	/** A finger down at one point, moved in two steps to another and lifted there. */
	protected void drag(int x0, int y0, int x1, int y1)
	{
		touch(MotionEvent.ACTION_DOWN, x0, y0);
		touch(MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2);
		touch(MotionEvent.ACTION_MOVE, x1, y1);
		touch(MotionEvent.ACTION_UP, x1, y1);
		frames(10);
	}

	/** Drags the player's progress knob to the end of the track and lets the track play out. */
	protected void playToTheEnd()
	{
		drag(app.GetMusicManager().GetCurrentTime() * 430 / DURATION + 312 + 10, 310, 790, 310);
		play(Duration.ofSeconds(2));
	}

	/** Presses a button of the newest popup, as a finger would, and runs the frames after it. */
	protected void press(int which)
	{
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
		frames(12);
	}

	/** A finger down and up at one point, then frames until a screen change has settled. */
	protected void tap(int x, int y)
	{
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(20);
	}
}
