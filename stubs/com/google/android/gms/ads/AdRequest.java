// Stand-in for com.google.android.gms.ads.AdRequest (Google Mobile Ads SDK, play-services-ads),
// which no reachable registry serves. Not the real library: only what the app's code uses.
package com.google.android.gms.ads;

import android.os.Bundle;

/**
 * Stand-in for an ad request. The stand-in ads make no network call, so a request carries
 * nothing; it exists so the callers can build one and pass it to the loads.
 */
public class AdRequest {

	private AdRequest() {
	}

	/** Builds an AdRequest. */
	public static class Builder {

		public Builder() {
		}

		/** Accepts the extras of a mediation adapter (e.g. "max_ad_content_rating"); the stand-in ignores them. */
		public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
