package com.cydalor.pkucollege;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start (README): launches the manifest's launcher activity under Robolectric, the host, as a
 * user does, lets the splash pass, opens each activity the app starts within itself and prints
 * the screen now showing. The test command does not run it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.cydalor.pkucollege");
		Activity activity = null;
		while (intent != null && intent.getComponent() != null
				&& intent.getComponent().getPackageName().equals("com.cydalor.pkucollege")) {
			activity = Robolectric.buildActivity(
					Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
					intent).setup().get();
			ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
			intent = shadowOf(activity).getNextStartedActivity();
		}
		System.out.println("Screen: " + activity.getClass().getSimpleName());
		print(activity.getWindow().getDecorView());
	}

	private static void print(View view) {
		if (view instanceof TextView && view.isShown()) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
