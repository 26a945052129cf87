package studio.norvavel.iPokerSolitaire.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import java.util.ArrayList;
import studio.norvavel.iPokerSolitaire.free.poker.GameRule;
import studio.norvavel.iPokerSolitaire.free.poker.PokerCard;
import studio.norvavel.library.iconListDialog.PrizeIconListDialogAdapter;
import studio.norvavel.library.item.PrizeIconItem;

public class mainProgram extends Activity implements View.OnTouchListener, View.OnClickListener,  View.OnLongClickListener {
	private AlertDialog ad;
	private ContextThemeWrapper cts;
	
	/**
	 * Builds and shows the card-style picker: one row per style index 0 to 19, each row's text,
	 * sample icon and state taken from PokerCard statics. The cts theme wrapper must be set before
	 * this runs, because the builder uses it.
	 */
	private void myChooseCardStyle() {
   	// Final so the click listener below can read a row's text by position.
   	final ArrayList<PrizeIconItem> items = new ArrayList<PrizeIconItem>();
    	// The fourth argument is the row state: -1 when the style's flag[0] is 0, otherwise 1 for
    	// the current choice and 0 for the rest. Rows 0 to 2 have no flag, so they are never -1.
    	// Row 0 has no sample icon.
    	items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[0]), null, 1, (PokerCard.gUserChooseCardStyle==0) ? 1 : 0));
    	// Each sample is drawn one step ahead of its row, so the drawable for style index k goes
    	// on row k + 1. For example, index 0 becomes row 1's icon. Keep each draw and add pair in
    	// this order or the icons shift.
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
        	// With high resolution on, rows 17 and 18 show other labels. The click handler accepts
        	// both forms of each.
        	items.add(new PrizeIconItem(getString((PokerCard.gCardHighResolutionFlag) ? R.string.menu_card_style_small_inlay_h : PokerCard.gUserChooseCardStyleStr[17]), sub, 1, (PokerCard.gCardStyleSmallInlayFlag[0]==0) ? -1 : (PokerCard.gUserChooseCardStyle==17) ? 1 : 0));
        	sub = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 17, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
        	items.add(new PrizeIconItem(getString((PokerCard.gCardHighResolutionFlag) ? R.string.menu_card_style_stereoscopic_h : PokerCard.gUserChooseCardStyleStr[18]), sub, 1, (PokerCard.gCardStyleSmallLightFlag[0]==0) ? -1 : (PokerCard.gUserChooseCardStyle==18) ? 1 : 0));
	 sub = PokerCard.getPokerCardSampleDrawable(PokerCard.gUserCardType, 18, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 2, getBaseContext());
    	 items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardStyleStr[19]), sub, 1, (PokerCard.gCardStyleOriginalFlag[0]==0) ? -1 : (PokerCard.gUserChooseCardStyle==19) ? 1 : 0));
    	// Each call builds a new dialog and replaces the one held in ad.
    	ad = new AlertDialog.Builder(cts)
		.setTitle(getString(R.string.menu_card_style))
               .setAdapter(new PrizeIconListDialogAdapter(this, android.R.layout.select_dialog_item, items, 0), new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int which) {
            	    		// The choice is found by matching the row's label, not by which. Every
            	    		// label must equal one of the strings tested below. A label that
            	    		// matches none makes the click do nothing, and the first matching
            	    		// branch wins.
            	    		final String arr = items.get(which).text;
            	    		// Style indexes 0 to 2 pass no flag array and a score of 0. Indexes 3
            	    		// to 19 pass their own flag array and GameRule.gGeneralUnlockScore.
            	    		// The index here must match the index used to build that row.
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
		  // Runs only when the dialog is cancelled, not when a row is picked. A pick goes only
		  // through prizeCardStyleSingleProcess.
		  public void onCancel(DialogInterface dialog) {
	        timerStatusChange(true, true, false);
	       }
	 }).create();
	 	
	 	// The animation style is set on the window's layout attributes after create() and before
	 	// show().
	 	final Window win = ad.getWindow();
	 	WindowManager.LayoutParams lp = win.getAttributes();
	 	lp.windowAnimations = R.style.DialogAnimations_Default;
	 	ad.show();
   }
}
