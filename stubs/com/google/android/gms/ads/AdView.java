// Stand-in for com.google.android.gms.ads.AdView (Google Mobile Ads SDK, play-services-ads),
// which no reachable registry serves. Not the real library: a plain view, no network.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Stand-in for a banner ad view: a plain band in the banner area. It has no size until loadAd
 * has answered (on the main looper); then it takes the AdSize (dp) and draws a grey band with
 * the word "Ad". It is not clickable, so touches pass through it.
 */
public class AdView extends View {
	private AdSize adSize;
	private boolean loaded;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public AdView(Context context) {
		super(context);
	}

	/** Keeps the ad unit id of the real API; the stand-in does not use it. */
	public void setAdUnitId(String adUnitId) {
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	/** "Loads" the stand-in banner: on the main looper the view takes its size and is drawn. */
	public void loadAd(AdRequest adRequest) {
		// This stub posts success without any check or network request, unlike the Google Mobile
		// Ads AdView, which throws IllegalStateException when loadAd is called before the ad size
		// and ad unit id are set.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				loaded = true;
				requestLayout();
				invalidate();
			}
		});
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (!loaded || adSize == null) {
			setMeasuredDimension(0, 0);
			return;
		}
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (adSize.getWidth() * density), widthMeasureSpec),
				resolveSize((int) (adSize.getHeight() * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!loaded) return;
		canvas.drawColor(Color.rgb(0x55, 0x55, 0x55));
		paint.setColor(Color.WHITE);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(getHeight() * 0.4f);
		canvas.drawText("Ad", getWidth() / 2f, (getHeight() - paint.ascent() - paint.descent()) / 2f, paint);
	}
}
