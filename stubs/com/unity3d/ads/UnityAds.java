/*
 * Stand-in for Unity Ads; ad services are not rebuilt here. After initialize, every placement asked
 * about with isReady becomes ready on the main thread and is reported to that call's listener;
 * show logs the placement and reports its start and a completed finish to that listener.
 */
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class UnityAds {
    public enum UnityAdsError {
    }

    public enum FinishState {
        ERROR, SKIPPED, COMPLETED
    }

    private static final Set<String> asked = new LinkedHashSet<>();
    private static final Map<String, IUnityAdsListener> ready = new HashMap<>();

    private UnityAds() {
    }

    public static boolean isReady(String placementId) {
        if (!ready.containsKey(placementId)) {
            asked.add(placementId);
        }
        return ready.containsKey(placementId);
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener, boolean testMode) {
        List<String> placements = new ArrayList<>(asked);
        asked.clear();
        new Handler(Looper.getMainLooper()).post(() -> {
            for (String placementId : placements) {
                ready.put(placementId, listener);
                listener.onUnityAdsReady(placementId);
            }
        });
    }

    public static void show(Activity activity, String placementId) {
        IUnityAdsListener listener = ready.get(placementId);
        if (listener != null) {
            Log.i("UnityAds", "showing " + placementId);
            listener.onUnityAdsStart(placementId);
            listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
        }
    }
}
