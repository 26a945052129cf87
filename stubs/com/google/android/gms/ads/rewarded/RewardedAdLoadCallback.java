// Stand-in for com.google.android.gms.ads.rewarded.RewardedAdLoadCallback (Google Mobile Ads SDK,
// play-services-ads), which no reachable registry serves. Not the real library: only what the app's code uses.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.LoadAdError;

/**
 * Stand-in for the result callback of RewardedAd.load. The stand-in load always answers with
 * onAdLoaded; onAdFailedToLoad exists for the callers' overrides.
 */
public abstract class RewardedAdLoadCallback {

	public void onAdLoaded(RewardedAd rewardedAd) {
	}

	public void onAdFailedToLoad(LoadAdError loadAdError) {
	}
}
