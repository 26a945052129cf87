// Stand-in for com.google.android.gms.ads.FullScreenContentCallback (Google Mobile Ads SDK,
// play-services-ads), which no reachable registry serves. Not the real library: only what the app's code uses.
package com.google.android.gms.ads;

/**
 * Stand-in for the callback of a full-screen ad (interstitial or rewarded). The stand-in ads call
 * onAdShowedFullScreenContent and (rewarded only) onAdDismissedFullScreenContent; the other
 * methods exist for the callers' overrides and are never called.
 */
public abstract class FullScreenContentCallback {

	public void onAdShowedFullScreenContent() {
	}

	public void onAdFailedToShowFullScreenContent(AdError adError) {
	}

	public void onAdDismissedFullScreenContent() {
	}

	public void onAdImpression() {
	}

	public void onAdClicked() {
	}
}
