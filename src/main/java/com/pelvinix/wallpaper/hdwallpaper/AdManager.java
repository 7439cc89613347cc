/*
 * Drives interstitials for one of three ad networks (AdMob, Facebook, Unity) through static state
 * shared by every screen, and keeps daily impression and click counters in shared preferences.
 * init reads the network names, the countdown request code and the date-key parts from
 * preferences. Until it runs, no network name matches and every date key throws. setNetwork then
 * fixes the active network, and isDue turns a per-tag request counter into a yes or no.
 * loadAndShow and preload fill the slots. showLoaded or showPreloaded count an impression and then
 * either call show directly or start CountdownActivity, whose OK result returns through
 * onActivityResult to show. Listeners read the static tags and activities when they fire, so a
 * later call changes what an earlier ad records.
 */
package com.pelvinix.wallpaper.hdwallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

/**
 * Static ad coordinator shared by all screens. Only one network is active at a time: the one set
 * by setNetwork, matched against the names read in init. Each network has two slots. loadAndShow
 * fills one and flags it rewarded; preload fills the other. show displays whichever slot the last
 * showPreloaded or showLoaded call selected. All counters live in the "sovereign" preferences.
 */
public class AdManager {

	/**
	 * Tag of the most recent loadAndShow or preload call.
	 */
	public static String lastTag;
	/**
	 * Tag under which the last showPreloaded or showLoaded counted its impression.
	 */
	public static String adName;
	/**
	 * Reset to empty before each loadAndShow id is parsed, so an id that does not split into
	 * exactly two parts leaves this and unityPlacement empty.
	 */
	public static String unityGameId="";
	/**
	 * Same pair for preload ids; isPreloaded and the non-rewarded Unity branch of show read the
	 * placement.
	 */
	public static String unityGameIdSleep="";
	public static String unityPlacement="";
	public static String unityPlacementSleep="";
	/**
	 * Tag of the last preload. That slot's click listeners read it when they fire, so a later
	 * preload relabels clicks on an older ad.
	 */
	public static String adPlacement;
	/**
	 * Tag of the last loadAndShow, read the same way by that slot's listeners.
	 */
	public static String placementTag;

	/**
	 * Written true by showLoaded and false by showPreloaded, and read by show to pick the slot.
	 */
	private static boolean rewarded;
	/**
	 * requestCode comes from init and tags every CountdownActivity launch. loadCount grows with
	 * each loadAndShow and preload call and is reset only by the first init.
	 */
	private static int requestCode, loadCount;
	/**
	 * network comes from setNetwork. The three names, the error suffix flew and the fallback
	 * freeport come from preferences in init. empty and dash build the daily keys and stay null
	 * until init runs.
	 */
	private static String network, admobNetwork, unityNetwork, fbNetwork, freeport, flew, empty, dash;

	/**
	 * appContext is set by showPreloaded, activityContext by loadAndShow and preload; they feed
	 * the toasts and the countdown intents.
	 */
	private static Context appContext, activityContext;

	/**
	 * Preload slot for AdMob; adMobAd below is the loadAndShow slot.
	 */
	public static InterstitialAd admobInterstitial;
	private static InterstitialAd adMobAd;
	/**
	 * fbInterstitial is the preload slot and fbNavInterstitial the loadAndShow slot.
	 */
	private static com.facebook.ads.InterstitialAd fbInterstitial,
			fbNavInterstitial;

	/**
	 * Reassigned by nearly every method to its caller's "sovereign" file; show relies on an
	 * earlier call having set it.
	 */
	private static SharedPreferences prefs;

	/**
	 * hostActivity is the activity of the last loadAndShow or preload, and it launches the
	 * rewarded countdown and every Unity show. currentActivity is the caller of showPreloaded.
	 */
	private static Activity currentActivity, hostActivity;

	/**
	 * Shared by both AdMob branches; each load builds a new one.
	 */
	private static AdRequest adRequest;

	public static void setNetwork(String networkParam) {

		// Lowercased before comparison, so the names stored under "deepan", "nations" and
		// "majordomo" match only if they are lowercase too. This must run before loadAndShow,
		// preload, isPreloaded or show, whose network.equals calls would otherwise throw.
		network = networkParam.toLowerCase();

	}

