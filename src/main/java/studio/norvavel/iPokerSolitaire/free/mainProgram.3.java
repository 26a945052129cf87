package studio.norvavel.iPokerSolitaire.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.media.SoundPool;
import android.os.Build;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import studio.norvavel.iPokerSolitaire.free.poker.PokerCard;
import studio.norvavel.library.sidebar.SidebarListAdapter;
import studio.norvavel.library.view.ViewProcess;
import studio.norvavel.libraryDialog.WallpaperProcess;
import studio.norvavel.model.anim.ImageViewAnimation;
import studio.norvavel.model.baseModel;

public class mainProgram extends Activity implements View.OnTouchListener, View.OnClickListener,
		View.OnLongClickListener {
	private final int gShowNumForChanceStr[];		//發下一叠牌方式選項字串ID
	private int gShowNumForChance;		//NOTE:發下一叠牌方式
	private int gChanceStartNum;		//NOTE:記錄發下一叠牌起始牌編號
	
	private int gGetDesireCardType;		//NOTE:抓下到id位置的牌種類

	private SoundPool	soundPool;				//NOTE:音效池
	private HashMap<Integer, Integer> soundPoolMap; //NOTE:音效池對應表
	private float px = 1.0f;				//NOTE:螢幕像素比例

	private  ContextThemeWrapper cts; //NOTE:對話框使用的context
	private ImageView[] gPage;				//NOTE:撲克牌ImageView

	private ListView slideMenuList;	//NOTE:抽屜功能使用的LIST
	
	private final int gLocationStartXY[][];	//NOTE:各區域撲克牌的起始位置
	private final int gPageNum[][];		//NOTE:記錄已使用到的撲克牌編號與位置
	private int gPersonCardWidth = 0,gPersonCardHeight = 0;	//NOTE:撲克牌大小(ImageView為px單位)
	private float gLocationVDiv;	//NOTE:縱向撲克牌間的間格
	private boolean gAppPayment = false;	//NOTE:付費版使用以繞過付費功能

	private int gSoundEnable;
	
	private int gGameTime = 0;	//NOTE:記錄遊戲經過秒數
	private int gCurrentScore = 0;	//NOTE:記錄目前分數
	private int gAniCardIndex = 0;	//NOTE:動畫程式用於記錄起始牌的位置, 需為共用變數
	private int gCardOriginalLocation[]; //NOTE:記錄將與自動移動到結果區的牌原始位置, [0]:區域, [1]:第幾個位置

	private final int[] gBackgroundAlphaMarkColor;	//NOTE:背景設定
	
	private boolean[] gPageDisplay;		//NOTE:撲克牌是否秀出

	private int gHiddenPageForChanceLocation;	//NOTE:發牌區位置
	private final int gHiddenPageForChanceLocationStr[];	//NOTE:發牌區位置選項字串ID

	private int gFinishAnimType;	//NOTE:完成動畫種類(0.隨機, 1.落下, 2.煙火)
	public int gTouchEffectFlag;	//NOTE:觸控效果(1.啟用)

	private int gConnectMethod; //NOTE:儲存目前連線方式
	private final int gConnectMethodStr[];	//Connect Method String ID	

	private int gAvailableWidth = 0;		//螢幕可用寬

	private TextView gCutoutTextViewL;	//NOTE:螢幕左上角缺口顯示內容
	private TextView gCutoutTextViewR;	//NOTE:螢幕右上角缺口顯示內容

	private void setSidebarAdapter() {		//設定sidebar的adapter
		// The four lists are parallel: every menu item adds exactly one entry to each, in the same
		// order.
		List<String> topicsList=new ArrayList<String>();
		List<String> descList=new ArrayList<String>();
		List<Integer> imgeList=new ArrayList<Integer>();
		List<Integer> imgeActionList=new ArrayList<Integer>();
			
		String cutoutLabel = "";	//建立螢幕有缺口的加強效果
		// On API 35 and up with a cutout, the first item starts with a newline so the cutout does
		// not cover its text.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM && baseModel.gCutoutHeight > 0)
			cutoutLabel = "\n";	//建立螢幕有缺口的加強效果,於第一個sidebar menu item前面換行以達到不被缺口擋住
		
		//1.Select item
		topicsList.add(cutoutLabel + getString(R.string.menu_card_resolution));
		imgeList.add(R.drawable.menu_card_resolution);
		imgeActionList.add(R.drawable.favorites_hot);
		descList.add((PokerCard.gCardHighResolutionFlag) ? getString(R.string.label_card_resolution_high) + "\n" + getString(R.string.message_card_resolution_desc) : getString(R.string.label_card_resolution_low));
		
		topicsList.add(getString(R.string.menu_card_type_custom_menu));
		imgeList.add(R.drawable.background_type_custom);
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
		// gShowNumForChance 1 maps to string 0; any other value maps to string 1.
		descList.add(getString(gShowNumForChanceStr[(gShowNumForChance==1?0:1)]));

		topicsList.add(getString(R.string.menu_finish_ani_type));
		imgeList.add(R.drawable.menu_finish_ani_type);
		imgeActionList.add(0);
		String tmpString = null;
		// A value outside 0 to 2 leaves this description null.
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

		// The free version adds one blank trailing item.
		if(!gAppPayment) {	//NOTE:免費版
			topicsList.add("");
			imgeList.add(0);
			imgeActionList.add(0);
			descList.add("");
		}

		slideMenuList.setAdapter(new SidebarListAdapter(this,topicsList,descList,imgeList,imgeActionList));	
	}
	
	public void showTitle() {	//NOTE:顯示目前經過時間與計算分數
		int hour = gGameTime / 3600, min, sec;
		// Example: 3725 seconds gives 1:2:5. The fields are not zero-padded.
		min = gGameTime - (hour * 3600);
		sec = min - ((min / 60) * 60);
		min = min / 60;

		// On a screen with a cutout, time and score go into the two corner TextViews instead of
		// the title.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM && baseModel.gCutoutHeight > 0) {	//螢幕有缺口
			boolean timeFlag = false;
			// Dark text is used for background type 1 with mark 1 and for types 2 and up. Other
			// cases get light text.
			if( (WallpaperProcess.gBackgroundTypeReturnValue == 1 && gBackgroundAlphaMarkColor[0] == 1) ||
					WallpaperProcess.gBackgroundTypeReturnValue >= 2)
				timeFlag = true;
	
			gCutoutTextViewL.setText(Html.fromHtml("" + (timeFlag?"<font color='#000000'>":"<font color='#FFFFFF'>") + getString(R.string.label_current_time) + ":</font> " + 
			(timeFlag?"<font color='#0000FF'>":"<font color='#00FFFF'>") + hour + ":" + min + ":" + sec + "</font>", Html.FROM_HTML_MODE_LEGACY));

			gCutoutTextViewR.setText(Html.fromHtml("" + (timeFlag?"<font color='#000000'>":"<font color='#FFFFFF'>") + getString(R.string.label_title_point) + "</font>" + 
			(timeFlag?"<font color='#0000FF'>":"<font color='#00FFFF'>") + gCurrentScore + "</font>", Html.FROM_HTML_MODE_LEGACY));
		}else {
			mainProgram.this.setTitle(Html.fromHtml("<font color='#000000'>" + getString(R.string.label_current_time) + ":</font> " + 
			"<font color='#0000FF'>" + hour + ":" + min + ":" + sec + "</font>" +
			"　　<font color='#000000'>" + getString(R.string.label_title_point) + "</font> <font color='#0000FF'>" + gCurrentScore + "</font> "));
		}
	}
	
	private int[] pageLocation(int pageNum, int pagePlace, int pageIndex) {		//NOTE:將撲克牌位置上正確位置
		int[] location = new int[2];
		// Places 5 and up are columns stacked downward by gLocationVDiv per index. Places 1 to 4
		// are result piles that share one spot.
		if(pagePlace >= 5) {
			location[0] = gLocationStartXY[pagePlace][0];
			location[1] = (int) (gLocationStartXY[pagePlace][1] + (gLocationVDiv * pageIndex));
		}else if(pagePlace >= 1 && pagePlace <= 4) {
			location[0] = gLocationStartXY[pagePlace][0];
			location[1] = gLocationStartXY[pagePlace][1];
		}else if(pagePlace == 0) {
			// The draw area fans cards by width/2.8 per index. For example, width 280 at index 2
			// shifts by 200, to the right or left depending on gHiddenPageForChanceLocation.
			if(gHiddenPageForChanceLocation == 0) {	//NOTE:向右放牌
				location[0] = gLocationStartXY[pagePlace][0] + (int)((gPersonCardWidth/2.8f)*pageIndex);
				location[1] = gLocationStartXY[pagePlace][1];
			}else {	//NOTE:向左放牌
				location[0] = gLocationStartXY[pagePlace][0] - (int)((gPersonCardWidth/2.8f)*pageIndex);
				location[1] = gLocationStartXY[pagePlace][1];				
			}
		}else if(pagePlace == -1){
			if(gHiddenPageForChanceLocation == 0) {
				location[0] = (int)(5 * px);
				location[1] = (int)(5 * px);
			}else {
				location[0] = (int)(gAvailableWidth - (5 * px) - gPersonCardWidth);
				location[1] = (int)(5 * px);				
			}
		}
		gPage[pageNum].setLayoutParams(ViewProcess.setRelativeLayoutParams(gPersonCardWidth, gPersonCardHeight, location[0], location[1]));
		// Brought to front so that a card placed later is drawn above the ones before it.
		gPage[pageNum].bringToFront();

		return location;
	}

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

	private int getLastPageOfLocation(int pagePlace) {
		for(int i=0;i<gPageNum[pagePlace].length;i++) {
			if(gPageNum[pagePlace][i] == -1) {
				// Returns the card just before the first empty slot. An empty area yields -1
				// because slot 0 itself holds -1.
				return gPageNum[pagePlace][((i != 0) ? i-1 : i)];		//NOTE:區域內沒有卡片時回傳-1
			}
		}
		return -1;
	}

	/**
	 * The result + 1 is the next free slot, so an empty area gives 0.
	 */
	private int getLastIndexOfLocation(int pagePlace) {
		for(int i=0;i<gPageNum[pagePlace].length;i++)
			if(gPageNum[pagePlace][i] == -1)
				return ((i != 0) ? i-1 : -1);		//NOTE:區域內沒有卡片時回傳-1
		return -1;
	}
	
	private int[] getLocationOfPage(final int currentPage) {
		// {-1, 0} means the card was not found. Each row's scan stops at its first -1, so cards
		// after a gap are never found.
		int returnPosition[] = {-1, 0};
		for(int m=0;m<gPageNum.length;m++)
			for(int n=0;n<gPageNum[m].length;n++) {
				if(gPageNum[m][n] == -1) {
					break;
				}else if(gPageNum[m][n] == currentPage) {
					returnPosition[0] = m;
					returnPosition[1] = n;
					return returnPosition;
				}
			}
		return returnPosition;
	}

	private boolean canMoveToResultArea(int placeTo, int pageFrom) {	//檢查卡片是否可以符合自動移動到結果區的條件
		int lastPageInArea = getLastPageOfLocation(placeTo);
		boolean pageAutoMoveToResultAreaFlag = false;
		if(lastPageInArea != -1) {	//NOTE:目的位置已經有卡片
			// Cards are numbered suit*13 + rank, matching the bitmap call that uses page/13 and
			// page%13. An empty result area accepts only rank 0 of suit placeTo-1; for example,
			// card 26 (suit 2, rank 0) may start area 3.
			pageAutoMoveToResultAreaFlag = ( (pageFrom%13 == (lastPageInArea%13)+1) ? true : false );

			// A non-empty area needs the same suit and the next rank. If the last card is 14, card
			// 15 passes, but card 28 fails even though its rank matches.
			if(pageAutoMoveToResultAreaFlag == true && (pageFrom/13 != lastPageInArea/13))
				pageAutoMoveToResultAreaFlag = false;
		}else {	//NOTE:目的位置還沒有卡片
			if(pageFrom%13 == 0 && pageFrom/13 == placeTo-1)
				pageAutoMoveToResultAreaFlag = true;
		}
	
		return pageAutoMoveToResultAreaFlag;
	}
	
	private void pageMoveTo(final int pageNum, final int placeFrom, final int indexFrom, final int placeTo, final int indexTo
			, final boolean flipCard	//NOTE:前一個卡片是否需要翻開
			, final boolean moveAnim
			, final boolean isDesireCardMoveFlag, final boolean pageAutoMoveToResultAreaFlag) {

		// Reveals the card lying under the moved one (index-1) if it is face down. It is marked as
		// displayed before the flip animation runs.
		if(flipCard && indexFrom-1 >= 0) {
			int pageNumOld = gPageNum[placeFrom][indexFrom-1];
			if(pageNumOld != -1 && gPageDisplay[pageNumOld] == false) {
				Bitmap designedBitmap = PokerCard.getPokerCardBitmap(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 
					PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, (pageNumOld)/13, (pageNumOld)%13, this.getBaseContext());
				gPageDisplay[pageNumOld] = true;
				ImageViewAnimation.FlipAnimation(gPage[pageNumOld], "rotationY", null, false, designedBitmap, false, 0.0f, 180.0f, 500, null);
			}
		}
	
		// The destination slot is filled before pageLocation and the source slot is cleared after
		// it. The view is laid out at its new place before the slide animation starts.
		gPageNum[placeTo][indexTo] = gPageNum[placeFrom][indexFrom];	//檔案移動換位置
		final int[] placeDisplayPosition = pageLocation(pageNum, placeTo, indexTo);	//卡片顯示在正確位置
		gPageNum[placeFrom][indexFrom] = -1;

		if(moveAnim) {
			// getLeft/getTop still report the old position, because the new layout params only
			// apply on the next layout pass. The translation therefore runs from the old spot to
			// offset 0, so the card appears to slide into place.
			final int[] placeOriginalPosition = {(int)gPage[pageNum].getLeft(), (int)gPage[pageNum].getTop()};
		    Animation animation = new TranslateAnimation(placeOriginalPosition[0]-placeDisplayPosition[0], 0f, placeOriginalPosition[1]-placeDisplayPosition[1], 0f);
		    animation.setDuration(500);
		    animation.setRepeatCount(0);
		    animation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationEnd(Animation arg0) {
					if(gSoundEnable == 1) soundPool.play(soundPoolMap.get(2), 0.5f, 0.5f, 0, 0, 1);	
					// Each automatic move continues the chain only after its animation ends. With
					// moveAnim false this listener never runs, so the chain stops, no sound plays
					// and no compaction happens.
					if(pageAutoMoveToResultAreaFlag) {	//NOTE:是否開牌移動到結果區成功
						gAniCardIndex--;
						PageAutoMoveToResultArea();
					}
					if(isDesireCardMoveFlag == true) {
						// Shifts the later cards of the source row down one slot to close the gap.
						// This keeps rows packed from index 0, which the lookups stop at the first
						// -1 rely on.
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
		
	//判斷是否能移到結果區函數, ☆☆☆請注意:此副程式為決定是否能自動移動到結果區的關鍵,凡是有想要可自動移到結果區或想要加快運算的都一定要呼叫,否則gHaveMoveToResultFlag旗標勢必無法正常運作
	private boolean gHaveMoveToResultFlag = false;
	private void PageAutoMoveToResultArea() {	
		// gAniCardIndex walks downward from the top card of the origin row. Once it drops below
		// gCardOriginalLocation[1], the pass is over. Setting it to -99 forces this branch on the
		// next call.
		if(gAniCardIndex < gCardOriginalLocation[1]) {	//NOTE:已經結束
			if(gHaveMoveToResultFlag) {	//NOTE:是否開過牌
				// Only when cards left the draw area (area 0): the next chance start becomes slot
				// 1, else slot 0, else -1. An emptied draw area triggers drawMethod.
				if(gCardOriginalLocation[0] == 0) {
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
			if(gCardOriginalLocation[0] == -1)	//NOTE:沒有原始區域
				return;

			int currentPage = gPageNum[gCardOriginalLocation[0]][gAniCardIndex];
			// An empty slot is skipped by stepping down one index and checking again.
			if(currentPage == -1) {	//NOTE:此位置記錄的位置上未有撲克牌
				gAniCardIndex--;
				PageAutoMoveToResultArea();	//NOTE:再確認下一個
				return;
			}
			
			boolean pageAutoMoveToResultAreaFlag = false;	//NOTE:記錄present page是否可移到結果區
			// Only the first result area that accepts the card is used.
			for(int placeTo=1;placeTo<=4;placeTo++) {			
				pageAutoMoveToResultAreaFlag = canMoveToResultArea(placeTo, currentPage);
				if(pageAutoMoveToResultAreaFlag) {
					gHaveMoveToResultFlag = true;
					int placeToCurrent = getLastIndexOfLocation(placeTo)+1;
					pageMoveTo(currentPage, gCardOriginalLocation[0], gAniCardIndex, placeTo, placeToCurrent, true, true, false, true);
					// The recursion continues from onAnimationEnd once this move finishes, so the
					// cards move one at a time.
					return;	//VERY IMPORTANT!!!結束PageAutoMoveToResultArea的重複呼叫
				}
			}
			if(pageAutoMoveToResultAreaFlag == false) {
				gAniCardIndex = -99;
				PageAutoMoveToResultArea();	//NOTE:結束檢查 					
			}
		}
	}
	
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
					// Every exit from these dialogs (choice, cancel button, back) resumes the
					// timer with the same arguments.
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
	 * Kept as a field so the choice listener can dismiss the dialog it belongs to.
	 */
	private AlertDialog ad;
	private void connectMethodSelector() {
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
}
