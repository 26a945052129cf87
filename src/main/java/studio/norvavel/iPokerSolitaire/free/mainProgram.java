/*
 * Runs a Klondike-style solitaire table as an Android activity. onCreate reads intent extras and
 * the stored preference row, sizes everything from the screen, builds 52 card views and a toolbar,
 * and then pokerRestart deals seven columns plus a face-down draw pile. Shared fields hold the
 * game: gPageNum says where each card lies, gPageDisplay says which cards are face up, and
 * gHiddenPageForChance is the pile. onTouch drags runs of cards, checks the column and foundation
 * rules and calls pageMoveTo, which updates gPageNum before animating; checkGameOver then tests
 * for a finish. Dialogs pause the timer task that counts gGameTime and resume it when they close,
 * and savePreference stores settings, unlocks and scores.
 */
package studio.norvavel.iPokerSolitaire.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.yalantis.ucrop.UCrop;
import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import studio.norvavel.iPokerSolitaire.free.desire.DesireCardView;
import studio.norvavel.iPokerSolitaire.free.poker.FinishAnimationLayout;
import studio.norvavel.iPokerSolitaire.free.poker.GameRule;
import studio.norvavel.iPokerSolitaire.free.poker.PokerCard;
import studio.norvavel.library.data.StartAppProcess;
import studio.norvavel.library.dialog.CommonDialog;
import studio.norvavel.library.dialog.WaitingDialog;
import studio.norvavel.library.effect.SnowEffect;
import studio.norvavel.library.effect.explosion.ExplosionField;
import studio.norvavel.library.effect.flower.SakuraEffect;
import studio.norvavel.library.file.FileInfo;
import studio.norvavel.library.holiday.HolidayLayout;
import studio.norvavel.library.home.MyGameServices;
import studio.norvavel.library.iconListDialog.IconListDialogWithDeleteAdapter;
import studio.norvavel.library.iconListDialog.PrizeIconListDialogAdapter;
import studio.norvavel.library.image.DisplayAnimationImageView;
import studio.norvavel.library.item.IconItemWithDelete;
import studio.norvavel.library.item.PrizeIconItem;
import studio.norvavel.library.music.MyMusic;
import studio.norvavel.library.network.Network;
import studio.norvavel.library.sidebar.SidebarListAdapter;
import studio.norvavel.library.time.TimeProcess;
import studio.norvavel.library.view.ViewProcess;
import studio.norvavel.libraryDialog.WallpaperProcess;
import studio.norvavel.model.Bitmap.DecodeImage;
import studio.norvavel.model.Bitmap.ImageChooseStyle;
import studio.norvavel.model.Bitmap.RoundRadiusImage;
import studio.norvavel.model.Bitmap.ShadowImage;
import studio.norvavel.model.anim.ImageViewAnimation;
import studio.norvavel.model.baseModel;

/**
 * 遊戲主要程式
 * Activity for the solitaire table. A card id encodes suit as id / 13 and rank as id % 13, so ids
 * run 0-51. gPageNum[location][slot] holds card ids, with -1 for an empty slot. Location 0 holds
 * the drawn chance cards, locations 5-11 are the columns, and locations 1-4 sit where the
 * result-area backgrounds are drawn.
 **/
public class mainProgram extends Activity implements View.OnTouchListener, View.OnClickListener, View.OnLongClickListener {
	// 螢幕解析度
	// gAvailableWidth: 螢幕可用寬
	// gAdMobHeight: 廣告顯示高度
	private int gAdMobHeight, gScreenHeight, gScreenWidth, gTitleHeight, gAvailableHeight, gAvailableWidth;
	//達到該分數, 則不顯示廣告
	private int gAdMobNotShowScore;
	// gAppPayment: NOTE:付費版使用以繞過付費功能
	// gAppTestMode: True:Test Mode, False:Real Mode
	// gAppPayment: True:Payment, False:Non-Payment
	// gAppPayment: 是否已付款無廣告版本
	// gAppTestMode: 正在測試中不下載廣告
	private boolean gAppPayment, gAppTestMode;
	// 卡片長寬
	//NOTE:撲克牌大小(ImageView為px單位)
	private int gPersonCardWidth, gPersonCardHeight;
	//NOTE:動畫程式用於記錄起始牌的位置, 需為共用變數
	private int gAniCardIndex;
	//NOTE:記錄將與自動移動到結果區的牌原始位置, [0]:區域, [1]:第幾個位置
	private int[] gCardOriginalLocation;
	// 遊戲計時
	//NOTE:記錄遊戲經過秒數
	private int gGameTime;
	// gPage: 數量 -> 0 ~ 51
	// 結果區背燈置底
	// gResultAreaBackground: 數量 0~3
	// gPage: NOTE:撲克牌ImageView
	//-- All View ---
	private ImageView[] gResultAreaBackground, gPage;
	// true: 該卡片已翻開 , false: 該卡片沒翻開
	//NOTE:撲克牌是否秀出
	private boolean[] gPageDisplay;
	// gCutoutTextViewL: NOTE:螢幕左上角缺口顯示內容
	// gCutoutTextViewR: NOTE:螢幕右上角缺口顯示內容
	private TextView gCutoutTextViewL, gCutoutTextViewR;
	// 提示
	// icon
	private ImageView gRefreshIcon, gPauseIcon, gMenuIcon, gMusicSwitchIcon, gDrawMethodIcon, gDrawLocationIcon, gDesireIcon, gPromptImage;

	/**
	 * pokerRestart replaces this with a fresh ExplosionField.attach2Window on every deal. gameOver
	 * clears it before the card-bomb finish, which explodes single card views. The prompt image is
	 * exploded through it when a Circle prompt ends or a finish prompt is tapped.
	 */
	private ExplosionField gExplosionField;

	/**
	 * Drawer that holds slideMenuList. sidebarInitial gives it a listener that pauses the game
	 * timer while the drawer is open and resumes it once the drawer closes. Both the menu key and
	 * the menu icon toggle it.
	 */
	private DrawerLayout slideMenuLayout;
	// 下拉選單
	//NOTE:抽屜功能使用的LIST
	private ListView slideMenuList;

	// 音效設定
	// ******** ANIMATION EFFECT SECTION ***************
	// 音效
	//NOTE:音效池
	// 音效池
	private SoundPool soundPool;// 音效
	//NOTE:音效池對應表
	private HashMap<Integer, Integer> soundPoolMap;// 音效集合
	// 音效資源檔ID
	private static final int
			SOUND_REFRESH = 0,
			SOUND_GET_CARD = 1,
			SOUND_PUT_CARD = 2,
			SOUND_PUT_CARD_ERROR = 3,
			SOUND_EXPLOSION_SOUND = 4,
			SOUND_COUNT = 5;
	/**
	 * getDefault sets this from the package name, and it is used only to build gPreferenceDB, so
	 * the database file name follows the package.
	 */
	private String gAppName = null;
	// 版本號
	// 資料庫版本號碼
	private int gVersion = 1;
	// preference db 名稱
	// gPreferenceDB: DB存放位置
	// gPreferenceDB: 資料庫檔名
	// gAdMobKeyword: 廣告相關字眼
	// gAdMobKeywordDate: 廣告關鍵字取得日期
	private String gPreferenceDB = null, gAdMobKeyword = null, gAdMobKeywordDate = null, gAdMobKeywordUrl = "";
	// gAdMobInterstitialShowFlag: 插頁廣告顯示選項
	private int gAdMobInterstitialShowFlag = 0, gAdMobWidth = 0;
	/**
	 * Scale factor for sizes given in px units, e.g. 17 * px text and 10 * px padding.
	 */
	// px: NOTE:螢幕像素比例
	private float px = 1f, pxW = 1f, pxH = 1f;
	// 遺留在本 Activity 所使用
	private int g_time = 0;
	/**
	 * This is an array so the dialog listeners can change the value through pAskCloseFlag.
	 * One-element final arrays let the anonymous listeners change the value.
	 */
	private final boolean[] gAskCloseFlag = {true};// 按鈕Back是否顯示關閉程式提示訊息
	// 遊戲中可以免費計時的最大時間
	private final int gFreeLimitTime = 99999;
	// 遊戲中所使用變數
	// 背景圖型態
	private int gBackgroundType = 1;// 背景類型(按鈕colorSelect,+)
	// gBackgroundAlphaMarkColor: NOTE:背景設定
	// gBackgroundAlpha: 背景圖透明度
	// gBackgroundAlphaMarkColor: 背景圖標記遮罩顏色
	private final int[] gBackgroundAlpha = {180}, gBackgroundAlphaMarkColor = {0x01};
	// 音樂型態
	private int gMusicType = 2;// 音樂類型(off,1~)

	// ******** ANIMATION EFFECT SECTION ***************
	private SnowEffect se = null;
	/**
	 * initialView creates this only when gSnowEnable is 2 or 3. pokerRestart attaches it to the
	 * window on each deal, and onDestroy stops it.
	 */
	private SakuraEffect sakuraView = null;
	// 是否要下雪
	private int gSnowEnable = 0;
	// gSnowAutoStartYear: 自動下雪年
	// gChineseNewYearAutoStartYear: 自動開啟賀歲年
	private int gSnowAutoStartYear = 2012, gChineseNewYearAutoStartYear = 2012;
	// 切換牌型動畫效果
	private int gSwitchAnimator = 1;
	/**
	 * Taken from the coverAdsType extra. setupOrientation takes a further 20, 40 or 60 dp off the
	 * play height for the values 1, 2 and 3; any other value takes nothing.
	 */
	private int gAdsCoverType = 0;
	/**
	 * Set to 2 just before a UCrop session starts, so that onActivityResult handles the UCrop
	 * result code the same way as request codes 0 and 2.
	 */
	private int uCropType;
	/**
	 * Read from the stored row. A 0 makes readPreference delete every stored custom picture once
	 * and then set the value to 1, which the next savePreference writes back so the deletion does
	 * not run again.
	 */
	private int gOldFilesToBlobAndSaveToDb = 1;
	//NOTE:對話框使用的context
	/**
	 * Themed context used to build dialogs. It must be set before myChooseCardNum runs.
	 */
	// 加入主題的 Context
	private ContextThemeWrapper cts = new ContextThemeWrapper(mainProgram.this, android.R.style.Theme_Holo_Light);
	/**
	 * Rewarded-ad unit string. addAdMobRewardedVideoAd fills it from R.string.ads_reward_keyword
	 * while it is still null, and it is passed to RewardedAd.load.
	 */
	private String gAdMobRewardKeyword = null;
	// gAdMobRewardTotalCnt: 廣告獎勵總數
	private int gAdMobRewardNum = 0, gAdMobRewardTotalCnt = 0;
	/**
	 * Copy of loadInterstitialAd's argument, read later by the load callback. When true, a loading
	 * dialog is shown and the ad is displayed as soon as it arrives.
	 */
	private boolean gShowAdsAfterLoadedFlag;
	/**
	 * Loading dialog shared by the rewarded ad and interstitial ad loads, and each load callback
	 * dismisses it. The interstitial path checks it for null first, because there the dialog
	 * exists only when the ad is to be shown at once.
	 */
	private ProgressDialog gAdsLoadingProgressDialog = null;

	/**
	 * Written only into the score record that gameOver inserts; nothing in this class changes
	 * them.
	 */
	private int gGameType = 0, gGameLevel = 1;
	/**
	 * Keeps myTimerTask's background loop running. onDestroy clears it, so the loop ends after its
	 * current one-second sleep.
	 */
	private boolean gGameRunFlag = true;
	/**
	 * One-element array so that TimeProcess.timerStatusChange and the pause icon can flip it
	 * through a shared reference. myTimerTask adds a second only while it is true, onTouch ignores
	 * every touch while it is false, and gameOver clears it to freeze the clock.
	 */
	private boolean[] gTimerRunFlag = {true};
	// 遊戲狀態顯示
	// 通關 -> true, 尚未通關 -> false
	private boolean gGameFinishFlag = false;
	/**
	 * Created on the first completed deal. Later deals find it already set and reuse the same
	 * running task, so this field never starts a second ticking loop.
	 */
	private myTimerTask gTimerAsyncTask = null;
	/**
	 * Finish time stamp in the yyyy/MM/dd HH:mm:ss pattern, written by gameOver into the score
	 * record.
	 */
	private String gFinishDate = null;
	/**
	 * gBestGameTime is the shortest finished game in seconds, with 0 meaning no finished game yet.
	 * gFinishTotalTime sums the seconds of every finished game, and getTotalScore subtracts it.
	 */
	private int gBestGameTime = 0, gFinishTotalTime = 0;
	/**
	 * Count of finished games. A stored -1 makes readPreference rebuild this count and
	 * gFinishTotalTime from the scoreRecord table, and showCurrentScore adds one for each finished
	 * game.
	 */
	private int gFinishCount = 0;
	/**
	 * Points each finished game earns in getTotalScore before the total playing time is
	 * subtracted. The score dialog and the leaderboard text write the same 5000 out literally, so
	 * both must change together with this value.
	 */
	private final int FINISH_COUNT_BASE_SCORE = 5000;
	// gCurrentScore: NOTE:記錄目前分數
	private int gCurrentScore = 0, gBestScore = 0;
	// 自訂要拿來存放圖片的卡片(page)順序
	private List<Integer> gPageCustomSeqList = new ArrayList<Integer>();
	/**
	 * Decides what the next picked picture becomes: 0 starts a new custom card face with a new
	 * pic_seq, and 2 replaces the back image of the current pic_seq. customImagePhotoCut and
	 * onActivityResult both branch on it.
	 */
	private int gPageCustomType = 0;
	// 是否第一次 OOM
	private boolean gFirstOomError = true;
	/**
	 * Number of slots in each gPageNum row. Loops over a column's run stop at this bound or at the
	 * first -1, whichever comes first.
	 */
	private final int gLocationHaveIndexsNum = 18;
	// 隱藏卡處理
	private List<Integer> gHiddenPageForChance = new ArrayList<Integer>();
	//NOTE:發牌區位置
	private int gHiddenPageForChanceLocation = 1;
	//NOTE:發牌區位置選項字串ID
	private final int[] gHiddenPageForChanceLocationStr = { R.string.label_draw_location_left, R.string.label_draw_location_right };
	//NOTE:發下一叠牌方式
	private int gShowNumForChance = 1;
	//發下一叠牌方式選項字串ID
	private final int[] gShowNumForChanceStr = { R.string.label_draw_method_1, R.string.label_draw_method_3 };
	/**
	 * -1 means no chance mode is active.
	 */
	// chance -> !=-1,  non chance -> -1
	//NOTE:記錄發下一叠牌起始牌編號
	private int gChanceStartNum = -1;
	private final int gLocationNumForTemp = 7;
	/**
	 * Evaluated while the activity object is being built, when px still holds its initial 1f, so
	 * this horizontal gap is 5 pixels on every screen density.
	 */
	private final float gLocationHDiv = 5*px;
	//NOTE:縱向撲克牌間的間格
	private float gLocationVDiv;
	//NOTE:儲存目前連線方式
	private int gConnectMethod = 0;
	//Connect Method String ID
	private final int[] gConnectMethodStr = { R.string.label_connect_method_diff, R.string.label_connect_method_same };
	//NOTE:抓下到id位置的牌種類
	private int gGetDesireCardType = 1;
	// 第一個目錄(各區域的初始起始位置)
	// 第二個目錄(各卡片存放目前的位置)
	// gLocationStartXY: NOTE:各區域撲克牌的起始位置
	// gPageNum: NOTE:記錄已使用到的撲克牌編號與位置
	/**
	 * 12 piles with gLocationHaveIndexsNum slots each, and one x,y start point per pile.
	 * Indexed as [location][slot]. Each slot holds a card id or -1, and a row ends at its first
	 * -1.
	 * A value of -1 marks an empty slot. Rows 0 to 4 are checked over 13 columns and rows 5 to 11
	 * over 18 columns.
	 * Indexed by location, with [0] as x and [1] as y of the location's first card.
	 */
	private final int[][] gPageNum = new int[12][gLocationHaveIndexsNum], gLocationStartXY = new int[12][2];
	// 目前選到哪一張卡片了
	private int gCurrentViewId = -1;
	// 處理動畫程序
	private FinishAnimationLayout fal = null;
	// 處理 draw canvas 程序
	private drawCanvas canvas = null;
	/**
	 * Drag state shared by the touch cases. gTouchOriginalX/Y is the finger's offset inside the
	 * card at ACTION_DOWN, gViewOriginalX/Y is the card's left and top at that moment, and
	 * gViewX/Y is its current left and top. ACTION_UP measures how far the card moved from these.
	 */
	private int gTouchOriginalX, gTouchOriginalY, gViewX, gViewY, gViewOriginalX, gViewOriginalY;
	//NOTE:觸控效果(1.啟用)
	public int gTouchEffectFlag = 0;
	/**
	* Limits the auto-finish pass to one try per game.
	*/
	// 只嘗試一次自動排列
	private boolean gPromptFinishGameFlag = false;
	//判斷是否能移到結果區函數, ☆☆☆請注意:此副程式為決定是否能自動移動到結果區的關鍵,凡是有想要可自動移到結果區或想要加快運算的都一定要呼叫,否則gHaveMoveToResultFlag旗標勢必無法正常運作
	private boolean gHaveMoveToResultFlag = false;
	// 重新開始
	private boolean gAnimationRunningFlag = false, gGameRefreshing = false;
	//NOTE:完成動畫種類(0.隨機, 1.落下, 2.煙火)
	private int gFinishAnimType = 0;
	// 是否啟動
	// 是否要啟用音效
	private int gSoundEnable = 1;

	/*other*/
	private AlertDialog ad = null;
	/**
	 * Dialog holding the DesireCardView grid that ChooseDesireCard builds; CloseDesireCardDialog
	 * dismisses it.
	 */
	private AlertDialog adDesireGrid = null;
	// 主要運作的畫面
	private RelativeLayout mainLayout = null, ll = null;
	/**
	 * The loaded interstitial, set back to null once it is dismissed or fails to show.
	 */
	private InterstitialAd mInterstitialAd;
	/**
	 * The loaded rewarded ad, set back to null after a failed load, a failed show or a dismissal.
	 */
	private RewardedAd mRewardedAd;