	public static void init(Activity act) {

		// fbNetwork is filled from getString with an empty default, so this block runs on the
		// first call only, and later calls ignore any change to the stored values.
		if (fbNetwork == null) {

			prefs = act.getSharedPreferences("sovereign", 0);

			loadCount = 0;
			empty = "";
			flew = prefs.getString("flew", empty);
			freeport = prefs.getString("freeport", empty);
			fbNetwork = prefs.getString("deepan", empty);
			admobNetwork = prefs.getString("nations", empty);
			unityNetwork = prefs.getString("majordomo", empty);
			// Throws NumberFormatException unless "wait", or failing that "freeport", holds an
			// integer string. onActivityResult matches results against this request code.
			requestCode = Integer.parseInt(prefs.getString("wait", freeport));
			dash = "-";

		}
	}

	/**
	 * Reads today's impression count for a tag without changing it, returning 0 before the day's
	 * first impression. It needs init to have set dash and empty.
	 */
	public static long impressionsToday(Activity act, String adTagParam) {

		String dateToday = new Date(System.currentTimeMillis()).toString();
		// java.sql.Date prints yyyy-mm-dd in the default time zone, so dropping the dashes gives
		// an eight-digit day key and the count restarts at 0 each day. showPreloaded and showLoaded
		// increment this key.
		String subal = "subal" + dateToday.replace(dash, empty) + adTagParam;

		prefs = act.getSharedPreferences("sovereign", 0);

		return Long.valueOf(prefs.getLong(subal, 0));
	}

	public static long clicksToday(Activity act, String adTagParam) {

		String dateToday = new Date(System.currentTimeMillis()).toString();
		// The "talk" keys read here are incremented by the click handlers in loadAndShow and
		// preload and by Unity finishes with COMPLETED or ERROR.
		String talk = "talk" + dateToday.replace(dash, empty) + adTagParam;

		prefs = act.getSharedPreferences("sovereign", 0);

		return Long.valueOf(prefs.getLong(talk, 0));

	}

	// Counts one more request for the tag and tells whether an ad is due:
	// after the initial delay, every cycle-th request, below the cap.
	public static Boolean isDue(Activity act, String adTagParam,
			Long initDelay, Long cycle, Long rollLimit) {

		Boolean showAd = false;

		prefs = act.getSharedPreferences("sovereign", 0);

		SharedPreferences.Editor editor = prefs.edit();

		// The "screwed" counter is bumped on every call, even when the answer is no, so each call
		// counts toward the cycle.
		String screwed = "screwed" + adTagParam;

		Long screwedCount = Long.valueOf(prefs.getLong(screwed, 0)) + 1;

		editor.putLong(screwed, screwedCount);
		editor.apply();

		prefs = act.getSharedPreferences("sovereign", 0);

		String thought = "thought" + adTagParam;

		// The cap compares against the "thought" counter, which this method only reads.
		Long thoughtCount = prefs.getLong(thought, 0);

		// With initDelay 2 and cycle 3, calls 1 and 2 give -2 and -1. Call 3 gives 0 and is due,
		// calls 4 and 5 give 1 and 2, and call 6 gives 3 and is due again. A zero cycle throws
		// ArithmeticException from the modulo, and null arguments throw on unboxing.
		screwedCount = screwedCount - initDelay - 1;

		if (screwedCount > -1 && screwedCount % cycle == 0
				&& thoughtCount < rollLimit) {

			showAd = true;
		}

		return showAd;
	}

