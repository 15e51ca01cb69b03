package org.solleRia.gameEngine_nodebug;

import android.app.Application;

import org.a.a.a_2;
import org.a.t;
import org.a.u;

/**
 * The t arguments make logcat keep the last 400 lines, silencing every tag except those listed.
 */
@a_2(a = "",
		c = u.NOTIFICATION,
		d = R.string.crash_notif_text,
		f = android.R.drawable.ic_dialog_info,
		g = R.string.warning_ticker_text,
		h = R.string.warning_notif_text,
		i = R.string.dialog_title,
		j = android.R.drawable.stat_notify_error,
		k = R.string.dialog_text_incl_reporting_notice,
		l = R.string.dialog_text_base,
		m = R.string.dialog_text_crash_toast,
		n = R.string.notif_title,
		t = {"-t","400",
		"-s", "testApps:*", "ACRA:*"},
		w = {t.APP_VERSION_NAME, t.ANDROID_VERSION, t.PHONE_MODEL, t.CUSTOM_DATA, t.STACK_TRACE, t.LOGCAT},
		x = "crash.reports@mail.example")

public class GameApplication extends Application
{

	public void onCreate()
	{
		// a_2.a runs before super.onCreate(), ahead of any other application setup.
		org.a.a_2.a(this);
		super.onCreate();
	}

}
