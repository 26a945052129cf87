package studio.norvavel.iPokerSolitaire.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import studio.norvavel.iPokerSolitaire.free.poker.PokerCard;
import studio.norvavel.library.home.MyGameServices;
import studio.norvavel.library.image.DisplayAnimationImageView;
import studio.norvavel.library.network.Network;
import studio.norvavel.library.time.TimeProcess;
import studio.norvavel.model.baseModel;

public class mainProgram extends Activity implements View.OnTouchListener, View.OnClickListener, View.OnLongClickListener {

    private ImageView gPauseIcon;

    /**
     * A value of -1 marks an empty slot. Rows 0 to 4 are checked over 13 columns and rows 5 to 11
     * over 18 columns.
     */
    private final int[][] gPageNum;

    private ContextThemeWrapper cts;

    private AlertDialog ad;

    private Handler handler;

    private ExecutorService TASK_EXECUTOR;

    /**
     * Times are in seconds. gFinishTotalTime and gFinishCount add up over every finished game.
     */
    private int gCurrentScore, gBestGameTime, gFinishCount, gFinishTotalTime, gAvailableHeight, gAvailableWidth, gBestScore;
    /**
     * Limits the auto-finish pass to one try per game.
     */
    private boolean gPromptFinishGameFlag;// 只嘗試一次自動排列
    private boolean[] gTimerRunFlag;
    private List<Integer> gHiddenPageForChance;

	private int getTotalScore(){
		// Example: 3 finishes and 4000 seconds in total give 3 * 5000 - 4000 = 11000. When the
		// total time exceeds count * 5000, the score is held at 0.
		int	totalScore = this.gFinishCount * 5000 - this.gFinishTotalTime;
		return	totalScore < 0 ? 0 : totalScore;
	}