	/**
	 * Builds a fresh rewarded slot for the active network, replacing what it held, and shows it
	 * from the load callback.
	 */
	public static void loadAndShow(String id, Activity act, Long showDuration,
			String adTagParam) {

		prefs = act.getSharedPreferences("sovereign", 0);

		try {

			// Stored before loading because the callbacks read hostActivity, activityContext and
			// placementTag when they fire, not when they are created.
			hostActivity = act;
			activityContext = act;
			placementTag = adTagParam;
			lastTag = adTagParam;

			// isPreloaded treats a zero loadCount as nothing loaded.
			loadCount++;

			// Names are checked AdMob first, then Facebook, then Unity, so if two stored names are
			// equal the earlier network wins. A network matching none of them does nothing here,
			// while preload toasts "maestro".
			if (network.equals(admobNetwork)) {

				adMobAd = new InterstitialAd(act);

				adMobAd.setAdUnitId(id);

				adRequest = new AdRequest.Builder().build();

				adMobAd.setAdListener(new AdListener() {

					@Override
					public void onAdClosed() {

					}

					@Override
					public void onAdLoaded() {

						if (adMobAd != null) {

							// Shows as soon as the ad loads. showLoaded counts the impression and,
							// with a nonzero duration, first goes through the countdown screen.
							AdManager.showLoaded(hostActivity, showDuration,
									adTagParam);

						}

					}

					@Override
					public void onAdOpened() {

					}

					@Override
					public void onAdFailedToLoad(int errorCode) {

						// Errors are printed with the flew suffix and toasted only when "framed"
						// is true, as is every other diagnostic toast in this class.
						System.out.println(errorCode + flew);

						if (prefs.getBoolean("framed", false)) {

							Toast.makeText(activityContext, errorCode + flew,
									1).show();
						}
					}

					// Leaving the app through the ad counts as a click. The tag's daily "talk" key
					// and the key for the tag stored under "tendency" each gain one in a single
					// edit.
					@Override
					public void onAdLeftApplication() {

						SharedPreferences.Editor editor = prefs.edit();

						String dateToday = new Date(System
								.currentTimeMillis()).toString();

						String talk = "talk" + dateToday.replace(dash, empty)
								+ placementTag;

						Long talkCount = prefs.getLong(talk, 0) + 1;

						editor.putLong(talk, talkCount);

						String talkTendency = "talk"
								+ dateToday.replace(dash, empty)
								+ prefs.getString("tendency", empty);

						talkCount = prefs.getLong(talkTendency, 0) + 1;

						editor.putLong(talkTendency, talkCount);

						editor.apply();

						prefs = hostActivity.getSharedPreferences("sovereign",
								0);

					}

				});

				adMobAd.loadAd(adRequest);

			}

			else if (network.equals(fbNetwork)) {

				// Facebook ads take the placement id in the constructor and need no request
				// object.
				fbNavInterstitial = new com.facebook.ads.InterstitialAd(act, id);

				fbNavInterstitial
						.setAdListener(new com.facebook.ads.InterstitialAdListener() {

							@Override
							public void onInterstitialDisplayed(Ad ad) {

							}

							@Override
							public void onInterstitialDismissed(Ad ad) {

							}

							@Override
							public void onError(Ad ad, AdError error) {

								System.out.println(error.getErrorMessage());

								if (prefs.getBoolean("framed", false)) {
									Toast.makeText(activityContext,
											error.getErrorMessage(), 1).show();
								}

							}

							@Override
							public void onAdLoaded(Ad ad) {
								if (fbNavInterstitial != null) {

									// As in the AdMob branch, showLoaded counts the impression and,
									// with a nonzero duration, goes through the countdown first.
									AdManager.showLoaded(hostActivity, showDuration,
											adTagParam);

								}
							}

							// Clicks are counted exactly as in the AdMob branch, under
							// placementTag.
							@Override
							public void onAdClicked(Ad ad) {

								SharedPreferences.Editor editor = prefs.edit();

								String dateToday = new Date(System
										.currentTimeMillis()).toString();

								String talk = "talk"
										+ dateToday.replace(dash, empty)
										+ placementTag;

								Long talkCount = prefs.getLong(talk, 0) + 1;

								editor.putLong(talk, talkCount);

								String talkTendency = "talk"
										+ dateToday.replace(dash, empty)
										+ prefs.getString("tendency", empty);

								talkCount = prefs.getLong(talkTendency, 0) + 1;

								editor.putLong(talkTendency, talkCount);

								editor.apply();

								prefs = hostActivity.getSharedPreferences(
										"sovereign", 0);

							}

							@Override
							public void onLoggingImpression(Ad ad) {

							}
						});

				fbNavInterstitial.loadAd();

			}

			else if (network.equals(unityNetwork)) {

				// The id is "<gameId>#<placementId>"
				String[] tokens = id.split("#");

				unityGameId="";
				unityPlacement="";

				if (tokens.length == 2) {

					unityGameId = tokens[0];
					unityPlacement = tokens[1];

					// Without braces, this if guards only the initialize call; a placement that
					// is already ready is shown at once. The trailing "framed" argument is
					// Unity's test-mode flag.
					if (UnityAds.isReady(unityPlacement) != true)


					UnityAds.initialize(hostActivity, unityGameId,
							new IUnityAdsListener() {

								@Override
								public void onUnityAdsError(
										UnityAds.UnityAdsError error, String message) {
									System.out.println(message);
									if (prefs.getBoolean("framed", false)) {
										Toast.makeText(activityContext, message, 1)
												.show();
									}

								}

								@Override
								public void onUnityAdsFinish(String placementId,
										UnityAds.FinishState finishState) {

									// A completed view and an errored one both add one to the
									// click counters; a skipped view adds nothing.
									if (finishState == UnityAds.FinishState.COMPLETED) {

										SharedPreferences.Editor editor = prefs
												.edit();

										String dateToday = new Date(
												System.currentTimeMillis())
												.toString();

										String talk = "talk"
												+ dateToday.replace(dash,
														empty) + placementTag;

										Long talkCount = prefs.getLong(talk, 0) + 1;

										editor.putLong(talk, talkCount);

										String talkTendency = "talk"
												+ dateToday.replace(dash,
														empty)
												+ prefs.getString("tendency",
														empty);

										talkCount = prefs.getLong(
												talkTendency, 0) + 1;

										editor.putLong(talkTendency, talkCount);

										editor.apply();

										prefs = hostActivity
												.getSharedPreferences(
														"sovereign", 0);

									}

									else if (finishState == UnityAds.FinishState.SKIPPED) {

									} else if (finishState == UnityAds.FinishState.ERROR) {
										SharedPreferences.Editor editor = prefs
												.edit();

										String dateToday = new Date(
												System.currentTimeMillis())
												.toString();

										String talk = "talk"
												+ dateToday.replace(dash,
														empty) + placementTag;

										Long talkCount = prefs.getLong(talk, 0) + 1;

										editor.putLong(talk, talkCount);

										String talkTendency = "talk"
												+ dateToday.replace(dash,
														empty)
												+ prefs.getString("tendency",
														empty);

										talkCount = prefs.getLong(
												talkTendency, 0) + 1;

										editor.putLong(talkTendency, talkCount);

										editor.apply();

										prefs = hostActivity
												.getSharedPreferences(
														"sovereign", 0);

									}

								}

								@Override
								public void onUnityAdsReady(String placementId) {
									// Only the placement requested by loadAndShow is shown; other
									// placements becoming ready are ignored.
									if (placementId.equals(unityPlacement)) {

										UnityAds.show(hostActivity,
												unityPlacement);

									}

								}

								@Override
								public void onUnityAdsStart(String placementId) {

								}
							}, prefs.getBoolean("framed", false));
					else
						UnityAds.show(hostActivity, unityPlacement);

				} else {

					// Reached when the id does not split into exactly two parts, as with "abc"
					// (one part) or "a#b#c" (three). Nothing loads, and the only feedback is this
					// toast.
					if (prefs.getBoolean("framed", false)) {

						Toast.makeText(activityContext,
								prefs.getString("maestro", empty), 1).show();
					}

				}
			}

		}

		catch (Exception e) {
			// Every failure ends here, including a null network before setNetwork has run.
			System.out.println(e.getMessage());

			// prefs was assigned before the try, so the catch can read it.
			if (prefs.getBoolean("framed", false)) {
				Toast.makeText(activityContext, e.getMessage(), 1).show();
			}

		}

	}

