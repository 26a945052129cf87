/*
 * Holds the card look as static state shared by every caller and turns it into bitmaps. The public
 * getters allocate a bitmap, either at the size cardWidth and cardHeight pick from
 * gCardHighResolutionFlag or at a density-based sample size. They pass it to drawFace, drawBack or
 * drawPictureCard, which paint into any (0,0)-(w,h) box, so one drawing serves both full cards and
 * samples. Custom pictures are read from preferenceSetupCustomPic through a short-lived
 * dbPreferenceAdapter and decoded from their stored bytes. Everything read at draw time, such as
 * gCustomFileBitmap, gCardBackgroundBitmap and the resolution flag, must be set before the call; a
 * bitmap already returned is never redrawn.
 */
package studio.norvavel.iPokerSolitaire.free.poker;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import studio.norvavel.iPokerSolitaire.free.R;
import studio.norvavel.iPokerSolitaire.free.dbPreferenceAdapter;

/**
 * The playing cards: the player's card choices, the unlock flags of the prize exchange, the
 * labels of the card choosers and the drawing of every card face, card back and chooser sample.
 * Static only.
 *
 * A card is suit*13 + rank (rank 0 = ace ... 12 = king). Suits 0 (spades) and 3 (clubs) are
 * black, suits 1 (hearts) and 2 (diamonds) red, matching the connect rule that pairs {0,3}
 * against {1,2}. A face is composed from the card type (24 built-in backs, or a custom
 * picture), the card style (19: face colour and outline colour), the number style (25, named
 * after colours: the colour of the rank and suit for each suit group) and the front canvas (2:
 * plain, or tinted with the colour of the card type). The pictures are plain placeholders drawn
 * in code: rounded rectangles, text and the player's picture.
 */
public class PokerCard {

	// ---- the player's choices (gUserChoose* = menu row, 0 = random; gUser* = value in use) ----

	/** Card type menu row: 0 = random, 1..24 built-in, 25 = custom picture. */
	public static int gUserChooseCardType = 0;
	/** Card type in use: 0..23 built-in, 24 and above custom picture. */
	public static int gUserCardType = 0;
	/** Card style menu row: 0 = random, 1..19. */
	public static int gUserChooseCardStyle = 0;
	/** Card style in use: 0..18. */
	public static int gUserCardStyle = 0;
	/** Number style menu row: 0 = random, 1..25. */
	public static int gUserChooseCardNum = 0;
	/** Number style in use: 0..24. */
	public static int gUserCardNum = 0;
	/** Front canvas menu row: 0 = random, 1, 2. */
	public static int gUserChooseFrontCanvas = 0;
	/** Front canvas in use: 0 = plain, 1 = tinted with the card type colour. */
	public static int gUserFrontCanvas = 0;
	/** High resolution cards (larger bitmaps). */
	public static boolean gCardHighResolutionFlag = false;

	/** Back of the cards in use (null for a custom picture without a back). */
	public static Bitmap gCardBackgroundBitmap = null;
	/** Custom picture in use (front). */
	public static Bitmap gCustomFileBitmap = null;
	/** pic_seq of the custom picture in use. */
	public static int gCustomFileSeq = 0;

	// ---- the kinds: colours used by the drawing (only their number matters to the callers) ----

	/** Back colour of each built-in card type (24). */
	public static final int[] gCard = {
		0xFFFBC02D,	// 0 yellow
		0xFF1E88E5,	// 1 blue
		0xFFF06292,	// 2 pink
		0xFFC62828,	// 3 original
		0xFFFF6F00,	// 4 Chinese new year
		0xFF00838F,	// 5 sea
		0xFF90CAF9,	// 6 snow
		0xFF2E7D32,	// 7 earth
		0xFF4A148C,	// 8 galaxy
		0xFFAD1457,	// 9 flower
		0xFFF57F17,	// 10 sunflower
		0xFF9CCC65,	// 11 dandelion
		0xFF4DD0E1,	// 12 water droplet
		0xFF1A237E,	// 13 night
		0xFFFFD54F,	// 14 light 1
		0xFFC0CA33,	// 15 light 2
		0xFF00695C,	// 16 Taipei 101
		0xFF546E7A,	// 17 tower
		0xFFFF7043,	// 18 balloon
		0xFFBF360C,	// 19 hot balloon
		0xFF26A69A,	// 20 beach wave
		0xFFBCAAA4,	// 21 Dubai 1
		0xFF6D4C41,	// 22 Dubai 2
		0xFF7986CB	// 23 Dubai 3
	};

