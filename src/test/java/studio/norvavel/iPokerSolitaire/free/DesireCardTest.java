/*
 * Tests the desire-card icon in three cases: no face-down card to offer, the add-time choice and
 * the watch-an-ad choice. The last two share pickFirstCardOfTheGrid, which clicks the first card
 * of the DesireCardView grid. It then checks that the card came from a face-down column slot,
 * turned face up and now sits next to a card it connects with under fits. The ad case also checks
 * the reward count saved in preferenceSetup.
 */
package studio.norvavel.iPokerSolitaire.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.Cursor;
import org.junit.Test;
import studio.norvavel.iPokerSolitaire.free.desire.DesireCardView;

/**
 * Job 11: the desire card (toolbar icon). With nothing to offer a message; "add time" moves the chosen face-down
 * card onto a column where it fits and adds 60 s; "watch an ad" reaches the same grid through the ad stand-in.
 */
public class DesireCardTest extends GameTestBase {
	@Test public void withNoFaceDownCardToOfferTheMessageShows() {
		launch();
		// Arranged: every column card face up, so no hidden card is left to take.
		boolean[] shown = get("gPageDisplay");
		// Columns are piles 5 to 11; marking every card in them face up leaves nothing to offer,
		// and -1 slots are skipped.
		for (int col = 5; col <= 11; col++) for (int id : piles()[col]) if (id != -1) shown[id] = true;
		tap(get("gDesireIcon"));
		assertEquals(game.getString(R.string.message_desire_card_zero), shadowOf(latestDialog()).getMessage().toString());
		assertNull(latestDialog().findViewById(R.id.desireTypeAddTime));
		latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue("cards can be touched again", ((boolean[]) get("gTimerRunFlag"))[0]);
	}

	@Test public void addTimeMovesTheChosenCardAndAddsAMinute() {
		launch();
		tap(get("gDesireIcon"));
		AlertDialog choose = latestDialog();
		int before = get("gGameTime");
		choose.findViewById(R.id.desireTypeAddTime).performClick();
		idle(500);
		assertFalse(choose.isShowing());
		pickFirstCardOfTheGrid();
		int after = get("gGameTime");
		// The clock may run up to two extra seconds while the dialogs idle, so the gain must be 60
		// to 62 s; the title then shows minute 1.
		assertTrue(before + " -> " + after, after >= before + 60 && after <= before + 62);
		assertTrue(title(), title().contains("0:1:"));
	}

	@Test public void watchingTheAdLeadsToTheGridWithoutTimePenalty() {
		launch();
		tap(get("gDesireIcon"));
		latestDialog().findViewById(R.id.desireTypeViewAds).performClick();
		idle(1000);
		pickFirstCardOfTheGrid();
		// No minute is added, so the clock stays under 30 s.
		assertTrue(title(), (Integer) get("gGameTime") < 30);
		dbPreferenceAdapter db = new dbPreferenceAdapter(game, get("gPreferenceDB"), null, get("gVersion"));
		Cursor c = db.select("select ads_reward_total_cnt from preferenceSetup");
		assertTrue(c.moveToFirst());
		assertEquals("the watched ad is counted and saved", 1, c.getInt(0));
		c.close();
		db.close();
	}

	/** Clicks the first card of the shown grid and checks it left its face-down slot and now joins a column. */
	private void pickFirstCardOfTheGrid() {
		AlertDialog dialog = latestDialog();
		assertTrue(dialog.isShowing());
		DesireCardView grid = find(dialog.getWindow().getDecorView(), DesireCardView.class);
		assertNotNull("the card grid", grid);
		// Grid items are card ids; the first one is also passed as the clicked item's id.
		int x = (Integer) grid.getAdapter().getItem(0);
		int[] from = where(x);
		assertTrue("offered cards are face down in a column", from[0] >= 5 && !faceUp(x));
		int fromCount = count(from[0]);
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, x);
		idle(3000);
		assertFalse(dialog.isShowing());

		assertTrue(faceUp(x));
		int[] to = where(x);
		assertTrue(to[0] >= 5);
		int[] p = piles()[to[0]];
		// Either the face-up card above takes this one, or this one takes the card below it.
		boolean under = to[1] > 0 && p[to[1] - 1] != -1 && faceUp(p[to[1] - 1]) && fits(p[to[1] - 1], x);
		boolean over = to[1] + 1 < p.length && p[to[1] + 1] != -1 && fits(x, p[to[1] + 1]);
		assertTrue("card " + x + " joins column " + to[0] + " slot " + to[1], under || over);
		// Only a move to another column must shrink the old column by one.
		if (to[0] != from[0]) assertEquals(fromCount - 1, count(from[0]));
		int[][] xy = get("gLocationStartXY");
		assertEquals("shown in its new column", xy[to[0]][0], card(x).getLeft());
	}

	/** Connect method 0: one rank higher and the other colour pair (suits 0, 3 against 1, 2). */
	private static boolean fits(int upper, int lower) {
		// id / 13 is the suit and id % 13 the rank. So 25 (suit 1, rank 12) fits over 50 (suit 3,
		// rank 11): 12 = 11 + 1, and only suit 3 is in the 0/3 pair.
		boolean upperPair = upper / 13 == 0 || upper / 13 == 3, lowerPair = lower / 13 == 0 || lower / 13 == 3;
		return upper % 13 == lower % 13 + 1 && upperPair != lowerPair;
	}

	/**
	 * Gives the pile and slot of the first match in gPageNum, or -1, -1 when the id is nowhere.
	 */
	private int[] where(int id) {
		int[][] piles = piles();
		for (int pile = 0; pile < piles.length; pile++)
			for (int i = 0; i < piles[pile].length; i++) if (piles[pile][i] == id) return new int[] { pile, i };
		return new int[] { -1, -1 };
	}

}
