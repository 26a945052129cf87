package studio.norvavel.iPokerSolitaire.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import studio.norvavel.iPokerSolitaire.free.poker.PokerCard;
import studio.norvavel.library.dialog.CommonDialog;

@SuppressWarnings("ALL")
public class mainProgram extends Activity implements View.OnTouchListener, View.OnClickListener, View.OnLongClickListener {

    //-- All View ---
    private ImageView [] gPage;
    private boolean [] gPageDisplay;
    private ContextThemeWrapper cts;

    private boolean gGameRunFlag;
    private boolean[] gTimerRunFlag;

    private myTimerTask gTimerAsyncTask;
    private boolean gFirstOomError;

    public int gTouchEffectFlag;
    private AlertDialog ad;

    private final int[][] gPageNum;

    private final boolean[] gAskCloseFlag = {true};

    /**
     * Timer Async Task
     */
    private class myTimerTask extends AsyncTask<Integer, Integer, String>  {
        /**
         * Milliseconds between ticks; at 1000, gGameTime advances about once per second.
         */
        int gDelayTime = 1000;

        protected void onPreExecute() {
            super.onPreExecute();
            int iPrevTime = g_time;
        }

        @Override
        protected String doInBackground(Integer... params) {
            while (gGameRunFlag) {
                try {
                    // An interrupted sleep still publishes a tick, so that tick can arrive early.
                    Thread.sleep(gDelayTime);
                } catch (Exception e) {
                    // nothing
                }
                // publishProgress hands the tick to onProgressUpdate on the UI thread, so
                // gGameTime and the title are only changed there.
                publishProgress();
            }
            return null;
        }

        protected void onProgressUpdate(Integer... progress) {
            // Clearing gTimerRunFlag[0] pauses counting while the background loop keeps ticking;
            // only gGameRunFlag stops the loop.
            if (gTimerRunFlag[0]) {
                gGameTime++;
                showTitle();
            }
        }
        protected void onPostExecute(String result) {
        }
    }

    /**
     * Put the cards to the temp area one after another, then start the game timer
     * @param iRecuriveCnt card index shown in gPage
     * @param iRow gPageNum[iRow][iCol]
     * @param iCol gPageNum[iRow][iCol]
     */
    private void PutCardToTempAreaAnimation(int iRecuriveCnt, int iRow, int iCol) {
        gPage[iRecuriveCnt].bringToFront();
        pageLocation(iRecuriveCnt,iRow,iCol);

        // advance to the next occupied position
        do {
            iCol++;
            // Entries of -1 are empty slots and are skipped; the row bound is checked before
            // indexing so the scan can end past the last row.
            if (iCol >= gPageNum[iRow].length) {
                iRow++;
                iCol = 0;
            }
        } while (iRow < gPageNum.length && gPageNum[iRow][iCol] == -1);

        // The scan ran past the last row, so every occupied slot has been placed.
        if (iRow >= gPageNum.length) {
            int iCurrent;
            // Only rows from index 5 onward get a card turned face up here; earlier rows are left
            // as they are.
            for(iCurrent = 5; iCurrent<gPageNum.length; iCurrent++) {
                // show only the last card of each row
                for(int iCurrent2 = gPageNum[iCurrent].length-1;iCurrent2>=0; iCurrent2--) {
                if (gPageNum[iCurrent][iCurrent2] == -1) continue;
                // A card value packs type and number as value / 13 and value % 13; for example, 27
                // gives type 2 and number 1.
                setViewPokerCardBitmap(gPage[gPageNum[iCurrent][iCurrent2]], gPageNum[iCurrent][iCurrent2] / 13, gPageNum[iCurrent][iCurrent2] % 13, false);
                gPageDisplay[gPageNum[iCurrent][iCurrent2]] = true;
                // Setting the index to -1 makes the loop's decrement leave it at -2, which ends
                // the scan after the first occupied slot found from the end of the row.
                iCurrent2 = -1;
                }
            }
            gGameRunFlag = true;
            gTimerRunFlag[0] = true;
            // The background task is started only once; later starts just raise the run flags it
            // already polls.
            if (gTimerAsyncTask == null) {
                gTimerAsyncTask = new myTimerTask();
                gTimerAsyncTask.execute();
            }
            timerStatusChange(true, true, false);
            return;
        }
        // The next card to place is the gPage index stored at the found position, so recursion
        // depth equals the number of occupied slots after the first.
        PutCardToTempAreaAnimation(gPageNum[iRow][iCol], iRow, iCol);
    }

