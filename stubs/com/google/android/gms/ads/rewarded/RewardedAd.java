// Stand-in for com.google.android.gms.ads.rewarded.RewardedAd (Google Mobile Ads SDK,
// play-services-ads), which no reachable registry serves. Not the real library: no network, no ad shown.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

/**
 * Stand-in for a rewarded ad. A load answers on the main looper with a new stand-in ad; show
 * reports the ad shown, grants a reward of amount 1 and reports the ad dismissed, at once.
 */
public class RewardedAd {
	private FullScreenContentCallback fullScreenContentCallback;

	private RewardedAd() {
	}

	/** Posts loadCallback.onAdLoaded(new stand-in ad) to the main looper. */
	public static void load(Context context, String adUnitId, AdRequest adRequest, final RewardedAdLoadCallback loadCallback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				loadCallback.onAdLoaded(new RewardedAd());
			}
		});
	}

	public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
		this.fullScreenContentCallback = fullScreenContentCallback;
	}

	/** Reports shown, grants a RewardItem of amount 1 to the listener, then reports dismissed. */
	public void show(Activity activity, OnUserEarnedRewardListener listener) {
		// In this stub all three callbacks run synchronously inside show, in this order, whereas
		// the Google Mobile Ads RewardedAd calls them later: the reward once the user has earned
		// it, the dismissal when the user closes the ad.
		if (fullScreenContentCallback != null) fullScreenContentCallback.onAdShowedFullScreenContent();
		listener.onUserEarnedReward(new RewardItem() {
			@Override
			public int getAmount() {
				return 1;
			}
		});
		if (fullScreenContentCallback != null) fullScreenContentCallback.onAdDismissedFullScreenContent();
	}
}
