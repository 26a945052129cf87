/*
 * Checks the rules for moving cards by hand, each starting from a position built by arrange.
 * arrange wipes the game's piles, face flags and stock, lays out the given cards and moves their
 * views through the game's own pageLocation. The test then calls drag, tap or press, and assertAt
 * checks both the game's record of where a card is (getLocationOfPage) and the view's pixel
 * position. A card that should not move must be found at its old slot, which is how a "snap back"
 * is seen. Piles are indexed 0 for the waste, 1 to 4 for the foundations and 5 to 11 for the
 * columns.
 */
package studio.norvavel.iPokerSolitaire.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import studio.norvavel.iPokerSolitaire.free.poker.PokerCard;

/** Moving cards by hand: drags onto columns and foundations, taps that send cards up, and the rules behind them. */
public class MovesTest extends GameTestBase {

	/** Card id: suit * 13 + rank (rank 0 ace .. 12 king); suits 0 and 3 are one colour, 1 and 2 the other. */
	static int c(int suit, int rank) {
		// For example, c(2, 4) = 30 and c(3, 12) = 51.
		return suit * 13 + rank;
	}

	/**
	 * Lays out a position: piles[p] lists pile p's cards from the bottom (0 waste, 1..4 foundations, 5..11 columns;
	 * null = empty); the cards in faceDown lie face down, the other listed ones face up, the rest form the stock.
	 * The views are put in place by the game's own pageLocation.
	 */
	static void arrange(GameTestBase t, int[][] piles, int... faceDown) {
		int[][] num = t.piles();
		boolean[] shown = t.get("gPageDisplay");
		List<Integer> stock = t.stock();
		// Every slot is emptied (-1), every card turned face down and the stock cleared, so
		// nothing from the launch deal survives.
		stock.clear();
		for (int[] row : num) Arrays.fill(row, -1);
		Arrays.fill(shown, false);
		// Marks the cards placed in piles; every card not marked goes into the stock in id order.
		boolean[] listed = new boolean[52];
		for (int p = 0; p < piles.length; p++) if (piles[p] != null)
			for (int i = 0; i < piles[p].length; i++) { num[p][i] = piles[p][i]; listed[piles[p][i]] = true; }
		for (int id = 0; id < 52; id++) {
			// Every view first shows the back. Only the face-up cards get their front below, from
			// suit id / 13 and rank id % 13.
			t.card(id).setImageBitmap(PokerCard.gCardBackgroundBitmap);
			if (!listed[id]) { stock.add(id); t.call("pageLocation", id, -1, 0); }
		}
		for (int p = 0; p < piles.length; p++) if (piles[p] != null)
			for (int i = 0; i < piles[p].length; i++) {
				int id = piles[p][i];
				t.call("pageLocation", id, p, i);
				// Cards not named in faceDown are turned face up; with no faceDown arguments,
				// every listed card is face up.
				if (Arrays.stream(faceDown).noneMatch(d -> d == id)) {
					shown[id] = true;
					t.call("setViewPokerCardBitmap", t.card(id), id / 13, id % 13, false);
				}
			}
		// Lets the views settle in their new places before the test acts.
		t.idle(100);
	}

	static int[][] table() {
		// Twelve piles, all null, meaning empty until a test fills some.
		return new int[12][];
	}

	/** The card's view lies at slot i of pile p (where pageLocation puts it). */
	static void assertAt(GameTestBase t, int id, int p, int i) {
		int[][] xy = t.get("gLocationStartXY");
		float vdiv = (Float) t.get("gLocationVDiv");
		assertEquals("pile of " + id, p, ((int[]) t.call("getLocationOfPage", id))[0]);
		assertEquals("slot of " + id, i, ((int[]) t.call("getLocationOfPage", id))[1]);
		assertEquals("left of " + id, xy[p][0], t.card(id).getLeft());
		// Columns (5 to 11) step down by gLocationVDiv per slot, and the sum is truncated. For
		// example, with a top of 300 and a vdiv of 20.5, slot 2 lies at (int) 341.0 = 341. Waste
		// and foundation cards all share their pile's top.
		assertEquals("top of " + id, p >= 5 ? (int) (xy[p][1] + vdiv * i) : xy[p][1], t.card(id).getTop());
	}

	/** Face up as the player sees it: the front picture, the flip turned all the way round. */
	static void assertShowsFront(GameTestBase t, int id) {
		assertTrue(t.faceUp(id));
		assertNotSame(PokerCard.gCardBackgroundBitmap, ((BitmapDrawable) t.card(id).getDrawable()).getBitmap());
		// A rotationY of 0 shows the flip animation has ended, and the bitmap must not be the
		// shared back picture.
		assertEquals(0f, t.card(id).getRotationY(), 0f);
	}

