/*
 * Robolectric tests that drive ScreenActivity the way a user, its campaign pages and the system
 * would. Each test launches it through start() and then feeds it touches, key presses, menu items
 * and WebView page-finished callbacks. It then checks views, the shadowed vibrator, started
 * intents, dialogs and log lines. The SDK stubs only log, so logged() is how a test sees that an
 * SDK was called. The paused main looper runs delayed work only when idle() moves its clock, which
 * lets tests pin timings such as the quit dialog's 1500 ms. Campaign titles are built by
 * campaign() and delivered through pageFinished().
 */
package ultimate.apps.crackscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import java.io.File;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;

import ultimate.apps.crackscreen2.R;

@RunWith(RobolectricTestRunner.class)
public class ScreenActivityTest {

	/**
	 * PAGE and LINK are the promo page and store link that campaign() puts in every title; tests
	 * compare loaded URLs and started intents' data against them.
	 */
	private static final String PAGE = "http://promo.example/page.html";
	private static final String LINK = "market://details?id=promo.app";
	/**
	 * The crack sound's URI, registered with ShadowMediaPlayer in touchCracksTheScreenOnce so the
	 * player has media to prepare and play.
	 */
	private static final String GLASS = "android.resource://ultimate.apps.crackscreen2/raw/glassbreak";

	/**
	 * Gives the cache test a fresh root folder, removed after each test.
	 */
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	/**
	 * Services fetched from this context are shadowed, and a value set on them (country, network,
	 * operator) is what the next started activity sees.
	 */
	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * Always holds the activity from the latest start(), so a test can reach it after
	 * promoLoaded() returns only a boolean.
	 */
	private ActivityController<ScreenActivity> controller;

	/**
	 * Every call builds a new activity through the launcher intent; earlier ones are not
	 * destroyed, and shared preferences and shadow settings persist for the rest of the test.
	 */
	private ScreenActivity start() {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage("ultimate.apps.crackscreen2");
		controller = Robolectric.buildActivity(ScreenActivity.class, launch).setup();
		return controller.get();
	}

