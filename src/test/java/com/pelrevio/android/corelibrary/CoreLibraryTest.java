/*
 * Robolectric tests of the shared library screens hosted by AboutFragmentActivity and
 * StartActivity: the about screen's links, cover flow and change log, the help screen's mail
 * intent, the fallbacks when no app handles an intent, the list dialog's result receiver, the
 * async task's loading dialog and the base fragment's helpers. Started intents are read back one
 * at a time from the activity shadow, and the main looper is run by hand after each action that
 * posts work.
 */
package com.pelrevio.android.corelibrary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.ResultReceiver;
import android.support.v4.app.FragmentManager;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsavia.android.emotiongloss.StartActivity;
import com.pelrevio.android.corelibrary.fragments.FragmentAbout;
import com.pelrevio.android.corelibrary.widgets.coverflow.CoverFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class CoreLibraryTest {

	private static final String PACKAGE = "com.garsavia.android.catcry";
	/**
	 * The web form of a store page, used when no app takes the market link.
	 */
	private static final String WEB_DETAILS = "https://play.google.com/store/apps/details?id=";

	@Test
	public void aboutActivityShowsTheAboutScreenAndUpFinishesIt() {
		final AboutFragmentActivity activity = Robolectric.buildActivity(AboutFragmentActivity.class).setup().get();
		idle();
		// The about screen sits in the activity's main_content_frame, not the side menu's frame.
		final View about = activity.getSupportFragmentManager().findFragmentById(R.id.main_content_frame).getView();
		assertEquals("Cat Moods v1.0", text(about, R.id.appname));
		shadowOf(activity).clickMenuItem(android.R.id.home);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aboutScreenRatesShowsHomePageChangeLogAndOtherApps() {
		final AboutFragmentActivity activity = Robolectric.buildActivity(AboutFragmentActivity.class).setup().get();
		idle();
		final View about = activity.getSupportFragmentManager().findFragmentById(R.id.main_content_frame).getView();

		about.findViewById(R.id.googlePlusOne).performClick();
		// Rating opens the app's own page through the market scheme.
		assertEquals("market://details?id=" + PACKAGE, nextStarted(activity).getDataString());
		final View homePage = about.findViewById(R.id.googlePlus);
		assertEquals(View.VISIBLE, homePage.getVisibility());
		homePage.performClick();
		assertEquals(activity.getString(R.string.me_homepage), nextStarted(activity).getDataString());
		about.findViewById(R.id.whatsNew).performClick();
		final String changes = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		// The change log must open on version 1.0, whose first entry is a bullet line about three
		// tabs, and must also reach back to version 0.9.
		assertTrue(changes, changes.startsWith("Version 1.0\n\u2022 Three tabs") && changes.contains("Version 0.9"));

		final CoverFlow coverFlow = (CoverFlow) about.findViewById(R.id.coverflowAboutReflect);
		assertEquals(3, coverFlow.getAdapter().getCount());
		assertEquals("Dog Barks", text(about, R.id.appNameText));
		final ImageView picture = (ImageView) coverFlow.getAdapter().getView(0, null, coverFlow);
		// 144 pixels is the picture plus half its height of reflection, which
		// ReflectingImageAdapter draws.
		assertEquals("picture and half its height of reflection", 144,
				((BitmapDrawable) picture.getDrawable()).getBitmap().getHeight());
		// Selecting an item changes the name under the cover flow; the looper runs so the
		// selection callback is delivered.
		coverFlow.setSelection(1);
		idle();
		assertEquals("Bird Songs", text(about, R.id.appNameText));
		// Clicking position 2 both shows the third app's name and opens its store page.
		coverFlow.performItemClick(coverFlow.getSelectedView(), 2, 2);
		assertEquals("Frog Croaks", text(about, R.id.appNameText));
		assertEquals("market://details?id=com.example.frogcroaks", nextStarted(activity).getDataString());
	}

	@Test
	public void helpAndTipsMailsSupportAndShowsTheTips() {
		final StartActivity activity = startWithSideMenu(R.id.menu_support);
		final View help = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView();
		// The tips are loaded as data with a base URL, and the shadow keeps the last such load.
		final String tips = shadowOf((WebView) help.findViewById(R.id.webviewTips)).getLastLoadDataWithBaseURL().data;
		assertTrue(tips, tips.contains("Stop sounds"));

		help.findViewById(R.id.btnContactSupport).performClick();
		// Contact support wraps the mail intent in a chooser, so the mail itself is read from
		// EXTRA_INTENT.
		final Intent chooser = nextStarted(activity);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		final Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("message/rfc822", mail.getType());
		assertArrayEquals(new String[] {"support@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Google Play Cat Moods Support", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(activity.getString(R.string.support_text), mail.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void whenNothingHandlesTheIntentStoreLinksGoToTheWebAndMailGivesAToast() {
		// With activity checking on, a start that nothing resolves throws, which brings out the
		// fallbacks.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		final ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Browser");
		// The fake browser only takes VIEW with the https scheme, so market links fail while web
		// links work and no mail app exists.
		final IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
		web.addCategory(Intent.CATEGORY_DEFAULT);
		web.addDataScheme("https");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, web);

		final StartActivity activity = startWithSideMenu(R.id.menu_info);
		final View about = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView();
		about.findViewById(R.id.googlePlusOne).performClick();
		assertEquals(WEB_DETAILS + PACKAGE, nextStarted(activity).getDataString());
		final CoverFlow coverFlow = (CoverFlow) about.findViewById(R.id.coverflowAboutReflect);
		// Position 1 is the second app, whose store page falls back to its web address.
		coverFlow.performItemClick(coverFlow.getSelectedView(), 1, 1);
		assertEquals(WEB_DETAILS + "com.example.birdsongs", nextStarted(activity).getDataString());

		shadowOf(activity).clickMenuItem(R.id.menu_support);
		idle();
		activity.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView()
				.findViewById(R.id.btnContactSupport).performClick();
		// With no mail client the support button shows a toast instead of starting anything.
		assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void dialogSendsThePickedItemOrNothingOnClose() {
		final AboutFragmentActivity activity = Robolectric.buildActivity(AboutFragmentActivity.class).setup().get();
		final List<String> results = new ArrayList<String>();
		// With a null handler the receiver is called straight away on the sending thread, so
		// results are filled by the time the click returns.
		final ResultReceiver receiver = new ResultReceiver(null) {
			@Override
			protected void onReceiveResult(int resultCode, Bundle resultData) {
				results.add(resultCode + ":" + resultData.getInt(BaseConstants.dialogSelectedIndex));
			}
		};
		final FragmentManager fm = activity.getSupportFragmentManager();

		CoreDialogFragment.newInstance("Pick a mood", new String[] {"Content", "Angry", "Sad"}, receiver).show(fm, "pick");
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Pick a mood", shadowOf(dialog).getTitle().toString());
		shadowOf(dialog).clickOnItem(2);
		idle();
		// -1 is the value of Activity.RESULT_OK and 2 the picked index, and the dialog has removed
		// itself from the manager.
		assertEquals("[-1:2]", results.toString());
		assertNull(fm.findFragmentByTag("pick"));

		CoreDialogFragment.newInstance("Pick a mood", new String[] {"Content"}, receiver).show(fm, "pick");
		idle();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The negative button closes the dialog without sending, so the results stay as they were.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals("[-1:2]", results.toString());
		assertNull(fm.findFragmentByTag("pick"));
	}

	@Test
	public void asyncTaskWorksBehindTheLoadingDialog() throws Exception {
		final AboutFragmentActivity activity = Robolectric.buildActivity(AboutFragmentActivity.class).setup().get();
		final CountDownLatch working = new CountDownLatch(1);
		final GenericAsyncTask task = new GenericAsyncTask(activity) {
			@Override
			protected Void doInBackground(String... params) {
				try {
					// The background work blocks on the latch, so the loading dialog can be
					// checked while the task is still running.
					working.await();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
				return null;
			}
		};
		task.execute();
		idle();
		final BaseCoreFragment.MyLoadingDialogFragment loading = (BaseCoreFragment.MyLoadingDialogFragment)
				activity.getSupportFragmentManager().findFragmentByTag("GenericAsyncTaskDialog");
		// The loading dialog cannot be cancelled by the user.
		assertFalse(loading.isCancelable());
		assertEquals(activity.getString(R.string.dialog_getting_data), shadowOf((AlertDialog) loading.getDialog()).getTitle().toString());

		working.countDown();
		// get waits for the background work; the idle after it runs onPostExecute on the main
		// looper, which removes the dialog.
		task.get();
		idle();
		assertNull(activity.getSupportFragmentManager().findFragmentByTag("GenericAsyncTaskDialog"));
	}

	@Test
	public void baseFragmentHelpersGiveStoreValuesBannersDialogsAndRotation() {
		final ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
		final StartActivity activity = controller.get();
		idle();
		// At launch the side menu frame holds FragmentAbout, which is where the base fragment's
		// helpers are reached.
		final FragmentAbout fragment = (FragmentAbout) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		assertEquals(WEB_DETAILS + PACKAGE, fragment.AppURL());
		assertEquals("Google Play ", fragment.getAppSubmissionPrefix());
		assertEquals(PACKAGE, fragment.PackageName());

		// Shows a banner over the content; banner reads it as the content's last child.
		fragment.displayLocalNotification(R.string.share_text);
		final TextView banner = banner(activity);
		assertEquals(activity.getString(R.string.share_text), banner.getText().toString());
		// Four seconds runs past the banner's timer, so the banner must have left its parent.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertNull("the banner goes after a while", banner.getParent());

		final CoreDialogFragment dialog = CoreDialogFragment.newInstance("Pick", new String[] {"One"}, null);
		dialog.show(activity.getSupportFragmentManager(), "dialog");
		idle();
		// Given the tag of a shown dialog, the helper takes that dialog out of the manager.
		fragment.prepareFragmentManager("dialog", activity);
		idle();
		assertFalse(dialog.isAdded());

		// getScreenOrientation must report the display's rotation constant, here ROTATION_90.
		shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
		assertEquals(Surface.ROTATION_90, fragment.getScreenOrientation());

		fragment.displayLocalNotification(R.string.app_name);
		final TextView shown = banner(activity);
		// This banner is still within its time, so only destroying the activity can take it away.
		controller.pause().stop().destroy();
		assertNull("the banner goes with the activity", shown.getParent());
	}

	private static StartActivity startWithSideMenu(int menuItem) {
		// Launches StartActivity and clicks a menu item that opens a side menu screen; idling lets
		// the fragment swap finish.
		final StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
		shadowOf(activity).clickMenuItem(menuItem);
		idle();
		return activity;
	}

	/** The view last added over the top of the activity's content. */
	private static TextView banner(StartActivity activity) {
		final ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		// Fails if the last child is not a TextView, so a missing banner shows up as a failed
		// assertion.
		final View last = content.getChildAt(content.getChildCount() - 1);
		assertTrue(last instanceof TextView);
		return (TextView) last;
	}

	private static Intent nextStarted(android.app.Activity activity) {
		// Takes the next recorded started intent off the shadow's queue, so each call checks a new
		// start; null means nothing was started.
		final Intent intent = shadowOf(activity).getNextStartedActivity();
		assertNotNull(intent);
		return intent;
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static void idle() {
		// Runs work due now on the main looper without moving the clock.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
