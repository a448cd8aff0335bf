package com.quatarel.wallpaper.teahddulalwallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

public class fortran {

    private static Activity hostActivity;
    private static String adType, slot;
    private static int loadCount;
    private static Activity currentActivity;
    private static com.facebook.ads.InterstitialAd facebookInterstitial;
    private static com.facebook.ads.InterstitialAd facebookInterstitialAlt;
    public static InterstitialAd eliminates;
    private static InterstitialAd admobInterstitial;
    private static Context appContext;
    private static SharedPreferences prefs;
    private static AdRequest adRequest;
    private static Context hostContext;
    private static String nicotineDefault, errorSuffix, dateSeparator, facebookAdType, admobAdType, unityAdType;
    private static int requestCode;
    public static String cabernet, gallons;
    public static String priyabrata;
    public static String asaoasav = "", looks = "", boulevard = "", tahoma = "", warning;
    private static String emptyString;
    private static boolean fromCallback;

    /**
     * One-time setup from the "macromedia" preferences. Later calls do nothing, because
     * facebookAdType is non-null after the first run: getString with a non-null default never
     * returns null here. It must run before permit, maheshwar or any counter write, since those
     * use dateSeparator and emptyString.
     */
    public static void presented(Activity activity) {
        if (facebookAdType == null) {
            prefs = activity.getSharedPreferences("macromedia", Context.MODE_PRIVATE);
            loadCount = 0;
            emptyString = "";
            errorSuffix = prefs.getString("playing", emptyString);
            nicotineDefault = prefs.getString("whichever", emptyString);
            facebookAdType = prefs.getString("lavluv", emptyString);
            admobAdType = prefs.getString("kirik", emptyString);
            unityAdType = prefs.getString("senegal", emptyString);
            // Throws NumberFormatException if "nicotine" is missing and "whichever" is empty or
            // not an integer. In that case dateSeparator is never set.
            requestCode = Integer.parseInt(prefs.getString("nicotine", nicotineDefault));
            dateSeparator = "-";
        }
    }
    /**
     * Must be called before the load, show and check methods. A null adType makes their equals
     * calls throw, which their catch blocks swallow.
     */
    public static void operating(String value) {
        // Lower-cased so it can match the stored type names. This assumes those names are stored
        // in lower case.
        adType = value.toLowerCase();
    }

