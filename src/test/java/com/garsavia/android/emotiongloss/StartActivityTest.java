/*
 * Robolectric tests that launch StartActivity before each test, with every raw sound known as a
 * three-second media file and a listener collecting each MediaPlayer shadow as it is created.
 * Tests drive the action bar, pager, touches and menu items, then check the results through the
 * collected players, the fragment manager and static fields of FlurryAgent and PollFish, which
 * launch resets first. Helpers find page fragments by the pager's tags, filter players by data
 * source and run the main looper so that queued work finishes before each check.
 */
package com.garsavia.android.emotiongloss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.widget.ShareActionProvider;
import com.flurry.android.FlurryAdSize;
import com.flurry.android.FlurryAgent;
import com.garsavia.android.catcry.R;
import com.pelrevio.android.corelibrary.fragments.FragmentAbout;
import com.pelrevio.android.corelibrary.fragments.FragmentHelpTips;
import com.pollfish.main.PollFish;

import org.acra.ACRA;
import org.acra.ErrorReporter;
import org.acra.ReportingInteractionMode;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

	/**
	 * The package name differs from the test's Java package; store links, shares and sound URIs
	 * are all built from it.
	 */
	private static final String PACKAGE = "com.garsavia.android.catcry";
	/**
	 * Filled by the create listener in creation order, so index 0 of a filtered list is that
	 * sound's first player.
	 */
	private final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
	private ActivityController<StartActivity> controller;
	private StartActivity activity;

	@Before
	public void launch() {
		// The device's part: what it knows of each raw sound.
		for (int sound : new int[] {R.raw.meow, R.raw.purring, R.raw.catfight, R.raw.screetch, R.raw.lonely, R.raw.yowl}) {
			// MediaInfo takes a duration of 3000 ms and no preparation delay, so each sound ends
			// three seconds after it starts playing.
			ShadowMediaPlayer.addMediaInfo(source(sound), new ShadowMediaPlayer.MediaInfo(3000, 0));
		}
		ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
			public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
				players.add(shadow);
			}
		});
		// These static records outlive a single test, so they are reset before launch, or an
		// earlier test's events would count.
		FlurryAgent.events.clear();
		PollFish.inits = 0;
		controller = Robolectric.buildActivity(StartActivity.class).setup();
		activity = controller.get();
		// Lets the launch's posted work finish, such as tab creation and the first pages, before
		// any test reads them.
		idle();
	}

	@Test
	public void launchStartsCrashReportingAndTheSingletonAndOpensStartActivity() {
		// The default handler being the library's ErrorReporter shows crash reporting was
		// installed at start-up.
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof ErrorReporter);
		assertNotNull(ACRA.getErrorReporter());
		assertEquals(ReportingInteractionMode.TOAST, ACRA.getConfig().mode());
		assertEquals(R.string.crash_toast_text, ACRA.getConfig().resToastText());
		assertNotNull(MySingleton.instance);
		// The launcher intent for the package must name StartActivity, so the app opens on that
		// screen.
		final Intent launch = activity.getPackageManager().getLaunchIntentForPackage(PACKAGE);
		assertEquals(StartActivity.class.getName(), launch.getComponent().getClassName());
	}

	@Test
	public void tabsAndPagesFollowEachOtherAndTheTabSurvivesARotation() {
		final ActionBar bar = activity.getSupportActionBar();
		assertEquals(ActionBar.NAVIGATION_MODE_TABS, bar.getNavigationMode());
		assertEquals(3, bar.getTabCount());
		assertEquals(activity.getString(R.string.tab_3), bar.getTabAt(2).getText());
		// Choosing a tab turns the pager to it through onTabSelected.
		bar.selectTab(bar.getTabAt(2));
		idle();
		assertEquals(2, pager().getCurrentItem());
		// Turning the pager selects the tab through onPageSelected, the other direction.
		pager().setCurrentItem(1);
		idle();
		assertEquals(1, bar.getSelectedNavigationIndex());

		final Bundle saved = new Bundle();
		// The selected tab index is saved under the key "tab"; here page 1 was chosen last.
		controller.saveInstanceState(saved);
		assertEquals(1, saved.getInt("tab"));
		// recreate saves and restores state as a rotation would, so tab 1 and page 1 must both
		// come back.
		controller.recreate();
		activity = controller.get();
		idle();
		assertEquals(1, activity.getSupportActionBar().getSelectedNavigationIndex());
		assertEquals(1, pager().getCurrentItem());

		final Bundle onlyTheTab = new Bundle();
		onlyTheTab.putInt("tab", 2);
		// A bundle holding only "tab" is enough: passed to setup as saved state, it restores page
		// 2 on a fresh activity.
		activity = Robolectric.buildActivity(StartActivity.class).setup(onlyTheTab).get();
		idle();
		assertEquals(2, activity.getSupportActionBar().getSelectedNavigationIndex());
		assertEquals(2, pager().getCurrentItem());
	}

	@Test
	public void eachMoodPageShowsItsColourCaptionsAndPictures() {
		final int[] colours = {R.color.blue, R.color.red, R.color.green};
		// Each page has two captions, left then right: page i uses entries 2i and 2i+1, so page 1
		// shows Fight ! and Just avoid.
		final String[] captions = {"Seeking attention", "Relaxing", "Fight !", "Just avoid", "Lonely", "A bit weird"};
		// Pictures pair up the same way as captions; page 2's right icon reuses icon_cat_4.
		final int[] pictures = {R.drawable.icon_cat_6, R.drawable.icon_cat_1, R.drawable.icon_cat_2, R.drawable.icon_cat_4,
				R.drawable.icon_cat_5, R.drawable.icon_cat_4};
		for (int i = 0; i < 3; i++) {
			pager().setCurrentItem(i);
			idle();
			final View page = page(i);
			// The support library wraps each fragment's view in a frame of its own.
			final View root = ((ViewGroup) page).getChildAt(0);
			assertEquals(activity.getResources().getColor(colours[i]), ((ColorDrawable) root.getBackground()).getColor());
			final TextView left = (TextView) page.findViewById(R.id.textviewleftside);
			final TextView right = (TextView) page.findViewById(R.id.textviewrightside);
			assertEquals(captions[2 * i], left.getText().toString());
			assertEquals(captions[2 * i + 1], right.getText().toString());
			assertEquals(activity.getResources().getColor(R.color.white), left.getCurrentTextColor());
			assertEquals(activity.getResources().getColor(R.color.white), right.getCurrentTextColor());
			// getCreatedFromResId gives the resource id the drawable was loaded from, which ties
			// each icon to its expected picture.
			assertEquals(pictures[2 * i], shadowOf(((ImageView) page.findViewById(R.id.leftIcon)).getDrawable()).getCreatedFromResId());
			assertEquals(pictures[2 * i + 1], shadowOf(((ImageView) page.findViewById(R.id.rightIcon)).getDrawable()).getCreatedFromResId());
		}
	}

	@Test
	public void touchingAPictureSpinsItAndPlaysThatSidesSoundWithoutRestartingIt() {
		pager().setCurrentItem(1);
		idle();
		// Page 1's left picture belongs to the catfight sound, and its right picture to screetch.
		final View left = page(1).findViewById(R.id.leftIcon);
		touch(left);
		// 2100 ms lets the spin finish; a rotation of 720 degrees is two whole turns.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		assertEquals(720f, left.getRotationY(), 0.01f);
		assertEquals(1, playing(R.raw.catfight));

		touch(left);
		// A second touch while the first catfight is still playing makes no new player.
		assertEquals("a sound still playing is not restarted", 1, players(R.raw.catfight).size());
		touch(page(1).findViewById(R.id.rightIcon));
		assertEquals(1, playing(R.raw.screetch));

		// Four seconds runs past the three-second duration registered in launch, so both sounds
		// complete.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		touch(left);
		// Once ended, a touch creates a second player, and that one is the sound now playing.
		assertEquals("an ended sound plays again", 2, players(R.raw.catfight).size());
		assertEquals(1, playing(R.raw.catfight));
		// END is the state after release, so the finished player was freed rather than left idle.
		assertEquals("its old player is released", ShadowMediaPlayer.State.END, players(R.raw.catfight).get(0).getState());
	}

	@Test
	public void stopSoundsStopsBothSoundsOfTheShownPage() {
		// Page 0 is shown after launch, so its pictures are touched without turning the pager.
		touch(page(0).findViewById(R.id.leftIcon));
		touch(page(0).findViewById(R.id.rightIcon));
		assertEquals(1, playing(R.raw.meow));
		assertEquals(1, playing(R.raw.purring));
		shadowOf(activity).clickMenuItem(R.id.menu_stop_sounds);
		assertEquals(0, playing(R.raw.meow));
		assertEquals(0, playing(R.raw.purring));
		// The stopped player is left STOPPED, not released.
		assertEquals(ShadowMediaPlayer.State.STOPPED, players(R.raw.meow).get(0).getState());
	}

	@Test
	public void shareCarriesTheStoreLinkBeforeAndAfterItIsPicked() throws Exception {
		// The first pass checks the provider's intent before any share; the click at the end of
		// each pass makes the second pass check it after one.
		for (int pick = 0; pick < 2; pick++) {
			final Intent share = shareIntent();
			assertEquals(Intent.ACTION_SEND, share.getAction());
			assertEquals("text/plain", share.getType());
			assertEquals(activity.getString(R.string.share_text) + " https://play.google.com/store/apps/details?id=" + PACKAGE,
					share.getStringExtra(Intent.EXTRA_TEXT));
			assertEquals("Google Play Cat Moods", share.getStringExtra(Intent.EXTRA_SUBJECT));
			shadowOf(activity).clickMenuItem(R.id.menu_share);
		}
	}

	@Test
	public void infoAndHomeOpenTheAboutMenuCloseItAndSwapFromHelp() {
		// The info item toggles: the first click opens the side menu on the about screen, the
		// second closes it.
		menu(R.id.menu_info);
		assertTrue(activity.getSlidingMenu().isBehindShowing());
		assertTrue(sideMenuFragment() instanceof FragmentAbout);
		menu(R.id.menu_info);
		assertFalse(activity.getSlidingMenu().isBehindShowing());

		menu(android.R.id.home);
		assertTrue(activity.getSlidingMenu().isBehindShowing());
		// With the menu open, the support item swaps in help; home then brings back about and
		// keeps the menu open rather than closing it.
		menu(R.id.menu_support);
		menu(android.R.id.home);
		assertTrue(activity.getSlidingMenu().isBehindShowing());
		assertTrue(sideMenuFragment() instanceof FragmentAbout);
		// Only when about is already shown does home close the menu.
		menu(android.R.id.home);
		assertFalse(activity.getSlidingMenu().isBehindShowing());
	}

	@Test
	public void supportOpensHelpAndTipsClosesItAndSwapsFromAbout() {
		menu(R.id.menu_support);
		assertTrue(activity.getSlidingMenu().isBehindShowing());
		assertTrue(sideMenuFragment() instanceof FragmentHelpTips);
		menu(R.id.menu_support);
		assertFalse(activity.getSlidingMenu().isBehindShowing());

		// Info opens about, and support then swaps to help in the open menu instead of closing it.
		menu(R.id.menu_info);
		menu(R.id.menu_support);
		assertTrue(activity.getSlidingMenu().isBehindShowing());
		assertTrue(sideMenuFragment() instanceof FragmentHelpTips);
	}

	@Test
	public void analyticsFollowStartAndStopAndAdsComeOnAboutThreeCallsInTen() {
		assertTrue(FlurryAgent.sessionOpen);
		assertTrue(FlurryAgent.events.contains("View Fragment1"));
		// Only at least one initialisation is required, not an exact count.
		assertTrue(PollFish.inits > 0);

		// displayAds takes a view id, so the test adds a laid-out container with a fresh id to the
		// content.
		final RelativeLayout adSpace = new RelativeLayout(activity);
		adSpace.setId(View.generateViewId());
		activity.addContentView(adSpace, new RelativeLayout.LayoutParams(10, 10));
		FlurryAgent.adContainers.clear();
		for (int i = 0; i < 1000; i++) {
			activity.displayAds(adSpace.getId());
		}
		final int ads = FlurryAgent.adContainers.size();
		// The expected share is about three calls in ten, that is 300 of 1000; the range 231 to
		// 369 allows for random spread.
		assertTrue(ads + " ads in 1000 calls", ads > 230 && ads < 370);
		assertSame(adSpace, FlurryAgent.adContainers.get(0));
		assertEquals(FlurryAdSize.FULLSCREEN, FlurryAgent.lastAdSize);

		// Pausing and then stopping the activity must close the analytics session opened at start.
		controller.pause().stop();
		assertFalse(FlurryAgent.sessionOpen);
	}

	/**
	 * Players are matched by DataSource equality, so this has to be the exact android.resource
	 * URI, with package and raw id, that the players were given.
	 */
	private static DataSource source(int sound) {
		return DataSource.toDataSource("android.resource://" + PACKAGE + "/" + sound);
	}

	private List<ShadowMediaPlayer> players(int sound) {
		final List<ShadowMediaPlayer> found = new ArrayList<ShadowMediaPlayer>();
		for (ShadowMediaPlayer player : players) {
			if (source(sound).equals(player.getDataSource())) {
				found.add(player);
			}
		}
		return found;
	}

	/**
	 * Counts only players in the STARTED state; stopped, completed or released ones do not count.
	 */
	private int playing(int sound) {
		int count = 0;
		for (ShadowMediaPlayer player : players(sound)) {
			count += player.getState() == ShadowMediaPlayer.State.STARTED ? 1 : 0;
		}
		return count;
	}

	/**
	 * A down at time 0 and an up 10 ms later, both at point (1, 1) inside the view, make a tap.
	 */
	private static void touch(View view) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	/**
	 * Clicking a menu item can post fragment transactions, so the looper runs before the result is
	 * checked.
	 */
	private void menu(int id) {
		shadowOf(activity).clickMenuItem(id);
		idle();
	}

	/**
	 * The side menu shows its screen in content_frame, so the fragment there is the one on view.
	 */
	private Fragment sideMenuFragment() {
		return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	private ViewPager pager() {
		return (ViewPager) activity.findViewById(R.id.theViewPager);
	}

	/**
	 * Uses FragmentPagerAdapter's tag for a page; the page must already have been created, or the
	 * lookup returns null and getView fails.
	 */
	private View page(int position) {
		return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.theViewPager + ":" + position).getView();
	}

	/** The intent that the share provider of the action bar hands to the chosen app. */
	private Intent shareIntent() throws Exception {
		// The class is reached by name through reflection and setAccessible lets both invocations
		// go through.
		final Class<?> model = Class.forName("com.actionbarsherlock.widget.ActivityChooserModel");
		final Method get = model.getMethod("get", Context.class, String.class);
		final Method getIntent = model.getMethod("getIntent");
		get.setAccessible(true);
		getIntent.setAccessible(true);
		// get is static, hence the null target; the history file name picks the same model the
		// share provider uses, and getIntent returns the intent set on it.
		return (Intent) getIntent.invoke(get.invoke(null, activity, ShareActionProvider.DEFAULT_SHARE_HISTORY_FILE_NAME));
	}

	/**
	 * Runs all work now due on the main looper without moving the clock, so delayed work such as
	 * banner timers stays pending.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
