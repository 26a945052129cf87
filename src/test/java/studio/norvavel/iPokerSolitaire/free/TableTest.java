/*
 * Tests the table's own controls: the clock with its pause icon and pause screen, the stock in
 * draw-1 and draw-3 modes, the refresh button, the long-press tips on the toolbar icons, and the
 * Back question. The clock is read from the window title by seconds(). The piles are read through
 * piles() and stock(), with local helpers for the waste, the column deal and the draw-method
 * dialog. The last two tests follow the stock through full cycles and through the case of a stock
 * shorter than three cards.
 */
package studio.norvavel.iPokerSolitaire.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import studio.norvavel.iPokerSolitaire.free.poker.PokerCard;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The table's own controls: clock and pause, the stock, a new deal, the icon tips, Back; and the stock rules. */
public class TableTest extends GameTestBase {

	@Test public void clockCountsStopsOnThePauseIconAndOnLeavingAndRestartsFromThePauseScreen() {
		launch();
		View pauseScreen = game.findViewById(R.id.timePauseLayout);
		ImageView pauseIcon = get("gPauseIcon");
		assertNotEquals(View.VISIBLE, pauseScreen.getVisibility());
		// Waits until the clock shows at least 1 s, so that a stopped clock can be told apart.
		waitUntil(() -> seconds() >= 1, 4000);

		tap(pauseIcon);
		assertEquals(View.VISIBLE, pauseScreen.getVisibility());
		assertEquals(R.drawable.play_128, icon(pauseIcon));
		int paused = seconds();
		// 1.3 s of real time would move a running clock at least one second, so an unchanged
		// reading shows it is stopped.
		waitReal(1300);
		assertEquals(paused, seconds());

		tap(pauseScreen);
		assertNotEquals(View.VISIBLE, pauseScreen.getVisibility());
		assertEquals(R.drawable.pause_128, icon(pauseIcon));
		waitUntil(() -> seconds() > paused, 4000);

		// Pausing the activity, as when leaving the app, brings up the same pause screen and icon.
		controller.pause();
		assertEquals(View.VISIBLE, pauseScreen.getVisibility());
		assertEquals(R.drawable.play_128, icon(pauseIcon));
	}

	@Test public void touchingTheStockTurnsOneOrThreeCardsAndPutsTheShownOnesBack() {
		launch();
		// A copy, since the live stock changes with each draw; s.get(23) is the top card.
		List<Integer> s = new ArrayList<>(stock());
		int[][] xy = get("gLocationStartXY");
		int stockLeft = card(s.get(23)).getLeft();

		tap(card(s.get(23)));
		assertEquals(Arrays.asList(s.get(23)), waste());
		assertTrue(faceUp(s.get(23)));
		assertEquals(xy[0][0], card(s.get(23)).getLeft());
		assertEquals(23, stock().size());

		// The next draw returns the old waste card to the bottom of the stock (index 0), face
		// down, at the stock's position.
		tap(card(s.get(22)));
		assertEquals(Arrays.asList(s.get(22)), waste());
		assertFalse(faceUp(s.get(23)));
		assertEquals(s.get(23), stock().get(0));
		assertEquals(stockLeft, card(s.get(23)).getLeft());

		// Switching to draw 3 draws at once. The waste card s22 goes back under s23, bringing the
		// stock to 24; three cards are drawn from the top, leaving 21.
		chooseDrawMethod(1);
		assertEquals(Arrays.asList(s.get(21), s.get(20), s.get(19)), waste());
		assertEquals(s.get(22), stock().get(0));
		assertEquals(21, stock().size());
	}

	@Test public void refreshShowsTheWaitingDialogAndDealsAFreshGame() {
		launch();
		// Draws one card and sets the clock to 125 s, so that the emptied waste and the reset
		// clock show the game was refreshed.
		tap(card(stock().get(23)));
		set("gGameTime", 125);
		List<Integer> oldDeal = deal();

		((View) get("gRefreshIcon")).performClick();
		Dialog waiting = ShadowDialog.getLatestDialog();
		assertTrue(waiting instanceof ProgressDialog);
		assertTrue(waiting.isShowing());
		assertEquals(game.getString(R.string.label_restart), shadowOf((ProgressDialog) waiting).getMessage().toString());
		waitUntil(() -> !waiting.isShowing(), 3000);
		idle(5000);

		assertEquals(-1, piles()[0][0]);
		assertEquals(24, stock().size());
		int[][] xy = get("gLocationStartXY");
		// Column 11's top card sits in slot 6; here the product 6 · vdiv is truncated before it is
		// added.
		assertEquals(xy[11][1] + (int) (6 * (Float) get("gLocationVDiv")), card(last(11)).getTop());
		for (int col = 5; col <= 11; col++) {
			// Column col holds col − 4 cards (1 to 7, 28 in all). Its top card is face up, and
			// below it the bottom card is face down in every column except column 5, whose single
			// card is face up.
			assertEquals(col - 4, count(col));
			assertTrue(faceUp(last(col)));
			assertFalse(col > 5 && faceUp(piles()[col][0]));
		}
		assertNotEquals(oldDeal, deal());
		assertTrue(title(), seconds() < 60);
	}

