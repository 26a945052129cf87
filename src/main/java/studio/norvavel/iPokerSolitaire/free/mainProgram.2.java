package studio.norvavel.iPokerSolitaire.free;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.SoundPool;
import android.os.Build;
import android.os.Handler;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import studio.norvavel.iPokerSolitaire.free.poker.FinishAnimationLayout;
import studio.norvavel.iPokerSolitaire.free.poker.GameRule;
import studio.norvavel.iPokerSolitaire.free.poker.PokerCard;
import studio.norvavel.library.dialog.WaitingDialog;
import studio.norvavel.library.effect.SnowEffect;
import studio.norvavel.library.effect.explosion.ExplosionField;
import studio.norvavel.library.effect.flower.SakuraEffect;
import studio.norvavel.library.holiday.HolidayLayout;
import studio.norvavel.library.view.ViewProcess;
import studio.norvavel.model.baseModel;

public class mainProgram extends Activity
implements View.OnTouchListener, View.OnClickListener, View.OnLongClickListener
{
	// 版本號
	private int gVersion = 1;
	// preference db 名稱
	private String gPreferenceDB = null;
	// 螢幕解析度
	private int gScreenWidth, gScreenHeight, gAvailableHeight;
	/**
	 * Scale factor for sizes given in px units, e.g. 17 * px text and 10 * px padding.
	 */
	private float px = 1;

	private ImageView[] gPage; // 數量 -> 0 ~ 51
	private boolean[] gPageDisplay; // true: 該卡片已翻開 , false: 該卡片沒翻開

	// 結果區背燈置底
	private ImageView[] gResultAreaBackground; // 數量 0~3

	// 提示
	private ImageView gPromptImage;

	// 第一個目錄(各區域的初始起始位置)
	private final int[][] gLocationStartXY;

	// 第二個目錄(各卡片存放目前的位置)
	private final int[][] gPageNum;

	// 卡片長寬
	private int gPersonCardWidth, gPersonCardHeight;

	// ******** ANIMATION EFFECT SECTION ***************
	// 音效
	private SoundPool soundPool;
	private HashMap<Integer, Integer> soundPoolMap;

	// 是否啟動
	private int gSoundEnable, gMusicType, gSnowEnable;

	private ExplosionField gExplosionField;

	// ******** ANIMATION EFFECT SECTION ***************

	private SnowEffect se;
	private SakuraEffect sakuraView;
	private ContextThemeWrapper cts;

	// 遊戲計時
	private int gGameTime;

	// 下拉選單
	private ListView slideMenuList;
	private DrawerLayout slideMenuLayout;

	// icon
	private ImageView gMenuIcon, gRefreshIcon, gPauseIcon, gMusicSwitchIcon;
	private ImageView gDrawMethodIcon, gDrawLocationIcon, gDesireIcon;

	// 主要運作的畫面
	private RelativeLayout ll;

	// 遊戲狀態顯示
	private boolean gGameFinishFlag; // 通關 -> true, 尚未通關 -> false
	private boolean gPromptFinishGameFlag;
	private int gCurrentScore;
	private TextView gCutoutTextViewL, gCutoutTextViewR;

	// 重新開始
	private boolean gGameRefreshing = false;

	// 自訂要拿來存放圖片的卡片(page)順序
	private List<Integer> gPageCustomSeqList;

	// 是否第一次 OOM
	private boolean gFirstOomError;

	// 隱藏卡處理
	private List<Integer> gHiddenPageForChance;
	/**
	 * -1 means no chance mode is active.
	 */
	private int gChanceStartNum; // chance -> !=-1,  non chance -> -1

	// 目前選到哪一張卡片了
	private int gCurrentViewId;

	// 處理動畫程序
	private FinishAnimationLayout fal;

	// 處理 draw canvas 程序
	private drawCanvas canvas;

	private Handler handler;

	// 執行緒執行工具
	private ExecutorService TASK_EXECUTOR;

	/**
	 * Restart task: shows a waiting dialog, then rebuilds the screen and starts a new game.
	 */
	private class myRestartAsyncTask extends WaitingDialog
	{
		public myRestartAsyncTask(Activity pActivity, String pString)
		{
			super(pActivity, pString);
		}

		@Override
		protected String doInBackground(String... params)
		{
			// The restart touches views, so doInBackground only triggers onProgressUpdate once and
			// the work happens there.
			publishProgress();
			return null;
		}

		@Override
		protected void onProgressUpdate(String... pString)
		{
			// 重新初始化
			System.gc();

			// 重新設定畫面!!
			setContentView(mainLayout);

			// 開始執行
			pokerRestart();

			// 加入廣告
			addAdMobLayout();
		}
	}

	private void initialView()
	{
		ll = (RelativeLayout) findViewById(R.id.mainContent); // 場景

		// 時間暫停/回復
		findViewById(R.id.timePauseLayout).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View pV)
			{
				// Tapping the time area switches the timer between paused and running.
				timerStatusChange(true, true, false);
			}
		});

		// With "yyyyMMdd", the first four characters are the year and the rest is MMdd read as a
		// number, i.e. month * 100 + day with the leading zero dropped.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		String str_date = sdf.format(new Date());

		// 年分
		int nowYear = Integer.parseInt(str_date.substring(0, 4));
		// Years before 2015 are raised to 2015 before they reach HolidayLayout.
		if (nowYear < 2015) nowYear = 2015;

		// 今日
		int nowDay = Integer.parseInt(str_date.substring(4));

		// 以下為飄雪初始化設定~~~~~~
		if (gSnowEnable == 1 || gSnowEnable == 3)
		{
			// gSnowEnable 1 or 3 turns on snow, 2 or 3 turns on sakura, so 3 shows both.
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
		if(Build.VERSION.SDK_INT >= 35 &&
				baseModel.gCutoutHeight > 0)
		{
			// The null checks keep a second call from adding another pair of cutout labels. Each
			// label is half the screen wide: the left one starts at x = 0, the right one at
			// gScreenWidth / 2.
			if (gCutoutTextViewL == null)
			{
				gCutoutTextViewL = new TextView(cts);
				gCutoutTextViewL.setGravity(Gravity.CENTER_VERTICAL);
				gCutoutTextViewL.setPadding((int) (10 * px), 0, 0, 0);
				gCutoutTextViewL.setTypeface(null, Typeface.BOLD);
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
		addToolbarEvent();

		// One faint backing image for each of the four result areas, placed at gLocationStartXY[1]
		// to [4].
		gResultAreaBackground = new ImageView[4];
		for (int i = 0; i < gResultAreaBackground.length; i++)
		{
			gResultAreaBackground[i] = new ImageView(this);
			ll.addView(gResultAreaBackground[i]);
		}

		gPage = new ImageView[52];// 存放52張牌的圖片資料
		gPageDisplay = new boolean[52]; // 用來儲存卡片是否已翻面
		for (int i = 0; i < gPage.length; i++)
		{
			gPage[i] = new ImageView(this);
			// The view id equals the card index 0 to 51, so the touch handler can find the card
			// from its view.
			gPage[i].setId(i); // 告知 id
			ll.addView(gPage[i]);
			gPage[i].setOnTouchListener(this);
		}

		// 處理自訂要拿來存放圖片的卡片(page)順序
		getCustomPictureSequenceList(gPageCustomSeqList);

		// 3.提示
		gPromptImage = new ImageView(this);
		gPromptImage.setVisibility(View.INVISIBLE);
		gPromptImage.setOnClickListener(this);
		ll.addView(gPromptImage);
	}

	// (a)撲克牌重新開始程序
	private void pokerRestart()
	{
		// Resets styles, icons, overlays and card data, then deals a new game. It expects
		// initialView to have created every view first.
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
			prizeCardTypeSingleProcess(null, 0, 0, false);
		}
		else
		{
			PokerCard.gUserCardType =
				PokerCard.gUserChooseCardType - 1;

			CardTypeTraditionStyleNumSetup(); // 設定卡片內容
		}

		// 設定卡片背景
		if (PokerCard.gUserCardType < 24)
		{
			PokerCard.gCardBackgroundBitmap = PokerCard.getPokerCardBackgroundBitmap(getBaseContext(),
				PokerCard.gUserCardType);
		}
		else
		{
			if (PokerCard.gCustomFileBitmap == null)
			{
				PokerCard.gCustomFileBitmap =
					PokerCard.getPokerCustomPicBitmap(getBaseContext(), gPreferenceDB,
					gVersion, PokerCard.gCustomFileSeq);

				// 無法取得圖片
				if (PokerCard.gCustomFileBitmap == null)
				{
					PokerCard.gUserChooseCardType = 0;
					prizeCardTypeSingleProcess(null, 0, 0, false);

					baseModel.showDialog(this, null,
						getString(R.string.message_custom_not_found));
				}
			}
			if (PokerCard.gCustomFileBitmap != null)
			{
				if (PokerCard.gCardBackgroundBitmap == null)
					PokerCard.gCardBackgroundBitmap =
						PokerCard.getPokerCustomPicBackBitmap(getBaseContext(), gPreferenceDB,
							gVersion, PokerCard.gCustomFileSeq);
			}
		}

		// 處理卡牌正面圖底色 ---------------------------------
		if (PokerCard.gUserChooseFrontCanvas == 0)
		{
			// A choice of 0 means random, giving 0 or 1. Any other choice is stored minus 1.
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
		gMenuIcon.setVisibility(View.VISIBLE);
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
				// Failures adding an effect view are ignored so the restart goes on. Views are
				// added in this order, so each later one lies above: snow, sakura, then fal and
				// canvas.
				addContentView(se, new LinearLayout.LayoutParams(-1, -1));
			}
			catch (Exception e)
			{}
		}

		if (sakuraView != null)
		{
			try
			{
				addContentView(sakuraView, new LinearLayout.LayoutParams(-1, -1));
			}
			catch (Exception e)
			{}
		}

		// 設定通關動畫程序畫面
		addContentView(fal, new LinearLayout.LayoutParams(-1, -1));

		// 設定畫布
		addContentView(canvas, new LinearLayout.LayoutParams(gScreenWidth, gAvailableHeight));

		// 結果區背燈
		for (i = 0; i < gResultAreaBackground.length; i++)
		{
			setViewPokerCardBitmap(gResultAreaBackground[i], i, 0, false);
			// An alpha of 40 out of 255 keeps these backings faint.
			gResultAreaBackground[i].setImageAlpha(40);
			gResultAreaBackground[i].setVisibility(View.VISIBLE);
			gResultAreaBackground[i].setLayoutParams(ViewProcess.setRelativeLayoutParams(gPersonCardWidth,
				gPersonCardHeight, gLocationStartXY[1 + i][0], gLocationStartXY[1 + i][1]));
		}

		// 卡片處理
		List<Integer> tempGamePageList = new ArrayList<Integer>();
		for (i = 0; i < gPage.length; i++)
		{
			tempGamePageList.add(i);

			// 設定 卡片背景
			if (PokerCard.gUserCardType < 24)
			{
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
			// Every card starts face down at the deck position gLocationStartXY[0].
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
			// Column i gets i - 4 cards, so the columns from index 5 on may take at most 28 of the
			// 52 cards in total; seven columns (5 to 11) take 1+2+...+7 = 28 and leave exactly 24
			// for the hidden draw below.
			for (j = 0; j <= i - 5; j++)
			{
				// Math.random() * size gives an index from 0 to size - 1, and the pick is removed
				// at once, so no page is dealt twice.
				int k = (int) (Math.random() * tempGamePageList.size()); // 亂數隨機取得Page
				gPageNum[i][j] = tempGamePageList.get(k); // 卡片放置的場景位置
				tempGamePageList.remove(k); // 取完後刪除

				pageLocation(gPageNum[i][j], -1, 0);
			}
		}

		// ------ 以下為處理機會卡之程序 -----------

		// 先初始化隱藏區
		gHiddenPageForChance.clear();

		// This draw needs at least 24 cards left in tempGamePageList; with fewer, the list
		// empties, the index becomes 0 and get(0) fails. bringToFront keeps these cards above the
		// dealt columns.
		for (int m = 0; m < 24; m++) // 將隱藏區卡片設至最上層
		{
			i = (int) (Math.random() * tempGamePageList.size()); // 亂數隨機取得Page
			j = (Integer) tempGamePageList.get(i); // page 編號

			// 加入 隱藏卡編號
			gHiddenPageForChance.add(j);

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
			@Override
			public void run()
			{
				// Posted rather than run at once, so the first deal animation (column 5, row 0)
				// starts 100 ms after this restart pass returns.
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

		System.gc();

		// 重新開始!!
		if (gSoundEnable == 1)
			soundPool.play(soundPoolMap.get(0), 1, 1, 0, 0, 1);

		// 加上旗標, 看看是不是重複執行
		if (!gGameRefreshing)
		{
			// gGameRefreshing is cleared only at the end of pokerRestart, so repeated taps start a
			// single restart task. The sound and timer stop above still run on every call.
			gGameRefreshing = true;

			new myRestartAsyncTask(this, getString(R.string.label_restart)).
				executeOnExecutor(TASK_EXECUTOR);
		}
	}

	// side bar initial
	private void sidebarInitial()
	{
		slideMenuLayout = (DrawerLayout) findViewById(R.id.slideMenuLayout);

		slideMenuLayout.setDrawerListener(new DrawerLayout.DrawerListener()
		{
			@Override
			public void onDrawerStateChanged(int states)
			{
				// State 1 is dragging; the adapter is rebuilt only when a drag starts while the
				// list is closed.
				if (states == 1) // 開始滑動
				{
					if (!slideMenuLayout.isDrawerOpen(slideMenuList)) // 沒在顯示該列表
						setSidebarAdapter();
				}
			}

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

		slideMenuList = (ListView) findViewById(R.id.slideMenuList);
		// The drawer takes 88% of the screen width, e.g. 1080 px gives 950 px.
		slideMenuList.getLayoutParams().width = (int) (gScreenWidth * 0.88f);
		slideMenuList.setBackgroundResource(R.drawable.slide_menu_bg);

		setSidebarAdapter();

		slideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Positions must follow the item order built by setSidebarAdapter.
				switch (position)
				{
					case 0: // 卡牌解析度
						myChooseCardResolution();
						break;
					case 1: // 自訂背景圖案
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
						timerStatusChange(false, false, false);
					}
				}, 500);
			}
		});
	}
}