	/** Face colour of each card style (19). */
	public static final int[] gCardStyle = {
		0xFFFFFFFF,	// 0 flat
		0xFFE0E0E0,	// 1 stereoscopic
		0xFFFFF3E0,	// 2 fire
		0xFFE3F2FD,	// 3 snow
		0xFFECEFF1,	// 4 marble
		0xFFF8EFD4,	// 5 paper
		0xFFCFD8DC,	// 6 metal
		0xFFFFFFFF,	// 7 big flat
		0xFFFFFDE7,	// 8 light
		0xFFFFFDE7,	// 9 big light
		0xFFE0F7FA,	// 10 bubble
		0xFFFAFAFA,	// 11 inlay
		0xFFFCE4EC,	// 12 beauty 1
		0xFFF3E5F5,	// 13 beauty 2
		0xFFFCE4EC,	// 14 beauty big 1
		0xFFF3E5F5,	// 15 beauty big 2
		0xFFFAFAFA,	// 16 small inlay
		0xFFFFFDE7,	// 17 small light
		0xFFFFFFFF	// 18 original
	};

	/** Colour of the rank and suit of the black suits (0, 3) for each number style (25). */
	public static final int[] gCardNum = {
		0xFF212121,	// 0 black red
		0xFF757575,	// 1 black red light
		0xFF1565C0,	// 2 blue pink light
		0xFF0D47A1,	// 3 blue red light
		0xFF1A237E,	// 4 blue pink roman
		0xFF42A5F5,	// 5 blue pink candy
		0xFF3949AB,	// 6 blue pink sugar
		0xFF0277BD,	// 7 blue pink bitmap
		0xFF8A8A8A,	// 8 white (light grey: white would not show on the light faces)
		0xFF000000,	// 9 black
		0xFF1E88E5,	// 10 blue light
		0xFFEC407A,	// 11 pink light
		0xFFE53935,	// 12 red light
		0xFF43A047,	// 13 green light
		0xFF000000,	// 14 black yellow light
		0xFF000000,	// 15 black cyan light
		0xFF000000,	// 16 black green light
		0xFF283593,	// 17 blue light roman
		0xFF880E4F,	// 18 pink light roman
		0xFF2962FF,	// 19 blue light candy
		0xFFC2185B,	// 20 pink light candy
		0xFF01579B,	// 21 blue light bitmap
		0xFF8E24AA,	// 22 pink light bitmap
		0xFF006064,	// 23 blue light sugar
		0xFF6A1B9A	// 24 pink light sugar
	};

	// ---- chooser labels (rows of the dialogs; the click handlers compare these texts) ----

	public static final int[] gUserChooseCardTypeStr = {
		R.string.menu_card_type_rand,
		R.string.menu_card_type_yellow,
		R.string.menu_card_type_blue,
		R.string.menu_card_type_pink,
		R.string.menu_card_type_original,
		R.string.menu_card_type_chinese_new_year,
		R.string.menu_card_type_sea,
		R.string.menu_card_type_snow,
		R.string.menu_card_type_earth,
		R.string.menu_card_type_galaxy,
		R.string.menu_card_type_flower,
		R.string.menu_card_type_sunflower,
		R.string.menu_card_type_dandelion,
		R.string.menu_card_type_waterdroplet,
		R.string.menu_card_type_night,
		R.string.menu_card_type_light1,
		R.string.menu_card_type_light2,
		R.string.menu_card_type_taipei101,
		R.string.menu_card_type_tower,
		R.string.menu_card_type_balloon,
		R.string.menu_card_type_hot_balloon,
		R.string.menu_card_type_beach_wave,
		R.string.menu_card_type_dubai01,
		R.string.menu_card_type_dubai02,
		R.string.menu_card_type_dubai03,
		R.string.menu_card_type_custom
	};

	/**
	 * Row n (counting from 1) labels card style n - 1 of gCardStyle and STYLE_BORDER; for example,
	 * row 8 (big flat) is style 7. Row 0 reuses the card type chooser's random label. Reordering
	 * these rows without reordering those tables makes the labels and the drawings disagree.
	 */
	public static final int[] gUserChooseCardStyleStr = {
		R.string.menu_card_type_rand,
		R.string.menu_card_style_flat,
		R.string.menu_card_style_stereoscopic,
		R.string.menu_card_style_fire,
		R.string.menu_card_style_snow,
		R.string.menu_card_style_marble,
		R.string.menu_card_style_paper,
		R.string.menu_card_style_metal,
		R.string.menu_card_style_big_flat,
		R.string.menu_card_style_light,
		R.string.menu_card_style_big_light,
		R.string.menu_card_style_bubble,
		R.string.menu_card_style_inlay,
		R.string.menu_card_style_beauty1,
		R.string.menu_card_style_beauty2,
		R.string.menu_card_style_beauty_big1,
		R.string.menu_card_style_beauty_big2,
		R.string.menu_card_style_small_inlay,
		R.string.menu_card_style_small_light,
		R.string.menu_card_style_original
	};

