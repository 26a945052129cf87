// Stand-in for com.google.android.gms.ads.rewarded.RewardItem (Google Mobile Ads SDK,
// play-services-ads), which no reachable registry serves. Not the real library: only what the app's code uses.
package com.google.android.gms.ads.rewarded;

/**
 * Stand-in for the reward granted by a rewarded ad. The stand-in RewardedAd grants amount 1.
 */
public interface RewardItem {
	int getAmount();
}
