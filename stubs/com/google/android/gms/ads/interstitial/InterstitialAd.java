// Stand-in for com.google.android.gms.ads.interstitial.InterstitialAd (Google Mobile Ads SDK,
// play-services-ads), which no reachable registry serves. Not the real library: no network, no ad shown.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Stand-in for an interstitial ad. A load answers on the main looper with a new stand-in ad;
 * show only reports the ad shown.
 */
public class InterstitialAd {
	private FullScreenContentCallback fullScreenContentCallback;

	private InterstitialAd() {
	}

	/** Posts loadCallback.onAdLoaded(new stand-in ad) to the main looper. */
	public static void load(Context context, String adUnitId, AdRequest adRequest, final InterstitialAdLoadCallback loadCallback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				loadCallback.onAdLoaded(new InterstitialAd());
			}
		});
	}

	public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
		this.fullScreenContentCallback = fullScreenContentCallback;
	}

	/** Reports the ad shown (onAdShowedFullScreenContent). */
	public void show(Activity activity) {
		// This stub only reports the ad shown: nothing appears and onAdDismissedFullScreenContent
		// never follows, unlike the Google Mobile Ads InterstitialAd, which calls it once the user
		// closes the ad.
		if (fullScreenContentCallback != null) fullScreenContentCallback.onAdShowedFullScreenContent();
	}
}