	/**
	 * Row n (counting from 1) labels number style n - 1 of gCardNum and NUM_COLOR_RED. For
	 * example, row 9 (white) is style 8 and row 10 (black) is style 9.
	 */
	public static final int[] gUserChooseCardNumStr = {
		R.string.menu_card_type_rand,
		R.string.menu_card_num_black_red,
		R.string.menu_card_num_black_red_light,
		R.string.menu_card_num_blue_pink_light,
		R.string.menu_card_num_blue_red_light,
		R.string.menu_card_num_blue_pink_roman,
		R.string.menu_card_num_blue_pink_canday,
		R.string.menu_card_num_blue_pink_sugar,
		R.string.menu_card_num_blue_pink_bitmap,
		R.string.menu_card_num_white,
		R.string.menu_card_num_black,
		R.string.menu_card_num_blue_light,
		R.string.menu_card_num_pink_light,
		R.string.menu_card_num_red_light,
		R.string.menu_card_num_green_light,
		R.string.menu_card_num_black_yellow_light,
		R.string.menu_card_num_black_cyan_light,
		R.string.menu_card_num_black_green_light,
		R.string.menu_card_num_blue_light_roman,
		R.string.menu_card_num_pink_light_roman,
		R.string.menu_card_num_blue_light_candy,
		R.string.menu_card_num_pink_light_candy,
		R.string.menu_card_num_blue_light_bitmap,
		R.string.menu_card_num_pink_light_bitmap,
		R.string.menu_card_num_blue_light_sugar,
		R.string.menu_card_num_pink_light_sugar
	};

	/** Front canvas rows: random, canvas 0 (plain), canvas 1 (tinted). */
	public static final int[] gUserChooseFrontCanvasStr = {
		R.string.menu_card_type_rand,
		R.string.cards_front_canvas_plain,
		R.string.cards_front_canvas_tinted
	};

	// ---- unlock flags of the prize exchange: int[1], 0 = locked, 1 = unlocked ----
	// Unlocked from the start: the styles and number faces that end the random pickers of a
	// fresh install (styles 7 big flat, 9 big light, 18 original; number faces 0 black red,
	// 2 blue pink light, 8 white). Everything else has to be bought with score points.

	public static int[] gCardTypeNewYearFlag = {0};
	/**
	 * Each flag is a one-element array, so it can be handed to other code as the array; setting
	 * its element there changes what every holder of that array sees. The card types yellow, blue,
	 * pink and original have no flag, so nothing here locks them.
	 */
	public static int[] gCardTypeSeaFlag = {0};
	public static int[] gCardTypeSnowFlag = {0};
	public static int[] gCardTypeEarthFlag = {0};
	public static int[] gCardTypeGalaxyFlag = {0};
	public static int[] gCardTypeFlowerFlag = {0};
	public static int[] gCardTypeSunflowerFlag = {0};
	public static int[] gCardTypeDandelionFlag = {0};
	public static int[] gCardTypeWaterdropletFlag = {0};
	public static int[] gCardTypeNightFlag = {0};
	public static int[] gCardTypeLight1Flag = {0};
	public static int[] gCardTypeLight2Flag = {0};
	public static int[] gCardTypeTaipei101Flag = {0};
	public static int[] gCardTypeTowerFlag = {0};
	public static int[] gCardTypeBalloonFlag = {0};
	public static int[] gCardTypeHotBalloonFlag = {0};
	public static int[] gCardTypeBeachWaveFlag = {0};
	public static int[] gCardTypeDubai01Flag = {0};
	public static int[] gCardTypeDubai02Flag = {0};
	public static int[] gCardTypeDubai03Flag = {0};
	/**
	 * Per GameRule, unlocking this type costs gDefinePictureUnlockScore, while the other flags
	 * cost gGeneralUnlockScore.
	 */
	public static int[] gCardTypeCustomFlag = {0};

