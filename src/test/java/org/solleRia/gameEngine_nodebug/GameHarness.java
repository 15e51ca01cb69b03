package org.solleRia.gameEngine_nodebug;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;
import org.solleRia.stubs.StubGL10;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays Android's part for the game under Robolectric: starts the manifest's launcher activity, calls the
 * renderer that the activity set on its GLSurfaceView on a GL thread of its own (Robolectric has no EGL), gives
 * the music tracks their media info, and idles the main looper while game time passes.
 */
public class GameHarness
{
	public static final int WIDTH = 800, HEIGHT = 480;

	public final testActivity activity;
	private final ActivityController<? extends testActivity> controller;
	private final GLSurfaceView view;
	private final GLSurfaceView.Renderer renderer;
	private final Thread glThread;
	private volatile boolean stopped;

	public GameHarness() throws Exception
	{
		// A device knows each raw track's length, so the music plays.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
		Class<? extends testActivity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(testActivity.class);
		controller = Robolectric.buildActivity(type, launch).setup();
		activity = controller.get();
		view = find(activity.getWindow().getDecorView(), GLSurfaceView.class);
		renderer = ReflectionHelpers.getField(view, "mRenderer");
		glThread = new Thread("GLThread") {
			public void run()
			{
				StubGL10 gl = new StubGL10();
				renderer.onSurfaceCreated(gl, null);
				renderer.onSurfaceChanged(gl, WIDTH, HEIGHT);
				while (!stopped)
				{
					renderer.onDrawFrame(gl);
					try { Thread.sleep(16); } catch (InterruptedException e) { return; }
				}
			}
		};
		glThread.setDaemon(true);
		glThread.start();
		// Android tells the view's holder callbacks the surface's size, and the view tells the activity.
		view.surfaceChanged(view.getHolder(), 0, WIDTH, HEIGHT);
	}

	/** Lets game time pass: the main looper runs its messages while the game and GL threads run. */
	public void run(long millis) throws InterruptedException
	{
		for (long t = 0; t < millis; t += 20)
		{
			shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
			Thread.sleep(20);
		}
	}

	/** Runs until the condition holds, at most for the given time; tells whether it held. */
	public boolean runUntil(java.util.function.BooleanSupplier condition, long millis) throws InterruptedException
	{
		for (long t = 0; t < millis; t += 100)
		{
			try
			{
				if (condition.getAsBoolean())
					return true;
			}
			catch (NullPointerException e)
			{
				// the render thread is swapping the world in; the last try below reports a lasting fault
			}
			run(100);
		}
		return condition.getAsBoolean();
	}

	public void stop()
	{
		stopped = true;
		controller.pause().stop().destroy();
	}

	/** The root views of every window now shown: the activity's and each dialog's. */
	public static List<View> rootViews()
	{
		List<View> roots = new ArrayList<View>((List<View>) ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews"));
		// The activity's window lies under its dialogs' windows.
		roots.sort((a, b) -> Integer.compare(((WindowManager.LayoutParams) a.getLayoutParams()).type, ((WindowManager.LayoutParams) b.getLayoutParams()).type));
		return roots;
	}

	/** The first shown view with this text, in the newest window first. */
	public static View findText(String text)
	{
		List<View> roots = rootViews();
		for (int i = roots.size() - 1; i >= 0; i--)
		{
			View v = findText(roots.get(i), text);
			if (v != null)
				return v;
		}
		return null;
	}

	public static View findId(int id)
	{
		List<View> roots = rootViews();
		for (int i = roots.size() - 1; i >= 0; i--)
		{
			View v = roots.get(i).findViewById(id);
			if (v != null && v.isShown())
				return v;
		}
		return null;
	}

	private static View findText(View v, String text)
	{
		if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText()))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
			{
				View found = findText(((ViewGroup) v).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	static <T> T find(View v, Class<T> type)
	{
		if (type.isInstance(v))
			return type.cast(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
			{
				T found = find(((ViewGroup) v).getChildAt(i), type);
				if (found != null)
					return found;
			}
		return null;
	}

	/** The view tree of every shown window, one view a line. */
	public static String viewTree()
	{
		StringBuilder out = new StringBuilder();
		for (View root : rootViews())
			tree(root, "", out);
		return out.toString();
	}

	private static void tree(View v, String indent, StringBuilder out)
	{
		if (v.getVisibility() != View.VISIBLE)
			return;
		out.append(indent).append(v.getClass().getSimpleName());
		if (v.getId() > 0)
		{
			try { out.append(" #").append(v.getResources().getResourceEntryName(v.getId())); }
			catch (RuntimeException e) { out.append(" #").append(v.getId()); }
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			out.append(" \"").append(((TextView) v).getText()).append('"');
		out.append('\n');
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				tree(((ViewGroup) v).getChildAt(i), indent + "  ", out);
	}

	/** Draws every shown window, each centred as a dialog is, into one PNG. */
	public static void screenshot(String file) throws Exception
	{
		Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		for (View root : rootViews())
		{
			if (root.getWidth() == 0 || root.getHeight() == 0)
				continue;
			canvas.save();
			canvas.translate(Math.max(0, (WIDTH - root.getWidth()) / 2), Math.max(0, (HEIGHT - root.getHeight()) / 2));
			root.draw(canvas);
			canvas.restore();
		}
		try (FileOutputStream out = new FileOutputStream(file))
		{
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