	/**
	 * Preloads the non-rewarded slot for a later showPreloaded call. Nothing is shown when the ad
	 * loads.
	 */
	public static void preload(String id, Activity act, String adTagParam) {

		prefs = act.getSharedPreferences("sovereign", 0);

		try {

			hostActivity = act;
			activityContext = act;
			adPlacement = adTagParam;
			lastTag = adTagParam;


			loadCount++;

			if (network.equals(admobNetwork)) {

				admobInterstitial = new InterstitialAd(act);

				admobInterstitial.setAdUnitId(id);

				adRequest = new AdRequest.Builder().build();

				admobInterstitial.setAdListener(new AdListener() {

					@Override
					public void onAdClosed() {

					}

					// Nothing is shown on load; the slot waits for isPreloaded and showPreloaded.
					@Override
					public void onAdLoaded() {


					}

					@Override
					public void onAdOpened() {

					}

					@Override
					public void onAdFailedToLoad(int errorCode) {

						Log.e("AdManager", errorCode + flew);

						if (prefs.getBoolean("framed", false)) {

							Toast.makeText(activityContext, errorCode + flew,
									1).show();
						}
					}

					@Override
					public void onAdLeftApplication() {

						SharedPreferences.Editor editor = prefs.edit();

						String dateToday = new Date(System
								.currentTimeMillis()).toString();

						// Clicks on this slot are counted under adPlacement as it stands when the
						// click happens.
						String talk = "talk" + dateToday.replace(dash, empty)
								+ adPlacement;

						Long talkCount = prefs.getLong(talk, 0) + 1;

						editor.putLong(talk, talkCount);

						String talkTendency = "talk"
								+ dateToday.replace(dash, empty)
								+ prefs.getString("tendency", empty);

						talkCount = prefs.getLong(talkTendency, 0) + 1;

						editor.putLong(talkTendency, talkCount);

						editor.apply();

						prefs = hostActivity.getSharedPreferences("sovereign",
								0);

					}

				});

				admobInterstitial.loadAd(adRequest);

			}

			else if (network.equals(fbNetwork)) {

				fbInterstitial = new com.facebook.ads.InterstitialAd(act, id);

				fbInterstitial
						.setAdListener(new com.facebook.ads.InterstitialAdListener() {

							@Override
							public void onInterstitialDisplayed(Ad ad) {

							}

							@Override
							public void onInterstitialDismissed(Ad ad) {

							}

							@Override
							public void onError(Ad ad, AdError error) {

								Log.e("AdManager", error.getErrorMessage() + flew);

								if (prefs.getBoolean("framed", false)) {
									Toast.makeText(activityContext,
											error.getErrorMessage(), 1).show();
								}

							}

							@Override
							public void onAdLoaded(Ad ad) {
							}

							@Override
							public void onAdClicked(Ad ad) {

								SharedPreferences.Editor editor = prefs.edit();

								String dateToday = new Date(System
										.currentTimeMillis()).toString();

								String talk = "talk"
										+ dateToday.replace(dash, empty)
										+ adPlacement;

								Long talkCount = prefs.getLong(talk, 0) + 1;

								editor.putLong(talk, talkCount);

								String talkTendency = "talk"
										+ dateToday.replace(dash, empty)
										+ prefs.getString("tendency", empty);

								talkCount = prefs.getLong(talkTendency, 0) + 1;

								editor.putLong(talkTendency, talkCount);

								editor.apply();

								prefs = hostActivity.getSharedPreferences(
										"sovereign", 0);

							}

							@Override
							public void onLoggingImpression(Ad ad) {
							}
						});

				fbInterstitial.loadAd();

			}

			else if (network.equals(unityNetwork)) {

				// The id is "<gameId>#<placementId>"
				String[] tokens = id.split("#");

				// Unlike loadAndShow, a malformed id here gives no toast and leaves the preload
				// placement empty, so isPreloaded then asks Unity about an empty placement.
				unityGameIdSleep = "";
				unityPlacementSleep = "";

				if (tokens.length == 2) {

					unityGameIdSleep = tokens[0];
					unityPlacementSleep = tokens[1];

					// As in loadAndShow, the if guards only initialize, and a ready placement skips it.
					if (UnityAds.isReady(unityPlacementSleep) != true)

						UnityAds.initialize(hostActivity, unityGameIdSleep,
								new IUnityAdsListener() {

									@Override
									public void onUnityAdsError(
											UnityAds.UnityAdsError error,
											String message) {
										System.out.println(message);
										if (prefs.getBoolean("framed", false)) {
											Toast.makeText(activityContext,
													message, 1).show();
										}

									}

									@Override
									public void onUnityAdsFinish(String placementId,
											UnityAds.FinishState finishState) {

										if (finishState == UnityAds.FinishState.COMPLETED) {

											SharedPreferences.Editor editor = prefs
													.edit();

											String dateToday = new Date(
													System.currentTimeMillis())
													.toString();

											String talk = "talk"
													+ dateToday.replace(dash,
															empty)
													+ adPlacement;

											Long talkCount = prefs.getLong(talk,
													0) + 1;

											editor.putLong(talk, talkCount);

											String talkTendency = "talk"
													+ dateToday.replace(dash,
															empty)
													+ prefs.getString(
															"tendency", empty);

											talkCount = prefs.getLong(
													talkTendency, 0) + 1;

											editor.putLong(talkTendency,
													talkCount);

											editor.apply();

											prefs = hostActivity
													.getSharedPreferences(
															"sovereign", 0);

										}

										else if (finishState == UnityAds.FinishState.SKIPPED) {

										} else if (finishState == UnityAds.FinishState.ERROR) {
											SharedPreferences.Editor editor = prefs
													.edit();

											String dateToday = new Date(
													System.currentTimeMillis())
													.toString();

											String talk = "talk"
													+ dateToday.replace(dash,
															empty)
													+ adPlacement;

											Long talkCount = prefs.getLong(talk,
													0) + 1;

											editor.putLong(talk, talkCount);

											String talkTendency = "talk"
													+ dateToday.replace(dash,
															empty)
													+ prefs.getString(
															"tendency", empty);

											talkCount = prefs.getLong(
													talkTendency, 0) + 1;

											editor.putLong(talkTendency,
													talkCount);

											editor.apply();

											prefs = hostActivity
													.getSharedPreferences(
															"sovereign", 0);

										}

									}

									// Readiness is only polled through isPreloaded, so nothing is
									// shown here.
									@Override
									public void onUnityAdsReady(String placementId) {


									}

									@Override
									public void onUnityAdsStart(String placementId) {

									}
								}, prefs.getBoolean("framed", false));

				}
			}

			else {

				// An unknown network toasts "maestro" here, unlike in loadAndShow.
				if (prefs.getBoolean("framed", false)) {

					Toast.makeText(
							activityContext,
							act.getSharedPreferences("sovereign", 0).getString(
									"maestro", empty), 1).show();
				}

			}

		}

		catch (Exception e) {
			System.out.println(e.getMessage());

			Log.e("AdManager", e.getMessage() + flew);

			if (prefs.getBoolean("framed", false)) {
				Toast.makeText(activityContext, e.getMessage(), 1).show();
			}

		}

	}