	/**
	 * The styles flat and stereoscopic have no flag.
	 */
	public static int[] gCardStyleFireFlag = {0};
	public static int[] gCardStyleSnowFlag = {0};
	public static int[] gCardStyleMarbleFlag = {0};
	public static int[] gCardStylePaperFlag = {0};
	public static int[] gCardStyleMetalFlag = {0};
	public static int[] gCardStyleBigFlatFlag = {1};
	public static int[] gCardStyleLightFlag = {0};
	public static int[] gCardStyleBigLightFlag = {1};
	public static int[] gCardStyleBubbleFlag = {0};
	public static int[] gCardStyleInlayFlag = {0};
	public static int[] gCardStyleBeauty1Flag = {0};
	public static int[] gCardStyleBeauty2Flag = {0};
	public static int[] gCardStyleBeautyBig1Flag = {0};
	public static int[] gCardStyleBeautyBig2Flag = {0};
	public static int[] gCardStyleSmallInlayFlag = {0};
	public static int[] gCardStyleSmallLightFlag = {0};
	/** Never saved: its default is its permanent state. */
	public static int[] gCardStyleOriginalFlag = {1};

	/** Never saved: its default is its permanent state. */
	public static int[] gCardNumBlackRedFlag = {1};
	public static int[] gCardNumBlackRedLightFlag = {0};
	public static int[] gCardNumBluePinkLightFlag = {1};
	public static int[] gCardNumBlueRedLightFlag = {0};
	public static int[] gCardNumBluePinkRomanFlag = {0};
	public static int[] gCardNumBluePinkCandyFlag = {0};
	public static int[] gCardNumBluePinkSugarFlag = {0};
	public static int[] gCardNumBluePinkBitmapFlag = {0};
	public static int[] gCardNumWhiteFlag = {1};
	public static int[] gCardNumBlackFlag = {0};
	public static int[] gCardNumBlueLightFlag = {0};
	public static int[] gCardNumPinkLightFlag = {0};
	public static int[] gCardNumRedLightFlag = {0};
	public static int[] gCardNumGreenLightFlag = {0};
	public static int[] gCardNumBlackYellowLightFlag = {0};
	public static int[] gCardNumBlackCyanLightFlag = {0};
	public static int[] gCardNumBlackGreenLightFlag = {0};
	public static int[] gCardNumBlueLightRomanFlag = {0};
	public static int[] gCardNumPinkLightRomanFlag = {0};
	public static int[] gCardNumBlueLightCandyFlag = {0};
	public static int[] gCardNumPinkLightCandyFlag = {0};
	public static int[] gCardNumBlueLightBitmapFlag = {0};
	public static int[] gCardNumPinkLightBitmapFlag = {0};
	public static int[] gCardNumBlueLightSugarFlag = {0};
	public static int[] gCardNumPinkLightSugarFlag = {0};

	// ---- drawing tables ----

	/** Card size in px, low and high resolution (3:4, like the card views). */
	private static final int LOW_W = 120, LOW_H = 160, HIGH_W = 240, HIGH_H = 320;
	/** Width of one card of a chooser sample, in dp. */
	private static final float SAMPLE_W_DP = 36f;

	/** Outline colour of each card style. */
	private static final int[] STYLE_BORDER = {
		0xFF9E9E9E, 0xFF616161, 0xFFE64A19, 0xFF42A5F5, 0xFF78909C, 0xFFA1887F, 0xFF455A64, 0xFF424242,
		0xFFFFB300, 0xFFE65100, 0xFF00ACC1, 0xFF8D6E63, 0xFFEC407A, 0xFFAB47BC, 0xFFD81B60, 0xFF8E24AA,
		0xFF6D4C41, 0xFFFFA000, 0xFF212121
	};

	/** Edge of every card back: black shows on all 24 back colours, light and dark. */
	private static final int BACK_EDGE = 0xFF000000;

	/** Colour of the rank and suit of the red suits (1, 2) for each number style. */
	private static final int[] NUM_COLOR_RED = {
		0xFFD32F2F, 0xFFFF1744, 0xFFD81B60, 0xFFD32F2F, 0xFF880E4F, 0xFFF06292, 0xFFAD1457, 0xFFC51162,
		0xFFE35D5D, 0xFF000000, 0xFF1E88E5, 0xFFEC407A, 0xFFE53935, 0xFF43A047, 0xFFF57F17, 0xFF0097A7,
		0xFF2E7D32, 0xFF3D5AFE, 0xFFE91E63, 0xFF00838F, 0xFFAA00FF, 0xFF1976D2, 0xFFD81B60, 0xFF0277BD,
		0xFFAD1457
	};

