/*
 * Tests the music icon on the toolbar and the sound-effects row of the side menu. The music test
 * follows MyMusic.mp through off and on. The icon's first tap releases the player; the second
 * opens a track chooser, whose choice builds a new playing player. The sound test sets up two
 * moves with MenuTest.putCard. It then taps each card after switching effects on and then off, and
 * checks with Robolectric's SoundPool shadow whether the card_put sound was played.
 */
package studio.norvavel.iPokerSolitaire.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.widget.ImageView;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import studio.norvavel.library.music.MyMusic;

/** The music switch on the toolbar with its track chooser, and the sound effects switch of the side menu. */
public class MusicSoundTest extends GameTestBase {
	@Test public void musicIconTurnsMusicOffAndTheChooserTurnsItOn() {
		// Robolectric's MediaPlayer plays any track it is told about.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		launch();
		ImageView icon = get("gMusicSwitchIcon");
		// Kept so the test can later check that the released player reached END and that the
		// chooser built a new one.
		MediaPlayer first = MyMusic.mp;
		assertNotNull("the game starts with music on", first);
		assertTrue(first.isPlaying());
		assertEquals(R.drawable.music_on_button, icon(icon));

		icon.performClick();
		assertNull(MyMusic.mp);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		assertEquals(R.drawable.music_off_button, icon(icon));

		// With music off, the icon opens the four-track chooser instead of resuming the old track.
		icon.performClick();
		AlertDialog chooser = latestDialog();
		assertTrue(chooser.isShowing());
		assertEquals(game.getString(R.string.title_change_music), shadowOf(chooser).getTitle().toString());
		assertEquals(4, chooser.getListView().getCount());
		shadowOf(chooser).clickOnItem(3);
		idle(100);
		assertFalse(chooser.isShowing());
		assertNotNull(MyMusic.mp);
		assertNotSame(first, MyMusic.mp);
		assertTrue(MyMusic.mp.isPlaying());
		assertEquals(R.drawable.music_on_button, icon(icon));
		assertTrue("the clock runs again", ((boolean[]) get("gTimerRunFlag"))[0]);
	}

	@Test public void soundRowSwitchesTheCardSounds() {
		launch();
		int soundRow = 15;
		// The starting state is read rather than assumed, and the expected row label is chosen
		// from it.
		int state = get("gSoundEnable");
		assertEquals(game.getString(state == 1 ? R.string.button_enable : R.string.button_disable), MenuTest.rowText(this, soundRow));
		ShadowSoundPool sounds = shadowOf((SoundPool) get("soundPool"));
		// With the ace of suit 0 on top of column 5 and its 2 on top of column 6, a tap on each
		// sends it to foundation 1, in order.
		MenuTest.putCard(this, 0, 5, 0);	// ace of spades on column 5
		MenuTest.putCard(this, 1, 6, 1);	// two of spades on column 6

		AlertDialog dialog = openRow(soundRow);
		assertEquals(game.getString(R.string.menu_sound), shadowOf(dialog).getTitle().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(100);
		// Clearing first means only the tap's own sounds are checked.
		sounds.clearPlayed();
		tap(card(0));
		assertEquals(0, piles()[1][0]);
		assertTrue("the ace's move to its foundation is heard", sounds.wasResourcePlayed(R.raw.card_put));
		assertEquals(game.getString(R.string.button_enable), MenuTest.rowText(this, soundRow));

		openRow(soundRow).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle(100);
		sounds.clearPlayed();
		tap(card(1));
		assertEquals(1, piles()[1][1]);
		assertFalse("sound effects off: the move is silent", sounds.wasResourcePlayed(R.raw.card_put));
		assertEquals(game.getString(R.string.button_disable), MenuTest.rowText(this, soundRow));
	}
}
