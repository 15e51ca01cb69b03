/*
 * Opens the options screen on a fresh harness, checks the default values, changes every control
 * and accepts. It then reads the resulting state from the director, the renderer, the data layer,
 * the sound manager and the module, reaching private fields by reflection. To show the values were
 * stored, it stops the harness and opens options again on a new one. A second test presses the
 * menu's sound toggle twice and checks music and effects after each press.
 */
package org.solleRia.gameEngine_nodebug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.ToggleButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.solleRia.gameEngine_nodebug.engines.GameModule;
import org.solleRia.gameEngine_nodebug.engines.sound.BarbaSoundManager;
import org.solleRia.gameEngine_nodebug.opengl.BarbaGraphicRender;
import org.solleRia.zombieGame.gameObjects.director.ZombieGameDirector;

/** The options screen shows the stored options, stores the changed ones and applies them at once; the menu's sound switch. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class OptionsTest
{
	private GameHarness game;

	@After
	public void stop()
	{
		game.stop();
	}

	/**
	 * Builds a new harness on every call, so a second call shows values loaded from storage rather
	 * than left on the screen.
	 */
	private void openOptions() throws Exception
	{
		game = new GameHarness();
		assertTrue("main menu", game.runUntil(() -> GameHarness.findId(R.id.options) != null, 20000));
		GameHarness.findId(R.id.options).performClick();
		assertTrue("options", game.runUntil(() -> GameHarness.findId(R.id.Accept) != null, 5000));
	}

	private static CheckBox box(int id)
	{
		return (CheckBox) GameHarness.findId(id);
	}

	private static SeekBar bar(int id)
	{
		return (SeekBar) GameHarness.findId(id);
	}

	@Test
	public void optionsAreShownStoredAndApplied() throws Exception
	{
		openOptions();
		GameModule module = game.activity.getActiveGameModule();
		BarbaSoundManager sound = module.getSoundManager();
		// the defaults
		assertEquals(20, bar(R.id.seekBar1).getProgress());
		assertTrue(box(R.id.checkBox2).isChecked() && box(R.id.checkBox6).isChecked() && box(R.id.checkBoxSpot).isChecked());
		assertFalse(box(R.id.checkBox1).isChecked());
		// Each new value differs from its default, so a change that is not applied fails the
		// checks below.
		bar(R.id.seekBar1).setProgress(35);
		box(R.id.checkBox2).setChecked(false);
		box(R.id.checkBox1).setChecked(true);
		box(R.id.checkBox6).setChecked(false);
		box(R.id.checkBoxWeather).setChecked(false);
		bar(R.id.seekBarTimer).setProgress(40);
		box(R.id.checkBoxAutoSave).setChecked(false);
		bar(R.id.seekBarFx).setProgress(60);
		box(R.id.checkBoxSpot).setChecked(false);
		GameHarness.findId(R.id.Accept).performClick();
		assertTrue("closed", game.runUntil(() -> GameHarness.findId(R.id.Accept) == null, 5000));

		assertFalse(ZombieGameDirector.isPasteEnabled());
		assertTrue(ReflectionHelpers.<Boolean>getStaticField(BarbaGraphicRender.class, "finishEnabled"));
		assertFalse(module.getDataMastermind().isTutorialEnabled());
		assertFalse(sound.isSoundsEnabled() || sound.isMusicEnabled());
		// The bars set to 40 and 60 are expected as volumes 0.4 and 0.6, which is the progress
		// divided by 100.
		assertEquals(0.4f, ReflectionHelpers.<Float>getField(sound, "effectsVolume"), 0.001f);
		assertEquals(0.6f, ReflectionHelpers.<Float>getField(sound, "musicVolume"), 0.001f);
		assertFalse(ReflectionHelpers.<Boolean>getField(module, "vibration_"));

		// Stops the first harness before reopening, so nothing carries over except what was
		// stored.
		game.stop();
		openOptions();
		assertEquals(35, bar(R.id.seekBar1).getProgress());
		assertEquals(40, bar(R.id.seekBarTimer).getProgress());
		assertEquals(60, bar(R.id.seekBarFx).getProgress());
		assertTrue(box(R.id.checkBox1).isChecked());
		// Every box that was unticked must come back unticked.
		assertFalse(box(R.id.checkBox2).isChecked() || box(R.id.checkBox6).isChecked() || box(R.id.checkBoxWeather).isChecked()
				|| box(R.id.checkBoxAutoSave).isChecked() || box(R.id.checkBoxSpot).isChecked());
	}

	@Test
	public void soundSwitchTurnsSoundAndMusicOnAndOff() throws Exception
	{
		game = new GameHarness();
		assertTrue("main menu", game.runUntil(() -> GameHarness.findId(R.id.soundimage) != null, 20000));
		ToggleButton toggle = (ToggleButton) GameHarness.findId(R.id.soundimage);
		BarbaSoundManager sound = game.activity.getActiveGameModule().getSoundManager();
		assertTrue("music plays", toggle.isChecked() && sound.isMusicPlaying());
		toggle.performClick();
		// Runs the game for half a second so the toggle reaches the sound manager before it is
		// read.
		game.run(500);
		assertFalse(toggle.isChecked() || sound.isMusicPlaying() || sound.isSoundsEnabled());
		toggle.performClick();
		game.run(500);
		// The same toggle turns both music and sound effects back on.
		assertTrue(toggle.isChecked() && sound.isMusicPlaying() && sound.isSoundsEnabled());
	}
}
