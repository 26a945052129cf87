// Stand-in for com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback (Google Mobile Ads SDK,
// play-services-ads), which no reachable registry serves. Not the real library: only what the app's code uses.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

/**
 * Stand-in for the result callback of InterstitialAd.load. The stand-in load always answers with
 * onAdLoaded; onAdFailedToLoad exists for the callers' overrides.
 */
public abstract class InterstitialAdLoadCallback {

	public void onAdLoaded(InterstitialAd interstitialAd) {
	}

	public void onAdFailedToLoad(LoadAdError loadAdError) {
	}
}
