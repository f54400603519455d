/*
 * Drives the app through every user-facing job under Robolectric: the title menu, opening each
 * section into a browser fragment, the title-bar back, forward and reload buttons, the back key,
 * downloads, ads and analytics. Before every test, launch() starts whatever activity the manifest
 * names as launcher and records the menu title, which later tests compare against to tell the menu
 * from a section. After each click or key press the helpers drain the main looper with idle(), and
 * advance() moves its clock so delayed posts fire, such as the button reveals and the periodic ad.
 * Ad and analytics effects are checked through log lines picked by tag and message prefix.
 */
package com.galrenor.emuparadiseunofficial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

/** Each job of the app, driven from a launch through the manifest's launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

	/**
	 * The order matters: index i pairs each button with paths[i] and with back-stack entry i in
	 * eachMenuButtonOpensItsSection.
	 */
	static final int[] MENU = { R.id.emulators, R.id.rom, R.id.bios, R.id.home, R.id.help };

	ActivityController<MainActivity> controller;
	MainActivity activity;
	/**
	 * Every section title must differ from this one, and returning to the menu must restore it.
	 */
	String launchTitle;

	@Before
	@SuppressWarnings("unchecked")
	public void launch() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// The launch intent comes from the manifest, so the test follows the declared launcher; if
		// that is not a MainActivity, the unchecked cast only fails when controller.get() is
		// assigned.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<MainActivity> launcher = (Class<MainActivity>) Class
				.forName(intent.getComponent().getClassName());
		controller = Robolectric.buildActivity(launcher, intent).setup();
		activity = controller.get();
		// The interstitial's load is posted to the main looper, and the ad is only shown once
		// loaded, so this idle must run before any ad log is counted.
		idle();
		launchTitle = activity.titleView.getText().toString();
	}

	@Test
	public void launchShowsTitleMenuBannerAndInterstitial() {
		assertFalse(launchTitle.isEmpty());
		// On the menu all three title-bar buttons are hidden.
		assertButtons(View.GONE, View.GONE, View.GONE);
		assertTrue(placeholder() instanceof MainFragment);
		for (int id : MENU) {
			Button button = (Button) placeholder().getView().findViewById(id);
			assertFalse(button.getText().toString().isEmpty());
		}
		// One launch gives exactly one banner request and one shown interstitial.
		assertEquals(1, logs("MMAdView", "banner requested").size());
		assertEquals(1, logs("InterstitialAd", "shown YOUR_INTERSTITIAL").size());
	}

	@Test
	public void eachMenuButtonOpensItsSection() throws Exception {
		// Only the URL path is compared, so the host the app uses does not matter.
		String[] paths = { "/Emulators.php", "/roms-isos-games.php", "/biosfiles/", "/", "/help/" };
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < MENU.length; i++) {
			click(placeholder().getView().findViewById(MENU[i]));
			assertEquals("BrowserFragment", placeholder().getTag());
			assertEquals(paths[i], Uri.parse(web().getLastLoadedUrl()).getPath());
			// Reading entry i assumes each section opened leaves one entry on the back stack, even
			// after back has returned to the menu; the private animation fields hold the ids
			// passed as custom animations.
			Object record = activity.getSupportFragmentManager().getBackStackEntryAt(i);
			assertEquals(R.anim.rtol2, field(record, "mEnterAnim"));
			assertEquals(R.anim.rtol, field(record, "mExitAnim"));
			String title = activity.titleView.getText().toString();
			// Each section's title must be new and must also differ from the menu title.
			assertFalse(titles.contains(title) || title.equals(launchTitle));
			titles.add(title);
			pressBack();
		}
	}

	@Test
	public void browserSetsUpWebViewProgressAndButtons() {
		// The transaction runs at once here, so the buttons' delays count from this moment.
		placeholder().getView().findViewById(R.id.home).performClick();
		activity.getSupportFragmentManager().executePendingTransactions();
		WebView webView = ((BrowserFragment) placeholder()).webView;
		assertFalse(webView.getSettings().getJavaScriptEnabled());
		assertTrue(webView.getSettings().getBuiltInZoomControls());
		assertTrue(webView.getSettings().getLoadWithOverviewMode());
		assertTrue(webView.getSettings().getUseWideViewPort());
		// The exact class is checked, so a WebViewClient subclass would fail here.
		assertEquals(WebViewClient.class, web().getWebViewClient().getClass());

		ProgressBar bar = (ProgressBar) placeholder().getView().findViewById(R.id.pb3);
		assertEquals(View.GONE, bar.getVisibility());
		// Progress below 100 shows the bar with that value, and 100 hides it again.
		web().getWebChromeClient().onProgressChanged(webView, 99);
		assertEquals(View.VISIBLE, bar.getVisibility());
		assertEquals(99, bar.getProgress());
		web().getWebChromeClient().onProgressChanged(webView, 100);
		assertEquals(View.GONE, bar.getVisibility());

		// The buttons appear in steps counted from the click: back at 500 ms, forward at 499+1+300
		// = 800 ms, reload at 1100 ms.
		advance(499);
		assertButtons(View.GONE, View.GONE, View.GONE);
		advance(1);
		assertButtons(View.VISIBLE, View.GONE, View.GONE);
		advance(300);
		assertButtons(View.VISIBLE, View.VISIBLE, View.GONE);
		advance(300);
		assertButtons(View.VISIBLE, View.VISIBLE, View.VISIBLE);
	}

	@Test
	public void backStepsThroughHistoryThenReturnsToMenu() {
		openSection();
		// Two history entries make goBack possible, so the first click must step back inside the
		// page rather than leave the section.
		web().pushEntryToHistory("http://example.org/a");
		web().pushEntryToHistory("http://example.org/b");
		click(activity.backButton);
		assertEquals(1, web().getGoBackInvocations());
		assertTrue(placeholder() instanceof BrowserFragment);

		// Letting all the delayed reveals fire first means the GONE check below shows that
		// returning to the menu hides buttons that were visible.
		advance(1100);
		click(activity.backButton);
		assertTrue(placeholder() instanceof MainFragment);
		assertButtons(View.GONE, View.GONE, View.GONE);
		assertEquals(launchTitle, activity.titleView.getText().toString());
	}

	@Test
	public void backKeyOnSectionReturnsToMenu() {
		openSection();
		pressBack();
		assertTrue(placeholder() instanceof MainFragment);
		assertEquals(launchTitle, activity.titleView.getText().toString());
		// Back on a section must return to the menu without finishing the activity.
		assertFalse(activity.isFinishing());
	}

	@Test
	public void rotationKeepsSectionSoBackReturnsToMenu() {
		openSection();
		String title = activity.titleView.getText().toString();
		// Recreating the activity stands in for a rotation: the section and its title must
		// survive, and back must still find the menu underneath.
		activity = controller.recreate().get();
		idle();
		assertTrue(placeholder() instanceof BrowserFragment);
		assertEquals(title, activity.titleView.getText().toString());
		pressBack();
		assertTrue(placeholder() instanceof MainFragment);
		assertFalse(activity.isFinishing());
	}

	@Test
	public void forwardStepsOnlyWhenWebViewCan() {
		openSection();
		// With no history, forward must not call goForward.
		click(activity.forwardButton);
		assertEquals(0, web().getGoForwardInvocations());
		web().pushEntryToHistory("http://example.org/a");
		web().pushEntryToHistory("http://example.org/b");
		((BrowserFragment) placeholder()).webView.goBack();
		click(activity.forwardButton);
		assertEquals(1, web().getGoForwardInvocations());
	}

	@Test
	public void reloadReloadsPage() {
		openSection();
		click(activity.reloadButton);
		assertEquals(1, web().getReloadInvocations());
	}

	@Test
	public void titleBarButtonsDoNothingOnMenu() {
		// The buttons are hidden on the menu but are clicked anyway; nothing may change.
		click(activity.backButton);
		click(activity.forwardButton);
		click(activity.reloadButton);
		assertTrue(placeholder() instanceof MainFragment);
		assertEquals(launchTitle, activity.titleView.getText().toString());
	}

	@Test
	public void backKeyOnMenuShowsExitAdAndFinishes() {
		pressBack();
		// The count is two: one interstitial from launch and one at exit.
		assertEquals(2, logs("InterstitialAd", "shown YOUR_INTERSTITIAL").size());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void downloadIsHandedToAnotherApp() {
		openSection();
		// Only the URL is expected to reach the started ACTION_VIEW intent; the other arguments
		// are not checked.
		web().getDownloadListener().onDownloadStart("http://example.org/f.zip", "agent",
				"attachment", "application/zip", 10);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals(Uri.parse("http://example.org/f.zip"), started.getData());
	}

	@Test
	public void periodicAdEvery100SecondsUntilDestroyed() {
		// The first periodic ad is due at exactly 100000 ms and the second at 200000 ms; after
		// destroy, 200000 ms more must bring no third request.
		advance(99999);
		assertTrue(logs("InterstitialAd", "YOUR_PERIODIC").isEmpty());
		advance(1);
		assertEquals(1, logs("InterstitialAd", "shown YOUR_PERIODIC").size());
		advance(100000);
		assertEquals(2, logs("InterstitialAd", "shown YOUR_PERIODIC").size());
		controller.pause().stop().destroy();
		advance(200000);
		assertEquals(2, logs("InterstitialAd", "requested YOUR_PERIODIC").size());
		assertFalse(activity.handler.hasCallbacks(activity.runnable));
	}

	@Test
	public void analyticsSeesActivityAndBrowserScreen() {
		// Launch logs one activity start, opening a section sends a single appview hit for the
		// "Browser" screen, and stop logs one activity stop.
		assertEquals(1, logs("EasyTracker", "start MainActivity").size());
		openSection();
		List<String> hits = logs("EasyTracker", "hit ");
		assertEquals(1, hits.size());
		assertTrue(hits.get(0).contains("&cd=Browser"));
		assertTrue(hits.get(0).contains("&t=appview"));
		controller.pause().stop();
		assertEquals(1, logs("EasyTracker", "stop MainActivity").size());
	}

	private void openSection() {
		click(placeholder().getView().findViewById(R.id.home));
	}

	private Fragment placeholder() {
		return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentPlaceholder);
	}

	/**
	 * This casts the current fragment, so it throws a ClassCastException while the menu is
	 * showing.
	 */
	private ShadowWebView web() {
		return shadowOf(((BrowserFragment) placeholder()).webView);
	}

	/**
	 * The fragment transaction from the click only runs once the looper is idled.
	 */
	private void click(View view) {
		view.performClick();
		idle();
	}

	/**
	 * Both key events are sent because Activity starts tracking back on key down and only acts on
	 * key up.
	 */
	private void pressBack() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
	}

	private void assertButtons(int back, int forward, int reload) {
		assertEquals(back, activity.backButton.getVisibility());
		assertEquals(forward, activity.forwardButton.getVisibility());
		assertEquals(reload, activity.reloadButton.getVisibility());
	}

	private static int field(Object record, String name) throws Exception {
		// getDeclaredField looks only at the record's own class, so a field declared in a
		// superclass throws NoSuchFieldException.
		Field field = record.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.getInt(record);
	}

	private static List<String> logs(String tag, String start) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			// Matching is by prefix, so "hit " selects hits while "shown X" counts only showings
			// of ad unit X.
			if (item.msg.startsWith(start)) {
				messages.add(item.msg);
			}
		}
		return messages;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void advance(long millis) {
		// The main looper clock moves forward by millis, and every task due within that span runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
