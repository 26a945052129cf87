package studio.norvavel.iPokerSolitaire.free;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import java.util.Map;
import studio.norvavel.iPokerSolitaire.free.poker.PokerCard;
import studio.norvavel.library.dialog.WaitingDialog;
import studio.norvavel.library.effect.explosion.ExplosionField;
import studio.norvavel.library.home.MyGameServices;
import studio.norvavel.library.network.Network;
import studio.norvavel.library.view.ViewProcess;
import studio.norvavel.model.baseModel;

/*
 * Main game activity. The inner background tasks below drive the game timer,
 * the restart, the AdMob loader, the backup reader and the prompt animation.
 */
public class mainProgram extends Activity implements View.OnTouchListener, View.OnClickListener,
		View.OnLongClickListener {
	private RelativeLayout mainLayout;

	private String gAdMobKeyword = null;
	private String gAdMobKeywordUrl = "";
	private int gAdMobWidth = 0;
	private float px = 1f;
	private int g_time = 0;

	private int gGameTime;
	private boolean gGameRunFlag;
	private boolean gTimerRunFlag[];
	private int gFinishTotalTime;
	private int gFinishCount;
	private int gCurrentScore;
	private int gHiddenPageForChanceLocation;

	private final int gLocationStartXY[][];

	private boolean gAnimationRunningFlag;
	private int gAvailableHeight;
	private int gAvailableWidth;
	private ImageView gPromptImage;
	private ExplosionField gExplosionField;
	private int gPersonCardHeight;
	private int gScreenWidth;

	// #####Background Task#####
	// >>>>> Timer Task >>>>>>
	private class myTimerTask extends AsyncTask<Integer, Integer, String> {
		/**
		 * Ticks once per second while gGameRunFlag is set. Clearing that flag ends the worker
		 * after at most one more sleep, and that last tick is still published.
		 */
		int gDelayTime = 1000;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			int g_time = mainProgram.this.g_time;
		}

		@Override
		protected String doInBackground(Integer... arg0) {
			while (gGameRunFlag) {
				try {
					Thread.sleep(gDelayTime);
				} catch (Exception e) {
				}
				publishProgress();
			}
			return null;
		}

		/**
		 * Runs on the UI thread, so gGameTime and the title are only touched there. With
		 * gTimerRunFlag[0] false, ticks still arrive but are dropped, which pauses the clock
		 * without stopping the task.
		 */
		@Override
		protected void onProgressUpdate(Integer... progress) {
			if (gTimerRunFlag[0]) {
				gGameTime++;
				showTitle();
			}
		}

		@Override
		protected void onPostExecute(String result) {

		}
	}

	// >>>>> Restart Task >>>>>>>
	private class myRestartAsyncTask extends WaitingDialog {

		public myRestartAsyncTask(Activity m, String s) {
			super(m, s);
		}

		/**
		 * Does no work itself. Publishing at once moves the whole restart onto the UI thread
		 * through onProgressUpdate, behind the waiting dialog.
		 */
		@Override
		protected String doInBackground(String... arg0) {
			publishProgress();
			return null;
		}

		@Override
		protected void onProgressUpdate(String... progress) {
			System.gc();
			// setContentView replaces the whole window content. It must run before addAdMobLayout,
			// which adds on top of it; the other order would wipe the ad layer.
			setContentView(mainLayout);
			pokerRestart();
			// Add AdMob layout
			addAdMobLayout();
		}
	}

	// >>>>> AdMob Task >>>>>>>
	private class getAdMobAsyncTask extends AsyncTask<Integer, Integer, String> {
		/**
		 * Keyword used for this load. A keyword that is already set takes priority; otherwise it
		 * is fetched once from gAdMobKeywordUrl. If both are empty, nothing is shown.
		 */
		String vAdMobKeyword = "";

		@Override
		protected String doInBackground(Integer... arg0) {
			if (gAdMobKeyword != null && !gAdMobKeyword.equals("")) {
				vAdMobKeyword = gAdMobKeyword;
			} else if (!gAdMobKeywordUrl.equals("")) {
				// This lifts StrictMode only for this worker thread, so the blocking fetch below
				// is not rejected.
				StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
				StrictMode.setThreadPolicy(policy);
				StringBuffer tStringBuffer = new StringBuffer();
				tStringBuffer = Network.getContentFromHtml(gAdMobKeywordUrl, true);
				vAdMobKeyword = tStringBuffer.toString();
			}
			// The caller must pass one argument, or arg0[0] throws. "0" selects the request
			// without the npa extra; any other value selects non-personalized ads.
			return String.valueOf(arg0[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			// Fetched content that contains "Error" anywhere is treated as a failed fetch, and no
			// ad is added.
			if (vAdMobKeyword.indexOf("Error") > -1) {
				return;
			}

			if (vAdMobKeyword != null && vAdMobKeyword.equals("") == false) {
				// Caches the keyword, so later loads skip the network.
				gAdMobKeyword = vAdMobKeyword;

				LinearLayout AdMobLayout = new LinearLayout(mainProgram.this);
				AdMobLayout.setOrientation(LinearLayout.VERTICAL);
				AdMobLayout.setGravity(Gravity.BOTTOM);
				// The bottom padding keeps the banner above the navigation bar.
				AdMobLayout.setPadding(0, 0, 0, baseModel.gBottomNavigatorHeight);
				AdRequest adRequest = null;

				if (result != null && result.equals("0") == false) {
					// Non-personalized ads
					Bundle extras = new Bundle();
					extras.putString("npa", "1");
					extras.putString("max_ad_content_rating", "G");
					adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
				} else {
					Bundle extras = new Bundle();
					extras.putString("max_ad_content_rating", "G");
					adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
				}

				// Create an ad.
				AdView adView = new AdView(mainProgram.this);
				adView.setAdUnitId(gAdMobKeyword);
				if (gAdMobWidth == 0) {
					DisplayMetrics displaymetrics = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
					// The ad size is in dp, so screen pixels are divided by the density. For
					// example, 1080 px at density 3.0 gives 360 dp. This is computed only once and
					// reused.
					gAdMobWidth = (int) (gScreenWidth/ displaymetrics.density);
				}

				adView.setAdSize(new AdSize(gAdMobWidth, 60));
				adView.loadAd(adRequest);

				// Add the AdView to the view hierarchy. The view will have
				// no size
				// until the ad is loaded.
				AdMobLayout.addView(adView);

				LinearLayout.LayoutParams linearLayoutParam = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
				addContentView(AdMobLayout, linearLayoutParam);
			}

		}
	}

	/**
	 * Waits for both backup reads to finish, then applies the restored leaderboard values and
	 * unlock flags on the UI thread.
	 */
	private class backupGameInfoReadWaitingAsyncTask extends AsyncTask<Integer, Integer, String> {

		@Override
		protected String doInBackground(Integer... arg0) {
			// 等待資料Loading
			while (!(MyGameServices.gBackupReadArchieveFinished && MyGameServices.gBackupReadLeaderboardFinished)) {
				try {
					Thread.sleep(1000);
				} catch (Exception e) {
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			Toast.makeText(mainProgram.this, getString(R.string.message_play_services_readed), Toast.LENGTH_LONG)
					.show();
			for (Map<String, String> tInMap : MyGameServices.gBackupList) {
				if (tInMap.get("type").equals("leaderboard")) {

					String tLeaderBoardID = tInMap.get("id");
					// "val" must be an integer string, or parseInt throws. Negative values are
					// skipped, so the current counters are kept.
					int tVal = Integer.parseInt(tInMap.get("val"));
					if (tVal >= 0) {
						if (tLeaderBoardID.equals(getString(R.string.leaderboard_finish_cnt)))
							gFinishCount = tVal;
						else if (tLeaderBoardID.equals(getString(R.string.leaderboard_finish_totaltime)))
							gFinishTotalTime = tVal;
						else if (tLeaderBoardID.equals(getString(R.string.leaderboard_point)))
							gCurrentScore = tVal;
					}
					// The title is redrawn after every leaderboard entry, including skipped ones.
					showTitle();
				} else {
					String tAchievementID = tInMap.get("id");
					// Any value other than "lock" sets the flag to 1, and "lock" sets it to 0.
					// Only element [0] of each flag array is written. Unmatched IDs are ignored.
					if (tAchievementID.equals(getString(R.string.achievement)))
						PokerCard.gCardTypeNightFlag[0] = !tInMap.get("val").equals("lock") ? 1 : 0;
					else if (tAchievementID.equals(getString(R.string.achievement_2)))
						PokerCard.gCardTypeLight1Flag[0] = !tInMap.get("val").equals("lock") ? 1 : 0;
					else if (tAchievementID.equals(getString(R.string.achievement_3)))
						PokerCard.gCardTypeLight2Flag[0] = !tInMap.get("val").equals("lock") ? 1 : 0;
					else if (tAchievementID.equals(getString(R.string.achievement_4)))
						PokerCard.gCardTypeTaipei101Flag[0] = !tInMap.get("val").equals("lock") ? 1 : 0;
					else if (tAchievementID.equals(getString(R.string.achievement_5)))
						PokerCard.gCardTypeTowerFlag[0] = !tInMap.get("val").equals("lock") ? 1 : 0;
					else if (tAchievementID.equals(getString(R.string.achievement_6)))
						PokerCard.gCardTypeBalloonFlag[0] = !tInMap.get("val").equals("lock") ? 1 : 0;
					else if (tAchievementID.equals(getString(R.string.achievement_7)))
						PokerCard.gCardTypeHotBalloonFlag[0] = !tInMap.get("val").equals("lock") ? 1 : 0;
					else if (tAchievementID.equals(getString(R.string.achievement_8)))
						PokerCard.gCardTypeBeachWaveFlag[0] = !tInMap.get("val").equals("lock") ? 1 : 0;
					else if (tAchievementID.equals(getString(R.string.achievement_9)))
						PokerCard.gCardTypeDubai01Flag[0] = !tInMap.get("val").equals("lock") ? 1 : 0;
					else if (tAchievementID.equals(getString(R.string.achievement_10)))
						PokerCard.gCardTypeDubai02Flag[0] = !tInMap.get("val").equals("lock") ? 1 : 0;
					else if (tAchievementID.equals(getString(R.string.achievement_11)))
						PokerCard.gCardTypeDubai03Flag[0] = !tInMap.get("val").equals("lock") ? 1 : 0;
					else if (tAchievementID.equals(getString(R.string.achievement_12)))
						PokerCard.gCardTypeCustomFlag[0] = !tInMap.get("val").equals("lock") ? 1 : 0;
					else if (tAchievementID.equals(getString(R.string.achievement_13)))
						PokerCard.gCardStyleFireFlag[0] = !tInMap.get("val").equals("lock") ? 1 : 0;
					else if (tAchievementID.equals(getString(R.string.achievement_14)))
						PokerCard.gCardStyleSnowFlag[0] = !tInMap.get("val").equals("lock") ? 1 : 0;
					else if (tAchievementID.equals(getString(R.string.achievement_15)))
						PokerCard.gCardStylePaperFlag[0] = !tInMap.get("val").equals("lock") ? 1 : 0;
					else if (tAchievementID.equals(getString(R.string.achievement_16)))
						PokerCard.gCardStyleMetalFlag[0] = !tInMap.get("val").equals("lock") ? 1 : 0;
					else if (tAchievementID.equals(getString(R.string.achievement_17)))
						PokerCard.gCardStyleBigLightFlag[0] = !tInMap.get("val").equals("lock") ? 1 : 0;
					else if (tAchievementID.equals(getString(R.string.achievement_18)))
						PokerCard.gCardStyleBubbleFlag[0] = !tInMap.get("val").equals("lock") ? 1 : 0;
					else if (tAchievementID.equals(getString(R.string.achievement_19)))
						PokerCard.gCardStyleSmallInlayFlag[0] = !tInMap.get("val").equals("lock") ? 1 : 0;
					else if (tAchievementID.equals(getString(R.string.achievement_20)))
						PokerCard.gCardStyleSmallLightFlag[0] = !tInMap.get("val").equals("lock") ? 1 : 0;
					else if (tAchievementID.equals(getString(R.string.achievement_21)))
						PokerCard.gCardStyleBeauty1Flag[0] = !tInMap.get("val").equals("lock") ? 1 : 0;
					else if (tAchievementID.equals(getString(R.string.achievement_22)))
						PokerCard.gCardStyleBeauty2Flag[0] = !tInMap.get("val").equals("lock") ? 1 : 0;
					else if (tAchievementID.equals(getString(R.string.achievement_23)))
						PokerCard.gCardStyleBeautyBig1Flag[0] = !tInMap.get("val").equals("lock") ? 1 : 0;
					else if (tAchievementID.equals(getString(R.string.achievement_24)))
						PokerCard.gCardStyleBeautyBig2Flag[0] = !tInMap.get("val").equals("lock") ? 1 : 0;
					else if (tAchievementID.equals(getString(R.string.achievement_25)))
						PokerCard.gCardNumBlackFlag[0] = !tInMap.get("val").equals("lock") ? 1 : 0;
					else if (tAchievementID.equals(getString(R.string.achievement_26)))
						PokerCard.gCardNumGreenLightFlag[0] = !tInMap.get("val").equals("lock") ? 1 : 0;
					else if (tAchievementID.equals(getString(R.string.achievement_27)))
						PokerCard.gCardNumBlackYellowLightFlag[0] = !tInMap.get("val").equals("lock") ? 1 : 0;
					else if (tAchievementID.equals(getString(R.string.achievement_28)))
						PokerCard.gCardNumBlackCyanLightFlag[0] = !tInMap.get("val").equals("lock") ? 1 : 0;
					else if (tAchievementID.equals(getString(R.string.achievement_29)))
						PokerCard.gCardNumBlackGreenLightFlag[0] = !tInMap.get("val").equals("lock") ? 1 : 0;
					else if (tAchievementID.equals(getString(R.string.achievement_30)))
						PokerCard.gCardNumBlueLightRomanFlag[0] = !tInMap.get("val").equals("lock") ? 1 : 0;
					else if (tAchievementID.equals(getString(R.string.achievement_31)))
						PokerCard.gCardNumPinkLightRomanFlag[0] = !tInMap.get("val").equals("lock") ? 1 : 0;
					else if (tAchievementID.equals(getString(R.string.achievement_32)))
						PokerCard.gCardNumBlueLightCandyFlag[0] = !tInMap.get("val").equals("lock") ? 1 : 0;
					else if (tAchievementID.equals(getString(R.string.achievement_33)))
						PokerCard.gCardNumPinkLightCandyFlag[0] = !tInMap.get("val").equals("lock") ? 1 : 0;
					else if (tAchievementID.equals(getString(R.string.achievement_34)))
						PokerCard.gCardNumBlueLightBitmapFlag[0] = !tInMap.get("val").equals("lock") ? 1 : 0;
					else if (tAchievementID.equals(getString(R.string.achievement_35)))
						PokerCard.gCardNumPinkLightBitmapFlag[0] = !tInMap.get("val").equals("lock") ? 1 : 0;
					else if (tAchievementID.equals(getString(R.string.achievement_36)))
						PokerCard.gCardNumBlueLightSugarFlag[0] = !tInMap.get("val").equals("lock") ? 1 : 0;
					else if (tAchievementID.equals(getString(R.string.achievement_37)))
						PokerCard.gCardNumPinkLightSugarFlag[0] = !tInMap.get("val").equals("lock") ? 1 : 0;
				}
			}
		}
	}

	private class PromptAsyncTask extends AsyncTask<Integer, Integer, String> {
		String vType;
		final int vPromptLayoutAnimationTime = 1000;

		public PromptAsyncTask(String aType) {
			super();
			vType = aType;
			// The flag is set on construction, not on execute. It is cleared only in
			// onPostExecute, so a task that is built but never run leaves it set.
			gAnimationRunningFlag = true;
		}

		@Override
		protected void onPreExecute() {
			gPromptImage.setVisibility(View.VISIBLE);
			gPromptImage.bringToFront();

			int iWidth = 0;
			int iHeight = 0;
			int iLeftMargin = 0;
			int iTopMargin = 0;
			if (vType.equals("Finish")) {
				gPromptImage.setImageResource(R.drawable.wow_finish_click);
				iWidth = gAvailableWidth;
				// The Finish prompt spans the full width at half its height and is centred
				// vertically. For example, with 1000 x 1600 the height is 500 and the top margin
				// is 800 - 250 = 550.
				iHeight = gAvailableWidth / 2;
				iTopMargin = (int) (gAvailableHeight / 2f - (iHeight/ 2f));
			} else if (vType.equals("Circle")) {
				gPromptImage.setImageResource(R.drawable.circle_desc);
				// The base size of 350 x 150 is scaled by px / 2.5. With px = 2.5 it stays at 350
				// x 150.
				iWidth = (int) (350 * px / 2.5f);
				iHeight = (int) (150 * px / 2.5f);
				// The prompt sits 5*px in from the left edge when gHiddenPageForChanceLocation is
				// 0, otherwise 5*px in from the right edge. Its top sits just under the card at
				// the first start location.
				iLeftMargin = (int) (gHiddenPageForChanceLocation == 0 ? 5 * px : gAvailableWidth - 5 * px - iWidth);
				iTopMargin = gLocationStartXY[0][1] + gPersonCardHeight;
			}

			gPromptImage.setLayoutParams(ViewProcess.setRelativeLayoutParams(iWidth, iHeight, iLeftMargin, iTopMargin));

			// 設定淡入淡出效果
			AlphaAnimation vAnimation = new AlphaAnimation(0.0f, 1.0f);
			// 設定作用時間
			vAnimation.setDuration(vPromptLayoutAnimationTime);
			// 設定重覆
			vAnimation.setRepeatCount(0);
			// 將此效果指定給view物件
			gPromptImage.setAnimation(vAnimation);
			vAnimation.start();
		}

		@Override
		protected String doInBackground(Integer... arg0) {
			try {
				// Holds the prompt for the fade-in time plus arg0[0] extra milliseconds. The
				// caller must pass that value.
				Thread.sleep(vPromptLayoutAnimationTime + arg0[0]);
			} catch (Exception e) {
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			// Only the Circle prompt is exploded away. The Finish prompt stays visible.
			if (vType.equals("Circle")) {
				gExplosionField.clear();
				gExplosionField.explode(gPromptImage, false, false);
			}
			gAnimationRunningFlag = false;
		}
	}
}
