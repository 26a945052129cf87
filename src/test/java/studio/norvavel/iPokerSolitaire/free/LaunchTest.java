/*
 * Checks the first deal: column pile 5 + k holds k + 1 cards with only the last face up, and the
 * stock holds the other 24 cards. Together they cover 52 distinct ids. The title must show a zero
 * clock and zero points, and columns 5 and 11 must sit at different x positions.
 */
package studio.norvavel.iPokerSolitaire.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;
import org.junit.Test;

public class LaunchTest extends GameTestBase {
	@Test public void launchDealsSevenColumnsAndTheStock() {
		launch();
		Set<Integer> seen = new HashSet<>();
		for (int col = 5; col <= 11; col++) {
			assertEquals(col - 4, count(col));
			for (int i = 0; i < count(col); i++) {
				int id = piles()[col][i];
				seen.add(id);
				assertEquals("column " + col + " slot " + i, i == count(col) - 1, faceUp(id));
			}
		}
		assertEquals(24, stock().size());
		seen.addAll(stock());
		assertEquals(52, seen.size());
		assertTrue(title(), title().contains("0:0:0"));
		assertTrue(title(), title().replaceAll("\\s+", " ").contains(game.getString(R.string.label_title_point).trim() + " 0"));
		assertFalse(card(piles()[11][6]).getLeft() == card(piles()[5][0]).getLeft());
	}
}
