/*
 * The start: does the host's part under Robolectric. It launches the manifest's launcher activity
 * as Android would, prints what the screen shows and writes a PNG of it to target/start.png.
 * Run it with: mvn -q test -Dtest=Start
 */
package com.garsavia.android.emotiongloss;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.garsavia.android.catcry.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/**
 * Native graphics mode draws real pixels, so the saved PNG shows what the views render.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@SuppressWarnings("unchecked")
	@Test
	public void start() throws Exception {
		// The launch intent comes from the package manager as a launcher would ask for it, so the
		// test follows whatever the manifest marks as the launcher.
		final Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// The class is loaded by the name in the intent's component; the cast is unchecked, hence
		// the suppression.
		final Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		// setup runs the activity through create, start, resume and becoming visible, with the
		// launch intent attached.
		final SherlockFragmentActivity activity = (SherlockFragmentActivity) Robolectric.buildActivity(launcher, launch).setup().get();
		// Runs work the launch posted, such as fragment transactions and the pager's first pages,
		// so the tabs and page views exist before they are read.
		ShadowLooper.idleMainLooper();

		final ActionBar bar = activity.getSupportActionBar();
		System.out.println("Screen: " + launcher.getSimpleName() + ", title \"" + bar.getTitle() + "\"");
		for (int i = 0; i < bar.getTabCount(); i++) {
			System.out.println("Tab " + (i + 1) + ": " + bar.getTabAt(i).getText()
					+ (i == bar.getSelectedNavigationIndex() ? " (selected)" : ""));
		}
		// FragmentPagerAdapter tags each page fragment as android:switcher:, the pager's id, a
		// colon and the position, so position 0 finds the first page.
		final View page = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.theViewPager + ":0").getView();
		System.out.println("Page captions: \"" + ((TextView) page.findViewById(R.id.textviewleftside)).getText()
				+ "\" and \"" + ((TextView) page.findViewById(R.id.textviewrightside)).getText() + "\"");

		final View screen = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size, so the picture covers the whole window.
		final Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// FileOutputStream fails if the target directory is missing; try-with-resources closes the
		// file even when compressing throws.
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen picture: target/start.png");
	}
}
