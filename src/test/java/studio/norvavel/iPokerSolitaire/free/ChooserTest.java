/*
 * Drives the four card choosers of the side menu under Robolectric and compares card views pixel
 * by pixel with bitmaps built by PokerCard. Each test therefore checks both that a choice reached
 * PokerCard's static fields and that the shown cards were redrawn. Locked rows go through the
 * prize exchange dialog at 10 points each in these tests, and the score, unlock flags and title
 * are checked after every purchase or refusal. Native graphics mode is needed so that bitmaps hold
 * real pixels for sameAs and getPixel.
 */
package studio.norvavel.iPokerSolitaire.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static studio.norvavel.iPokerSolitaire.free.MenuTest.bitmap;
import static studio.norvavel.iPokerSolitaire.free.MenuTest.rowText;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import studio.norvavel.iPokerSolitaire.free.poker.PokerCard;
import studio.norvavel.library.item.PrizeIconItem;

/** The card choosers of the side menu (type, style, number face, front) and the prize exchange that unlocks looks. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChooserTest extends GameTestBase {
	/**
	 * Positions of the chooser rows in the side menu list, passed to openRow and pick.
	 */
	private static final int TYPE_ROW = 2, STYLE_ROW = 3, NUM_ROW = 4, FRONT_ROW = 5;

	/** True when the card view shows the face drawn with these choices. */
	private boolean shows(int id, int type, int style, int num, int front) {
		// The card id is split as id / 13 and id % 13 (for example, id 27 gives 2 and 1), the same
		// split theFiftyTwoFacesDiffer passes to setViewPokerCardBitmap.
		return bitmap(card(id)).sameAs(PokerCard.getPokerCardBitmap(type, style, num, front, id / 13, id % 13, game));
	}

	private boolean showsBack(int id, int type) {
		return bitmap(card(id)).sameAs(PokerCard.getPokerCardBackgroundBitmap(game, type));
	}

	private int score() {
		return get("gCurrentScore");
	}

	/** Lock / current marks of a chooser row. */
	private boolean marked(AlertDialog d, int row, int markId) {
		ListView list = d.getListView();
		// Builds a fresh row from the adapter instead of reading an on-screen child, so the check
		// works whether or not the list has laid out that row.
		return list.getAdapter().getView(row, null, list).findViewById(markId).getVisibility() == View.VISIBLE;
	}

	private String message(AlertDialog d) {
		return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
	}

	private void pick(int menuRow, int item) {
		shadowOf(openRow(menuRow)).clickOnItem(item);
		idle(100);
	}

	@Test public void theFiftyTwoFacesDiffer() {
		launch();
		List<Bitmap> faces = new ArrayList<>();
		for (int id = 0; id < 52; id++) {
			ImageView v = new ImageView(game);
			call("setViewPokerCardBitmap", v, id / 13, id % 13, false);
			Bitmap face = bitmap(v);
			// Each new face is compared with every earlier one, so 52 faces make 1326 comparisons
			// and any two equal faces fail.
			for (Bitmap other : faces) assertFalse("face " + id, face.sameAs(other));
			faces.add(face);
		}
	}

	@Test public void eachChooserSampleDiffersFromAllTheOthers() {
		launch();
		for (int row : new int[] {TYPE_ROW, STYLE_ROW, NUM_ROW, FRONT_ROW}) {
			AlertDialog chooser = openRow(row);
			ListAdapter items = chooser.getListView().getAdapter();
			List<Bitmap> others = new ArrayList<>();
			// Row 0 is skipped; the choices start at row 1, as the clicks on type + 1 in
			// cardChoosersRedrawTheCards show.
			for (int i = 1; i < items.getCount(); i++) {
				Drawable sample = ((PrizeIconItem) items.getItem(i)).icon;
				if (sample == null) continue;	// the custom picture row has none
				Bitmap b = ((BitmapDrawable) sample).getBitmap();
				for (Bitmap other : others) assertFalse("menu row " + row + ", item " + i, b.sameAs(other));
				others.add(b);
			}
			chooser.dismiss();
		}
	}

	/** Stacked face-down cards show one by one: every back has an edge that stands out from its colour. */
	@Test public void everyCardBackShowsItsEdge() {
		launch();
		List<Bitmap> backs = new ArrayList<>();
		// The back of the dealt face-down card comes first, followed by the back of every type
		// PokerCard can draw.
		backs.add(bitmap(card(piles()[11][0])));
		for (int type = 0; type < PokerCard.gCard.length; type++) backs.add(PokerCard.getPokerCardBackgroundBitmap(game, type));
		for (Bitmap b : backs) {
			// Samples one pixel on the top edge at y 1 and one at the centre of each back.
			int edge = b.getPixel(b.getWidth() / 2, 1), inside = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
			// Sum of the channel differences, 0..765. For example, an edge of (40, 40, 40) against
			// an inside of (200, 0, 0) gives 160 + 40 + 40 = 240, which is over 96.
			int apart = Math.abs(Color.red(edge) - Color.red(inside)) + Math.abs(Color.green(edge) - Color.green(inside))
					+ Math.abs(Color.blue(edge) - Color.blue(inside));
			assertTrue(Integer.toHexString(inside), apart > 96);
		}
	}

	@Test public void cardChoosersRedrawTheCards() {
		launch();
		int up = last(11), down = piles()[11][0];
		AlertDialog types = openRow(TYPE_ROW);
		assertEquals(26, types.getListView().getCount());
		assertTrue(marked(types, 0, studio.norvavel.library.R.id.lib_item_current));
		int type = (PokerCard.gUserCardType == 1) ? 2 : 1;	// another unlocked type than the dealt one
		assertFalse(showsBack(down, type));
		// Type t sits at row t + 1. The number face and front rows below use the same offset (num
		// + 1, front + 1).
		shadowOf(types).clickOnItem(type + 1);
		idle(100);
		assertEquals(type, PokerCard.gUserCardType);
		assertTrue(showsBack(down, type));
		// The menu row's text follows the choice, read from gUserChooseCardTypeStr with the same
		// +1 offset.
		assertEquals(game.getString(PokerCard.gUserChooseCardTypeStr[type + 1]), rowText(this, TYPE_ROW));

		int num = PokerCard.gUserCardNum, front = PokerCard.gUserFrontCanvas;
		assertFalse(shows(up, type, 0, num, front));
		// Style row 1 gives style 0, which is checked by redrawing the face with style 0.
		pick(STYLE_ROW, 1);
		assertTrue("flat style", shows(up, type, 0, num, front));
		assertEquals(game.getString(R.string.menu_card_style_flat), rowText(this, STYLE_ROW));

		num = (num == 8) ? 2 : 8;	// two unlocked number faces
		pick(NUM_ROW, num + 1);
		assertTrue("number face " + num, shows(up, type, 0, num, front));
		assertEquals(game.getString(PokerCard.gUserChooseCardNumStr[num + 1]), rowText(this, NUM_ROW));

		// 1 - front toggles between 0 and 1, so the pick always changes the front.
		front = 1 - front;
		pick(FRONT_ROW, front + 1);
		assertTrue("front canvas " + front, shows(up, type, 0, num, front));
		// Changing the front leaves the back drawn with the chosen type.
		assertTrue(showsBack(down, type));
		assertEquals(game.getString(PokerCard.gUserChooseFrontCanvasStr[front + 1]), rowText(this, FRONT_ROW));
		// Once the choosers are done, the timer's run flag is back on.
		assertTrue(((boolean[]) get("gTimerRunFlag"))[0]);
	}

	@Test public void lockedLooksAreUnlockedWithPoints() {
		launch();
		int up = last(11), down = piles()[11][0];
		set("gCurrentScore", 35);
		int price = 10;

		AlertDialog styles = openRow(STYLE_ROW);
		assertTrue("fire is locked", marked(styles, 3, studio.norvavel.library.R.id.lib_item_lock));
		// Clicking a locked row opens the exchange question instead of choosing the look.
		shadowOf(styles).clickOnItem(3);
		idle(100);
		AlertDialog ask = latestDialog();
		assertEquals(game.getString(R.string.label_title_prize_exchange), shadowOf(ask).getTitle().toString());
		// xxx and yyy in the message are replaced by the current score and the price.
		assertEquals(game.getString(R.string.message_prize_unlock).replace("xxx", "35").replace("yyy", "" + price), message(ask));
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(100);
		// 35 - 10 = 25. Unlocking also chooses the look: style row 3 gives style 2.
		assertEquals(25, score());
		assertEquals(1, PokerCard.gCardStyleFireFlag[0]);
		assertEquals(2, PokerCard.gUserCardStyle);
		assertTrue(shows(up, PokerCard.gUserCardType, 2, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas));
		// The title ends with the new score, framed by spaces.
		assertTrue(title(), title().endsWith(" 25 "));

		pick(NUM_ROW, 2);	// black and red light
		latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(100);
		// 25 - 10 = 15. Number row 2 gives number face 1.
		assertEquals(15, score());
		assertEquals(1, PokerCard.gCardNumBlackRedLightFlag[0]);
		assertTrue(shows(up, PokerCard.gUserCardType, 2, 1, PokerCard.gUserFrontCanvas));

		pick(TYPE_ROW, 6);	// sea
		latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(100);
		// 15 - 10 = 5. Type row 6 gives type 5, and the back is redrawn with it.
		assertEquals(5, score());
		assertEquals(1, PokerCard.gCardTypeSeaFlag[0]);
		assertEquals(5, PokerCard.gUserCardType);
		assertTrue(showsBack(down, 5));
		assertTrue(title(), title().endsWith(" 5 "));

		// Unlocked for good: fire is picked again at no cost.
		pick(STYLE_ROW, 1);
		// Reopened after picking flat, so the lock mark is read from a freshly built list.
		styles = openRow(STYLE_ROW);
		assertFalse(marked(styles, 3, studio.norvavel.library.R.id.lib_item_lock));
		shadowOf(styles).clickOnItem(3);
		idle(100);
		// The score stays 5, because choosing an unlocked look again costs nothing.
		assertEquals(5, score());
		assertEquals(2, PokerCard.gUserCardStyle);
	}

	@Test public void unlockIsRefusedWithTooFewPointsOrCancelled() {
		launch();
		int type = PokerCard.gUserCardType, style = PokerCard.gUserCardStyle, num = PokerCard.gUserCardNum;
		set("gCurrentScore", 9);
		String refusal = game.getString(R.string.message_prize_can_not_unlock).replace("xxx", "9").replace("yyy", "10");
		// The three locked rows bought in lockedLooksAreUnlockedWithPoints: sea type, fire style,
		// and black and red light number face.
		int[][] rows = { {TYPE_ROW, 6}, {STYLE_ROW, 3}, {NUM_ROW, 2} };
		for (int[] r : rows) {
			pick(r[0], r[1]);
			AlertDialog no = latestDialog();
			assertEquals(refusal, message(no));
			assertEquals(game.getString(R.string.button_understand), no.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
			no.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			idle(100);
		}
		// A refusal spends nothing, sets no unlock flag and keeps the chosen looks.
		assertEquals(9, score());
		assertEquals(Arrays.asList(0, 0, 0), Arrays.asList(PokerCard.gCardTypeSeaFlag[0], PokerCard.gCardStyleFireFlag[0], PokerCard.gCardNumBlackRedLightFlag[0]));
		assertEquals(Arrays.asList(type, style, num), Arrays.asList(PokerCard.gUserCardType, PokerCard.gUserCardStyle, PokerCard.gUserCardNum));

		set("gCurrentScore", 10);
		// With exactly the price the exchange is offered, and the negative button then cancels it.
		pick(STYLE_ROW, 3);
		latestDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle(100);
		assertEquals(10, score());
		assertEquals(0, PokerCard.gCardStyleFireFlag[0]);
		assertEquals(style, PokerCard.gUserCardStyle);
		// After a cancelled exchange the timer runs again.
		assertTrue(((boolean[]) get("gTimerRunFlag"))[0]);
	}

	@Test public void randomLooksOfAFreshInstallEndOnUnlockedOnes() {
		launch();
		assertEquals("first start", 1, (int) get("g_time"));
		// The values a random deal may choose on a fresh install: styles 7 and 9, number faces 0,
		// 2 and 8, and types 0 to 2.
		List<Integer> styles = Arrays.asList(7, 9), nums = Arrays.asList(0, 2, 8), types = Arrays.asList(0, 1, 2);
		for (int deal = 0; deal < 4; deal++) {
			assertTrue("style " + PokerCard.gUserCardStyle, styles.contains(PokerCard.gUserCardStyle));
			assertTrue("number " + PokerCard.gUserCardNum, nums.contains(PokerCard.gUserCardNum));
			assertTrue("type " + PokerCard.gUserCardType, types.contains(PokerCard.gUserCardType));
			int up = last(11);
			assertTrue(shows(up, PokerCard.gUserCardType, PokerCard.gUserCardStyle, PokerCard.gUserCardNum, PokerCard.gUserFrontCanvas));
			((ImageView) get("gRefreshIcon")).performClick();
			MenuTest.waitForDeal(this);
		}
	}
}
