/*
 * Fills Robolectric's package manager with two user apps and one system app, and reports two of
 * them as running processes. It then finds the launcher activity through the app's own launch
 * intent and builds it through setup. After a settling loop, it walks the decor view to print
 * every shown, non-empty text and draws the decor view into a PNG. If the launcher class cannot be
 * loaded, the test returns normally right after the Application start message.
 */
package com.ixveto.android.gmappmgr;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a launcher would: a device with a few apps, the Application from the manifest,
 * then the manifest's launcher activity. Prints the visible texts and saves target/start-app.png.
 * Run: mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	/**
	 * Sets both name and nonLocalizedLabel to the label, so the package manager reports that text
	 * as the app's label without a resource lookup.
	 */
	private static void install(Application app, String name, String label, int flags) {
		PackageInfo info = new PackageInfo();
		info.packageName = name;
		info.versionName = "1.0";
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = name;
		info.applicationInfo.name = label;
		info.applicationInfo.nonLocalizedLabel = label;
		info.applicationInfo.flags = flags;
		info.applicationInfo.sourceDir = "/data/app/" + name + "/base.apk";
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	/**
	 * Depth-first walk in child order. isShown is false when the view or any ancestor is not
	 * visible, so a hidden subtree is skipped whole. Only non-empty TextView texts are printed,
	 * each indented by two spaces.
	 */
	private static void printTexts(View view) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printTexts(group.getChildAt(i));
			}
		}
	}

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		install(app, "com.example.notes", "Notes", 0);
		install(app, "com.example.weather", "Weather", 0);
		install(app, "com.android.example.clock", "Clock", ApplicationInfo.FLAG_SYSTEM);
		// Notes and Weather are running, so the task list (the first mode) shows them.
		ActivityManager.RunningAppProcessInfo notes = new ActivityManager.RunningAppProcessInfo("com.example.notes", 101, new String[] {"com.example.notes"});
		ActivityManager.RunningAppProcessInfo weather = new ActivityManager.RunningAppProcessInfo("com.example.weather", 102, new String[] {"com.example.weather"});
		// Only Notes (pid 101) and Weather (pid 102) are listed, so Clock is installed but has no
		// running process.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(notes, weather));
		System.out.println("Application started: " + app.getClass().getName());

		// The component of this intent is the manifest's launcher activity for the app's own
		// package.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		String launcher = launch.getComponent().getClassName();
		Class<? extends Activity> screen;
		try {
			// asSubclass throws ClassCastException if the named class is not an Activity; only a
			// missing class is caught.
			screen = Class.forName(launcher).asSubclass(Activity.class);
		} catch (ClassNotFoundException e) {
			System.out.println("Launcher activity " + launcher + " is not in the build yet; stopped after the Application started.");
			return;
		}
		// setup drives the activity through create, start, resume and makes it visible.
		Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
		// The app list loads on the screen's own threads; let them and the UI messages run.
		for (int i = 0; i < 40; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(50);
		}
		System.out.println("Screen " + launcher + " shows:");
		View decor = activity.getWindow().getDecorView();
		printTexts(decor);

		// Math.max keeps both sizes at least 1, because createBitmap rejects a zero width or
		// height, as in a decor view that was never laid out.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and the target directory must already
		// exist or FileOutputStream throws FileNotFoundException.
		File png = new File("target/start-app.png");
		FileOutputStream out = new FileOutputStream(png);
		// PNG is lossless, so the quality value of 100 has no effect on the output.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screenshot: " + png.getAbsolutePath());
	}
}
