package studio.norvavel.iPokerSolitaire.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import studio.norvavel.iPokerSolitaire.free.poker.PokerCard;
import studio.norvavel.library.file.FileInfo;
import studio.norvavel.library.iconListDialog.IconListDialogWithDeleteAdapter;
import studio.norvavel.library.iconListDialog.PrizeIconListDialogAdapter;
import studio.norvavel.library.item.IconItemWithDelete;
import studio.norvavel.library.item.PrizeIconItem;
import studio.norvavel.model.Bitmap.ImageChooseStyle;
import studio.norvavel.model.baseModel;

public class mainProgram extends Activity implements View.OnTouchListener, View.OnClickListener, View.OnLongClickListener {
	
	private int gVersion = 1;
	private String gPreferenceDB	= null;
	private float px				= 1.0F;
	private int g_time 				= 0;

	private ImageView gPage[];
	private boolean gPageDisplay[];
	private List<Integer> gPageCustomSeqList;
	private int gPageCustomType;
	private ContextThemeWrapper cts;
	private AlertDialog ad;

	private boolean gAppPayment;
	private int gCurrentScore;

	
	/**
	 * load Existing Custom Card Picture Sequence List
	 */
	private void getCustomPictureSequenceList(List<Integer> pArray) {
		String sql;
		
		// Cleared first, so each call replaces the list. If no rows match, the list stays empty.
		pArray.clear();
		
		dbPreferenceAdapter mdbHelper = new dbPreferenceAdapter(this.getBaseContext(), gPreferenceDB, null, gVersion);
		sql  = "select pic_seq ";
		sql += " from preferenceSetupCustomPic";
		sql += " where pic_seq > 0";
		sql += " order by pic_seq";
		Cursor mCursor = mdbHelper.select(sql);
		// moveToFirst is only reached when rows exist, so the do-while never reads an empty
		// cursor.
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
        List<PrizeIconItem> vList = new ArrayList<PrizeIconItem>();
        // The last argument is 1 for the row matching the current gUserChooseFrontCanvas.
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
									// which is 0 to 2, matching the three rows. Row 0 picks canvas
									// 0 or 1 at random; rows 1 and 2 select canvas 0 and 1, the
									// same values used for their sample images.
									PokerCard.gUserChooseFrontCanvas = which;
									// 0 = random front canvas
									if (PokerCard.gUserChooseFrontCanvas == 0)
										PokerCard.gUserFrontCanvas = (int) (Math.random() * 2);
									else
										PokerCard.gUserFrontCanvas = PokerCard.gUserChooseFrontCanvas - 1;
					        		changeCardPicture(PokerCard.gUserChooseCardType, PokerCard.gCustomFileSeq);
					        		
					        		ad.dismiss();
					        		
					        		// Every way out of this dialog, whether a pick or a cancel,
					        		// calls timerStatusChange(true, true, false).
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
		int w_count = 0;
		AlertDialog w_ad;
		boolean w_check_prize;
		
		// Apply the choice directly if any of these holds: it is the custom entry (25) in the paid
		// app, there is no unlock flag array, or the flag is already set. Otherwise the user must
		// spend points to unlock it.
		if ((gAppPayment && pSelectedItem==25) || pValue==null || pValue[0]!=0) {
		
			// For the custom entry (25) the card type is left as is here, because
			// changeCardPicture sets it once a picture is picked.
			if (pSelectedItem != 25) {
				PokerCard.gUserChooseCardType = pSelectedItem;
				if (PokerCard.gUserChooseCardType == 0) {
					// random card type
					while (true) {
						if (++w_count < 8) {
							// Values 24 and above stand for saved custom pictures: type 24 maps to
							// index 0 of gPageCustomSeqList. With an empty list, only built-in
							// types can be drawn.
							PokerCard.gUserCardType = (int) (Math.random() * (PokerCard.gCard.length + gPageCustomSeqList.size()));
						} else {
							// after several tries, fall back to one of the types 0-3, 5, 6
							PokerCard.gUserCardType = (int) (Math.random() * 6);
							if (PokerCard.gUserCardType == 5)
								PokerCard.gUserCardType++;
							else if (PokerCard.gUserCardType == 4)
								PokerCard.gUserCardType++;
						}

						if (PokerCard.gUserCardType <= 3) {
							// Type 3 is never picked at random while g_time is 2 or less.
							if (PokerCard.gUserCardType == 3 && g_time<=2)
								continue;
							
							CardTypeTraditionStyleNumSetup();
							break;
						} 
						else if (PokerCard.gUserCardType >= 24) {
							// custom
							int w_page_seq = PokerCard.gUserCardType - 24;
							
							PokerCard.gCustomFileSeq = gPageCustomSeqList.get(w_page_seq);
							PokerCard.gCustomFileBitmap = PokerCard.getPokerCustomPicBitmap(getBaseContext(), gPreferenceDB, gVersion, PokerCard.gCustomFileSeq);
							PokerCard.gCardBackgroundBitmap = PokerCard.getPokerCustomPicBackBitmap(getBaseContext(), gPreferenceDB, gVersion, PokerCard.gCustomFileSeq);
							break;
						} else {
							switch (PokerCard.gUserCardType) {
							case 4:
								// A built-in type from 4 to 23 is accepted only when its unlock
								// flag is 1. Type 4 also needs g_time above 2 and a coin flip.
								// Type 7 needs a coin flip. Type 9 needs gUserCardNum other than
								// 0.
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

							// A rejected type falls through and the while loop draws again.
							if (w_check_prize) {
								break;
							}
						}
					}

				} else {
					// gUserChooseCardType is one-based, with 0 meaning random. gUserCardType is
					// zero-based, so menu item 25 becomes type 24, the first custom slot.
					PokerCard.gUserCardType = PokerCard.gUserChooseCardType - 1;
					CardTypeTraditionStyleNumSetup();
				}
			}
			
			if (pUpdateCardPic) {
				// Passing -1 makes the custom entry show the picture list instead of loading a
				// fixed picture.
				changeCardPicture(pSelectedItem, -1);
				
				if (ad!=null)
					ad.dismiss();
			}
			
			timerStatusChange(true, true, false);
		}
		else {
			// Points are deducted only when the user confirms with OK. Cancel and back leave the
			// score unchanged.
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
									gCurrentScore -= pPrizeNum;
									// The flag is written into the caller's array, so a later call
									// with the same array passes the check above and applies
									// directly.
									pValue[0] = 1;
									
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
		// Only type 3 changes here. A style of 0 becomes style 18, and a number of 0 keeps card
		// number 0.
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
        dbPreferenceAdapter mdbHelper;
        Cursor mCursor;
        String sql;
        
        if (pSelectedItem == 25) {
        	
        	// A known sequence loads that picture without showing the list. Any exception skips
        	// the card refresh.
        	if (pCustomFileSeq != -1) {
        		// Change Card without Choose Category
				try {
					PokerCard.gCustomFileBitmap = PokerCard.getPokerCustomPicBitmap(this, gPreferenceDB, gVersion, pCustomFileSeq);
					PokerCard.gCardBackgroundBitmap = PokerCard.getPokerCustomPicBackBitmap(this, gPreferenceDB, gVersion, pCustomFileSeq);
					changeCardPictureWithCustom();
				} catch (Exception e) {
				}

        		return;
        	}

        	// Get Bitmap from Custom Category Main Page
        	mdbHelper = new dbPreferenceAdapter(this, gPreferenceDB, null, gVersion);
        	sql = "select count(*) cnt from preferenceSetupCustomPic";
        	mCursor = mdbHelper.select(sql);
        	mCursor.moveToFirst();
        	final int w_tot_counts = mCursor.getInt(mCursor.getColumnIndexOrThrow("cnt"));
        	mCursor.close();
        	mdbHelper.close();
        	// With no saved pictures, the image chooser opens at once (request code 1) instead of
        	// an empty list.
        	if (w_tot_counts == 0) {
        		gPageCustomType = 0;
        		FileInfo.OpenChooseImageActivity(this, getString(R.string.label_select_pic), 1);
        		
        	} else {
	        	
	        	final List<IconItemWithDelete> ddArrayList = new ArrayList<IconItemWithDelete>();
	        	final IconListDialogWithDeleteAdapter adapter = new IconListDialogWithDeleteAdapter(getBaseContext(), android.R.layout.select_dialog_item, ddArrayList, 0);
	
	        	// This first row is recognised by its text in the click handler, not by its
	        	// position.
	        	ddArrayList.add(new IconItemWithDelete(getString(R.string.label_select_pic_new), null, null));
	
	        	// Get Bitmap from library
	        	mdbHelper = new dbPreferenceAdapter(this, gPreferenceDB, null, gVersion);
	            sql  = "select pic_seq, pic_image, pic_image2 ";
	            sql += " from preferenceSetupCustomPic";
	            // This includes pic_seq 0, while getCustomPictureSequenceList keeps only pic_seq >
	            // 0.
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
		        			
		        			// If reading a blob throws IllegalStateException, bitmap stays null
		        			// and the row is left out of the list.
		        			try {
		        				byte[] byte1 = mCursor.getBlob(col2);
		        				byte2 = mCursor.getBlob(col3);	// can have null
			        			bitmap = PokerCard.getPokerCustomPicBitmap(byte1, byte2);	
		        			} catch (IllegalStateException e) {
		        				
		        			}
		        			
		        			if (bitmap != null) {
		        				// Icon height is 64*px. The width doubles, plus 23, when a back
		        				// image exists. For example, px=1.5 gives 96x96, or 215x96 with a
		        				// back image.
		        				bitmap = ImageChooseStyle.Adjust(bitmap, 1, (int) (byte2==null? (64*px) : (64*px*2+23)), (int) (64*px));
		        				// The item text is the pic_seq as a string. The click handler
		        				// parses it back with Integer.parseInt, so it must stay numeric.
		        				ddArrayList.add(new IconItemWithDelete(mCursor.getInt(col1) +"", new BitmapDrawable(getResources(), bitmap),
		        								  new View.OnClickListener() {
			        									
														public void onClick(View pView) {
					        								Map<String, Object> rowData = (HashMap<String, Object>) pView.getTag();
															
					        								dbPreferenceAdapter mdbDelete = new dbPreferenceAdapter(getBaseContext(), gPreferenceDB, null, gVersion);
															mdbDelete.deleteCutomPic("pic_seq = " + rowData.get("id"));
															mdbDelete.close();
															
															// Reloading the sequence list keeps random selection
															// from choosing the deleted picture.
															getCustomPictureSequenceList(gPageCustomSeqList);
															
															// The row is removed by the position stored in its
															// tag, so the list and the adapter stay in step.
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
													// Picking a saved picture always selects the custom
													// type (menu 25, type 24).
													PokerCard.gUserChooseCardType = 25;
													PokerCard.gUserCardType = PokerCard.gUserChooseCardType - 1;
													w_seq = Integer.parseInt(ef);
													PokerCard.gCustomFileSeq = w_seq;
													PokerCard.gCustomFileBitmap = PokerCard.getPokerCustomPicBitmap(getBaseContext(), gPreferenceDB, gVersion, PokerCard.gCustomFileSeq);
													PokerCard.gCardBackgroundBitmap = PokerCard.getPokerCustomPicBackBitmap(getBaseContext(), gPreferenceDB, gVersion, PokerCard.gCustomFileSeq);
													
													// The list is emptied once a picture is chosen or
													// the dialog is cancelled.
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
        	// Types below 24 are built in: reload their back bitmap. Face-up cards are drawn by
        	// suit i/13 and rank i%13; for example, i=27 is suit 2, rank 1. Face-down cards show
        	// the back.
        	if (PokerCard.gUserCardType < 24) {
	    		PokerCard.gCardBackgroundBitmap = PokerCard.getPokerCardBackgroundBitmap(this, PokerCard.gUserCardType);
	        	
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
		for (int i=0; i<52; i++) {
			if (gPageDisplay[i]) {
				if (gPage[i] != null) {
					setViewPokerCardBitmap(gPage[i], (i/13), (i%13), true);
				}
			}
			else {
				if (gPage[i] != null) {
					// Face-down cards use the custom back if there is one, else the front picture.
					// If both are null, the view is left unchanged.
					if (PokerCard.gCardBackgroundBitmap != null)
						gPage[i].setImageBitmap(PokerCard.gCardBackgroundBitmap);
					else if (PokerCard.gCustomFileBitmap != null) {
						gPage[i].setImageBitmap(PokerCard.gCustomFileBitmap);
					}
				}
			}
		}
	}
}
