package org.solleRia.gameEngine_nodebug;

import static org.junit.Assert.assertTrue;

import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.After;
import org.robolectric.util.ReflectionHelpers;
import org.solleRia.gameEngine_nodebug.engines.GameModule;
import org.solleRia.gameEngine_nodebug.gameObjects.gameEvent.GameEvent;
import org.solleRia.gameEngine_nodebug.gameObjects.gameWorld.GameWorld;
import org.solleRia.gameEngine_nodebug.gameObjects.interfaceElements.InterfaceElement;
import org.solleRia.zombieGame.gameInterfaces.StartGameButton;
import org.solleRia.zombieGame.gameObjects.Human;
import org.solleRia.zombieGame.gameObjects.director.ZombieGameDirector;

/** Drives a level as a player does: dialog taps, a finger on the HUD; the mode tests extend it. */
abstract class LevelDriver
{
	private static final int PLAY_WAVE = 2131296363;
	protected GameHarness game;

	@After
	public void stop()
	{
		game.stop();
	}

	protected GameModule module()
	{
		return game.activity.getActiveGameModule();
	}

	protected GameWorld world()
	{
		return ReflectionHelpers.getField(module(), "world");
	}

	protected void click(int id) throws Exception
	{
		assertTrue("view " + id, game.runUntil(() -> GameHarness.findId(id) != null, 30000));
		GameHarness.findId(id).performClick();
		game.run(300);
	}

	protected static String text(int id)
	{
		return ((TextView) GameHarness.findId(id)).getText().toString();
	}

	private static InterfaceElement find(InterfaceElement[] elements, int count, Class<?> type)
	{
		for (int i = 0; i < count; i++)
		{
			if (type.isInstance(elements[i]))
				return elements[i];
			InterfaceElement found = find(elements[i].getChildren(), elements[i].getChildren().length, type);
			if (found != null)
				return found;
		}
		return null;
	}

	private InterfaceElement startButton()
	{
		return find(world().getInterfaceElements(), world().getInterfaceElementCount(), StartGameButton.class);
	}

	/** Closes a tutorial page if one shows; tells whether one did. */
	private static boolean closeTutorial()
	{
		if (GameHarness.findId(R.id.closeButton) == null)
			return false;
		GameHarness.findId(R.id.closeButton).performClick();
		return true;
	}

	/** Placement: a finger on the HUD's start button, then Start in the wave dialog. */
	protected void startWave() throws Exception
	{
		assertTrue("placement", game.runUntil(() -> module().getWorldMode() == 0 && !closeTutorial() && startButton() != null, 30000));
		PointF c = startButton().getCenter();
		long t = SystemClock.uptimeMillis();
		game.activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, c.x, GameHarness.HEIGHT - c.y, 0));
		game.run(100);
		game.activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, c.x, GameHarness.HEIGHT - c.y, 0));
		click(PLAY_WAVE);
		assertTrue("wave runs", game.runUntil(() -> module().getWorldMode() == 1, 10000));
	}

	/** Runs the action on the game thread, between two world updates, and waits for it. */
	protected void onGameThread(Runnable action) throws Exception
	{
		boolean[] ran = new boolean[1];
		module().queueEvent(new GameEvent() {
			public void execute(GameModule m)
			{
				action.run();
				ran[0] = done = true;
			}

			public void cleanup(GameModule m)
			{
			}
		});
		assertTrue(game.runUntil(() -> ran[0], 10000));
	}

	/** The zombies overrun the survivors: on the test map they outshoot every wave, so their fall is dealt here. */
	protected void survivorsFall() throws Exception
	{
		onGameThread(() -> {
			for (Human h : ZombieGameDirector.getHumans())
			{
				h.setValue(5, 0f);
				h.setState(30, 10);
			}
		});
	}
}