    /**
     * Reads today's "trailing" counter for value; lafayette and khalid increment it. java.sql.Date
     * prints yyyy-mm-dd, so dropping the separator gives an eight-digit yyyymmdd key part. The
     * count therefore starts from zero each local calendar day.
     */
    public static long permit(Activity activity, String value) {
        String key = "trailing" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString) + value;
        prefs = activity.getSharedPreferences("macromedia", Context.MODE_PRIVATE);
        return Long.valueOf(prefs.getLong(key, 0));
    }

    /**
     * Reads today's "evidently" counter for value. The listeners increment it on click, on leaving
     * the app, and on a finished or errored Unity ad.
     */
    public static long maheshwar(Activity activity, String value) {
        String key = "evidently" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString) + value;
        prefs = activity.getSharedPreferences("macromedia", Context.MODE_PRIVATE);
        return Long.valueOf(prefs.getLong(key, 0));
    }

    // Increments the call counter for the key and tells whether an ad is due on this call.
    public static Boolean qays(Activity activity, String value, Long first, Long offset, Long count) {
        // The call counter is stored and incremented on every call, even when the result is false.
        prefs = activity.getSharedPreferences("macromedia", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String key = "karunakar" + value;
        Long currentCount = Long.valueOf(prefs.getLong(key, 0));
        currentCount++;
        editor.putLong(key, currentCount);
        editor.apply();
        prefs = activity.getSharedPreferences("macromedia", Context.MODE_PRIVATE);
        // Upper limit read from "vincent"+value. This method never writes it.
        Long maxCount = prefs.getLong("vincent" + value, 0);
        // Example with first=2 and offset=3: calls 3, 6 and 9 give iteration 0, 3 and 6, so they
        // return true while maxCount < count. An offset of 0 throws ArithmeticException. A null
        // argument throws NullPointerException on unboxing.
        Long iteration = currentCount - first - 1;
        if ((currentCount > first) && (iteration % offset == 0) && (maxCount < count))
            return true;
        return false;
    }

    /**
     * Loads an interstitial and shows it as soon as it is ready, with no separate show call. For
     * Unity, adUnitId must be "gameId#placementId".
     */
    public static void peninsula(final String adUnitId, final Activity activity, final Long intentValue, final String placementId) {
        prefs = activity.getSharedPreferences("macromedia", Context.MODE_PRIVATE);
        try {
            hostActivity = activity;
            hostContext = activity;
            // Click counters written by this method's listeners are keyed by gallons, so a later
            // call retargets counts from listeners still pending.
            gallons = placementId;
            priyabrata = placementId;
            fortran.slot = fortran.slot;
            // pollutant treats a zero loadCount as nothing loaded yet.
            loadCount++;
            if (adType.equals(admobAdType)) {
                admobInterstitial = new InterstitialAd(activity);
                admobInterstitial.setAdUnitId(adUnitId);
                adRequest = new AdRequest.Builder().build();
                admobInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // AdMob shows through khalid, which counts the impression and may first
                        // launch ajaat.
                        if (admobInterstitial != null)
                            khalid(hostActivity, intentValue, placementId);
                    }

                    @Override
                    public void onAdClosed() {
                        // Code to be executed when the interstitial ad is closed.
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        System.out.println(errorCode + errorSuffix);
                        // "backup" switches user-visible error toasts on. For Unity it is also
                        // passed as the test-mode flag.
                        if (prefs.getBoolean("backup", false)) {
                            Toast.makeText(hostContext, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLeftApplication() {
                        // Adds one to two daily counters: one for this placement, and one under
                        // the key stored in "taxis" that sums all placements.
                        SharedPreferences.Editor editor = prefs.edit();
                        String dateString = new Date(System.currentTimeMillis()).toString();
                        String key = "evidently" + dateString.replace(dateSeparator, emptyString) + gallons;
                        long currentCount = prefs.getLong(key, 0);
                        currentCount++;
                        editor.putLong(key, currentCount);
                        String keyAll = "evidently" + dateString.replace(dateSeparator, emptyString) + prefs.getString("taxis", emptyString);
                        long currentCountAll = prefs.getLong(keyAll, 0);
                        currentCountAll++;
                        editor.putLong(keyAll, currentCountAll);
                        editor.apply();
                        // Re-fetched after apply so the static field points at the same
                        // preferences file again for later reads.
                        prefs = hostActivity.getSharedPreferences("macromedia", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdOpened() {
                        // Code to be executed when the ad is displayed.
                    }
                });
                admobInterstitial.loadAd(adRequest);
            } else if (adType.equals(facebookAdType)) {
                facebookInterstitialAlt = new com.facebook.ads.InterstitialAd(activity, adUnitId);
                facebookInterstitialAlt.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Interstitial ad displayed callback
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        System.out.println(adError.getErrorMessage());
                        if (prefs.getBoolean("backup", false)) {
                            Toast.makeText(hostContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Interstitial ad is loaded and ready to be displayed
                        if (facebookInterstitialAlt != null)
                            facebookInterstitialAlt.show();
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor editor = prefs.edit();
                        String dateString = new Date(System.currentTimeMillis()).toString();
                        String key = "evidently" + dateString.replace(dateSeparator, emptyString) + gallons;
                        long currentCount = prefs.getLong(key, 0);
                        currentCount++;
                        editor.putLong(key, currentCount);
                        String keyAll = "evidently" + dateString.replace(dateSeparator, emptyString) + prefs.getString("taxis", emptyString);
                        long currentCountAll = prefs.getLong(keyAll, 0);
                        currentCountAll++;
                        editor.putLong(keyAll, currentCountAll);
                        editor.apply();
                        prefs = hostActivity.getSharedPreferences("macromedia", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Ad impression logged callback
                    }
                });
                facebookInterstitialAlt.loadAd();
            } else if (adType.equals(unityAdType)) {
                String[] unityParts = adUnitId.split("#");
                asaoasav = "";
                looks = "";
                // Any other number of "#"-separated parts skips Unity and only toasts "workforce".
                if (unityParts.length == 2) {
                    asaoasav = unityParts[0];
                    looks = unityParts[1];
                    // If the placement is already ready, initialize is skipped and it is shown
                    // at once.
                    if (!UnityAds.isReady(looks)) {
                        UnityAds.initialize(hostActivity, asaoasav, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(final String placementId) {
                                // Only the placement named in adUnitId is shown. Readiness events
                                // for other placements are ignored.
                                if (placementId.equals(looks))
                                    UnityAds.show(hostActivity, looks);
                            }

                            @Override
                            public void onUnityAdsStart(String placementId) {
                            }

                            @Override
                            public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
                                // COMPLETED and ERROR both add to the "evidently" counters.
                                // SKIPPED adds nothing.
                                if (result == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String dateString = new Date(System.currentTimeMillis()).toString();
                                    String key = "evidently" + dateString.replace(dateSeparator, emptyString) + gallons;
                                    long currentCount = prefs.getLong(key, 0);
                                    currentCount++;
                                    editor.putLong(key, currentCount);
                                    String keyAll = "evidently" + dateString.replace(dateSeparator, emptyString) + prefs.getString("taxis", emptyString);
                                    long currentCountAll = prefs.getLong(keyAll, 0);
                                    currentCountAll++;
                                    editor.putLong(keyAll, currentCountAll);
                                    editor.apply();
                                    prefs = hostActivity.getSharedPreferences("macromedia", Context.MODE_PRIVATE);
                                } else if (result == UnityAds.FinishState.SKIPPED) {
                                } else if (result == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String dateString = new Date(System.currentTimeMillis()).toString();
                                    String key = "evidently" + dateString.replace(dateSeparator, emptyString) + gallons;
                                    long currentCount = prefs.getLong(key, 0);
                                    currentCount++;
                                    editor.putLong(key, currentCount);
                                    String keyAll = "evidently" + dateString.replace(dateSeparator, emptyString) + prefs.getString("taxis", emptyString);
                                    long currentCountAll = prefs.getLong(keyAll, 0);
                                    currentCountAll++;
                                    editor.putLong(keyAll, currentCountAll);
                                    editor.apply();
                                    prefs = hostActivity.getSharedPreferences("macromedia", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                                System.out.println(message);
                                if (prefs.getBoolean("backup", false)) {
                                    Toast.makeText(hostContext, message, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("backup", false));
                    } else
                        UnityAds.show(hostActivity, looks);
                } else {
                    if (prefs.getBoolean("backup", false)) {
                        Toast.makeText(hostContext, prefs.getString("workforce", emptyString), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception ex) {
            // Any exception is only logged and, if "backup" is set, toasted. The caller gets no
            // sign of failure.
            System.out.println(ex.getMessage());
            if (prefs.getBoolean("backup", false)) {
                Toast.makeText(hostContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Preloads an interstitial without showing it. pollutant checks readiness, and lafayette or
     * ayaan shows it later.
     */
    public static void ekachandra(String adUnitId, Activity activity, String adUnitTag) {
        prefs = activity.getSharedPreferences("macromedia", Context.MODE_PRIVATE);
        try {
            hostActivity = activity;
            hostContext = activity;
            fortran.slot = fortran.slot;
            // Click counters from this method are keyed by cabernet.
            cabernet = adUnitTag;
            priyabrata = adUnitTag;
            loadCount++;
            if (adType.equals(admobAdType)) {
                eliminates = new InterstitialAd(activity);
                eliminates.setAdUnitId(adUnitId);
                adRequest = new AdRequest.Builder().build();
                eliminates.setAdListener(new AdListener() {
                    // Loading does not show the ad here, unlike in peninsula.
                    @Override
                    public void onAdLoaded() {
                        // Code to be executed when an ad finishes loading.
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Code to be executed when an ad request fails.
                        Log.e("bajrang", errorCode + errorSuffix);
                        if (prefs.getBoolean("backup", false)) {
                            Toast.makeText(hostContext, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdOpened() {
                        // Code to be executed when the ad is displayed.
                    }

                    @Override
                    public void onAdLeftApplication() {
                        SharedPreferences.Editor editor = prefs.edit();
                        String dateString = new Date(System.currentTimeMillis()).toString();
                        String key = "evidently" + dateString.replace(dateSeparator, emptyString) + cabernet;
                        long currentCount = prefs.getLong(key, 0);
                        currentCount++;
                        editor.putLong(key, currentCount);
                        String keyAll = "evidently" + dateString.replace(dateSeparator, emptyString) + prefs.getString("taxis", emptyString);
                        long currentCountAll = prefs.getLong(keyAll, 0);
                        currentCountAll++;
                        editor.putLong(keyAll, currentCountAll);
                        editor.apply();
                        prefs = hostActivity.getSharedPreferences("macromedia", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdClosed() {
                        // Code to be executed when the interstitial ad is closed.
                    }
                });
                eliminates.loadAd(adRequest);
            } else if (adType.equals(facebookAdType)) {
                facebookInterstitial = new com.facebook.ads.InterstitialAd(activity, adUnitId);
                facebookInterstitial.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Interstitial ad displayed callback
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Ad error callback
                        Log.e("bajrang", adError.getErrorMessage() + errorSuffix);
                        if (prefs.getBoolean("backup", false)) {
                            Toast.makeText(hostContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Interstitial ad is loaded and ready to be displayed
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor editor = prefs.edit();
                        String dateString = new Date(System.currentTimeMillis()).toString();
                        String key = "evidently" + dateString.replace(dateSeparator, emptyString) + cabernet;
                        long currentCount = prefs.getLong(key, 0);
                        currentCount++;
                        editor.putLong(key, currentCount);
                        String keyAll = "evidently" + dateString.replace(dateSeparator, emptyString) + prefs.getString("taxis", emptyString);
                        long currentCountAll = prefs.getLong(keyAll, 0);
                        currentCountAll++;
                        editor.putLong(keyAll, currentCountAll);
                        editor.apply();
                        prefs = hostActivity.getSharedPreferences("macromedia", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Ad impression logged callback
                    }
                });
                facebookInterstitial.loadAd();
            } else if (adType.equals(unityAdType)) {
                String[] unityParts = adUnitId.split("#");
                boulevard = "";
                tahoma = "";
                if (unityParts.length == 2) {
                    boulevard = unityParts[0];
                    tahoma = unityParts[1];
                    // The initialize listener does nothing on ready. Showing depends on pollutant
                    // reporting tahoma ready and ayaan calling show.
                    if (!UnityAds.isReady(tahoma)) {
                        UnityAds.initialize(hostActivity, boulevard, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(final String placementId) {
                            }

                            @Override
                            public void onUnityAdsStart(String placementId) {
                            }

                            @Override
                            public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
                                if (result == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String dateString = new Date(System.currentTimeMillis()).toString();
                                    String key = "evidently" + dateString.replace(dateSeparator, emptyString) + cabernet;
                                    long currentCount = prefs.getLong(key, 0);
                                    currentCount++;
                                    editor.putLong(key, currentCount);
                                    String keyAll = "evidently" + dateString.replace(dateSeparator, emptyString) + prefs.getString("taxis", emptyString);
                                    long currentCountAll = prefs.getLong(keyAll, 0);
                                    currentCountAll++;
                                    editor.putLong(keyAll, currentCountAll);
                                    editor.apply();
                                    prefs = hostActivity.getSharedPreferences("macromedia", Context.MODE_PRIVATE);
                                } else if (result == UnityAds.FinishState.SKIPPED) {
                                } else if (result == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String dateString = new Date(System.currentTimeMillis()).toString();
                                    String key = "evidently" + dateString.replace(dateSeparator, emptyString) + cabernet;
                                    long currentCount = prefs.getLong(key, 0);
                                    currentCount++;
                                    editor.putLong(key, currentCount);
                                    String keyAll = "evidently" + dateString.replace(dateSeparator, emptyString) + prefs.getString("taxis", emptyString);
                                    long currentCountAll = prefs.getLong(keyAll, 0);
                                    currentCountAll++;
                                    editor.putLong(keyAll, currentCountAll);
                                    editor.apply();
                                    prefs = hostActivity.getSharedPreferences("macromedia", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                                System.out.println(message);
                                if (prefs.getBoolean("backup", false)) {
                                    Toast.makeText(hostContext, message, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("backup", false));
                    }
                }
            } else {
                if (prefs.getBoolean("backup", false)) {
                    SharedPreferences prefs = hostContext.getSharedPreferences("macromedia", Context.MODE_PRIVATE);
                    Toast.makeText(hostContext, prefs.getString("workforce", emptyString), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
            Log.e("bajrang", ex.getMessage() + errorSuffix);
            if (prefs.getBoolean("backup", false)) {
                Toast.makeText(hostContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Tells whether the ad preloaded by ekachandra can be shown in activity. It returns false for
     * a null activity, before any load, or when activity's class differs from the one that loaded.
     */
    public static boolean pollutant(Activity activity) {
        if (hostActivity == null)
            return false;
        if (activity == null)
            return false;
        prefs = activity.getSharedPreferences("macromedia", Context.MODE_PRIVATE);
        appContext = activity.getApplicationContext();
        // Compared by class name, so a new instance of the same activity class still passes.
        if (!hostActivity.getLocalClassName().equals(activity.getLocalClassName()))
            return false;
        try {
            if (loadCount == 0)
                return false;
            if (adType.equals(admobAdType)) {
                if (eliminates == null)
                    return false;
                else
                    return eliminates.isLoaded();
            } else if (adType.equals(facebookAdType)) {
                if (facebookInterstitial == null)
                    return false;
                else
                    return facebookInterstitial.isAdLoaded();
            } else if (adType.equals(unityAdType)) {
                // Clears the placement that peninsula set, so a later callback-path Unity show in
                // ayaan uses an empty placement.
                asaoasav = "";
                looks = "";
                return UnityAds.isReady(tahoma);
            } else {
                if (prefs.getBoolean("backup", false)) {
                    Toast.makeText(appContext, prefs.getString("workforce", emptyString), Toast.LENGTH_LONG).show();
                }
                return false;
            }
        } catch (Exception ex) {
            Log.e("bajrang", ex.getMessage() + errorSuffix);
            if (prefs.getBoolean("backup", false)) {
                Toast.makeText(appContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
            return false;
        }
    }

    /**
     * Shows the ad preloaded by ekachandra. fromCallback=false makes ayaan pick eliminates,
     * facebookInterstitial or tahoma.
     */
    public static void lafayette(Activity activity, long intentValue, String placement) {
        prefs = activity.getSharedPreferences("macromedia", Context.MODE_PRIVATE);
        fromCallback = false;
        try {
            currentActivity = activity;
            appContext = activity.getApplicationContext();
            // Nothing is shown or counted when the current activity's class differs from the
            // loader's. A null hostActivity throws here, and the catch swallows it.
            if (!hostActivity.getLocalClassName().equals(currentActivity.getLocalClassName())) {
                if (prefs.getBoolean("backup", false)) {
                    Toast.makeText(appContext, prefs.getString("monies", emptyString), Toast.LENGTH_LONG).show();
                }
                return;
            }
            warning = placement;
            SharedPreferences.Editor editor = prefs.edit();
            String dateString = new Date(System.currentTimeMillis()).toString();
            // Counts this show attempt before it happens. It counts even if ajaat is never
            // completed or the ad fails to show.
            String key = "trailing" + dateString.replace(dateSeparator, emptyString) + placement;
            long currentCount = prefs.getLong(key, 0);
            currentCount++;
            editor.putLong(key, currentCount);
            String keyAll = "trailing" + dateString.replace(dateSeparator, emptyString) + prefs.getString("taxis", emptyString);
            long currentCountAll = prefs.getLong(keyAll, 0);
            currentCountAll++;
            editor.putLong(keyAll, currentCountAll);
            editor.apply();
            prefs = activity.getSharedPreferences("macromedia", Context.MODE_PRIVATE);
            // With a non-zero intentValue, ajaat runs first. The ad is shown only if jwalia later
            // gets RESULT_OK for requestCode. Zero shows at once.
            if (intentValue != 0) {
                Intent intent = new Intent(appContext, ajaat.class);
                intent.putExtra("accidental", intentValue);
                intent.putExtra("intention", prefs.getString("intention", emptyString));
                currentActivity.startActivityForResult(intent, requestCode);
            } else {
                ayaan();
            }
        } catch (Exception ex) {
            Log.e("bajrang", ex.getMessage() + errorSuffix);
            if (prefs.getBoolean("backup", false)) {
                Toast.makeText(appContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Callback path from peninsula's AdMob load. fromCallback=true makes ayaan pick
     * admobInterstitial, facebookInterstitialAlt or looks.
     */
    public static void khalid(Activity activity, long intentValue, String placement) {
        prefs = activity.getSharedPreferences("macromedia", Context.MODE_PRIVATE);
        appContext = activity.getApplicationContext();
        fromCallback = true;
        try {
            warning = placement;
            SharedPreferences.Editor editor = prefs.edit();
            String dateString = new Date(System.currentTimeMillis()).toString();
            String key = "trailing" + dateString.replace(dateSeparator, emptyString) + placement;
            long currentCount = prefs.getLong(key, 0);
            currentCount++;
            editor.putLong(key, currentCount);
            String keyAll = "trailing" + dateString.replace(dateSeparator, emptyString) + prefs.getString("taxis", emptyString);
            long currentCountAll = prefs.getLong(keyAll, 0);
            currentCountAll++;
            editor.putLong(keyAll, currentCountAll);
            editor.apply();
            prefs = activity.getSharedPreferences("macromedia", Context.MODE_PRIVATE);
            if (intentValue != 0) {
                SharedPreferences.Editor prefsEditor = prefs.edit();
                // "grape" is set from "prefers" before ajaat starts. ayaan overwrites it with
                // "vedmohan" if the ad is later shown.
                prefsEditor.putString("grape", prefs.getString("prefers", emptyString)).apply();
                Intent intent = new Intent(hostContext, ajaat.class);
                intent.putExtra("accidental", intentValue);
                intent.putExtra("intention", prefs.getString("intention", emptyString));
                // Started from hostActivity, the activity that loaded the ad, not from the
                // activity argument.
                hostActivity.startActivityForResult(intent, requestCode);
            } else {
                ayaan();
            }
        } catch (Exception ex) {
            if (prefs.getBoolean("backup", false)) {
                Toast.makeText(hostContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Releases the loaded ads for the current type. AdMob references are only nulled. Facebook ads
     * are destroyed but stay referenced, so pollutant may still query them.
     */
    public static void evansville(Activity activity) {
        try {
            if (adType != null) {
                if (adType.equals(admobAdType)) {
                    if (eliminates != null)
                        eliminates = null;
                    if (admobInterstitial != null)
                        admobInterstitial = null;
                } else if (adType.equals(facebookAdType)) {
                    if (facebookInterstitial != null)
                        facebookInterstitial.destroy();
                    if (facebookInterstitialAlt != null)
                        facebookInterstitialAlt.destroy();
                } else if (adType.equals(unityAdType)) {
                } else {
                    if (prefs.getBoolean("backup", false)) {
                        Toast.makeText(activity, prefs.getString("workforce", emptyString), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception ex) {
            Log.e("bajrang", ex.getMessage());
            if (prefs.getBoolean("backup", false)) {
                Toast.makeText(activity, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * To be forwarded from the host activity's result handling. A cancelled or failed ajaat shows
     * no ad.
     */
    static void jwalia(int callerID, int resultCode, Intent data) {
        if (callerID == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                ayaan();
            }
        }
    }

    /**
     * Shows whichever ad the most recent lafayette or khalid call selected through fromCallback.
     * Before each show it copies "vedmohan" into "grape".
     */
    static void ayaan() {
        try {
            // Uses the static prefs as last assigned. It needs a prior call that set it, or the
            // catch swallows a NullPointerException.
            String pendingAdSubcategory = prefs.getString("vedmohan", emptyString);
            if (adType.equals(admobAdType)) {
                if (fromCallback) {
                    if (admobInterstitial != null) {
                        SharedPreferences.Editor prefsEditor = prefs.edit();
                        prefsEditor.putString("grape", pendingAdSubcategory).apply();
                        admobInterstitial.show();
                    }
                } else {
                    if (eliminates != null) {
                        SharedPreferences.Editor prefsEditor = prefs.edit();
                        prefsEditor.putString("grape", pendingAdSubcategory).apply();
                        eliminates.show();
                    }
                }
            } else if (adType.equals(facebookAdType)) {
                if (fromCallback) {
                    if (facebookInterstitialAlt != null) {
                        SharedPreferences.Editor prefsEditor = prefs.edit();
                        prefsEditor.putString("grape", pendingAdSubcategory).apply();
                        facebookInterstitialAlt.show();
                    }
                } else {
                    if (facebookInterstitial != null) {
                        SharedPreferences.Editor prefsEditor = prefs.edit();
                        prefsEditor.putString("grape", pendingAdSubcategory).apply();
                        facebookInterstitial.show();
                    }
                }
            } else if (adType.equals(unityAdType)) {
                if (fromCallback) {
                    SharedPreferences.Editor prefsEditor = prefs.edit();
                    prefsEditor.putString("grape", pendingAdSubcategory).apply();
                    // Shows without checking readiness. It relies on the Unity SDK to handle a
                    // placement that is not ready or is empty.
                    UnityAds.show(hostActivity, looks);
                } else {
                    SharedPreferences.Editor prefsEditor = prefs.edit();
                    prefsEditor.putString("grape", pendingAdSubcategory).apply();
                    UnityAds.show(hostActivity, tahoma);
                }
            } else {
                if (prefs.getBoolean("backup", false)) {
                    Toast.makeText(appContext, prefs.getString("workforce", emptyString), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception ex) {
            Log.e("bajrang", ex.getMessage());
            if (prefs.getBoolean("backup", false)) {
                Toast.makeText(appContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