	/**
	 * Runs every main-looper task due within the given span. For example, idle(1499) leaves a task
	 * posted for 1500 ms waiting, and a further idle(1) runs it.
	 */
	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/**
	 * A lone ACTION_DOWN at (1, 1) with no ACTION_UP is all the touch the screen and the WebViews
	 * get in these tests.
	 */
	private static void touch(View view) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
	}

	/**
	 * The result is onKeyDown's return value, so true means the activity consumed the key.
	 */
	private static boolean press(ScreenActivity activity, int keyCode) {
		return activity.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
	}

	/** Cracks the screen, restores it from the menu and waits for the rate prompt's delay. */
	private static void crackAndRestore(ScreenActivity activity) {
		touch(activity.findViewById(R.id.RLayout));
		select(activity, R.id.menu_restore);
		idle(1000);
	}

	/**
	 * The item carries only its id, so the handler is reached without inflating a menu.
	 */
	private static void select(ScreenActivity activity, int itemId) {
		activity.onOptionsItemSelected(new RoboMenuItem(itemId));
	}

	/** The page is loaded: the WebView takes the title and its client is told, as a real WebView does. */
	private static void pageFinished(WebView webView, String title) {
		// The client must already be set on the WebView, or getWebViewClient() gives null here;
		// the activity's client reads the title pushed first.
		ShadowWebView shadow = shadowOf(webView);
		shadow.pushEntryToHistory(title);
		shadow.getWebViewClient().onPageFinished(webView, shadow.getLastLoadedUrl());
	}

	/**
	 * Builds a seven-part title split by "<,,,>": mode, countries, links, percent, connection,
	 * operator, pages. Inside a part, ",," separates columns, and links and pages always have two
	 * identical columns. Passing "ES,,US" with percent "-1,,100" makes the first column fail, so a
	 * loaded page proves the second column was tried.
	 */
	private static String campaign(String mode, String countries, String percent, String connection, String operator) {
		return String.join("<,,,>", mode, countries, LINK + ",," + LINK, percent, connection, operator, PAGE + ",," + PAGE);
	}

	/**
	 * Logs accumulate within a test, so a true result can come from any earlier start in the same
	 * test.
	 */
	private static boolean logged(String tag, String message) {
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.equals(message));
	}

	private static AlertDialog latestDialog() {
		// Null when no dialog has been shown since the last reset, which the tests use to prove
		// that no prompt appeared.
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private static void answerQuit(int button) {
		AlertDialog dialog = latestDialog();
		// Checking the message first makes sure the button clicked belongs to the quit dialog and
		// not to a rate or tutorial prompt.
		assertEquals("You want to quit?", shadowOf(dialog).getMessage());
		dialog.getButton(button).performClick();
		// Runs the work the click posts, such as the dismiss, so isShowing() is false afterwards.
		idle(0);
	}

	private Vibrator vibrator() {
		// Its shadow keeps the duration of the last vibration, which is 0 if there was none.
		return (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
	}

	/** Starts the app and answers its interstitial campaign page with the given title: is the promo page loaded? */
	private boolean promoLoaded(String title) {
		// A fresh activity on each call, so settings changed between calls apply to the next
		// launch.
		ScreenActivity activity = start();
		pageFinished(activity.webView_campaign, title);
		return PAGE.equals(shadowOf((WebView) activity.findViewById(R.id.webView1)).getLastLoadedUrl());
	}

	/** No interstitial campaign: the banner campaign is requested and answered with a passing column. */
	private static WebView promoBanner(ScreenActivity activity) {
		// The first title is not a seven-part campaign, so the activity falls back and loads the
		// banner campaign into the same WebView; the second finish answers that request.
		pageFinished(activity.webView_campaign, "no campaign");
		pageFinished(activity.webView_campaign, campaign("PROMO", "ALL", "100", "ALL", "ALL"));
		return activity.findViewById(R.id.webView_banner);
	}

	private boolean fallenBack(ScreenActivity activity) {
		// A fallback shows as three effects: the full-screen ad, the stickee, and webView_campaign
		// moving on to the banner campaign URL.
		return logged("SDKManager", "showFullScreenAd") && logged("MobileCore", "showStickee")
				&& shadowOf(activity.webView_campaign).getLastLoadedUrl().equals("http://promo.example/cross4/banner.html");
	}

	@Test
	public void launchShowsTheUncrackedScreenAndStartsTheServices() {
		ScreenActivity activity = start();

		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
		assertEquals(View.GONE, activity.findViewById(R.id.fingerprint).getVisibility());
		assertTrue(logged("MobileCore", "init [ALL_UNITS]"));
		assertTrue(logged("FlurryAgent", "onStartSession YOUR_FLURRY_API_KEY"));
		assertEquals("http://promo.example/cross4/interstitial.html", shadowOf(activity.webView_campaign).getLastLoadedUrl());
		assertNotNull(activity.sdkManager);

		// The analytics session is expected to end once the activity is paused and stopped.
		controller.pause().stop();
		assertTrue(logged("FlurryAgent", "onEndSession"));
	}

	@Test
	public void touchCracksTheScreenOnce() {
		// A 500 ms duration with no preparation delay lets the player start at once on the first
		// touch.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(GLASS)), new ShadowMediaPlayer.MediaInfo(500, 0));
		ScreenActivity activity = start();

		touch(activity.findViewById(R.id.RLayout));

		assertEquals(View.VISIBLE, activity.findViewById(R.id.fingerprint).getVisibility());
		// The crack vibrates for 150 ms.
		assertEquals(150, shadowOf(vibrator()).getMilliseconds());
		assertTrue(activity.mp.isPlaying());

		// With mp cleared, a second touch must neither create a new player nor fail, because the
		// screen cracks only on the first touch.
		activity.mp = null;
		touch(activity.findViewById(R.id.RLayout));
		assertNull(activity.mp);
	}

	@Test
	public void fifthMenuKeyOpensTheMenu() {
		ScreenActivity activity = start();
		// The first four menu presses are consumed; the fifth returns false, which lets the system
		// open the menu.
		for (int i = 1; i <= 4; i++) {
			assertTrue(press(activity, KeyEvent.KEYCODE_MENU));
		}
		assertFalse(press(activity, KeyEvent.KEYCODE_MENU));

		RoboMenu menu = new RoboMenu(activity);
		assertTrue(activity.onCreateOptionsMenu(menu));
		// Checks the inflated menu against a RoboMenu rather than the activity's own menu.
		assertEquals(4, menu.size());
		for (int id : new int[] {R.id.menu_restore, R.id.menu_share, R.id.menu_moreapps, R.id.menu_exit}) {
			assertNotNull(menu.findItem(id));
		}
	}

	@Test
	public void touchResetsTheKeyCounts() {
		ScreenActivity activity = start();
		for (int i = 0; i < 4; i++) {
			press(activity, KeyEvent.KEYCODE_MENU);
		}
		touch(activity.findViewById(R.id.RLayout));
		assertTrue(press(activity, KeyEvent.KEYCODE_MENU));

		for (int i = 0; i < 4; i++) {
			press(activity, KeyEvent.KEYCODE_BACK);
		}
		touch(activity.findViewById(R.id.RLayout));
		// Four back presses plus this one would ask to quit, but the touch reset the count, so no
		// dialog appears even after 1500 ms.
		press(activity, KeyEvent.KEYCODE_BACK);
		idle(1500);
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void restoreHidesTheCrack() {
		ScreenActivity activity = start();
		select(activity, R.id.menu_restore);
		// Restoring before any crack does not vibrate.
		assertEquals(0, shadowOf(vibrator()).getMilliseconds());

		touch(activity.findViewById(R.id.RLayout));
		// 150 ms lets the crack's vibration end, so the restore's own vibration can be told apart.
		idle(150);
		assertFalse(shadowOf(vibrator()).isVibrating());
		select(activity, R.id.menu_restore);

		assertEquals(View.GONE, activity.findViewById(R.id.fingerprint).getVisibility());
		assertTrue(shadowOf(vibrator()).isVibrating());
		assertEquals(150, shadowOf(vibrator()).getMilliseconds());
	}

	@Test
	public void shareOffersTheStoreLink() {
		ScreenActivity activity = start();
		select(activity, R.id.menu_share);

		// The activity starts a chooser that wraps a plain-text SEND intent carrying the store
		// link.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("choose one", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("Ultimate Crack screen", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=ultimate.apps.crackscreen2"));
	}

	@Test
	public void exitAsksBeforeFinishing() {
		ScreenActivity activity = start();
		// The float ad is shown first so the test can see that exit removes it.
		activity.showFloatAd(true);
		select(activity, R.id.menu_exit);

		assertNull(activity.floatAdView);
		assertTrue(logged("SDKManager", "showFullScreenAd"));
		// The full-screen ad appears at once, while the quit dialog waits 1500 ms: nothing at 1499
		// ms, and the dialog at 1500.
		idle(1499);
		assertNull(ShadowDialog.getLatestDialog());
		idle(1);
		answerQuit(AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void fiveBackKeysAskToQuitAndNoKeepsTheApp() {
		ScreenActivity activity = start();
		// onBackPressed is called before the key presses; at the end the activity still is not
		// finishing, so neither it nor the No answer closes the app.
		activity.onBackPressed();
		for (int i = 0; i < 5; i++) {
			press(activity, KeyEvent.KEYCODE_BACK);
		}
		idle(1500);
		answerQuit(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(latestDialog().isShowing());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void fullScreenAdOnlyInTheForeground() {
		ScreenActivity activity = start();
		// An empty list of running processes makes the app look as if it were not in the
		// foreground, and then exit must not show the full-screen ad.
		shadowOf((android.app.ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(java.util.Collections.emptyList());
		select(activity, R.id.menu_exit);
		assertFalse(logged("SDKManager", "showFullScreenAd"));
	}

	@Test
	public void moreAppsShowsTheFullScreenAd() {
		ScreenActivity activity = start();
		select(activity, R.id.menu_moreapps);
		assertTrue(logged("SDKManager", "showFullScreenAd"));
		// 2000 ms is past the exit's 1500 ms delay, yet no quit dialog appears for this item.
		idle(2000);
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void rateYesOpensTheStoreAndNeverAsksAgain() {
		ScreenActivity activity = start();
		crackAndRestore(activity);

		AlertDialog dialog = latestDialog();
		assertEquals(app.getString(R.string.rate_text), shadowOf(dialog).getMessage());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(0);
		assertEquals(Uri.parse("market://details?id=ultimate.apps.crackscreen2"), shadowOf(activity).getNextStartedActivity().getData());
		// Yes is stored in shared preferences, so it outlives the activity.
		assertFalse(app.getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE).getBoolean("show_rate", true));

		// The reset lets the null check below see only dialogs from the new activity.
		ShadowDialog.reset();
		ScreenActivity later = start();
		crackAndRestore(later);
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void rateNoAsksOncePerRunOnly() {
		ScreenActivity activity = start();
		crackAndRestore(activity);
		latestDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle(0);
		// No starts nothing and writes nothing the test checks.
		assertNull(shadowOf(activity).getNextStartedActivity());

		ShadowDialog.reset();
		crackAndRestore(activity);
		// The same activity does not ask twice, but a fresh one asks again, so a No holds only for
		// the activity that got it.
		assertNull(ShadowDialog.getLatestDialog());

		ScreenActivity later = start();
		crackAndRestore(later);
		assertEquals(app.getString(R.string.rate_text), shadowOf(latestDialog()).getMessage());
	}

	@Test
	public void tutorialShowsTwoSecondsLater() {
		ScreenActivity activity = start();
		// With these arguments, a tutorial dialog is posted 2000 ms later: nothing at 1999 ms, and
		// the dialog at 2000.
		activity.showInterstitial(false, true);
		idle(1999);
		assertNull(ShadowDialog.getLatestDialog());
		idle(1);
		ShadowAlertDialog dialog = shadowOf(latestDialog());
		assertEquals(app.getString(R.string.tutorial_title), dialog.getTitle());
		assertEquals(app.getString(R.string.tutorial_text), dialog.getMessage());
		assertEquals(app.getString(R.string.ok), latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).getText());
	}

	@Test
	public void promoInterstitialShowsAndOpensItsLink() {
		ScreenActivity activity = start();
		activity.showFloatAd(true);
		pageFinished(activity.webView_campaign, campaign("PROMO", "ALL", "100", "ALL", "ALL"));
		WebView promo = activity.findViewById(R.id.webView1);
		assertEquals(PAGE, shadowOf(promo).getLastLoadedUrl());

		// The overlay is shown whatever the promo page's title is.
		pageFinished(promo, "");
		assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_cross3).getVisibility());
		assertNull(activity.floatAdView);
		// While the overlay shows, the menu key is neither consumed nor counted.
		assertFalse(press(activity, KeyEvent.KEYCODE_MENU));
		assertEquals(0, activity.menubutton_count);

		// A touch on the promo opens LINK, logs the click, and runs the same follow-ups as the
		// close button: stickee, float ad again and the banner campaign.
		touch(promo);
		assertEquals(Uri.parse(LINK), shadowOf(activity).getNextStartedActivity().getData());
		assertTrue(logged("FlurryAgent", "logEvent cross3_click"));
		assertEquals(View.GONE, activity.findViewById(R.id.rl_cross3).getVisibility());
		assertTrue(logged("MobileCore", "showStickee"));
		assertTrue(logged("FloatAdView", "shown with mario64"));
		assertEquals("http://promo.example/cross4/banner.html", shadowOf(activity.webView_campaign).getLastLoadedUrl());
	}

	@Test
	public void promoCloseButtonSkipsTheLink() {
		ScreenActivity activity = start();
		pageFinished(activity.webView_campaign, campaign("PROMO", "ALL", "100", "ALL", "ALL"));
		pageFinished(activity.findViewById(R.id.webView1), "");

		// Closing skips the store link but still runs the stickee, float-ad and banner-campaign
		// steps.
		activity.findViewById(R.id.cross3_close).performClick();

		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(View.GONE, activity.findViewById(R.id.rl_cross3).getVisibility());
		assertTrue(logged("MobileCore", "showStickee"));
		assertNotNull(activity.floatAdView);
		assertEquals("http://promo.example/cross4/banner.html", shadowOf(activity.webView_campaign).getLastLoadedUrl());
	}

	@Test
	public void titleOfOtherThanSevenPartsFallsBack() {
		ScreenActivity activity = start();
		// Three parts instead of seven is enough to take the fallback.
		pageFinished(activity.webView_campaign, "PROMO<,,,>ALL<,,,>" + LINK);
		assertTrue(fallenBack(activity));
	}

	@Test
	public void countryMatchesLocaleSimNetworkOrAll() {
		// Under the default environment "ES" fails while "US" and "ALL" pass. Each two-column
		// title's first column fails on percent, so these pass only on their second column.
		assertFalse(promoLoaded(campaign("PROMO", "ES", "100", "ALL", "ALL")));
		assertTrue(promoLoaded(campaign("PROMO", "ES,,US", "-1,,100", "ALL,,ALL", "ALL,,ALL")));
		assertTrue(promoLoaded(campaign("PROMO", "ES,,ALL", "-1,,100", "ALL,,ALL", "ALL,,ALL")));

		TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setNetworkCountryIso("es");
		assertTrue(promoLoaded(campaign("PROMO", "ES", "100", "ALL", "ALL")));
		// With no network country, the SIM's country is what gets matched.
		shadowOf(telephony).setNetworkCountryIso("");
		shadowOf(telephony).setSimCountryIso("fr");
		assertTrue(promoLoaded(campaign("PROMO", "FR", "100", "ALL", "ALL")));
	}

	@Test
	public void columnFailingPercentConnectionModeOrOperatorFallsBack() {
		// A percent of -1 always fails, and the fallback then runs.
		assertFalse(promoLoaded(campaign("PROMO", "ALL", "-1", "ALL", "ALL")));
		assertTrue(fallenBack(controller.get()));
		assertFalse(promoLoaded(campaign("NULL", "ALL", "100", "ALL", "ALL")));

		// Under the default shadowed network, MOBILE passes and WIFI fails.
		assertTrue(promoLoaded(campaign("PROMO", "ALL", "100", "MOBILE", "ALL")));
		assertFalse(promoLoaded(campaign("PROMO", "ALL", "100", "WIFI", "ALL")));
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no mobile network info, a WIFI column passes.
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		assertTrue(promoLoaded(campaign("PROMO", "ALL", "100", "WIFI", "ALL")));

		TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setNetworkOperatorName("Movistar ES");
		// The operator name set here contains the column's value apart from case, which is enough
		// to pass; a value it lacks fails.
		assertTrue(promoLoaded(campaign("PROMO", "ALL", "100", "ALL", "movistar")));
		assertFalse(promoLoaded(campaign("PROMO", "ALL", "100", "ALL", "Vodafone")));
	}

	@Test
	public void promoForAnInstalledAppFallsBack() {
		PackageInfo installed = new PackageInfo();
		installed.packageName = "promo.app";
		installed.applicationInfo = new android.content.pm.ApplicationInfo();
		installed.applicationInfo.packageName = "promo.app";
		// The installed package matches the id in LINK.
		shadowOf(app.getPackageManager()).installPackage(installed);

		// PROMO mode falls back when the linked app is installed, but LINK mode still loads the
		// page.
		assertFalse(promoLoaded(campaign("PROMO", "ALL", "100", "ALL", "ALL")));
		assertTrue(fallenBack(controller.get()));
		assertTrue(promoLoaded(campaign("LINK", "ALL", "100", "ALL", "ALL")));
	}

	@Test
	public void promoBannerReplacesTheAdBannerAndOpensItsLink() {
		ScreenActivity activity = start();
		WebView banner = promoBanner(activity);
		assertEquals(PAGE, shadowOf(banner).getLastLoadedUrl());

		// Only the title PROMOTION swaps the ad banner for the promo banner; a touch on it opens
		// LINK and swaps them back.
		pageFinished(banner, "PROMOTION");
		assertEquals(View.GONE, activity.findViewById(R.id.mobvista_banner).getVisibility());
		assertEquals(View.VISIBLE, banner.getVisibility());

		touch(banner);
		assertEquals(Uri.parse(LINK), shadowOf(activity).getNextStartedActivity().getData());
		assertTrue(logged("FlurryAgent", "logEvent cross3_bannerclick"));
		assertEquals(View.GONE, banner.getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.mobvista_banner).getVisibility());
	}

	@Test
	public void bannerPageWithAnotherTitleKeepsTheAdBanner() {
		ScreenActivity activity = start();
		WebView banner = promoBanner(activity);
		pageFinished(banner, "Not found");

		assertEquals(View.VISIBLE, activity.findViewById(R.id.mobvista_banner).getVisibility());
		assertEquals(View.GONE, banner.getVisibility());
	}

	@Test
	public void cacheCleanDeletesOldEntriesDepthFirst() throws Exception {
		// Three days old, well past the two-day limit passed below.
		long old = System.currentTimeMillis() - 3 * DateUtils.DAY_IN_MILLIS;
		// Creating a inside old gives the folder a fresh modification time, so only a is old.
		File nested = temp.newFile(temp.newFolder("old").getName() + "/a");
		File emptyDir = temp.newFolder("empty");
		File keptDir = temp.newFolder("kept");
		File newFile = temp.newFile("kept/new");
		File twoDays = temp.newFile("two-days");
		for (File file : new File[] {nested, emptyDir, keptDir}) {
			file.setLastModified(old);
		}
		// One minute younger than two days, so a two-day limit keeps it.
		twoDays.setLastModified(System.currentTimeMillis() - 2 * DateUtils.DAY_IN_MILLIS + DateUtils.MINUTE_IN_MILLIS);

		// The 2 counts old/a and empty. kept is old but still holds a new file, so it stays and is
		// not counted.
		assertEquals(2, ScreenActivity.clearCacheFolder(temp.getRoot(), 2));

		assertFalse(nested.exists());
		assertFalse(emptyDir.exists());
		assertTrue(newFile.exists());
		assertTrue(twoDays.exists());
	}
}
