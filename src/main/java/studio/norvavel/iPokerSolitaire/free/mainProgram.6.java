package studio.norvavel.iPokerSolitaire.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.view.View;
import java.util.ArrayList;
import studio.norvavel.iPokerSolitaire.free.poker.GameRule;
import studio.norvavel.iPokerSolitaire.free.poker.PokerCard;
import studio.norvavel.library.iconListDialog.PrizeIconListDialogAdapter;
import studio.norvavel.library.item.PrizeIconItem;

public class mainProgram extends Activity implements View.OnTouchListener, View.OnClickListener, View.OnLongClickListener {
	private boolean gAppPayment;
	private ContextThemeWrapper cts;
	private AlertDialog ad;

    // Shows the card type chooser; picking an entry applies that card type, cancelling resumes the timer.
    private void myChooseCardType() {
        ArrayList<PrizeIconItem> items = new ArrayList<PrizeIconItem>();

        // The fourth PrizeIconItem argument is 1 for the row matching
        // PokerCard.gUserChooseCardType and 0 for the rest. Rows 0 to 4 have no unlock flag, so
        // they are never -1. Row 0 and the custom row (25) pass a null drawable.
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[ 0]), null, 1, PokerCard.gUserChooseCardType == 0 ? 1 : 0));
        // Each sample drawable index is the list position minus one. For example, row 1 uses
        // sample 0 and row 24 uses sample 23. Inserting a row means shifting both the string index
        // and the sample index of every row after it.
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[ 1]), PokerCard.getPokerCardSampleDrawable(0, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext()), 1, PokerCard.gUserChooseCardType == 1 ? 1 : 0));
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[ 2]), PokerCard.getPokerCardSampleDrawable(1, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext()), 1, PokerCard.gUserChooseCardType == 2 ? 1 : 0));
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[ 3]), PokerCard.getPokerCardSampleDrawable(2, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext()), 1, PokerCard.gUserChooseCardType == 3 ? 1 : 0));
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[ 4]), PokerCard.getPokerCardSampleDrawable(3, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, 1, getBaseContext()), 1, PokerCard.gUserChooseCardType == 4 ? 1 : 0));
        // From here on, a row gets -1 instead of 0/1 while element 0 of its unlock flag array is
        // 0. When the flag is set, it falls back to the normal selected/unselected marking.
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
        // The custom row uses a different rule. It is -1 only when gAppPayment is false and its
        // flag is still 0, so gAppPayment alone is enough to open it here.
        items.add(new PrizeIconItem(getString(PokerCard.gUserChooseCardTypeStr[25]), null, 1, (gAppPayment || PokerCard.gCardTypeCustomFlag[0] != 0 ? (PokerCard.gUserChooseCardType == 25 ? 1 : 0) : -1)));

        // The builder uses the themed wrapper cts rather than this activity. The dialog is kept in
        // the ad field, not a local.
        ad = new AlertDialog.Builder(cts)
            .setTitle(getString(R.string.menu_card_type))
            .setAdapter(new PrizeIconListDialogAdapter(this, android.R.layout.select_dialog_item, items, 0), new DialogInterface.OnClickListener(){
                @Override
                public void onClick(DialogInterface dialog, int selectedItem) {
                    // The pick is dispatched by comparing the row's text, not by selectedItem.
                    // Each gUserChooseCardTypeStr entry must therefore resolve to the same text as
                    // the R.string tested below. If two entries resolve to equal text, the first
                    // matching branch wins. If nothing matches, nothing happens.
                    String pShowMsg = items.get(selectedItem).text;
                    if (pShowMsg.equals(getString(R.string.menu_card_type_rand))) {
                        // The second argument is the card type number and always equals the row
                        // position. The five plain types pass a null flag and a score of 0.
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
                        // Every unlockable type passes its own flag array together with
                        // GameRule.gGeneralUnlockScore. The flag passed must be the same array
                        // that gates the row above. Otherwise the row's state and what the pick
                        // acts on drift apart.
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
                        // Only the custom type uses GameRule.gDefinePictureUnlockScore instead of
                        // the general unlock score.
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
        // The animation style is set on the window attributes after create() and before show(), so
        // it takes effect for this showing.
        ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
        ad.show();
    }
}
