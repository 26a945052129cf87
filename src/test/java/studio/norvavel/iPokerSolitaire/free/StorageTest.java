/*
 * Checks that settings, unlocks and totals survive a restart and come back from the backup after a
 * fresh install. The test first changes the connect rule and the draw method and unlocks the fire
 * card style. It goes Back and relaunches with all static state reset, then checks that each
 * setting and total was read back. It then saves a backup, deletes the preference database and
 * relaunches to a blank game. Reading the backup must bring back the unlock, the totals and the
 * score.
 */
package studio.norvavel.iPokerSolitaire.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import studio.norvavel.iPokerSolitaire.free.poker.PokerCard;
import studio.norvavel.iPokerSolitaire.free.poker.GameRule;

/**
 * Job 14: settings, unlocks and totals are saved on Back and read back by the next launch; the cloud backup
 * (its stand-in keeps it on the device) brings totals and unlocks back after a fresh install.
 */
public class StorageTest extends GameTestBase {
	/**
	 * Side-menu row positions used by openRow and menuDescription.
	 */
	private static final int CONNECT_METHOD = 7, CARD_STYLE = 3, DRAW_METHOD = 9, BACKUP = 13;

	@Test public void settingsUnlocksAndTotalsSurviveARelaunchAndComeBackFromTheBackup() {
		launch();
		// Arranged: the totals of a few won games.
		set("gCurrentScore", 25);
		set("gFinishCount", 4);
		set("gFinishTotalTime", 777);

		openRow(CONNECT_METHOD);
		latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(500);
		// Choosing a rule starts a new deal, so the test waits until gGameRefreshing clears and
		// then lets the deal animate.
		shadowOf(latestDialog()).clickOnItem(1); // restarts the deal
		waitUntil(() -> !(Boolean) get("gGameRefreshing"), 5000);
		idle(5000);
		tap(get("gDrawMethodIcon"));
		shadowOf(latestDialog()).clickOnItem(1);
		idle(1000);
		openRow(CARD_STYLE);
		// Picking the locked style opens a second dialog; its positive button unlocks it. The
		// score in the title then drops by GameRule.gGeneralUnlockScore, here from 25.
		shadowOf(latestDialog()).clickOnItem(3); // fire, locked
		idle(500);
		latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(1000);
		int score = 25 - GameRule.gGeneralUnlockScore;
		assertTrue(title(), title().trim().endsWith(" " + score));

		game.onBackPressed();
		idle(500);
		// Back only raises the quit question; relaunch() below ends the process without answering
		// it.
		assertEquals(game.getString(R.string.message_is_app_return_home), shadowOf(latestDialog()).getTitle().toString());
		relaunch();
		assertEquals(game.getString(R.string.label_connect_method_same), menuDescription(CONNECT_METHOD));
		assertEquals(game.getString(R.string.label_draw_method_3), menuDescription(DRAW_METHOD));
		assertEquals(game.getString(R.string.menu_card_style_fire), menuDescription(CARD_STYLE));
		assertEquals(1, PokerCard.gCardStyleFireFlag[0]);
		assertTrue(title(), title().trim().endsWith(" " + score));
		assertEquals(4, (int) get("gFinishCount"));
		assertEquals(777, (int) get("gFinishTotalTime"));

		openRow(BACKUP);
		latestDialog().findViewById(R.id.gameBackupSave).performClick();
		idle(500);

		// A fresh install: no database and nothing in memory; the backup is kept elsewhere.
		game.deleteDatabase(get("gPreferenceDB"));
		relaunch();
		assertEquals(0, PokerCard.gCardStyleFireFlag[0]);
		assertEquals(0, (int) get("gFinishCount"));
		assertTrue(title(), title().trim().endsWith(" 0"));
		openRow(BACKUP);
		latestDialog().findViewById(R.id.gameBackupRead).performClick();
		// Reading the backup finishes later, so the test polls for up to 5 s for the fire flag
		// before checking the rest.
		waitUntil(() -> PokerCard.gCardStyleFireFlag[0] == 1, 5000);
		assertEquals(game.getString(R.string.message_play_services_readed), ShadowToast.getTextOfLatestToast());
		assertEquals(1, PokerCard.gCardStyleFireFlag[0]);
		assertEquals(4, (int) get("gFinishCount"));
		assertEquals(777, (int) get("gFinishTotalTime"));
		assertTrue(title(), title().trim().endsWith(" " + score));
	}

	/** Ends this process (static state included) and launches again. */
	private void relaunch() {
		// Runs the activity through pause, stop and destroy. restoreStaticState then clears static
		// fields, so the next launch can only see what was saved. A failure there is rethrown as
		// an AssertionError.
		controller.pause().stop().destroy();
		idle(100);
		try { restoreStaticState(); } catch (Exception e) { throw new AssertionError(e); }
		launch();
	}

	/** Opens the side menu and taps row pos, then waits as long as a player would before answering. */

	private String menuDescription(int pos) {
		// Builds the row straight from the adapter without tapping the menu icon, unlike
		// MenuTest.rowText.
		ListView list = get("slideMenuList");
		return ((TextView) list.getAdapter().getView(pos, null, list).findViewById(R.id.lib_item_desc)).getText().toString();
	}
}
