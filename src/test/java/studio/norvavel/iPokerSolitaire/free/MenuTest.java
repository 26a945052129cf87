/*
 * Drives the side-menu rows of the running game and checks what each choice does to the table:
 * card size, deal rule, stock side, draw count, finish animation, touch marks, background colours,
 * store link and leaderboard. Each test calls launch() first, opens a row with openRow and answers
 * the dialog that comes up. It then reads the game's own fields to confirm the effect and reads
 * the row's description back through rowText. rowText and putCard are static so that other test
 * classes can reuse them. putCard lets a test place particular cards before a drag or tap, without
 * playing a game into that position.
 */
package studio.norvavel.iPokerSolitaire.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;
import studio.norvavel.library.home.MyGameServices;
import studio.norvavel.model.baseModel;

/** The rows of the side menu (drawer): each opens its dialog and the choice changes the table. */
public class MenuTest extends GameTestBase {
	/** The description the drawer shows under row pos once the menu icon is tapped. */
	static String rowText(GameTestBase t, int pos) {
		((ImageView) t.get("gMenuIcon")).performClick();
		// The list is fetched after the click so the drawer is open. Asking the adapter for row
		// pos with a null convertView builds a fresh row showing the current description.
		ListView list = t.get("slideMenuList");
		View row = list.getAdapter().getView(pos, null, list);
		return ((TextView) row.findViewById(studio.norvavel.library.R.id.lib_item_desc)).getText().toString();
	}

	/** Waits (real time, at most 5 s) for the restart task of a new deal, then lets the deal finish. */
	static void waitForDeal(GameTestBase t) {
		// Polls at most 50 times at 100 ms each, which caps the wait at 5 s, and stops as soon as
		// gGameRefreshing turns false. The idle(5000) that follows gives the deal's animations
		// time to finish before the test reads the piles.
		for (int i = 0; i < 50 && (Boolean) t.get("gGameRefreshing"); i++) t.waitReal(100);
		t.idle(5000);
	}

	/**
	 * Assumes the view holds a BitmapDrawable; any other drawable fails with a ClassCastException.
	 */
	static Bitmap bitmap(ImageView v) {
		return ((BitmapDrawable) v.getDrawable()).getBitmap();
	}

	/** Arranges the table: swaps card id with the card at (pile, slot), face state, picture and place included. */
	static void putCard(GameTestBase t, int id, int pile, int slot) {
		// The swap is written straight into what piles() and stock() return, so later drags and
		// taps see the new layout.
		int[][] p = t.piles();
		List<Integer> stock = t.stock();
		int other = p[pile][slot];
		if (other == id) return;
		// The stock is searched first. When id is found there, fromSlot is already 0 or more, so
		// the pile scan below never runs and fromPile stays -1 to mark "from the stock".
		int fromPile = -1, fromSlot = stock.indexOf(id);
		// The break only leaves the inner loop; the outer loop stops because its condition checks
		// fromSlot < 0.
		for (int q = 0; q < p.length && fromSlot < 0; q++)
			for (int s = 0; s < p[q].length; s++)
				if (p[q][s] == id) { fromPile = q; fromSlot = s; break; }
		p[pile][slot] = id;
		// In the stock case, other takes over id's former index in the stock list.
		if (fromPile < 0) stock.set(fromSlot, other);
		else p[fromPile][fromSlot] = other;
		boolean[] up = t.get("gPageDisplay");
		// Face-up flags are swapped together with the cards. For example, a face-down stock card
		// moved to the face-up top of a column becomes face up, and the displaced card goes face
		// down into the stock.
		boolean u = up[id]; up[id] = up[other]; up[other] = u;
		// The pictures are swapped too, so each view shows a front or a back to match its new
		// flag.
		android.graphics.drawable.Drawable d = t.card(id).getDrawable();
		t.card(id).setImageDrawable(t.card(other).getDrawable());
		t.card(other).setImageDrawable(d);
		// other is placed first, in id's former spot; a stock spot is given as pile -1, slot 0. id
		// is then placed at the target slot.
		t.call("pageLocation", other, fromPile, fromPile < 0 ? 0 : fromSlot);
		t.call("pageLocation", id, pile, slot);
		t.idle(100);
	}