    private void showCurrentScore(int TimerCounter){
		int		score1, score2,
				timeCnt = TimerCounter,
				hh = timeCnt / 3600,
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

		this.gFinishTotalTime += timeCnt;
		hh = this.gFinishTotalTime / 3600;
		mm = (this.gFinishTotalTime - hh * 3600) / 60;
		ss = (this.gFinishTotalTime - hh * 3600 - mm * 60);
		score1 = hh;
		if(score1 > 9)									// 兩位數以上的小時不補零
			hhText = score1 + "";
		else
			hhText = String.format("%02d", score1);
        ((TextView) vw.findViewById(R.id.finishTotalTime)).setText(hhText + ":" + String.format("%02d", mm) + ":" + String.format("%02d", ss));

		formatter.applyPattern("#,###");
		this.gFinishCount++;
		score2 = this.gFinishCount;
        ((TextView) vw.findViewById(R.id.finishCount)).setText(formatter.format(score2));
        ((TextView) vw.findViewById(R.id.totalScore)).setText(formatter.format(this.getTotalScore()));
        ((TextView) vw.findViewById(R.id.scoreDesc)).setText(
				(getString(R.string.label_total_score) + " = " + getString(R.string.label_finish_count) + " * 5000 - " + getString(R.string.label_finish_total_time)).replaceAll("\uff1a", "")
		);
		LinearLayout ratingLayout = (LinearLayout) vw.findViewById(R.id.ratingLayout);
		// A zero time hides the rating and leaves gCurrentScore and gBestScore unchanged.
		if(timeCnt > 0){
			ratingLayout.setVisibility(View.VISIBLE);
			// Stars by this game's seconds: up to 360 gives three, up to 720 gives two, anything
			// longer gives one.
			if(timeCnt <= 360) {// 6分鐘內：三顆星
                this.getStarNum(3, vw);
			} else if(timeCnt <= 720) {// 12分鐘內：兩顆星
                this.getStarNum(2, vw);
			} else {// 其餘：一顆星
                this.getStarNum(1, vw);
			}
			// A best score of 0 is treated as unset and is always replaced.
			if(this.gCurrentScore > this.gBestScore || this.gBestScore == 0){
				this.gBestScore = this.gCurrentScore;
			}
		} else {
			ratingLayout.setVisibility(View.GONE);
		}

		// Saves after the totals and best score are updated and before the dialog appears.
		// Whatever the player then taps, the new totals are already stored.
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
				            // Both the restart button and the back key start a new game through
				            // RefreshProcess.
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
		this.ad.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String LeaderBoardId = mainProgram.this.getString(R.string.leaderboard);
				String gameTitle = mainProgram.this.getString(R.string.app_name);
				boolean installed = Network.checkNetworkStatus(MyGameServices.gConnectivityManager);
				if(!installed)
					baseModel.showDialog(mainProgram.this.cts, mainProgram.this.getString(R.string.dialog_title_info), mainProgram.this.getString(R.string.message_network_not_connect, gameTitle));
				else
					MyGameServices.SubmitScoreAndShowLeaderboard(mainProgram.this, mainProgram.this.cts, LeaderBoardId, gameTitle, mainProgram.this.getTotalScore());
			}
		});
    }


	/**
	 * Shows the first starCnt of the three rating images and hides the rest, keeping their space
	 * in the layout.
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
		// Every rating shown adds its stars to gCurrentScore, so it grows across games. This is
		// the value backed up as leaderboard_point.
		this.gCurrentScore += starCnt;//累加成績,以几顆星表示
	}


	private void timerStatusChange(boolean rebuild, boolean getNow, boolean affectAllPlayer){
		LinearLayout timer = (LinearLayout) findViewById(R.id.timePauseLayout);
		// Passes half the available width and height along with the timer state array.
		TimeProcess.timerStatusChange(timer, this.gPauseIcon, R.drawable.play_128, R.drawable.pause_128, this.gTimerRunFlag, rebuild, getNow, affectAllPlayer, this.gAvailableWidth / 2, this.gAvailableHeight / 2);
    }

	public void timerStatusDynamicChange(){
		this.timerStatusChange(true, true, false);
	}

	private void checkGameOver(boolean checkFinishGameFlag){
		// 結果區(第1~4列)仍有空位時，改為檢查是否可以自動排完
		boolean	gameOverFlag = true;
		// Result rows 1 to 4 use columns 0 to 12, and -1 marks an empty slot. Any empty slot means
		// the game is not over yet.
		for(int row = 1; row <= 4; row++){
			for(int col = 0; col < 13; col++){
				if(this.gPageNum[row][col] == -1){
					gameOverFlag = false;
					break;
				}
			}
			if(!gameOverFlag) {
                this.checkAutoMove();
				break;
			}
		}
		if(gameOverFlag) {// 結果區已全部排滿
			// When called after the auto-move pass, game over is posted on handler 750 ms later
			// instead of running at once.
			if (!checkFinishGameFlag) {
                this.gameOver();
			} else {// 延遲後才結束遊戲
				this.handler.postDelayed(new Runnable() {
					@Override
					public void run() {
                        mainProgram.this.gameOver();
					}
				}, 750L);
			}
		}
	}

	private void checkAutoMove(){// 尚有機會可用時，不檢查是否可以自動排完
		// Auto-finish is only tried when gHiddenPageForChance is empty, row 0 has no cards, and
		// fewer than five of rows 5 to 11 still hold cards.
		if(this.gHiddenPageForChance.size() != 0) {
			return;
		}
		// 第0列仍有牌時，不檢查是否可以自動排完
		for(int col = 0; col < 13; col++) {
			if(this.gPageNum[0][col] != -1) {
				return;
			}
		}
		// 記錄第5~11列中還有牌的列，有牌的列達5列時不自動排列
		List<Integer> columnHasPages = new ArrayList<>();
		int pageColumnCnt = 0;
		for(int row = 5; row <= 11; row++){
			for(int col = 0; col < 18; col++){
				if(this.gPageNum[row][col] != -1){
					// Counts rows, not cards. The break after add moves on to the next row once
					// its first card is found.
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
			// The flag is set before any card moves, so the checkGameOver(true) call at the end
			// cannot lead back into another auto-move pass. Without it, checkGameOver and
			// checkAutoMove would keep calling each other.
			this.gPromptFinishGameFlag = true;
			int moveThisCardColumn = -1;
			// Runs twelve passes over the listed rows. A card placed in one pass can let a card
			// from a row checked earlier fit in the next pass.
			for( int n = 1; n <= 12; n++){
				for(Integer columnId : columnHasPages){
					// columnHasPages holds row numbers of gPageNum, so this is a row index.
					moveThisCardColumn = columnId;
					// 從最後一張往前檢查
					for(int col = 17; col >= 0; col--){
						// 沒有牌則檢查前一格
						if(this.gPageNum[moveThisCardColumn][col] == -1) {
							continue;
						}
						// 檢查這張牌能否移到結果區的某一列
						boolean modelSucceed = false;
						// posId is the card value held in the slot. It is appended just past the
						// target row's last filled index.
						int posId = this.gPageNum[moveThisCardColumn][col], resultCardModelPageId;
						for(resultCardModelPageId = 1; resultCardModelPageId <= 4; resultCardModelPageId++){
							if((modelSucceed = this.canMoveToResultArea(resultCardModelPageId, posId))) {
								this.pageMoveTo(posId, moveThisCardColumn, col, resultCardModelPageId, this.getLastIndexOfLocation(resultCardModelPageId) + 1, false, true, false, false);
								break;
							}
						}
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


	private void ShowLeaderboard(){
		DecimalFormat	formater = new DecimalFormat();			//格式化千分位
		formater.applyPattern("#,###");
		int score,
			timeCnt = this.gFinishTotalTime,
			hh = timeCnt / 3600,
			mm = (timeCnt - hh * 3600) / 60,
			ss = timeCnt - hh * 3600 - mm * 60;
		String hhText;
		score = hh;
		if(score > 9)			// 兩位數以上的小時不補零
			hhText = score + "";
		else
			hhText = String.format("%02d", score);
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
				                    // Cancelling, or pressing back, resumes the timer with the
				                    // same arguments as timerStatusDynamicChange.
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
		// As in showCurrentScore, this is attached after show() so the dialog stays open on tap.
		// Without a connection, only an info dialog is shown.
		this.ad.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String LeaderBoardId = mainProgram.this.getString(R.string.leaderboard);
				String gameTitle = mainProgram.this.getString(R.string.app_name);
				boolean installed = Network.checkNetworkStatus(MyGameServices.gConnectivityManager);
				if(!installed)
					baseModel.showDialog(mainProgram.this.cts, mainProgram.this.getString(R.string.dialog_title_info), mainProgram.this.getString(R.string.message_network_not_connect, gameTitle));
				else
					MyGameServices.SubmitScoreAndShowLeaderboard(mainProgram.this, mainProgram.this.cts, LeaderBoardId, gameTitle, mainProgram.this.getTotalScore());
			}
		});
	}


	private void myBackupGameInfo(){
		View vw = LayoutInflater.from(this).inflate(R.layout.game_backup, null);
		((LinearLayout)vw.findViewById(R.id.gameBackupSave)).setOnClickListener(new View.OnClickListener() {// 開始備份
			@Override
			public void onClick(View v) {
				ArrayList backupKey = new ArrayList<>();
				boolean unlock = false;
				MyGameServices.addBackupInfo(backupKey, "leaderboard", getString(R.string.leaderboard_finish_cnt), gFinishCount + "");
				MyGameServices.addBackupInfo(backupKey, "leaderboard", getString(R.string.leaderboard_finish_totaltime), gFinishTotalTime + "");
				MyGameServices.addBackupInfo(backupKey, "leaderboard", getString(R.string.leaderboard_point), gCurrentScore + "");
				// Each achievement is reported as unlock when the first element of its flag array
				// is non-zero. achievement_N must stay paired with the same flag for the backup to
				// match.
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
				// The timer is resumed and the dialog closed right after the save starts; they do
				// not wait for it to finish.
				MyGameServices.backupGameInfoSave(mainProgram.this, mainProgram.this.cts, backupKey);//開始備份
				timerStatusChange(true, true, false);
				// ad is read when the tap happens. It dismisses this backup dialog only if no
				// other dialog has been stored in ad since.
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
				// Only the three leaderboard values are requested back. Achievement states are
				// sent in the save but are not read here.
				MyGameServices.backupGameInfoRead(mainProgram.this, mainProgram.this.cts, backupKey);//開始還原
				// 背景等待讀取完成
				backupGameInfoReadWaitingAsyncTask task =  new backupGameInfoReadWaitingAsyncTask();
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
}