	/**
	 * True only when the slot loaded by preload is ready and the caller is the same activity class
	 * that loaded it.
	 */
	public static boolean isPreloaded(Activity act) {

		// The null checks come first because the class-name comparison below runs outside the try.
		if (hostActivity == null) {
			return false;
		} else if (act == null) {
			return false;
		}

		prefs = act.getSharedPreferences("sovereign", 0);

		// Class names are compared, not instances, so a recreated instance of the loading screen
		// still matches. A different screen gets false even when the ad is ready.
		if (hostActivity.getLocalClassName().equals(act.getLocalClassName())) {

		} else {
			return false;
		}

		try {
			// loadCount also counts loadAndShow calls, so after a lone loadAndShow it is nonzero
			// and the slot checks below decide.
			if (loadCount == 0) {
				return false;
			}

			else if (network.equals(admobNetwork)) {
				if (admobInterstitial == null) {
					return false;
				} else {
					return admobInterstitial.isLoaded();
				}
			}

			else if (network.equals(fbNetwork)) {
				if (fbInterstitial == null) {
					return false;
				} else {
					return fbInterstitial.isAdLoaded();
				}
			}

			else if (network.equals(unityNetwork)) {
				return UnityAds.isReady(unityPlacementSleep);
			}

			else {

				if (prefs.getBoolean("framed", false)) {
					Toast.makeText(appContext,
							prefs.getString("maestro", empty), 1).show();
				}

				return false;

			}

		}

		catch (Exception e) {

			Log.e("AdManager", e.getMessage() + flew);

			if (prefs.getBoolean("framed", false)) {
				Toast.makeText(appContext, e.getMessage(), 1).show();
			}

			return false;

		}
	}

