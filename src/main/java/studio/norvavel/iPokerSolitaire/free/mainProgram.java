package studio.norvavel.iPokerSolitaire.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import studio.norvavel.iPokerSolitaire.free.poker.FinishAnimationLayout;
import studio.norvavel.library.effect.SnowEffect;
import studio.norvavel.library.effect.explosion.ExplosionField;
import studio.norvavel.library.effect.flower.SakuraEffect;
import studio.norvavel.library.home.MyGameServices;
import studio.norvavel.library.music.MyMusic;
import studio.norvavel.library.network.Network;
import studio.norvavel.library.view.ViewProcess;
import studio.norvavel.libraryDialog.WallpaperProcess;
import studio.norvavel.model.baseModel;

/**
 * 遊戲主要程式
 **/
public class mainProgram extends Activity implements View.OnTouchListener, View.OnClickListener, View.OnLongClickListener {
	private int gAdMobHeight, gScreenHeight, gScreenWidth, gTitleHeight, gAvailableHeight, gAvailableWidth;
	private int gAdMobNotShowScore;
	private boolean gAppPayment, gAppTestMode;
	private int gPersonCardWidth, gPersonCardHeight;
	private int gAniCardIndex;
	private int[] gCardOriginalLocation;
	private int gGameTime;
	private ImageView[] gResultAreaBackground, gPage;
	private boolean[] gPageDisplay;
	private TextView gCutoutTextViewL, gCutoutTextViewR;
	private ImageView gRefreshIcon, gPauseIcon, gMenuIcon, gMusicSwitchIcon, gDrawMethodIcon, gDrawLocationIcon, gDesireIcon, gPromptImage;

	private ExplosionField gExplosionField;

	private DrawerLayout slideMenuLayout;
	private ListView slideMenuList;

	// 音效設定
	private SoundPool soundPool;// 音效
	private HashMap<Integer, Integer> soundPoolMap;// 音效集合
	// 音效資源檔ID
	private static final int
			SOUND_REFRESH = 0,
			SOUND_GET_CARD = 1,
			SOUND_PUT_CARD = 2,
			SOUND_PUT_CARD_ERROR = 3,
			SOUND_EXPLOSION_SOUND = 4,
			SOUND_COUNT = 5;
	private String gAppName = null;
	private int gVersion = 1;
	private String gPreferenceDB = null, gAdMobKeyword = null, gAdMobKeywordDate = null, gAdMobKeywordUrl = "";
	private int gAdMobInterstitialShowFlag = 0, gAdMobWidth = 0;
	private float px = 1f, pxW = 1f, pxH = 1f;
	// 遺留在本 Activity 所使用
	private int g_time = 0;
	/**
	 * This is an array so the dialog listeners can change the value through pAskCloseFlag.
	 */
	private final boolean[] gAskCloseFlag = {true};// 按鈕Back是否顯示關閉程式提示訊息
	// 遊戲中可以免費計時的最大時間
	private final int gFreeLimitTime = 99999;
	// 遊戲中所使用變數
	private int gBackgroundType = 1;// 背景類型(按鈕colorSelect,+)
	private final int[] gBackgroundAlpha = {180}, gBackgroundAlphaMarkColor = {0x01};
	private int gMusicType = 2;// 音樂類型(off,1~)

	private SnowEffect se = null;
	private SakuraEffect sakuraView = null;
	private int gSnowEnable = 0;
	private int gSnowAutoStartYear = 2012, gChineseNewYearAutoStartYear = 2012;
	private int gSwitchAnimator = 1;
	private int gAdsCoverType = 0;
	private int uCropType;
	private int gOldFilesToBlobAndSaveToDb = 1;
	private ContextThemeWrapper cts = new ContextThemeWrapper(mainProgram.this, android.R.style.Theme_Holo_Light);
	private String gAdMobRewardKeyword = null;
	private int gAdMobRewardNum = 0, gAdMobRewardTotalCnt = 0;
	private boolean gShowAdsAfterLoadedFlag;
	private ProgressDialog gAdsLoadingProgressDialog = null;

	private int gGameType = 0, gGameLevel = 1;
	private boolean gGameRunFlag = true;
	private boolean[] gTimerRunFlag = {true};
	private boolean gGameFinishFlag = false;
	private myTimerTask gTimerAsyncTask = null;
	private class myTimerTask extends AsyncTask<Integer, Integer, String> {
		int gDelayTime = 1000;// 暫停的間隔是 1 秒