    /**
     * Touch Effect program Enable
     */
    private void touchEffectIsEnable() {
        AlertDialog myadTouchEffect = new AlertDialog.Builder(cts)
                .setTitle(getString(R.string.menu_touch_effect))
                .setPositiveButton(getString(R.string.button_enable), new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        gTouchEffectFlag = 1;

                        // All three ways out of this dialog make the same timerStatusChange call.
                        timerStatusChange(true, true, false);
                    }
                }).setNegativeButton(getString(R.string.button_disable), new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        gTouchEffectFlag = 0;

                        timerStatusChange(true, true, false);
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {

                        timerStatusChange(true, true, false);
                    }
                }).create();
                // The window animation is set after create() and before show().
                myadTouchEffect.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
                myadTouchEffect.show();
    }

    /**
     * Set view card bitmap Resource
     * @param cardImage card image
     * @param iCardType paker card type
     * @param iCardNumber number
     * @param bCardFrontBack true to use the custom card file bitmap
     */
    private void setViewPokerCardBitmap(ImageView cardImage, int iCardType, int iCardNumber, boolean bCardFrontBack) {
        Bitmap iCard=null;
        boolean dismisFlag=true;
        try {
            if (!bCardFrontBack)
                iCard = PokerCard.getPokerCardBitmap(PokerCard.gUserCardType, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, iCardType, iCardNumber, getBaseContext());
            else
                iCard = PokerCard.getPokerCardBitmap(PokerCard.gCustomFileBitmap, null, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, iCardType, iCardNumber, getBaseContext());
            // A null bitmap and an OutOfMemoryError both fall through to the error path below.
            dismisFlag = (iCard==null);
            cardImage.setImageBitmap(iCard);
            if (!dismisFlag) return;
        } catch (OutOfMemoryError ex) {
        }
        // The out-of-memory dialog appears only once; preferences are saved before the app returns
        // home.
        if (gFirstOomError) {
            gFirstOomError=false;
            savePreference();
            CommonDialog.AppWillBeReturnHome(mainProgram.this, gAskCloseFlag,  getString(R.string.message_oom_error_for_pokercard));
        }
    }

    /**
     * If User will change card picture, after touch , systemalert dialog box will pop up and user can choose low or high resolution.
     */
    private void myChooseCardResolution() {
        LayoutInflater factory = LayoutInflater.from(mainProgram.this);
        View view = factory.inflate(R.layout.card_resolution_layout, null);
        boolean iSetCurrentResolution = PokerCard.gCardHighResolutionFlag;
        // The shared resolution flag is switched only to render both samples and is restored
        // below, so cancelling leaves the setting unchanged.
        PokerCard.gCardHighResolutionFlag = true;

        /* get Resolution High picture and Low picture */
        ((ImageView)view.findViewById(R.id.resolutionHighImage)).setImageBitmap(PokerCard.getPokerCardResolutionSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, getBaseContext()));
        PokerCard.gCardHighResolutionFlag=false;
        ((ImageView)view.findViewById(R.id.resolutionLowImage)).setImageBitmap(PokerCard.getPokerCardResolutionSampleDrawable(PokerCard.gUserCardType, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas, getBaseContext()));
        PokerCard.gCardHighResolutionFlag=iSetCurrentResolution;

        view.findViewById(R.id.resolutionHigh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PokerCard.gCardHighResolutionFlag = true;
                changeCardPicture(PokerCard.gUserChooseCardType, PokerCard.gCustomFileSeq);

                // The listeners read ad when clicked; it is assigned below before the dialog is
                // shown.
                ad.dismiss();
            }
        });
        view.findViewById(R.id.resolutionLow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PokerCard.gCardHighResolutionFlag = false;
                changeCardPicture(PokerCard.gUserChooseCardType, PokerCard.gCustomFileSeq);

                ad.dismiss();
            }
        });

        ad = new AlertDialog.Builder(cts)
                .setTitle(getString(R.string.menu_card_resolution))
                .setView(view)
                .setNegativeButton(getString(R.string.button_cancel), new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {}
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {}
                })
                .create();
        ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
        ad.show();
    }
}