	/**
	 * Shows the preload slot, and only for the activity class that loaded it. If nothing was loaded
	 * yet, hostActivity is null and the exception is caught below.
	 */
	public static void showPreloaded(Activity activity, long showDuration,
			String adTagParam) {

		prefs = activity.getSharedPreferences("sovereign", 0);

		// Cleared before the class check, so even a call that is turned away points a later show
		// at the preload slot.
		rewarded = false;

		try {
			currentActivity = activity;
			appContext = activity.getApplicationContext();

			if (hostActivity.getLocalClassName().equals(
					currentActivity.getLocalClassName())) {

			} else {

				// On a class mismatch nothing is counted or shown.
				if (prefs.getBoolean("framed", false)) {
					Toast.makeText(appContext,
							prefs.getString("baseball", empty), 1).show();
				}

				return;
			}

			adName = adTagParam;

			SharedPreferences.Editor editor = prefs.edit();

			String dateToday = new Date(System.currentTimeMillis()).toString();

			String subal = "subal" + dateToday.replace(dash, empty) + adName;

			// The impression is counted before showing, so it is recorded even if show finds
			// nothing loaded or the countdown is left early. The "tendency" tag's key gains one as
			// well.
			Long subalCount = prefs.getLong(subal, 0) + 1;

			editor.putLong(subal, subalCount);

			String subalTendency = "subal" + dateToday.replace(dash, empty)
					+ prefs.getString("tendency", empty);

			subalCount = prefs.getLong(subalTendency, 0) + 1;

			editor.putLong(subalTendency, subalCount);

			editor.apply();

			prefs = activity.getSharedPreferences("sovereign", 0);

			// With a nonzero duration, the ad waits for the countdown. The calling activity must
			// pass its onActivityResult to AdManager.onActivityResult, which shows the ad on RESULT_OK.
			if (showDuration != 0) {
				// The countdown gets the duration under "mains" and a label copied from
				// "chinthanaichelvan". requestCode lets onActivityResult recognise its return.
				Intent i = new Intent(appContext, CountdownActivity.class);
				i.putExtra("mains", showDuration);
				i.putExtra("chinthanaichelvan",
						prefs.getString("chinthanaichelvan", empty));
				currentActivity.startActivityForResult(i, requestCode);
			} else {
				AdManager.show();
			}
		} catch (Exception e) {

			Log.e("AdManager", e.getMessage() + flew);

			if (prefs.getBoolean("framed", false)) {
				Toast.makeText(appContext, e.getMessage(), 1).show();
			}

		}
	}