	private boolean clockRuns() {
		// Only element 0 of gTimerRunFlag is read. Several tests check it after a dialog closes to
		// confirm the clock was left running.
		return ((boolean[]) get("gTimerRunFlag"))[0];
	}

	@Test public void resolutionRowRedrawsTheCardsAtTheChosenSize() {
		launch();
		// up is the face-up top card of column 11 and down is its bottom card, which the deal
		// leaves face down. Checking both shows that backs are redrawn as well as fronts.
		int up = last(11), down = piles()[11][0];
		assertEquals(120, bitmap(card(up)).getWidth());
		AlertDialog d = openRow(0);
		// The dialog previews both sizes (240 and 120 px wide in this test setup) before anything
		// is chosen.
		assertEquals(240, bitmap(d.findViewById(R.id.resolutionHighImage)).getWidth());
		assertEquals(120, bitmap(d.findViewById(R.id.resolutionLowImage)).getWidth());
		d.findViewById(R.id.resolutionHigh).performClick();
		idle(100);
		assertFalse(d.isShowing());
		assertEquals(240, bitmap(card(up)).getWidth());
		assertEquals(240, bitmap(card(down)).getWidth());
		// The high label is only checked as a prefix, while the low label must match exactly.
		assertTrue(rowText(this, 0).startsWith(game.getString(R.string.label_card_resolution_high)));

		openRow(0).findViewById(R.id.resolutionLow).performClick();
		idle(100);
		assertEquals(120, bitmap(card(up)).getWidth());
		assertEquals(120, bitmap(card(down)).getWidth());
		assertEquals(game.getString(R.string.label_card_resolution_low), rowText(this, 0));
	}

	@Test public void connectMethodRowDealsAgainWithTheChosenRule() {
		launch();
		List<Integer> before = new ArrayList<>();
		// Records the 28 column cards of the first deal, column 5 to 11, bottom to top.
		for (int col = 5; col <= 11; col++) for (int i = 0; i < count(col); i++) before.add(piles()[col][i]);
		// Row 7 first shows an info message; its positive button opens the rule chooser, where row
		// 0 (the current rule) is checked.
		AlertDialog info = openRow(7);
		assertEquals(game.getString(R.string.info_connect_method), shadowOf(info).getMessage().toString());
		info.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(100);
		AlertDialog chooser = latestDialog();
		assertEquals(0, chooser.getListView().getCheckedItemPosition());
		// Item 1 is the same-colour rule, whose label is checked below. Choosing it starts a new
		// deal.
		shadowOf(chooser).clickOnItem(1);
		waitForDeal(this);
		List<Integer> after = new ArrayList<>();
		for (int col = 5; col <= 11; col++) for (int i = 0; i < count(col); i++) after.add(piles()[col][i]);
		// A full fresh deal: 28 column cards plus 24 in the stock make 52.
		assertEquals(28, after.size());
		assertEquals(24, stock().size());
		assertNotEquals("a new deal", before, after);
		assertEquals(game.getString(R.string.label_connect_method_same), rowText(this, 7));

		// Same colour now joins: the 7 of hearts goes on the 8 of diamonds.
		putCard(this, 13 + 6, 5, 0);
		// Puts suit 2, rank 7 on top of column 6, which holds 2 cards after a deal. The drag below
		// then lands the suit-1 card at slot 2; suits 1 and 2 share a colour.
		putCard(this, 26 + 7, 6, 1);
		drag(13 + 6, 6);
		assertEquals(13 + 6, piles()[6][2]);
	}

