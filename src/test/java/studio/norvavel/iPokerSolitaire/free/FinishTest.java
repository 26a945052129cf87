/*
 * Checks how a game ends: it builds nearly finished tables with MovesTest.arrange and drags the
 * last card into place. The first test follows the falling finish (gFinishAnimType 1) from the
 * prompt through the score dialog to a new deal. The second checks that the explosion finish (type
 * 2) opens exactly one score dialog, with or without a tap. The third checks when the auto-finish
 * may run. scoreDialogs and scoreRows count score dialogs and saved scores across the tests.
 */
package studio.norvavel.iPokerSolitaire.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static studio.norvavel.iPokerSolitaire.free.MovesTest.arrange;
import static studio.norvavel.iPokerSolitaire.free.MovesTest.c;

import android.app.AlertDialog;
import android.app.Dialog;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import studio.norvavel.library.effect.FallingEffect;

/** The end of a game: the last card up, the finish prompt and animations, the score dialog and the new deal; the auto-finish. */
public class FinishTest extends GameTestBase {

	/** Foundations 1..3 full, foundation 4 up to the queen; its king lies alone in column 5. */
	private void arrangeOneCardToGo() {
		// Foundation f is filled with c(f - 1, r) for r from 0, so foundation 4 gets 12 cards and
		// only c(3, 12) is left, alone in column 5.
		int[][] p = MovesTest.table();
		for (int f = 1; f <= 4; f++) {
			p[f] = new int[f < 4 ? 13 : 12];
			for (int r = 0; r < p[f].length; r++) p[f][r] = c(f - 1, r);
		}
		p[5] = new int[] { c(3, 12) };
		arrange(this, p);
	}