	/**
	 * Rewarded counterpart, called from loadAndShow's load callback. It launches the countdown from
	 * hostActivity rather than from the activity passed in.
	 */
	public static void showLoaded(Activity act, long showDuration,
			String adTagParam) {


		prefs = act.getSharedPreferences("sovereign", 0);

		rewarded = true;

		try {
			adName = adTagParam;

			SharedPreferences.Editor editor = prefs.edit();

			String dateToday = new Date(System.currentTimeMillis()).toString();

			// Uses the same "subal" keys as showPreloaded, so impressionsToday does not tell the
			// two slots apart.
			String subal = "subal" + dateToday.replace(dash, empty) + adName;

			Long subalCount = prefs.getLong(subal, 0) + 1;

			editor.putLong(subal, subalCount);

			String subalTendency = "subal" + dateToday.replace(dash, empty)
					+ prefs.getString("tendency", empty);

			subalCount = prefs.getLong(subalTendency, 0) + 1;

			editor.putLong(subalTendency, subalCount);

			editor.apply();

			prefs = act.getSharedPreferences("sovereign", 0);

			if (showDuration != 0) {
				// This is the same "sampler" to "bharadwaj" copy that CountdownActivity makes in
				// onCreate; show later overwrites "bharadwaj" with "chico".
				prefs.edit()
						.putString("bharadwaj", prefs.getString("sampler", empty))
						.apply();
				// Built from activityContext and hostActivity, both set by loadAndShow, so act
				// only supplies prefs.
				Intent i = new Intent(activityContext, CountdownActivity.class);
				i.putExtra("mains", showDuration);
				i.putExtra("chinthanaichelvan",
						prefs.getString("chinthanaichelvan", empty));
				hostActivity.startActivityForResult(i, requestCode);
			} else {
				AdManager.show();
			}
		} catch (Exception e) {

			// Failures here are only toasted, not logged.
			if (prefs.getBoolean("framed", false)) {
				Toast.makeText(activityContext, e.getMessage(), 1).show();
			}

		}
	}