	/**
	 * Indexed by rank 0 to 12. "10" is the only two-character label, and drawText shrinks any
	 * label wider than its limit.
	 */
	private static final String[] RANKS = {"A", "2", "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K"};
	/** Suit symbols: 0 spade, 1 heart, 2 diamond, 3 club. */
	private static final String[] SUITS = {"\u2660", "\u2665", "\u2666", "\u2663"};

	private PokerCard() {
	}

	// =====================================================================================
	// Public drawing
	// =====================================================================================

	/**
	 * Face of one card. A card type of 24 and above (custom picture) draws over gCustomFileBitmap.
	 */
	public static Bitmap getPokerCardBitmap(int cardType, int style, int num, int frontCanvas, int suit, int rank, Context ctx) {
		// Any cardType from gCard.length (24) up takes the picture path, whatever its value. A
		// negative cardType stays on the built-in path, and drawFace then tints it grey when
		// frontCanvas is 1.
		if (cardType >= gCard.length)
			return getPokerCardBitmap(gCustomFileBitmap, null, style, num, frontCanvas, suit, rank, ctx);
		// Each call allocates a new ARGB_8888 bitmap that the caller owns: 120x160 (76,800 bytes)
		// at low resolution and 240x320 (307,200 bytes) at high.
		Bitmap bitmap = Bitmap.createBitmap(cardWidth(), cardHeight(), Bitmap.Config.ARGB_8888);
		drawFace(new Canvas(bitmap), bitmap.getWidth(), bitmap.getHeight(), cardType, null, style, num, frontCanvas, suit, rank);
		return bitmap;
	}

	/**
	 * Face of one card drawn over the player's picture (the back picture is not used on a face).
	 * Without a picture the face is drawn plain.
	 */
	public static Bitmap getPokerCardBitmap(Bitmap customFront, Bitmap customBack, int style, int num, int frontCanvas, int suit, int rank, Context ctx) {
		// ctx and customBack are not read. cardType -1 makes drawFace use grey for the
		// front-canvas tint, which only shows when customFront is null.
		Bitmap bitmap = Bitmap.createBitmap(cardWidth(), cardHeight(), Bitmap.Config.ARGB_8888);
		drawFace(new Canvas(bitmap), bitmap.getWidth(), bitmap.getHeight(), -1, customFront, style, num, frontCanvas, suit, rank);
		return bitmap;
	}

	/** Back of a built-in card type (0..23). */
	public static Bitmap getPokerCardBackgroundBitmap(Context ctx, int cardType) {
		// drawBack clamps cardType, so a custom type (24 and up) gets the colour of type 23 and a
		// negative one gets that of type 0.
		Bitmap bitmap = Bitmap.createBitmap(cardWidth(), cardHeight(), Bitmap.Config.ARGB_8888);
		drawBack(new Canvas(bitmap), bitmap.getWidth(), bitmap.getHeight(), cardType);
		return bitmap;
	}