	// Job 4: dragging cards and runs onto columns.
	@Test public void dragOntoColumnsFollowsRankColourAndKingRuleAndTurnsUpTheUncoveredCard() {
		launch();
		int[][] p = table();
		p[5] = new int[] { c(2, 4), c(0, 11) };
		p[6] = new int[] { c(1, 12) };
		p[7] = new int[] { c(3, 12) };
		p[8] = new int[] { c(1, 10) };
		p[10] = new int[] { c(2, 7), c(0, 12), c(1, 11) };
		// The 5 of suit 2 and the 8 of suit 2 lie face down under the moving cards. Columns 9 and
		// 11 start empty.
		arrange(this, p, c(2, 4), c(2, 7));

		drag(c(0, 11), 7);				// queen on a king of its own colour: snaps back
		assertAt(this, c(0, 11), 5, 1);
		assertEquals(1, count(7));
		drag(c(0, 11), 8);				// queen on a jack: snaps back
		assertAt(this, c(0, 11), 5, 1);
		drag(c(1, 10), 7);				// a jack on a king: snaps back
		assertAt(this, c(1, 10), 8, 0);
		drag(c(1, 10), 11);				// a jack to an empty column: snaps back
		assertAt(this, c(1, 10), 8, 0);

		drag(c(0, 11), 6);				// queen on a king of the other colour
		assertAt(this, c(0, 11), 6, 1);
		assertEquals(1, count(5));
		assertShowsFront(this, c(2, 4));

		// A king carries the queen above it into empty column 9. The face-down card left in column
		// 10 must then turn up.
		drag(c(0, 12), 9);				// king with its queen to the empty column
		assertAt(this, c(0, 12), 9, 0);
		assertAt(this, c(1, 11), 9, 1);
		assertEquals(1, count(10));
		assertShowsFront(this, c(2, 7));
	}

	// Job 5: to the foundations by drag and by tap.
	@Test public void dragAndTapSendCardsToTheirFoundationsInTurn() {
		launch();
		int[][] p = table();
		p[2] = new int[] { c(1, 0), c(1, 1) };
		p[5] = new int[] { c(3, 5), c(0, 0) };
		p[6] = new int[] { c(1, 2), c(0, 1) };
		p[7] = new int[] { c(2, 5) };
		arrange(this, p, c(3, 5));

		// Foundation 1 takes suit 0 and is empty, so the ace of suit 0 goes up.
		drag(c(0, 0), 1);
		assertAt(this, c(0, 0), 1, 0);
		assertShowsFront(this, c(3, 5));

		tap(card(c(2, 5)));				// nothing of it can go up: stays
		assertAt(this, c(2, 5), 7, 0);

		// A tap on the 3 sends the 2 on top of it to foundation 1 at once, then, when that move's animation has
		// ended, the 3 itself.
		press(card(c(1, 2)));
		// Right after the press, only the 2 has reached foundation 1; foundation 2 still ends in
		// its 2, not the 3.
		assertEquals(c(0, 1), last(1));
		assertEquals(c(1, 1), last(2));
		idle(1500);
		assertAt(this, c(0, 1), 1, 1);
		assertAt(this, c(1, 2), 2, 2);
		assertEquals(0, count(6));
	}

	// Rule: connect method 0 joins opposite colours ({0,3} against {1,2}), method 1 the same colour.
	@Test public void colourRuleUnderBothConnectMethods() {
		launch();
		for (int method = 0; method <= 1; method++) {
			set("gConnectMethod", method);
			// Tries all 16 suit pairs under each rule, dropping a rank-5 card on a rank-6 card.
			// For example, with s = 0 and t = 3 (same colour) under method 0, the card must stay
			// at column 5, slot 0.
			for (int s = 0; s < 4; s++) for (int t = 0; t < 4; t++) {
				int[][] p = table();
				p[5] = new int[] { c(s, 5) };
				p[6] = new int[] { c(t, 6) };
				arrange(this, p);
				drag(c(s, 5), 6);
				boolean sameColour = (s == 0 || s == 3) == (t == 0 || t == 3);
				boolean expected = method == 0 ? !sameColour : sameColour;
				String what = "method " + method + ": suit " + s + " on suit " + t;
				assertEquals(what, expected ? 6 : 5, ((int[]) call("getLocationOfPage", c(s, 5)))[0]);
				assertAt(this, c(s, 5), expected ? 6 : 5, expected ? 1 : 0);
			}
		}
	}

	// Rule: foundation f takes suit f-1 only, an ace first, then the next rank of that suit.
	@Test public void foundationsTakeAnAceFirstThenTheNextRankOfTheSameSuit() {
		launch();
		int[][] p = table();
		p[5] = new int[] { c(1, 0) };
		p[6] = new int[] { c(0, 1) };
		p[7] = new int[] { c(1, 2) };
		p[8] = new int[] { c(1, 1) };
		arrange(this, p);

		// The trace below: the ace and 2 of the wrong foundation stay put. The suit-1 ace goes
		// onto foundation 2, then its 2 and its 3 follow in order. Foundation 1 ends empty.
		drag(c(1, 0), 1);				// an ace on another suit's foundation
		assertAt(this, c(1, 0), 5, 0);
		drag(c(0, 1), 1);				// a 2 on its empty foundation
		assertAt(this, c(0, 1), 6, 0);
		drag(c(1, 0), 2);
		assertAt(this, c(1, 0), 2, 0);
		drag(c(0, 1), 2);				// next rank, other suit
		assertAt(this, c(0, 1), 6, 0);
		drag(c(1, 2), 2);				// same suit, a rank skipped
		assertAt(this, c(1, 2), 7, 0);
		drag(c(1, 1), 2);
		assertAt(this, c(1, 1), 2, 1);
		drag(c(1, 2), 2);
		assertAt(this, c(1, 2), 2, 2);
		assertEquals(3, count(2));
		assertEquals(0, count(1));
	}
}