	@Test public void longPressOnAToolbarIconTellsWhatItDoes() {
		launch();
		// icons and tips are parallel arrays: the long press on icons[i] must show tips[i].
		String[] icons = { "gMenuIcon", "gMusicSwitchIcon", "gRefreshIcon", "gPauseIcon", "gDrawMethodIcon", "gDrawLocationIcon", "gDesireIcon" };
		int[] tips = { R.string.func_side_menu, R.string.func_music_switch, R.string.func_refresh, R.string.func_pause,
				R.string.func_draw_method, R.string.func_draw_location, R.string.func_desire };
		for (int i = 0; i < icons.length; i++) {
			((View) get(icons[i])).performLongClick();
			assertEquals(icons[i], game.getString(tips[i]), ShadowToast.getTextOfLatestToast());
		}
		assertFalse(shadowOf(ShadowToast.getLatestToast()).isCancelled());
		idle(1600);
		// The last tip is still up, then cancelled once 1.6 s of looper time has passed.
		assertTrue(shadowOf(ShadowToast.getLatestToast()).isCancelled());
	}

	@Test public void backAsksToQuitContinueResumesTheClockAndQuitFinishes() {
		launch();
		ImageView pauseIcon = get("gPauseIcon");
		pressBack();
		AlertDialog ask = latestDialog();
		assertTrue(ask.isShowing());
		assertEquals(game.getString(R.string.message_is_app_return_home), shadowOf(ask).getTitle().toString());
		// While the question is open, the pause icon shows play, meaning the clock is stopped.
		assertEquals(R.drawable.play_128, icon(pauseIcon));
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle(100);
		assertFalse(ask.isShowing());
		assertEquals(R.drawable.pause_128, icon(pauseIcon));
		assertTrue(((boolean[]) get("gTimerRunFlag"))[0]);
		assertFalse(game.isFinishing());

		pressBack();
		AlertDialog again = latestDialog();
		// Each Back builds a new dialog; the positive button of the second one quits.
		assertNotEquals(ask, again);
		again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(100);
		assertTrue(game.isFinishing());
	}

	/** Draw 3: the three cards fan out from the waste spot, the last drawn on top; the next draw puts them under the stock. */
	@Test public void drawThreeFansTheWasteAndTheNextDrawPutsItUnderTheStock() {
		launch();
		List<Integer> s = new ArrayList<>(stock());
		chooseDrawMethod(1);
		assertEquals(Arrays.asList(s.get(23), s.get(22), s.get(21)), waste());
		int[][] xy = get("gLocationStartXY");
		// Each waste card is shifted left by card width / 2.8. For example, a width of 100 gives a
		// step of 35.71, so the lefts are xy[0][0] minus 0, 35 and 71.
		float step = ((Integer) get("gPersonCardWidth")) / 2.8f;
		ViewGroup table = (ViewGroup) card(s.get(23)).getParent();
		for (int i = 0; i < 3; i++) {
			int id = waste().get(i);
			assertTrue(faceUp(id));
			assertEquals(xy[0][0] - (int) (step * i), card(id).getLeft());
			assertEquals(xy[0][1], card(id).getTop());
			// A later-drawn card has a higher child index, so it is drawn over the one before.
			if (i > 0) assertTrue(table.indexOfChild(card(id)) > table.indexOfChild(card(waste().get(i - 1))));
		}
		assertEquals(21, stock().size());

		tap(card(s.get(20)));
		assertEquals(Arrays.asList(s.get(20), s.get(19), s.get(18)), waste());
		// The previous waste [s23, s22, s21] goes under the stock in reverse order, as s21, s22,
		// s23, ahead of the old bottom card s0.
		assertEquals(Arrays.asList(s.get(21), s.get(22), s.get(23), s.get(0)), stock().subList(0, 4));
		for (int id : s.subList(21, 24)) {
			assertFalse(faceUp(id));
			assertEquals(card(s.get(0)).getLeft(), card(id).getLeft());
		}
	}