	@Test public void drawLocationRowMovesTheStockToTheOtherSide() {
		launch();
		// The top of the stock is the last element of its list.
		int top = stock().get(stock().size() - 1);
		ImageView[] foundations = get("gResultAreaBackground");
		int width = game.findViewById(R.id.mainContent).getWidth();
		assertTrue("stock on the right", card(top).getLeft() > width / 2);
		AlertDialog d = openRow(8);
		// The checked row 1 is the default right-hand stock; item 0 moves it left.
		assertEquals(1, d.getListView().getCheckedItemPosition());
		shadowOf(d).clickOnItem(0);
		idle(100);
		assertTrue("stock on the left", card(top).getLeft() < width / 4);
		// The foundations must begin more than two card widths to the right of the stock.
		assertTrue("foundations on the right", foundations[0].getLeft() > card(top).getLeft() + card(top).getWidth() * 2);
		assertEquals(game.getString(R.string.label_draw_location_left), rowText(this, 8));
		assertTrue(clockRuns());
		tap(card(top));
		// The tap still draws after the move: the card goes to waste slot 0, and the waste now
		// lies right of the stock instead of left.
		assertEquals(top, piles()[0][0]);
		assertTrue("the drawn card lies right of the stock", card(top).getLeft() > card(stock().get(stock().size() - 1)).getLeft());
	}

	@Test public void drawMethodRowDrawsThreeCards() {
		launch();
		assertEquals(0, count(0));
		AlertDialog d = openRow(9);
		assertEquals(0, d.getListView().getCheckedItemPosition());
		// Indices 21 to 23 are the last three of the 24 stock cards, the ones a draw of three
		// turns up. Choosing draw 3 draws at once, leaving 21 in the stock.
		List<Integer> next = new ArrayList<>(stock().subList(21, 24));
		shadowOf(d).clickOnItem(1);
		idle(100);
		assertEquals(3, count(0));
		assertEquals(21, stock().size());
		for (int i = 0; i < 3; i++) assertTrue(faceUp(piles()[0][i]) && next.contains(piles()[0][i]));
		assertEquals(game.getString(R.string.label_draw_method_3), rowText(this, 9));
		// Index 20 is now the top of the 21-card stock. Tapping it replaces the whole waste with
		// three new cards.
		tap(card(stock().get(20)));
		assertEquals(3, count(0));
		assertFalse(next.contains(piles()[0][0]));
	}

	@Test public void finishAnimationAndTouchEffectRowsKeepTheChoice() throws Exception {
		launch();
		AlertDialog d = openRow(10);
		assertEquals(game.getString(R.string.menu_finish_ani_type), shadowOf(d).getTitle().toString());
		shadowOf(d).clickOnItem(2);
		idle(100);
		assertEquals(game.getString(R.string.label_finish_ani_type_firework), rowText(this, 10));
		assertEquals(2, openRow(10).getListView().getCheckedItemPosition());

		View canvas = get("canvas");
		// marks is private to drawCanvas, so it is read by reflection to count the touch marks on
		// the canvas view.
		java.lang.reflect.Field marks = drawCanvas.class.getDeclaredField("marks");
		marks.setAccessible(true);
		openRow(11).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(100);
		send(canvas, MotionEvent.ACTION_DOWN, 50, 50);
		assertEquals("a touch leaves a mark", 1, ((List<?>) marks.get(canvas)).size());
		assertEquals(game.getString(R.string.button_enable), rowText(this, 11));
		openRow(11).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// The longer idle follows the disable choice before the list is cleared and touched again.
		idle(1000);
		((List<?>) marks.get(canvas)).clear();
		send(canvas, MotionEvent.ACTION_DOWN, 50, 50);
		assertEquals("no mark once disabled", 0, ((List<?>) marks.get(canvas)).size());
		assertEquals(game.getString(R.string.button_disable), rowText(this, 11));
		assertTrue(clockRuns());
	}

