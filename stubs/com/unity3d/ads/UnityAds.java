// Stand-in for Unity Ads (the ad service is not rebuilt): initialize makes ready each named
// placement that was asked about and reports it; show logs the ad and reports it started and completed.
package com.unity3d.ads;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class UnityAds {

    public enum FinishState {ERROR, SKIPPED, COMPLETED}

    public enum UnityAdsError {NOT_INITIALIZED, SHOW_ERROR}

    private static final Map<String, Boolean> placements = new HashMap<>();
    private static IUnityAdsListener listener;

    public static boolean isReady(String placementId) {
        Boolean ready = placements.get(placementId);
        if (ready == null) placements.put(placementId, ready = false);
        return ready;
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener, boolean testMode) {
        UnityAds.listener = listener;
        if (gameId.isEmpty()) {
            listener.onUnityAdsError(UnityAdsError.NOT_INITIALIZED, "No game id");
            return;
        }
        for (String placementId : placements.keySet().toArray(new String[0])) {
            if (placementId.isEmpty()) continue;
            placements.put(placementId, true);
            listener.onUnityAdsReady(placementId);
        }
    }

    public static void show(Activity activity, String placementId) {
        if (!isReady(placementId)) {
            if (listener != null) listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, "Placement not ready: " + placementId);
            return;
        }
        Log.i("UnityAds", "ad shown: " + placementId);
        listener.onUnityAdsStart(placementId);
        listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
    }
}