	/** The stock cycles: after all 24 the first three come again (with the "circle" prompt); a short stock takes the waste back. */
	@Test public void theStockCyclesAndAShortStockTakesTheWasteBackBeforeDrawing() {
		launch();
		List<Integer> s = new ArrayList<>(stock());
		chooseDrawMethod(1);
		// Seven more draws of three use up the stock: k = 7 turns up s2, s1 and s0, having gone
		// through all 24 cards.
		for (int k = 1; k < 8; k++) {
			tap(card(last(stock())));
			assertEquals(Arrays.asList(s.get(23 - 3 * k), s.get(22 - 3 * k), s.get(21 - 3 * k)), waste());
		}
		ImageView prompt = get("gPromptImage");
		assertNotEquals(View.VISIBLE, prompt.getVisibility());
		// After a full cycle the first three come up again, and the circle prompt appears.
		tap(card(last(stock())));
		assertEquals(Arrays.asList(s.get(23), s.get(22), s.get(21)), waste());
		assertEquals(View.VISIBLE, prompt.getVisibility());
		assertEquals(R.drawable.circle_desc, icon(prompt));

		// A near-finished table: ace to queen of every suit on the foundations, the four kings in the stock.
		int[][] piles = piles();
		for (int[] pile : piles) Arrays.fill(pile, -1);
		stock().clear();
		for (int suit = 0; suit < 4; suit++) {
			for (int rank = 0; rank < 12; rank++) {
				piles[1 + suit][rank] = suit * 13 + rank;
				((boolean[]) get("gPageDisplay"))[suit * 13 + rank] = true;
				call("setViewPokerCardBitmap", card(suit * 13 + rank), suit, rank, false);
				call("pageLocation", suit * 13 + rank, 1 + suit, rank);
			}
			// Kings are added suit by suit, so the stock is [12, 25, 38, 51], with 51 on top.
			stock().add(suit * 13 + 12);
			((boolean[]) get("gPageDisplay"))[suit * 13 + 12] = false;
			card(suit * 13 + 12).setImageBitmap(PokerCard.gCardBackgroundBitmap);
			call("pageLocation", suit * 13 + 12, -1, 0);
		}
		idle(100);
		tap(card(51));
		assertEquals(Arrays.asList(51, 38, 25), waste());
		assertEquals(Arrays.asList(12), stock());
		// Only one card is left, fewer than three, so the waste 51, 38, 25 first goes back beneath
		// 12, giving [25, 38, 51, 12]. The three drawn are then 12, 51 and 38.
		tap(card(12));
		assertEquals(Arrays.asList(12, 51, 38), waste());
		assertEquals(Arrays.asList(25), stock());
	}

	// ---- helpers ----

	private List<Integer> waste() {
		List<Integer> w = new ArrayList<>();
		// The waste is read from pile 0 up to its first empty slot (-1).
		for (int id : piles()[0]) { if (id == -1) break; w.add(id); }
		return w;
	}

	private static int last(List<Integer> list) {
		// The top of the stock; an empty list throws.
		return list.get(list.size() - 1);
	}

	/** The cards of the seven columns, column by column. */
	private List<Integer> deal() {
		List<Integer> d = new ArrayList<>();
		for (int col = 5; col <= 11; col++) for (int i = 0; i < count(col); i++) d.add(piles()[col][i]);
		return d;
	}

	/** Opens the draw-method dialog from its icon and picks a row (0 draw 1, 1 draw 3). */
	private void chooseDrawMethod(int row) {
		tap(get("gDrawMethodIcon"));
		AlertDialog d = latestDialog();
		assertEquals(game.getString(R.string.menu_draw_method), shadowOf(d).getTitle().toString());
		shadowOf(d).clickOnItem(row);
		// The dialog's choice draws at once; the idle lets those cards finish moving.
		idle(2000);
	}

	private void pressBack() {
		// Both the down and the up event are sent, as a real Back press would send them; the idle
		// lets the dialog show.
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle(500);
	}

	/** The clock as the title shows it, in seconds. */
	private int seconds() {
		// Reads the first h:mm:ss in the title; for example, "00:02:05" gives 0 · 3600 + 2 · 60 +
		// 5 = 125. A title without a match fails the test.
		Matcher m = Pattern.compile("(\\d+):(\\d+):(\\d+)").matcher(title());
		assertTrue(title(), m.find());
		return Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60 + Integer.parseInt(m.group(3));
	}
}
