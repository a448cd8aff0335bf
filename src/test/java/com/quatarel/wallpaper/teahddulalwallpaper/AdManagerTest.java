/*
 * Drives the app through Robolectric to check how AdManager syncs its remote config and shows
 * interstitial ads. Each test starts from App.fresh, whose first launch stores the settings and
 * the default config that later steps copy and change; App.seed writes a version and a joining
 * config to the remote database, and App.launch or launchWithAds then starts the main screen so
 * that the sync picks them up. Assertions read the "macromedia" preferences, AdManager's per-day
 * show and click counters, and the lines each ad library logs under its own tag.
 */
package com.quatarel.wallpaper.teahddulalwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.Gallery;

import com.google.android.gms.ads.AdRequest;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

/** Remote settings and interstitial ads, from the app's own start. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    /**
     * Fetched after the first launch, so the tests read the same preferences the app writes.
     */
    SharedPreferences prefs;
    /**
     * The activity from the first launch; the counter tests pass it to AdManager as the context.
     */
    understood first;

    /**
     * Runs before each test, so every test starts with the defaults stored, the database emptied
     * and Play services installed.
     */
    @Before
    public void firstLaunch() {
        first = App.fresh();
        prefs = App.prefs();
    }

    /**
     * Number of lines logged under the tag, such as "AdMob", which the ad tests count.
     */
    static int shown(String tag) {
        return ShadowLog.getLogsForTag(tag).size();
    }

    /**
     * Launches with an ad of the type for anna21 and one for anna22, then has the gallery build one
     * more item view, as when it is scrolled, which is enough for tryShowPreloaded.
     */
    static ActivityController<understood> launchWithAds(String typeKey, String id21, String id22) {
        // Both placements get App.limits, which lets an ad of the type load and show at once.
        joining config = App.config();
        config.anna21 = App.limits(typeKey, id21);
        config.anna22 = App.limits(typeKey, id22);
        config.camino = -10;
        // One above the stored threshold, so the launch downloads this config instead of keeping
        // the defaults.
        App.seed(App.threshold() + 1, config);
        ActivityController<understood> controller = Robolectric.buildActivity(understood.class).setup();
        // Runs the work posted during setup, so the loads and the first show finish before the
        // gallery step.
        shadowOf(Looper.getMainLooper()).idle();
        Gallery gallery = controller.get().findViewById(R.id.vasant);
        // Building item 0's view directly stands in for a scroll.
        gallery.getAdapter().getView(0, null, gallery);
        return controller;
    }

    /**
     * Parses the config last applied, kept as JSON under "cheryl"; Gson returns null when that
     * string is empty.
     */
    joining applied() {
        return new Gson().fromJson(prefs.getString("cheryl", ""), joining.class);
    }

    @Test
    public void syncWritesTheDefaultsDownloadsAChangeAndElseAppliesTheLocalConfig() {
        // With the database emptied, this launch writes the defaults back: the threshold under
        // "mechanical" and the config under the wrapper's garland.
        long threshold = App.threshold();
        App.launch();
        assertEquals(threshold, (long) App.read(App.remote().child("mechanical"), Long.class));
        assertEquals(App.config().business, App.read(App.remote(), hudson.class).garland.business);

        // A higher version with one field changed is downloaded: "cairo" takes its version, its
        // broadcast of 0 is applied and "lizard" ends false.
        joining changed = App.config();
        changed.broadcast = 0;
        App.seed(threshold + 1, changed);
        App.launch();
        assertEquals(threshold + 1, prefs.getLong("cairo", 0));
        assertEquals(0, applied().broadcast);
        assertFalse(prefs.getBoolean("lizard", true));

        // Version 999 with the defaults is not applied, so the broadcast of 0 from the last
        // download stays.
        App.seed(999, App.config());
        App.launch();
        assertEquals(0, applied().broadcast);
        assertFalse(prefs.getBoolean("lizard", true));

        // A newer version is seeded while there is no active network; the network is put back
        // afterwards.
        App.seed(threshold + 2, App.config());
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        App.launch();
        assertFalse(prefs.getBoolean("lizard", true));
        shadowOf(connectivity).setActiveNetworkInfo(network);

        // Without Play services the still-seeded threshold + 2 is not downloaded, so "cairo" keeps
        // threshold + 1.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage("com.google.android.gms");
        App.launch();
        assertEquals(threshold + 1, prefs.getLong("cairo", 0));
        assertFalse(prefs.getBoolean("lizard", true));
    }

    @Test
    public void checkAndApplyKeepsToItsGates() {
        // The "owen" value is the placement whose show count for today each step reads.
        String start = App.pref("owen");
        joining config = App.config();
        config.anna21 = App.limits("kirik", "unit21");
        // With recycle set to the "inputs" value, the launch sets "backup" and shows no ad.
        config.recycle = App.pref("inputs");
        App.seed(App.threshold() + 1, config);
        understood activity = App.launch();
        assertTrue(prefs.getBoolean("backup", false));
        assertEquals(0, AdManager.showCount(activity, start));

        // With the "qwest" value and a broadcast of 0, "lizard" is cleared and still no ad shows.
        config.recycle = App.pref("qwest");
        config.broadcast = 0;
        App.seed(App.threshold() + 2, config);
        App.launch();
        assertFalse(prefs.getBoolean("lizard", true));
        assertEquals(0, AdManager.showCount(activity, start));

        config.broadcast = App.config().broadcast;
        // The leading field is waterloo's show limit; cutting it from 5 to 1 lets exactly one ad
        // show, and the second launch, with the count at 1, shows none.
        config.anna21 = config.anna21.replaceFirst("^5,", "1,");
        App.seed(App.threshold() + 3, config);
        App.launch();
        assertEquals(1, AdManager.showCount(activity, start));
        App.launch();
        assertEquals(1, AdManager.showCount(activity, start));
    }

    @Test
    public void admobShowsAtOnceThroughShowLoadedAndItsPreloadOnTheGalleryAndAfterReturning() {
        ActivityController<understood> controller = launchWithAds("kirik", "unit21", "unit22");
        understood activity = controller.get();

        // One show each under the "owen" and "himanshu" placements and two under "taxis", matching
        // the two AdMob log lines.
        assertEquals(1, AdManager.showCount(activity, App.pref("owen")));
        assertEquals(1, AdManager.showCount(activity, App.pref("himanshu")));
        assertEquals(2, AdManager.showCount(activity, App.pref("taxis")));
        assertEquals(2, shown("AdMob"));
        assertEquals(App.pref("vedmohan"), App.pref("grape"));
        // Nothing stays preloaded after these shows; after a pause and resume an ad is preloaded
        // again.
        assertFalse(AdManager.isPreloaded(activity));

        controller.pause().resume();
        assertTrue(AdManager.isPreloaded(activity));
    }

    @Test
    public void facebookShowsOnLoadAndItsPreloadOnTheGallery() {
        understood activity = launchWithAds("lavluv", "fb21", "fb22").get();

        // Both Facebook ads log, but only the "himanshu" placement counts a show.
        assertEquals(2, shown("FacebookAds"));
        assertEquals(0, AdManager.showCount(activity, App.pref("owen")));
        assertEquals(1, AdManager.showCount(activity, App.pref("himanshu")));
        assertEquals(App.pref("vedmohan"), App.pref("grape"));
    }

    @Test
    public void unityShowsWhenReadyAndItsPreloadOnTheGallery() {
        understood activity = launchWithAds("senegal", "game#u21", "game#u22").get();

        // For Unity the "owen" show is not counted, yet clicks are: one for each placement and two
        // under "taxis".
        assertEquals(2, shown("UnityAds"));
        assertEquals(1, AdManager.showCount(activity, App.pref("himanshu")));
        assertEquals(1, AdManager.clickCount(activity, App.pref("owen")));
        assertEquals(1, AdManager.clickCount(activity, App.pref("himanshu")));
        assertEquals(2, AdManager.clickCount(activity, App.pref("taxis")));

        // A second launch shows the anna21 ad again, giving two lines that end in "u21".
        App.launch();
        assertEquals(2, ShadowLog.getLogsForTag("UnityAds").stream().filter(ad -> ad.msg.endsWith("u21")).count());
    }

    @Test
    public void thePreAdScreenWaitsThenLetsTheAdShowAndCancelledShowsNone() {
        joining config = App.config();
        // The second field is waterloo's wait in seconds; setting it to 2 puts the pre-ad screen
        // in front of the ad.
        config.anna21 = App.limits("kirik", "unit21").replaceFirst("^5,0,", "5,2,");
        App.seed(App.threshold() + 1, config);
        for (int result : new int[]{Activity.RESULT_OK, Activity.RESULT_CANCELED}) {
            understood activity = App.launch();
            // The launch starts ajaat for result with the wait in "accidental" and the "aaliyah"
            // text in "intention", and sets "grape" to the "prefers" value.
            ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(2, request.intent.getLongExtra("accidental", 0));
            assertEquals(App.pref("aaliyah"), request.intent.getStringExtra("intention"));
            assertEquals(App.pref("prefers"), App.pref("grape"));

            ajaat wait = Robolectric.buildActivity(ajaat.class, request.intent).setup().get();
            // After one of the two seconds the delayed result has not fired; the OK pass then
            // waits another second, while the cancelled pass presses back.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertFalse(wait.isFinishing());
            if (result == Activity.RESULT_CANCELED) wait.onBackPressed();
            else shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(wait.isFinishing());
            assertEquals(result, shadowOf(wait).getResultCode());

            // Hands ajaat's result back to the main screen as its activity result.
            shadowOf(activity).receiveResult(request.intent, result, new Intent());
            // The count builds up over both passes: the OK pass adds one AdMob line and the
            // cancelled pass adds none, so it stays at 1.
            assertEquals(1, shown("AdMob"));
        }
    }

    @Test
    public void withBackupOnAnUnknownTypeOrAFailedLoadToasts() throws Exception {
        joining config = App.config();
        config.recycle = App.pref("inputs");
        // anna31 gets a blank unit id, and anna32 an unknown type put in place of the type field
        // that App.limits wraps in commas.
        config.anna31 = App.limits("kirik", " ");
        config.anna32 = App.limits("kirik", "x").replace("," + App.pref("kirik") + ",", ",nosuchtype,");
        App.seed(App.threshold() + 1, config);
        understood activity = App.launch();
        // Setting a wallpaper asks for the prompt screen, which App.next starts below.
        activity.findViewById(R.id.sell).performClick();
        // As in a new process, where no ad has been shown yet.
        Field appContext = AdManager.class.getDeclaredField("appContext");
        // The field is static, so it is set with a null target.
        appContext.setAccessible(true);
        appContext.set(null, null);
        organized screen = App.<organized>next(activity).get();

        // One toast carries AdMob's invalid-request code followed by the "playing" text, the other
        // the "workforce" text, and neither ad ends up preloaded.
        assertTrue(ShadowToast.showedToast(AdRequest.ERROR_CODE_INVALID_REQUEST + App.pref("playing")));
        assertTrue(ShadowToast.showedToast(App.pref("workforce")));
        assertFalse(AdManager.isPreloaded(screen));
    }

    @Test
    public void waterlooReadsItsEightFieldsOrFallsBackToZero() {
        // Spaces around the fields are trimmed and the type lowercased; a fifth field of 0 comes
        // back as a dueEvery of 1.
        waterloo limits = new waterloo(" 5, 2,10,1,0,3,AdMob, id ");
        assertEquals(5, limits.showLimit);
        assertEquals(2, limits.waitSeconds);
        assertEquals(10, limits.clickLimit);
        assertEquals(1, limits.dueAfter);
        assertEquals(1, limits.dueEvery);
        assertEquals(3, limits.dueRollLimit);
        assertEquals("admob", limits.adType);
        assertEquals("id", limits.adUnitId);
        // An empty string, only seven fields, or a blank or non-numeric first, fourth or sixth
        // field each leave showLimit, clickLimit and dueEvery at 0 and the type empty.
        for (String unusable : new String[]{"", "5,2,10,1,0,3,admob", "x,2,10,1,0,3,admob,id", "5,2,10, ,0,3,admob,id", "5,2,10,x,0,3,admob,id", "5,2,10,1,0,x,admob,id"}) {
            waterloo zero = new waterloo(unusable);
            assertEquals(0, zero.showLimit + zero.clickLimit + zero.dueEvery);
            assertEquals("", zero.adType);
        }
    }

    @Test
    public void isDueCountsEachCallAndIsTrueOnItsSpacingUnderTheRoll() {
        String placement = "spacing";
        boolean[] due = new boolean[9];
        // Nine calls with 2, 3 and 1 come out true on the 3rd, 6th and 9th, and the "karunakar"
        // key plus the placement counts all nine.
        for (int i = 0; i < due.length; i++) due[i] = AdManager.isDue(first, placement, 2L, 3L, 1L);
        assertEquals("[false, false, true, false, false, true, false, false, true]", java.util.Arrays.toString(due));
        assertEquals(9, prefs.getLong("karunakar" + placement, 0));
        // Once "vincent" plus the placement is 1, the next call returns false.
        prefs.edit().putLong("vincent" + placement, 1).apply();
        assertFalse(AdManager.isDue(first, placement, 2L, 3L, 1L));
    }

    @Test
    public void dailyCountersAreKeyedByToday() {
        // java.sql.Date prints year-month-day, so removing the dashes gives the eight-digit day
        // that the counter keys carry.
        String today = new java.sql.Date(System.currentTimeMillis()).toString().replace("-", "");
        prefs.edit().putLong("trailing" + today + "p", 3).putLong("evidently" + today + "p", 4)
                .putLong("trailing19990101p", 7).putLong("evidently19990101q", 7).apply();
        // Only today's keys are read: the 7 stored under an old day are not added to p's 3, and q,
        // which has only an old-day key, reads 0 clicks.
        assertEquals(3, AdManager.showCount(first, "p"));
        assertEquals(4, AdManager.clickCount(first, "p"));
        assertEquals(0, AdManager.clickCount(first, "q"));
    }
}