	/** Colours of the text spans of the score corner (the title on a screen with a cutout). */
	private List<Integer> cornerColours() {
		Spanned s = (Spanned) ((TextView) get("gCutoutTextViewR")).getText();
		List<Integer> out = new ArrayList<>();
		// OR-ing in 0xFF000000 forces full alpha, so each span compares equal to opaque constants
		// such as Color.BLACK whatever alpha it was built with.
		for (ForegroundColorSpan span : s.getSpans(0, s.length(), ForegroundColorSpan.class)) out.add(span.getForegroundColor() | 0xFF000000);
		return out;
	}

	@Test public void backgroundRowRepaintsTheTableAndTheTitleColours() {
		// Set before launch() so the launched game uses the cutout corner that gCutoutTextViewR
		// shows.
		baseModel.gCutoutHeight = 40;
		launch();
		RelativeLayout table = game.findViewById(R.id.mainContent);
		// The default table is white at alpha 180, with black and blue corner text; row 1 is the
		// checked default.
		assertEquals(Color.argb(180, 255, 255, 255), ((ColorDrawable) table.getBackground()).getColor());
		assertEquals(Arrays.asList(Color.BLACK, Color.BLUE), cornerColours());
		AlertDialog d = openRow(12);
		assertEquals(1, d.getListView().getCheckedItemPosition());
		shadowOf(d).clickOnItem(0);
		idle(100);
		assertEquals(Color.argb(180, 0, 0, 0), ((ColorDrawable) table.getBackground()).getColor());
		assertEquals("light text on the dark table", Arrays.asList(Color.WHITE, Color.CYAN), cornerColours());
		assertEquals(game.getString(studio.norvavel.library.R.string.lib_background_black), rowText(this, 12));

		// Item 3 sets the drawable lib_background_3, whose label is lib_background_picture_2. On a
		// picture the corner text goes back to black and blue.
		shadowOf(openRow(12)).clickOnItem(3);
		idle(100);
		assertEquals(studio.norvavel.library.R.drawable.lib_background_3, shadowOf(table.getBackground()).getCreatedFromResId());
		assertEquals(Arrays.asList(Color.BLACK, Color.BLUE), cornerColours());
		assertEquals(game.getString(studio.norvavel.library.R.string.lib_background_picture_2), rowText(this, 12));
		assertTrue(clockRuns());
	}

	@Test public void allAppsRowAndMenuItemOpenTheStore() {
		launch();
		openRow(14);
		// Opening row 14 starts a VIEW intent at once, without a dialog.
		Intent store = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://dev?id=" + game.getString(studio.norvavel.library.R.string.lib_developer_id), store.getDataString());
		// The options menu item with that id must open the same store address.
		shadowOf(game).clickMenuItem(990);
		assertEquals(store.getDataString(), shadowOf(game).getNextStartedActivity().getDataString());
	}

	@Test public void leaderboardRowSubmitsTheTotalScore() {
		launch();
		set("gFinishCount", 3);
		set("gFinishTotalTime", 4000);
		AlertDialog board = openRow(6);
		String text = ((TextView) board.findViewById(android.R.id.message)).getText().toString();
		// 4000 s of total time shows as 01:06:40 (3600 + 6·60 + 40), next to the count of 3.
		assertTrue(text, text.contains("3") && text.contains("01:06:40") && text.contains("11,000"));

		// A connected Wi-Fi network makes the positive button submit the score.
		shadowOf(MyGameServices.gConnectivityManager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		board.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(100);
		assertTrue(shadowOf(latestDialog()).getMessage().toString().contains("Submitted score: 11000"));

		// With no active network, the same board dialog's positive button shows the not-connected
		// message instead, naming the app.
		shadowOf(MyGameServices.gConnectivityManager).setActiveNetworkInfo(null);
		board.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(100);
		assertEquals(game.getString(R.string.message_network_not_connect, game.getString(R.string.app_name)),
				shadowOf(latestDialog()).getMessage().toString());
		// Closing the board with the negative button must leave the clock running.
		board.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle(100);
		assertTrue(clockRuns());
	}
}