	/**
	 * AdMob slots are only dropped, while Facebook ones are destroyed. Unity keeps nothing here.
	 * Does nothing before setNetwork has run.
	 */
	public static void release(Activity act) {

		try {

			if (network == null) {
				return;
			} else if (network.equals(admobNetwork)) {

				if (admobInterstitial != null) {
					admobInterstitial = null;
				}
				if (adMobAd != null) {
					adMobAd = null;
				}

			}

			else if (network.equals(fbNetwork)) {

				// The Facebook fields stay non-null after destroy, so isPreloaded and show still
				// find objects in them. loadCount is not reset.
				if (fbInterstitial != null) {

					fbInterstitial.destroy();
				}
				if (fbNavInterstitial != null) {

					fbNavInterstitial.destroy();
				}

			}

			else if (network.equals(unityNetwork)) {

			}

			else {

				if (prefs.getBoolean("framed", false)) {

					Toast.makeText(act, prefs.getString("maestro", empty), 1)
							.show();
				}

			}

		}

		catch (Exception e) {

			Log.e("AdManager", e.getMessage());

			if (prefs.getBoolean("framed", false)) {
				Toast.makeText(act, e.getMessage(), 1).show();
			}

		}
	}

	static void onActivityResult(int requestCodeParam, int resultCodeParam,
			Intent dataParam) {
		// -1 is Activity.RESULT_OK, which CountdownActivity sets only when its timer finishes.
		// Leaving that screen early returns RESULT_CANCELED and shows no ad. Other request codes
		// are ignored, so a screen can forward all its results here.
		if (requestCodeParam == requestCode && resultCodeParam == -1) {
			AdManager.show();
		}
	}

	/**
	 * Needs prefs already set by an earlier call. rewarded selects the loadAndShow slot over the
	 * preload slot.
	 */
	static void show() {
		try {

			// Copied into "bharadwaj" just before each network's show call; when the chosen slot
			// is null, nothing is written or shown.
			String chico = prefs.getString("chico", empty);

			if (network.equals(admobNetwork)) {
				if (rewarded) {
					if (adMobAd != null) {
						prefs.edit().putString("bharadwaj", chico).apply();
						adMobAd.show();
					}
				} else {
					if (admobInterstitial != null) {
						prefs.edit().putString("bharadwaj", chico).apply();
						admobInterstitial.show();
					}
				}
			}

			else if (network.equals(fbNetwork)) {
				if (rewarded) {
					if (fbNavInterstitial != null) {
						prefs.edit().putString("bharadwaj", chico).apply();
						fbNavInterstitial.show();
					}
				} else {
					if (fbInterstitial != null) {
						prefs.edit().putString("bharadwaj", chico).apply();
						fbInterstitial.show();
					}
				}
			}

			else if (network.equals(unityNetwork)) {
				// Unity is shown without a readiness check. rewarded only chooses between the
				// loadAndShow and the preload placement, both shown from hostActivity.
				if (rewarded) {
					prefs.edit().putString("bharadwaj", chico).apply();
					UnityAds.show(hostActivity, unityPlacement);
				} else {
					prefs.edit().putString("bharadwaj", chico).apply();
					UnityAds.show(hostActivity, unityPlacementSleep);
				}
			}

			else {

				// An unknown network shows the "maestro" message instead.
				if (prefs.getBoolean("framed", false)) {

					Toast.makeText(appContext,
							prefs.getString("maestro", empty), 1).show();
				}

			}
		} catch (Exception e) {

			Log.e("AdManager", e.getMessage());

			if (prefs.getBoolean("framed", false)) {
				Toast.makeText(appContext, e.getMessage(), 1).show();
			}
		}
	}

}