		@Override protected void onPreExecute() {
			super.onPreExecute();
			g_time = g_time;
		}
		@Override protected String doInBackground(Integer... params) {
			// Ticks once a second until onDestroy clears gGameRunFlag. Pausing only stops counting
			// through gTimerRunFlag; the loop itself keeps running.
			while(gGameRunFlag) {
				// An interrupted sleep is ignored, so that tick may come early.
				try { Thread.sleep(gDelayTime); } catch (Exception e1) { }
				publishProgress();
			}
			return null;
		}
		/**
		 * Runs on the UI thread, so showTitle can update views here.
		 */
		@Override protected void onProgressUpdate(Integer... values) {
			if (gTimerRunFlag[0]) {
				gGameTime++;
				showTitle();
			}
		}
		@Override protected void onPostExecute(String result) { }
	}
	private String gFinishDate = null;
	private int gBestGameTime = 0, gFinishTotalTime = 0;
	private int gFinishCount = 0;
	private final int FINISH_COUNT_BASE_SCORE = 5000;
	private int gCurrentScore = 0, gBestScore = 0;
	private List<Integer> gPageCustomSeqList = new ArrayList<Integer>();
	private int gPageCustomType = 0;
	private boolean gFirstOomError = true;
	private final int gLocationHaveIndexsNum = 18;
	private List<Integer> gHiddenPageForChance = new ArrayList<Integer>();
	private int gHiddenPageForChanceLocation = 1;
	private final int[] gHiddenPageForChanceLocationStr = { R.string.label_draw_location_left, R.string.label_draw_location_right };
	private int gShowNumForChance = 1;
	private final int[] gShowNumForChanceStr = { R.string.label_draw_method_1, R.string.label_draw_method_3 };
	private int gChanceStartNum = -1;
	private final int gLocationNumForTemp = 7;
	private final float gLocationHDiv = 5*px;
	private float gLocationVDiv;
	private int gConnectMethod = 0;
	private final int[] gConnectMethodStr = { R.string.label_connect_method_diff, R.string.label_connect_method_same };
	private int gGetDesireCardType = 1;
	/**
	 * 12 piles with gLocationHaveIndexsNum slots each, and one x,y start point per pile.
	 */
	private final int[][] gPageNum = new int[12][gLocationHaveIndexsNum], gLocationStartXY = new int[12][2];
	private int gCurrentViewId = -1;
	private FinishAnimationLayout fal = null;
	private drawCanvas canvas = null;
	private int gTouchOriginalX, gTouchOriginalY, gViewX, gViewY, gViewOriginalX, gViewOriginalY;
	public int gTouchEffectFlag = 0;
	private boolean gPromptFinishGameFlag = false;
	private boolean gHaveMoveToResultFlag = false;
	private boolean gAnimationRunningFlag = false, gGameRefreshing = false;
	private int gFinishAnimType = 0;
	private int gSoundEnable = 1;

	private AlertDialog ad = null;
	private AlertDialog adDesireGrid = null;
	private RelativeLayout mainLayout = null, ll = null;
	private InterstitialAd mInterstitialAd;
	private RewardedAd mRewardedAd;