	/**
	 * Chooser sample: two small cards side by side. Kind 1 (card type): the back of the type
	 * and its ace of spades; kinds 2 (style), 3 (front canvas) and 4 (number style): the ace of
	 * spades and the king of hearts.
	 */
	public static Drawable getPokerCardSampleDrawable(int cardType, int style, int num, int frontCanvas, int sampleKind, Context ctx) {
		float density = ctx.getResources().getDisplayMetrics().density;
		// At density 2, w = 72, h = 96 (72 * 4 / 3 in integers), gap = 8, and the bitmap is
		// 152x96. The floors of 24 and 2 pixels keep very low densities drawable, and h rounds
		// down from 4:3 of w.
		int w = Math.max(24, Math.round(SAMPLE_W_DP * density));
		int h = w * 4 / 3;
		int gap = Math.max(2, Math.round(4 * density));
		Bitmap bitmap = Bitmap.createBitmap(w * 2 + gap, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// For a custom type the faces draw over gCustomFileBitmap. When it is null they fall back
		// to plain faces with the grey tint.
		Bitmap picture = cardType >= gCard.length ? gCustomFileBitmap : null;

		if (sampleKind == 1) {
			// Kind 1 pairs a back with a face. A custom back uses gCardBackgroundBitmap and
			// repeats the front picture when there is none.
			if (cardType < gCard.length)
				drawBack(canvas, w, h, cardType);
			else
				drawPictureCard(canvas, w, h, gCardBackgroundBitmap != null ? gCardBackgroundBitmap : gCustomFileBitmap);
			// Every draw paints into (0,0)-(w,h), so moving the canvas origin by w + gap puts the
			// second card to the right of the first, with a transparent gap between them.
			canvas.translate(w + gap, 0);
			drawFace(canvas, w, h, cardType, picture, style, num, frontCanvas, 0, 0);
		} else {
			// Every kind other than 1 draws the same pair. Suit 0 rank 0 and suit 1 rank 12 come
			// from the two colour groups, so both colours of the number style appear.
			drawFace(canvas, w, h, cardType, picture, style, num, frontCanvas, 0, 0);
			canvas.translate(w + gap, 0);
			drawFace(canvas, w, h, cardType, picture, style, num, frontCanvas, 1, 12);
		}
		return new BitmapDrawable(ctx.getResources(), bitmap);
	}

	/**
	 * Sample of the card resolution (the ace of spades at the size gCardHighResolutionFlag
	 * gives). Returns a Bitmap despite its name.
	 */
	public static Bitmap getPokerCardResolutionSampleDrawable(int cardType, int style, int num, int frontCanvas, Context ctx) {
		// Draws suit 0 rank 0 through getPokerCardBitmap, so its size follows
		// gCardHighResolutionFlag at call time. A caller comparing resolutions sets the flag
		// before each call.
		return getPokerCardBitmap(cardType, style, num, frontCanvas, 0, 0, ctx);
	}

	// =====================================================================================
	// Custom pictures (table preferenceSetupCustomPic)
	// =====================================================================================

	/** Front picture (pic_image) of a custom picture, null when absent. */
	public static Bitmap getPokerCustomPicBitmap(Context ctx, String dbName, int dbVersion, int picSeq) {
		// Reads through readPicture with picSeq bound as the query argument. decode turns a
		// missing row, a NULL or an empty blob into null.
		return decode(readPicture(ctx, dbName, dbVersion, picSeq, "select pic_image from preferenceSetupCustomPic where pic_seq = ?"));
	}

	/** Back picture (pic_image2) of a custom picture, null when absent. */
	public static Bitmap getPokerCustomPicBackBitmap(Context ctx, String dbName, int dbVersion, int picSeq) {
		// A picture stored only by insertCutomPic has no pic_image2 until updateCutomPic sets one,
		// so this returns null for it.
		return decode(readPicture(ctx, dbName, dbVersion, picSeq, "select pic_image2 from preferenceSetupCustomPic where pic_seq = ?"));
	}

	/**
	 * Icon of a custom picture for the picture list: the front alone, or with a back the front
	 * and the back side by side (gap 23/64 of the height, as the caller sizes it). Null when the
	 * front cannot be decoded.
	 */
	public static Bitmap getPokerCustomPicBitmap(byte[] picImage, byte[] picImage2) {
		Bitmap front = decode(picImage);
		// Without back bytes, the decoded front itself is returned as the icon, at its own size.
		if (front == null || picImage2 == null)
			return front;
		Bitmap back = decode(picImage2);

		int h = front.getHeight();
		int frontW = front.getWidth();
		// The back is scaled to the front's height, keeping its aspect. An undecodable back keeps
		// a slot as wide as the front, which stays transparent. For example, a 100x140 front and a
		// 200x280 back give backW = 100, gap = round(140 * 23 / 64) = 50, and a 250x140 icon.
		int backW = back == null ? frontW : Math.max(1, Math.round(back.getWidth() * (float) h / back.getHeight()));
		int gap = Math.round(h * 23f / 64f);
		Bitmap icon = Bitmap.createBitmap(frontW + gap + backW, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(icon);
		Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
		// The front is drawn at its own pixel size at (0,0); the back is stretched into its slot
		// by the destination rectangle.
		canvas.drawBitmap(front, 0, 0, paint);
		if (back != null)
			canvas.drawBitmap(back, null, new RectF(frontW + gap, 0, frontW + gap + backW, h), paint);
		return icon;
	}

	private static byte[] readPicture(Context ctx, String dbName, int dbVersion, int picSeq, String sql) {
		// Each read opens its own helper, so a new file gets its tables from onCreate first.
		// dbVersion must not be below the file's version, because SQLiteOpenHelper's default
		// onDowngrade throws.
		dbPreferenceAdapter helper = new dbPreferenceAdapter(ctx, dbName, null, dbVersion);
		Cursor cursor = helper.getReadableDatabase().rawQuery(sql, new String[]{String.valueOf(picSeq)});
		byte[] blob = null;
		// Only the first row for picSeq is read, since pic_seq is not unique. A NULL column is
		// treated as no picture.
		if (cursor.moveToFirst() && !cursor.isNull(0))
			blob = cursor.getBlob(0);
		// The cursor is closed before the helper that owns its database.
		cursor.close();
		helper.close();
		return blob;
	}

	private static Bitmap decode(byte[] blob) {
		// An empty array counts as missing. decodeByteArray returns null for bytes it cannot
		// decode, so callers get null in both cases.
		if (blob == null || blob.length == 0)
			return null;
		return BitmapFactory.decodeByteArray(blob, 0, blob.length);
	}

	// =====================================================================================
	// Drawing
	// =====================================================================================

	private static int cardWidth() {
		// Read on every call, so changing gCardHighResolutionFlag only affects bitmaps made
		// afterwards.
		return gCardHighResolutionFlag ? HIGH_W : LOW_W;
	}

	private static int cardHeight() {
		return gCardHighResolutionFlag ? HIGH_H : LOW_H;
	}

	/**
	 * Pins value into 0..max; for example, clamp(-1, 18) = 0 and clamp(25, 18) = 18.
	 */
	private static int clamp(int value, int max) {
		return Math.max(0, Math.min(max, value));
	}

	/**
	 * Each call makes a new Paint, so a caller may change the returned one without affecting
	 * others.
	 */
	private static Paint fill(int color) {
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setStyle(Paint.Style.FILL);
		p.setColor(color);
		return p;
	}

	private static Paint stroke(int color, float width) {
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setStyle(Paint.Style.STROKE);
		p.setStrokeWidth(width);
		p.setColor(color);
		return p;
	}

	/**
	 * A linear mix per channel, alpha included: t = 0 gives from and t = 1 gives to. For example,
	 * blend(0xFFFFFFFF, 0xFF1E88E5, 0.22f) gives red 255 + (30 - 255) * 0.22 = 205.5, rounded to
	 * 206, and likewise green 229 and blue 249, which is 0xFFCEE5F9.
	 */
	private static int blend(int from, int to, float t) {
		return Color.argb(
			Math.round(Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * t),
			Math.round(Color.red(from) + (Color.red(to) - Color.red(from)) * t),
			Math.round(Color.green(from) + (Color.green(to) - Color.green(from)) * t),
			Math.round(Color.blue(from) + (Color.blue(to) - Color.blue(from)) * t));
	}

	/**
	 * Draws one card face into (0,0)-(w,h): a rounded rectangle in the style's face colour (or the
	 * player's picture), outlined in the style's colour, with the rank and suit in the top left
	 * corner and, without a picture, large at the centre. cardType is -1 for a picture face;
	 * picture is the player's picture or null.
	 */
	private static void drawFace(Canvas c, float w, float h, int cardType, Bitmap picture, int style, int num, int frontCanvas, int suit, int rank) {
		// Out-of-range indices draw the nearest valid entry instead of failing: style 25 draws
		// style 18, and any frontCanvas from 1 up tints. num is clamped to gCardNum, which has the
		// same length as NUM_COLOR_RED.
		style = clamp(style, gCardStyle.length - 1);
		num = clamp(num, gCardNum.length - 1);
		frontCanvas = clamp(frontCanvas, 1);
		suit = clamp(suit, 3);
		rank = clamp(rank, 12);
		// u is one unit of a 120-wide design, so every size below scales with the card: u = 1 at
		// low resolution, 2 at high and 0.6 for a 72-pixel sample. The rectangle is inset one unit
		// from every side.
		float u = w / 120f;
		RectF card = new RectF(u, u, w - u, h - u);
		float radius = 8 * u;

		// With a picture, the face is the picture itself cropped to the card, and frontCanvas 1
		// lays a translucent white veil over it instead of a colour tint.
		if (picture != null) {
			drawCentreCrop(c, picture, card, radius);
			if (frontCanvas == 1)
				c.drawRoundRect(card, radius, radius, fill(0x5AFFFFFF));
			// a light patch under the corner text, so that it reads over any picture
			c.drawRoundRect(new RectF(4 * u, 4 * u, 58 * u, 34 * u), 5 * u, 5 * u, fill(0xC8FFFFFF));
		} else {
			// Without a picture, the face is the style colour. When frontCanvas is 1 it is mixed
			// 22% toward the type's back colour, or toward grey for a type outside gCard.
			int face = gCardStyle[style];
			if (frontCanvas == 1)
				face = blend(face, (cardType >= 0 && cardType < gCard.length) ? gCard[cardType] : 0xFF9E9E9E, 0.22f);
			c.drawRoundRect(card, radius, radius, fill(face));
		}
		// The outline is drawn last over either kind of face, 2.5 units wide and centred on the
		// card's edge.
		c.drawRoundRect(card, radius, radius, stroke(STYLE_BORDER[style], 2.5f * u));

		// Suits 0 and 3 take gCardNum and suits 1 and 2 take NUM_COLOR_RED at the same index. For
		// example, number style 2 colours spades 0xFF1565C0 and hearts 0xFFD81B60.
		int color = (suit == 0 || suit == 3) ? gCardNum[num] : NUM_COLOR_RED[num];
		// For example, rank 9 of suit 2 gives "10" followed by the diamond symbol.
		String label = RANKS[rank] + SUITS[suit];
		// The corner label starts at x = 8u with its middle at 19u and is at most 48u wide, so it
		// ends by 56u. That keeps it inside the light patch (4u to 58u across, 4u to 34u down)
		// that the picture path lays under it.
		drawText(c, label, 8 * u, 19 * u, 24 * u, 48 * u, Paint.Align.LEFT, color);
		// Picture faces get only the corner label. Plain faces also get a large centre label at
		// text size 52u, at most 100u wide.
		if (picture == null)
			drawText(c, label, w / 2, h / 2, 52 * u, 100 * u, Paint.Align.CENTER, color);
	}

	/** Draws bold text from x (aligned as given), its middle at cy, shrunk to fit maxWidth. */
	private static void drawText(Canvas c, String text, float x, float cy, float size, float maxWidth, Paint.Align align, int color) {
		// When the measured width exceeds maxWidth, the text size is cut in proportion; 60 px at
		// size 24 against a limit of 48 gives size 19.2. The baseline is cy minus the mean of
		// ascent (negative) and descent, which puts the middle of the glyph box on cy: ascent -22
		// and descent 6 give a baseline at cy + 8.
		Paint p = fill(color);
		p.setFakeBoldText(true);
		p.setTextAlign(align);
		p.setTextSize(size);
		float tw = p.measureText(text);
		if (tw > maxWidth)
			p.setTextSize(size * maxWidth / tw);
		c.drawText(text, x, cy - (p.ascent() + p.descent()) / 2, p);
	}

	/** Draws a picture as a rounded rectangle over the whole of dst, cropped to its aspect ratio. */
	private static void drawCentreCrop(Canvas c, Bitmap picture, RectF dst, float radius) {
		// scale is the larger of the two fits, so the picture covers dst on both axes and the
		// rounded rectangle cuts off the overflow on one of them. For example, dst 118x158 and a
		// 200x200 picture give scale 0.79: a 158x158 image centred, with 20 px cut from each side.
		float scale = Math.max(dst.width() / picture.getWidth(), dst.height() / picture.getHeight());
		Matrix m = new Matrix();
		m.setScale(scale, scale);
		m.postTranslate(dst.centerX() - picture.getWidth() * scale / 2, dst.centerY() - picture.getHeight() * scale / 2);
		// The matrix maps the picture onto canvas coordinates, and drawRoundRect paints only
		// inside the rounded shape. CLAMP only affects pixels outside the picture, and the cover
		// scale leaves those outside dst.
		BitmapShader shader = new BitmapShader(picture, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		shader.setLocalMatrix(m);
		Paint p = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
		p.setShader(shader);
		c.drawRoundRect(dst, radius, radius, p);
	}

	/** A card showing only a picture (custom back in a sample), grey without one. */
	private static void drawPictureCard(Canvas c, float w, float h, Bitmap picture) {
		// Same geometry as drawBack, inset one unit with an 8-unit corner radius, with the picture
		// cropped into it.
		float u = w / 120f;
		RectF card = new RectF(u, u, w - u, h - u);
		if (picture != null)
			drawCentreCrop(c, picture, card, 8 * u);
		else
			c.drawRoundRect(card, 8 * u, 8 * u, fill(0xFF9E9E9E));
	}

	/**
	 * Draws the back of a built-in card type into (0,0)-(w,h): a rounded rectangle in its colour,
	 * edged in BACK_EDGE so that stacked face-down cards show one by one.
	 */
	private static void drawBack(Canvas c, float w, float h, int cardType) {
		float u = w / 120f;
		RectF card = new RectF(u, u, w - u, h - u);
		// clamp keeps any cardType within gCard's range. The fill is drawn before the edge so the
		// edge stays on top.
		c.drawRoundRect(card, 8 * u, 8 * u, fill(gCard[clamp(cardType, gCard.length - 1)]));
		c.drawRoundRect(card, 8 * u, 8 * u, stroke(BACK_EDGE, 2.5f * u));
	}
}
