package studio.norvavel.iPokerSolitaire.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import java.util.HashMap;
import studio.norvavel.iPokerSolitaire.free.poker.FinishAnimationLayout;
import studio.norvavel.library.dialog.CommonDialog;
import studio.norvavel.library.effect.explosion.ExplosionField;
import studio.norvavel.library.music.MyMusic;
import studio.norvavel.library.network.Network;
import studio.norvavel.library.view.ViewProcess;
import studio.norvavel.model.baseModel;

public class mainProgram extends Activity implements
		View.OnTouchListener, View.OnClickListener, View.OnLongClickListener {
	private ExplosionField gExplosionField;
	private FinishAnimationLayout fal;
	private DrawerLayout slideMenuLayout;
	private ListView slideMenuList;
	private ContextThemeWrapper cts;
	private AlertDialog ad;
	private Handler handler;	
	private InterstitialAd mInterstitialAd;
	private RewardedAd mRewardedAd;

	private float px = 1.0F;
	private int gAvailableWidth;
	private int gAvailableHeight;
	private int gTouchOriginalX;
	private int gTouchOriginalY;
	private int gViewOriginalX;
	private int gViewOriginalY;
	private int gViewX;		
	private int gViewY;		
	private int gPersonCardWidth;
	private int gPersonCardHeight;
	private float gLocationVDiv;
	private int[] gCardOriginalLocation;
	private int gCurrentViewId;
	private int gChanceStartNum;
	private int gAniCardIndex;
	private int gGetDesireCardType;
	private boolean gTimerRunFlag[];
	private boolean gGameFinishFlag;
	private boolean gHaveMoveToResultFlag;
	/**
	 * One-element final arrays let the anonymous listeners change the value.
	 */
	private final boolean gAskCloseFlag[] = { true };
	private int gSoundEnable;
	private int gMusicType;
	private boolean gAppTestMode;
	private String gAdMobRewardKeyword;
	private int gAdMobRewardNum;
	private int gAdMobRewardTotalCnt;
	private boolean gShowAdsAfterLoadedFlag;
	private ProgressDialog gAdsLoadingProgressDialog;
	private int gConnectMethod;
	private SoundPool soundPool;
	private HashMap<Integer, Integer> soundPoolMap;
	
	private ImageView gMenuIcon;
	private ImageView gMusicSwitchIcon;
	private ImageView gRefreshIcon;
	private ImageView gPauseIcon;
	private ImageView gDrawMethodIcon;
	private ImageView gDrawLocationIcon;
	private ImageView gDesireIcon;
	private ImageView gPromptImage;
	
	/**
	 * Indexed by location, with [0] as x and [1] as y of the location's first card.
	 */
	private final int gLocationStartXY[][];
	
	/**
	 * Indexed as [location][slot]. Each slot holds a card id or -1, and a row ends at its first
	 * -1.
	 */
	private final int gPageNum[][];
	
	private ImageView gPage[];
	private boolean gPageDisplay[];
	
	@Override
	public boolean onTouch(View view, MotionEvent ev) {
		// While the timer is stopped, no card can be touched or moved.
		if(!gTimerRunFlag[0]) return false;
		final int vid = view.getId();
		// Only one card is tracked at a time, with -1 meaning none. Touches on other cards are
		// ignored until a release resets it.
		if(gCurrentViewId!=-1 && vid!=gCurrentViewId) return false;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			int cardOriginal[] = getLocationOfPage(vid);	
			gCardOriginalLocation = cardOriginal;			
			if(gCardOriginalLocation[0]>=5) {
				// In the lower columns, only cards with gPageDisplay set can be dragged.
				if(!gPageDisplay[vid]) return false;
			}
			else if(gCardOriginalLocation[0]==0) {	// 移牌堆第1張
				// Only the top card of location 0 can be picked up, meaning the one whose next
				// slot is empty.
				if(gPageNum[0][gCardOriginalLocation[1]+1]!=-1)	return false;
			}
			else if(gCardOriginalLocation[0]==-1) {
				// Touching a location -1 card that is not displayed draws instead of dragging.
				if(!gPageDisplay[vid]) {
					for(int i=0; i<3; i++) {
						int pi = gPageNum[0][i];
					}
					if(gSoundEnable==1) soundPool.play(soundPoolMap.get(1), 0.5F, 0.5F, 0, 0, 1);						
					drawMethod();
					return true;
				}
			}
			gCurrentViewId = vid;
			gTouchOriginalX = (int) ev.getX();         // 紀錄滑鼠觸摸點相對于原view的原点的距离
			gTouchOriginalY = (int) ev.getY();
			gViewOriginalX = view.getLeft();	       // 记录原始座标点
			gViewOriginalY = view.getTop();
			gViewX = gViewOriginalX;
			gViewY = gViewOriginalY;
			// The cards are raised in order, so the last one ends on top. A -1 ends the run, and
			// 18 is the number of slots in each row of gPageNum.
			for(int i=gCardOriginalLocation[1]; i<18; i++) {
				int pi = gPageNum[gCardOriginalLocation[0]][i];
				if(pi!=-1) gPage[pi].bringToFront();	// 將拖動的牌及其下方的牌移至最上層
				else break;
			}
			if(gSoundEnable==1) soundPool.play(soundPoolMap.get(1), 0.5F, 0.5F, 0, 0, 1);
			return true;
		case MotionEvent.ACTION_UP:
			if(gCardOriginalLocation[0]!=-1) {       // 位置-1不能拖动
				int targetTp = -1;
				// The drop target is found from the centre of the dragged card, not from the
				// finger.
				int tx = gViewX + (gPersonCardWidth/2);
				int ty = gViewY + (gPersonCardHeight/2);
				// Starts at 1, so location 0 is never a drop target. Locations 1 to 4 are the
				// upper areas and 5 and up are the lower columns.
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
						// Cards are numbered so that id%13 is the rank and id/13 the suit group. A
						// card joins a column only if it is one rank below the column's last card.
						// For example, dragging 11 (rank 11, group 0) onto 25 (rank 12, group 1)
						// passes the rank check, and with gConnectMethod 0 it also passes the
						// group check.
						if(vid%13!=topPageNum%13-1) targetTp = -1;
						if(targetTp!=-1) {
							int vidType = vid/13;
							int toTp = topPageNum/13;
							// Method 0 needs the two cards in opposite groups ({0,3} against
							// {1,2}). Method 1 needs the same group. Any other value skips the
							// group check.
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
					if(!canMoveToResultArea(targetTp,vid)) targetTp = -1;
				}
				if(targetTp!=-1) {
					int tp[] = gPageNum[targetTp];
					// The moved run goes to the first free slot of the target, and each card keeps
					// its offset from the grabbed one.
					for(int i=0; i<tp.length; i++) {
						if(tp[i]==-1) {
							for(int j=gCardOriginalLocation[1]; j<18; j++) {
								int cardIndex = gPageNum[gCardOriginalLocation[0]][j];
								if(cardIndex==-1) break;
								else {
									pageMoveTo(cardIndex, gCardOriginalLocation[0], j, 
													targetTp, i+(j-gCardOriginalLocation[1]), true, false, false, false);
									// Moving from location 0 sets gChanceStartNum to the card now
									// at slot 1, else slot 0, else -1. Once slot 0 is empty,
									// drawMethod() is called and the copy loop stops.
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
							if(gSoundEnable==1) soundPool.play(soundPoolMap.get(2), 0.5F, 0.5F, 0, 0, 1);							
							break;
						}
					}
					// The game-over check runs only after a successful move.
					checkGameOver(false);
				}
				// 點擊事件触发机制：屏幕上移动距离在5个像素以内，則視為點擊事件
				else if(Math.sqrt(Math.pow(gViewOriginalX-gViewX,2)+Math.pow(gViewOriginalY-gViewY,2))<(px*5)) {
					if(gCardOriginalLocation[0]==0 || gCardOriginalLocation[0]>=5) {
						gHaveMoveToResultFlag = false;
						gAniCardIndex = 17;
						PageAutoMoveToResultArea();
					}					
				}
				else {
					// Not dropped on a valid target and not a tap, so the run snaps back to its
					// original slots.
					for(int i=gCardOriginalLocation[1]; i<18; i++) {
						int cardIndex = gPageNum[gCardOriginalLocation[0]][i];
						if(cardIndex==-1) break;
						else {
							pageLocation(cardIndex, gCardOriginalLocation[0], i);
						}
					}
					if(gSoundEnable==1) soundPool.play(soundPoolMap.get(3), 0.5F, 0.5F, 0, 0, 1);
				}
				gCurrentViewId = -1;
			}
			return false;
		case MotionEvent.ACTION_MOVE:
			if(gCardOriginalLocation[0]!=-1) {	// 位置-1不能拖动
	             int xx = (int) ev.getX();
	             int yy = (int) ev.getY();
	        	 // The view moves with the finger, so the difference from the first touch point is
	        	 // the step just moved.
	        	 gViewX = gViewX+xx-gTouchOriginalX;
	        	 gViewY = gViewY+yy-gTouchOriginalY;
	             // The card is clamped so it stays inside the available area.
	             if(gViewX<0) gViewX = 0;
	             if(gViewX+gPersonCardWidth>gAvailableWidth) gViewX = gAvailableWidth-gPersonCardWidth;
	             if(gViewY<0) gViewY = 0;
	             if(gViewY+gPersonCardHeight>gAvailableHeight) gViewY = gAvailableHeight-gPersonCardHeight;	        	              
				 for(int i=gCardOriginalLocation[1]; i<18; i++) {	// 拖動的牌及其下方的牌一起移动	
					 int cardIndex = gPageNum[gCardOriginalLocation[0]][i];
					 if(cardIndex!=-1) {
						 // Cards under the grabbed one follow at gLocationVDiv per slot.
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
				setSidebarAdapter();
				slideMenuLayout.openDrawer(slideMenuList);				
			}
		}
		else if(v==gMusicSwitchIcon) {
			if(gMusicType!=0) playMusic(0);
			else changeMusicDialog();
		}
		else if(v==gRefreshIcon) {		
			RefreshProcess();
		}
		else if(v==gPauseIcon) {
			gTimerRunFlag[0] = !gTimerRunFlag[0];
			timerStatusChange(gTimerRunFlag[0], true, true);
		}
		else if(v==gDrawMethodIcon) {
			drawMethodDialog();
		}
		else if(v==gDrawLocationIcon) {
			drawLocationDialog();
		}
		else if(v==gDesireIcon) {
			// The timer stops before the dialog opens. Cancel, a failed ad load, or a dismissed ad
			// restarts it.
			timerStatusChange(false, false, false);
			OpenAskShowRewardDialog();
		}
		else if(v==gPromptImage) {
			if(gGameFinishFlag) {
				gAniCardIndex = -100;
				fal.setSnowDisabled();				
				gExplosionField.clear();
				gExplosionField.explode(gPromptImage, false, false);				
				// The restart is delayed 1000 ms so the explosion can play first.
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
		// Returning false leaves the long press unconsumed, so the click handler still runs on
		// release.
		return false;
	}	
	
	private void addAdMobRewardedVideoAd() {
		if(gAdMobRewardKeyword==null) gAdMobRewardKeyword = getString(R.string.ads_reward_keyword);
	}
	
	private void OpenAskShowRewardDialog() {
		if(!ChooseDesireCard(false)) {
			baseModel.showDialog(cts, getString(R.string.dialog_title_info), getString(R.string.message_desire_card_zero));	
		}
		else {
			View dialog = LayoutInflater.from(this).inflate(R.layout.desire_type_choose_layout, null);
			((LinearLayout)dialog.findViewById(R.id.desireTypeAddTime)).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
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
							// In test mode the tap does nothing and the dialog stays open. When
							// offline, a message is shown and the dialog also stays open.
							if(gAppTestMode) return;
							if(!Network.checkNetworkStatus((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE))) {
								baseModel.showDialog(cts, getString(R.string.dialog_title_info), 
																		 getString(R.string.message_network_offline_reward));	
							}
							else {
								loadRewardedVideoAd();
								ad.dismiss();
							}
						}
			});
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
	
	private void loadRewardedVideoAd() {
		// Reset so that closing the ad without earning a reward resumes the timer and grants
		// nothing.
		gAdMobRewardNum = 0;
		gAdsLoadingProgressDialog = ProgressDialog.show(cts, getString(R.string.label_reawrd_progress_title),
     														getString(R.string.label_reawrd_progress_loading), true, false);
		Bundle extras = new Bundle();
    	// Requests only ads rated for general audiences.
    	extras.putString("max_ad_content_rating", "G");  // 全年齡廣告
		AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();		
		// Uses gAdMobRewardKeyword, which addAdMobRewardedVideoAd must have set first.
		RewardedAd.load(this, gAdMobRewardKeyword, adRequest,
             
			new RewardedAdLoadCallback() {
		        @Override
		        public void onAdFailedToLoad(LoadAdError loadAdError) {
		                mRewardedAd = null;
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
		        		            mRewardedAd = null;
		        		        }

		        		        @Override
		        		        public void onAdDismissedFullScreenContent() {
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
		        			
		    			// The ad is shown as soon as it loads. The reward amount is recorded here
		    			// and acted on only when the ad is dismissed.
		    			mRewardedAd.show(mainProgram.this, new OnUserEarnedRewardListener() {
			    			@Override
			    			public void onUserEarnedReward(RewardItem rewardItem) {
			    				gAdMobRewardNum = rewardItem.getAmount();
			    		    }
		    			});
		        	}
		        }
			}
		);
	}

	private void afterRewardViewedProcess() {
		gAdMobRewardTotalCnt++;
		savePreference();
		if(gSoundEnable==1) soundPool.play(soundPoolMap.get(4), 1F, 1F, 0, 0, 1);
		timerStatusChange(true, true, false);
		ChooseDesireCard(true);
	}
	
	private void loadInterstitialAd(final boolean showAdsAfterLoadedFlag) {
		// Kept in a field, so the load callback uses the value from the latest call. When false,
		// the loaded ad is only kept for later.
		gShowAdsAfterLoadedFlag = showAdsAfterLoadedFlag;
		if(gShowAdsAfterLoadedFlag) {
			gAdsLoadingProgressDialog = ProgressDialog.show(cts, getString(R.string.label_interstitial_progress_title),
					 													 Html.fromHtml(getString(R.string.label_interstitial_progress_loading)), true, false);
		}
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
	    					// Showing the ad ends the activity right away.
	    					GameOverProcessAfterShowAds();
	                    }

	                    @Override
	                    public void onAdFailedToShowFullScreenContent(AdError adError) {
	                        mInterstitialAd = null;
			                GameOverProcessAfterShowAds();		    	
	                    }

	                    @Override
	                    public void onAdDismissedFullScreenContent() {
	                        mInterstitialAd = null;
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
	                	if(gAdsLoadingProgressDialog!=null) gAdsLoadingProgressDialog.dismiss();
	            		mInterstitialAd.show(mainProgram.this);
	            	}
	            }

	            @Override
	            public void onAdFailedToLoad(LoadAdError adError) {
	                // A load failure also ends the activity, whether or not the ad was meant to be
	                // shown.
	                if(gAdsLoadingProgressDialog!=null) gAdsLoadingProgressDialog.dismiss();
	                mInterstitialAd = null;
	                GameOverProcessAfterShowAds();
	            }
	    });
	}
	
	private void GameOverProcessAfterShowAds() {
		// The flag is cleared before finish() is called.
		gAskCloseFlag[0] = false;
		finish();
	}

	private void addToolbarLayoutOnAdMob(ViewGroup mainLayout) {
	}
}