	private Handler handler = new Handler();
	private ExecutorService TASK_EXECUTOR = Executors.newFixedThreadPool(3);
	// 遊戲結束時，卡牌逐張移到隨機位置後爆炸，最後爆炸提示圖並重新開始
	private Runnable pokerCardExplosionRunnable = new Runnable() {
		@Override public void run() {
			// The index is decremented before it is used, so it must start at the number of cards
			// in gPage. At -1 the prompt image explodes and the game restarts. At -100 or below
			// the runnable does nothing, which ends the chain.
			gAniCardIndex--;
			if (gAniCardIndex >= 0) {
				int oldLeft = gPage[gAniCardIndex].getLeft();
				int oldTop = gPage[gAniCardIndex].getTop();
				int newLeft = (int) (Math.random() * (gScreenWidth - gPersonCardWidth));
				int newTop = (int) (Math.random() * (gAvailableHeight - gPersonCardHeight));
				gPage[gAniCardIndex].setLayoutParams(ViewProcess.setRelativeLayoutParams(gPersonCardWidth, gPersonCardHeight, newLeft, newTop));
				// The layout has already moved to the new spot, so the animation starts at the old
				// offset and ends at 0. The card appears to slide from its old place to the new
				// one.
				Animation am = new TranslateAnimation(oldLeft - newLeft, 0f, oldTop - newTop, 0f);
				am.setDuration(200);
				am.setAnimationListener(pokerCardGameOverMoveAnim);
				gPage[gAniCardIndex].setAnimation(am);
				gPage[gAniCardIndex].startAnimation(am);
			} else if (gAniCardIndex > -100) {
				gExplosionField.explode(gPromptImage, false, false);
				handler.postDelayed(new Runnable() {
					@Override public void run() {
						restartFromGameOver();
					}
				}, 1000);
			}
		}
	};
	// 卡牌移動結束後爆炸，再處理下一張
	private Animation.AnimationListener pokerCardGameOverMoveAnim = new Animation.AnimationListener() {
		@Override public void onAnimationEnd(Animation animation) {
			// Each card moves for 200 ms, explodes, and then the next card is scheduled 100 ms
			// later. Once the index drops below 0 this listener no longer schedules anything.
			if (gAniCardIndex >= 0) {
				gExplosionField.explode(gPage[gAniCardIndex], false, false);
				handler.postDelayed(pokerCardExplosionRunnable, 100);
			}
		}
		@Override public void onAnimationRepeat(Animation animation) { }
		@Override public void onAnimationStart(Animation animation) { }
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getDefault();
		readPreference();
		Window gWindow = getWindow();
		gWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		if (Build.VERSION.SDK_INT >= 28) gWindow.getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
		// requestWindowFeature only works before setContentView, which is why this must stay ahead
		// of initial().
		if (Build.VERSION.SDK_INT >= 35 && baseModel.gCutoutHeight > 0) requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Screen and available sizes must be known before initial(), because initialData uses them
		// to size the cards.
		setupOrientation();
		initial();// initial view & data
		// 重新開始
		pokerRestart();
		changeBackgroundType(gBackgroundType, false);
		addAdMobLayout();
		addAdMobRewardedVideoAd();
	}
	@Override public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	@Override protected void onStart() {
		if (MyMusic.mp != null) MyMusic.mp.start();
		super.onStart();
	}
	@Override public void onResume() {
		super.onResume();
	}
	@Override protected void onPause() {
		// The timer is only paused when leaving would normally ask for confirmation.
		if (gAskCloseFlag[0]) timerStatusChange(false, true, false);
		super.onPause();
	}
	@Override protected void onStop() {
		if (gAskCloseFlag[0] && MyMusic.mp != null && MyMusic.mp.isPlaying()) MyMusic.mp.pause();
		super.onStop();
	}
	@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 選單
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			if (slideMenuLayout.isDrawerOpen(slideMenuList))
				slideMenuLayout.closeDrawer(slideMenuList);
			else {
				setSidebarAdapter();
				slideMenuLayout.openDrawer(slideMenuList);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override public void onBackPressed() {
		if (slideMenuLayout.isDrawerOpen(slideMenuList)) {
			slideMenuLayout.closeDrawer(slideMenuList);
			return;
		}

		// Back asks to quit or exits only while the game is running and not showing the pause
		// screen; in every other case it resumes the game.
		if (gTimerRunFlag[0] && ((LinearLayout) findViewById(R.id.timePauseLayout)).getVisibility() != View.VISIBLE) {
			if (gAskCloseFlag[0]) {
				savePreference();
				AppWillBeReturnHome(this, gAskCloseFlag, null);
			} else {
				super.onBackPressed();
				if (gSwitchAnimator == 1)
					overridePendingTransition(R.anim.no_animation, R.anim.scale_zoom_alpha_out);
				else if (gSwitchAnimator == 2)
					overridePendingTransition(R.anim.no_animation, R.anim.slide_right_alpha_out);
			}
		} else {
			// 暫停/繼續
			timerStatusChange(true, true, false);
		}
	}
	@Override public void finish() {
		super.finish();
		if (gSwitchAnimator == 1)
			overridePendingTransition(R.anim.no_animation, R.anim.scale_zoom_alpha_out);
		else if (gSwitchAnimator == 2)
			overridePendingTransition(R.anim.no_animation, R.anim.slide_right_alpha_out);
	}
	@Override protected void onDestroy() {
		if (se != null) se.setSnowDisabled();
		if (sakuraView != null) sakuraView.setSakuraDisabled();
		// After release this SoundPool cannot play sounds.
		if (soundPool != null) {
			soundPool.autoPause();
			soundPool.release();
		}
		// Ends the timer loop in myTimerTask.
		gGameRunFlag = false;
		MyGameServices.disconnect();
		super.onDestroy();
	}
	@Override public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// These ids must match the ones added in onCreateOptionsMenu.
			case 10:
				changeMusicDialog();// 選擇音樂類型
				break;
			case 990:
				baseModel.myViewAllApp(this, 0);// 交叉宣傳
				break;
		}
		return super.onOptionsItemSelected(item);
	}
	@Override public boolean onCreateOptionsMenu(Menu menu) {
		menu.addSubMenu(0, 10, 0, getString(R.string.title_change_music)).setIcon(R.drawable.menu_music_icon);
		menu.addSubMenu(0, 990, 0, getString(R.string.menu_view_all_app)).setIcon(android.R.drawable.sym_def_app_icon);// 交叉宣傳

		return super.onCreateOptionsMenu(menu);
	}
	// 是否將要離開本程式
	private void AppWillBeReturnHome(Activity act,final boolean[] pAskCloseFlag, String pMessage) {
		timerStatusChange(false, false, false);
		AlertDialog.Builder msgBD = new AlertDialog.Builder(new ContextThemeWrapper(act, android.R.style.Theme_Holo_Light))
				.setTitle(act.getString(R.string.message_is_app_return_home))
				.setPositiveButton(act.getString(R.string.label_return_home), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The interstitial is tried only when it is enabled and the network is up.
						// Otherwise game-over handling runs at once.
						if (gAdMobInterstitialShowFlag != 0 && Network.checkNetworkStatus((ConnectivityManager) mainProgram.this.getSystemService(CONNECTIVITY_SERVICE)))
							loadInterstitialAd(true);
						else
							GameOverProcessAfterShowAds();
					}
				})
				.setNegativeButton(act.getString(R.string.label_continue_game), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						pAskCloseFlag[0] = true;
						// 重新啟動
						timerStatusChange(true, true, false);
					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						// 重新啟動
						timerStatusChange(true, true, false);
					}
				});
		// The message is optional; when given, it is read as HTML.
		if (pMessage != null && !pMessage.equals("")) msgBD.setMessage(Html.fromHtml(pMessage));
		AlertDialog alert = msgBD.create();
		alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
		alert.show();
	}
	private void setupOrientation() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		gScreenWidth = dm.widthPixels;// 螢幕像素寬
		gScreenHeight = dm.heightPixels;// 螢幕像素高
		// Portrait is forced, but the display may still report landscape sizes at this point.
		// Swapping keeps gScreenWidth as the shorter side.
		if (gScreenWidth > gScreenHeight) {
			gScreenWidth = gScreenHeight;
			gScreenHeight = dm.widthPixels;
		}
		// No ad band is reserved when gAppPayment is set.
		gAdMobHeight = (gAppPayment) ? 0 : (int) (60 * px);
		gAvailableWidth = gScreenWidth;
		// On API 35+ with a cutout the title bar is removed in onCreate, so its height is not
		// subtracted here.
		gAvailableHeight = gScreenHeight - baseModel.gCutoutHeight - ((Build.VERSION.SDK_INT >= 35 && baseModel.gCutoutHeight > 0) ? 0 : gTitleHeight) - gAdMobHeight - baseModel.gBottomNavigatorHeight;
		switch (gAdsCoverType) {
			case 1:
				gAvailableHeight -= (int) (20 * px);
				break;
			case 2:
				gAvailableHeight -= (int) (40 * px);
				break;
			case 3:
				gAvailableHeight -= (int) (60 * px);
				break;
		}

		// Scale factors against a 720 x 1280 reference screen.
		pxW = gScreenWidth / 720f;
		pxH = gScreenHeight / 1280f;
	}
	private void initial() {
		setMainView();
		initialData();
		initialView();
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		MyGameServices.initialGameService(this);
	}
	private void setMainView() {
		LayoutInflater li = LayoutInflater.from(this);
		mainLayout = (RelativeLayout) li.inflate(R.layout.main, null);
		setContentView(mainLayout);
	}
	private void initialData() {
		// 初始音效物件
		soundPool = new SoundPool(SOUND_COUNT, AudioManager.STREAM_MUSIC, 0);
		soundPoolMap = new HashMap<Integer, Integer>();
		soundPoolMap.put(SOUND_REFRESH, soundPool.load(this, R.raw.refresh_blackout_harp1, 1));
		soundPoolMap.put(SOUND_GET_CARD, soundPool.load(this, R.raw.card_get, 1));
		soundPoolMap.put(SOUND_PUT_CARD, soundPool.load(this, R.raw.card_put, 1));
		soundPoolMap.put(SOUND_PUT_CARD_ERROR, soundPool.load(this, R.raw.card_put_error, 1));
		soundPoolMap.put(SOUND_EXPLOSION_SOUND, soundPool.load(this, R.raw.explosion_sound, 1));

		WallpaperProcess.gBackgroundTypeReturnValue = gBackgroundType;

		// 讓卡牌的左右距離相同
		gPersonCardWidth = (int) ((gScreenWidth - gLocationHDiv*8)/7);
		// Cards use a 3:4 width to height ratio, so a 97 px card is 129 px tall.
		gPersonCardHeight = (int) (gPersonCardWidth*4f/3f);
		// Whatever height is left after three card rows is shared out in 18 equal parts. For
		// example, (1000 - 387) / 18 is about 34 px.
		gLocationVDiv = (gAvailableHeight-gPersonCardHeight*3)/18f;
		getAllAreaLocation();
		gAdMobWidth = 0;
	}

}
