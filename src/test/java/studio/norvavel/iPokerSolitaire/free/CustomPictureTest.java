/*
 * Drives the custom picture from unlock to deletion in one test. It sets the points, pays for the
 * side menu row and answers the picker with a generated green PNG. The real UCropActivity then
 * crops that image and returns its result to the game. The test checks the stored row, the preview
 * dialog, the card backs and the list dialog. The helpers query preferenceSetupCustomPic through
 * their own dbPreferenceAdapter and close it before they return.
 */
package studio.norvavel.iPokerSolitaire.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import studio.norvavel.iPokerSolitaire.free.poker.GameRule;
import studio.norvavel.iPokerSolitaire.free.poker.PokerCard;

/**
 * Job 10: the custom picture. Unlocked with points from the side menu, a picked image goes through the crop
 * (uCrop stand-in, run for real) into the database, is previewed and put on the cards, and is listed (and
 * deleted) in the custom picture dialog.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomPictureTest extends GameTestBase {
	/**
	 * Position of the custom picture row in the side menu.
	 */
	private static final int CUSTOM_PICTURE = 1;

	@Test public void aPickedImageIsCroppedSavedShownOnTheCardsListedAndDeleted() throws Exception {
		launch();
		set("gCurrentScore", GameRule.gDefinePictureUnlockScore + 5); // arranged: points won earlier
		openRow(CUSTOM_PICTURE);
		latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // pay to unlock
		idle(500);
		// Unlocking costs gDefinePictureUnlockScore, so a score of that plus 5 leaves 5, which the
		// title shows at its end; custom flag [0] becomes 1.
		assertEquals(1, PokerCard.gCardTypeCustomFlag[0]);
		assertTrue(title(), title().trim().endsWith(" 5"));

		// The unlock opens a chooser with request code 1, whose wrapped intent asks for content of
		// any image type.
		ShadowActivity.IntentForResult picker = shadowOf(game).getNextStartedActivityForResult();
		assertEquals(1, picker.requestCode);
		Intent pick = picker.intent.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		assertEquals("image/*", pick.getType());

		// The image is one solid colour, so any crop of it stays green and the later pixel checks
		// need no exact crop position.
		File image = new File(game.getCacheDir(), "holiday.png");
		Bitmap green = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
		green.eraseColor(Color.GREEN);
		try (FileOutputStream out = new FileOutputStream(image)) { green.compress(Bitmap.CompressFormat.PNG, 100, out); }
		shadowOf(game).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
		idle(500);

		ShadowActivity.IntentForResult crop = shadowOf(game).getNextStartedActivityForResult();
		assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
		assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
		// setup takes the real crop screen through create, start and resume. It must end with
		// RESULT_OK, and its result intent goes back to the game under REQUEST_CROP.
		Activity cropScreen = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
		assertEquals(Activity.RESULT_OK, shadowOf(cropScreen).getResultCode());
		shadowOf(game).receiveResult(crop.intent, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());
		idle(500);

		// The 400 x 400 source is stored as a 150 x 220 picture whose centre (75, 110) is still
		// green.
		assertEquals("one saved picture", 1, pictures());
		Bitmap saved = savedPicture(1);
		assertEquals(150, saved.getWidth());
		assertEquals(220, saved.getHeight());
		assertTrue(green(saved.getPixel(75, 110)));

		AlertDialog preview = latestDialog();
		assertEquals(game.getString(R.string.title_poker_define), shadowOf(preview).getTitle().toString());
		// The preview shows the saved bitmap in poker_pic_foreground at the same 150 width; its
		// positive button puts the picture on the cards.
		Bitmap shown = ((BitmapDrawable) ((ImageView) preview.findViewById(R.id.poker_pic_foreground)).getDrawable()).getBitmap();
		assertEquals(150, shown.getWidth());
		preview.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(1000);
		// Slot 0 of column 11 is face down after the deal, so its drawable must be the shared
		// PokerCard.gCardBackgroundBitmap object itself.
		int hidden = piles()[11][0];
		Bitmap back = ((BitmapDrawable) card(hidden).getDrawable()).getBitmap();
		assertSame("face-down cards show the picture", PokerCard.gCardBackgroundBitmap, back);
		assertTrue(green(back.getPixel(back.getWidth() / 2, back.getHeight() / 2)));

		// Now that it is unlocked, the same row opens the list: row 0 adds a new picture and each
		// other row shows a saved picture by its sequence number.
		openRow(CUSTOM_PICTURE);
		AlertDialog list = latestDialog();
		assertEquals(game.getString(R.string.menu_card_type_custom), shadowOf(list).getTitle().toString());
		ListView rows = list.getListView();
		ListAdapter adapter = rows.getAdapter();
		assertEquals(2, adapter.getCount());
		assertEquals(game.getString(R.string.label_select_pic_new), rowText(rows, 0));
		assertEquals("1", rowText(rows, 1));
		// The delete view comes from a row built straight from the adapter, and one click must
		// update both the table and the adapter.
		adapter.getView(1, null, rows).findViewById(R.id.lib_item_delete).performClick();
		assertEquals("deleted from the database", 0, pictures());
		assertEquals("and from the list", 1, adapter.getCount());
	}

	/** The picked image's colour (the crop is stored as JPEG, so not exactly). */
	private static boolean green(int pixel) {
		// Each channel may stray up to 25 from pure green.
		return Color.green(pixel) > 230 && Color.red(pixel) < 25 && Color.blue(pixel) < 25;
	}

	private static String rowText(ListView rows, int pos) {
		return ((TextView) rows.getAdapter().getView(pos, null, rows).findViewById(R.id.lib_item_text)).getText().toString();
	}

	/**
	 * Uses the game's own database name and version, read from its fields.
	 */
	private int pictures() {
		dbPreferenceAdapter db = new dbPreferenceAdapter(game, get("gPreferenceDB"), null, get("gVersion"));
		Cursor c = db.select("select count(*) from preferenceSetupCustomPic");
		c.moveToFirst();
		int n = c.getInt(0);
		c.close();
		db.close();
		return n;
	}

	/**
	 * The seq number goes into the SQL text; the test fails if no row matches or if the blob does
	 * not decode.
	 */
	private Bitmap savedPicture(int seq) {
		dbPreferenceAdapter db = new dbPreferenceAdapter(game, get("gPreferenceDB"), null, get("gVersion"));
		Cursor c = db.select("select pic_image from preferenceSetupCustomPic where pic_seq = " + seq);
		assertTrue(c.moveToFirst());
		byte[] png = c.getBlob(0);
		c.close();
		db.close();
		Bitmap b = BitmapFactory.decodeByteArray(png, 0, png.length);
		assertNotNull(b);
		return b;
	}
}
