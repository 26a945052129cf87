package studio.norvavel.iPokerSolitaire.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.View;
import java.util.ArrayList;
import studio.norvavel.iPokerSolitaire.free.poker.GameRule;
import studio.norvavel.iPokerSolitaire.free.poker.PokerCard;
import studio.norvavel.library.iconListDialog.PrizeIconListDialogAdapter;
import studio.norvavel.library.item.PrizeIconItem;

/**
 * Activity that also handles touch, click and long-click events. The part below builds the card
 * number style chooser.
 */
public class mainProgram extends Activity implements View.OnTouchListener, View.OnClickListener, View.OnLongClickListener {
	
	/*other*/
	private AlertDialog ad;

	/**
	 * Themed context used to build dialogs. It must be set before myChooseCardNum runs.
	 */
	private ContextThemeWrapper cts;
	
	
/**
 * Shows a single-choice list of card number styles, each with a rendered sample card. It runs
 * every getPokerCardSampleDrawable call before anything is shown, and every tap on a row is routed
 * to prizeCardNumSingleProcess.
 */
private void myChooseCardNum(){
		
		/*build the list of card number styles with a sample card for each*/
		ArrayList<PrizeIconItem> item = new ArrayList<PrizeIconItem>();
		// One variable is reused for every row. Each getPokerCardSampleDrawable call builds the
		// sample for one style index, 0 to 24, using the user's current card type, style and front
		// canvas. The fourth argument is always 4.
		Drawable sampleDrawable;
		
		/*random*/
		item.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[0]), null, 
				1, 
				PokerCard.gUserChooseCardNum == 0 ? 1 : 0));
		
		/*red black*/
		sampleDrawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 0,
				PokerCard.gUserFrontCanvas, 4, getBaseContext());
		// The last argument is the row state. It is -1 when the style's flag array holds 0 at
		// index 0. Otherwise it is 1 for the row matching gUserChooseCardNum and 0 for the rest.
		// Only the random row skips the flag test, so it is never -1.
		item.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardNumStr[1]), sampleDrawable, 
				1, 
				PokerCard.gCardNumBlackRedFlag[0] == 0 ? 
				-1 : 
				(PokerCard.gUserChooseCardNum == 1 ? 1 : 0)));
		
		/*red black light*/
		sampleDrawable = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, 1,
				PokerCard.gUserFrontCanvas, 4, getBaseContext());
		// The light variants from here on follow the same flag-then-current-choice rule. Each
		// reads index 0 of its own flag array.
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
		
		// The builder takes the themed wrapper cts, while the adapter takes the activity itself.
		// The adapter's final 0 argument is passed as given.
		ad = new AlertDialog.Builder(cts).setTitle(getString(R.string.menu_card_num)).setAdapter(
				new PrizeIconListDialogAdapter(this, android.R.layout.select_dialog_item, item, 
						0),
				new DialogInterface.OnClickListener() {					
					@Override
					public void onClick(DialogInterface dialog, int which) {						
						// Rows are matched by their label text, not by the position in which. Each
						// gUserChooseCardNumStr entry must resolve to the same string as the
						// R.string key tested below, or the tap falls through every branch. If two
						// rows share a label, the first matching branch wins. which indexes item
						// directly, because the adapter is built from that same list.
						String strSelected = item.get(which).text;
		
						/*select the random*/
						if(strSelected.equals(getString(R.string.menu_card_type_rand))){
							// Random passes no flag array and a score of 0, unlike the styled
							// rows, which pass their own flag array and gGeneralUnlockScore.
							prizeCardNumSingleProcess(null, 0, 0, true);
							
						}else if(strSelected.equals(getString(R.string.menu_card_num_black_red))){
							// Each styled branch hands over the flag array that set its row state,
							// together with the choice number that matches its row position.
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
							// The white row's state is built from gCardNumWhiteFlag, but this
							// branch passes null and a score of 0, like random.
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
						
						// Cancel (back key or a touch outside the dialog) is the only path from
						// this dialog that calls timerStatusChange. The item branches never call
						// it directly.
						@Override
						public void onCancel(DialogInterface dialog) {
							timerStatusChange(true, true, false);
				}}).create();
		
		//Display the AlertDialog
		ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;//使AlertDialog的出现/消失加入动画效果
		// The window animation is set on the created dialog before show, so it applies to both
		// appearing and dismissal.
		ad.show();
	}
}