	/**
	 * Built together with the activity on the main thread, so runnables posted to it run there and
	 * may change views.
	 */
	private Handler handler = new Handler();
	// 執行緒執行工具
	private ExecutorService TASK_EXECUTOR = Executors.newFixedThreadPool(3);
	// 遊戲結束時，卡牌逐張移到隨機位置後爆炸，最後爆炸提示圖並重新開始
	private Runnable pokerCardExplosionRunnable = new Runnable() {
		// One step of the card-bomb finish. It lowers gAniCardIndex and sends that card to a
		// random spot, and the move's listener then explodes the card and posts this runnable
		// again. The 52 cards go one at a time, from id 51 down to 0.
		@Override public void run() {
			gAniCardIndex--;
			if (gAniCardIndex >= 0) {
				int oldLeft = gPage[gAniCardIndex].getLeft();
				int oldTop = gPage[gAniCardIndex].getTop();
				// Random left and top chosen so the whole card stays inside the screen width and
				// the play height; Math.random() is below 1, which keeps both values under those
				// limits.
				int newLeft = (int) (Math.random() * (gScreenWidth - gPersonCardWidth));
				int newTop = (int) (Math.random() * (gAvailableHeight - gPersonCardHeight));
				gPage[gAniCardIndex].setLayoutParams(ViewProcess.setRelativeLayoutParams(gPersonCardWidth, gPersonCardHeight, newLeft, newTop));
				// The card already has its new layout params, so the animation starts at the old
				// offset and ends at zero. The card seems to fly to its new place in 200 ms.
				Animation am = new TranslateAnimation(oldLeft - newLeft, 0f, oldTop - newTop, 0f);
				am.setDuration(200);
				am.setAnimationListener(pokerCardGameOverMoveAnim);
				gPage[gAniCardIndex].setAnimation(am);
				gPage[gAniCardIndex].startAnimation(am);
			} else if (gAniCardIndex > -100) {
				// Reached after the last card, while gAniCardIndex is between -1 and -99: the
				// finish prompt explodes and the score dialog follows one second later. Tapping
				// the prompt sets -100, so a pass that is still pending sees -101 and does
				// nothing.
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
		// The chain continues only while the index still names a real card.
		@Override public void onAnimationEnd(Animation animation) {
			// This guard stops a late animation end from exploding a card or restarting the chain
			// once the index has gone negative.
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

		// getDefault must run first, because it sets px, gTitleHeight and gPreferenceDB, which
		// readPreference and setupOrientation use. readPreference then overwrites some of the
		// intent values with the stored row.
		getDefault();
		readPreference();
		Window gWindow = getWindow();
		// Full screen. On Android 9 and up, the next line also lets content extend into the
		// display cutout, and baseModel.gCutoutHeight is then taken off the play area.
		gWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) gWindow.getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
		// requestWindowFeature takes effect only before setContentView, and initial() reaches
		// setContentView through setMainView, so this line must stay above that call.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM && baseModel.gCutoutHeight > 0) requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Screen width, screen height and play height must be known before initial(), because its
		// initialData sizes the cards from them.
		setupOrientation();
		initial();// initial view & data
		// 重新開始
		pokerRestart();
		// Applies the stored background to the main content view; false means the choice is not
		// saved again here.
		changeBackgroundType(gBackgroundType, false);
		// The banner layer is added after the table and its overlays, so it lies above them in the
		// content frame.
		addAdMobLayout();
		addAdMobRewardedVideoAd();
	}
	@Override public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	@Override protected void onStart() {
		// Restarts the shared music player when the activity comes back; onStop paused it.
		if (MyMusic.mp != null) MyMusic.mp.start();
		super.onStart();
	}
	@Override public void onResume() {
		super.onResume();
	}
	@Override protected void onPause() {
		// gAskCloseFlag[0] is false only after GameOverProcessAfterShowAds, when the activity is
		// finishing, so the timer is paused only when the user leaves in the ordinary way.
		if (gAskCloseFlag[0]) timerStatusChange(false, true, false);
		super.onPause();
	}
	@Override protected void onStop() {
		// Music is paused only when the player exists and is playing, so a stopped player is left
		// alone.
		if (gAskCloseFlag[0] && MyMusic.mp != null && MyMusic.mp.isPlaying()) MyMusic.mp.pause();
		super.onStop();
	}
	@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 選單
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			// The menu key toggles the drawer, and setSidebarAdapter runs before each opening so
			// that the item descriptions show the current settings.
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
		// An open drawer takes the Back press and only closes.
		if (slideMenuLayout.isDrawerOpen(slideMenuList)) {
			slideMenuLayout.closeDrawer(slideMenuList);
			return;
		}

		// The game counts as running when the timer flag is set and the pause overlay is hidden.
		// Then Back asks whether to leave, or finishes at once when asking is turned off. While
		// the game is paused, Back resumes play instead.
		if (gTimerRunFlag[0] && ((LinearLayout) findViewById(R.id.timePauseLayout)).getVisibility() != View.VISIBLE) {
			if (gAskCloseFlag[0]) {
				// Settings and scores are saved before asking, so they are kept even if the
				// activity is finished from the dialog.
				savePreference();
				AppWillBeReturnHome(this, gAskCloseFlag, null);
			} else {
				super.onBackPressed();
				// Leaving without the question plays the same exit transition that finish uses.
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
		// The exit transition is set after super.finish(), because overridePendingTransition
		// applies to the transition that finish has just started. The value 1 zooms out and 2
		// slides right.
		if (gSwitchAnimator == 1)
			overridePendingTransition(R.anim.no_animation, R.anim.scale_zoom_alpha_out);
		else if (gSwitchAnimator == 2)
			overridePendingTransition(R.anim.no_animation, R.anim.slide_right_alpha_out);
	}
	@Override protected void onDestroy() {
		// Stops the falling effects so that their drawing ends with the activity.
		if (se != null) se.setSnowDisabled();
		if (sakuraView != null) sakuraView.setSakuraDisabled();
		// autoPause stops any sound still playing, then release frees the pool, which cannot be
		// used after this.
		if (soundPool != null) {
			soundPool.autoPause();
			soundPool.release();
		}
		// Lets the timer task's loop end.
		gGameRunFlag = false;
		MyGameServices.disconnect();
		super.onDestroy();
	}
	@Override public boolean onOptionsItemSelected(MenuItem item) {
		// Item ids 10 and 990 match the ones added in onCreateOptionsMenu.
		switch (item.getItemId()) {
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
		// Pauses first. Continue and cancelling the dialog both resume the timer, while Return
		// Home ends the activity.
		timerStatusChange(false, false, false);
		AlertDialog.Builder msgBD = new AlertDialog.Builder(new ContextThemeWrapper(act, android.R.style.Theme_Holo_Light))
				.setTitle(act.getString(R.string.message_is_app_return_home))
				.setPositiveButton(act.getString(R.string.label_return_home), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// With interstitials turned on and a network present, the interstitial
						// flow ends the activity once the ad shows or fails. Without them, the
						// activity finishes at once.
						if (gAdMobInterstitialShowFlag != 0 && Network.checkNetworkStatus((ConnectivityManager) mainProgram.this.getSystemService(CONNECTIVITY_SERVICE)))
							loadInterstitialAd(true);
						else
							GameOverProcessAfterShowAds();
					}
				})
				.setNegativeButton(act.getString(R.string.label_continue_game), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Sets the shared flag back to true, so onPause and later Back presses go
						// on pausing and asking.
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
		// The message is treated as HTML. A null or empty message leaves only the title and the
		// buttons.
		if (pMessage != null && !pMessage.equals("")) msgBD.setMessage(Html.fromHtml(pMessage));
		AlertDialog alert = msgBD.create();
		// Shared enter and exit animation style, used by every dialog in this class.
		alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
		alert.show();
	}
	private void setupOrientation() {
		// Locks the screen to portrait before measuring it.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		gScreenWidth = dm.widthPixels;// 螢幕像素寬
		gScreenHeight = dm.heightPixels;// 螢幕像素高
		// Swaps the sizes when the display reports landscape, so gScreenWidth is always the
		// shorter side.
		if (gScreenWidth > gScreenHeight) {
			gScreenWidth = gScreenHeight;
			gScreenHeight = dm.widthPixels;
		}
		// Free builds keep 60 dp at the bottom for the banner; paid builds keep none.
		gAdMobHeight = (gAppPayment) ? 0 : (int) (60 * px);
		gAvailableWidth = gScreenWidth;
		// Example with a height of 2340 pixels, px 3, no cutout and no bottom bar: 2340 - 75 for
		// the title - 180 for the ad gives 2085 pixels of play height. On Android 15 with a cutout
		// the title part is 0, since that layout has no title bar.
		gAvailableHeight = gScreenHeight - baseModel.gCutoutHeight - ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM && baseModel.gCutoutHeight > 0) ? 0 : gTitleHeight) - gAdMobHeight - baseModel.gBottomNavigatorHeight;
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

		// Scales against a 720 x 1280 reference, so a 1080 x 2340 screen gives pxW 1.5 and pxH
		// about 1.83. pxW spaces the toolbar icons, and pxH is handed to the desire-card grid.
		pxW = gScreenWidth / 720f;
		pxH = gScreenHeight / 1280f;
	}
	private void initial() {
		// The order matters. setMainView inflates the layout that initialView looks up, and
		// initialData sizes the cards and area positions that initialView and pokerRestart use.
		setMainView();
		initialData();
		initialView();
		// The volume keys control the music stream, which both the SoundPool and the music use.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		MyGameServices.initialGameService(this);
	}
	private void setMainView() {
		LayoutInflater li = LayoutInflater.from(this);
		// Inflated without a parent. setContentView attaches it, and myRestartAsyncTask sets it
		// again on every new deal.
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

		// Gives WallpaperProcess the stored type; savePreference, showTitle and the sidebar later
		// read it back from there.
		WallpaperProcess.gBackgroundTypeReturnValue = gBackgroundType;

		// 讓卡牌的左右距離相同
		gPersonCardWidth = (int) ((gScreenWidth - gLocationHDiv*8)/7);
		// Seven cards and eight gaps span the width. On a 720-pixel screen, (720 - 5 * 8) / 7
		// gives cards 97 pixels wide, and the 4:3 ratio below makes them 129 pixels high.
		gPersonCardHeight = (int) (gPersonCardWidth*4f/3f);
		// Vertical step between stacked cards: the play height minus three card heights, divided
		// into 18 steps. With 1100 pixels of height and 129-pixel cards this is (1100 - 387) / 18,
		// about 39.6 pixels.
		gLocationVDiv = (gAvailableHeight-gPersonCardHeight*3)/18f;
		// Uses the card size computed just above, so it must follow those lines.
		getAllAreaLocation();
		// Cleared so that the banner task measures the width again the next time it runs.
		gAdMobWidth = 0;
	}


	private void initialView()
	{
		// Main scene to which the cards, backgrounds, toolbar and prompt are added.
		ll = (RelativeLayout) findViewById(R.id.mainContent); // 場景

		// 時間暫停/回復
		findViewById(R.id.timePauseLayout).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View pV)
			{
				timerStatusChange(true, true, false);
			}
		});

		// Today's date as yyyyMMdd, split into the year and the month-and-day part; the second
		// becomes one number, month times 100 plus day.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		String str_date = sdf.format(new Date());

		// 年分
		int nowYear = Integer.parseInt(str_date.substring(0, 4));
		// Years before 2015 are raised to 2015 before they are passed to HolidayLayout.
		if (nowYear < 2015) nowYear = 2015;

		// 今日
		int nowDay = Integer.parseInt(str_date.substring(4));

		// 以下為飄雪初始化設定~~~~~~
		if (gSnowEnable == 1 || gSnowEnable == 3)
		{
			// The values 1 and 3 turn on snow, and 2 and 3 turn on sakura, so 3 shows both. The
			// views are made here and attached to the window in pokerRestart.
			se = new SnowEffect(this, gScreenWidth, gAvailableHeight, 100,
				(gSnowEnable == 1 || gSnowEnable == 3),
				true);
		}

		if (gSnowEnable == 2 || gSnowEnable == 3)
		{
			sakuraView = new SakuraEffect(this, gScreenWidth, gAvailableHeight,
				(gSnowEnable == 2 || gSnowEnable == 3));
		}

		// 呼叫佳節小物件
		HolidayLayout.showLayout(this, nowYear, nowDay, gScreenWidth, gScreenHeight);
		// 節日設定完成

		sidebarInitial();

		// 動畫
		fal =
			new FinishAnimationLayout(this, gScreenWidth, gAvailableHeight,
			30, false, true, px);

		// 動畫效果不飄雪
		fal.setSnowDisabled();

		// 快捷按鈕設定 draw, canvas
		canvas = new drawCanvas(this, px);

		// ---- 處理折疊式螢幕---------------------------
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM &&
				baseModel.gCutoutHeight > 0)
		{
			// This layout has no title bar, so time and score go into two views that split the
			// cutout strip into a left half and a right half; showTitle fills them. The null
			// checks keep the views from being added twice.
			if (gCutoutTextViewL == null)
			{
				gCutoutTextViewL = new TextView(cts);
				gCutoutTextViewL.setGravity(Gravity.CENTER_VERTICAL);
				gCutoutTextViewL.setPadding((int) (10 * px), 0, 0, 0);
				gCutoutTextViewL.setTypeface(null, Typeface.BOLD);
				// Text size in pixels: 17 dp scaled by px.
				gCutoutTextViewL.setTextSize(TypedValue.COMPLEX_UNIT_PX, 17 * px);
				gCutoutTextViewL.setShadowLayer(5, 0, 0, Color.WHITE);
				ll.addView(gCutoutTextViewL,
					ViewProcess.setRelativeLayoutParams(gScreenWidth / 2,
						baseModel.gCutoutHeight, 0, 0, 0));
			}

			if (gCutoutTextViewR == null)
			{
				gCutoutTextViewR = new TextView(cts);
				gCutoutTextViewR.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
				gCutoutTextViewR.setPadding(0, 0, (int) (10 * px), 0);
				gCutoutTextViewR.setTypeface(null, Typeface.BOLD);
				gCutoutTextViewR.setTextSize(TypedValue.COMPLEX_UNIT_PX, 17 * px);
				gCutoutTextViewR.setShadowLayer(5, 0, 0, Color.WHITE);
				ll.addView(gCutoutTextViewR,
					ViewProcess.setRelativeLayoutParams(gScreenWidth / 2,
						baseModel.gCutoutHeight, gScreenWidth / 2, 0, 0));
			}

		}
		//-----如果是一般狀況下--------------------------------
		else
		{
			// 處理 title bar 花色
			((View) (getWindow().findViewById(android.R.id.title).getParent())).setBackgroundResource(R.drawable.title_bg);
		}

		// 下面toolbar
		addToolbarLayout();
		// Must follow addToolbarLayout, which creates the icon views that this call wires to the
		// activity.
		addToolbarEvent();

		// The foundation backgrounds are added before the cards, so in this RelativeLayout every
		// card is drawn above them.
		gResultAreaBackground = new ImageView[4];
		for (int i = 0; i < gResultAreaBackground.length; i++)
		{
			gResultAreaBackground[i] = new ImageView(this);
			ll.addView(gResultAreaBackground[i]);
		}

		gPage = new ImageView[52];// 存放52張牌的圖片資料
		gPageDisplay = new boolean[52]; // 用來儲存卡片是否已翻面
		// One view per card id, 0 to 51, all in the same scene.
		for (int i = 0; i < gPage.length; i++)
		{
			gPage[i] = new ImageView(this);
			// The view id equals the card id, and onTouch reads it back with getId to find the
			// card.
			gPage[i].setId(i); // 告知 id
			ll.addView(gPage[i]);
			gPage[i].setOnTouchListener(this);
		}

		// 處理自訂要拿來存放圖片的卡片(page)順序
		getCustomPictureSequenceList(gPageCustomSeqList);

		// 3.提示
		gPromptImage = new ImageView(this);
		// Hidden until a PromptAsyncTask shows it.
		gPromptImage.setVisibility(View.INVISIBLE);
		// Clicks on the prompt reach onClick, which acts on them only after a finished game.
		gPromptImage.setOnClickListener(this);
		ll.addView(gPromptImage);
	}

	// (a)撲克牌重新開始程序
	private void pokerRestart()
	{
		// For style, number and type alike, a stored choice of 0 asks for a random pick without
		// any dialog. Any other choice is one above the value PokerCard uses, so menu item 6 gives
		// value 5. Resetting gFirstOomError allows one out-of-memory warning per deal.
		int i, j;

		// 啟始顯示之處理
		gFirstOomError = true;

		// 處理卡牌風格 --------------------------------
		if (PokerCard.gUserChooseCardStyle == 0) // 使用者步更改 -> 0
			prizeCardStyleSingleProcess(null, 0, 0, false);
		else
			PokerCard.gUserCardStyle =
				PokerCard.gUserChooseCardStyle - 1;

		// 處理卡牌大小 --------------------------------
		if (PokerCard.gUserChooseCardNum == 0) // 使用者步更改 -> 0
			prizeCardNumSingleProcess(null, 0, 0, false);
		else
			PokerCard.gUserCardNum =
				PokerCard.gUserChooseCardNum - 1;

		// 處理卡背外圖型態
		if (PokerCard.gUserChooseCardType == 0) // 使用者步更改 -> 0
		{
			// The random type is chosen through the prize function with no lock array, so no
			// unlock dialog appears and the cards are not redrawn yet.
			prizeCardTypeSingleProcess(null, 0, 0, false);
		}
		else
		{
			PokerCard.gUserCardType =
				PokerCard.gUserChooseCardType - 1;

			// Applies the fixed style and number that type 3 uses when those are left on random.
			CardTypeTraditionStyleNumSetup(); // 設定卡片內容
		}

		// 設定卡片背景
		if (PokerCard.gUserCardType < 24)
		{
			// Types below 24 use a built-in back. Types 24 and above use the stored custom
			// picture, and its own back image when one exists.
			PokerCard.gCardBackgroundBitmap = PokerCard.getPokerCardBackgroundBitmap(getBaseContext(),
				PokerCard.gUserCardType);
		}
		else
		{
			// The custom picture is loaded once and kept across deals.
			if (PokerCard.gCustomFileBitmap == null)
			{
				PokerCard.gCustomFileBitmap =
					PokerCard.getPokerCustomPicBitmap(getBaseContext(), gPreferenceDB,
					gVersion, PokerCard.gCustomFileSeq);

				// 無法取得圖片
				if (PokerCard.gCustomFileBitmap == null)
				{
					// When the custom picture cannot be read, the choice falls back to random and
					// a message says so. The next check then skips loading the custom back.
					PokerCard.gUserChooseCardType = 0;
					// Called with a null lock array and false, so it only sets a random type.
					prizeCardTypeSingleProcess(null, 0, 0, false);

					baseModel.showDialog(this, null,
						getString(R.string.message_custom_not_found));
				}
			}
			if (PokerCard.gCustomFileBitmap != null)
			{
				// The custom back is loaded only when none is held yet. When it stays null, the
				// face picture is used as the back further down.
				if (PokerCard.gCardBackgroundBitmap == null)
					PokerCard.gCardBackgroundBitmap =
						PokerCard.getPokerCustomPicBackBitmap(getBaseContext(), gPreferenceDB,
							gVersion, PokerCard.gCustomFileSeq);
			}
		}

		// 處理卡牌正面圖底色 ---------------------------------
		if (PokerCard.gUserChooseFrontCanvas == 0)
		{
			// Random front canvas, 0 or 1.
			PokerCard.gUserFrontCanvas = (int)(Math.random() * 2);
		}
		else
		{
			PokerCard.gUserFrontCanvas =
				PokerCard.gUserChooseFrontCanvas - 1;
		}

		// 重設 - 分數
		if (gCurrentScore < 0)
			gCurrentScore = 0;

		

		// ----menu icon--------------------------------------
		gMenuIcon.setEnabled(true);
		// The toolbar icons are shown and enabled again, because gameOver hides them.
		gMenuIcon.setVisibility(View.VISIBLE);
		// Resets the image too, so a new deal always starts with the standard menu icon.
		gMenuIcon.setImageResource(R.drawable.menu_button);

		// ----musicSwitch icon--------------------------------
		gMusicSwitchIcon.setEnabled(true);
		gMusicSwitchIcon.setVisibility(View.VISIBLE);

		if (gMusicType == 0)
			gMusicSwitchIcon.setImageResource(R.drawable.music_off_button);
		else
			gMusicSwitchIcon.setImageResource(R.drawable.music_on_button);

		// ----refresh icon--------------------------------
		gRefreshIcon.setEnabled(true);
		gRefreshIcon.setVisibility(View.VISIBLE);
		gRefreshIcon.setImageResource(R.drawable.refresh_button);

		// ----pause icon--------------------------------
		gPauseIcon.setEnabled(true);
		gPauseIcon.setVisibility(View.VISIBLE);
		gPauseIcon.setImageResource(R.drawable.pause_128);

		// ----draw method icon--------------------------------
		gDrawMethodIcon.setEnabled(true);
		gDrawMethodIcon.setVisibility(View.VISIBLE);
		gDrawMethodIcon.setImageResource(R.drawable.tool_draw_method_button);

		// ----draw location icon--------------------------------
		gDrawLocationIcon.setEnabled(true);
		gDrawLocationIcon.setVisibility(View.VISIBLE);
		gDrawLocationIcon.setImageResource(R.drawable.tool_draw_location_button);

		// ----game desire button icon--------------------------------
		gDesireIcon.setEnabled(true);
		gDesireIcon.setVisibility(View.VISIBLE);
		gDesireIcon.setImageResource(R.drawable.desire_button);

		// 播放音樂
		playMusic(gMusicType);

		// 設定飄雪畫面
		if (se != null)
		{
			try
			{
				// A new deal through myRestartAsyncTask first calls setContentView, which empties
				// the content frame, so every overlay is attached again here. The try blocks drop
				// any failure to attach either effect view.
				addContentView(se, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			}
			catch (Exception e)
			{}
		}

		if (sakuraView != null)
		{
			try
			{
				addContentView(sakuraView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			}
			catch (Exception e)
			{}
		}

		// 設定通關動畫程序畫面
		addContentView(fal, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

		// 設定畫布
		addContentView(canvas, new LinearLayout.LayoutParams(gScreenWidth, gAvailableHeight));

		// 結果區背燈
		for (i = 0; i < gResultAreaBackground.length; i++)
		{
			// Each foundation background shows suit i's rank-0 card at alpha 40.
			// canMoveToResultArea lets only suit i start foundation i + 1, so the faint card marks
			// which suit belongs there.
			setViewPokerCardBitmap(gResultAreaBackground[i], i, 0, false);
			gResultAreaBackground[i].setImageAlpha(40);
			// Hidden by gameOver, so it is shown again on each deal.
			gResultAreaBackground[i].setVisibility(View.VISIBLE);
			gResultAreaBackground[i].setLayoutParams(ViewProcess.setRelativeLayoutParams(gPersonCardWidth,
				gPersonCardHeight, gLocationStartXY[1 + i][0], gLocationStartXY[1 + i][1]));
		}

		// 卡片處理
		List<Integer> tempGamePageList = new ArrayList<Integer>();
		// Builds the list of ids still to deal while resetting each view.
		for (i = 0; i < gPage.length; i++)
		{
			// Every id goes into the list once; the deal removes each id as it is used.
			tempGamePageList.add(i);

			// 設定 卡片背景
			if (PokerCard.gUserCardType < 24)
			{
				// Every card starts face down with the current back image, or with the custom face
				// when there is no back.
				gPage[i].setImageBitmap(PokerCard.gCardBackgroundBitmap);
			}
			else
			{
				if (PokerCard.gCardBackgroundBitmap != null) // 處理背面
					gPage[i].setImageBitmap(PokerCard.gCardBackgroundBitmap);
				else
				{
					if (PokerCard.gCustomFileBitmap != null) // 處理正面
						gPage[i].setImageBitmap(PokerCard.gCustomFileBitmap);
				}
			}

			gPage[i].setVisibility(View.VISIBLE);
			// All cards start at the drawn-card spot with gPageDisplay false, and the deal below
			// moves each one.
			gPage[i].setLayoutParams(ViewProcess.setRelativeLayoutParams(gPersonCardWidth,
				gPersonCardHeight, gLocationStartXY[0][0], gLocationStartXY[0][1]));
			gPageDisplay[i] = false;
		}

		// 處理撲克牌位置資料結構
		for (i = 0; i < gPageNum.length; i++)
			for (j = 0; j < gPageNum[i].length; j++)
				gPageNum[i][j] = -1;

		// 各目錄資料設定-------> 從第 5 個目錄起
		for (i = 5; i < gPageNum.length; i++)
		{
			for (j = 0; j <= i - 5; j++)
			{
				// Column i gets i - 4 cards, so column 5 gets 1 and column 11 gets 7, 28 in all.
				// Each card is taken at random from the ids still left in tempGamePageList.
				int k = (int) (Math.random() * tempGamePageList.size()); // 亂數隨機取得Page
				gPageNum[i][j] = tempGamePageList.get(k); // 卡片放置的場景位置
				// Removing the taken id ensures each card is dealt only once.
				tempGamePageList.remove(k); // 取完後刪除

				// Parks the card on the draw-pile corner; PutCardToTempAreaAnimation later places
				// it in its column.
				pageLocation(gPageNum[i][j], -1, 0);
			}
		}

		// ------ 以下為處理機會卡之程序 -----------

		// 先初始化隱藏區
		gHiddenPageForChance.clear();

		// The 24 ids left after the 28 dealt make up the draw pile. Each is raised as it is added,
		// so the last entry in gHiddenPageForChance lies on top, and drawMethod takes cards from
		// that end.
		for (int m = 0; m < 24; m++) // 將隱藏區卡片設至最上層
		{
			i = (int) (Math.random() * tempGamePageList.size()); // 亂數隨機取得Page
			j = tempGamePageList.get(i); // page 編號

			// 加入 隱藏卡編號
			gHiddenPageForChance.add(j);

			// Removing the id keeps the deal and the pile disjoint.
			tempGamePageList.remove(i); // 取完後刪除

			// 提到上層
			gPage[j].bringToFront();

			// 歸零
			pageLocation(j, -1, 0);
		}

		// ------ 以上為處理機會卡之程序 -----------

		// reset gExplosionField
		gExplosionField = ExplosionField.attach2Window(this);

		// 紀錄目前選到的初始值
		this.gCurrentViewId = -1;

		// 標記不是 chance mode
		gChanceStartNum = -1;

		// 重新計時
		gGameTime = 0;

		// 訊息處理初始化
		gPromptFinishGameFlag = false;

		// 畫面顯示 -> 結束
		gGameFinishFlag = false;

		// 狀態顯示分數
		showTitle();

		// 遊戲Refresh
		gGameRefreshing = false;

		// 發牌方式
		handler.postDelayed(new Runnable()
		{
			// Starts the deal 100 ms later from column 5, slot 0. The call walks every filled slot
			// after that one and starts the timer at the end.
			@Override
			public void run()
			{
				PutCardToTempAreaAnimation(gPageNum[5][0], 5, 0);
			}
		}, 100); // 第一張牌的動畫
	}

	// 過關遊戲處理 ------>自訂亂數卡片圖型
	private void RefreshProcess()
	{
		// 計時器停止~~~
		timerStatusChange(false, false, false);

		// 遊戲提示隱藏
		gPromptImage.setVisibility(View.GONE);

		// 結束遊戲轟場動畫
		fal.setSnowDisabled();

		// Asks for a collection before the old bitmaps are replaced.
		System.gc();

		// 重新開始!!
		if (gSoundEnable == 1)
			soundPool.play(soundPoolMap.get(SOUND_REFRESH), 1, 1, 0, 0, 1);

		// 加上旗標, 看看是不是重複執行
		if (!gGameRefreshing)
		{
			// The flag blocks a second restart until pokerRestart clears it at the end of the new
			// deal.
			gGameRefreshing = true;

			// Runs on TASK_EXECUTOR, and the task's progress callback rebuilds the table on the
			// main thread.
			new myRestartAsyncTask(this, getString(R.string.label_restart)).
				executeOnExecutor(TASK_EXECUTOR);
		}
	}

	// side bar initial
	private void sidebarInitial()
	{
		// Drawer from the main layout, holding the settings list.
		slideMenuLayout = (DrawerLayout) findViewById(R.id.slideMenuLayout);

		slideMenuLayout.setDrawerListener(new DrawerLayout.DrawerListener()
		{
			@Override
			public void onDrawerStateChanged(int states)
			{
				// The adapter is rebuilt only when a drag starts while the list is closed.
				if (states == DrawerLayout.STATE_DRAGGING) // 開始滑動
				{
					if (!slideMenuLayout.isDrawerOpen(slideMenuList)) // 沒在顯示該列表
						setSidebarAdapter();
				}
			}

			// Opening the drawer pauses the clock; closing it resumes the clock.
			@Override
			public void onDrawerOpened(View pV)
			{
				// 暫停
				timerStatusChange(false, false, false);
			}

			@Override
			public void onDrawerClosed(View pV)
			{
				// 啟動
				timerStatusChange(true, true, false);
			}

			@Override
			public void onDrawerSlide(View pV, float pF)
			{}
		});

		// The list inside the drawer, filled by setSidebarAdapter.
		slideMenuList = (ListView) findViewById(R.id.slideMenuList);
		// The drawer list covers 88 percent of the screen width.
		slideMenuList.getLayoutParams().width = (int) (gScreenWidth * 0.88f);
		slideMenuList.setBackgroundResource(R.drawable.slide_menu_bg);

		setSidebarAdapter();

		slideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Positions follow the order in which setSidebarAdapter adds its rows, so a row
				// added or moved there must be matched here.
				switch (position)
				{
					case 0: // 卡牌解析度
						myChooseCardResolution();
						break;
					case 1: // 自訂背景圖案
						// Item 1 goes straight to the custom picture, priced at
						// GameRule.gDefinePictureUnlockScore while it is still locked.
						prizeCardTypeSingleProcess(
							PokerCard.gCardTypeCustomFlag, 25,
							GameRule.gDefinePictureUnlockScore, true);

						break;
					case 2: // 卡牌圖型
						myChooseCardType();
						break;
					case 3: // 卡牌風格
						myChooseCardStyle();
						break;
					case 4: // 卡牌大小
						myChooseCardNum();
						break;
					case 5: // 卡牌正面圖型
						myChooseCardStyleFrontCanvas();
						break;
					case 6: // 排行榜
						ShowLeaderboard();
						break;
					case 7: // 連接方式
						connectMethodDialog();
						break;
					case 8: // 發牌位置
						drawLocationDialog();
						break;
					case 9: // 翻牌方法
						drawMethodDialog();
						break;
					case 10: // 遊戲通關動畫
						gameFinishAniTypeDialog();
						break;
					case 11: // 遊戲碰觸特效
						touchEffectIsEnable();
						break;
					case 12: // 背景圖型
						changeBackgroundDialog();
						break;
					case 13: // 備份與還原
						myBackupGameInfo();
						break;
					case 14: // 查看更多已發布應用程式
						baseModel.myViewAllApp(mainProgram.this, 0);
						break;
					case 15: // 音效開關
						changeSoundDialog();
						break;
					// The blank row added for free builds lands here and does nothing.
					default:
				}

				// close sidebar
				if (slideMenuLayout.isDrawerOpen(slideMenuList))
					slideMenuLayout.closeDrawer(slideMenuList);

				// 延遲一下下
				handler.postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						// Closing the drawer resumes the timer through onDrawerClosed, so a pause
						// is posted half a second later to keep the clock stopped while the chosen
						// dialog is open. The dialogs resume the clock when they close.
						timerStatusChange(false, false, false);
					}
				}, 500);
			}
		});
	}

	/**
	 * Builds four parallel lists with one entry per row in each: title, description, icon, and a
	 * badge icon where 0 means none. The row order here fixes the positions that the item click
	 * listener in sidebarInitial expects.
	 */
	private void setSidebarAdapter() {		//設定sidebar的adapter
		List<String> topicsList=new ArrayList<String>();
		List<String> descList=new ArrayList<String>();
		List<Integer> imgeList=new ArrayList<Integer>();
		List<Integer> imgeActionList=new ArrayList<Integer>();
			
		// With a cutout on Android 15, the first title starts with a line break so that the cutout
		// does not cover it.
		String cutoutLabel = "";	//建立螢幕有缺口的加強效果
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM && baseModel.gCutoutHeight > 0)
			cutoutLabel = "\n";	//建立螢幕有缺口的加強效果,於第一個sidebar menu item前面換行以達到不被缺口擋住
		
		//1.Select item
		topicsList.add(cutoutLabel + getString(R.string.menu_card_resolution));
		imgeList.add(R.drawable.menu_card_resolution);
		imgeActionList.add(R.drawable.favorites_hot);
		descList.add((PokerCard.gCardHighResolutionFlag) ? getString(R.string.label_card_resolution_high) + "\n" + getString(R.string.message_card_resolution_desc) : getString(R.string.label_card_resolution_low));
		
		topicsList.add(getString(R.string.menu_card_type_custom_menu));
		imgeList.add(R.drawable.background_type_custom);
		// Custom pictures show a lock badge until they are unlocked, unless the app is paid.
		if(PokerCard.gCardTypeCustomFlag[0] == 1 || gAppPayment == true)
			imgeActionList.add(R.drawable.favorites_hot);
		else
			imgeActionList.add(R.drawable.lock);
		descList.add(getString(R.string.label_pic_custom_desc));
		
		topicsList.add(getString(R.string.menu_card_type));
		imgeList.add(R.drawable.menu_card_type);
		imgeActionList.add(R.drawable.favorites_hot);
		descList.add(getString(PokerCard.gUserChooseCardTypeStr[PokerCard.gUserChooseCardType]));
		
		topicsList.add(getString(R.string.menu_card_style));
		imgeList.add(R.drawable.menu_card_style);
		imgeActionList.add(R.drawable.favorites_hot);
		descList.add(getString(PokerCard.gUserChooseCardStyleStr[PokerCard.gUserChooseCardStyle]));
		
		topicsList.add(getString(R.string.menu_card_num));
		imgeList.add(R.drawable.menu_card_num);
		imgeActionList.add(R.drawable.favorites_hot);
		descList.add(getString(PokerCard.gUserChooseCardNumStr[PokerCard.gUserChooseCardNum]));
		
		topicsList.add(getString(R.string.menu_card_front));
		imgeList.add(R.drawable.menu_card_front_canvas);
		imgeActionList.add(0);
		descList.add(getString(PokerCard.gUserChooseFrontCanvasStr[PokerCard.gUserChooseFrontCanvas]));

		topicsList.add(getString(R.string.label_world_leaderboard));
		imgeList.add(R.drawable.ic_insert_chart_red);
		imgeActionList.add(0);
		descList.add(getString(R.string.message_play_services_connecting_desc));

		topicsList.add(getString(R.string.menu_connect_method));
		imgeList.add(R.drawable.connect_method);
		imgeActionList.add(0);
		descList.add(getString(gConnectMethodStr[gConnectMethod]));

		topicsList.add(getString(R.string.menu_draw_location));
		imgeList.add(R.drawable.draw_location);
		imgeActionList.add(R.drawable.favorites_hot);
		descList.add(getString(gHiddenPageForChanceLocationStr[gHiddenPageForChanceLocation]));
		
		topicsList.add(getString(R.string.menu_draw_method));
		imgeList.add(R.drawable.draw_method);
		imgeActionList.add(R.drawable.favorites_hot);
		// Index 0 labels one card per draw, and index 1 labels three.
		descList.add(getString(gShowNumForChanceStr[(gShowNumForChance==1?0:1)]));

		topicsList.add(getString(R.string.menu_finish_ani_type));
		imgeList.add(R.drawable.menu_finish_ani_type);
		imgeActionList.add(0);
		String tmpString = null;
		if(gFinishAnimType == 0) {
			tmpString = getString(R.string.label_finish_ani_type_random);
		}else if(gFinishAnimType == 1) {
			tmpString = getString(R.string.label_finish_ani_type_fall);
		}else if(gFinishAnimType == 2) {
			tmpString = getString(R.string.label_finish_ani_type_firework);
		}
		descList.add(tmpString);
		
		topicsList.add(getString(R.string.menu_touch_effect));
		imgeList.add(R.drawable.hand_smudge);
		imgeActionList.add(0);
		descList.add((gTouchEffectFlag==1)?getString(R.string.button_enable):getString(R.string.button_disable));
	
		// Maps the current background type and mask color to an index into
		// WallpaperProcess.gBackgroundTypeStr.
		int currentBackgroundIndex = WallpaperProcess.getBackgroundSetupIndex(WallpaperProcess.gBackgroundTypeReturnValue,gBackgroundAlphaMarkColor[0]);

		topicsList.add(getString(R.string.menu_show_background));
		imgeList.add(R.drawable.menu_show_background);
		imgeActionList.add(0);
		descList.add(getString(WallpaperProcess.gBackgroundTypeStr[currentBackgroundIndex]));
		
		topicsList.add(getString(R.string.label_backup_game));
		imgeList.add(R.drawable.ic_save_blue);
		imgeActionList.add(0);
		descList.add(getString(R.string.label_backup_game_desc2));

		topicsList.add(getString(R.string.menu_view_all_app));
		imgeList.add(android.R.drawable.sym_def_app_icon);
		imgeActionList.add(0);
		descList.add("");

		topicsList.add(getString(R.string.menu_sound));
		imgeList.add(R.drawable.menu_music_icon);
		imgeActionList.add(0);
		descList.add((gSoundEnable==1)?getString(R.string.button_enable):getString(R.string.button_disable));

		// Free builds get one blank row at the end.
		if(!gAppPayment) {	//NOTE:免費版
			topicsList.add("");
			imgeList.add(0);
			imgeActionList.add(0);
			descList.add("");
		}

		// A new adapter is built on each call, so the descriptions always match the current
		// fields.
		slideMenuList.setAdapter(new SidebarListAdapter(this,topicsList,descList,imgeList,imgeActionList));	
	}
	
	/**
	 * Splits gGameTime into hours, minutes and seconds without zero padding, so 3725 seconds shows
	 * as 1:2:5.
	 */
	public void showTitle() {	//NOTE:顯示目前經過時間與計算分數
		int hour = gGameTime / 3600, min, sec;
		min = gGameTime - (hour * 3600);
		sec = min - ((min / 60) * 60);
		min = min / 60;

		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM && baseModel.gCutoutHeight > 0) {	//螢幕有缺口
			boolean timeFlag = false;
			// Dark text is used on the lighter backgrounds, meaning type 1 with mask color 1 or
			// any type from 2 up; light text is used otherwise.
			if( (WallpaperProcess.gBackgroundTypeReturnValue == 1 && gBackgroundAlphaMarkColor[0] == 1) ||
					WallpaperProcess.gBackgroundTypeReturnValue >= 2)
				timeFlag = true;
	
			// Legacy HTML mode, so the font tags color the label and the value separately.
			gCutoutTextViewL.setText(Html.fromHtml("" + (timeFlag?"<font color='#000000'>":"<font color='#FFFFFF'>") + getString(R.string.label_current_time) + ":</font> " + 
			(timeFlag?"<font color='#0000FF'>":"<font color='#00FFFF'>") + hour + ":" + min + ":" + sec + "</font>", Html.FROM_HTML_MODE_LEGACY));

			gCutoutTextViewR.setText(Html.fromHtml("" + (timeFlag?"<font color='#000000'>":"<font color='#FFFFFF'>") + getString(R.string.label_title_point) + "</font>" + 
			(timeFlag?"<font color='#0000FF'>":"<font color='#00FFFF'>") + gCurrentScore + "</font>", Html.FROM_HTML_MODE_LEGACY));
		}else {
			// Without the cutout layout, time and score go into the activity title.
			mainProgram.this.setTitle(Html.fromHtml("<font color='#000000'>" + getString(R.string.label_current_time) + ":</font> " + 
			"<font color='#0000FF'>" + hour + ":" + min + ":" + sec + "</font>" +
			"　　<font color='#000000'>" + getString(R.string.label_title_point) + "</font> <font color='#0000FF'>" + gCurrentScore + "</font> "));
		}
	}
	
	/**
	 * Computes where card pageNum belongs, moves its view there and raises it to the top. Columns
	 * (5 and up) step down gLocationVDiv per slot, foundations 1 to 4 stack every card on one
	 * spot, location 0 fans the drawn cards sideways, and -1 is the draw-pile corner. The spot is
	 * returned for callers that animate.
	 */
	private int[] pageLocation(int pageNum, int pagePlace, int pageIndex) {		//NOTE:將撲克牌位置上正確位置
		// Stays at 0, 0 for a place below -1.
		int[] location = new int[2];
		if(pagePlace >= 5) {
			location[0] = gLocationStartXY[pagePlace][0];
			location[1] = (int) (gLocationStartXY[pagePlace][1] + (gLocationVDiv * pageIndex));
		}else if(pagePlace >= 1 && pagePlace <= 4) {
			location[0] = gLocationStartXY[pagePlace][0];
			location[1] = gLocationStartXY[pagePlace][1];
		}else if(pagePlace == 0) {
			if(gHiddenPageForChanceLocation == 0) {	//NOTE:向右放牌
				// Drawn cards fan out by a bit more than a third of a card width per slot; with
				// 97-pixel cards, slot 2 sits 69 pixels from slot 0.
				location[0] = gLocationStartXY[pagePlace][0] + (int)((gPersonCardWidth/2.8f)*pageIndex);
				location[1] = gLocationStartXY[pagePlace][1];
			}else {	//NOTE:向左放牌
				location[0] = gLocationStartXY[pagePlace][0] - (int)((gPersonCardWidth/2.8f)*pageIndex);
				location[1] = gLocationStartXY[pagePlace][1];				
			}
		}else if(pagePlace == -1){
			if(gHiddenPageForChanceLocation == 0) {
				// The draw pile sits 5 dp from the top corner, on the side that
				// gHiddenPageForChanceLocation picks: 0 for left and 1 for right.
				location[0] = (int)(5 * px);
				location[1] = (int)(5 * px);
			}else {
				location[0] = (int)(gAvailableWidth - (5 * px) - gPersonCardWidth);
				location[1] = (int)(5 * px);				
			}
		}
		// The view's size never changes; only its margins move it.
		gPage[pageNum].setLayoutParams(ViewProcess.setRelativeLayoutParams(gPersonCardWidth, gPersonCardHeight, location[0], location[1]));
		// Raising each placed card keeps later slots drawn above earlier ones.
		gPage[pageNum].bringToFront();

		return location;
	}

	/**
	 * Scans from slot 0 and returns the first face-up card, which in a column is the head of its
	 * face-up run. Returns -1 when no card is face up.
	 */
	private int getFirstDisplayPageOfLocation(int pagePlace) {	//NOTE:找到指定的區域內最先顯示的卡片
		for(int i=0;i<gPageNum[pagePlace].length;i++) {
			if(gPageNum[pagePlace][i] != -1 && gPageDisplay[gPageNum[pagePlace][i]] == true)
				return gPageNum[pagePlace][i];
		}
		return -1;
	}

	private int getFirstDisplayIndexOfLocation(final int pagePlace) {	//NOTE:找到指定的區域內最先顯示的卡片的位置
		for(int i=0;i<gPageNum[pagePlace].length;i++) {
			if(gPageNum[pagePlace][i] != -1 && gPageDisplay[gPageNum[pagePlace][i]] == true)
				return i;
		}
		return -1;
	}

	/**
	 * Returns the card just before the first empty slot, which is the location's last card. When
	 * slot 0 is empty it returns gPageNum[place][0], which is -1.
	 */
	private int getLastPageOfLocation(int pagePlace) {
		for(int i=0;i<gPageNum[pagePlace].length;i++) {
			if(gPageNum[pagePlace][i] == -1) {
				return gPageNum[pagePlace][((i != 0) ? i-1 : i)];		//NOTE:區域內沒有卡片時回傳-1
			}
		}
		return -1;
	}

	/**
	 * The same scan, returning the slot index instead, or -1 for an empty location, so callers add
	 * 1 to get the next free slot.
	 */
	private int getLastIndexOfLocation(int pagePlace) {
		for(int i=0;i<gPageNum[pagePlace].length;i++)
			if(gPageNum[pagePlace][i] == -1)
				return ((i != 0) ? i-1 : -1);		//NOTE:區域內沒有卡片時回傳-1
		return -1;
	}
	
	/**
	 * Scans each location only up to its first empty slot. A card found nowhere, such as one in
	 * the draw pile, gives {-1, 0}.
	 */
	private int[] getLocationOfPage(final int currentPage) {
		int returnPosition[] = {-1, 0};
		for(int m=0;m<gPageNum.length;m++)
			for(int n=0;n<gPageNum[m].length;n++) {
				if(gPageNum[m][n] == -1) {
					// The first empty slot ends that location's scan.
					break;
				}else if(gPageNum[m][n] == currentPage) {
					returnPosition[0] = m;
					returnPosition[1] = n;
					return returnPosition;
				}
			}
		return returnPosition;
	}

	/**
	 * A card may go to foundation placeTo when it is one rank above that foundation's last card in
	 * the same suit, or when the foundation is empty and the card is rank 0 of suit placeTo - 1.
	 * Example: with 14 on top (suit 1, rank 1), card 15 fits and 28 does not, and an empty
	 * foundation 2 takes only card 13.
	 */
	private boolean canMoveToResultArea(int placeTo, int pageFrom) {	//檢查卡片是否可以符合自動移動到結果區的條件
		int lastPageInArea = getLastPageOfLocation(placeTo);
		boolean pageAutoMoveToResultAreaFlag = false;
		if(lastPageInArea != -1) {	//NOTE:目的位置已經有卡片
			// The rank must be exactly one higher; the suit is checked next.
			pageAutoMoveToResultAreaFlag = ( (pageFrom%13 == (lastPageInArea%13)+1) ? true : false );

			if(pageAutoMoveToResultAreaFlag == true && (pageFrom/13 != lastPageInArea/13))
				pageAutoMoveToResultAreaFlag = false;
		}else {	//NOTE:目的位置還沒有卡片
			// An empty foundation accepts only the rank-0 card of its own suit.
			if(pageFrom%13 == 0 && pageFrom/13 == placeTo-1)
				pageAutoMoveToResultAreaFlag = true;
		}
	
		return pageAutoMoveToResultAreaFlag;
	}
	
	private void pageMoveTo(final int pageNum, final int placeFrom, final int indexFrom, final int placeTo, final int indexTo
			, final boolean flipCard	//NOTE:前一個卡片是否需要翻開
			, final boolean moveAnim
			, final boolean isDesireCardMoveFlag, final boolean pageAutoMoveToResultAreaFlag) {

		// Only the card just above the moved one is turned over, and only when it is face down.
		// When a run is moved, every card passes true, but after the first move the slot above has
		// already been emptied.
		if(flipCard && indexFrom-1 >= 0) {
			int pageNumOld = gPageNum[placeFrom][indexFrom-1];
			// A face-up card or an empty slot above needs no flip.
			if(pageNumOld != -1 && gPageDisplay[pageNumOld] == false) {
				// Draws the card's face with the current type, style, number and canvas, then
				// marks it face up before the 500 ms flip.
				Bitmap designedBitmap = PokerCard.getPokerCardBitmap(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 
					PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, (pageNumOld)/13, (pageNumOld)%13, this.getBaseContext());
				gPageDisplay[pageNumOld] = true;
				ImageViewAnimation.FlipAnimation(gPage[pageNumOld], "rotationY", null, false, designedBitmap, false, 0.0f, 180.0f, 500, null);
			}
		}
	
		// The slot data moves before the view does, so code that runs during the animation already
		// sees the new gPageNum.
		gPageNum[placeTo][indexTo] = gPageNum[placeFrom][indexFrom];	//檔案移動換位置
		// pageLocation gives the view its new layout params, but the view is laid out again only
		// later, so getLeft and getTop below still return the old spot.
		final int[] placeDisplayPosition = pageLocation(pageNum, placeTo, indexTo);	//卡片顯示在正確位置
		gPageNum[placeFrom][indexFrom] = -1;

		if(moveAnim) {
			// Old position, read before the next layout pass moves the view.
			final int[] placeOriginalPosition = {gPage[pageNum].getLeft(), gPage[pageNum].getTop()};
		    // Starts at the old position's offset and slides to zero over 500 ms.
		    Animation animation = new TranslateAnimation(placeOriginalPosition[0]-placeDisplayPosition[0], 0f, placeOriginalPosition[1]-placeDisplayPosition[1], 0f);
		    animation.setDuration(500);
		    animation.setRepeatCount(0);
		    animation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationEnd(Animation arg0) {
					if(gSoundEnable == 1) soundPool.play(soundPoolMap.get(SOUND_PUT_CARD), 0.5f, 0.5f, 0, 0, 1);	
					// In an auto-move chain, the next slot is tried only after this animation
					// ends, so the cards fly one after another.
					if(pageAutoMoveToResultAreaFlag) {	//NOTE:是否開牌移動到結果區成功
						gAniCardIndex--;
						PageAutoMoveToResultArea();
					}
					if(isDesireCardMoveFlag == true) {
						// The desired card came out of the face-down part of its column, so each
						// later slot moves up one to close the gap and the final slot becomes -1.
						// The shifted cards are then placed again.
						for(int j=indexFrom;j<gPageNum[placeFrom].length;j++) {
							if(j < gPageNum[placeFrom].length-1)
								gPageNum[placeFrom][j] = gPageNum[placeFrom][j+1];
							else
								gPageNum[placeFrom][j] = -1;
						}

						for(int j=indexFrom;j<gPageNum[placeFrom].length;j++)	//重新繪製NEW PLACE FROM的剩餘牌
							if(gPageNum[placeFrom][j] != -1)
								pageLocation(gPageNum[placeFrom][j], placeFrom, j);
				
						for(int j=indexTo;j<gPageNum[placeTo].length;j++)	//重新繪製PLACE TO的剩餘牌至前面
							if(gPageNum[placeTo][j] != -1)
								gPage[gPageNum[placeTo][j]].bringToFront();
						
						// Type 0 means the card was paid for with time, so the add-time animation
						// runs and resumes the clock when it ends. Otherwise the clock resumes
						// now.
						if(gGetDesireCardType == 0) {
							AddTimerAnimation();	//INFO:Animation播完start
						}else {
							System.gc();	//呼叫gc完成垃圾回收以降低記憶體
							timerStatusChange(true, true, false);	//動畫播放後timer恢復
						}
					}
				}
		
				@Override
				public void onAnimationRepeat(Animation arg0) {}

				@Override
				public void onAnimationStart(Animation arg0) {}
		    	
		    });
		    gPage[pageNum].setAnimation(animation);
		    animation.start();
		}
	}
	/**
	 * Walks a column, or the drawn cards, from slot gAniCardIndex down to the touched slot in
	 * gCardOriginalLocation[1], moving each card it can to a foundation. The end of each move's
	 * animation lowers the index and calls this again. An empty slot is skipped at once, and the
	 * first card that fits nowhere sets -99 to end the walk.
	 */
	private void PageAutoMoveToResultArea() {	
		// The walk is over once the index falls below the touched slot, and the table is checked
		// only when something moved.
		if(gAniCardIndex < gCardOriginalLocation[1]) {	//NOTE:已經結束
			if(gHaveMoveToResultFlag) {	//NOTE:是否開過牌
				// For the drawn cards, the draw-cycle marker moves to the card now on top, and an
				// emptied row 0 draws again.
				if(gCardOriginalLocation[0] == 0) {
					// Prefers slot 1 and then slot 0 as the new marker, or clears it when row 0 is
					// empty.
					if(gPageNum[0][1] != -1) {
						gChanceStartNum = gPageNum[0][1];
					}else if(gPageNum[0][0] != -1) {
						gChanceStartNum = gPageNum[0][0];
					}else {
						gChanceStartNum = -1;
					}
						
					if(gPageNum[0][0] == -1) {
						drawMethod();	//開啟等待牌等待時間後再開啟此動畫
					}
				}
					
				checkGameOver(true);
			}
		}else {
			// A card in the draw pile has no slot to walk.
			if(gCardOriginalLocation[0] == -1)	//NOTE:沒有原始區域
				return;

			// Card at the current slot of the touched location.
			int currentPage = gPageNum[gCardOriginalLocation[0]][gAniCardIndex];
			if(currentPage == -1) {	//NOTE:此位置記錄的位置上未有撲克牌
				gAniCardIndex--;
				PageAutoMoveToResultArea();	//NOTE:再確認下一個
				return;
			}
			
			boolean pageAutoMoveToResultAreaFlag = false;	//NOTE:記錄present page是否可移到結果區
			// Foundations are tried in order from 1 to 4, and the first one that accepts takes the
			// card.
			for(int placeTo=1;placeTo<=4;placeTo++) {			
				pageAutoMoveToResultAreaFlag = canMoveToResultArea(placeTo, currentPage);
				if(pageAutoMoveToResultAreaFlag) {
					gHaveMoveToResultFlag = true;
					// The target is the slot after the foundation's last card, which is 0 when the
					// foundation is empty.
					int placeToCurrent = getLastIndexOfLocation(placeTo)+1;
					// Flip true turns over the card that the move uncovers, and the chain flag
					// makes the animation end continue the walk.
					pageMoveTo(currentPage, gCardOriginalLocation[0], gAniCardIndex, placeTo, placeToCurrent, true, true, false, true);
					return;	//VERY IMPORTANT!!!結束PageAutoMoveToResultArea的重複呼叫
				}
			}
			// No foundation takes this card, so -99 ends the walk, and the recursive call then
			// runs the finishing branch.
			if(pageAutoMoveToResultAreaFlag == false) {
				gAniCardIndex = -99;
				PageAutoMoveToResultArea();	//NOTE:結束檢查 					
			}
		}
	}
	
	/**
	 * Explains the connection rule. OK opens the selector, and Cancel or Back resumes the timer.
	 */
	private void connectMethodDialog() {	//連線方式說明
		AlertDialog dialog = new AlertDialog.Builder(cts)
			.setTitle(getString(R.string.menu_connect_method))
			.setMessage(getString(R.string.info_connect_method))
			.setPositiveButton(getString(R.string.button_ok), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton){
					connectMethodSelector();
				} })
			.setNegativeButton(getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton){
					timerStatusChange(true, true, false);
				}
						})
			.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					timerStatusChange(true, true, false);
				}
			})
			.create();
			dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
		dialog.show();
	}
	/**
	 * Choosing a rule restarts the game through RefreshProcess, so the current deal is lost. Rule
	 * 0 needs alternating suit groups (0 and 3 against 1 and 2), while rule 1 needs the same
	 * group.
	 */
	private void connectMethodSelector() {
		// One entry for each connection rule string.
		int currentConnectMethodStrLength = gConnectMethodStr.length;
		CharSequence[] items = new CharSequence[currentConnectMethodStrLength];
		for(int i=0;i<currentConnectMethodStrLength;i++) {
			items[i] = getString(gConnectMethodStr[i]);
		}
		
		ad = new AlertDialog.Builder(cts)
			.setTitle(getString(R.string.menu_connect_method))
			.setSingleChoiceItems(items, gConnectMethod, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int item) {
					gConnectMethod = item;

					// The restart comes before the dialog closes; it runs on TASK_EXECUTOR.
					RefreshProcess();
					
					ad.dismiss();

					timerStatusChange(true, true, false);
				}
			})
			.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					timerStatusChange(true, true, false);
				}
			})
			.create();
		ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
		ad.show();
	}

    /**
     * Picks the side of the draw pile. drawLocation moves everything at once, without a new deal.
     */
    private void drawLocationDialog() {
        CharSequence[] cs = new CharSequence[gHiddenPageForChanceLocationStr.length];
        for (int i = 0; i < cs.length; i++) {
            cs[i] = getString(gHiddenPageForChanceLocationStr[i]);
        }

        ad = new AlertDialog.Builder(cts)
                .setTitle(getString(R.string.menu_draw_location))
                .setSingleChoiceItems(cs, gHiddenPageForChanceLocation,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // The list index is stored directly: 0 is left and 1 is right.
                                gHiddenPageForChanceLocation = which;
                                drawLocation();
                                ad.dismiss();
                                timerStatusChange(true, true, false);
                            }
                        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        timerStatusChange(true, true, false);
                    }
                }).create();
        ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
        ad.show();
    }

    /**
     * Columns keep their x on either side, so only the draw pile, the drawn cards, the foundations
     * and their backgrounds are placed again.
     */
    private void drawLocation() {
        getAllAreaLocation();
        for (Integer i : gHiddenPageForChance) {
            pageLocation(i, -1, 0);
        }
        for (int i = 0; i <= 4; i++) {
            for (int j = 0; j < gLocationHaveIndexsNum; j++) {
                if (gPageNum[i][j] != -1) {
                    pageLocation(gPageNum[i][j], i, j);
                }
            }
        }
        for (int i = 0; i < gResultAreaBackground.length; i++) {
            gResultAreaBackground[i]
                    .setLayoutParams(ViewProcess.setRelativeLayoutParams(
                            gPersonCardWidth, gPersonCardHeight,
                            gLocationStartXY[i + 1][0],
                            gLocationStartXY[i + 1][1]));
        }
    }

    /**
     * Fills gLocationStartXY from the card size. On a 720-pixel screen with 97-pixel cards and
     * 5-pixel gaps, the columns start at x 5, 107, 209 and so on up to 617. With the pile on the
     * left, foundations 1 to 4 sit at x 312, 414, 516 and 618; with the pile on the right they sit
     * at 5, 107, 209 and 311.
     */
    private void getAllAreaLocation() {
        for (int i = 0; i < gLocationStartXY.length; i++) {
            if (i == 0) {
                if (gHiddenPageForChanceLocation == 0) {
                    // With the pile on the left, the drawn cards start a fifteenth of a card past
                    // the pile's right edge.
                    gLocationStartXY[i][0] = (int) (5 * px + gPersonCardWidth + gPersonCardWidth / 15f);
                } else {
                    // With the pile on the right, the drawn cards start one card plus a fifteenth
                    // to the left of the pile, and the fan grows leftward from there.
                    gLocationStartXY[i][0] = (int) (gAvailableWidth - 5 * px
                            - gPersonCardWidth - gPersonCardWidth / 15f - gPersonCardWidth);
                }
                gLocationStartXY[i][1] = (int) (5 * px);
            } else if (i >= 1 && i <= 4) {
                if (gHiddenPageForChanceLocation == 0) {
                    gLocationStartXY[i][0] = (int) (gAvailableWidth - (gPersonCardWidth + gLocationHDiv)
                            * (5 - i));
                } else {
                    gLocationStartXY[i][0] = (int) (gLocationHDiv + (gPersonCardWidth + gLocationHDiv)
                            * (i - 1));
                }
                gLocationStartXY[i][1] = (int) (5 * px);
            } else if (i >= 5) {
                gLocationStartXY[i][0] = (int) (gLocationHDiv + (gPersonCardWidth + gLocationHDiv)
                        * (i - 5));
                // Columns start one and a half card heights below the top margin, leaving room for
                // the pile and the foundations.
                gLocationStartXY[i][1] = (int) (5 * px + gPersonCardHeight + gPersonCardHeight / 2f);
            }
        }
    }

    /**
     * Choosing 1 or 3 cards per draw calls drawMethod at once, which returns the shown cards to
     * the pile and draws again with the new count.
     */
    private void drawMethodDialog() {
        CharSequence[] cs = new CharSequence[gShowNumForChanceStr.length];
        for (int i = 0; i < cs.length; i++) {
            cs[i] = getString(gShowNumForChanceStr[i]);
        }

        ad = new AlertDialog.Builder(cts)
                .setTitle(getString(R.string.menu_draw_method))
                .setSingleChoiceItems(cs,
                        (gShowNumForChance == 1 ? 0 : 1),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // Index 0 stores one card per draw, and index 1 stores three.
                                gShowNumForChance = (which == 0 ? 1 : 3);
                                drawMethod();
                                ad.dismiss();
                                timerStatusChange(true, true, false);
                            }
                        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        timerStatusChange(true, true, false);
                    }
                }).create();
        ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
        ad.show();
    }

    /**
     * The list index is stored as gFinishAnimType: 0 random, 1 the effect that hides the cards and
     * starts the falling layer, and 2 the card bomb, as gameOver reads it.
     */
    private void gameFinishAniTypeDialog() {
        CharSequence[] cs = new CharSequence[3];
        cs[0] = getString(R.string.label_finish_ani_type_random);
        cs[1] = getString(R.string.label_finish_ani_type_fall);
        cs[2] = getString(R.string.label_finish_ani_type_firework);

        ad = new AlertDialog.Builder(cts)
                .setTitle(getString(R.string.menu_finish_ani_type))
                .setSingleChoiceItems(cs, gFinishAnimType,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // The index is stored as is; gameOver reads it when a game ends.
                                gFinishAnimType = which;
                                ad.dismiss();
                                timerStatusChange(true, true, false);
                            }
                        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        timerStatusChange(true, true, false);
                    }
                }).create();
        ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
        ad.show();
    }

    /**
     * Returns the shown cards to the pile and turns up the next gShowNumForChance cards from the
     * top of the pile into row 0, animating each one from the pile corner.
     */
    private void drawMethod() {
        // Up to three drawn cards go back face down. Each is inserted at index 0, the bottom of
        // the pile, so they come round again only after the rest.
        for (int j = 0; j < 3; j++) {
            if (gPageNum[0][j] != -1) {
                if (PokerCard.gUserCardType != 24) {
                    gPage[gPageNum[0][j]]
                            .setImageBitmap(PokerCard.gCardBackgroundBitmap);
                } else {
                    if (PokerCard.gCardBackgroundBitmap != null) {
                        gPage[gPageNum[0][j]]
                                .setImageBitmap(PokerCard.gCardBackgroundBitmap);
                    } else if (PokerCard.gCustomFileBitmap != null) {
                        gPage[gPageNum[0][j]]
                                .setImageBitmap(PokerCard.gCustomFileBitmap);
                    }
                }
                // Returned cards are face down again.
                gPageDisplay[gPageNum[0][j]] = false;
                pageLocation(gPageNum[0][j], -1, 0);
                gHiddenPageForChance.add(0, gPageNum[0][j]);
                gPageNum[0][j] = -1;
            }
        }
        // Raising the cards in list order leaves the last entry on top, which matches the card
        // that drawMethod takes next.
        for (int i : gHiddenPageForChance) {
            gPage[i].bringToFront();
        }
        // Stops early when the pile is empty, so fewer cards than requested may be shown.
        for (int i = 0; i < gShowNumForChance; i++) {
            if (gHiddenPageForChance.size() == 0) {
                break;
            }
            // The last entry is the top of the pile.
            int pageNo = gHiddenPageForChance.get(gHiddenPageForChance.size() - 1);
            setViewPokerCardBitmap(
                    gPage[pageNo], pageNo / 13, pageNo % 13, false);
            gPage[pageNo].bringToFront();
            gPageDisplay[pageNo] = true;
            gPageNum[0][i] = pageNo;
            // The first card drawn after the marker is cleared becomes the marker. Drawing that
            // same card again means the pile has gone full circle, and the Circle prompt appears
            // for 750 ms beyond its fade-in.
            if (gChanceStartNum == -1) {
                gChanceStartNum = pageNo;
            } else if (pageNo == gChanceStartNum) {
                // Prompt
                (new PromptAsyncTask("Circle"))
                        .executeOnExecutor(TASK_EXECUTOR, 750);
            }
            // pageLocation has set the new layout params, but getLeft and getTop still report the
            // pile spot, so the translation runs from the pile to the fan slot.
            final int[] cl = pageLocation(pageNo, 0, i);
            // Removed only after its slot is set, so the pile never still holds a card that is
            // already shown.
            gHiddenPageForChance.remove(gHiddenPageForChance.size() - 1);
            final int[] nl = { gPage[pageNo].getLeft(), gPage[pageNo].getTop() };
            TranslateAnimation dmA = new TranslateAnimation(nl[0] - cl[0], 0,
                    nl[1] - cl[1], 0);
            dmA.setDuration(500);
            dmA.setRepeatCount(0);
            gPage[pageNo].setAnimation(dmA);
            dmA.start();
        }
    }

    /**
     * Collects the cards that could join a column: one rank below a column's last card, or one
     * rank above its first face-up card, in the suit group that gConnectMethod allows. It keeps
     * those still face down in some column. With displayResult false it only reports whether any
     * exist; otherwise it sorts them and opens the grid.
     */
    private boolean ChooseDesireCard(boolean displayResult) {
        // Cards that could be attached to the last or first shown card of a column
        List<Integer> iArr = new ArrayList<>();
        // Candidates that are still face down in a column
        List<Integer> list = new ArrayList<>();
        for (int i = 5; i < 12; i++) {
            // last
            final int l = this.getLastPageOfLocation(i);
            // An empty column offers nothing here.
            if (l != -1) {
                final int lc = l / 13;
                final int lnum = l % 13;
                // Example with rule 0: a last card with id 20 (suit 1, rank 7) offers ids 6 and
                // 45, which are rank 6 of suits 0 and 3. A rank-0 last card offers nothing.
                if (lnum != 0) {
                    if (gConnectMethod == 0) {
                        if (lc != 0 && lc != 3) {
                            if (iArr.indexOf(lnum - 1) < 0) {
                                iArr.add(lnum - 1);
                            }
                            if (iArr.indexOf(lnum + 51 - 13) < 0) {
                                iArr.add(lnum + 51 - 13);
                            }
                        } else {
                            if (iArr.indexOf(lnum + 12) < 0) {
                                iArr.add(lnum + 12);
                            }
                            if (iArr.indexOf(24 + 1 + lnum) < 0) {
                                iArr.add(24 + 1 + lnum);
                            }
                        }
                    } else {
                        if (lc != 0 && lc != 3) {
                            if (iArr.indexOf(lnum + 12) < 0) {
                                iArr.add(lnum + 12);
                            }
                            if (iArr.indexOf(24 + 1 + lnum) < 0) {
                                iArr.add(24 + 1 + lnum);
                            }
                        } else {
                            if (iArr.indexOf(lnum - 1) < 0) {
                                iArr.add(lnum - 1);
                            }
                            if (iArr.indexOf(51 - 13 + lnum) < 0) {
                                iArr.add(51 - 13 + lnum);
                            }
                        }
                    }
                }
            }

            // first
            final int f = getFirstDisplayPageOfLocation(i);
            if (f != -1) {
                final int fc = f / 13;
                final int fnum = f % 13;
                // Rank 12 heads a run, so nothing can go above it. Otherwise, for a first face-up
                // card of suit 1, rank 3 under rule 0, ids 4 and 43 (rank 4 of suits 0 and 3) are
                // offered.
                if (fnum != 12) {
                    if (gConnectMethod == 0) {
                        if (fc != 0 && fc != 3) {
                            if (iArr.indexOf(fnum + 1) < 0) {
                                iArr.add(fnum + 1);
                            }
                            if (iArr.indexOf(fnum + 40) < 0) {
                                iArr.add(fnum + 40);
                            }
                        } else {
                            if (iArr.indexOf(14 + fnum) < 0) {
                                iArr.add(14 + fnum);
                            }
                            if (iArr.indexOf(26 + 1 + fnum) < 0) {
                                iArr.add(26 + 1 + fnum);
                            }
                        }
                    } else {
                        if (fc != 0 && fc != 3) {
                            if (iArr.indexOf(fnum + 14) < 0) {
                                iArr.add(fnum + 14);
                            }
                            if (iArr.indexOf(26 + 1 + fnum) < 0) {
                                iArr.add(26 + 1 + fnum);
                            }
                        } else {
                            if (iArr.indexOf(fnum + 1) < 0) {
                                iArr.add(fnum + 1);
                            }
                            if (iArr.indexOf(fnum + 40) < 0) {
                                iArr.add(fnum + 40);
                            }
                        }
                    }
                }
            }

        }
        // Each column is read from slot 0 only while its cards are face down, and a face-up card
        // or an empty slot ends that column, so only buried cards qualify.
        for (Integer j : iArr) {
            for (int k = 5; k < 12; k++) {
                for (int n = 0; n < gPageNum[k].length; n++) {
                    // Stops at the first card that is already visible, or at the end of the
                    // column.
                    if (gPageNum[k][n] == -1 || gPageDisplay[gPageNum[k][n]]) {
                        break;
                    }
                    if (gPageNum[k][n] == j) {
                        list.add(j);
                        break;
                    }
                }
            }
        }

        if (list.size() > 0) {
            if (!displayResult) {
                return true;
            } else {
                // Sorts by rank and then by suit for the grid.
                Collections.sort(list, new Comparator<Integer>() {
                    public int compare(Integer integer1, Integer integer2) {
                        if (integer1 % 13 < integer2 % 13) {
                            return -1;
                        } else if (integer1 % 13 > integer2 % 13) {
                            return 1;
                        } else {
                            if (integer1 / 13 < integer2 / 13) {
                                return -1;
                            } else {
                                return 1;
                            }
                        }
                    }
                });
                // Pauses the clock while the grid is up; cancelling the grid resumes it.
                timerStatusChange(false, false, false);
                AlertDialog.Builder db = new AlertDialog.Builder(cts);
                DesireCardView mGV = new DesireCardView(this, list, pxH);
                db.setTitle(getString(R.string.label_desire_card)).setView(mGV).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        timerStatusChange(true, true, false);
                    }
                });
                adDesireGrid = db.create();
                adDesireGrid.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
                adDesireGrid.show();

            }
            // True means at least one buried card has a place to go.
            return true;
        }
        return false;
    }

    /**
     * Moves the chosen buried card to the column where it fits. It goes after a column's last card
     * when it is one rank lower, or into the first face-up slot when it is one rank higher,
     * shifting that column's face-up run down one slot. The same rank and group tests as in
     * ChooseDesireCard pick the column, and the card is turned face up before pageMoveTo animates
     * it.
     */
    public void ChooseDesireCardProcess(final int moveChoose) {
        final int[] moveTo = { -1, -1 };
        loop1:
        for (int i = 5; i < 12; i++) {
            // last
            final int l = getLastPageOfLocation(i);
            if (l != -1) {
                final int lc = l / 13;
                final int lnum = l % 13;
                if (lnum != 0) {
                    if (gConnectMethod == 0) {
                        if (lc != 0 && lc != 3) {
                            if (moveChoose == lnum - 1) {
                                moveTo[0] = i;
                                // The slot right after the column's last card.
                                moveTo[1] = getLastIndexOfLocation(i) + 1;
                                break loop1;
                            } else if (moveChoose == lnum + 51 - 13) {
                                moveTo[0] = i;
                                moveTo[1] = getLastIndexOfLocation(i) + 1;
                                break loop1;
                            }
                        } else {
                            if (moveChoose == lnum + 12) {
                                moveTo[0] = i;
                                moveTo[1] = getLastIndexOfLocation(i) + 1;
                                break loop1;
                            } else if (moveChoose == 24 + 1 + lnum) {
                                moveTo[0] = i;
                                moveTo[1] = getLastIndexOfLocation(i) + 1;
                                break loop1;
                            }
                        }
                    } else {
                        if (lc != 0 && lc != 3) {
                            if (moveChoose == lnum + 12) {
                                moveTo[0] = i;
                                moveTo[1] = getLastIndexOfLocation(i) + 1;
                                break loop1;
                            } else if (moveChoose == 24 + 1 + lnum) {
                                moveTo[0] = i;
                                moveTo[1] = getLastIndexOfLocation(i) + 1;
                                break loop1;
                            }
                        } else {
                            if (moveChoose == lnum - 1) {
                                moveTo[0] = i;
                                moveTo[1] = getLastIndexOfLocation(i) + 1;
                                break loop1;
                            } else if (moveChoose == 51 - 13 + lnum) {
                                moveTo[0] = i;
                                moveTo[1] = getLastIndexOfLocation(i) + 1;
                                break loop1;
                            }
                        }
                    }
                }
            }

            // first
            final int f = getFirstDisplayPageOfLocation(i);
            if (f != -1) {
                final int fc = f / 13;
                final int fnum = f % 13;
                if (fnum != 12) {
                    if (gConnectMethod == 0) {
                        if (fc != 0 && fc != 3) {
                            if (moveChoose == fnum + 1) {
                                moveTo[0] = i;
                                // The first face-up slot, where the chosen card will head the run.
                                moveTo[1] = getFirstDisplayIndexOfLocation(i);
                            } else if (moveChoose == fnum + 40) {
                                moveTo[0] = i;
                                moveTo[1] = getFirstDisplayIndexOfLocation(i);
                            }
                        } else {
                            if (moveChoose == 14 + fnum) {
                                moveTo[0] = i;
                                moveTo[1] = getFirstDisplayIndexOfLocation(i);
                            } else if (moveChoose == 26 + 1 + fnum) {
                                moveTo[0] = i;
                                moveTo[1] = getFirstDisplayIndexOfLocation(i);
                            }
                        }
                    } else {
                        if (fc != 0 && fc != 3) {
                            if (moveChoose == 14 + fnum) {
                                moveTo[0] = i;
                                moveTo[1] = getFirstDisplayIndexOfLocation(i);
                            } else if (moveChoose == 26 + 1 + fnum) {
                                moveTo[0] = i;
                                moveTo[1] = getFirstDisplayIndexOfLocation(i);
                            }
                        } else {
                            if (moveChoose == fnum + 1) {
                                moveTo[0] = i;
                                moveTo[1] = getFirstDisplayIndexOfLocation(i);
                            } else if (moveChoose == fnum + 40) {
                                moveTo[0] = i;
                                moveTo[1] = getFirstDisplayIndexOfLocation(i);
                            }
                        }
                    }

                    // A target has been found, so the face-up run must make room before the card
                    // arrives.
                    if (moveTo[0] != -1 && moveTo[1] != -1) {
                        // Shift the shown cards down one slot to make room
                        for (int j = gPageNum[moveTo[0]].length - 1; j >= moveTo[1]; j--) {
                            if (j - 1 >= 0 && gPageNum[moveTo[0]][j - 1] != -1) {
                                if (gPageDisplay[gPageNum[moveTo[0]][j - 1]]) {
                                    gPageNum[moveTo[0]][j] = gPageNum[moveTo[0]][j - 1];
                                    gPageDisplay[gPageNum[moveTo[0]][j]] = true;
                                }
                            }
                        }
                        // Places the shifted run one spacing step lower.
                        for (int j = moveTo[1]; j < gPageNum[moveTo[0]].length; j++) {
                            if (gPageNum[moveTo[0]][j] != -1) {
                                pageLocation(gPageNum[moveTo[0]][j], moveTo[0], j);
                            }
                        }
                        break loop1;
                    }
                }
            }
        }
        // The source slot is looked up once the target is ready.
        gCardOriginalLocation = getLocationOfPage(moveChoose);
        setViewPokerCardBitmap(gPage[moveChoose], moveChoose / 13, moveChoose % 13, false);
        gPageDisplay[moveChoose] = true;
        // The pick sound plays as the card turns over.
        if (gSoundEnable == 1) {
            soundPool.play(soundPoolMap.get(SOUND_GET_CARD), 0.5f, 0.5f, 0, 0, 1);
        }
        // No flip of the card above, but with the desire flag set, so pageMoveTo closes the gap in
        // the source column when its animation ends.
        pageMoveTo(moveChoose, gCardOriginalLocation[0],
                gCardOriginalLocation[1], moveTo[0], moveTo[1], false, true,
                true, false);
    }

    /**
     * Closes the grid dialog built in ChooseDesireCard.
     */
    public void CloseDesireCardDialog() {
        adDesireGrid.dismiss();
    }

    /**
     * Shows an add-time image that slides from mid-screen to the top in 500 ms, then adds 60
     * seconds to gGameTime, refreshes the title and resumes the clock. This runs when a desired
     * card is taken without watching an ad.
     */
    private void AddTimerAnimation() {
        final ImageView vAddTimeImageView = new ImageView(this);
        // Chinese locales get the Chinese image, and every other language gets the English one.
        if (Locale.getDefault().getLanguage().equals("zh")) {
            vAddTimeImageView.setImageResource(R.drawable.add_sec_ch);
        } else {
            vAddTimeImageView.setImageResource(R.drawable.add_sec_en);
        }
        ll.addView(vAddTimeImageView, ViewProcess.setRelativeLayoutParams(
                (gScreenWidth / 2), (int) (gScreenWidth / 7.0), 20,
                (gAvailableHeight / 2)));
        TranslateAnimation ma = new TranslateAnimation(0, 0, 0,
                -(gAvailableHeight / 2));
        ma.setDuration(500);
        vAddTimeImageView.setAnimation(ma);
        ma.setAnimationListener(new TranslateAnimation.AnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                System.gc();
                // The image is removed before the time is added, so it does not stay in the scene.
                ll.removeView(vAddTimeImageView);
                // Adds a fixed 60 seconds to the elapsed time, which gameOver later records.
                gGameTime += 60;
                showTitle();
                timerStatusChange(true, true, false);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }

        });

        ma.start();
    }

    /**
     * Put the cards to the temp area one after another, then start the game timer
     * @param iPage card index shown in gPage
     * @param iRow gPageNum[iRow][iCol]
     * @param iCol gPageNum[iRow][iCol]
     */
    private void PutCardToTempAreaAnimation(int iPage, int iRow, int iCol) {
        // Places the current card, then moves on to the next filled slot, recursing until every
        // dealt card is in its column, with at most 28 nested calls.
        gPage[iPage].bringToFront();
        // Sets the card's final column spot; the deal itself does not slide.
        pageLocation(iPage,iRow,iCol);

        // advance to the next occupied position
        do {
            iCol++;
            if (iCol >= gPageNum[iRow].length) {
                iRow++;
                iCol = 0;
            }
        } while (iRow < gPageNum.length && gPageNum[iRow][iCol] == -1);

        // Past the last row, every card is placed: each column's bottom card is turned face up and
        // the clock starts.
        if (iRow >= gPageNum.length) {
            int iCurrent;
            for(iCurrent = 5; iCurrent<gPageNum.length; iCurrent++) {
                // show only the last card of each row
                for(int iCurrent2 = gPageNum[iCurrent].length-1;iCurrent2>=0; iCurrent2--) {
                if (gPageNum[iCurrent][iCurrent2] == -1) continue;
                // Draws the face of the bottom card found.
                setViewPokerCardBitmap(gPage[gPageNum[iCurrent][iCurrent2]], gPageNum[iCurrent][iCurrent2] / 13, gPageNum[iCurrent][iCurrent2] % 13, false);
                gPageDisplay[gPageNum[iCurrent][iCurrent2]] = true;
                // Setting the index to -1 ends the inner loop after the first card found from the
                // end.
                iCurrent2 = -1;
                }
            }
            // Both flags must be set before the timer task ticks.
            gGameRunFlag = true;
            gTimerRunFlag[0] = true;
            // Only the first finished deal starts the timer task; later deals reuse it.
            if (gTimerAsyncTask == null) {
                gTimerAsyncTask = new myTimerTask();
                gTimerAsyncTask.execute();
            }
            timerStatusChange(true, true, false);
            return;
        }
        PutCardToTempAreaAnimation(gPageNum[iRow][iCol], iRow, iCol);
    }

    /**
     * Touch Effect program Enable
     */
    private void touchEffectIsEnable() {
        // Enable and Disable only set gTouchEffectFlag, and all three exits resume the clock.
        AlertDialog myadTouchEffect = new AlertDialog.Builder(cts)
                .setTitle(getString(R.string.menu_touch_effect))
                .setPositiveButton(getString(R.string.button_enable), new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        gTouchEffectFlag = 1;

                        timerStatusChange(true, true, false);
                    }
                }).setNegativeButton(getString(R.string.button_disable), new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        gTouchEffectFlag = 0;

                        timerStatusChange(true, true, false);
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {

                        timerStatusChange(true, true, false);
                    }
                }).create();
                myadTouchEffect.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
                myadTouchEffect.show();
    }

    /**
     * Set view card bitmap Resource
     * @param cardImage card image
     * @param iCardType paker card type
     * @param iCardNumber number
     * @param bCardFrontBack true to use the custom card file bitmap
     */
    private void setViewPokerCardBitmap(ImageView cardImage, int iCardType, int iCardNumber, boolean bCardFrontBack) {
        // Draws card iCardType/iCardNumber into cardImage from the built-in art, or from the
        // custom face when bCardFrontBack is true. A null bitmap and an OutOfMemoryError are
        // handled alike: the first such failure in a deal saves preferences and offers to leave
        // with an out-of-memory message, and later ones stay silent until pokerRestart resets the
        // flag.
        Bitmap iCard=null;
        boolean dismisFlag=true;
        try {
            if (!bCardFrontBack)
                iCard = PokerCard.getPokerCardBitmap(PokerCard.gUserCardType, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, iCardType, iCardNumber, getBaseContext());
            else
                iCard = PokerCard.getPokerCardBitmap(PokerCard.gCustomFileBitmap, null, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, iCardType, iCardNumber, getBaseContext());
            // A null bitmap still replaces the old image, then falls through to the warning.
            dismisFlag = (iCard==null);
            cardImage.setImageBitmap(iCard);
            if (!dismisFlag) return;
        } catch (OutOfMemoryError ex) {
        }
        if (gFirstOomError) {
            gFirstOomError=false;
            // Saves before the dialog, since the user may choose to leave.
            savePreference();
            CommonDialog.AppWillBeReturnHome(mainProgram.this, gAskCloseFlag,  getString(R.string.message_oom_error_for_pokercard));
        }
    }

    /**
     * If User will change card picture, after touch , systemalert dialog box will pop up and user can choose low or high resolution.
     */
    private void myChooseCardResolution() {
        // Shows high and low resolution samples side by side. Choosing one sets the flag and
        // redraws every card, while Cancel changes nothing and leaves the timer as it is.
        LayoutInflater factory = LayoutInflater.from(mainProgram.this);
        View view = factory.inflate(R.layout.card_resolution_layout, null);
        boolean iSetCurrentResolution = PokerCard.gCardHighResolutionFlag;
        // The resolution flag is switched to render each sample and then restored before the user
        // picks, so the rest of the code never sees the temporary values.
        PokerCard.gCardHighResolutionFlag = true;

        /* get Resolution High picture and Low picture */
        ((ImageView)view.findViewById(R.id.resolutionHighImage)).setImageBitmap(PokerCard.getPokerCardResolutionSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, getBaseContext()));
        PokerCard.gCardHighResolutionFlag=false;
        ((ImageView)view.findViewById(R.id.resolutionLowImage)).setImageBitmap(PokerCard.getPokerCardResolutionSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, getBaseContext()));
        PokerCard.gCardHighResolutionFlag=iSetCurrentResolution;

        view.findViewById(R.id.resolutionHigh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PokerCard.gCardHighResolutionFlag = true;
                // Redraws every card with the new resolution and the current type.
                changeCardPicture(PokerCard.gUserChooseCardType, PokerCard.gCustomFileSeq);

                ad.dismiss();
            }
        });
        view.findViewById(R.id.resolutionLow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PokerCard.gCardHighResolutionFlag = false;
                changeCardPicture(PokerCard.gUserChooseCardType, PokerCard.gCustomFileSeq);

                ad.dismiss();
            }
        });

        ad = new AlertDialog.Builder(cts)
                .setTitle(getString(R.string.menu_card_resolution))
                .setView(view)
                .setNegativeButton(getString(R.string.button_cancel), new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {}
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {}
                })
                .create();
        ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
        ad.show();
    }

    // Shows the card type chooser; picking an entry applies that card type, cancelling resumes the timer.
    private void myChooseCardType() {
        // The last argument of each entry is its state: 1 for the current choice, 0 for
        // selectable, and -1 for locked while its unlock flag is 0. Samples are built for card
        // types 0 to 23; the first and last entries, random and custom, have no picture.
        ArrayList<PrizeIconItem> items = new ArrayList<PrizeIconItem>();

        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[ 0]), null, 1, PokerCard.gUserChooseCardType == 0 ? 1 : 0));
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[ 1]), PokerCard.getPokerCardSampleDrawable(0, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext()), 1, PokerCard.gUserChooseCardType == 1 ? 1 : 0));
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[ 2]), PokerCard.getPokerCardSampleDrawable(1, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext()), 1, PokerCard.gUserChooseCardType == 2 ? 1 : 0));
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[ 3]), PokerCard.getPokerCardSampleDrawable(2, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext()), 1, PokerCard.gUserChooseCardType == 3 ? 1 : 0));
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[ 4]), PokerCard.getPokerCardSampleDrawable(3, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext()), 1, PokerCard.gUserChooseCardType == 4 ? 1 : 0));
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[ 5]), PokerCard.getPokerCardSampleDrawable(4, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext()), 1, PokerCard.gCardTypeNewYearFlag[0] == 0 ? -1 : (PokerCard.gUserChooseCardType == 5 ? 1 : 0)));
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[ 6]), PokerCard.getPokerCardSampleDrawable(5, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext()), 1, PokerCard.gCardTypeSeaFlag[0] == 0 ? -1 : (PokerCard.gUserChooseCardType == 6 ? 1 : 0)));
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[ 7]), PokerCard.getPokerCardSampleDrawable(6, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext()), 1, PokerCard.gCardTypeSnowFlag[0] == 0 ? -1 : (PokerCard.gUserChooseCardType == 7 ? 1 : 0)));
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[ 8]), PokerCard.getPokerCardSampleDrawable(7, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext()), 1, PokerCard.gCardTypeEarthFlag[0] == 0 ? -1 : (PokerCard.gUserChooseCardType == 8 ? 1 : 0)));
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[ 9]), PokerCard.getPokerCardSampleDrawable(8, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext()), 1, PokerCard.gCardTypeGalaxyFlag[0] == 0 ? -1 : (PokerCard.gUserChooseCardType == 9 ? 1 : 0)));
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[10]), PokerCard.getPokerCardSampleDrawable(9, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext()), 1, PokerCard.gCardTypeFlowerFlag[0] == 0 ? -1 : (PokerCard.gUserChooseCardType == 10 ? 1 : 0)));
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[11]), PokerCard.getPokerCardSampleDrawable(10, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext()), 1, PokerCard.gCardTypeSunflowerFlag[0] == 0 ? -1 : (PokerCard.gUserChooseCardType == 11 ? 1 : 0)));
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[12]), PokerCard.getPokerCardSampleDrawable(11, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext()), 1, PokerCard.gCardTypeDandelionFlag[0] == 0 ? -1 : (PokerCard.gUserChooseCardType == 12 ? 1 : 0)));
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[13]), PokerCard.getPokerCardSampleDrawable(12, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext()), 1, PokerCard.gCardTypeWaterdropletFlag[0] == 0 ? -1 : (PokerCard.gUserChooseCardType == 13 ? 1 : 0)));
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[14]), PokerCard.getPokerCardSampleDrawable(13, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext()), 1, PokerCard.gCardTypeNightFlag[0] == 0 ? -1 : (PokerCard.gUserChooseCardType == 14 ? 1 : 0)));
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[15]), PokerCard.getPokerCardSampleDrawable(14, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext()), 1, PokerCard.gCardTypeLight1Flag[0] == 0 ? -1 : (PokerCard.gUserChooseCardType == 15 ? 1 : 0)));
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[16]), PokerCard.getPokerCardSampleDrawable(15, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext()), 1, PokerCard.gCardTypeLight2Flag[0] == 0 ? -1 : (PokerCard.gUserChooseCardType == 16 ? 1 : 0)));
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[17]), PokerCard.getPokerCardSampleDrawable(16, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext()), 1, PokerCard.gCardTypeTaipei101Flag[0] == 0 ? -1 : (PokerCard.gUserChooseCardType == 17 ? 1 : 0)));
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[18]), PokerCard.getPokerCardSampleDrawable(17, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext()), 1, PokerCard.gCardTypeTowerFlag[0] == 0 ? -1 : (PokerCard.gUserChooseCardType == 18 ? 1 : 0)));
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[19]), PokerCard.getPokerCardSampleDrawable(18, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext()), 1, PokerCard.gCardTypeBalloonFlag[0] == 0 ? -1 : (PokerCard.gUserChooseCardType == 19 ? 1 : 0)));
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[20]), PokerCard.getPokerCardSampleDrawable(19, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext()), 1, PokerCard.gCardTypeHotBalloonFlag[0] == 0 ? -1 : (PokerCard.gUserChooseCardType == 20 ? 1 : 0)));
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[21]), PokerCard.getPokerCardSampleDrawable(20, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext()), 1, PokerCard.gCardTypeBeachWaveFlag[0] == 0 ? -1 : (PokerCard.gUserChooseCardType == 21 ? 1 : 0)));
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[22]), PokerCard.getPokerCardSampleDrawable(21, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext()), 1, PokerCard.gCardTypeDubai01Flag[0] == 0 ? -1 : (PokerCard.gUserChooseCardType == 22 ? 1 : 0)));
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[23]), PokerCard.getPokerCardSampleDrawable(22, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext()), 1, PokerCard.gCardTypeDubai02Flag[0] == 0 ? -1 : (PokerCard.gUserChooseCardType == 23 ? 1 : 0)));
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[24]), PokerCard.getPokerCardSampleDrawable(23, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext()), 1, PokerCard.gCardTypeDubai03Flag[0] == 0 ? -1 : (PokerCard.gUserChooseCardType == 24 ? 1 : 0)));
        // The custom entry is locked unless the app is paid or its flag is set.
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[25]), null, 1, (gAppPayment || PokerCard.gCardTypeCustomFlag[0] != 0 ? (PokerCard.gUserChooseCardType == 25 ? 1 : 0) : -1)));

        ad = new AlertDialog.Builder(cts)
            .setTitle(getString(R.string.menu_card_type))
            .setAdapter(new PrizeIconListDialogAdapter(this, android.R.layout.select_dialog_item, items, 0), new DialogInterface.OnClickListener(){
                @Override
                public void onClick(DialogInterface dialog, int selectedItem) {
                    // The tapped entry is matched by its label against each menu string, so
                    // gUserChooseCardTypeStr must hold the same string ids for a choice to do
                    // anything.
                    String pShowMsg = items.get(selectedItem).text;
                    // Random goes through the prize function with no lock and no price.
                    if (pShowMsg.equals(getString(R.string.menu_card_type_rand))) {
                        prizeCardTypeSingleProcess(null, 0, 0, true);
                    } else if (pShowMsg.equals(getString(R.string.menu_card_type_yellow))) {
                        prizeCardTypeSingleProcess(null, 1, 0, true);
                    } else if (pShowMsg.equals(getString(R.string.menu_card_type_blue))) {
                        prizeCardTypeSingleProcess(null, 2, 0, true);
                    } else if (pShowMsg.equals(getString(R.string.menu_card_type_pink))) {
                        prizeCardTypeSingleProcess(null, 3, 0, true);
                    } else if (pShowMsg.equals(getString(R.string.menu_card_type_original))) {
                        prizeCardTypeSingleProcess(null, 4, 0, true);
                    } else if (pShowMsg.equals(getString(R.string.menu_card_type_chinese_new_year))) {
                        prizeCardTypeSingleProcess(PokerCard.gCardTypeNewYearFlag, 5, GameRule.gGeneralUnlockScore, true);
                    } else if (pShowMsg.equals(getString(R.string.menu_card_type_sea))) {
                        prizeCardTypeSingleProcess(PokerCard.gCardTypeSeaFlag, 6, GameRule.gGeneralUnlockScore, true);
                    } else if (pShowMsg.equals(getString(R.string.menu_card_type_snow))) {
                        prizeCardTypeSingleProcess(PokerCard.gCardTypeSnowFlag, 7, GameRule.gGeneralUnlockScore, true);
                    } else if (pShowMsg.equals(getString(R.string.menu_card_type_earth))) {
                        prizeCardTypeSingleProcess(PokerCard.gCardTypeEarthFlag, 8, GameRule.gGeneralUnlockScore, true);
                    } else if (pShowMsg.equals(getString(R.string.menu_card_type_galaxy))) {
                        prizeCardTypeSingleProcess(PokerCard.gCardTypeGalaxyFlag, 9, GameRule.gGeneralUnlockScore, true);
                    } else if (pShowMsg.equals(getString(R.string.menu_card_type_flower))) {
                        prizeCardTypeSingleProcess(PokerCard.gCardTypeFlowerFlag, 10, GameRule.gGeneralUnlockScore, true);
                    } else if (pShowMsg.equals(getString(R.string.menu_card_type_sunflower))) {
                        prizeCardTypeSingleProcess(PokerCard.gCardTypeSunflowerFlag, 11, GameRule.gGeneralUnlockScore, true);
                    } else if (pShowMsg.equals(getString(R.string.menu_card_type_dandelion))) {
                        prizeCardTypeSingleProcess(PokerCard.gCardTypeDandelionFlag, 12, GameRule.gGeneralUnlockScore, true);
                    } else if (pShowMsg.equals(getString(R.string.menu_card_type_waterdroplet))) {
                        prizeCardTypeSingleProcess(PokerCard.gCardTypeWaterdropletFlag, 13, GameRule.gGeneralUnlockScore, true);
                    } else if (pShowMsg.equals(getString(R.string.menu_card_type_night))) {
                        prizeCardTypeSingleProcess(PokerCard.gCardTypeNightFlag, 14, GameRule.gGeneralUnlockScore, true);
                    } else if (pShowMsg.equals(getString(R.string.menu_card_type_light1))) {
                        prizeCardTypeSingleProcess(PokerCard.gCardTypeLight1Flag, 15, GameRule.gGeneralUnlockScore, true);
                    } else if (pShowMsg.equals(getString(R.string.menu_card_type_light2))) {
                        prizeCardTypeSingleProcess(PokerCard.gCardTypeLight2Flag, 16, GameRule.gGeneralUnlockScore, true);
                    } else if (pShowMsg.equals(getString(R.string.menu_card_type_taipei101))) {
                        prizeCardTypeSingleProcess(PokerCard.gCardTypeTaipei101Flag, 17, GameRule.gGeneralUnlockScore, true);
                    } else if (pShowMsg.equals(getString(R.string.menu_card_type_tower))) {
                        prizeCardTypeSingleProcess(PokerCard.gCardTypeTowerFlag, 18, GameRule.gGeneralUnlockScore, true);
                    } else if (pShowMsg.equals(getString(R.string.menu_card_type_balloon))) {
                        prizeCardTypeSingleProcess(PokerCard.gCardTypeBalloonFlag, 19, GameRule.gGeneralUnlockScore, true);
                    } else if (pShowMsg.equals(getString(R.string.menu_card_type_hot_balloon))) {
                        prizeCardTypeSingleProcess(PokerCard.gCardTypeHotBalloonFlag, 20, GameRule.gGeneralUnlockScore, true);
                    } else if (pShowMsg.equals(getString(R.string.menu_card_type_beach_wave))) {
                        prizeCardTypeSingleProcess(PokerCard.gCardTypeBeachWaveFlag, 21, GameRule.gGeneralUnlockScore, true);
                    } else if (pShowMsg.equals(getString(R.string.menu_card_type_dubai01))) {
                        prizeCardTypeSingleProcess(PokerCard.gCardTypeDubai01Flag, 22, GameRule.gGeneralUnlockScore, true);
                    } else if (pShowMsg.equals(getString(R.string.menu_card_type_dubai02))) {
                        prizeCardTypeSingleProcess(PokerCard.gCardTypeDubai02Flag, 23, GameRule.gGeneralUnlockScore, true);
                    } else if (pShowMsg.equals(getString(R.string.menu_card_type_dubai03))) {
                        prizeCardTypeSingleProcess(PokerCard.gCardTypeDubai03Flag, 24, GameRule.gGeneralUnlockScore, true);
                    } else if (pShowMsg.equals(getString(R.string.menu_card_type_custom))) {
                        prizeCardTypeSingleProcess(PokerCard.gCardTypeCustomFlag, 25, GameRule.gDefinePictureUnlockScore, true);
                    }
                }
            }
        )
            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    timerStatusChange(true, true, false);
                }
            })
        .create();
        ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
        ad.show();
    }
	
	/**
	 * The same pattern as the type list, for card styles 0 to 18 with random first. Styles 17 and
	 * 18 show other labels in high resolution, and the click handler accepts either label.
	 */
	private void myChooseCardStyle() {
   	final ArrayList<PrizeIconItem> items = new ArrayList<PrizeIconItem>();
    	// Random has no sample picture.
    	items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[0]), null, 1, (PokerCard.gUserChooseCardStyle==0) ? 1 : 0));
    	Drawable sub = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 0, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
    	items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[1]), sub, 1, (PokerCard.gUserChooseCardStyle==1) ? 1 : 0));
    	sub = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 1, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
    	items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[2]), sub, 1, (PokerCard.gUserChooseCardStyle==2) ? 1 : 0));
        	sub = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 2, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
        	items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[3]), sub, 1, (PokerCard.gCardStyleFireFlag[0]==0) ? -1 : (PokerCard.gUserChooseCardStyle==3) ? 1 : 0));
        	sub = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 3, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
        	items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[4]), sub, 1, (PokerCard.gCardStyleSnowFlag[0]==0) ? -1 : (PokerCard.gUserChooseCardStyle==4) ? 1 : 0));
        	sub = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 4, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
        	items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[5]), sub, 1, (PokerCard.gCardStyleMarbleFlag[0]==0) ? -1 : (PokerCard.gUserChooseCardStyle==5) ? 1 : 0));
        	sub = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 5, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
        	items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[6]), sub, 1, (PokerCard.gCardStylePaperFlag[0]==0) ? -1 : (PokerCard.gUserChooseCardStyle==6) ? 1 : 0));
        	sub = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 6, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
        	items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[7]), sub, 1, (PokerCard.gCardStyleMetalFlag[0]==0) ? -1 : (PokerCard.gUserChooseCardStyle==7) ? 1 : 0));
        	sub = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 7, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
        	items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[8]), sub, 1, (PokerCard.gCardStyleBigFlatFlag[0]==0) ? -1 : (PokerCard.gUserChooseCardStyle==8) ? 1 : 0));
        	sub = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 8, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
        	items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[9]), sub, 1, (PokerCard.gCardStyleLightFlag[0]==0) ? -1 : (PokerCard.gUserChooseCardStyle==9) ? 1 : 0));
        	sub = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 9, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
        	items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[10]), sub, 1, (PokerCard.gCardStyleBigLightFlag[0]==0) ? -1 : (PokerCard.gUserChooseCardStyle==10) ? 1 : 0));
        	sub = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 10, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
        	items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[11]), sub, 1, (PokerCard.gCardStyleBubbleFlag[0]==0) ? -1 : (PokerCard.gUserChooseCardStyle==11) ? 1 : 0));
        	sub = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 11, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
        	items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[12]), sub, 1, (PokerCard.gCardStyleInlayFlag[0]==0) ? -1 : (PokerCard.gUserChooseCardStyle==12) ? 1 : 0));
        	sub = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 12, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
        	items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[13]), sub, 1, (PokerCard.gCardStyleBeauty1Flag[0]==0) ? -1 : (PokerCard.gUserChooseCardStyle==13) ? 1 : 0));
        	sub = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 13, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
        	items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[14]), sub, 1, (PokerCard.gCardStyleBeauty2Flag[0]==0) ? -1 : (PokerCard.gUserChooseCardStyle==14) ? 1 : 0));
        	sub = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 14, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
        	items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[15]), sub, 1, (PokerCard.gCardStyleBeautyBig1Flag[0]==0) ? -1 : (PokerCard.gUserChooseCardStyle==15) ? 1 : 0));
        	sub = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 15, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
        	items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[16]), sub, 1, (PokerCard.gCardStyleBeautyBig2Flag[0]==0) ? -1 : (PokerCard.gUserChooseCardStyle==16) ? 1 : 0));
        	sub = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 16, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
        	// In high resolution this entry uses the high-resolution label, so the handler also
        	// matches that label.
        	items.add(new PrizeIconItem(getString((PokerCard.gCardHighResolutionFlag) ? R.string.menu_card_style_small_inlay_h : PokerCard.gUserChooseCardStyleStr[17]), sub, 1, (PokerCard.gCardStyleSmallInlayFlag[0]==0) ? -1 : (PokerCard.gUserChooseCardStyle==17) ? 1 : 0));
        	sub = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 17, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
        	items.add(new PrizeIconItem(getString((PokerCard.gCardHighResolutionFlag) ? R.string.menu_card_style_stereoscopic_h : PokerCard.gUserChooseCardStyleStr[18]), sub, 1, (PokerCard.gCardStyleSmallLightFlag[0]==0) ? -1 : (PokerCard.gUserChooseCardStyle==18) ? 1 : 0));
	 sub = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 18, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
    	 items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[19]), sub, 1, (PokerCard.gCardStyleOriginalFlag[0]==0) ? -1 : (PokerCard.gUserChooseCardStyle==19) ? 1 : 0));
    	ad = new AlertDialog.Builder(cts)
		.setTitle(getString(R.string.menu_card_style))
               .setAdapter(new PrizeIconListDialogAdapter(this, android.R.layout.select_dialog_item, items, 0), new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int which) {
            	    		// Matched by label, as in the type list.
            	    		final String arr = items.get(which).text;
            	    		if(arr.equals(getString(R.string.menu_card_type_rand))) prizeCardStyleSingleProcess(null, 0, 0, true);
            	    		else if(arr.equals(getString(R.string.menu_card_style_flat))) prizeCardStyleSingleProcess(null, 1, 0, true);
            	    		else if(arr.equals(getString(R.string.menu_card_style_stereoscopic))) prizeCardStyleSingleProcess(null, 2, 0, true);
            	    		else if(arr.equals(getString(R.string.menu_card_style_fire))) prizeCardStyleSingleProcess(PokerCard.gCardStyleFireFlag, 3, GameRule.gGeneralUnlockScore, true);
			 else if(arr.equals(getString(R.string.menu_card_style_snow))) prizeCardStyleSingleProcess(PokerCard.gCardStyleSnowFlag, 4, GameRule.gGeneralUnlockScore, true);
			 else if(arr.equals(getString(R.string.menu_card_style_marble))) prizeCardStyleSingleProcess(PokerCard.gCardStyleMarbleFlag, 5, GameRule.gGeneralUnlockScore, true);
			 else if(arr.equals(getString(R.string.menu_card_style_paper))) prizeCardStyleSingleProcess(PokerCard.gCardStylePaperFlag, 6, GameRule.gGeneralUnlockScore, true);
			 else if(arr.equals(getString(R.string.menu_card_style_metal))) prizeCardStyleSingleProcess(PokerCard.gCardStyleMetalFlag, 7, GameRule.gGeneralUnlockScore, true);
			 else if(arr.equals(getString(R.string.menu_card_style_big_flat))) prizeCardStyleSingleProcess(PokerCard.gCardStyleBigFlatFlag, 8, GameRule.gGeneralUnlockScore, true);
			 else if(arr.equals(getString(R.string.menu_card_style_light))) prizeCardStyleSingleProcess(PokerCard.gCardStyleLightFlag, 9, GameRule.gGeneralUnlockScore, true);
			 else if(arr.equals(getString(R.string.menu_card_style_big_light))) prizeCardStyleSingleProcess(PokerCard.gCardStyleBigLightFlag, 10, GameRule.gGeneralUnlockScore, true);
			 else if(arr.equals(getString(R.string.menu_card_style_bubble))) prizeCardStyleSingleProcess(PokerCard.gCardStyleBubbleFlag, 11, GameRule.gGeneralUnlockScore, true);
			 else if(arr.equals(getString(R.string.menu_card_style_inlay))) prizeCardStyleSingleProcess(PokerCard.gCardStyleInlayFlag, 12, GameRule.gGeneralUnlockScore, true);
			 else if(arr.equals(getString(R.string.menu_card_style_beauty1))) prizeCardStyleSingleProcess(PokerCard.gCardStyleBeauty1Flag, 13, GameRule.gGeneralUnlockScore, true);
			 else if(arr.equals(getString(R.string.menu_card_style_beauty2))) prizeCardStyleSingleProcess(PokerCard.gCardStyleBeauty2Flag, 14, GameRule.gGeneralUnlockScore, true);
			 else if(arr.equals(getString(R.string.menu_card_style_beauty_big1))) prizeCardStyleSingleProcess(PokerCard.gCardStyleBeautyBig1Flag, 15, GameRule.gGeneralUnlockScore, true);
			 else if(arr.equals(getString(R.string.menu_card_style_beauty_big2))) prizeCardStyleSingleProcess(PokerCard.gCardStyleBeautyBig2Flag, 16, GameRule.gGeneralUnlockScore, true);
			 else if(arr.equals(getString(R.string.menu_card_style_small_inlay)) || arr.equals(getString(R.string.menu_card_style_small_inlay_h))) prizeCardStyleSingleProcess(PokerCard.gCardStyleSmallInlayFlag, 17, GameRule.gGeneralUnlockScore, true);
			 else if(arr.equals(getString(R.string.menu_card_style_small_light)) || arr.equals(getString(R.string.menu_card_style_stereoscopic_h))) prizeCardStyleSingleProcess(PokerCard.gCardStyleSmallLightFlag, 18, GameRule.gGeneralUnlockScore, true);
			 else if(arr.equals(getString(R.string.menu_card_style_original))) prizeCardStyleSingleProcess(PokerCard.gCardStyleOriginalFlag, 19, GameRule.gGeneralUnlockScore, true);
           	}
       })
	 .setOnCancelListener(new DialogInterface.OnCancelListener() {
		  public void onCancel(DialogInterface dialog) {
	        timerStatusChange(true, true, false);
	       }
	 }).create();
	 	
	 	ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
	 	ad.show();
   }

