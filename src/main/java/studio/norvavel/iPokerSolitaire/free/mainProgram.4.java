package studio.norvavel.iPokerSolitaire.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.SoundPool;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

import studio.norvavel.iPokerSolitaire.free.desire.DesireCardView;
import studio.norvavel.iPokerSolitaire.free.poker.PokerCard;
import studio.norvavel.library.view.ViewProcess;

/**
 * Activity for the solitaire table. A card id encodes suit as id / 13 and rank as id % 13, so ids
 * run 0-51. gPageNum[location][slot] holds card ids, with -1 for an empty slot. Location 0 holds
 * the drawn chance cards, locations 5-11 are the columns, and locations 1-4 sit where the
 * result-area backgrounds are drawn.
 */
public class mainProgram extends Activity implements View.OnTouchListener,
        View.OnClickListener, View.OnLongClickListener {
    private RelativeLayout ll;
    private int gScreenWidth, gAvailableWidth, gAvailableHeight;
    private int gPersonCardWidth;
    private int gPersonCardHeight;
    private ImageView[] gPage;
    private boolean[] gPageDisplay;
    private final int[][] gPageNum;
    private final int[][] gLocationStartXY;
    private int[] gCardOriginalLocation;
    private float px = 1, pxH = 1;
    private final float gLocationHDiv;
    private ContextThemeWrapper cts;
    private ImageView[] gResultAreaBackground;
    private int gGameTime;
    private List<Integer> gHiddenPageForChance;
    private int gHiddenPageForChanceLocation;
    private final int[] gHiddenPageForChanceLocationStr;
    private int gShowNumForChance;
    private final int[] gShowNumForChanceStr;
    private int gChanceStartNum;
    private int gConnectMethod;
    private ExecutorService TASK_EXECUTOR;
    private int gFinishAnimType;
    private SoundPool soundPool;
    private HashMap<Integer, Integer> soundPoolMap;
    private int gSoundEnable;
    private AlertDialog ad;
    private AlertDialog adDesireGrid;

    /**
     * Lets the player choose which side the hidden pile sits on. The chosen index is stored as
     * gHiddenPageForChanceLocation, where 0 is one layout and any other value is the mirrored one.
     */
    private void drawLocationDialog() {
        CharSequence[] cs = new CharSequence[gHiddenPageForChanceLocationStr.length];
        for (int i = 0; i < cs.length; i++) {
            cs[i] = getString(gHiddenPageForChanceLocationStr[i]);
        }

        ad = new AlertDialog.Builder(cts)
                .setTitle(getString(R.string.menu_draw_location))
                .setSingleChoiceItems(cs, gHiddenPageForChanceLocation,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                gHiddenPageForChanceLocation = which;
                                drawLocation();
                                // The listener dismisses whatever dialog the shared field ad
                                // refers to at click time, so only one of these dialogs should be
                                // open at once.
                                ad.dismiss();
                                // Same call as on cancel, so picking an item and backing out leave
                                // the timer in the same state.
                                timerStatusChange(true, true, false);
                            }
                        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        timerStatusChange(true, true, false);
                    }
                }).create();
        ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
        ad.show();
    }

    /**
     * Re-lays out after a side change. Only locations 0-4 and the hidden pile depend on that
     * setting. Column positions (location 5 and up) do not, so columns are not touched here.
     */
    private void drawLocation() {
        getAllAreaLocation();
        for (Integer i : gHiddenPageForChance) {
            pageLocation(i, -1, 0);
        }
        for (int i = 0; i <= 4; i++) {
            for (int j = 0; j < 18; j++) {
                if (gPageNum[i][j] != -1) {
                    pageLocation(gPageNum[i][j], i, j);
                }
            }
        }
        // Background i is drawn at location i + 1.
        for (int i = 0; i < gResultAreaBackground.length; i++) {
            gResultAreaBackground[i]
                    .setLayoutParams(ViewProcess.setRelativeLayoutParams(
                            gPersonCardWidth, gPersonCardHeight,
                            gLocationStartXY[i + 1][0],
                            gLocationStartXY[i + 1][1]));
        }
    }

    /**
     * Fills the start x/y of every location from the card size, the available width and the side
     * setting.
     */
    private void getAllAreaLocation() {
        for (int i = 0; i < gLocationStartXY.length; i++) {
            if (i == 0) {
                if (gHiddenPageForChanceLocation == 0) {
                    // The shown cards sit one card width plus a 1/15-width gap right of the 5px
                    // margin. Example: cw = 100 gives x = 5 + 100 + 6.67, so 111.
                    gLocationStartXY[i][0] = (int) (5 * px + gPersonCardWidth + gPersonCardWidth / 15f);
                } else {
                    // Mirrored case: two card widths plus the gap in from the right margin.
                    gLocationStartXY[i][0] = (int) (gAvailableWidth - 5 * px
                            - gPersonCardWidth - gPersonCardWidth / 15f - gPersonCardWidth);
                }
                gLocationStartXY[i][1] = (int) (5 * px);
            } else if (i >= 1 && i <= 4) {
                if (gHiddenPageForChanceLocation == 0) {
                    // The four locations are right-aligned. Example: W = 800, cw = 100, div = 10
                    // gives x = 360, 470, 580, 690.
                    gLocationStartXY[i][0] = (int) (gAvailableWidth - (gPersonCardWidth + gLocationHDiv)
                            * (5 - i));
                } else {
                    // Mirrored, left-aligned. With the same numbers x = 10, 120, 230, 340.
                    gLocationStartXY[i][0] = (int) (gLocationHDiv + (gPersonCardWidth + gLocationHDiv)
                            * (i - 1));
                }
                gLocationStartXY[i][1] = (int) (5 * px);
            } else if (i >= 5) {
                gLocationStartXY[i][0] = (int) (gLocationHDiv + (gPersonCardWidth + gLocationHDiv)
                        * (i - 5));
                // Columns start one and a half card heights below the top row.
                gLocationStartXY[i][1] = (int) (5 * px + gPersonCardHeight + gPersonCardHeight / 2f);
            }
        }
    }

    /**
     * Dialog index 0 means draw 1 card, index 1 means draw 3. Any stored value other than 1
     * preselects the second item.
     */
    private void drawMethodDialog() {
        CharSequence[] cs = new CharSequence[gShowNumForChanceStr.length];
        for (int i = 0; i < cs.length; i++) {
            cs[i] = getString(gShowNumForChanceStr[i]);
        }

        ad = new AlertDialog.Builder(cts)
                .setTitle(getString(R.string.menu_draw_method))
                .setSingleChoiceItems(cs,
                        (gShowNumForChance == 1 ? 0 : 1),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                gShowNumForChance = (which == 0 ? 1 : 3);
                                drawMethod();
                                ad.dismiss();
                                timerStatusChange(true, true, false);
                            }
                        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        timerStatusChange(true, true, false);
                    }
                }).create();
        ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
        ad.show();
    }

    private void gameFinishAniTypeDialog() {
        CharSequence[] cs = new CharSequence[3];
        cs[0] = getString(R.string.label_finish_ani_type_random);
        cs[1] = getString(R.string.label_finish_ani_type_fall);
        cs[2] = getString(R.string.label_finish_ani_type_firework);

        ad = new AlertDialog.Builder(cts)
                .setTitle(getString(R.string.menu_finish_ani_type))
                .setSingleChoiceItems(cs, gFinishAnimType,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // The index is stored directly: 0 random, 1 fall, 2 firework.
                                gFinishAnimType = which;
                                ad.dismiss();
                                timerStatusChange(true, true, false);
                            }
                        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        timerStatusChange(true, true, false);
                    }
                }).create();
        ad.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
        ad.show();
    }

    /**
     * Turns the drawn cards back face down and puts them under the hidden pile, then draws
     * gShowNumForChance new cards from the top.
     */
    private void drawMethod() {
        for (int j = 0; j < 3; j++) {
            if (gPageNum[0][j] != -1) {
                // Card type 24 falls back to the custom file bitmap when no background bitmap is
                // set.
                if (PokerCard.gUserCardType != 24) {
                    gPage[gPageNum[0][j]]
                            .setImageBitmap(PokerCard.gCardBackgroundBitmap);
                } else {
                    if (PokerCard.gCardBackgroundBitmap != null) {
                        gPage[gPageNum[0][j]]
                                .setImageBitmap(PokerCard.gCardBackgroundBitmap);
                    } else if (PokerCard.gCustomFileBitmap != null) {
                        gPage[gPageNum[0][j]]
                                .setImageBitmap(PokerCard.gCustomFileBitmap);
                    }
                }
                gPageDisplay[gPageNum[0][j]] = false;
                pageLocation(gPageNum[0][j], -1, 0);
                // Inserting at index 0 puts returned cards at the bottom. Draws take from the end
                // of the list. Example: pile [a,b,c,d] with shown x,y,z becomes [z,y,x,a,b,c,d],
                // and the next three draws are d, c, b.
                gHiddenPageForChance.add(0, gPageNum[0][j]);
                gPageNum[0][j] = -1;
            }
        }
        // Raising the views in list order leaves the last entry, the next card to draw, on top.
        for (int i : gHiddenPageForChance) {
            gPage[i].bringToFront();
        }
        for (int i = 0; i < gShowNumForChance; i++) {
            // An empty pile ends the draw early, so fewer than gShowNumForChance cards may show.
            if (gHiddenPageForChance.size() == 0) {
                break;
            }
            int pageNo = gHiddenPageForChance.get(gHiddenPageForChance.size() - 1);
            setViewPokerCardBitmap(
                    gPage[pageNo], pageNo / 13, pageNo % 13, false);
            gPage[pageNo].bringToFront();
            gPageDisplay[pageNo] = true;
            gPageNum[0][i] = pageNo;
            // The first card ever drawn is remembered. When it comes up again, the whole pile has
            // cycled once and the "Circle" prompt is queued.
            if (gChanceStartNum == -1) {
                gChanceStartNum = pageNo;
            } else if (pageNo == gChanceStartNum) {
                // Prompt
                (new PromptAsyncTask("Circle"))
                        .executeOnExecutor(TASK_EXECUTOR, 750);
            }
            final int[] cl = pageLocation(pageNo, 0, i);
            gHiddenPageForChance.remove(gHiddenPageForChance.size() - 1);
            // getLeft/getTop still hold the position from the last layout pass, so the animation
            // slides the card from there to cl.
            final int[] nl = { gPage[pageNo].getLeft(), gPage[pageNo].getTop() };
            TranslateAnimation dmA = new TranslateAnimation(nl[0] - cl[0], 0,
                    nl[1] - cl[1], 0);
            dmA.setDuration(500);
            dmA.setRepeatCount(0);
            gPage[pageNo].setAnimation(dmA);
            dmA.start();
        }
    }

    /**
     * Looks for face-down column cards that could join the last card or the first face-up card of
     * some column. With displayResult false it only reports whether any exist. With true it also
     * opens the picker dialog.
     */
    private boolean ChooseDesireCard(boolean displayResult) {
        // Cards that could be attached to the last or first shown card of a column
        List<Integer> iArr = new ArrayList<>();
        // Candidates that are still face down in a column
        List<Integer> list = new ArrayList<>();
        for (int i = 5; i < 12; i++) {
            // last
            final int l = this.getLastPageOfLocation(i);
            if (l != -1) {
                final int lc = l / 13;
                final int lnum = l % 13;
                // Rank 0 has no lower rank, so nothing can follow it.
                if (lnum != 0) {
                    // Method 0 takes rank lnum-1 from the other suit pair ({0,3} against {1,2}).
                    // Example: last card 20 is suit 1, rank 7, so the candidates are 6 (suit 0)
                    // and 45 (suit 3).
                    if (gConnectMethod == 0) {
                        if (lc != 0 && lc != 3) {
                            // indexOf keeps iArr free of duplicates when two columns ask for the
                            // same card.
                            final int t1 = iArr.indexOf(lnum - 1);
                            if (t1 < 0) {
                                iArr.add(lnum - 1);
                            }
                            final int t3 = iArr.indexOf(lnum + 51 - 13);
                            if (t3 < 0) {
                                iArr.add(lnum + 51 - 13);
                            }
                        } else {
                            final int t1 = iArr.indexOf(lnum + 12);
                            if (t1 < 0) {
                                iArr.add(lnum + 12);
                            }
                            final int t3 = iArr.indexOf(24 + 1 + lnum);
                            if (t3 < 0) {
                                iArr.add(24 + 1 + lnum);
                            }
                        }
                    } else {
                        if (lc != 0 && lc != 3) {
                            final int t1 = iArr.indexOf(lnum + 12);
                            if (t1 < 0) {
                                iArr.add(lnum + 12);
                            }
                            final int t3 = iArr.indexOf(24 + 1 + lnum);
                            if (t3 < 0) {
                                iArr.add(24 + 1 + lnum);
                            }
                        } else {
                            final int t1 = iArr.indexOf(lnum - 1);
                            if (t1 < 0) {
                                iArr.add(lnum - 1);
                            }
                            final int t3 = iArr.indexOf(51 - 13 + lnum);
                            if (t3 < 0) {
                                iArr.add(51 - 13 + lnum);
                            }
                        }
                    }
                }
            }

            // first
            final int f = getFirstDisplayPageOfLocation(i);
            if (f != -1) {
                final int fc = f / 13;
                final int fnum = f % 13;
                // Rank 12 has no higher rank, so nothing can go above it.
                if (fnum != 12) {
                    // Same pairing rules as above, one rank higher. Example: first face-up card 20
                    // under method 0 gives 8 and 47 (suits 0 and 3, rank 8).
                    if (gConnectMethod == 0) {
                        if (fc != 0 && fc != 3) {
                            final int t1 = iArr.indexOf(fnum + 1);
                            if (t1 < 0) {
                                iArr.add(fnum + 1);
                            }
                            final int t3 = iArr.indexOf(fnum + 40);
                            if (t3 < 0) {
                                iArr.add(fnum + 40);
                            }
                        } else {
                            final int t1 = iArr.indexOf(14 + fnum);
                            if (t1 < 0) {
                                iArr.add(14 + fnum);
                            }
                            final int t3 = iArr.indexOf(26 + 1 + fnum);
                            if (t3 < 0) {
                                iArr.add(26 + 1 + fnum);
                            }
                        }
                    } else {
                        if (fc != 0 && fc != 3) {
                            final int t1 = iArr.indexOf(fnum + 14);
                            if (t1 < 0) {
                                iArr.add(fnum + 14);
                            }
                            final int t3 = iArr.indexOf(26 + 1 + fnum);
                            if (t3 < 0) {
                                iArr.add(26 + 1 + fnum);
                            }
                        } else {
                            final int t1 = iArr.indexOf(fnum + 1);
                            if (t1 < 0) {
                                iArr.add(fnum + 1);
                            }
                            final int t3 = iArr.indexOf(fnum + 40);
                            if (t3 < 0) {
                                iArr.add(fnum + 40);
                            }
                        }
                    }
                }
            }

        }
        // Keeps only the candidates still face down in a column. Each column is scanned from slot
        // 0 and the scan stops at the first empty or face-up slot.
        for (Integer j : iArr) {
            for (int k = 5; k < 12; k++) {
                for (int n = 0; n < gPageNum[k].length; n++) {
                    if (gPageNum[k][n] == -1 || gPageDisplay[gPageNum[k][n]]) {
                        break;
                    }
                    if (gPageNum[k][n] == j) {
                        list.add(j);
                        break;
                    }
                }
            }
        }

        // Any hit returns true whether or not the dialog is shown, so callers can use this as a
        // test.
        if (list.size() > 0) {
            if (!displayResult) {
                return true;
            } else {
                // Orders the picker by rank first and suit second.
                Collections.sort(list, new Comparator<Integer>() {
                    public int compare(Integer integer1, Integer integer2) {
                        if (integer1 % 13 < integer2 % 13) {
                            return -1;
                        } else if (integer1 % 13 > integer2 % 13) {
                            return 1;
                        } else {
                            if (integer1 / 13 < integer2 / 13) {
                                return -1;
                            } else {
                                return 1;
                            }
                        }
                    }
                });
                // The timer state changes before the dialog opens. Cancelling calls the same
                // resume arguments as the other dialogs use.
                timerStatusChange(false, false, false);
                AlertDialog.Builder db = new AlertDialog.Builder(cts);
                DesireCardView mGV = new DesireCardView(this, list, pxH);
                db.setTitle(getString(R.string.label_desire_card)).setView(mGV).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        timerStatusChange(true, true, false);
                    }
                });
                adDesireGrid = db.create();
                adDesireGrid.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
                adDesireGrid.show();

            }
            return true;
        }
        return false;
    }

    /**
     * Moves the picked hidden card to the column end it fits, using the same matching rules as
     * ChooseDesireCard. A match on a last card wins at once. A match on a first face-up card
     * shifts that column before leaving the loop.
     */
    public void ChooseDesireCardProcess(final int moveChoose) {
        final int[] moveTo = { -1, -1 };
        loop1:
        for (int i = 5; i < 12; i++) {
            // last
            final int l = getLastPageOfLocation(i);
            if (l != -1) {
                final int lc = l / 13;
                final int lnum = l % 13;
                if (lnum != 0) {
                    if (gConnectMethod == 0) {
                        if (lc != 0 && lc != 3) {
                            if (moveChoose == lnum - 1) {
                                moveTo[0] = i;
                                // Placed in the slot right after the column's last card.
                                moveTo[1] = getLastIndexOfLocation(i) + 1;
                                break loop1;
                            } else if (moveChoose == lnum + 51 - 13) {
                                moveTo[0] = i;
                                moveTo[1] = getLastIndexOfLocation(i) + 1;
                                break loop1;
                            }
                        } else {
                            if (moveChoose == lnum + 12) {
                                moveTo[0] = i;
                                moveTo[1] = getLastIndexOfLocation(i) + 1;
                                break loop1;
                            } else if (moveChoose == 24 + 1 + lnum) {
                                moveTo[0] = i;
                                moveTo[1] = getLastIndexOfLocation(i) + 1;
                                break loop1;
                            }
                        }
                    } else {
                        if (lc != 0 && lc != 3) {
                            if (moveChoose == lnum + 12) {
                                moveTo[0] = i;
                                moveTo[1] = getLastIndexOfLocation(i) + 1;
                                break loop1;
                            } else if (moveChoose == 24 + 1 + lnum) {
                                moveTo[0] = i;
                                moveTo[1] = getLastIndexOfLocation(i) + 1;
                                break loop1;
                            }
                        } else {
                            if (moveChoose == lnum - 1) {
                                moveTo[0] = i;
                                moveTo[1] = getLastIndexOfLocation(i) + 1;
                                break loop1;
                            } else if (moveChoose == 51 - 13 + lnum) {
                                moveTo[0] = i;
                                moveTo[1] = getLastIndexOfLocation(i) + 1;
                                break loop1;
                            }
                        }
                    }
                }
            }

            // first
            final int f = getFirstDisplayPageOfLocation(i);
            if (f != -1) {
                final int fc = f / 13;
                final int fnum = f % 13;
                if (fnum != 12) {
                    if (gConnectMethod == 0) {
                        if (fc != 0 && fc != 3) {
                            if (moveChoose == fnum + 1) {
                                moveTo[0] = i;
                                // Placed where the first face-up card is now, so that card and
                                // those below it must move down one slot.
                                moveTo[1] = getFirstDisplayIndexOfLocation(i);
                            } else if (moveChoose == fnum + 40) {
                                moveTo[0] = i;
                                moveTo[1] = getFirstDisplayIndexOfLocation(i);
                            }
                        } else {
                            if (moveChoose == 14 + fnum) {
                                moveTo[0] = i;
                                moveTo[1] = getFirstDisplayIndexOfLocation(i);
                            } else if (moveChoose == 26 + 1 + fnum) {
                                moveTo[0] = i;
                                moveTo[1] = getFirstDisplayIndexOfLocation(i);
                            }
                        }
                    } else {
                        if (fc != 0 && fc != 3) {
                            if (moveChoose == 14 + fnum) {
                                moveTo[0] = i;
                                moveTo[1] = getFirstDisplayIndexOfLocation(i);
                            } else if (moveChoose == 26 + 1 + fnum) {
                                moveTo[0] = i;
                                moveTo[1] = getFirstDisplayIndexOfLocation(i);
                            }
                        } else {
                            if (moveChoose == fnum + 1) {
                                moveTo[0] = i;
                                moveTo[1] = getFirstDisplayIndexOfLocation(i);
                            } else if (moveChoose == fnum + 40) {
                                moveTo[0] = i;
                                moveTo[1] = getFirstDisplayIndexOfLocation(i);
                            }
                        }
                    }

                    if (moveTo[0] != -1 && moveTo[1] != -1) {
                        // Shift the shown cards down one slot to make room
                        for (int j = gPageNum[moveTo[0]].length - 1; j >= moveTo[1]; j--) {
                            if (j - 1 >= 0 && gPageNum[moveTo[0]][j - 1] != -1) {
                                if (gPageDisplay[gPageNum[moveTo[0]][j - 1]]) {
                                    gPageNum[moveTo[0]][j] = gPageNum[moveTo[0]][j - 1];
                                    gPageDisplay[gPageNum[moveTo[0]][j]] = true;
                                }
                            }
                        }
                        // Every moved card gets a new position to match its new slot.
                        for (int j = moveTo[1]; j < gPageNum[moveTo[0]].length; j++) {
                            if (gPageNum[moveTo[0]][j] != -1) {
                                pageLocation(gPageNum[moveTo[0]][j], moveTo[0], j);
                            }
                        }
                        break loop1;
                    }
                }
            }
        }
        // The card's current location is read while it is still in its hidden slot, before it is
        // turned face up and moved.
        gCardOriginalLocation = getLocationOfPage(moveChoose);
        setViewPokerCardBitmap(gPage[moveChoose], moveChoose / 13, moveChoose % 13, false);
        gPageDisplay[moveChoose] = true;
        if (gSoundEnable == 1) {
            soundPool.play(soundPoolMap.get(1), 0.5f, 0.5f, 0, 0, 1);
        }
        // moveTo is still {-1, -1} here when no column end matched.
        pageMoveTo(moveChoose, gCardOriginalLocation[0],
                gCardOriginalLocation[1], moveTo[0], moveTo[1], false, true,
                true, false);
    }

    /**
     * Assumes ChooseDesireCard has already opened the picker, because adDesireGrid is set only
     * there.
     */
    public void CloseDesireCardDialog() {
        adDesireGrid.dismiss();
    }

    /**
     * Shows the add-time image and slides it up. Time is credited only when the animation ends.
     */
    private void AddTimerAnimation() {
        final ImageView vAddTimeImageView = new ImageView(this);
        if (Locale.getDefault().getLanguage().equals("zh")) {
            vAddTimeImageView.setImageResource(R.drawable.add_sec_ch);
        } else {
            vAddTimeImageView.setImageResource(R.drawable.add_sec_en);
        }
        // The image is half the screen wide and screenWidth / 7 tall, starting at x = 20 at half
        // the available height.
        ll.addView(vAddTimeImageView, ViewProcess.setRelativeLayoutParams(
                (gScreenWidth / 2), (int) (gScreenWidth / 7.0), 20,
                (gAvailableHeight / 2)));
        // Moving up by the same half height brings the image to y = 0 after 500 ms.
        TranslateAnimation ma = new TranslateAnimation(0, 0, 0,
                -(gAvailableHeight / 2));
        ma.setDuration(500);
        vAddTimeImageView.setAnimation(ma);
        ma.setAnimationListener(new TranslateAnimation.AnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                System.gc();
                ll.removeView(vAddTimeImageView);
                // Adds 60 to the game time, then refreshes the title so the new value shows.
                gGameTime += 60;
                showTitle();
                timerStatusChange(true, true, false);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }

        });

        ma.start();
    }
}
