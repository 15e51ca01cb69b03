package org.solleRia.gameEngine_nodebug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import java.util.Arrays;

import org.acra.CrashReportDialog;
import org.acra.ErrorReporter;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;
import org.solleRia.gameEngine_nodebug.androidContent.ConfirmationDialog;
import org.solleRia.gameEngine_nodebug.androidContent.ExitConfirmationDialog;
import org.solleRia.gameEngine_nodebug.androidContent.tasks.StartMenuTask;

/** The rest of the shell: mail and share, quit and Back, the crash report, the test menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ShellTest
{
	private GameHarness game;

	@After
	public void stop()
	{
		if (game != null)
			game.stop();
	}

	private void startToMenu() throws Exception
	{
		game = new GameHarness();
		assertTrue("main menu", game.runUntil(() -> GameHarness.findId(R.id.newGame) != null, 20000));
	}

	private void click(int id) throws Exception
	{
		GameHarness.findId(id).performClick();
		game.run(500);
	}

	/** The mail that a chooser started last offers. */
	private static Intent chosen()
	{
		Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		return send;
	}

	@Test
	public void supportMailShareAndScriptMailSendTheirIntents() throws Exception
	{
		startToMenu();
		click(R.id.send_to_support);
		assertEquals("contact@mail.example", chosen().getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		click(R.id.send_to_fb);
		assertTrue(chosen().getStringExtra(Intent.EXTRA_TEXT).contains("Zombie Game"));

		// The level's talk offers a correction mail for the script it shows.
		click(R.id.newGame);
		click(R.id.cn_difficulty_0);
		assertTrue("talk", game.runUntil(() -> GameHarness.findId(R.id.reportScriptButton) != null, 20000));
		click(R.id.reportScriptButton);
		Intent mail = chosen();
		assertEquals("script correction:Lvl=0;Type=PRE;Id=10", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("PRTT00000010\r\nPRBD00000010", mail.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void backAndQuitAskBeforeFinishing() throws Exception
	{
		startToMenu();
		game.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		game.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		game.run(500);
		assertTrue(game.activity.getSupportFragmentManager().findFragmentByTag("question_dialog") instanceof ExitConfirmationDialog);
		click(R.id.dc_no_button);
		assertNull(GameHarness.findId(R.id.dc_no_button));
		assertFalse(game.activity.isFinishing());

		click(R.id.main_menu_quit_button);
		assertTrue(game.activity.getSupportFragmentManager().findFragmentByTag("question_dialog") instanceof ConfirmationDialog);
		click(R.id.dc_yes_button);
		assertTrue(game.activity.isFinishing());
	}

	@Test
	public void crashIsReportedByNotificationDialogAndMail() throws Exception
	{
		Context app = RuntimeEnvironment.getApplication();
		// Every thread's uncaught exception goes to ACRA, which reports it through handleException
		// (and then ends the process, which a test must not do).
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof ErrorReporter);
		ErrorReporter.getInstance().handleException(new IllegalStateException("test crash"));

		Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
		assertEquals("The game stopped", n.tickerText.toString());
		assertEquals("Zombie Game stopped", shadowOf(n).getContentTitle().toString());
		assertEquals("Tap here to send a crash report.", shadowOf(n).getContentText().toString());

		// The notification opens the dialog; its first button sends the report by mail.
		CrashReportDialog dialog = Robolectric.buildActivity(CrashReportDialog.class, shadowOf(n.contentIntent).getSavedIntent()).setup().get();
		assertNotNull(GameHarness.findText("The game stopped unexpectedly. Send a report?"));
		assertNotNull(GameHarness.findText("What were you doing when it stopped?"));
		GameHarness.find(dialog.getWindow().getDecorView(), Button.class).performClick();
		ShadowApplication shadowApp = shadowOf(RuntimeEnvironment.getApplication());
		Intent mail = null;
		for (int i = 0; i < 100 && mail == null; i++, Thread.sleep(100))
			mail = shadowApp.getNextStartedActivity();
		assertEquals("crash.reports@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		String body = mail.getStringExtra(Intent.EXTRA_TEXT);
		for (String field : Arrays.asList("APP_VERSION_NAME=1.0", "ANDROID_VERSION=", "PHONE_MODEL=", "CUSTOM_DATA=", "STACK_TRACE=java.lang.IllegalStateException: test crash", "LOGCAT="))
			assertTrue(field, body.contains(field));
		assertTrue(ShadowToast.showedToast("The game stopped. A report is being sent."));
		assertTrue(ShadowToast.showedToast("Thank you."));
	}

	@Test
	public void testMenuOpensCampaignReviewAndFinishes() throws Exception
	{
		startToMenu();
		// Nothing in the program starts this task: it is run as the activity runs every task.
		game.activity.onTaskStarted(new StartMenuTask());
		game.run(200);
		ShadowActivity.IntentForResult menuIntent = shadowOf(game.activity).getNextStartedActivityForResult();
		assertEquals(5, menuIntent.requestCode);
		MenuTestActivity menu = Robolectric.buildActivity(MenuTestActivity.class, menuIntent.intent).setup().get();

		menu.findViewById(R.id.review_campaign_button).performClick();
		Intent review = shadowOf(menu).getNextStartedActivity();
		assertEquals(CampaignReviewActivity.class.getName(), review.getComponent().getClassName());
		CampaignReviewActivity reviewed = Robolectric.buildActivity(CampaignReviewActivity.class, review).setup().get();
		assertEquals("Campaigns", GameHarness.find(reviewed.getWindow().getDecorView(), TextView.class).getText().toString());

		menu.findViewById(R.id.new_game).performClick();
		assertTrue(menu.isFinishing());
		MenuTestActivity menu2 = Robolectric.buildActivity(MenuTestActivity.class, menuIntent.intent).setup().get();
		menu2.findViewById(R.id.exit_game_button).performClick();
		assertTrue(menu2.isFinishing());
	}
}