/**
 * The same pattern again for card numbers 0 to 24, random first; each locked entry is priced at
 * GameRule.gGeneralUnlockScore.
 */
private void myChooseCardNum(){
		
		/*build the list of card number styles with a sample card for each*/
		ArrayList<PrizeIconItem> item = new ArrayList<PrizeIconItem>();
		Drawable sampleDrawable;
		
		/*random*/
		item.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[0]), null, 
				1, 
				PokerCard.gUserChooseCardNum == 0 ? 1 : 0));
		
		/*red black*/
		sampleDrawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 0,
				PokerCard.gUserFrontCanvas, 4, getBaseContext());
		item.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[1]), sampleDrawable, 
				1, 
				PokerCard.gCardNumBlackRedFlag[0] == 0 ? 
				-1 : 
				(PokerCard.gUserChooseCardNum == 1 ? 1 : 0)));
		
		/*red black light*/
		sampleDrawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 1,
				PokerCard.gUserFrontCanvas, 4, getBaseContext());
		item.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[2]), sampleDrawable, 
				1, 
				PokerCard.gCardNumBlackRedLightFlag[0] == 0 ? 
				-1 : 
				(PokerCard.gUserChooseCardNum == 2 ? 1 : 0)));
		
		/*blue pink light*/
		sampleDrawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 2,
				PokerCard.gUserFrontCanvas, 4, getBaseContext());
		item.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[3]), sampleDrawable, 
				1, 
				PokerCard.gCardNumBluePinkLightFlag[0] == 0 ? 
				-1 : 
				(PokerCard.gUserChooseCardNum == 3 ? 1 : 0)));
		
		/*blue red light*/
		sampleDrawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 3,
				PokerCard.gUserFrontCanvas, 4, getBaseContext());
		item.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[4]), sampleDrawable, 
				1, 
				PokerCard.gCardNumBlueRedLightFlag[0] == 0 ? 
				-1 : 
				(PokerCard.gUserChooseCardNum == 4 ? 1 : 0)));
		
		/*blue pink roman*/		
		sampleDrawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 4,
				PokerCard.gUserFrontCanvas, 4, getBaseContext());
		item.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[5]), sampleDrawable, 
				1, 
				PokerCard.gCardNumBluePinkRomanFlag[0] == 0 ? 
				-1 : 
				(PokerCard.gUserChooseCardNum == 5 ? 1 : 0)));
		
		/*blue pink candy*/		
		sampleDrawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 5,
				PokerCard.gUserFrontCanvas, 4, getBaseContext());
		item.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[6]), sampleDrawable, 
				1, 
				PokerCard.gCardNumBluePinkCandyFlag[0] == 0 ? 
				-1 : 
				(PokerCard.gUserChooseCardNum == 6 ? 1 : 0)));
		
		/*blue pink sugar*/		
		sampleDrawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 6,
				PokerCard.gUserFrontCanvas, 4, getBaseContext());
		item.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[7]), sampleDrawable, 
				1, 
				PokerCard.gCardNumBluePinkSugarFlag[0] == 0 ? 
				-1 : 
				(PokerCard.gUserChooseCardNum == 7 ? 1 : 0)));
		
		/*blue pink bitmap*/		
		sampleDrawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 7,
				PokerCard.gUserFrontCanvas, 4, getBaseContext());
		item.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[8]), sampleDrawable, 
				1, 
				PokerCard.gCardNumBluePinkBitmapFlag[0] == 0 ? 
				-1 : 
				(PokerCard.gUserChooseCardNum == 8 ? 1 : 0)));
		
		/*white*/
		sampleDrawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 8,
				PokerCard.gUserFrontCanvas, 4, getBaseContext());
		item.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[9]), sampleDrawable, 
				1, 
				PokerCard.gCardNumWhiteFlag[0] == 0 ? 
				-1 : 
				(PokerCard.gUserChooseCardNum == 9 ? 1 : 0)));
		
		/*black*/
		sampleDrawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 9,
				PokerCard.gUserFrontCanvas, 4, getBaseContext());
		item.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[10]), sampleDrawable, 
				1, 
				PokerCard.gCardNumBlackFlag[0] == 0 ? 
				-1 : 
				(PokerCard.gUserChooseCardNum == 10 ? 1 : 0)));
		
		/*blue light*/
		sampleDrawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 10,
				PokerCard.gUserFrontCanvas, 4, getBaseContext());
		item.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[11]), sampleDrawable, 
				1, 
				PokerCard.gCardNumBlueLightFlag[0] == 0 ? 
				-1 : 
				(PokerCard.gUserChooseCardNum == 11 ? 1 : 0)));
		
		/*pink light*/
		sampleDrawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 11,
				PokerCard.gUserFrontCanvas, 4, getBaseContext());
		item.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[12]), sampleDrawable, 
				1, 
				PokerCard.gCardNumPinkLightFlag[0] == 0 ? 
				-1 : 
				(PokerCard.gUserChooseCardNum == 12 ? 1 : 0)));
		
		/*red light*/
		sampleDrawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 12,
				PokerCard.gUserFrontCanvas, 4, getBaseContext());
		item.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[13]), sampleDrawable, 
				1, 
				PokerCard.gCardNumRedLightFlag[0] == 0 ? 
				-1 : 
				(PokerCard.gUserChooseCardNum == 13 ? 1 : 0)));
		
		/*green light*/
		sampleDrawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 13,
				PokerCard.gUserFrontCanvas, 4, getBaseContext());
		item.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[14]), sampleDrawable, 
				1, 
				PokerCard.gCardNumGreenLightFlag[0] == 0 ? 
				-1 : 
				(PokerCard.gUserChooseCardNum == 14 ? 1 : 0)));
		
		/*black yellow light*/
		sampleDrawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 14,
				PokerCard.gUserFrontCanvas, 4, getBaseContext());
		item.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[15]), sampleDrawable, 
				1, 
				PokerCard.gCardNumBlackYellowLightFlag[0] == 0 ? 
				-1 : 
				(PokerCard.gUserChooseCardNum == 15 ? 1 : 0)));
		
		/*black cyan light*/
		sampleDrawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 15,
				PokerCard.gUserFrontCanvas, 4, getBaseContext());
		item.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[16]), sampleDrawable, 
				1, 
				PokerCard.gCardNumBlackCyanLightFlag[0] == 0 ? 
				-1 : 
				(PokerCard.gUserChooseCardNum == 16 ? 1 : 0)));
		
		/*black green light*/
		sampleDrawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 16,
				PokerCard.gUserFrontCanvas, 4, getBaseContext());
		item.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[17]), sampleDrawable, 
				1, 
				PokerCard.gCardNumBlackGreenLightFlag[0] == 0 ? 
				-1 : 
				(PokerCard.gUserChooseCardNum == 17 ? 1 : 0)));
		
		/*blue light roman*/
		sampleDrawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 17,
				PokerCard.gUserFrontCanvas, 4, getBaseContext());
		item.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[18]), sampleDrawable, 
				1, 
				PokerCard.gCardNumBlueLightRomanFlag[0] == 0 ? 
				-1 : 
				(PokerCard.gUserChooseCardNum == 18 ? 1 : 0)));
		
		/*pink light roman*/
		sampleDrawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 18,
				PokerCard.gUserFrontCanvas, 4, getBaseContext());
		item.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[19]), sampleDrawable, 
				1, 
				PokerCard.gCardNumPinkLightRomanFlag[0] == 0 ? 
				-1 : 
				(PokerCard.gUserChooseCardNum == 19 ? 1 : 0)));
		
		/*blue light candy*/
		sampleDrawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 19,
				PokerCard.gUserFrontCanvas, 4, getBaseContext());
		item.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[20]), sampleDrawable, 
				1, 
				PokerCard.gCardNumBlueLightCandyFlag[0] == 0 ? 
				-1 : 
				(PokerCard.gUserChooseCardNum == 20 ? 1 : 0)));
		
		/*pink light candy*/
		sampleDrawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 20,
				PokerCard.gUserFrontCanvas, 4, getBaseContext());
		item.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[21]), sampleDrawable, 
				1, 
				PokerCard.gCardNumPinkLightCandyFlag[0] == 0 ? 
				-1 : 
				(PokerCard.gUserChooseCardNum == 21 ? 1 : 0)));
		
		/*blue light bitmap*/
		sampleDrawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 21,
				PokerCard.gUserFrontCanvas, 4, getBaseContext());
		item.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[22]), sampleDrawable, 
				1, 
				PokerCard.gCardNumBlueLightBitmapFlag[0] == 0 ? 
				-1 : 
				(PokerCard.gUserChooseCardNum == 22 ? 1 : 0)));
		
		/*pink light bitmap*/
		sampleDrawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 22,
				PokerCard.gUserFrontCanvas, 4, getBaseContext());
		item.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[23]), sampleDrawable, 
				1, 
				PokerCard.gCardNumPinkLightBitmapFlag[0] == 0 ? 
				-1 : 
				(PokerCard.gUserChooseCardNum == 23 ? 1 : 0)));
		
		/*blue light sugar*/
		sampleDrawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 23,
				PokerCard.gUserFrontCanvas, 4, getBaseContext());
		item.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[24]), sampleDrawable, 
				1, 
				PokerCard.gCardNumBlueLightSugarFlag[0] == 0 ? 
				-1 : 
				(PokerCard.gUserChooseCardNum == 24 ? 1 : 0)));
		
		/*pink light sugar*/
		sampleDrawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 24,
				PokerCard.gUserFrontCanvas, 4, getBaseContext());
		item.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[25]), sampleDrawable, 
				1, 
				PokerCard.gCardNumPinkLightSugarFlag[0] == 0 ? 
				-1 : 
				(PokerCard.gUserChooseCardNum == 25 ? 1 : 0)));
		
		ad = new AlertDialog.Builder(cts).setTitle(getString(R.string.menu_card_num)).setAdapter(
				new PrizeIconListDialogAdapter(this, android.R.layout.select_dialog_item, item, 
						0),
				new DialogInterface.OnClickListener() {					
					@Override
					public void onClick(DialogInterface dialog, int which) {						
						String strSelected = item.get(which).text;
		
						/*select the random*/
						if(strSelected.equals(getString(R.string.menu_card_type_rand))){
							// Random number, with no lock and no price.
							prizeCardNumSingleProcess(null, 0, 0, true);
							
						}else if(strSelected.equals(getString(R.string.menu_card_num_black_red))){
							prizeCardNumSingleProcess(PokerCard.gCardNumBlackRedFlag, 1,								
									GameRule.gGeneralUnlockScore, true);
							
						}else if(strSelected.equals(getString(R.string.menu_card_num_black_red_light))){
							prizeCardNumSingleProcess(PokerCard.gCardNumBlackRedLightFlag, 2,								
									GameRule.gGeneralUnlockScore, true);
							
						}else if(strSelected.equals(getString(R.string.menu_card_num_blue_pink_light))){
							prizeCardNumSingleProcess(PokerCard.gCardNumBluePinkLightFlag, 3,								
									GameRule.gGeneralUnlockScore, true);
							
						}else if(strSelected.equals(getString(R.string.menu_card_num_blue_red_light))){
							prizeCardNumSingleProcess(PokerCard.gCardNumBlueRedLightFlag, 4,								
									GameRule.gGeneralUnlockScore, true);
							
						}else if(strSelected.equals(getString(R.string.menu_card_num_blue_pink_roman))){
							prizeCardNumSingleProcess(PokerCard.gCardNumBluePinkRomanFlag, 5,								
									GameRule.gGeneralUnlockScore, true);
							
						}else if(strSelected.equals(getString(R.string.menu_card_num_blue_pink_canday))){
							prizeCardNumSingleProcess(PokerCard.gCardNumBluePinkCandyFlag, 6,								
									GameRule.gGeneralUnlockScore, true);
							
						}else if(strSelected.equals(getString(R.string.menu_card_num_blue_pink_sugar))){
							prizeCardNumSingleProcess(PokerCard.gCardNumBluePinkSugarFlag, 7,								
									GameRule.gGeneralUnlockScore, true);
							
						}else if(strSelected.equals(getString(R.string.menu_card_num_blue_pink_bitmap))){
							prizeCardNumSingleProcess(PokerCard.gCardNumBluePinkBitmapFlag, 8,								
									GameRule.gGeneralUnlockScore, true);
							
						}else if(strSelected.equals(getString(R.string.menu_card_num_white))){
							prizeCardNumSingleProcess(null, 9, 0, true);
							
						}else if(strSelected.equals(getString(R.string.menu_card_num_black))){
							prizeCardNumSingleProcess(PokerCard.gCardNumBlackFlag, 10,								
									GameRule.gGeneralUnlockScore, true);
							
						}else if(strSelected.equals(getString(R.string.menu_card_num_blue_light))){
							prizeCardNumSingleProcess(PokerCard.gCardNumBlueLightFlag, 11, 								
									GameRule.gGeneralUnlockScore, true);
							
						}else if(strSelected.equals(getString(R.string.menu_card_num_pink_light))){
							prizeCardNumSingleProcess(PokerCard.gCardNumPinkLightFlag, 12, 								
									GameRule.gGeneralUnlockScore, true);
						}else if(strSelected.equals(getString(R.string.menu_card_num_red_light))){
							prizeCardNumSingleProcess(PokerCard.gCardNumRedLightFlag, 13, 								
									GameRule.gGeneralUnlockScore, true);
							
						}else if(strSelected.equals(getString(R.string.menu_card_num_green_light))){
							prizeCardNumSingleProcess(PokerCard.gCardNumGreenLightFlag, 14, 								
									GameRule.gGeneralUnlockScore, true);
							
						}else if(strSelected.equals(getString(R.string.menu_card_num_black_yellow_light))){
							prizeCardNumSingleProcess(PokerCard.gCardNumBlackYellowLightFlag, 15, 								
									GameRule.gGeneralUnlockScore, true);
						}else if(strSelected.equals(getString(R.string.menu_card_num_black_cyan_light))){
							prizeCardNumSingleProcess(PokerCard.gCardNumBlackCyanLightFlag, 16, 								
									GameRule.gGeneralUnlockScore, true);

						}else if(strSelected.equals(getString(R.string.menu_card_num_black_green_light))){
							prizeCardNumSingleProcess(PokerCard.gCardNumBlackGreenLightFlag, 17, 								
									GameRule.gGeneralUnlockScore, true);

						}else if(strSelected.equals(getString(R.string.menu_card_num_blue_light_roman))){
							prizeCardNumSingleProcess(PokerCard.gCardNumBlueLightRomanFlag, 18, 								
									GameRule.gGeneralUnlockScore, true);

						}else if(strSelected.equals(getString(R.string.menu_card_num_pink_light_roman))){
							prizeCardNumSingleProcess(PokerCard.gCardNumPinkLightRomanFlag, 19, 								
									GameRule.gGeneralUnlockScore, true);

						}else if(strSelected.equals(getString(R.string.menu_card_num_blue_light_candy))){
							prizeCardNumSingleProcess(PokerCard.gCardNumBlueLightCandyFlag, 20, 								
									GameRule.gGeneralUnlockScore, true);

						}else if(strSelected.equals(getString(R.string.menu_card_num_pink_light_candy))){
							prizeCardNumSingleProcess(PokerCard.gCardNumPinkLightCandyFlag, 21, 								
									GameRule.gGeneralUnlockScore, true);

						}else if(strSelected.equals(getString(R.string.menu_card_num_blue_light_bitmap))){
							prizeCardNumSingleProcess(PokerCard.gCardNumBlueLightBitmapFlag, 22, 								
									GameRule.gGeneralUnlockScore, true);

						}else if(strSelected.equals(getString(R.string.menu_card_num_pink_light_bitmap))){
							prizeCardNumSingleProcess(PokerCard.gCardNumPinkLightBitmapFlag, 23, 								
									GameRule.gGeneralUnlockScore, true);

						}else if(strSelected.equals(getString(R.string.menu_card_num_blue_light_sugar))){
							prizeCardNumSingleProcess(PokerCard.gCardNumBlueLightSugarFlag, 24, 								
									GameRule.gGeneralUnlockScore, true);

						}else if(strSelected.equals(getString(R.string.menu_card_num_pink_light_sugar))){
							prizeCardNumSingleProcess(PokerCard.gCardNumPinkLightSugarFlag, 25, 								
									GameRule.gGeneralUnlockScore, true);
						}
				}}
				).setOnCancelListener(new DialogInterface.OnCancelListener() {
						
						@Override
						public void onCancel(DialogInterface dialog) {
							timerStatusChange(true, true, false);
				}}).create();
		
		//Display the AlertDialog
		ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;//使AlertDialog的出现/消失加入动画效果
		ad.show();
	}

	
	/**
	 * load Existing Custom Card Picture Sequence List
	 */
	private void getCustomPictureSequenceList(List<Integer> pArray) {
		// Refills pArray with the pic_seq of every stored custom picture above 0, in ascending
		// order. prizeCardTypeSingleProcess indexes this list when a random type lands at 24 or
		// above.
		String sql;
		
		pArray.clear();
		
		dbPreferenceAdapter mdbHelper = new dbPreferenceAdapter(this.getBaseContext(), gPreferenceDB, null, gVersion);
		sql  = "select pic_seq ";
		sql += " from preferenceSetupCustomPic";
		sql += " where pic_seq > 0";
		sql += " order by pic_seq";
		Cursor mCursor = mdbHelper.select(sql);
		if (mCursor.getCount() > 0) {
			mCursor.moveToFirst();
			do {
				pArray.add(mCursor.getInt(mCursor.getColumnIndexOrThrow("pic_seq")));
			} while (mCursor.moveToNext());
		}
		mCursor.close();
		mdbHelper.close();

	}


	/**
	 * Show & Choose Style of Front Canvas
	 */
	private void myChooseCardStyleFrontCanvas() {
        // Three entries: random, then canvas 0 and canvas 1, each sampled with style 7. The list
        // index becomes gUserChooseFrontCanvas.
        List<PrizeIconItem> vList = new ArrayList<PrizeIconItem>();
        vList.add(new PrizeIconItem(getString(PokerCard.gUserChooseFrontCanvasStr[0]), null,
        				1, PokerCard.gUserChooseFrontCanvas == 0 ? 1 : 0));
        vList.add(new PrizeIconItem(getString(PokerCard.gUserChooseFrontCanvasStr[1]), PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 7, PokerCard.gUserCardNum, 0, 3, getBaseContext()),
        				1, PokerCard.gUserChooseFrontCanvas == 1 ? 1 : 0));
        vList.add(new PrizeIconItem(getString(PokerCard.gUserChooseFrontCanvasStr[2]), PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 7, PokerCard.gUserCardNum, 1, 3, getBaseContext()),
        				1, PokerCard.gUserChooseFrontCanvas == 2 ? 1 : 0));
        PrizeIconListDialogAdapter vAdapter = new PrizeIconListDialogAdapter(this, android.R.layout.select_dialog_item, vList, 0);
        
        ad = new AlertDialog.Builder(cts)
					        .setTitle(getString(R.string.menu_card_front))
					        .setAdapter(vAdapter, new DialogInterface.OnClickListener() {
					            
					        	public void onClick(DialogInterface dialog, int which) {
									// 0 picks a random canvas each time it is chosen; any other
									// item maps to canvas n - 1.
									PokerCard.gUserChooseFrontCanvas = which;
									// 0 = random front canvas
									if (PokerCard.gUserChooseFrontCanvas == 0)
										PokerCard.gUserFrontCanvas = (int) (Math.random() * 2);
									else
										PokerCard.gUserFrontCanvas = PokerCard.gUserChooseFrontCanvas - 1;
					        		// Redraws the cards with the new canvas, keeping the current
					        		// type and custom picture.
					        		changeCardPicture(PokerCard.gUserChooseCardType, PokerCard.gCustomFileSeq);
					        		
					        		ad.dismiss();
					        		
					        		timerStatusChange(true, true, false);
					            }
					        })
					        .setOnCancelListener(new DialogInterface.OnCancelListener() {
					            public void onCancel(DialogInterface dialog) {
					            	timerStatusChange(true, true, false);
					            }
					        })
					        .create();
        ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
        ad.show();

	}
	
	
	/**
	 * Apply the selected card type, or offer to unlock it with prize points
	 */
	private void prizeCardTypeSingleProcess(final int[] pValue, final int pSelectedItem, final int pPrizeNum, final boolean pUpdateCardPic) {
		// When the type is free, already unlocked, or custom in a paid build, this applies it,
		// picking at random for item 0; otherwise it offers to buy the type for pPrizeNum points.
		// With pUpdateCardPic false, as pokerRestart passes, it only sets the type, without
		// redrawing or closing a dialog.
		int w_count = 0;
		AlertDialog w_ad;
		boolean w_check_prize;
		
		// A null pValue means the entry has no lock, and pValue[0] holds the stored unlock flag.
		if ((gAppPayment && pSelectedItem==25) || pValue==null || pValue[0]!=0) {
		
			if (pSelectedItem != 25) {
				PokerCard.gUserChooseCardType = pSelectedItem;
				if (PokerCard.gUserChooseCardType == 0) {
					// random card type
					while (true) {
						// Counts the tries, which decides the range that the next pick comes from.
						if (++w_count < 8) {
							// The first seven tries draw from every built-in type plus one value
							// per stored custom picture.
							PokerCard.gUserCardType = (int) (Math.random() * (PokerCard.gCard.length + gPageCustomSeqList.size()));
						} else {
							// after several tries, fall back to one of the types 0-3, 5, 6
							PokerCard.gUserCardType = (int) (Math.random() * 6);
							if (PokerCard.gUserCardType == 5)
								PokerCard.gUserCardType++;
							else if (PokerCard.gUserCardType == 4)
								PokerCard.gUserCardType++;
						}

						// Types 0 to 3 are accepted at once, except type 3 during the first two
						// launches counted by g_time, which forces another try.
						if (PokerCard.gUserCardType <= 3) {
							if (PokerCard.gUserCardType == 3 && g_time<=2)
								continue;
							
							CardTypeTraditionStyleNumSetup();
							// An accepted built-in type also applies its fixed style and number.
							break;
						} 
						else if (PokerCard.gUserCardType >= 24) {
							// custom
							int w_page_seq = PokerCard.gUserCardType - 24;
							
							// Values from 24 up index gPageCustomSeqList, so 24 picks the lowest
							// stored picture, and both its face and its back are loaded.
							PokerCard.gCustomFileSeq = gPageCustomSeqList.get(w_page_seq);
							PokerCard.gCustomFileBitmap = PokerCard.getPokerCustomPicBitmap(getBaseContext(), gPreferenceDB, gVersion, PokerCard.gCustomFileSeq);
							PokerCard.gCardBackgroundBitmap = PokerCard.getPokerCustomPicBackBitmap(getBaseContext(), gPreferenceDB, gVersion, PokerCard.gCustomFileSeq);
							break;
						} else {
							switch (PokerCard.gUserCardType) {
							case 4:
								// Types 4 and 7 need their unlock flag and then pass only half the
								// time; type 4 also needs more than two launches, and type 9 needs
								// a card number other than 0. The remaining types need only their
								// unlock flag, and any rejection goes round the loop again.
								w_check_prize = false;
								
								if (PokerCard.gCardTypeNewYearFlag[0] == 1)
									if (g_time>2 && (int) (Math.random() * 2)==1)
										w_check_prize = true;
								
								break;
							case 5:
								w_check_prize = false;

								if (PokerCard.gCardTypeSeaFlag[0] == 1)
									w_check_prize = true;

								break;
							case 6:
								w_check_prize = false;

								if (PokerCard.gCardTypeSnowFlag[0] == 1)
									w_check_prize = true;

								break;
							case 7:
								w_check_prize = false;
								
								if (PokerCard.gCardTypeEarthFlag[0] == 1)
									if ((int) (Math.random() * 2)==1) 
										w_check_prize = true;
								
								break;
							case 8:
								w_check_prize = false;
								
								if (PokerCard.gCardTypeGalaxyFlag[0] == 1)
									w_check_prize = true;
								
								break;
							case 9:
								w_check_prize = false;
								
								if (PokerCard.gCardTypeFlowerFlag[0] == 1)
									if (PokerCard.gUserCardNum!=0)
										w_check_prize = true;
								
								break;
							case 10:
								w_check_prize = false;
								
								if (PokerCard.gCardTypeSunflowerFlag[0] == 1)
									w_check_prize = true;
								
								break;
							case 11:
								w_check_prize = false;
								
								if (PokerCard.gCardTypeDandelionFlag[0] == 1)
									w_check_prize = true;
								
								break;
							case 12:
								w_check_prize = false;
								
								if (PokerCard.gCardTypeWaterdropletFlag[0] == 1)
									w_check_prize = true;
								
								break;
							case 13:
								w_check_prize = false;
								
								if (PokerCard.gCardTypeNightFlag[0] == 1)
									w_check_prize = true;
								
								break;
							case 14:
								w_check_prize = false;
								
								if (PokerCard.gCardTypeLight1Flag[0] == 1)
									w_check_prize = true;
								
								break;
							case 15:
								w_check_prize = false;

								if (PokerCard.gCardTypeLight2Flag[0] == 1)
									w_check_prize = true;

								break;
							case 16:
								w_check_prize = false;
								
								if (PokerCard.gCardTypeTaipei101Flag[0] == 1)
									w_check_prize = true;
								
								break;
							case 17:
								w_check_prize = false;
								
								if (PokerCard.gCardTypeTowerFlag[0] == 1)
									w_check_prize = true;
								
								break;
							case 18:
								w_check_prize = false;
								
								if (PokerCard.gCardTypeBalloonFlag[0] == 1)
									w_check_prize = true;
								
								break;
							case 19:
								w_check_prize = false;
								
								if (PokerCard.gCardTypeHotBalloonFlag[0] == 1)
									w_check_prize = true;
								
								break;
							case 20:
								w_check_prize = false;
								
								if (PokerCard.gCardTypeBeachWaveFlag[0] == 1)
									w_check_prize = true;
								
								break;
							case 21:
								w_check_prize = false;
								
								if (PokerCard.gCardTypeDubai01Flag[0] == 1)
									w_check_prize = true;
								
								break;
							case 22:
								w_check_prize = false;

								if (PokerCard.gCardTypeDubai02Flag[0] == 1)
									w_check_prize = true;
								
								break;
							case 23:
								w_check_prize = false;

								if (PokerCard.gCardTypeDubai03Flag[0] == 1)
									w_check_prize = true;
								
								break;
							default:
								w_check_prize = false;
							}

							// An accepted type ends the loop; otherwise another pick is drawn.
							if (w_check_prize) {
								break;
							}
						}
					}

				} else {
					// Menu item n maps to type n - 1, skipping the random entry, so item 6 gives
					// type 5.
					PokerCard.gUserCardType = PokerCard.gUserChooseCardType - 1;
					CardTypeTraditionStyleNumSetup();
				}
			}
			
			// Redraws every card and closes the chooser. The null check covers calls made before
			// any dialog exists.
			if (pUpdateCardPic) {
				changeCardPicture(pSelectedItem, -1);
				
				if (ad!=null)
					ad.dismiss();
			}
			
			timerStatusChange(true, true, false);
		}
		else {
			// The unlock dialog fills the xxx and yyy placeholders in the message with the current
			// score and the price, and turns line breaks into HTML breaks.
			if (gCurrentScore >= pPrizeNum) {
				w_ad = new AlertDialog.Builder(cts)
							.setTitle(getString(R.string.label_title_prize_exchange))
							.setMessage(Html.fromHtml(
										getString(R.string.message_prize_unlock)
											.replace("xxx", "<font color='#0000FF'>"+gCurrentScore+"</font>")
											.replace("yyy", "<font color='#FF0000'>"+pPrizeNum+"</font>")
											.replaceAll("\n", "<br>")))
							.setPositiveButton(getString(R.string.button_ok), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									// Paying takes the price off the score and writes 1 through
									// the lock array, one of PokerCard's shared flag arrays, so
									// the unlock holds for later dialogs and savePreference stores
									// it.
									gCurrentScore -= pPrizeNum;
									pValue[0] = 1;
									
									// For the custom entry the type is left alone, and
									// changeCardPicture(25, -1) then opens the picture list.
									if (pSelectedItem != 25) {
										PokerCard.gUserChooseCardType = pSelectedItem;
										PokerCard.gUserCardType = PokerCard.gUserChooseCardType - 1;
									}
									changeCardPicture(pSelectedItem, -1);
									showTitle();
									
									timerStatusChange(true, true, false);
								}
							})
							.setNegativeButton(getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
								
								public void onClick(DialogInterface dialog, int which) {
									timerStatusChange(true, true, false);
								}
							})
							.setOnCancelListener(new DialogInterface.OnCancelListener() {
								public void onCancel(DialogInterface dialog) {
									timerStatusChange(true, true, false);
								}
							})
							.create();
				w_ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
				w_ad.show();				
			}
			else {
				w_ad = new AlertDialog.Builder(cts)
							.setTitle(getString(R.string.label_title_prize_exchange))
							.setMessage(Html.fromHtml(
									getString(R.string.message_prize_can_not_unlock)
										.replace("xxx", "<font color='#0000FF'>"+gCurrentScore+"</font>")
										.replace("yyy", "<font color='#FF0000'>"+pPrizeNum+"</font>")
										.replaceAll("\n", "<br>")))
							.setPositiveButton(getString(R.string.button_understand), new DialogInterface.OnClickListener() {
								
								public void onClick(DialogInterface dialog, int which) {
									timerStatusChange(true, true, false);
								}
							})
								.create();
				w_ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
				w_ad.show();
			}
		}
	}
	
	
	/**
	 * Choose Card Style, Card Number as Traditional Style
	 */
	private void CardTypeTraditionStyleNumSetup() {
		// Type 3 forces style 18 and number 0 when those are left on random.
		if (PokerCard.gUserCardType == 3) {
			if (PokerCard.gUserChooseCardStyle == 0) {
				PokerCard.gUserCardStyle = 18;	
			}
			if (PokerCard.gUserChooseCardNum == 0) {
				PokerCard.gUserCardNum = 0;
			}
		}
	}
	
	
	/**
	 * Apply the selected card type to the card views.
	 * For the custom type, load the given picture, or show the list of saved pictures
	 * (or the image chooser when there are none).
	 */
	private void changeCardPicture(int pSelectedItem, int pCustomFileSeq) {
        // Item 25 loads the given pic_seq directly. With -1 it opens the chooser when no picture
        // is stored, and otherwise a list of stored pictures with a delete button on each. Other
        // items reload the built-in back and redraw all 52 views, the face-up ones with their face
        // and the rest with the back.
        dbPreferenceAdapter mdbHelper;
        Cursor mCursor;
        String sql;
        
        if (pSelectedItem == 25) {
        	
        	// Exceptions while loading are dropped, leaving the card views as they were.
        	if (pCustomFileSeq != -1) {
        		// Change Card without Choose Category
				try {
					// Face and back of the given picture both replace the cached bitmaps.
					PokerCard.gCustomFileBitmap = PokerCard.getPokerCustomPicBitmap(this, gPreferenceDB, gVersion, pCustomFileSeq);
					PokerCard.gCardBackgroundBitmap = PokerCard.getPokerCustomPicBackBitmap(this, gPreferenceDB, gVersion, pCustomFileSeq);
					changeCardPictureWithCustom();
				} catch (Exception e) {
				}

        		return;
        	}

        	// Get Bitmap from Custom Category Main Page
        	mdbHelper = new dbPreferenceAdapter(this, gPreferenceDB, null, gVersion);
        	// Counts every stored row, whatever its pic_seq.
        	sql = "select count(*) cnt from preferenceSetupCustomPic";
        	mCursor = mdbHelper.select(sql);
        	mCursor.moveToFirst();
        	final int w_tot_counts = mCursor.getInt(mCursor.getColumnIndexOrThrow("cnt"));
        	mCursor.close();
        	mdbHelper.close();
        	// No stored picture yet, so this goes straight to the image chooser with request code
        	// 1.
        	if (w_tot_counts == 0) {
        		gPageCustomType = 0;
        		FileInfo.OpenChooseImageActivity(this, getString(R.string.label_select_pic), 1);
        		
        	} else {
	        	
	        	final List<IconItemWithDelete> ddArrayList = new ArrayList<IconItemWithDelete>();
	        	// The adapter shares ddArrayList, so removals in the delete handler show after
	        	// notifyDataSetChanged.
	        	final IconListDialogWithDeleteAdapter adapter = new IconListDialogWithDeleteAdapter(getBaseContext(), android.R.layout.select_dialog_item, ddArrayList, 0);
	
	        	// The first row starts a new picture, and the rows after it list the stored
	        	// pictures by pic_seq.
	        	ddArrayList.add(new IconItemWithDelete(getString(R.string.label_select_pic_new), null, null));
	
	        	// Get Bitmap from library
	        	mdbHelper = new dbPreferenceAdapter(this, gPreferenceDB, null, gVersion);
	            sql  = "select pic_seq, pic_image, pic_image2 ";
	            sql += " from preferenceSetupCustomPic";
	            sql += " where pic_seq >= 0";
	            sql += " order by pic_seq asc";
	            mCursor = mdbHelper.select(sql);
	        	if (mCursor.getCount() > 0) {
	    			int col1 = mCursor.getColumnIndex("pic_seq");
	    			int col2 = mCursor.getColumnIndex("pic_image");
	    			int col3 = mCursor.getColumnIndex("pic_image2");
	        		mCursor.moveToFirst();
					Bitmap bitmap;
	        		byte[] byte2;
	        		
	        		if (mCursor != null) {
		        		do {
		        			bitmap = null;
							byte2 = null;
		        			
		        			try {
		        				byte[] byte1 = mCursor.getBlob(col2);
		        				byte2 = mCursor.getBlob(col3);	// can have null
			        			bitmap = PokerCard.getPokerCustomPicBitmap(byte1, byte2);	
		        			} catch (IllegalStateException e) {
		        				
		        			}
		        			
		        			if (bitmap != null) {
		        				// Thumbnails are 64 dp high. A row with a stored back image is
		        				// made twice as wide plus 23 pixels; without one it is square.
		        				bitmap = ImageChooseStyle.Adjust(bitmap, 1, (int) (byte2==null? (64*px) : (64*px*2+23)), (int) (64*px));
		        				ddArrayList.add(new IconItemWithDelete(mCursor.getInt(col1) +"", new BitmapDrawable(getResources(), bitmap),
		        								  new View.OnClickListener() {
			        									
														public void onClick(View pView) {
					        								// Reads the row's id and position from the clicked
					        								// view's tag. The row is deleted from the table, the
					        								// cached sequence list is reloaded, and the row
					        								// leaves the dialog.
					        								Map<String, Object> rowData = (HashMap<String, Object>) pView.getTag();
															
					        								dbPreferenceAdapter mdbDelete = new dbPreferenceAdapter(getBaseContext(), gPreferenceDB, null, gVersion);
															// Deletes by pic_seq taken from the tag.
															mdbDelete.deleteCutomPic("pic_seq = " + rowData.get("id"));
															mdbDelete.close();
															
															// Reloaded so that random picks no longer reach the
															// deleted picture.
															getCustomPictureSequenceList(gPageCustomSeqList);
															
															// Removes the row at the position taken from the
															// tag.
															ddArrayList.remove(Integer.parseInt(rowData.get("position")+""));
															adapter.notifyDataSetChanged();
														}
			        								  }));
		        				
		        			}
		        		} while (mCursor.moveToNext());
	        		}
	        	}
	        	mCursor.close();
	        	mdbHelper.close();
	        	
	            AlertDialog dd = new AlertDialog.Builder(cts)
						            .setTitle(getString(R.string.menu_card_type_custom))
						            .setAdapter(adapter, new DialogInterface.OnClickListener() {
						                
						            	public void onClick(DialogInterface dialog, int which) {
						            		int w_seq;
						            		String ef = ddArrayList.get(which).text;
						            		// The label decides the action: the new-picture row
						            		// opens the chooser, and any other label is a pic_seq
						            		// number.
						            		if (ef.equals(getString(R.string.label_select_pic_new))) {
							            		// Get a new Bitmap from the image chooser; the free version is limited to 100 pictures
						            			if (gAppPayment || w_tot_counts<100) {
								            		gPageCustomType = 0;
								            		FileInfo.OpenChooseImageActivity(mainProgram.this, getString(R.string.label_select_pic), 1);
						            			}
						            			else
						            				baseModel.showDialog(mainProgram.this, null, getString(R.string.message_free_custom_limit));
						            		}
						            		else {
												try {
													// Picking a stored picture selects the custom type,
													// menu item 25 and type 24.
													PokerCard.gUserChooseCardType = 25;
													PokerCard.gUserCardType = PokerCard.gUserChooseCardType - 1;
													// The row text is the pic_seq, so it parses back
													// into the chosen picture's sequence number.
													w_seq = Integer.parseInt(ef);
													PokerCard.gCustomFileSeq = w_seq;
													PokerCard.gCustomFileBitmap = PokerCard.getPokerCustomPicBitmap(getBaseContext(), gPreferenceDB, gVersion, PokerCard.gCustomFileSeq);
													PokerCard.gCardBackgroundBitmap = PokerCard.getPokerCustomPicBackBitmap(getBaseContext(), gPreferenceDB, gVersion, PokerCard.gCustomFileSeq);
													
													// The lists are cleared before the cards are redrawn
													// with the chosen picture.
													ddArrayList.clear();
													adapter.clear();
													
													changeCardPictureWithCustom();
												} catch (Exception e) {
												}
						            		}
						            	}
						            })
						            .setOnCancelListener(new DialogInterface.OnCancelListener() {
						                public void onCancel(DialogInterface dialog) {
						                	
						                	ddArrayList.clear();
											adapter.clear();
						                	
						                	timerStatusChange(true, true, false);
						                }
						            })
						            .create();
	            dd.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
	            dd.show();
        	}
			
        } else {
        	// Built-in types get a fresh back bitmap before the redraw.
        	if (PokerCard.gUserCardType < 24) {
	    		PokerCard.gCardBackgroundBitmap = PokerCard.getPokerCardBackgroundBitmap(this, PokerCard.gUserCardType);
	        	
				// Face-up cards get their face again; the rest get the new back.
				for (int i=0; i<52; i++) {
					if (gPageDisplay[i]) {
						if (gPage[i] != null) {
							setViewPokerCardBitmap(gPage[i], (i/13), (i%13), false);
						}
					}
					else {
						if (gPage[i] != null)
							gPage[i].setImageBitmap(PokerCard.gCardBackgroundBitmap);
					}
				}
        	} else {
        		changeCardPictureWithCustom();
        	}
        }
	}

	
	/**
	 * Refresh all card views with the current custom picture
	 */
	private void changeCardPictureWithCustom() {
		// Redraws all 52 views from the custom picture. Face-up cards get their face drawn on it,
		// and face-down cards get the custom back or, when there is none, the custom face itself.
		for (int i=0; i<52; i++) {
			if (gPageDisplay[i]) {
				if (gPage[i] != null) {
					setViewPokerCardBitmap(gPage[i], (i/13), (i%13), true);
				}
			}
			else {
				if (gPage[i] != null) {
					if (PokerCard.gCardBackgroundBitmap != null)
						gPage[i].setImageBitmap(PokerCard.gCardBackgroundBitmap);
					else if (PokerCard.gCustomFileBitmap != null) {
						// Without a custom back, the face picture stands in for it.
						gPage[i].setImageBitmap(PokerCard.gCustomFileBitmap);
					}
				}
			}
		}
	}

	/**
	 * Handles the picked image (code 1), the cropped or returned image (codes 0 and 2, or the
	 * UCrop result after a crop started here), and code 1002 for the game services. A result other
	 * than RESULT_OK is ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (resultCode == RESULT_OK) {
			Bundle _b = null;
			File _f = null;
			//圖片剪裁
			if (requestCode == 1) {
				// A picked image is cropped first, and a null Uri does nothing.
				Uri uri = intent.getData();
				if (uri != null) {
					customImagePhotoCut(uri);
				}
			} else if (requestCode == 0 || requestCode == 2 || (requestCode == UCrop.REQUEST_CROP && uCropType == 2)) {
				// A null intent is ignored.
				if (intent != null) {
					try {
						// gPageCustomType 0 or 1 stores a new card face; any other value replaces
						// the back of the current picture.
						if (gPageCustomType <= 1) {
							PokerCard.gUserChooseCardType = 25;
							PokerCard.gUserCardType = PokerCard.gUserChooseCardType - 1;
							PokerCard.gCustomFileBitmap = null;
							// The cropped file in the external directory is preferred. Without
							// that directory, the image comes from the intent's data extra.
							_f = FileInfo.getExternalAccessDir(mainProgram.this);
							if (_f != null) {
								// Reads the file that the crop wrote.
								PokerCard.gCustomFileBitmap = DecodeImage.decodeFile(_f.getAbsolutePath() + "/.pokerSolImg.jpg", 0, 0);
							} else {
								_b = intent.getExtras();
								if (_b != null) {
									PokerCard.gCustomFileBitmap = _b.getParcelable("data");
								}
							}
							if (PokerCard.gCustomFileBitmap != null) {
								// The new face also serves as the back until the user picks one.
								PokerCard.gCardBackgroundBitmap = PokerCard.gCustomFileBitmap;
								//新增自訂義圖案
								dbPreferenceAdapter dbAccess = new dbPreferenceAdapter(mainProgram.this, gPreferenceDB, null, gVersion);
								// Stored under the pic_seq that customImagePhotoCut chose, and the
								// sequence list is reloaded so random picks include the new
								// picture.
								dbAccess.insertCutomPic(PokerCard.gCustomFileSeq, PokerCard.gCustomFileBitmap);
								dbAccess.close();
								getCustomPictureSequenceList(gPageCustomSeqList);
								final View view = LayoutInflater.from(cts).inflate(R.layout.poker_pic_define, null);
								// Preview of the face in the define dialog.
								final ImageView iv = view.findViewById(R.id.poker_pic_foreground);
								iv.setImageBitmap(PokerCard.gCustomFileBitmap);
								final ImageView ivb = view.findViewById(R.id.poker_pic_background);
								ivb.setImageBitmap(PokerCard.gCustomFileBitmap);
								ivb.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										// Tapping the back preview starts a second pick that
										// replaces the back of this same picture.
										gPageCustomType = 2;
										FileInfo.OpenChooseImageActivity(mainProgram.this, getString(R.string.label_select_pic), 1);
										ad.dismiss();
									}
								});
								// Not cancelable, so OK is the only way out, and it always applies
								// the rounded, shadowed face.
								ad = new AlertDialog.Builder(cts)
									.setTitle(getString(R.string.title_poker_define))
									.setView(view)
									.setCancelable(false)
									.setPositiveButton(getString(R.string.button_ok), new DialogInterface.OnClickListener() {
										//按下確定執行
										public void onClick(DialogInterface dialog, int id) {

											// On OK, the face gets rounded corners with radius 10
											// and a shadow of 3, and is reused as the back.
											PokerCard.gCustomFileBitmap = RoundRadiusImage.generateRoundRadius(PokerCard.gCustomFileBitmap, 10);
											PokerCard.gCustomFileBitmap = ShadowImage.generateShadow(PokerCard.gCustomFileBitmap, 3);

											// The back is the same processed face until a separate
											// back is picked.
											PokerCard.gCardBackgroundBitmap = PokerCard.gCustomFileBitmap;
											changeCardPictureWithCustom();
										}
									}).create();
								//套用動畫效果
								ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
								//開啟視窗
								ad.show();
							} else {
								// Nothing could be read, so the type falls back to random and a
								// message says the custom picture was not found.
								PokerCard.gUserChooseCardType = 0;
								prizeCardTypeSingleProcess(null, 0, 0, false);
								baseModel.showDialog(mainProgram.this, null, getString(R.string.message_custom_not_found));
							}
						} else {
							// Same file-first, then extra, order as for a new face.
							_f = FileInfo.getExternalAccessDir(mainProgram.this);
							if (_f != null) {
								PokerCard.gCardBackgroundBitmap = DecodeImage.decodeFile(_f.getAbsolutePath() + "/.pokerSolImg.jpg", 0, 0);
							} else {
								_b = intent.getExtras();
								if (_b != null) {
									PokerCard.gCardBackgroundBitmap = _b.getParcelable("data");
								}
							}

							//表背景、自訂義圖案更新
							dbPreferenceAdapter dbAccess = new dbPreferenceAdapter(mainProgram.this, gPreferenceDB, null, gVersion);
							// Writes the new back into the row of the current pic_seq, then both
							// images are rounded and shadowed before the redraw.
							dbAccess.updateCutomPic("pic_seq = " + PokerCard.gCustomFileSeq, null, PokerCard.gCardBackgroundBitmap);
							dbAccess.close();

							// The face is processed again here, since it is reloaded from storage
							// for custom types.
							PokerCard.gCustomFileBitmap = RoundRadiusImage.generateRoundRadius(PokerCard.gCustomFileBitmap, 10);
							PokerCard.gCustomFileBitmap = ShadowImage.generateShadow(PokerCard.gCustomFileBitmap, 3);
							PokerCard.gCardBackgroundBitmap = RoundRadiusImage.generateRoundRadius(PokerCard.gCardBackgroundBitmap, 10);
							PokerCard.gCardBackgroundBitmap = ShadowImage.generateShadow(PokerCard.gCardBackgroundBitmap, 3);
							changeCardPictureWithCustom();
						}
					} catch (Exception e) {
						//忽略錯誤
					}
				}
			} else if (requestCode == 1002) {
				//google play
				MyGameServices.processOnActivityResult(cts, intent);
			}
		}
	}

	/**
	 * For a new picture, the next pic_seq is one above the largest stored, so no existing row is
	 * overwritten, while a back image keeps the current sequence. The crop then writes
	 * .pokerSolImg.jpg in the external directory, at a 75:110 ratio and at most 150 x 220 pixels.
	 */
	private void customImagePhotoCut(Uri uri) {
		if (gPageCustomType == 0) {
			//取得下一個自訂義圖案序號
			dbPreferenceAdapter dbAccess = new dbPreferenceAdapter(mainProgram.this, gPreferenceDB, null, gVersion);
			// Largest pic_seq among the stored rows, including 0.
			Cursor cursor = dbAccess.select("select max(pic_seq) max_pic_seq from preferenceSetupCustomPic where pic_seq >= 0");
			PokerCard.gCustomFileSeq = 0;
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				if (cursor != null) {
					do {
						PokerCard.gCustomFileSeq = cursor.getInt(cursor.getColumnIndexOrThrow("max_pic_seq"));
					} while (cursor.moveToNext());
				}
			}
			cursor.close();
			dbAccess.close();
			// One above the largest existing sequence.
			PokerCard.gCustomFileSeq++;
		}
		//圖片剪裁
		File _f = FileInfo.getExternalAccessDir(mainProgram.this);
		if (_f != null) {
			// Marks the coming UCrop result for onActivityResult; without an external directory,
			// no crop starts.
			uCropType = 2;
			// The result lands in the same file that onActivityResult decodes.
			UCrop.of(uri, Uri.fromFile(new File(_f, ".pokerSolImg.jpg")))
				.withAspectRatio(75.0F, 110.0F)
				.withMaxResultSize(150, 220)
				.start(mainProgram.this);
		}
	}

	/**
	 * The same shape as the type version, for card styles: a locked style offers a purchase, and
	 * otherwise the choice is applied, with item 0 picking at random. With createCard false, as
	 * pokerRestart passes, it only sets the style.
	 */
	private void prizeCardStyleSingleProcess(final int[] pValue, final int pSelectedItem, final int pPrizeNum, final boolean createCard) {
		// Only a non-null lock with flag 0 leads to the purchase dialogs.
		if ((pValue != null && pValue[0] == 0)) {
			if (gCurrentScore >= pPrizeNum) {
				//解鎖
				AlertDialog dialog = new AlertDialog.Builder(cts)
					.setTitle(getString(R.string.label_title_prize_exchange))
					.setMessage(Html.fromHtml(getString(R.string.message_prize_unlock).replace("xxx", "<font color='#0000FF'>" + gCurrentScore + "</font>").replace("yyy", "<font color='#FF0000'>" + pPrizeNum + "</font>").replaceAll("\n", "<br>")))
					.setPositiveButton(getString(R.string.button_ok),
						new DialogInterface.OnClickListener() {
							//按下確定執行
							public void onClick(DialogInterface dialog, int id) {
								//扣分
								gCurrentScore = gCurrentScore - pPrizeNum;
								//解鎖
								pValue[0] = 1;
								//已選取上
								PokerCard.gUserChooseCardStyle = pSelectedItem;
								// Menu item n maps to style n - 1.
								PokerCard.gUserCardStyle = PokerCard.gUserChooseCardStyle - 1;
								//頁面重繪
								changeCardPicture(PokerCard.gUserChooseCardType, PokerCard.gCustomFileSeq);

								showTitle();
								ad.dismiss();
								timerStatusChange(true, true, false);
							}
						})
					.setNegativeButton(getString(R.string.button_cancel),
						new DialogInterface.OnClickListener() {
							//按下取消執行
							public void onClick(DialogInterface dialog, int id) {
								timerStatusChange(true, true, false);
							}
						})
					.setOnCancelListener(
						new DialogInterface.OnCancelListener() {
							//用"Back"鍵關閉dialog執行
							public void onCancel(DialogInterface dialog) {
								timerStatusChange(true, true, false);
							}
						})
					.create();
				//套用動畫效果
				dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
				//開啟視窗
				dialog.show();
			} else {
				//分數不足，無法解鎖
				AlertDialog dialog = new AlertDialog.Builder(cts)
					.setTitle(getString(R.string.label_title_prize_exchange))
					.setMessage(Html.fromHtml(getString(R.string.message_prize_can_not_unlock).replace("xxx", "<font color='#0000FF'>" + gCurrentScore + "</font>").replace("yyy", "<font color='#FF0000'>" + pPrizeNum + "</font>").replaceAll("\n", "<br>")))
					.setPositiveButton(getString(R.string.button_understand),
						new DialogInterface.OnClickListener() {
							//按下確定執行
							public void onClick(DialogInterface dialog, int id) {
								timerStatusChange(true, true, false);
							}
						})
					.create();
				//套用動畫效果
				dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
				//開啟視窗
				dialog.show();
			}
		} else {
			//對應的設定值
			PokerCard.gUserChooseCardStyle = pSelectedItem;
            // Item 0 keeps drawing until a style passes the checks below.
            if (PokerCard.gUserChooseCardStyle == 0) {
                int _rc = 0;
                boolean bf = false;
                //決定類型
                do {
					_rc++;
					// The first seven tries draw from all styles. After that only styles 0, 1, 4,
					// 7 and 9 are drawn, plus 18 in high resolution.
					if (_rc < 8) {
						PokerCard.gUserCardStyle = (int) (Math.random() * PokerCard.gCardStyle.length);
					} else {
						PokerCard.gUserCardStyle = (int) (Math.random() * ((PokerCard.gCardHighResolutionFlag) ? 6 : 5));
                        //多次未選中，改從少數樣式中挑選
						if (PokerCard.gUserCardStyle == 4) {
							PokerCard.gUserCardStyle = 9;
						} else if (PokerCard.gUserCardStyle == 3) {
							PokerCard.gUserCardStyle = 7;
						} else if (PokerCard.gUserCardStyle == 2) {
							PokerCard.gUserCardStyle = 4;
						} else if (PokerCard.gUserCardStyle == 5) {
							PokerCard.gUserCardStyle = 18;
						}
					}
					// Styles 0 and 1 pass only after the first launch, and style 4 also needs more
					// than one launch. Style 18 needs high resolution here, and every style from 2
					// up needs its unlock flag.
					if (PokerCard.gUserCardStyle > 1) {
						switch (PokerCard.gUserCardStyle) {
							case 2:
								bf = PokerCard.gCardStyleFireFlag[0] == 1;
								break;
							case 3:
								bf = PokerCard.gCardStyleSnowFlag[0] == 1;
								break;
							case 4:
								bf = PokerCard.gCardStyleMarbleFlag[0] == 1 && g_time > 1;
								break;
							case 5:
								bf = PokerCard.gCardStylePaperFlag[0] == 1;
								break;
							case 6:
								bf = PokerCard.gCardStyleMetalFlag[0] == 1;
								break;
							case 7:
								bf = PokerCard.gCardStyleBigFlatFlag[0] == 1;
								break;
							case 8:
								bf = PokerCard.gCardStyleLightFlag[0] == 1;
								break;
							case 9:
								bf = PokerCard.gCardStyleBigLightFlag[0] == 1;
								break;
							case 10:
								bf = PokerCard.gCardStyleBubbleFlag[0] == 1;
								break;
							case 11:
								bf = PokerCard.gCardStyleInlayFlag[0] == 1;
								break;
							case 12:
								bf = PokerCard.gCardStyleBeauty1Flag[0] == 1;
								break;
							case 13:
								bf = PokerCard.gCardStyleBeauty2Flag[0] == 1;
								break;
							case 14:
								bf = PokerCard.gCardStyleBeautyBig1Flag[0] == 1;
								break;
							case 15:
								bf = PokerCard.gCardStyleBeautyBig2Flag[0] == 1;
								break;
							case 16:
								bf = PokerCard.gCardStyleSmallInlayFlag[0] == 1;
								break;
							case 17:
								bf = PokerCard.gCardStyleSmallLightFlag[0] == 1;
								break;
							case 18:
								bf = PokerCard.gCardStyleOriginalFlag[0] == 1 && (PokerCard.gCardHighResolutionFlag || PokerCard.gUserChooseCardStyle != 0);
								break;
							default:
								bf = false;
								break;
						}
					} else {
						// Styles 0 and 1 have no lock, only the launch count check.
						bf = (g_time > 1);
					}
				} while (!bf);
			} else {
				// A chosen style maps to n - 1.
				PokerCard.gUserCardStyle = PokerCard.gUserChooseCardStyle - 1;
			}
			//頁面重繪
			if (createCard) {
				changeCardPicture(PokerCard.gUserChooseCardType, PokerCard.gCustomFileSeq);
				ad.dismiss();
			}

			timerStatusChange(true, true, false);
		}
	}

	/**
	 * The same shape for card numbers: a locked number offers a purchase, and item 0 picks at
	 * random.
	 */
	private void prizeCardNumSingleProcess(final int[] pValue, final int pSelectedItem, final int pPrizeNum, final boolean createCard) {
		if ((pValue != null && pValue[0] == 0)) {
			if (gCurrentScore >= pPrizeNum) {
				//解鎖
				AlertDialog dialog = new AlertDialog.Builder(cts)
					.setTitle(getString(R.string.label_title_prize_exchange))
					.setMessage(Html.fromHtml(getString(R.string.message_prize_unlock).replace("xxx", "<font color='#0000FF'>" + gCurrentScore + "</font>").replace("yyy", "<font color='#FF0000'>" + pPrizeNum + "</font>").replaceAll("\n", "<br>")))
					.setPositiveButton(getString(R.string.button_ok),
						new DialogInterface.OnClickListener() {
							//按下確定執行
							public void onClick(DialogInterface dialog, int id) {
								//扣分
								gCurrentScore = gCurrentScore - pPrizeNum;
								//解鎖
								pValue[0] = 1;
								//已選取上
								PokerCard.gUserChooseCardNum = pSelectedItem;
								PokerCard.gUserCardNum = PokerCard.gUserChooseCardNum - 1;
								//頁面重繪
								changeCardPicture(PokerCard.gUserChooseCardType, PokerCard.gCustomFileSeq);
								showTitle();
								ad.dismiss();
								timerStatusChange(true, true, false);
							}
						})
					.setNegativeButton(getString(R.string.button_cancel),
						new DialogInterface.OnClickListener() {
							//按下取消執行
							public void onClick(DialogInterface dialog, int id) {
								timerStatusChange(true, true, false);
							}
						})
					.setOnCancelListener(
						new DialogInterface.OnCancelListener() {
							//用"Back"鍵關閉dialog執行
							public void onCancel(DialogInterface dialog) {
								timerStatusChange(true, true, false);
							}
						})
					.create();
				//套用動畫效果
				dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
				//開啟視窗
				dialog.show();
			} else {
				//分數不足，無法解鎖
				AlertDialog dialog = new AlertDialog.Builder(cts)
					.setTitle(getString(R.string.label_title_prize_exchange))
					.setMessage(Html.fromHtml(getString(R.string.message_prize_can_not_unlock).replace("xxx", "<font color='#0000FF'>" + gCurrentScore + "</font>").replace("yyy", "<font color='#FF0000'>" + pPrizeNum + "</font>").replaceAll("\n", "<br>")))
					.setPositiveButton(getString(R.string.button_understand),
						new DialogInterface.OnClickListener() {
							//按下確定執行
							public void onClick(DialogInterface dialog, int id) {
								timerStatusChange(true, true, false);
							}
						})
					.create();
				//套用動畫效果
				dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
				//開啟視窗
				dialog.show();
			}
		} else {
			//對應的設定值
			PokerCard.gUserChooseCardNum = pSelectedItem;
            // Item 0 keeps drawing until a number's unlock flag is set.
            if (PokerCard.gUserChooseCardNum == 0) {
                int _rc = 0;
                boolean bf = false;
                //決定類型
                do {
					_rc++;
					if (_rc < 8) {
						PokerCard.gUserCardNum = (int) (Math.random() * PokerCard.gCardNum.length);
					} else {
						// From the eighth try on, only numbers 0, 2 and 8 are drawn.
						PokerCard.gUserCardNum = (int) (Math.random() * 3);
                        //多次未選中，改從少數樣式中挑選
						if (PokerCard.gUserCardNum == 2) {
							PokerCard.gUserCardNum = 8;
						} else if (PokerCard.gUserCardNum == 1) {
							PokerCard.gUserCardNum = 2;
						}
					}
					// Every drawn number is checked against its unlock flag, including 0, which
					// needs the black-red flag.
					if (PokerCard.gUserCardNum > -1) {
						switch (PokerCard.gUserCardNum) {
							case 1:
								bf = PokerCard.gCardNumBlackRedLightFlag[0] == 1;
								break;
							case 2:
								bf = PokerCard.gCardNumBluePinkLightFlag[0] == 1;
								break;
							case 3:
								bf = PokerCard.gCardNumBlueRedLightFlag[0] == 1;
								break;
							case 4:
								bf = PokerCard.gCardNumBluePinkRomanFlag[0] == 1;
								break;
							case 5:
								bf = PokerCard.gCardNumBluePinkCandyFlag[0] == 1;
								break;
							case 6:
								bf = PokerCard.gCardNumBluePinkSugarFlag[0] == 1;
								break;
							case 7:
								bf = PokerCard.gCardNumBluePinkBitmapFlag[0] == 1;
								break;
							case 8:
								bf = PokerCard.gCardNumWhiteFlag[0] == 1;
								break;
							case 9:
								bf = PokerCard.gCardNumBlackFlag[0] == 1;
								break;
							case 10:
								bf = PokerCard.gCardNumBlueLightFlag[0] == 1;
								break;
							case 11:
								bf = PokerCard.gCardNumPinkLightFlag[0] == 1;
								break;
							case 12:
								bf = PokerCard.gCardNumRedLightFlag[0] == 1;
								break;
							case 13:
								bf = PokerCard.gCardNumGreenLightFlag[0] == 1;
								break;
							case 14:
								bf = PokerCard.gCardNumBlackYellowLightFlag[0] == 1;
								break;
							case 15:
								bf = PokerCard.gCardNumBlackCyanLightFlag[0] == 1;
								break;
							case 16:
								bf = PokerCard.gCardNumBlackGreenLightFlag[0] == 1;
								break;
							case 17:
								bf = PokerCard.gCardNumBlueLightRomanFlag[0] == 1;
								break;
							case 18:
								bf = PokerCard.gCardNumPinkLightRomanFlag[0] == 1;
								break;
							case 19:
								bf = PokerCard.gCardNumBlueLightCandyFlag[0] == 1;
								break;
							case 20:
								bf = PokerCard.gCardNumPinkLightCandyFlag[0] == 1;
								break;
							case 21:
								bf = PokerCard.gCardNumBlueLightBitmapFlag[0] == 1;
								break;
							case 22:
								bf = PokerCard.gCardNumPinkLightBitmapFlag[0] == 1;
								break;
							case 23:
								bf = PokerCard.gCardNumBlueLightSugarFlag[0] == 1;
								break;
							case 24:
								bf = PokerCard.gCardNumPinkLightSugarFlag[0] == 1;
								break;
							case 0:
								bf = PokerCard.gCardNumBlackRedFlag[0] == 1;
								break;
							default:
								bf = false;
								break;
						}
					} else {
						// This branch is not reached, since drawn numbers are never negative.
						bf = true;
					}
				} while (!bf);
			} else {
				// Menu item n maps to number n - 1.
				PokerCard.gUserCardNum = PokerCard.gUserChooseCardNum - 1;
			}
			//頁面重繪
			if (createCard) {
				changeCardPicture(PokerCard.gUserChooseCardType, PokerCard.gCustomFileSeq);
				ad.dismiss();
			}
			timerStatusChange(true, true, false);
		}

	}


	/**
	 * Example: 3 finished games and 1000 seconds in total give 3 * 5000 - 1000 = 14000. A negative
	 * result is reported as 0.
	 */
	private int getTotalScore(){
		// Multiplies first, so a high count outweighs a long total time.
		int	totalScore = this.gFinishCount * FINISH_COUNT_BASE_SCORE - this.gFinishTotalTime;
		return	totalScore < 0 ? 0 : totalScore;
	}


    /**
     * Builds the score dialog for a game of timeCnt seconds. It updates gFinishTotalTime and
     * gFinishCount before showing them, awards stars, saves everything, and offers the leaderboard
     * or a new deal; Back also starts a new deal.
     */
    private void showCurrentScore(int timeCnt){
		// Example: 3725 seconds shows as 01:02:05.
		int		hh = timeCnt / 3600,
				mm = (timeCnt - hh * 3600) / 60,
				ss = timeCnt - hh * 3600 - mm * 60;
		String	hhText;
		DecimalFormat formatter = new DecimalFormat();			//格式化千分位
		View vw = LayoutInflater.from(this).inflate(R.layout.score_current, null);
        ((TextView) vw.findViewById(R.id.scoreCurrent)).setText(String.format("%02d", hh) + ":" + String.format("%02d", mm) + ":" + String.format("%02d", ss));

		hh = this.gBestGameTime / 3600;
		mm = (this.gBestGameTime - hh * 3600) / 60;
		ss = (this.gBestGameTime - hh * 3600 - mm * 60);
        ((TextView) vw.findViewById(R.id.scoreBest)).setText(String.format("%02d", hh) + ":" + String.format("%02d", mm) + ":" + String.format("%02d", ss));

		// The total is updated before it is displayed, so the dialog already includes this game;
		// hours above 9 are shown without padding.
		this.gFinishTotalTime += timeCnt;
		hh = this.gFinishTotalTime / 3600;
		mm = (this.gFinishTotalTime - hh * 3600) / 60;
		ss = (this.gFinishTotalTime - hh * 3600 - mm * 60);
		if(hh > 9)									// 兩位數以上的小時不補零
			hhText = hh + "";
		else
			hhText = String.format("%02d", hh);
        ((TextView) vw.findViewById(R.id.finishTotalTime)).setText(hhText + ":" + String.format("%02d", mm) + ":" + String.format("%02d", ss));

		formatter.applyPattern("#,###");
		// The count is raised before both the count and the total score are shown.
		this.gFinishCount++;
        ((TextView) vw.findViewById(R.id.finishCount)).setText(formatter.format(this.gFinishCount));
        ((TextView) vw.findViewById(R.id.totalScore)).setText(formatter.format(this.getTotalScore()));
        ((TextView) vw.findViewById(R.id.scoreDesc)).setText(
				(getString(R.string.label_total_score) + " = " + getString(R.string.label_finish_count) + " * 5000 - " + getString(R.string.label_finish_total_time)).replaceAll("\uff1a", "")
		);
		LinearLayout ratingLayout = (LinearLayout) vw.findViewById(R.id.ratingLayout);
		// Up to 360 seconds earns three stars, up to 720 seconds two, and anything longer one.
		// getStarNum adds the star count to gCurrentScore before the best score is compared.
		if(timeCnt > 0){
			ratingLayout.setVisibility(View.VISIBLE);
			if(timeCnt <= 360) {// 6分鐘內：三顆星
                this.getStarNum(3, vw);
			} else if(timeCnt <= 720) {// 12分鐘內：兩顆星
                this.getStarNum(2, vw);
			} else {// 其餘：一顆星
                this.getStarNum(1, vw);
			}
			// The best score is replaced when the current score is higher or there is no best yet.
			if(this.gCurrentScore > this.gBestScore || this.gBestScore == 0){
				this.gBestScore = this.gCurrentScore;
			}
		} else {
			ratingLayout.setVisibility(View.GONE);
		}

		// Saved before the dialog, so the new totals are kept whatever button is pressed.
		this.savePreference();

        this.ad = new AlertDialog.Builder(this.cts)
					.setView(vw)
					.setPositiveButton(getString(R.string.label_world_leaderboard), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					})
		            .setNegativeButton(getString(R.string.label_restart_button), new DialogInterface.OnClickListener() {
			            @Override
			            public void onClick(DialogInterface dialog, int which) {
				            RefreshProcess();
			            }
		            })
    				.setOnCancelListener(new DialogInterface.OnCancelListener() {			// 当使用者点击返回鈕時
			            @Override
			            public void onCancel(DialogInterface dialog) {
				            RefreshProcess();
			            }
		            })
					.create();
		this.ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
        this.ad.show();
		// The leaderboard button's listener is replaced after show(), so tapping it keeps the
		// dialog open. Without a network a message appears instead of submitting the total score.
		this.ad.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The leaderboard id and the game title both come from string resources.
				String LeaderBoardId = mainProgram.this.getString(R.string.leaderboard);
				String gameTitle = mainProgram.this.getString(R.string.app_name);
				boolean connected = Network.checkNetworkStatus(MyGameServices.gConnectivityManager);
				if(!connected)
					baseModel.showDialog(mainProgram.this.cts, mainProgram.this.getString(R.string.dialog_title_info), mainProgram.this.getString(R.string.message_network_not_connect, gameTitle));
				else
					MyGameServices.SubmitScoreAndShowLeaderboard(mainProgram.this, mainProgram.this.cts, LeaderBoardId, gameTitle, mainProgram.this.getTotalScore());
			}
		});
    }


	/**
	 * Shows the first starCnt of the three star images, hides the rest, and adds starCnt points to
	 * gCurrentScore.
	 */
	private void getStarNum(int starCnt, View vw){
		DisplayAnimationImageView iv = (DisplayAnimationImageView) vw.findViewById(R.id.ratingImage1);
		if(starCnt >= 1)
			iv.setVisibility(View.VISIBLE);
		else
			iv.setVisibility(View.INVISIBLE);
		iv = (DisplayAnimationImageView) vw.findViewById(R.id.ratingImage2);
		if(starCnt >= 2)
			iv.setVisibility(View.VISIBLE);
		else
			iv.setVisibility(View.INVISIBLE);
		iv = (DisplayAnimationImageView) vw.findViewById(R.id.ratingImage3);
		if(starCnt >= 3)
			iv.setVisibility(View.VISIBLE);
		else
			iv.setVisibility(View.INVISIBLE);
		// The stars also add to the score that pays for unlocks.
		this.gCurrentScore += starCnt;//累加成績,以几顆星表示
	}


	/**
	 * Wraps TimeProcess.timerStatusChange with this screen's pause overlay, pause icon, play and
	 * pause drawables, gTimerRunFlag and screen centre. Callers here pass true first when closing
	 * a dialog, to resume play, and false before showing one, to pause; only the pause icon passes
	 * true as the third argument.
	 */
	private void timerStatusChange(boolean rebuild, boolean getNow, boolean affectAllPlayer){
		LinearLayout timer = (LinearLayout) findViewById(R.id.timePauseLayout);
		TimeProcess.timerStatusChange(timer, this.gPauseIcon, R.drawable.play_128, R.drawable.pause_128, this.gTimerRunFlag, rebuild, getNow, affectAllPlayer, this.gAvailableWidth / 2, this.gAvailableHeight / 2);
    }

	/**
	 * Passed by name, together with showTitle, to WallpaperProcess.openBackgroundDialog.
	 */
	public void timerStatusDynamicChange(){
		this.timerStatusChange(true, true, false);
	}

	/**
	 * The game is over when rows 1 to 4 have all 13 slots filled; at the first gap, an automatic
	 * finish is tried instead. With checkFinishGameFlag true, gameOver waits 750 ms so that the
	 * last card's 500 ms move can play.
	 */
	private void checkGameOver(boolean checkFinishGameFlag){
		// 結果區(第1~4列)仍有空位時，改為檢查是否可以自動排完
		boolean	gameOverFlag = true;
		// Foundations are rows 1 to 4, with 13 cards each when complete.
		for(int row = 1; row <= 4; row++){
			for(int col = 0; col < 13; col++){
				if(this.gPageNum[row][col] == -1){
					gameOverFlag = false;
					break;
				}
			}
			if(!gameOverFlag) {
                // Tried only once per table state that allows it.
                this.checkAutoMove();
				break;
			}
		}
		if(gameOverFlag) {// 結果區已全部排滿
			if (!checkFinishGameFlag) {
                this.gameOver();
			} else {// 延遲後才結束遊戲
				// Delayed on the main-thread handler.
				this.handler.postDelayed(new Runnable() {
					@Override
					public void run() {
                        mainProgram.this.gameOver();
					}
				}, 750L);
			}
		}
	}

	/**
	 * Tries once per game to finish automatically, and only when the draw pile and row 0 are empty
	 * and at most four columns still hold cards.
	 */
	private void checkAutoMove(){// 尚有機會可用時，不檢查是否可以自動排完
		// Cards left in the pile rule out the automatic finish.
		if(this.gHiddenPageForChance.size() != 0) {
			return;
		}
		// 第0列仍有牌時，不檢查是否可以自動排完
		for(int col = 0; col < 13; col++) {
			// So do cards still shown in row 0.
			if(this.gPageNum[0][col] != -1) {
				return;
			}
		}
		// 記錄第5~11列中還有牌的列，有牌的列達5列時不自動排列
		List<Integer> columnHasPages = new ArrayList<>();
		// The fifth column found with cards ends the check.
		int pageColumnCnt = 0;
		for(int row = 5; row <= 11; row++){
			for(int col = 0; col < gLocationHaveIndexsNum; col++){
				if(this.gPageNum[row][col] != -1){
					if(++pageColumnCnt >= 5){
						return;
					}
					columnHasPages.add(row);
					break;
				}
			}
		}
		// 嘗試將這些列的牌自動移至結果區
		if(!this.gPromptFinishGameFlag) {
			// Set before moving, so the checkGameOver call at the end, which comes back here, does
			// not start a second round.
			this.gPromptFinishGameFlag = true;
			int moveThisCardColumn = -1;
			// Twelve passes over the remaining columns. In each pass, a column gives up cards from
			// the bottom upward until one fits no foundation. pageMoveTo changes gPageNum at once,
			// so later passes see the earlier moves.
			for( int n = 1; n <= 12; n++){
				for(Integer columnId : columnHasPages){
					moveThisCardColumn = columnId;
					// 從最後一張往前檢查
					for(int col = 17; col >= 0; col--){
						// 沒有牌則檢查前一格
						if(this.gPageNum[moveThisCardColumn][col] == -1) {
							continue;
						}
						// 檢查這張牌能否移到結果區的某一列
						boolean modelSucceed = false;
						// Card id at this slot of the column.
						int posId = this.gPageNum[moveThisCardColumn][col], resultCardModelPageId;
						for(resultCardModelPageId = 1; resultCardModelPageId <= 4; resultCardModelPageId++){
							if((modelSucceed = this.canMoveToResultArea(resultCardModelPageId, posId))) {
								// Moves with animation to the slot after the foundation's last
								// card, without flipping a card above.
								this.pageMoveTo(posId, moveThisCardColumn, col, resultCardModelPageId, this.getLastIndexOfLocation(resultCardModelPageId) + 1, false, true, false, false);
								break;
							}
						}
						// This column has a card that cannot move yet, so the pass goes on to the
						// next column.
						if(!modelSucceed){// 這張牌無法移動，換下一列
							break;
						}
					}
				}
			}
			// 移動完後再檢查遊戲是否結束
			this.checkGameOver(true);
		}
	}


	/**
	 * Shows the finish count, total time and total score. The Look button is rewired after show(),
	 * so it submits the score without closing the dialog.
	 */
	private void ShowLeaderboard(){
		DecimalFormat	formater = new DecimalFormat();			//格式化千分位
		formater.applyPattern("#,###");
		int timeCnt = this.gFinishTotalTime,
			hh = timeCnt / 3600,
			mm = (timeCnt - hh * 3600) / 60,
			ss = timeCnt - hh * 3600 - mm * 60;
		String hhText;
		if(hh > 9)			// 兩位數以上的小時不補零
			hhText = hh + "";
		else
			hhText = String.format("%02d", hh);
		// The formula text drops full-width colons from the labels.
		CharSequence score_msg =
				"<font color='#FF0000'>" + (getString(R.string.label_total_score) + " = " + getString(R.string.label_finish_count) + " * 5000 - " + getString(R.string.label_finish_total_time)).replaceAll("\uff1a", "") +
						"</font>" +
						"<br><br>" +
						getString(R.string.label_finish_count) +
						"<font color='#0000FF'>" +
						formater.format(this.gFinishCount) +
						"</font>" +
						"<br><br>" +
						getString(R.string.label_finish_total_time) +
						"<font color='#0000FF'>" +
						hhText + ":" + String.format("%02d", mm) + ":" + String.format("%02d", ss) +
						"</font>" +
						"<br><br>" +
						getString(R.string.label_total_score) +
						"<font color='#0000FF'>" +
						formater.format(this.getTotalScore()) +
						"</font>" +
						"<br><br>" +
						"<small><font color='#888888'>" +
						getString(R.string.message_play_services_connecting_desc) +
						"</font></small>";
        this.ad = new AlertDialog.Builder(this.cts)
        					.setTitle(getString(R.string.label_world_leaderboard))
							.setMessage(Html.fromHtml(score_msg.toString()))
		                    .setPositiveButton(getString(R.string.label_look_leaderboard), new DialogInterface.OnClickListener() {
			                    @Override
			                    public void onClick(DialogInterface dialog, int which) {
			                    }
		                    })
		                    .setNegativeButton(getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
			                    @Override
			                    public void onClick(DialogInterface dialog, int which) {
				                    timerStatusChange(true, true, false);
			                    }
		                    })
        					.setOnCancelListener(new DialogInterface.OnCancelListener() {
	                            @Override
				                public void onCancel(DialogInterface dialog) {
				                    timerStatusChange(true, true, false);
			                    }
		                    })
		                    .create();
		this.ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
        this.ad.show();
		this.ad.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String LeaderBoardId = mainProgram.this.getString(R.string.leaderboard);
				String gameTitle = mainProgram.this.getString(R.string.app_name);
				boolean connected = Network.checkNetworkStatus(MyGameServices.gConnectivityManager);
				if(!connected)
					baseModel.showDialog(mainProgram.this.cts, mainProgram.this.getString(R.string.dialog_title_info), mainProgram.this.getString(R.string.message_network_not_connect, gameTitle));
				else
					MyGameServices.SubmitScoreAndShowLeaderboard(mainProgram.this, mainProgram.this.cts, LeaderBoardId, gameTitle, mainProgram.this.getTotalScore());
			}
		});
	}


	/**
	 * Backup sends the finish count, total time and score as leaderboard values, and each unlock
	 * flag as unlock or lock under an achievement id. Restore asks for the three leaderboard
	 * values, then waits in a background task to apply what comes back.
	 */
	private void myBackupGameInfo(){
		View vw = LayoutInflater.from(this).inflate(R.layout.game_backup, null);
		((LinearLayout)vw.findViewById(R.id.gameBackupSave)).setOnClickListener(new View.OnClickListener() {// 開始備份
			@Override
			public void onClick(View v) {
				// Raw list, filled by MyGameServices.addBackupInfo.
				ArrayList backupKey = new ArrayList<>();
				boolean unlock = false;
				// Leaderboard values are sent as text.
				MyGameServices.addBackupInfo(backupKey, "leaderboard", getString(R.string.leaderboard_finish_cnt), gFinishCount + "");
				MyGameServices.addBackupInfo(backupKey, "leaderboard", getString(R.string.leaderboard_finish_totaltime), gFinishTotalTime + "");
				MyGameServices.addBackupInfo(backupKey, "leaderboard", getString(R.string.leaderboard_point), gCurrentScore + "");
				unlock = PokerCard.gCardTypeNightFlag[0] != 0;
				MyGameServices.addBackupInfo(backupKey, "archieve", getString(R.string.achievement), unlock ? "unlock" : "lock");
				unlock = PokerCard.gCardTypeLight1Flag[0] != 0;
				MyGameServices.addBackupInfo(backupKey, "archieve", getString(R.string.achievement_2), unlock ? "unlock" : "lock");
				unlock = PokerCard.gCardTypeLight2Flag[0] != 0;
				MyGameServices.addBackupInfo(backupKey, "archieve", getString(R.string.achievement_3), unlock ? "unlock" : "lock");
				unlock = PokerCard.gCardTypeTaipei101Flag[0] != 0;
				MyGameServices.addBackupInfo(backupKey, "archieve", getString(R.string.achievement_4), unlock ? "unlock" : "lock");
				unlock = PokerCard.gCardTypeTowerFlag[0] != 0;
				MyGameServices.addBackupInfo(backupKey, "archieve", getString(R.string.achievement_5), unlock ? "unlock" : "lock");
				unlock = PokerCard.gCardTypeBalloonFlag[0] != 0;
				MyGameServices.addBackupInfo(backupKey, "archieve", getString(R.string.achievement_6), unlock ? "unlock" : "lock");
				unlock = PokerCard.gCardTypeHotBalloonFlag[0] != 0;
				MyGameServices.addBackupInfo(backupKey, "archieve", getString(R.string.achievement_7), unlock ? "unlock" : "lock");
				unlock = PokerCard.gCardTypeBeachWaveFlag[0] != 0;
				MyGameServices.addBackupInfo(backupKey, "archieve", getString(R.string.achievement_8), unlock ? "unlock" : "lock");
				unlock = PokerCard.gCardTypeDubai01Flag[0] != 0;
				MyGameServices.addBackupInfo(backupKey, "archieve", getString(R.string.achievement_9), unlock ? "unlock" : "lock");
				unlock = PokerCard.gCardTypeDubai02Flag[0] != 0;
				MyGameServices.addBackupInfo(backupKey, "archieve", getString(R.string.achievement_10), unlock ? "unlock" : "lock");
				unlock = PokerCard.gCardTypeDubai03Flag[0] != 0;
				MyGameServices.addBackupInfo(backupKey, "archieve", getString(R.string.achievement_11), unlock ? "unlock" : "lock");
				unlock = PokerCard.gCardTypeCustomFlag[0] != 0;
				MyGameServices.addBackupInfo(backupKey, "archieve", getString(R.string.achievement_12), unlock ? "unlock" : "lock");
				unlock = PokerCard.gCardStyleFireFlag[0] != 0;
				MyGameServices.addBackupInfo(backupKey, "archieve", getString(R.string.achievement_13), unlock ? "unlock" : "lock");
				unlock = PokerCard.gCardStyleSnowFlag[0] != 0;
				MyGameServices.addBackupInfo(backupKey, "archieve", getString(R.string.achievement_14), unlock ? "unlock" : "lock");
				unlock = PokerCard.gCardStylePaperFlag[0] != 0;
				MyGameServices.addBackupInfo(backupKey, "archieve", getString(R.string.achievement_15), unlock ? "unlock" : "lock");
				unlock = PokerCard.gCardStyleMetalFlag[0] != 0;
				MyGameServices.addBackupInfo(backupKey, "archieve", getString(R.string.achievement_16), unlock ? "unlock" : "lock");
				unlock = PokerCard.gCardStyleBigLightFlag[0] != 0;
				MyGameServices.addBackupInfo(backupKey, "archieve", getString(R.string.achievement_17), unlock ? "unlock" : "lock");
				unlock = PokerCard.gCardStyleBubbleFlag[0] != 0;
				MyGameServices.addBackupInfo(backupKey, "archieve", getString(R.string.achievement_18), unlock ? "unlock" : "lock");
				unlock = PokerCard.gCardStyleSmallInlayFlag[0] != 0;
				MyGameServices.addBackupInfo(backupKey, "archieve", getString(R.string.achievement_19), unlock ? "unlock" : "lock");
				unlock = PokerCard.gCardStyleSmallLightFlag[0] != 0;
				MyGameServices.addBackupInfo(backupKey, "archieve", getString(R.string.achievement_20), unlock ? "unlock" : "lock");
				unlock = PokerCard.gCardStyleBeauty1Flag[0] != 0;
				MyGameServices.addBackupInfo(backupKey, "archieve", getString(R.string.achievement_21), unlock ? "unlock" : "lock");
				unlock = PokerCard.gCardStyleBeauty2Flag[0] != 0;
				MyGameServices.addBackupInfo(backupKey, "archieve", getString(R.string.achievement_22), unlock ? "unlock" : "lock");
				unlock = PokerCard.gCardStyleBeautyBig1Flag[0] != 0;
				MyGameServices.addBackupInfo(backupKey, "archieve", getString(R.string.achievement_23), unlock ? "unlock" : "lock");
				unlock = PokerCard.gCardStyleBeautyBig2Flag[0] != 0;
				MyGameServices.addBackupInfo(backupKey, "archieve", getString(R.string.achievement_24), unlock ? "unlock" : "lock");
				unlock = PokerCard.gCardNumBlackFlag[0] != 0;
				MyGameServices.addBackupInfo(backupKey, "archieve", getString(R.string.achievement_25), unlock ? "unlock" : "lock");
				unlock = PokerCard.gCardNumGreenLightFlag[0] != 0;
				MyGameServices.addBackupInfo(backupKey, "archieve", getString(R.string.achievement_26), unlock ? "unlock" : "lock");
				unlock = PokerCard.gCardNumBlackYellowLightFlag[0] != 0;
				MyGameServices.addBackupInfo(backupKey, "archieve", getString(R.string.achievement_27), unlock ? "unlock" : "lock");
				unlock = PokerCard.gCardNumBlackCyanLightFlag[0] != 0;
				MyGameServices.addBackupInfo(backupKey, "archieve", getString(R.string.achievement_28), unlock ? "unlock" : "lock");
				unlock = PokerCard.gCardNumBlackGreenLightFlag[0] != 0;
				MyGameServices.addBackupInfo(backupKey, "archieve", getString(R.string.achievement_29), unlock ? "unlock" : "lock");
				unlock = PokerCard.gCardNumBlueLightRomanFlag[0] != 0;
				MyGameServices.addBackupInfo(backupKey, "archieve", getString(R.string.achievement_30), unlock ? "unlock" : "lock");
				unlock = PokerCard.gCardNumPinkLightRomanFlag[0] != 0;
				MyGameServices.addBackupInfo(backupKey, "archieve", getString(R.string.achievement_31), unlock ? "unlock" : "lock");
				unlock = PokerCard.gCardNumBlueLightCandyFlag[0] != 0;
				MyGameServices.addBackupInfo(backupKey, "archieve", getString(R.string.achievement_32), unlock ? "unlock" : "lock");
				unlock = PokerCard.gCardNumPinkLightCandyFlag[0] != 0;
				MyGameServices.addBackupInfo(backupKey, "archieve", getString(R.string.achievement_33), unlock ? "unlock" : "lock");
				unlock = PokerCard.gCardNumBlueLightBitmapFlag[0] != 0;
				MyGameServices.addBackupInfo(backupKey, "archieve", getString(R.string.achievement_34), unlock ? "unlock" : "lock");
				unlock = PokerCard.gCardNumPinkLightBitmapFlag[0] != 0;
				MyGameServices.addBackupInfo(backupKey, "archieve", getString(R.string.achievement_35), unlock ? "unlock" : "lock");
				unlock = PokerCard.gCardNumBlueLightSugarFlag[0] != 0;
				MyGameServices.addBackupInfo(backupKey, "archieve", getString(R.string.achievement_36), unlock ? "unlock" : "lock");
				unlock = PokerCard.gCardNumPinkLightSugarFlag[0] != 0;
				MyGameServices.addBackupInfo(backupKey, "archieve", getString(R.string.achievement_37), unlock ? "unlock" : "lock");
				// Hands the whole list over in one call.
				MyGameServices.backupGameInfoSave(mainProgram.this, mainProgram.this.cts, backupKey);//開始備份
				timerStatusChange(true, true, false);
				ad.dismiss();
			}
		});
		((LinearLayout)vw.findViewById(R.id.gameBackupRead)).setOnClickListener(new View.OnClickListener() {// 開始還原
			@Override
			public void onClick(View v) {
				List<String> backupKey = new ArrayList<>();
				backupKey.add(getString(R.string.leaderboard_finish_cnt));			// 共完成幾次
				backupKey.add(getString(R.string.leaderboard_finish_totaltime));	// 總共花掉幾秒
				backupKey.add(getString(R.string.leaderboard_point));				// 分數
				// Asks for the three leaderboard values by id.
				MyGameServices.backupGameInfoRead(mainProgram.this, mainProgram.this.cts, backupKey);//開始還原
				// 背景等待讀取完成
				backupGameInfoReadWaitingAsyncTask task =  new backupGameInfoReadWaitingAsyncTask();
				// Runs on TASK_EXECUTOR, so its waiting loop does not hold up other tasks.
				task.executeOnExecutor(TASK_EXECUTOR, 0);
				timerStatusChange(true, true, false);
				ad.dismiss();
			}
		});
		this.ad = new AlertDialog.Builder(this.cts)
				.setTitle(getString(R.string.label_backup_game))
				.setView(vw)
				.setPositiveButton(getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						timerStatusChange(true, true, false);
					}
				})
				.create();
		this.ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
		this.ad.show();
	}
    /**
     * 变量初始化
     */
    private void getDefault() {
        // Reads the launch extras; readPreference later overwrites some of them, such as
        // gAdMobNotShowScore, with the stored row.
        gAdMobKeyword = getIntent().getStringExtra("admobKeyword");
        // Test mode skips downloading ads and makes the ad button in the desire dialog do nothing.
        gAppTestMode = getIntent().getBooleanExtra("appTestMode", false);
        gAppPayment = getIntent().getBooleanExtra("appPayment", false);
        gAdMobNotShowScore = getIntent().getIntExtra("admobNotShowScore", -1);

        // px is one dp in pixels, so 60 * px is 60 dp; a density of 3 gives px 3 and a 75-pixel
        // title height.
        px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        // Title height used in setupOrientation's play height.
        gTitleHeight = (int)(px * 25);

        // Takes the second-to-last package segment. For "studio.norvavel.iPokerSolitaire.free", the
        // first cut leaves "studio.norvavel.iPokerSolitaire" and this line leaves "iPokerSolitaire".
        // The package name needs at least one dot, or substring(0, -1) throws.
        gAppName = this.getPackageName().substring(0, this.getPackageName().lastIndexOf("."));
        gAppName = gAppName.substring(gAppName.lastIndexOf(".") + 1);
        //程式版本
        try {
            // If reading the version code fails, gVersion stays at 1.
            gVersion = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
        } catch (Exception e) {}


        // For this package, the database name becomes sampleuser_iPokerSolitaire.
        gPreferenceDB = "sampleuser_" + gAppName;
        gMusicType = getIntent().getIntExtra("musicType", 2);
        // Sound effects stay off unless the soundEnable extra is 1.
        gSoundEnable = getIntent().getIntExtra("soundEnable", 0);
        gSnowEnable = getIntent().getIntExtra("snowEnable", 0);
        // Both start years default to 2012 when the extras are missing.
        gSnowAutoStartYear = getIntent().getIntExtra("snowStartYear", 2012);
        gChineseNewYearAutoStartYear = getIntent().getIntExtra("chNewYearStartYear", 2012);

        //開始時,是否run動畫
        gSwitchAnimator = getIntent().getIntExtra("switchAnimator", 0);
        gAdsCoverType = getIntent().getIntExtra("coverAdsType", 0);

        gBackgroundType = getIntent().getIntExtra("backgroundType", 1);//背景圖
        gBackgroundAlpha[0] = getIntent().getIntExtra("backgroundAlpha", 180);//Background Alpha
        // Background values start from the intent; readPreference replaces only the alpha.
        gBackgroundAlphaMarkColor[0] = getIntent().getIntExtra("backgroundAlphaMarkColor", 1);//Background Alpha Mark Color
    }

    /**
     * Ends a finished game: it hides the toolbar, stops the clock, records the date and the best
     * time, stores the result, shows the Finish prompt and runs the chosen ending.
     */
    private void gameOver() {
        gGameFinishFlag = true;
        // The toolbar is hidden so that no restart or draw can start during the ending.
        gMenuIcon.setVisibility(View.INVISIBLE);
        gMusicSwitchIcon.setVisibility(View.INVISIBLE);
        gRefreshIcon.setVisibility(View.INVISIBLE);
        gPauseIcon.setVisibility(View.INVISIBLE);
        gDrawMethodIcon.setVisibility(View.INVISIBLE);
        gDrawLocationIcon.setVisibility(View.INVISIBLE);
        gDesireIcon.setVisibility(View.INVISIBLE);

        timerStatusChange(false, false, false);
        // The flag is cleared after the call, which freezes the clock and blocks touches.
        gTimerRunFlag[0] = false;

        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        // Stamp that goes into the score record.
        gFinishDate = simpleDate.format(new java.util.Date());

        // A shorter time replaces the best one, and 0 means there is no best yet.
        if(gGameTime < gBestGameTime || gBestGameTime == 0) {
            gBestGameTime = gGameTime;
        }

        // Inserts one score record with type, level, seconds and date.
        dbPreferenceAdapter db = new dbPreferenceAdapter(this, gPreferenceDB, null, gVersion);
        //寫入記錄
        db.insertScore(gGameType, gGameLevel, gGameTime, gFinishDate);
        db.close();

        //清除結果區域底圖
        for(int i=0 ; i<gResultAreaBackground.length ; i++) {
            // Foundation backgrounds vanish for the ending and return on the next deal.
            gResultAreaBackground[i].setVisibility(View.GONE);
        }

        //show Finish Message
        new PromptAsyncTask("Finish").execute(2000);

        //0: 每次隨機選擇結束動畫
        int finishAnimType = gFinishAnimType;
        // 0 picks 1 or 2 at random for this game only; the stored setting stays 0.
        if(finishAnimType == 0) {
            finishAnimType = (int)(Math.random() * 2) + 1;
        }

        if(finishAnimType == 1) { // 下雪特效
            for(int i=0 ; i<52 ; i++) {
                // The first ending hides every card and starts the falling effect layer.
                gPage[i].setVisibility(View.GONE);
            }
            // Started here; a tap on the prompt or RefreshProcess stops it.
            fal.setSnowEnabled();
        } else if(finishAnimType == 2) {  //Card Bomb Effect
            gExplosionField.clear();
            // Starts the bomb chain at 52 so that the first pass handles card 51.
            gAniCardIndex = 52;
            handler.postDelayed(pokerCardExplosionRunnable, 0);
        }
    }

    /**
     * 遊戲結束後重新開始: 隱藏提示並顯示目前分數
     */
    private void restartFromGameOver() {
        // The prompt leaves before the score dialog opens.
        gPromptImage.setVisibility(View.GONE);

        // Passes the seconds of the game just finished.
        showCurrentScore(gGameTime);
    }

    /**
     * This function is to read preference from data table
     */
    private void readPreference() {
        // Reads the single preference row into fields and into PokerCard's shared flags, counts
        // this launch in g_time, and fills in values that older rows lack.
        dbPreferenceAdapter db = new dbPreferenceAdapter(this, gPreferenceDB, null, gVersion);

        StringBuffer sql = new StringBuffer();
        sql.append("select * from preferenceSetup");

        // Every column of the row is read, so the table must carry all names used below.
        Cursor cur = db.select(sql.toString());

        if(cur.getCount() > 0) {
            cur.moveToFirst();
            if (cur != null) {
                // With more than one row, the last one read wins.
                do {
                    g_time = cur.getInt(cur.getColumnIndexOrThrow("time"));
                    gAdMobKeywordDate = cur.getString(cur.getColumnIndexOrThrow("get_admob_date"));
                    PokerCard.gUserChooseCardType = cur.getInt(cur.getColumnIndexOrThrow("card_type"));
                    gBackgroundAlpha[0] = cur.getInt(cur.getColumnIndexOrThrow("background_alpha"));
                    PokerCard.gUserChooseCardStyle = cur.getInt(cur.getColumnIndexOrThrow("card_style"));
                    PokerCard.gUserChooseFrontCanvas = cur.getInt(cur.getColumnIndexOrThrow("card_front_canvas"));
                    PokerCard.gUserChooseCardNum = cur.getInt(cur.getColumnIndexOrThrow("card_num"));
                    gBestScore = cur.getInt(cur.getColumnIndexOrThrow("max_score"));
                    gCurrentScore = cur.getInt(cur.getColumnIndexOrThrow("current_score"));
                    gBestGameTime = cur.getInt(cur.getColumnIndexOrThrow("best_game_time"));
                    gFinishCount = cur.getInt(cur.getColumnIndexOrThrow("total_finish_count"));
                    gFinishTotalTime = cur.getInt(cur.getColumnIndexOrThrow("total_finish_game_time"));
                    // 1 means high resolution; any other value means low.
                    PokerCard.gCardHighResolutionFlag = cur.getInt(cur.getColumnIndexOrThrow("card_resolution")) == 1;
                    PokerCard.gCardTypeNewYearFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_type_newyear_unlock"));
                    PokerCard.gCardTypeSeaFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_type_sea_unlock"));
                    PokerCard.gCardTypeSnowFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_type_snow_unlock"));
                    PokerCard.gCardTypeEarthFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_type_earth_unlock"));
                    PokerCard.gCardTypeGalaxyFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_type_galaxy_unlock"));
                    PokerCard.gCardTypeFlowerFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_type_flower_unlock"));
                    PokerCard.gCardTypeSunflowerFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_type_sunflower_unlock"));
                    PokerCard.gCardTypeDandelionFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_type_dandelion_unlock"));
                    PokerCard.gCardTypeWaterdropletFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_type_waterdroplet_unlock"));
                    PokerCard.gCardTypeNightFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_type_night_unlock"));
                    PokerCard.gCardTypeLight1Flag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_type_light1_unlock"));
                    PokerCard.gCardTypeLight2Flag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_type_light2_unlock"));
                    PokerCard.gCardTypeTaipei101Flag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_type_taipei101_unlock"));
                    PokerCard.gCardTypeTowerFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_type_tower_unlock"));
                    PokerCard.gCardTypeBalloonFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_type_balloon_unlock"));
                    PokerCard.gCardTypeHotBalloonFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_type_hot_balloon_unlock"));
                    PokerCard.gCardTypeBeachWaveFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_type_beach_wave_unlock"));
                    PokerCard.gCardTypeDubai01Flag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_type_dubai1_unlock"));
                    PokerCard.gCardTypeDubai02Flag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_type_dubai2_unlock"));
                    PokerCard.gCardTypeDubai03Flag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_type_dubai3_unlock"));
                    PokerCard.gCardTypeCustomFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_type_custom_unlock"));
                    PokerCard.gCustomFileSeq = cur.getInt(cur.getColumnIndexOrThrow("card_type_custom_pic_seq"));
                    PokerCard.gCardStyleFireFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_style_fire_unlock"));
                    PokerCard.gCardStyleSnowFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_style_snow_unlock"));
                    PokerCard.gCardStyleMarbleFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_style_marble_unlock"));
                    PokerCard.gCardStylePaperFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_style_paper_unlock"));
                    PokerCard.gCardStyleMetalFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_style_metal_unlock"));
                    PokerCard.gCardStyleBigFlatFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_style_big_flat_unlock"));
                    PokerCard.gCardStyleLightFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_style_light_unlock"));
                    PokerCard.gCardStyleBigLightFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_style_big_light_unlock"));
                    PokerCard.gCardStyleBubbleFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_style_bubble_unlock"));
                    PokerCard.gCardStyleInlayFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_style_inlay_unlock"));
                    PokerCard.gCardStyleSmallInlayFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_style_small_inlay_unlock"));
                    PokerCard.gCardStyleSmallLightFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_style_small_light_unlock"));
                    PokerCard.gCardStyleBeauty1Flag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_style_beauty1_unlock"));
                    PokerCard.gCardStyleBeauty2Flag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_style_beauty2_unlock"));
                    PokerCard.gCardStyleBeautyBig1Flag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_style_beauty_big1_unlock"));
                    PokerCard.gCardStyleBeautyBig2Flag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_style_beauty_big2_unlock"));
                    PokerCard.gCardNumBlueLightRomanFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_num_blue_light_roman_unlock"));
                    PokerCard.gCardNumPinkLightRomanFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_num_pink_light_roman_unlock"));
                    PokerCard.gCardNumBlueLightBitmapFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_num_blue_light_bitmap_unlock"));
                    PokerCard.gCardNumPinkLightBitmapFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_num_pink_light_bitmap_unlock"));
                    PokerCard.gCardNumBlueLightCandyFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_num_blue_light_candy_unlock"));
                    PokerCard.gCardNumPinkLightCandyFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_num_pink_light_candy_unlock"));
                    PokerCard.gCardNumBlueLightSugarFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_num_blue_light_sugar_unlock"));
                    PokerCard.gCardNumPinkLightSugarFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_num_pink_light_sugar_unlock"));
                    PokerCard.gCardNumBlackFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_num_black_unlock"));
                    PokerCard.gCardNumBlueLightFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_num_blue_light_unlock"));
                    PokerCard.gCardNumPinkLightFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_num_pink_light_unlock"));
                    PokerCard.gCardNumRedLightFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_num_red_light_unlock"));
                    PokerCard.gCardNumGreenLightFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_num_green_light_unlock"));
                    PokerCard.gCardNumBlackYellowLightFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_num_blank_yellow_light_unlock"));
                    PokerCard.gCardNumBlackCyanLightFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_num_black_cyan_light_unlock"));
                    PokerCard.gCardNumBlackGreenLightFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_num_blank_green_light_unlock"));
                    PokerCard.gCardNumBluePinkLightFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_num_blue_pink_light_unlock"));
                    PokerCard.gCardNumBlueRedLightFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_num_blue_red_light_unlock"));
                    PokerCard.gCardNumBluePinkRomanFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_num_blue_pink_roman_unlock"));
                    PokerCard.gCardNumBluePinkCandyFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_num_blue_pink_candy_unlock"));
                    PokerCard.gCardNumBluePinkSugarFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_num_blue_pink_sugar_unlock"));
                    PokerCard.gCardNumBluePinkBitmapFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_num_blue_pink_bitmap_unlock"));
                    PokerCard.gCardNumBlackRedLightFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_num_black_red_light_unlock"));
                    PokerCard.gCardNumWhiteFlag[0] = cur.getInt(cur.getColumnIndexOrThrow("card_num_white_unlock"));
                    // Stored values replace the ones from the intent.
                    gAdMobNotShowScore = cur.getInt(cur.getColumnIndexOrThrow("ads_not_show_score"));
                    gAdMobInterstitialShowFlag = cur.getInt(cur.getColumnIndexOrThrow("ads_interstitial_show"));
                    gAdMobRewardTotalCnt = cur.getInt(cur.getColumnIndexOrThrow("ads_reward_total_cnt"));
                    gConnectMethod = cur.getInt(cur.getColumnIndexOrThrow("connect_method"));
                    // Draw-pile side and draw count come from the row, replacing the field
                    // defaults.
                    gHiddenPageForChanceLocation = cur.getInt(cur.getColumnIndexOrThrow("chance_location"));
                    gShowNumForChance = cur.getInt(cur.getColumnIndexOrThrow("show_num_chance"));

                    gFinishAnimType = cur.getInt(cur.getColumnIndexOrThrow("finish_ani_type"));
                    gTouchEffectFlag = cur.getInt(cur.getColumnIndexOrThrow("touch_effect_flag"));
                    gOldFilesToBlobAndSaveToDb = cur.getInt(cur.getColumnIndexOrThrow("old_files_to_blob_save"));

                } while (cur.moveToNext());
            }
        }

        cur.close();

        // g_time counts launches, including this one; several random picks wait until it passes 1
        // or 2.
        g_time++;

        if(gAdMobKeywordDate == null || gAdMobKeywordDate.equals("")) {
            // A missing date becomes today in yyyyMMdd.
            gAdMobKeywordDate = new SimpleDateFormat("yyyyMMdd").format(new java.util.Date()); //更新日期
        }

        // Example: three scoreRecord rows of 300, 400 and 500 seconds give gFinishCount 3 and
        // gFinishTotalTime 1200.
        if(gFinishCount == -1) { //尚未統計時, 從已保存的Score record轉入完成次數與總時間
            sql.setLength(0);
            sql.append("select sum(score) as scoreSum, count(*) as cnt  from scoreRecord");

            cur = db.select(sql.toString());

            if (cur.getCount() > 0) {
                cur.moveToFirst();

                // The sum of the score column is the total time, since gameOver stores seconds
                // there.
                gFinishCount = cur.getInt(cur.getColumnIndexOrThrow("cnt"));
                gFinishTotalTime = cur.getInt(cur.getColumnIndexOrThrow("scoreSum"));
            } else {
                gFinishCount = 0;
                gFinishTotalTime = 0;
            }

            cur.close();
        }

        if(gOldFilesToBlobAndSaveToDb == 0) {
            //刪除舊的自訂圖檔(DB)
            db.deleteCutomPic("1 = 1");
            // The deletion runs once; the flag is saved with the next savePreference.
            gOldFilesToBlobAndSaveToDb = 1;
        }

        db.close();
    }

	/**
	 * Writes every setting, unlock flag and score into the one preference row, inserting it when
	 * the table is empty and updating it otherwise. The argument order must match
	 * dbPreferenceAdapter's insert and update.
	 */
	private void savePreference() {
		// 把狀態儲存在資料庫裡面
		dbPreferenceAdapter dbPrefAdp = new dbPreferenceAdapter(this, gPreferenceDB, null, gVersion);
		Cursor dbCursor = dbPrefAdp.select("select * from preferenceSetup");
		// The background type is taken from WallpaperProcess first, where the background dialog
		// leaves its result.
		gBackgroundType = WallpaperProcess.gBackgroundTypeReturnValue;
		// 記錄只有一筆: 沒有就新增, 有就更新
		if (dbCursor.getCount() == 0) {
			// The background type is passed twice, in two argument positions.
			dbPrefAdp.insert(g_time, gAdMobKeywordDate, gAdMobKeyword, PokerCard.gUserChooseCardType, gBackgroundType
					, gBackgroundType, gBackgroundAlpha[0], gBackgroundAlphaMarkColor[0]
					, PokerCard.gUserChooseCardStyle, PokerCard.gUserChooseFrontCanvas
					, PokerCard.gUserChooseCardNum, gMusicType, gSoundEnable, gSwitchAnimator
					, gAdsCoverType, gBestScore, gCurrentScore
					, (PokerCard.gCardHighResolutionFlag ? 1 : 0)
					, PokerCard.gCardTypeNewYearFlag[0]
					, PokerCard.gCardTypeSeaFlag[0], PokerCard.gCardTypeSnowFlag[0]
					, PokerCard.gCardTypeEarthFlag[0], PokerCard.gCardTypeGalaxyFlag[0]
					, PokerCard.gCardTypeFlowerFlag[0], PokerCard.gCardTypeSunflowerFlag[0]
					, PokerCard.gCardTypeDandelionFlag[0], PokerCard.gCardTypeWaterdropletFlag[0]
					, PokerCard.gCardTypeNightFlag[0], PokerCard.gCardTypeLight1Flag[0]
					, PokerCard.gCardTypeLight2Flag[0], PokerCard.gCardTypeTaipei101Flag[0]

					, PokerCard.gCardTypeTowerFlag[0], PokerCard.gCardTypeBalloonFlag[0]
					, PokerCard.gCardTypeHotBalloonFlag[0], PokerCard.gCardTypeBeachWaveFlag[0]
					, PokerCard.gCardTypeDubai01Flag[0], PokerCard.gCardTypeDubai02Flag[0]
					, PokerCard.gCardTypeDubai03Flag[0]
					, PokerCard.gCardTypeCustomFlag[0], PokerCard.gCustomFileSeq
					, PokerCard.gCardStyleFireFlag[0], PokerCard.gCardStyleSnowFlag[0]
					, PokerCard.gCardStyleMarbleFlag[0], PokerCard.gCardStylePaperFlag[0]
					, PokerCard.gCardStyleMetalFlag[0], PokerCard.gCardStyleBigFlatFlag[0]
					, PokerCard.gCardStyleLightFlag[0], PokerCard.gCardStyleBigLightFlag[0]
					, PokerCard.gCardStyleBubbleFlag[0], PokerCard.gCardStyleInlayFlag[0]
					, PokerCard.gCardStyleSmallInlayFlag[0], PokerCard.gCardStyleSmallLightFlag[0]
					, PokerCard.gCardStyleBeauty1Flag[0], PokerCard.gCardStyleBeauty2Flag[0]
					, PokerCard.gCardStyleBeautyBig1Flag[0] , PokerCard.gCardStyleBeautyBig2Flag[0]
					, PokerCard.gCardNumBlueLightRomanFlag[0]
					, PokerCard.gCardNumPinkLightRomanFlag[0]
					, PokerCard.gCardNumBlueLightBitmapFlag[0]
					, PokerCard.gCardNumPinkLightBitmapFlag[0]
					, PokerCard.gCardNumBlueLightCandyFlag[0]
					, PokerCard.gCardNumPinkLightCandyFlag[0]
					, PokerCard.gCardNumBlueLightSugarFlag[0]
					, PokerCard.gCardNumPinkLightSugarFlag[0]
					, PokerCard.gCardNumBlackFlag[0]
					, PokerCard.gCardNumBlueLightFlag[0]
					, PokerCard.gCardNumPinkLightFlag[0]
					, PokerCard.gCardNumRedLightFlag[0]
					, PokerCard.gCardNumGreenLightFlag[0]
					, PokerCard.gCardNumBlackYellowLightFlag[0]
					, PokerCard.gCardNumBlackCyanLightFlag[0]
					, PokerCard.gCardNumBlackGreenLightFlag[0]
					, PokerCard.gCardNumBluePinkLightFlag[0]
					, PokerCard.gCardNumBlueRedLightFlag[0]
					, PokerCard.gCardNumBluePinkRomanFlag[0]
					, PokerCard.gCardNumBluePinkCandyFlag[0]
					, PokerCard.gCardNumBluePinkSugarFlag[0]
					, PokerCard.gCardNumBluePinkBitmapFlag[0]
					, PokerCard.gCardNumBlackRedLightFlag[0]
					, PokerCard.gCardNumWhiteFlag[0]
					, gSnowEnable, gSnowAutoStartYear
					, gChineseNewYearAutoStartYear, gAdMobNotShowScore, gAdMobInterstitialShowFlag
					, gAdMobRewardTotalCnt, gConnectMethod
					, gHiddenPageForChanceLocation, gShowNumForChance
					, gFinishAnimType
					, gBestGameTime, gFinishCount, gFinishTotalTime, gTouchEffectFlag
					, gOldFilesToBlobAndSaveToDb);
		} else {
			// Same values as the insert, with an empty first argument ahead of them.
			dbPrefAdp.update(""
					, g_time, gAdMobKeywordDate
					, gAdMobKeyword, PokerCard.gUserChooseCardType, gBackgroundType, gBackgroundType
					, gBackgroundAlpha[0], gBackgroundAlphaMarkColor[0]
					, PokerCard.gUserChooseCardStyle, PokerCard.gUserChooseFrontCanvas
					, PokerCard.gUserChooseCardNum, gMusicType, gSoundEnable, gSwitchAnimator
					, gAdsCoverType, gBestScore, gCurrentScore
					, (PokerCard.gCardHighResolutionFlag ? 1 : 0)
					, PokerCard.gCardTypeNewYearFlag[0]
					, PokerCard.gCardTypeSeaFlag[0], PokerCard.gCardTypeSnowFlag[0]
					, PokerCard.gCardTypeEarthFlag[0], PokerCard.gCardTypeGalaxyFlag[0]
					, PokerCard.gCardTypeFlowerFlag[0], PokerCard.gCardTypeSunflowerFlag[0]
					, PokerCard.gCardTypeDandelionFlag[0], PokerCard.gCardTypeWaterdropletFlag[0]
					, PokerCard.gCardTypeNightFlag[0], PokerCard.gCardTypeLight1Flag[0]
					, PokerCard.gCardTypeLight2Flag[0], PokerCard.gCardTypeTaipei101Flag[0]

					, PokerCard.gCardTypeTowerFlag[0], PokerCard.gCardTypeBalloonFlag[0]
					, PokerCard.gCardTypeHotBalloonFlag[0], PokerCard.gCardTypeBeachWaveFlag[0]
					, PokerCard.gCardTypeDubai01Flag[0], PokerCard.gCardTypeDubai02Flag[0]
					, PokerCard.gCardTypeDubai03Flag[0]
					, PokerCard.gCardTypeCustomFlag[0], PokerCard.gCustomFileSeq
					, PokerCard.gCardStyleFireFlag[0], PokerCard.gCardStyleSnowFlag[0]
					, PokerCard.gCardStyleMarbleFlag[0], PokerCard.gCardStylePaperFlag[0]
					, PokerCard.gCardStyleMetalFlag[0], PokerCard.gCardStyleBigFlatFlag[0]
					, PokerCard.gCardStyleLightFlag[0], PokerCard.gCardStyleBigLightFlag[0]
					, PokerCard.gCardStyleBubbleFlag[0], PokerCard.gCardStyleInlayFlag[0]
					, PokerCard.gCardStyleSmallInlayFlag[0], PokerCard.gCardStyleSmallLightFlag[0]
					, PokerCard.gCardStyleBeauty1Flag[0], PokerCard.gCardStyleBeauty2Flag[0]
					, PokerCard.gCardStyleBeautyBig1Flag[0], PokerCard.gCardStyleBeautyBig2Flag[0]
					, PokerCard.gCardNumBlueLightRomanFlag[0]
					, PokerCard.gCardNumPinkLightRomanFlag[0]
					, PokerCard.gCardNumBlueLightBitmapFlag[0]
					, PokerCard.gCardNumPinkLightBitmapFlag[0]
					, PokerCard.gCardNumBlueLightCandyFlag[0]
					, PokerCard.gCardNumPinkLightCandyFlag[0]
					, PokerCard.gCardNumBlueLightSugarFlag[0]
					, PokerCard.gCardNumPinkLightSugarFlag[0]
					, PokerCard.gCardNumBlackFlag[0]
					, PokerCard.gCardNumBlueLightFlag[0]
					, PokerCard.gCardNumPinkLightFlag[0]
					, PokerCard.gCardNumRedLightFlag[0]
					, PokerCard.gCardNumGreenLightFlag[0]
					, PokerCard.gCardNumBlackYellowLightFlag[0]
					, PokerCard.gCardNumBlackCyanLightFlag[0]
					, PokerCard.gCardNumBlackGreenLightFlag[0]
					, PokerCard.gCardNumBluePinkLightFlag[0]
					, PokerCard.gCardNumBlueRedLightFlag[0]
					, PokerCard.gCardNumBluePinkRomanFlag[0]
					, PokerCard.gCardNumBluePinkCandyFlag[0]
					, PokerCard.gCardNumBluePinkSugarFlag[0]
					, PokerCard.gCardNumBluePinkBitmapFlag[0]
					, PokerCard.gCardNumBlackRedLightFlag[0]
					, PokerCard.gCardNumWhiteFlag[0]
					, gSnowEnable, gSnowAutoStartYear
					, gChineseNewYearAutoStartYear, gAdMobNotShowScore, gAdMobInterstitialShowFlag
					, gAdMobRewardTotalCnt, gConnectMethod
					, gHiddenPageForChanceLocation, gShowNumForChance
					, gFinishAnimType
					, gBestGameTime, gFinishCount, gFinishTotalTime, gTouchEffectFlag
					, gOldFilesToBlobAndSaveToDb);
		}

		dbCursor.close();
		dbPrefAdp.close();
	}
	/**
	 * Lays seven square icons of equal size right to left along the bottom of the play area, with
	 * 28 pxW gaps and a 16 pxW margin. On a 720-pixel screen (pxW 1), each icon is 74 pixels, the
	 * menu icon starts at x 630 and the refresh icon at x 18.
	 */
	private void addToolbarLayout() {
		int tmp, tmpHeight, tmpWidth;
		tmpHeight = tmpWidth = (int)((gScreenWidth - 32 * pxW - 28 * 6 * pxW) / 7);
		// Top of the icons: 16 pxW above the bottom of the play height.
		tmp = (int)(gAvailableHeight - tmpHeight - 16 * pxW);
		gMenuIcon = new ImageView(this);
		// The rightmost icon; each next one sits one icon plus one gap further left.
		ll.addView(gMenuIcon, ViewProcess.setRelativeLayoutParams(tmpWidth, tmpHeight, (int)(gAvailableWidth - 16 * pxW - tmpWidth), tmp));
		gDrawMethodIcon = new ImageView(this);
		ll.addView(gDrawMethodIcon, ViewProcess.setRelativeLayoutParams(tmpWidth, tmpHeight, (int)(gAvailableWidth - 16 * pxW - tmpWidth - (tmpHeight + 28 * pxW) * 1), tmp));
		gDrawLocationIcon = new ImageView(this);
		ll.addView(gDrawLocationIcon, ViewProcess.setRelativeLayoutParams(tmpWidth, tmpHeight, (int)(gAvailableWidth - 16 * pxW - tmpWidth - (tmpHeight + 28 * pxW) * 2), tmp));
		gDesireIcon = new ImageView(this);
		ll.addView(gDesireIcon, ViewProcess.setRelativeLayoutParams(tmpWidth, tmpHeight, (int)(gAvailableWidth - 16 * pxW - tmpWidth - (tmpHeight + 28 * pxW) * 3), tmp));
		gPauseIcon = new ImageView(this);
		ll.addView(gPauseIcon, ViewProcess.setRelativeLayoutParams(tmpWidth, tmpHeight, (int)(gAvailableWidth - 16 * pxW - tmpWidth - (tmpHeight + 28 * pxW) * 4), tmp));
		gMusicSwitchIcon = new ImageView(this);
		ll.addView(gMusicSwitchIcon, ViewProcess.setRelativeLayoutParams(tmpWidth, tmpHeight, (int)(gAvailableWidth - 16 * pxW - tmpWidth - (tmpHeight + 28 * pxW) * 5), tmp));
		gRefreshIcon = new ImageView(this);
		ll.addView(gRefreshIcon, ViewProcess.setRelativeLayoutParams(tmpWidth, tmpHeight, (int)(gAvailableWidth - 16 * pxW - tmpWidth - (tmpHeight + 28 * pxW) * 6), tmp));
	}
	/**
	 * All seven icons share this activity's onClick and onLongClick, which tell them apart by
	 * reference.
	 */
	private void addToolbarEvent() {
		// ImageView OnClick
		gMenuIcon.setOnClickListener(this);
		gMusicSwitchIcon.setOnClickListener(this);
		gRefreshIcon.setOnClickListener(this);
		gPauseIcon.setOnClickListener(this);
		gDrawMethodIcon.setOnClickListener(this);
		gDrawLocationIcon.setOnClickListener(this);
		gDesireIcon.setOnClickListener(this);

		// ImageView OnLongClick
		gMenuIcon.setOnLongClickListener(this);
		gMusicSwitchIcon.setOnLongClickListener(this);
		gRefreshIcon.setOnLongClickListener(this);
		gPauseIcon.setOnLongClickListener(this);
		gDrawMethodIcon.setOnLongClickListener(this);
		gDrawLocationIcon.setOnLongClickListener(this);
		gDesireIcon.setOnLongClickListener(this);
	}
	/**
	 * Builds the bottom layer: a vertical layout raised above the navigation bar, holding the
	 * banner background in free builds. It then starts the banner download only when not in test
	 * mode and online.
	 */
	private void addAdMobLayout() {
		LinearLayout lr = new LinearLayout(this);
		lr.setOrientation(LinearLayout.VERTICAL);
		lr.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		// Bottom padding keeps the banner above the navigation bar.
		lr.setPadding(0, 0, 0, baseModel.gBottomNavigatorHeight);
		// 在廣告區上方加入工具列
		addToolbarLayoutOnAdMob(lr);
		if (!gAppPayment) {
			// 廣告區底圖
			ImageView iv = new ImageView(this);
			StartAppProcess.setAdMobBackground(iv);
			iv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, gAdMobHeight));
			lr.addView(iv);
		}
		addContentView(lr, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		// Paid builds skip the download entirely.
		if (!gAppPayment) {
			// 如果正在測試中就不要下載廣告
			if (gAppTestMode)
				return;
			// 有網路才下載廣告
			ConnectivityManager cm = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
			// Without a network, the banner background stays empty.
			if (!Network.checkNetworkStatus(cm))
				return;
			getAdMobAsyncTask downloadTask = new getAdMobAsyncTask();
			downloadTask.executeOnExecutor(TASK_EXECUTOR, 0);
		}
	}
	/**
	 * The list index is the music type, and picking one plays it.
	 */
	private void changeMusicDialog() {
		final int length = MyMusic.gMusicTypeStr.length;
		final CharSequence[] items = new CharSequence[length];
		for ( int i = 0; i < length; i++)
			items[i] = getString(MyMusic.gMusicTypeStr[i]);
		ad = new AlertDialog.Builder(cts)
				.setTitle(getString(R.string.title_change_music))
				.setSingleChoiceItems(items, gMusicType, new DialogInterface.OnClickListener() {
					public void onClick( DialogInterface dialog, int item ) {
						// Plays the picked type; playMusic also sets the switch icon.
						playMusic(item);
						ad.dismiss();
						timerStatusChange(true, true, false);
					}
				} )
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						timerStatusChange(true, true, false);
					}
				}).create();
		ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default; 
		ad.show();
	}
	/**
	 * Returns early when a player exists and the same type is asked for again, except for type 1,
	 * which always restarts.
	 */
	private void playMusic(int type) {
		// 音樂已在播放且要播放的音樂與現在相同時直接 return (型態 1 除外)
		if (MyMusic.mp != null) {
			// Type 1 is never skipped.
			if (type != 1)
				if (type == gMusicType)
					return;
		}
		gMusicType = type;
		// 型態 0 為關閉音樂, 顯示關閉圖示
		if (gMusicType == 0) {
			gMusicSwitchIcon.setImageResource(R.drawable.music_off_button);
		} else {
			gMusicSwitchIcon.setImageResource(R.drawable.music_on_button);
		}
		// 執行播放
		MyMusic.playMusic(getBaseContext(), gMusicType);
	}
	private void changeSoundDialog() {
		AlertDialog dialog = new AlertDialog.Builder(cts)
				.setTitle(getString(R.string.menu_sound))
				.setPositiveButton(getString(R.string.button_enable), new DialogInterface.OnClickListener() {
					public void onClick( DialogInterface dialog, int item ) {
						// Only the flag changes; sounds check it before each play.
						gSoundEnable = 1;
						timerStatusChange(true, true, false);
					}
				})
				.setNegativeButton(getString(R.string.button_disable), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						gSoundEnable = 0;
						timerStatusChange(true, true, false);
					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						timerStatusChange(true, true, false);
					}
				}).create();
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default; 
		dialog.show();
	}
	/**
	 * Hands the background settings, the sound pool and two callback method names to
	 * WallpaperProcess.
	 */
	private void changeBackgroundDialog() {
		WallpaperProcess.openBackgroundDialog(
				this
				, cts
				, WallpaperProcess.gBackgroundTypeReturnValue
				, gBackgroundAlphaMarkColor, gBackgroundAlpha, ll, gSoundEnable, soundPool, soundPoolMap
				, "showTitle", "timerStatusDynamicChange"
		);
	}

	/**
	 * Stores the type and lets WallpaperProcess draw it on the main scene; savePref decides
	 * whether it saves.
	 */
	private void changeBackgroundType(int value, boolean savePref) {
		gBackgroundType = value;
		WallpaperProcess.changeBackgroundType(this, ll, gBackgroundType, gBackgroundAlpha, gBackgroundAlphaMarkColor, savePref, false);
	}
	
	/**
	 * Drag and tap handling for card views. gCurrentViewId locks onto one card until ACTION_UP, so
	 * touches on other cards are ignored meanwhile, and returning true from ACTION_DOWN keeps the
	 * following events coming to this card.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent ev) {
		// A paused game ignores touches and lets them pass on.
		if(!gTimerRunFlag[0]) return false;
		// The view id is the card id that initialView set.
		final int vid = view.getId();
		// While another card is held, touches on any other card are ignored.
		if(gCurrentViewId!=-1 && vid!=gCurrentViewId) return false;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The touched card's {location, slot}, or {-1, 0} for a card in the pile.
			gCardOriginalLocation = getLocationOfPage(vid);
			// Column cards can be dragged only when they are face up.
			if(gCardOriginalLocation[0]>=5) {
				if(!gPageDisplay[vid]) return false;
			}
			else if(gCardOriginalLocation[0]==0) {	// 移牌堆第1張
				// A drawn card can be dragged only when it is the last one shown.
				if(gPageNum[0][gCardOriginalLocation[1]+1]!=-1)	return false;
			}
			else if(gCardOriginalLocation[0]==-1) {
				// A face-down pile card counts as a tap on the pile: draw and stop.
				if(!gPageDisplay[vid]) {
					if(gSoundEnable==1) soundPool.play(soundPoolMap.get(SOUND_GET_CARD), 0.5F, 0.5F, 0, 0, 1);						
					drawMethod();
					return true;
				}
			}
			gCurrentViewId = vid;
			// Offset of the finger inside the card; ACTION_MOVE compares later positions with it.
			gTouchOriginalX = (int) ev.getX();         // 紀錄滑鼠觸摸點相對于原view的原点的距离
			gTouchOriginalY = (int) ev.getY();
			gViewOriginalX = view.getLeft();	       // 记录原始座标点
			gViewOriginalY = view.getTop();
			gViewX = gViewOriginalX;
			gViewY = gViewOriginalY;
			// The cards are raised in order, so the last one ends on top. A -1 ends the run.
			for(int i=gCardOriginalLocation[1]; i<gLocationHaveIndexsNum; i++) {
				int pi = gPageNum[gCardOriginalLocation[0]][i];
				if(pi!=-1) gPage[pi].bringToFront();	// 將拖動的牌及其下方的牌移至最上層
				else break;
			}
			// Pick-up sound, at half volume.
			if(gSoundEnable==1) soundPool.play(soundPoolMap.get(SOUND_GET_CARD), 0.5F, 0.5F, 0, 0, 1);
			return true;
		case MotionEvent.ACTION_UP:
			// Cards from the draw pile (location -1) are never dropped.
			if(gCardOriginalLocation[0]!=-1) {       // 位置-1不能拖动
				int targetTp = -1;
				// The drop target is found from the centre of the dragged card.
				int tx = gViewX + (gPersonCardWidth/2);
				int ty = gViewY + (gPersonCardHeight/2);
				// Example on a 720-pixel screen: a centre at x 150 lies in column 6 (x 107 to
				// 204). In the strip above the columns it would hit foundation 2 when the pile is
				// on the right, since that foundation starts at 107.
				for(int x=1; x < gLocationStartXY.length; x++) {
					int lsi[] = gLocationStartXY[x];
					if(tx>=lsi[0] && tx<=lsi[0]+gPersonCardWidth) {
						if(x>=5 && ty>=lsi[1]) { // 下端區域適合較瑣碎精細的Y軸控制，故使用與卡片貼齊的方式比較適當
							targetTp = x;
							break;
						}
						else if(x>=1 && x<=4 && ty<gLocationStartXY[5][1]) { // 上端四個區域適合較寬鬆的做法，故使用與卡片高度一半貼齊的方式較適當
							targetTp = x;
							break;
						}
					}
				}
				if(targetTp>=5) {	// 判断是否可接在該區最後一張牌之後
					int topPageNum = getLastPageOfLocation(targetTp);
					if(topPageNum!=-1) {
						// Column rule: the dragged card must be one rank below the column's last
						// card, and its suit group (0 and 3, or 1 and 2) must differ from the last
						// card's under rule 0 and match it under rule 1. An empty column takes
						// only rank 12. Example: 19 (suit 1, rank 6) onto 46 (suit 3, rank 7)
						// passes under rule 0.
						if(vid%13!=topPageNum%13-1) targetTp = -1;
						if(targetTp!=-1) {
							int vidType = vid/13;
							int toTp = topPageNum/13;
							if(gConnectMethod==0) {
								if((vidType==0 || vidType==3) && toTp!=1 && toTp!=2) targetTp = -1;
								if((vidType==1 || vidType==2) && toTp!=0 && toTp!=3) targetTp = -1;
							}
							else if(gConnectMethod==1) {
								if((vidType==0 || vidType==3) && toTp!=0 && toTp!=3) targetTp = -1;
								if((vidType==1 || vidType==2) && toTp!=1 && toTp!=2) targetTp = -1;
							}
						}
					}
					else if(vid%13!=12) targetTp = -1;
				}
				else if(targetTp>=1 && targetTp<=4) {	// 判断是否可放在1、2、3、4区
					// Foundations accept only what canMoveToResultArea allows.
					if(!canMoveToResultArea(targetTp,vid)) targetTp = -1;
				}
				if(targetTp!=-1) {
					int tp[] = gPageNum[targetTp];
					// The run goes into consecutive slots from the target's first empty one,
					// keeping its order.
					for(int i=0; i<tp.length; i++) {
						if(tp[i]==-1) {
							for(int j=gCardOriginalLocation[1]; j<gLocationHaveIndexsNum; j++) {
								int cardIndex = gPageNum[gCardOriginalLocation[0]][j];
								if(cardIndex==-1) break;
								else {
									// The dragged cards are placed directly, without the slide
									// animation.
									pageMoveTo(cardIndex, gCardOriginalLocation[0], j, 
													targetTp, i+(j-gCardOriginalLocation[1]), true, false, false, false);
									// Moving from the drawn cards shifts the cycle marker to the
									// new last shown card, and an empty row 0 draws again at once.
									if(gCardOriginalLocation[0]==0) {
										if(gPageNum[0][1]!=-1) gChanceStartNum = gPageNum[0][1];
										else if(gPageNum[0][0]!=-1) gChanceStartNum = gPageNum[0][0];
										else gChanceStartNum = -1;
										if(gPageNum[0][0]==-1) {
											drawMethod();
											break;
										}
									}
								}
							}
							// Drop sound once for the whole run.
							if(gSoundEnable==1) soundPool.play(soundPoolMap.get(SOUND_PUT_CARD), 0.5F, 0.5F, 0, 0, 1);							
							break;
						}
					}
					// Every successful drop checks for a finish or an automatic finish.
					checkGameOver(false);
				}
				// 點擊事件触发机制：屏幕上移动距离在5个像素以内，則視為點擊事件
				else if(Math.sqrt(Math.pow(gViewOriginalX-gViewX,2)+Math.pow(gViewOriginalY-gViewY,2))<(px*5)) {
					// A drag shorter than 5 dp counts as a tap. From a column or the drawn cards,
					// it sends the touched card and those after it to the foundations where they
					// fit, starting from the bottom.
					if(gCardOriginalLocation[0]==0 || gCardOriginalLocation[0]>=5) {
						gHaveMoveToResultFlag = false;
						// 17 is the last slot index, so the walk starts at the end of the
						// location.
						gAniCardIndex = 17;
						PageAutoMoveToResultArea();
					}					
				}
				else {
					// Any other drop snaps the run back to its slots.
					for(int i=gCardOriginalLocation[1]; i<gLocationHaveIndexsNum; i++) {
						int cardIndex = gPageNum[gCardOriginalLocation[0]][i];
						if(cardIndex==-1) break;
						else {
							pageLocation(cardIndex, gCardOriginalLocation[0], i);
						}
					}
					// Error sound for a rejected drop.
					if(gSoundEnable==1) soundPool.play(soundPoolMap.get(SOUND_PUT_CARD_ERROR), 0.5F, 0.5F, 0, 0, 1);
				}
				// Releases the lock on this card for the next touch.
				gCurrentViewId = -1;
			}
			return false;
		case MotionEvent.ACTION_MOVE:
			if(gCardOriginalLocation[0]!=-1) {	// 位置-1不能拖动
	             int xx = (int) ev.getX();
	             int yy = (int) ev.getY();
	        	 // ev.getX is relative to the card, which has moved with the finger, so its change
	        	 // from the ACTION_DOWN offset is the step since the last move.
	        	 gViewX = gViewX+xx-gTouchOriginalX;
	        	 gViewY = gViewY+yy-gTouchOriginalY;
	             // Clamped so the card stays inside the play area.
	             if(gViewX<0) gViewX = 0;
	             if(gViewX+gPersonCardWidth>gAvailableWidth) gViewX = gAvailableWidth-gPersonCardWidth;
	             if(gViewY<0) gViewY = 0;
	             if(gViewY+gPersonCardHeight>gAvailableHeight) gViewY = gAvailableHeight-gPersonCardHeight;	        	              
				 // The cards after the dragged one follow at the column spacing.
				 for(int i=gCardOriginalLocation[1]; i<gLocationHaveIndexsNum; i++) {	// 拖動的牌及其下方的牌一起移动	
					 int cardIndex = gPageNum[gCardOriginalLocation[0]][i];
					 if(cardIndex!=-1) {
						 // Each card in the run keeps its offset below the dragged card.
						 gPage[cardIndex].setLayoutParams(ViewProcess.setRelativeLayoutParams(gPersonCardWidth, gPersonCardHeight, gViewX, gViewY+(int)(gLocationVDiv*(i-gCardOriginalLocation[1]))));
					 }
					 else break;
				 }
			}
			break;
		}
		return false;
	}
	
	@Override
	public void onClick(View v) {
		if(v==gMenuIcon) {
			if(slideMenuLayout.isDrawerOpen(slideMenuList)) {
				slideMenuLayout.closeDrawer(slideMenuList);
			}
			else {
				// The adapter is rebuilt before opening, so the descriptions are current.
				setSidebarAdapter();
				slideMenuLayout.openDrawer(slideMenuList);				
			}
		}
		else if(v==gMusicSwitchIcon) {
			// While music plays, the icon turns it off; when music is off, it opens the music
			// chooser.
			if(gMusicType!=0) playMusic(0);
			else changeMusicDialog();
		}
		else if(v==gRefreshIcon) {		
			// Starts a new deal at once.
			RefreshProcess();
		}
		else if(v==gPauseIcon) {
			// The pause icon flips the shared flag itself, and it is the only caller that passes
			// true as the third argument.
			gTimerRunFlag[0] = !gTimerRunFlag[0];
			timerStatusChange(gTimerRunFlag[0], true, true);
		}
		else if(v==gDrawMethodIcon) {
			// Opens the draw-count chooser.
			drawMethodDialog();
		}
		else if(v==gDrawLocationIcon) {
			drawLocationDialog();
		}
		else if(v==gDesireIcon) {
			// The timer stops before the dialog opens. No card to offer, Cancel, a failed ad load, or
			// a dismissed ad restarts it.
			timerStatusChange(false, false, false);
			// The choice dialog follows; each exit path resumes the clock as noted above.
			OpenAskShowRewardDialog();
		}
		else if(v==gPromptImage) {
			if(gGameFinishFlag) {
				// Tapping the finish prompt sets -100 to stop the bomb chain, stops the falling
				// effect, explodes the prompt, and shows the score dialog a second later.
				gAniCardIndex = -100;
				fal.setSnowDisabled();				
				gExplosionField.clear();
				gExplosionField.explode(gPromptImage, false, false);				
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						restartFromGameOver();
					}
				}, 1000);				
			}
		}
	}
	
	@Override
	public boolean onLongClick(View v) {
		if(v==gMenuIcon) {
			// Each long press shows a short prompt naming that icon's function.
			CommonDialog.Prompt(cts,0,null,getString(R.string.func_side_menu),1,1500);
		}
		else if(v==gMusicSwitchIcon) {
			CommonDialog.Prompt(cts,0,null,getString(R.string.func_music_switch),1,1500);
		}
		else if(v==gRefreshIcon) {
			CommonDialog.Prompt(cts,0,null,getString(R.string.func_refresh),1,1500);
		}
		else if(v==gPauseIcon) {
			CommonDialog.Prompt(cts,0,null,getString(R.string.func_pause),1,1500);
		}
		else if(v==gDrawMethodIcon) {
			CommonDialog.Prompt(cts,0,null,getString(R.string.func_draw_method),1,1500);
		}
		else if(v==gDrawLocationIcon) {
			CommonDialog.Prompt(cts,0,null,getString(R.string.func_draw_location),1,1500);
		}
		else if(v==gDesireIcon) {
			CommonDialog.Prompt(cts,0,null,getString(R.string.func_desire),1,1500);
		}
		return false;
	}	
	
	private void addAdMobRewardedVideoAd() {
		// Filled from resources only once.
		if(gAdMobRewardKeyword==null) gAdMobRewardKeyword = getString(R.string.ads_reward_keyword);
	}
	
	/**
	 * First asks ChooseDesireCard, without showing anything, whether any buried card could be
	 * placed. If none can, an info message appears and the clock resumes; otherwise the user picks
	 * between adding 60 seconds to the clock and watching a rewarded ad.
	 */
	private void OpenAskShowRewardDialog() {
		if(!ChooseDesireCard(false)) {
			// No card to offer, so the only thing shown is the message.
			baseModel.showDialog(cts, getString(R.string.dialog_title_info), getString(R.string.message_desire_card_zero));	
			timerStatusChange(true, true, false);
		}
		else {
			View dialog = LayoutInflater.from(this).inflate(R.layout.desire_type_choose_layout, null);
			((LinearLayout)dialog.findViewById(R.id.desireTypeAddTime)).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Type 0 opens the grid directly, and after the move AddTimerAnimation
							// adds 60 seconds.
							gGetDesireCardType = 0;
							ChooseDesireCard(true);
							ad.dismiss();
						}
			});
			((LinearLayout)dialog.findViewById(R.id.desireTypeViewAds)).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							gGetDesireCardType = 1;	
							// In test mode this button does nothing and the dialog stays open.
							if(gAppTestMode) return;
							if(!Network.checkNetworkStatus((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE))) {
								baseModel.showDialog(cts, getString(R.string.dialog_title_info), 
																		 getString(R.string.message_network_offline_reward));	
							}
							else {
								// The dialog closes only when a load actually starts.
								loadRewardedVideoAd();
								ad.dismiss();
							}
						}
			});
			// Not cancelable, so the only ways out are the two choices and Cancel, which resumes
			// the clock.
			ad = new AlertDialog.Builder(cts)
	    		.setTitle(getString(R.string.label_desire_card))
	    		.setView(dialog)
	    		.setCancelable(false)    		
	    		.setPositiveButton(getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog, int i) {
				    	timerStatusChange(true, true, false);
				    }
	    		}).create();
			ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
			ad.show();			
		}
	}
	
	/**
	 * Loads a rewarded ad with a G content rating behind a loading dialog and shows it once it has
	 * loaded. The amount is stored when the reward fires. When the ad closes, a positive amount
	 * leads to afterRewardViewedProcess and anything else just resumes the clock; a failed load
	 * also resumes it.
	 */
	private void loadRewardedVideoAd() {
		// Reset so that an ad closed before the reward does not count.
		gAdMobRewardNum = 0;
		// Not cancelable, so it stays until a load callback dismisses it.
		gAdsLoadingProgressDialog = ProgressDialog.show(cts, getString(R.string.label_reawrd_progress_title),
     														getString(R.string.label_reawrd_progress_loading), true, false);
		Bundle extras = new Bundle();
    	extras.putString("max_ad_content_rating", "G");  // 全年齡廣告
		// The rating extra goes through the AdMob adapter's network extras.
		AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();		
		RewardedAd.load(this, gAdMobRewardKeyword, adRequest,
             
			new RewardedAdLoadCallback() {
		        @Override
		        public void onAdFailedToLoad(LoadAdError loadAdError) {
		                mRewardedAd = null;
		                // A failed load closes the dialog and resumes play.
		                gAdsLoadingProgressDialog.dismiss();
		    			timerStatusChange(true, true, false);
		        }

		        @Override
		        public void onAdLoaded(RewardedAd rewardedAd) {
		                mRewardedAd = rewardedAd;
		                gAdsLoadingProgressDialog.dismiss();
		        		if (mRewardedAd != null) {
		        			mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
		        		        @Override
		        		        public void onAdShowedFullScreenContent() {
		        		        }

		        		        @Override
		        		        public void onAdFailedToShowFullScreenContent(AdError adError) {
		        		            // A failed show only drops the ad, and the clock stays paused.
		        		            mRewardedAd = null;
		        		        }

		        		        @Override
		        		        public void onAdDismissedFullScreenContent() {
		        		            // The decision waits for the dismissal, by which time the
		        		            // reward callback has run if it fired.
		        		            mRewardedAd = null;
		        		            if(gAdMobRewardNum>0) afterRewardViewedProcess();
		        		            else timerStatusChange(true, true, false);
		        		        }

		        		        @Override
		        		        public void onAdImpression() {
		        		        }

		        		        @Override
		        		        public void onAdClicked() {
		        		        }		        		        
		    			});
		        			
		    			// Shown right after loading.
		    			mRewardedAd.show(mainProgram.this, new OnUserEarnedRewardListener() {
			    			@Override
			    			public void onUserEarnedReward(RewardItem rewardItem) {
			    				// Only the amount is kept; a positive value counts as earned.
			    				gAdMobRewardNum = rewardItem.getAmount();
			    		    }
		    			});
		        	}
		        }
			}
		);
	}

	/**
	 * Counts the reward, saves it, plays the explosion sound, resumes the clock and opens the
	 * grid, which pauses it again.
	 */
	private void afterRewardViewedProcess() {
		// Total rewards watched, stored with the preferences.
		gAdMobRewardTotalCnt++;
		savePreference();
		if(gSoundEnable==1) soundPool.play(soundPoolMap.get(SOUND_EXPLOSION_SOUND), 1F, 1F, 0, 0, 1);
		timerStatusChange(true, true, false);
		// Opens the grid, since a candidate was found before the ad.
		ChooseDesireCard(true);
	}
	
	/**
	 * Loads the interstitial used when leaving. Once it shows, the music pauses and the activity
	 * finishes right away; a failed load or a failed show also finishes it.
	 */
	private void loadInterstitialAd(final boolean showAdsAfterLoadedFlag) {
		gShowAdsAfterLoadedFlag = showAdsAfterLoadedFlag;
		// The loading dialog appears only when the ad is to be shown at once.
		if(gShowAdsAfterLoadedFlag) {
			gAdsLoadingProgressDialog = ProgressDialog.show(cts, getString(R.string.label_interstitial_progress_title),
					 													 Html.fromHtml(getString(R.string.label_interstitial_progress_loading)), true, false);
		}
	    // A plain request with no extras.
	    AdRequest adRequest = new AdRequest.Builder().build();
	    InterstitialAd.load(this, getString(R.string.ads_interstitial_keyword), adRequest, new InterstitialAdLoadCallback() {
	            @Override
	            public void onAdLoaded(InterstitialAd ia) {
	                mInterstitialAd = ia;
	                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
	                    @Override
	                    public void onAdShowedFullScreenContent() {
	                    	if(MyMusic.mp!=null && MyMusic.mp.isPlaying()) MyMusic.mp.pause();
	    					MyMusic.gAllowCheckMusicFlag = false;
	    					// The activity finishes while the ad is on screen.
	    					GameOverProcessAfterShowAds();
	                    }

	                    @Override
	                    public void onAdFailedToShowFullScreenContent(AdError adError) {
	                        // A failed show still ends the activity.
	                        mInterstitialAd = null;
			                GameOverProcessAfterShowAds();		    	
	                    }

	                    @Override
	                    public void onAdDismissedFullScreenContent() {
	                        mInterstitialAd = null;
	    					// Music resumes when the ad closes.
	    					if(MyMusic.mp!=null) MyMusic.mp.start();
	                    }

	                    @Override
	                    public void onAdImpression() {
	                    	
	                    }
	                    
	                    @Override
	                    public void onAdClicked() {
	                    }	                    
	                });
	            	if(gShowAdsAfterLoadedFlag) {
	                	// The dialog is closed just before the ad is shown.
	                	if(gAdsLoadingProgressDialog!=null) gAdsLoadingProgressDialog.dismiss();
	            		mInterstitialAd.show(mainProgram.this);
	            	}
	            }

	            @Override
	            public void onAdFailedToLoad(LoadAdError adError) {
	                // A failed load closes the dialog and ends the activity.
	                if(gAdsLoadingProgressDialog!=null) gAdsLoadingProgressDialog.dismiss();
	                mInterstitialAd = null;
	                GameOverProcessAfterShowAds();
	            }
	    });
	}
	
	/**
	 * Clearing the flag keeps onPause and onStop from pausing the timer and the music as the
	 * activity finishes.
	 */
	private void GameOverProcessAfterShowAds() {
		gAskCloseFlag[0] = false;
		// Uses the overridden finish, so the exit transition plays.
		finish();
	}

	private void addToolbarLayoutOnAdMob(ViewGroup mainLayout) {
	}
	/*
	 * Main game activity. The inner background tasks below drive the game timer,
	 * the restart, the AdMob loader, the backup reader and the prompt animation.
	 */

	// #####Background Task#####
	// >>>>> Timer Task >>>>>>
	private class myTimerTask extends AsyncTask<Integer, Integer, String> {
		/**
		 * Tick length in milliseconds.
		 */
		int gDelayTime = 1000;

		@Override
		protected String doInBackground(Integer... arg0) {
			// Sleeps a second and then posts a tick to the main thread; the loop ends once
			// gGameRunFlag is false.
			while (gGameRunFlag) {
				try {
					// An interrupted sleep still posts a tick.
					Thread.sleep(gDelayTime);
				} catch (Exception e) {
				}
				// With no arguments, the tick runs onProgressUpdate on the main thread.
				publishProgress();
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			// Ticks that arrive while the game is paused are dropped, so pausing freezes
			// gGameTime.
			if (gTimerRunFlag[0]) {
				gGameTime++;
				// The title refreshes every second while the game is running.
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

		@Override
		protected String doInBackground(String... arg0) {
			// No work is done in the background; publishing at once moves the rebuild onto the
			// main thread, where views may change.
			publishProgress();
			return null;
		}

		@Override
		protected void onProgressUpdate(String... progress) {
			// Asks for a collection before the new deal loads bitmaps.
			System.gc();
			// Setting the layout again empties the content frame, so pokerRestart and
			// addAdMobLayout attach their layers anew on top of it.
			setContentView(mainLayout);
			pokerRestart();
			// Add AdMob layout
			addAdMobLayout();
		}
	}

	// >>>>> AdMob Task >>>>>>>
	private class getAdMobAsyncTask extends AsyncTask<Integer, Integer, String> {
		String vAdMobKeyword = "";

		@Override
		protected String doInBackground(Integer... arg0) {
			// The keyword from the intent comes first. The URL path fetches it instead, after
			// relaxing this thread's StrictMode policy to permit everything.
			if (gAdMobKeyword != null && !gAdMobKeyword.equals("")) {
				vAdMobKeyword = gAdMobKeyword;
			} else if (!gAdMobKeywordUrl.equals("")) {
				StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
				StrictMode.setThreadPolicy(policy);
				// The fetched content becomes the keyword.
				vAdMobKeyword = Network.getContentFromHtml(gAdMobKeywordUrl, true).toString();
			}
			// Returns the request argument as text; the shown caller passes 0.
			return String.valueOf(arg0[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			// A keyword containing Error adds no banner.
			if (vAdMobKeyword.indexOf("Error") > -1) {
				return;
			}

			// Only a non-empty keyword leads to a banner.
			if (vAdMobKeyword != null && vAdMobKeyword.equals("") == false) {
				gAdMobKeyword = vAdMobKeyword;

				// A separate bottom layer just for the banner, added over the content.
				LinearLayout AdMobLayout = new LinearLayout(mainProgram.this);
				AdMobLayout.setOrientation(LinearLayout.VERTICAL);
				AdMobLayout.setGravity(Gravity.BOTTOM);
				// Padding keeps the banner above the navigation bar.
				AdMobLayout.setPadding(0, 0, 0, baseModel.gBottomNavigatorHeight);
				AdRequest adRequest = null;

				// Any value other than "0" asks for non-personalized ads with a G rating, and "0"
				// asks only for G-rated ads.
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
				// The keyword is the ad unit id.
				adView.setAdUnitId(gAdMobKeyword);
				// Banner width in dp is screen pixels divided by density, so 1080 / 3 gives 360.
				// It is measured once until initialData clears it.
				if (gAdMobWidth == 0) {
					DisplayMetrics displaymetrics = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
					gAdMobWidth = (int) (gScreenWidth/ displaymetrics.density);
				}

				// 60 dp high, matching the 60 dp that setupOrientation reserves in free builds.
				adView.setAdSize(new AdSize(gAdMobWidth, 60));
				// Loading starts before the view is added.
				adView.loadAd(adRequest);

				// Add the AdView to the view hierarchy. The view will have
				// no size
				// until the ad is loaded.
				AdMobLayout.addView(adView);

				LinearLayout.LayoutParams linearLayoutParam = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
				// Fills the whole content, while gravity keeps the banner at the bottom.
				addContentView(AdMobLayout, linearLayoutParam);
			}

		}
	}

	/**
	 * Waits on a worker thread until MyGameServices reports that both halves of the restore read
	 * are done, then applies the results on the main thread.
	 */
	private class backupGameInfoReadWaitingAsyncTask extends AsyncTask<Integer, Integer, String> {

		@Override
		protected String doInBackground(Integer... arg0) {
			// 等待資料Loading
			while (!(MyGameServices.gBackupReadArchieveFinished && MyGameServices.gBackupReadLeaderboardFinished)) {
				try {
					// The sleep sets the polling period.
					Thread.sleep(1000);
				} catch (Exception e) {
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// Tells the user the restore data has arrived.
			Toast.makeText(mainProgram.this, getString(R.string.message_play_services_readed), Toast.LENGTH_LONG)
					.show();
			// Each entry carries a type, an id and a val; leaderboard entries set the counters,
			// and the others set unlock flags.
			for (Map<String, String> tInMap : MyGameServices.gBackupList) {
				if (tInMap.get("type").equals("leaderboard")) {

					String tLeaderBoardID = tInMap.get("id");
					// The value is parsed as an int.
					int tVal = Integer.parseInt(tInMap.get("val"));
					// Negative leaderboard values are skipped, which keeps the local value.
					if (tVal >= 0) {
						if (tLeaderBoardID.equals(getString(R.string.leaderboard_finish_cnt)))
							gFinishCount = tVal;
						else if (tLeaderBoardID.equals(getString(R.string.leaderboard_finish_totaltime)))
							gFinishTotalTime = tVal;
						else if (tLeaderBoardID.equals(getString(R.string.leaderboard_point)))
							gCurrentScore = tVal;
					}
					// The title refreshes after each leaderboard entry.
					showTitle();
				} else {
					// Achievement ids map to unlock flags: lock sets 0, and any other value sets
					// 1.
					String tAchievementID = tInMap.get("id");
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
				iHeight = gAvailableWidth / 2;
				iTopMargin = (int) (gAvailableHeight / 2f - (iHeight/ 2f));
			} else if (vType.equals("Circle")) {
				gPromptImage.setImageResource(R.drawable.circle_desc);
				iWidth = (int) (350 * px / 2.5f);
				iHeight = (int) (150 * px / 2.5f);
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
				Thread.sleep(vPromptLayoutAnimationTime + arg0[0]);
			} catch (Exception e) {
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			if (vType.equals("Circle")) {
				gExplosionField.clear();
				gExplosionField.explode(gPromptImage, false, false);
			}
			gAnimationRunningFlag = false;
		}
	}
}
