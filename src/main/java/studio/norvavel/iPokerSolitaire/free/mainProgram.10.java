package studio.norvavel.iPokerSolitaire.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.List;
import studio.norvavel.iPokerSolitaire.free.poker.PokerCard;
import studio.norvavel.library.file.FileInfo;
import studio.norvavel.library.home.MyGameServices;
import studio.norvavel.model.Bitmap.DecodeImage;
import studio.norvavel.model.Bitmap.RoundRadiusImage;
import studio.norvavel.model.Bitmap.ShadowImage;
import studio.norvavel.model.baseModel;

public class mainProgram extends Activity implements View.OnTouchListener, View.OnClickListener, View.OnLongClickListener {

	private int uCropType;
	private int gVersion = 1;
	private String gPreferenceDB = null;

	private int g_time = 0;

	private ContextThemeWrapper cts;

	private int gCurrentScore;

	private AlertDialog ad;

	private List<Integer> gPageCustomSeqList;
	private int gPageCustomType;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (resultCode == RESULT_OK) {
			Bundle _b = null;
			File _f = null;
			//圖片剪裁
			if (requestCode == 1) {
				Uri uri = intent.getData();
				if (uri != null) {
					customImagePhotoCut(uri);
				}
			} else if (requestCode == 0 || requestCode == 2 || (requestCode == UCrop.REQUEST_CROP && uCropType == 2)) {
				if (intent != null) {
					try {
						// A page type of 0 or 1 adds a new custom picture under gCustomFileSeq.
						// Any other value (2, set when the preview is tapped) replaces the picture
						// stored under that sequence.
						if (gPageCustomType <= 1) {
							PokerCard.gUserChooseCardType = 25;
							// The stored card type is the chosen type minus one, so choosing 25
							// gives 24.
							PokerCard.gUserCardType = PokerCard.gUserChooseCardType - 1;
							PokerCard.gCustomFileBitmap = null;
							// The cropped file in the external access dir is preferred. The "data"
							// extra is read only when that dir is null.
							_f = FileInfo.getExternalAccessDir(mainProgram.this);
							if (_f != null) {
								PokerCard.gCustomFileBitmap = DecodeImage.decodeFile(_f.getAbsolutePath() + "/.pokerSolImg.jpg", 0, 0);
							} else {
								_b = intent.getExtras();
								if (_b != null) {
									PokerCard.gCustomFileBitmap = _b.getParcelable("data");
								}
							}
							if (PokerCard.gCustomFileBitmap != null) {
								PokerCard.gCardBackgroundBitmap = PokerCard.gCustomFileBitmap;
								//新增自訂義圖案
								dbPreferenceAdapter dbAccess = new dbPreferenceAdapter(mainProgram.this, gPreferenceDB, null, gVersion);
								// The picture is saved before rounding and shadowing, so the
								// database keeps the raw crop.
								dbAccess.insertCutomPic(PokerCard.gCustomFileSeq, PokerCard.gCustomFileBitmap);
								dbAccess.close();
								// The sequence list is reloaded so the new picture appears in it.
								getCustomPictureSequenceList(gPageCustomSeqList);
								final View view = LayoutInflater.from(cts).inflate(R.layout.poker_pic_define, null);
								final ImageView iv = view.findViewById(R.id.poker_pic_foreground);
								iv.setImageBitmap(PokerCard.gCustomFileBitmap);
								final ImageView ivb = view.findViewById(R.id.poker_pic_background);
								ivb.setImageBitmap(PokerCard.gCustomFileBitmap);
								ivb.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										// Type 2 makes the next result replace this picture rather
										// than insert another. Request code 1 sends the new pick
										// back through cropping.
										gPageCustomType = 2;
										FileInfo.OpenChooseImageActivity(mainProgram.this, getString(R.string.label_select_pic), 1);
										// This closes the preview dialog held in ad before the
										// chooser returns.
										ad.dismiss();
									}
								});
								ad = new AlertDialog.Builder(cts)
									.setTitle(getString(R.string.title_poker_define))
									.setView(view)
									.setCancelable(false)
									.setPositiveButton(getString(R.string.button_ok), new DialogInterface.OnClickListener() {
										//按下確定執行
										public void onClick(DialogInterface dialog, int id) {

											// Corners and shadow are applied only when the user
											// confirms, after the raw bitmap is stored.
											PokerCard.gCustomFileBitmap = RoundRadiusImage.generateRoundRadius(PokerCard.gCustomFileBitmap, 10);
											PokerCard.gCustomFileBitmap = ShadowImage.generateShadow(PokerCard.gCustomFileBitmap, 3);

											PokerCard.gCardBackgroundBitmap = PokerCard.gCustomFileBitmap;
											changeCardPictureWithCustom();
										}
									}).create();
								//套用動畫效果
								ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
								//開啟視窗
								ad.show();
							} else {
								// With no bitmap decoded, the choice falls back to type 0 before
								// the message is shown.
								PokerCard.gUserChooseCardType = 0;
								prizeCardTypeSingleProcess(null, 0, 0, false);
								baseModel.showDialog(mainProgram.this, null, getString(R.string.message_custom_not_found));
							}
						} else {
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
							// The row is matched by its sequence number, and the raw bitmap is
							// written before processing.
							dbAccess.updateCutomPic("pic_seq = " + PokerCard.gCustomFileSeq, null, PokerCard.gCardBackgroundBitmap);
							dbAccess.close();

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
	 * Starts uCrop on the picked image. A new sequence number is taken only for page type 0; other
	 * types keep the current one so the existing picture is edited. Example: a largest pic_seq of
	 * 3 gives 4.
	 */
	private void customImagePhotoCut(Uri uri) {
		if (gPageCustomType == 0) {
			//取得下一個自訂義圖案序號
			dbPreferenceAdapter dbAccess = new dbPreferenceAdapter(mainProgram.this, gPreferenceDB, null, gVersion);
			// Only sequences of 0 or more count toward the next number.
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
			PokerCard.gCustomFileSeq++;
		}
		//圖片剪裁
		File _f = FileInfo.getExternalAccessDir(mainProgram.this);
		// Without an external access dir no crop is started and nothing further happens.
		if (_f != null) {
			// Marks the coming uCrop result so the result handler treats it as a card picture.
			uCropType = 2;
			// The maximum size is exactly twice the 75:110 ratio (150 = 2 × 75, 220 = 2 × 110).
			UCrop.of(uri, Uri.fromFile(new File(_f, ".pokerSolImg.jpg")))
				.withAspectRatio(75.0F, 110.0F)
				.withMaxResultSize(150, 220)
				.start(mainProgram.this);
		}
	}

	/**
	 * pValue is a one-element lock flag shared with the caller: 0 is locked and 1 is unlocked, and
	 * null means no lock. When locked, the score is checked against pPrizeNum. Unlocking writes 1
	 * back into the caller's array.
	 */
	private void prizeCardStyleSingleProcess(final int[] pValue, final int pSelectedItem, final int pPrizeNum, final boolean createCard) {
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
								// A choice of 0 means random, so a real choice is stored as its
								// index minus one.
								PokerCard.gUserCardStyle = PokerCard.gUserChooseCardStyle - 1;
								//頁面重繪
								changeCardPicture(PokerCard.gUserChooseCardType, PokerCard.gCustomFileSeq);

								showTitle();
								ad.dismiss();
								// The timer is resumed on every way out: OK, cancel, Back and
								// "understand".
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
            // In random mode, styles are drawn until one is unlocked. Styles 0 and 1 and the
            // marble style (4) are accepted only when g_time is greater than 1.
            if (PokerCard.gUserChooseCardStyle == 0) {
                int _rc = 0;
                boolean bf = false;
                //決定類型
                do {
					_rc++;
					// The first seven draws cover every entry of gCardStyle.
					if (_rc < 8) {
						PokerCard.gUserCardStyle = (int) (Math.random() * PokerCard.gCardStyle.length);
					} else {
						// From the eighth draw on, only a few styles are used: 0 and 1 stay, 2
						// becomes 4, 3 becomes 7, 4 becomes 9 and 5 becomes 18. Draw 5 can only
						// come up in high resolution.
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
								// Inside this loop the choice is always 0, so style 18 passes only
								// in high resolution.
								bf = PokerCard.gCardStyleOriginalFlag[0] == 1 && (PokerCard.gCardHighResolutionFlag || PokerCard.gUserChooseCardStyle != 0);
								break;
							default:
								bf = false;
								break;
						}
					} else {
						bf = (g_time > 1);
					}
				} while (!bf);
			} else {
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
	 * Works the same way as the style handler, but for card number faces: the same lock flag,
	 * score deduction and random pick.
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
								// A choice of 0 means random, so a real choice is stored as its
								// index minus one.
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
            if (PokerCard.gUserChooseCardNum == 0) {
                int _rc = 0;
                boolean bf = false;
                //決定類型
                do {
					_rc++;
					if (_rc < 8) {
						// The first seven draws cover every entry of gCardNum.
						PokerCard.gUserCardNum = (int) (Math.random() * PokerCard.gCardNum.length);
					} else {
						// From the eighth draw on, only faces 0, 2 and 8 are used: 1 becomes 2 and
						// 2 becomes 8.
						PokerCard.gUserCardNum = (int) (Math.random() * 3);
                        //多次未選中，改從少數樣式中挑選
						if (PokerCard.gUserCardNum == 2) {
							PokerCard.gUserCardNum = 8;
						} else if (PokerCard.gUserCardNum == 1) {
							PokerCard.gUserCardNum = 2;
						}
					}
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
							// Face 0 is unlocked by its own flag, so a random pick can also end on
							// it.
							case 0:
								bf = PokerCard.gCardNumBlackRedFlag[0] == 1;
								break;
							default:
								bf = false;
								break;
						}
					} else {
						bf = true;
					}
				} while (!bf);
			} else {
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

}
