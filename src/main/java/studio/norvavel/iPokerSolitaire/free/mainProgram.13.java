package studio.norvavel.iPokerSolitaire.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import studio.norvavel.iPokerSolitaire.free.poker.PokerCard;
import studio.norvavel.library.data.StartAppProcess;
import studio.norvavel.library.music.MyMusic;
import studio.norvavel.library.network.Network;
import studio.norvavel.library.view.ViewProcess;
import studio.norvavel.libraryDialog.WallpaperProcess;
import studio.norvavel.model.baseModel;

public class mainProgram extends Activity implements View.OnTouchListener, View.OnClickListener,
		View.OnLongClickListener {

	private int gVersion = 1;						    // 資料庫版本號碼
	
	private String gPreferenceDB = null;	            // 資料庫檔名
	
	private int gMusicType;                             // 音樂型態
	private int gSoundEnable;                           // 是否要啟用音效
    private int gBackgroundType;                        // 背景圖型態
	private final int[] gBackgroundAlpha;               // 背景圖透明度
	private final int[] gBackgroundAlphaMarkColor;      // 背景圖標記遮罩顏色
	private int gSwitchAnimator;                        // 切換牌型動畫效果
	private int gSnowEnable;                            // 是否要下雪
	private int gSnowAutoStartYear;                     // 自動下雪年
	private int gChineseNewYearAutoStartYear;           // 自動開啟賀歲年
	private int gHiddenPageForChanceLocation;
	private int gShowNumForChance;
	private int gConnectMethod;
	private int gFinishAnimType;
	public int gTouchEffectFlag;
	private int gOldFilesToBlobAndSaveToDb;

	private int gBestScore;
	private int gCurrentScore;
	private int gBestGameTime;
	private int gFinishCount;
	private int gFinishTotalTime;

	private int gScreenWidth;
	private int gAvailableWidth;
	private int gAvailableHeight;
	private float pxW = 1.0F;
	private int g_time = 0;

	private ContextThemeWrapper cts;                    // 加入主題的 Context
    private AlertDialog ad;
    private SoundPool soundPool;                        // 音效池
    private HashMap<Integer, Integer> soundPoolMap;     // 音效
	private RelativeLayout ll;
	private ImageView gMenuIcon, gMusicSwitchIcon, gPauseIcon, gRefreshIcon;
	private ImageView gDrawMethodIcon, gDrawLocationIcon, gDesireIcon;

	private int gAdsCoverType;
	private ExecutorService TASK_EXECUTOR;
	private int gAdMobHeight;                           // 廣告顯示高度
	private int gAdMobNotShowScore;
	private String gAdMobKeyword = null;	            // 廣告相關字眼
	private String gAdMobKeywordDate = null;             // 廣告關鍵字取得日期
	private int gAdMobRewardTotalCnt;                   // 廣告獎勵總數
	private int gAdMobInterstitialShowFlag = 0;         // 插頁廣告顯示選項
	private boolean gAppPayment;                        // 是否已付款無廣告版本
	private boolean gAppTestMode; 					    // 正在測試中不下載廣告

	/**
	 * The preferenceSetup table holds one row: it is inserted when the table is empty and updated
	 * otherwise. The insert and update argument lists must stay identical and in the adapter's
	 * column order, so any new setting has to be added at the same position in both.
	 * gBackgroundType is passed twice, and only element [0] of each flag array is stored.
	 */
	private void savePreference() {
		// 把狀態儲存在資料庫裡面
		dbPreferenceAdapter dbPrefAdp = new dbPreferenceAdapter(this, gPreferenceDB, null, gVersion);
		Cursor dbCursor = dbPrefAdp.select("select * from preferenceSetup");
		// Take the background type from WallpaperProcess before writing, so a background picked in
		// its dialog is what gets saved rather than the older field value.
		gBackgroundType = WallpaperProcess.gBackgroundTypeReturnValue;
		// 記錄只有一筆: 沒有就新增, 有就更新
		if (dbCursor.getCount() == 0) {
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
	private void addToolbarLayout() {
		int tmp, tmpHeight, tmpWidth;
		// Seven square icons fit the screen width after a 16px margin on each side and six 28px
		// gaps, all scaled by pxW. With gScreenWidth 1080 and pxW 1.0 this is (1080 - 32 - 168) /
		// 7 = 125.
		tmpHeight = tmpWidth = (int)((float)(gScreenWidth - 32 * pxW - (float)28 * 6  * pxW) / 7);
		// The row sits 16px above the bottom of the available height. With gAvailableHeight 1800
		// and the size above, tmp = 1800 - 125 - 16 = 1659.
		tmp = (int)(gAvailableHeight - tmpHeight - 16 * pxW);
		gMenuIcon = new ImageView(this);
		// Icons are placed right to left from the right margin, each step being tmpHeight + 28px;
		// this only lines up because width equals height. With gAvailableWidth 1080, the menu icon
		// is at x = 939, the next at 786, and so on down to 21 for the refresh icon.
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
	 * Must run after addToolbarLayout, since the icon fields are only assigned there and would
	 * still be null before it. Every icon sends its click and long click to this activity.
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
	private void addAdMobLayout() {
		LinearLayout lr = new LinearLayout(this);
		lr.setOrientation(LinearLayout.VERTICAL);
		lr.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		// Bottom padding of gBottomNavigatorHeight lifts the whole column, and bottom gravity
		// stacks the toolbar directly above the ad area.
		lr.setPadding(0, 0, 0, baseModel.gBottomNavigatorHeight);
		// 在廣告區上方加入工具列
		addToolbarLayoutOnAdMob(lr);
		// The ad background, at gAdMobHeight, is only added when the app has not been paid for;
		// otherwise the toolbar sits at the bottom with nothing below it.
		if (!gAppPayment) {
			// 廣告區底圖
			ImageView iv = new ImageView(this);
			StartAppProcess.setAdMobBackground(iv);
			iv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, gAdMobHeight));
			lr.addView(iv);
		}
		addContentView(lr, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		if (!gAppPayment) {
			// 如果正在測試中就不要下載廣告
			if (gAppTestMode)
				return;
			// 有網路才下載廣告
			ConnectivityManager cm = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
			if (!Network.checkNetworkStatus(cm))
				return;
			getAdMobAsyncTask downloadTask = new getAdMobAsyncTask();
			// The download runs on TASK_EXECUTOR instead of the default AsyncTask executor.
			downloadTask.executeOnExecutor(TASK_EXECUTOR, 0);
		}
	}
	private void changeMusicDialog() {
		final int length = MyMusic.gMusicTypeStr.length;
		final CharSequence[] items = new CharSequence[length];
		for ( int i = 0; i < length; i++)
			items[i] = getString(MyMusic.gMusicTypeStr[i]);
		ad = new AlertDialog.Builder(cts)
				.setTitle(getString(R.string.title_change_music))
				.setSingleChoiceItems(items, gMusicType, new DialogInterface.OnClickListener() {
					public void onClick( DialogInterface dialog, int item ) {
						playMusic(item);
						ad.dismiss();
						// Choosing an item and cancelling both make the same timerStatusChange
						// call, so the timer ends in the same state however the dialog is closed.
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
	 * While a player exists, asking for the current type does nothing, except type 1, which always
	 * plays again. When MyMusic.mp is null, the requested type always plays.
	 */
	private void playMusic(int type) {
		// 音樂已在播放且要播放的音樂與現在相同時直接 return (型態 1 除外)
		if (MyMusic.mp != null) {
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
						// Only the field changes here; the choice is kept once savePreference
						// writes gSoundEnable.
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
						// Cancelling leaves gSoundEnable unchanged but still restores the timer
						// like the buttons do.
						timerStatusChange(true, true, false);
					}
				}).create();
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default; 
		dialog.show();
	}
	private void changeBackgroundDialog() {
		// The alpha and mark colour arrays are passed as references, so any change to their first
		// element is seen later by savePreference. The last two strings name methods of this
		// activity and must be kept in step if those methods are renamed.
		WallpaperProcess.openBackgroundDialog(
				this
				, cts
				, WallpaperProcess.gBackgroundTypeReturnValue
				, gBackgroundAlphaMarkColor, gBackgroundAlpha, ll, gSoundEnable, soundPool, soundPoolMap
				, "showTitle", "timerStatusDynamicChange"
		);
	}

	/**
	 * savePref is passed on to WallpaperProcess, which decides whether the new type is written
	 * straight away.
	 */
	private void changeBackgroundType(int value, boolean savePref) {
		gBackgroundType = value;
		WallpaperProcess.changeBackgroundType(this, ll, gBackgroundType, gBackgroundAlpha, gBackgroundAlphaMarkColor, savePref, false);
	}
}