	private List<AlertDialog> scoreDialogs() {
		List<AlertDialog> out = new ArrayList<>();
		// Looks through every shown dialog, not just the latest, so a test can tell whether a
		// finish opened the score once or twice.
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d instanceof AlertDialog && d.findViewById(R.id.scoreCurrent) != null) out.add((AlertDialog) d);
		return out;
	}

	private static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	private int scoreRows() {
		// If any row exists, the last saved score must equal gGameTime, so the stored score is the
		// finishing time in seconds.
		dbPreferenceAdapter db = new dbPreferenceAdapter(game, "sampleuser_iPokerSolitaire", null, (Integer) get("gVersion"));
		Cursor cur = db.select("select score from scoreRecord");
		int n = cur.getCount();
		if (cur.moveToLast()) assertEquals((int) (Integer) get("gGameTime"), cur.getInt(0));
		cur.close();
		db.close();
		return n;
	}

	private void restartFrom(AlertDialog score) {
		score.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle(100);
		// The restart runs off the main thread, so this waits in real time, at most 50 x 100 ms,
		// while gGameRefreshing stays true, then gives the looper 5 s for the deal.
		for (int i = 0; i < 50 && (Boolean) get("gGameRefreshing"); i++) waitReal(100);	// the restart task's thread
		idle(5000);
	}

	// Job 6: the last card ends the game; the prompt's tap opens the score; restart deals again.
	@Test public void lastCardEndsTheGameThenScoreDialogThenNewDeal() throws Exception {
		launch();
		set("gFinishAnimType", 1);
		arrangeOneCardToGo();
		set("gGameTime", 300);
		drag(c(3, 12), 4);

		View prompt = get("gPromptImage");
		assertEquals(View.VISIBLE, prompt.getVisibility());
		assertEquals(View.INVISIBLE, ((View) get("gMenuIcon")).getVisibility());
		assertEquals(View.INVISIBLE, ((View) get("gRefreshIcon")).getVisibility());
		for (int id = 0; id < 52; id++) assertEquals(View.GONE, card(id).getVisibility());	// fall animation
		// FallingEffect keeps its state in a private running field, read by reflection from the
		// game's fal object.
		Field running = FallingEffect.class.getDeclaredField("running");
		running.setAccessible(true);
		assertTrue((Boolean) running.get(get("fal")));
		// The score is already saved before any tap opens the score dialog.
		assertEquals(1, scoreRows());
		int time = get("gGameTime");
		// A running clock would tick within 1.1 s of real time, so an unchanged gGameTime means it
		// was halted.
		waitReal(1100);
		assertEquals(time, (int) (Integer) get("gGameTime"));	// the clock has stopped
		assertTrue(scoreDialogs().isEmpty());

		tap(prompt);
		assertEquals(View.GONE, prompt.getVisibility());
		assertEquals(1, scoreDialogs().size());
		AlertDialog score = scoreDialogs().get(0);
		assertTrue(score.isShowing());
		// With time 300 the dialog shows "00:05:00" for both the current and the total time, a
		// finish count of 1 and a total of 5000 - 300 = "4,700".
		assertEquals(String.format("00:%02d:%02d", time / 60, time % 60), text(score, R.id.scoreCurrent));
		for (int id : new int[] { R.id.ratingImage1, R.id.ratingImage2, R.id.ratingImage3 })
			assertEquals(View.VISIBLE, score.findViewById(id).getVisibility());	// three stars: within 6 minutes
		assertEquals("1", text(score, R.id.finishCount));
		assertEquals(String.format("00:%02d:%02d", time / 60, time % 60), text(score, R.id.finishTotalTime));
		assertEquals(String.format("%,d", 5000 - time), text(score, R.id.totalScore));

		// The restart must give a fresh deal: 24 cards in the stock, 1 to 7 cards in columns 5 to
		// 11, empty foundations, every card visible and the falling effect stopped.
		restartFrom(score);
		assertFalse(score.isShowing());
		assertEquals(24, stock().size());
		for (int col = 5; col <= 11; col++) assertEquals(col - 4, count(col));
		for (int f = 1; f <= 4; f++) assertEquals(0, count(f));
		for (int id = 0; id < 52; id++) assertEquals(View.VISIBLE, card(id).getVisibility());
		assertEquals(View.VISIBLE, ((View) get("gMenuIcon")).getVisibility());
		assertFalse((Boolean) running.get(get("fal")));
		assertTrue(title(), (Integer) get("gGameTime") < 5);	// the clock starts again from 0
	}

	// The explosion finish blows up every card and the prompt, then opens the score by itself; a tap on the prompt
	// during it cuts it short, and the score still opens once only.
	@Test public void explosionFinishOpensTheScoreOnceWithOrWithoutATap() {
		launch();
		set("gFinishAnimType", 2);
		arrangeOneCardToGo();
		drag(c(3, 12), 4);
		// Right after the drag the first foundation card is still visible, so the explosion plays
		// out over time; 20 s of fake time lets it finish by itself.
		assertEquals(View.VISIBLE, card(c(0, 0)).getVisibility());
		idle(20000);
		for (int id = 0; id < 52; id++) assertEquals(View.INVISIBLE, card(id).getVisibility());
		assertEquals(View.GONE, ((View) get("gPromptImage")).getVisibility());
		assertEquals(1, scoreDialogs().size());
		assertEquals("1", text(scoreDialogs().get(0), R.id.finishCount));

		// Second game on the same launch, with the prompt tapped at once: only one more score
		// dialog may appear, with finish count 2, and two scores are saved.
		restartFrom(scoreDialogs().get(0));
		arrangeOneCardToGo();
		drag(c(3, 12), 4);
		tap((View) get("gPromptImage"));
		idle(20000);
		assertEquals(2, scoreDialogs().size());
		assertEquals("2", text(scoreDialogs().get(1), R.id.finishCount));
		assertEquals(View.VISIBLE, card(c(0, 0)).getVisibility());	// the chain stopped before the first cards
		assertEquals(2, scoreRows());
	}

	// Auto-finish: once the stock and the waste are empty and at most four columns hold cards, the next move sends
	// everything that fits to the foundations by itself, and the game ends.
	@Test public void autoFinishOnlyWithEmptyStockAndWasteAndFourColumnsLeft() {
		launch();
		// Each round arranges from scratch: foundations hold ranks 0 to 9 of every suit (40
		// cards), and dragging c(3, 10) onto column 8 is the move that may start the auto-finish.
		// Only round 2 meets every condition.
		for (int round = 0; round < 3; round++) {
			int[][] p = MovesTest.table();
			for (int f = 1; f <= 4; f++) {
				p[f] = new int[10];
				for (int r = 0; r < 10; r++) p[f][r] = c(f - 1, r);
			}
			p[5] = new int[] { c(0, 12), c(1, 11), c(0, 10) };
			p[6] = new int[] { c(1, 12), c(0, 11), c(1, 10) };
			p[7] = new int[] { c(2, 12), c(3, 11), c(2, 10) };
			p[8] = new int[] { c(3, 12), c(2, 11) };
			p[9] = new int[] { c(3, 10) };
			if (round == 0) p[7] = new int[] { c(2, 12), c(3, 11) };				// the jack of suit 2 stays in the stock
			if (round == 1) { p[7] = new int[] { c(2, 12), c(3, 11) }; p[10] = new int[] { c(2, 10) }; }	// five columns left
			arrange(this, p);
			drag(c(3, 10), 8);
			idle(2000);
			int up = count(1) + count(2) + count(3) + count(4);
			// When the auto-finish is refused, nothing moves by itself and no prompt appears. In
			// round 2 all 52 cards go up, each foundation ends with rank 12, and one score is
			// saved.
			if (round < 2) {
				assertEquals("round " + round, 40, up);
				assertEquals(c(3, 10), last(8));
				assertFalse(((View) get("gPromptImage")).getVisibility() == View.VISIBLE);
			} else {
				assertEquals(52, up);
				for (int f = 1; f <= 4; f++) assertEquals(c(f - 1, 12), last(f));
				assertEquals(View.VISIBLE, ((View) get("gPromptImage")).getVisibility());
				assertEquals(1, scoreRows());
			}
		}
	}
}
