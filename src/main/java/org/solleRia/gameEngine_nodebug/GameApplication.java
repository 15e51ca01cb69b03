/*
 * Application that sets up ACRA crash reporting. On a crash the user gets a status-bar
 * notification and a dialog built from the listed string resources, and can add a comment. The
 * report carries the app version name, Android version, phone model, custom data, stack trace and
 * the filtered logcat.
 */
package org.solleRia.gameEngine_nodebug;

import android.app.Application;

import org.acra.ACRA;
import org.acra.ReportField;
import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;

/**
 * The logcat arguments make logcat keep the last 400 lines, silencing every tag except those listed.
 */
@ReportsCrashes(formKey = "",
		mode = ReportingInteractionMode.NOTIFICATION,
		resDialogCommentPrompt = R.string.crash_notif_text,
		resDialogIcon = android.R.drawable.ic_dialog_info,
		resDialogOkToast = R.string.warning_ticker_text,
		resDialogText = R.string.warning_notif_text,
		resDialogTitle = R.string.dialog_title,
		resNotifIcon = android.R.drawable.stat_notify_error,
		resNotifText = R.string.dialog_text_incl_reporting_notice,
		resNotifTickerText = R.string.dialog_text_base,
		resNotifTitle = R.string.dialog_text_crash_toast,
		resToastText = R.string.notif_title,
		logcatArguments = {"-t","400",
		"-s", "testApps:*", "ACRA:*"},
		customReportContent = {ReportField.APP_VERSION_NAME, ReportField.ANDROID_VERSION, ReportField.PHONE_MODEL, ReportField.CUSTOM_DATA, ReportField.STACK_TRACE, ReportField.LOGCAT},
		mailTo = "crash.reports@mail.example")

public class GameApplication extends Application
{

	// Runs once when the process starts, before any activity, so ACRA is in place for every later
	// part of the app.
	public void onCreate()
	{
		// ACRA.init runs before super.onCreate(), ahead of any other application setup.
		ACRA.init(this);
		super.onCreate();
	}

}
