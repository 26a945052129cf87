package studio.norvavel.iPokerSolitaire.free.poker;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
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
 * picture), the card style (19: face colour, border, decoration, layout), the number style
 * (25, named after colours: colours and shape of the rank) and the front canvas (2: plain, or
 * tinted with the colour of the card type). All art is drawn in code.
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
		0xFFF5F5F5,	// 1 stereoscopic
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

	/** Rank colour of the black suits (0, 3) for each number style (25). */
	public static final int[] gCardNum = {
		0xFF212121,	// 0 black red
		0xFF212121,	// 1 black red light
		0xFF1565C0,	// 2 blue pink light
		0xFF1565C0,	// 3 blue red light
		0xFF1565C0,	// 4 blue pink roman
		0xFF1565C0,	// 5 blue pink candy
		0xFF1565C0,	// 6 blue pink sugar
		0xFF1565C0,	// 7 blue pink bitmap
		0xFFFFFFFF,	// 8 white
		0xFF000000,	// 9 black
		0xFF1E88E5,	// 10 blue light
		0xFFEC407A,	// 11 pink light
		0xFFE53935,	// 12 red light
		0xFF43A047,	// 13 green light
		0xFF000000,	// 14 black yellow light
		0xFF000000,	// 15 black cyan light
		0xFF000000,	// 16 black green light
		0xFF1E88E5,	// 17 blue light roman
		0xFFEC407A,	// 18 pink light roman
		0xFF1E88E5,	// 19 blue light candy
		0xFFEC407A,	// 20 pink light candy
		0xFF1E88E5,	// 21 blue light bitmap
		0xFFEC407A,	// 22 pink light bitmap
		0xFF1E88E5,	// 23 blue light sugar
		0xFFEC407A	// 24 pink light sugar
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
	public static int[] gCardTypeCustomFlag = {0};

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

	private static final int BLACK_SUIT = 0xFF212121, RED_SUIT = 0xFFD32F2F;

	/** Style decorations. */
	private static final int DECO_NONE = 0, DECO_BEVEL = 1, DECO_FLAMES = 2, DECO_DOTS = 3, DECO_VEINS = 4,
			DECO_LINES = 5, DECO_SHEEN = 6, DECO_GLOW = 7, DECO_BUBBLES = 8, DECO_FRAME = 9, DECO_HALO = 10,
			DECO_STRIPES = 11, DECO_PIPS = 12;
	/** Style layouts: corner indices with a centre suit, a big centre rank, small indices. */
	private static final int LAYOUT_NORMAL = 0, LAYOUT_BIG = 1, LAYOUT_SMALL = 2;

	private static final int[] STYLE_BORDER = {
		0xFF9E9E9E, 0xFF616161, 0xFFE64A19, 0xFF42A5F5, 0xFF78909C, 0xFFA1887F, 0xFF455A64, 0xFF424242,
		0xFFFFB300, 0xFFFF8F00, 0xFF00ACC1, 0xFF8D6E63, 0xFFEC407A, 0xFFAB47BC, 0xFFD81B60, 0xFF8E24AA,
		0xFF6D4C41, 0xFFFFA000, 0xFF212121
	};
	private static final float[] STYLE_BORDER_W = {
		1.5f, 2.5f, 3f, 2.5f, 2.5f, 2f, 3f, 2f, 2f, 2f, 2.5f, 2.5f, 2.5f, 2.5f, 2.5f, 2.5f, 2f, 2f, 1.5f
	};
	private static final int[] STYLE_DECO = {
		DECO_NONE, DECO_BEVEL, DECO_FLAMES, DECO_DOTS, DECO_VEINS, DECO_LINES, DECO_SHEEN, DECO_NONE,
		DECO_GLOW, DECO_GLOW, DECO_BUBBLES, DECO_FRAME, DECO_HALO, DECO_STRIPES, DECO_HALO, DECO_STRIPES,
		DECO_FRAME, DECO_GLOW, DECO_PIPS
	};
	private static final int[] STYLE_LAYOUT = {
		LAYOUT_NORMAL, LAYOUT_NORMAL, LAYOUT_NORMAL, LAYOUT_NORMAL, LAYOUT_NORMAL, LAYOUT_NORMAL, LAYOUT_NORMAL,
		LAYOUT_BIG, LAYOUT_NORMAL, LAYOUT_BIG, LAYOUT_NORMAL, LAYOUT_NORMAL, LAYOUT_NORMAL, LAYOUT_NORMAL,
		LAYOUT_BIG, LAYOUT_BIG, LAYOUT_SMALL, LAYOUT_SMALL, LAYOUT_NORMAL
	};

	/** Shapes of the rank. */
	private static final int NUM_PLAIN = 0, NUM_ROMAN = 1, NUM_CANDY = 2, NUM_SUGAR = 3, NUM_BITMAP = 4, NUM_BADGE = 5;

	/** Rank colour of the red suits (1, 2) for each number style. */
	private static final int[] NUM_COLOR_RED = {
		0xFFD32F2F, 0xFFD32F2F, 0xFFD81B60, 0xFFD32F2F, 0xFFD81B60, 0xFFD81B60, 0xFFD81B60, 0xFFD81B60,
		0xFFFFFFFF, 0xFF000000, 0xFF1E88E5, 0xFFEC407A, 0xFFE53935, 0xFF43A047, 0xFF000000, 0xFF000000,
		0xFF000000, 0xFF1E88E5, 0xFFEC407A, 0xFF1E88E5, 0xFFEC407A, 0xFF1E88E5, 0xFFEC407A, 0xFF1E88E5,
		0xFFEC407A
	};
	/** Glow around the rank (0 = none). */
	private static final int[] NUM_GLOW = {
		0, 0xFFFF8A80, 0xFF80D8FF, 0xFF80D8FF, 0, 0, 0, 0,
		0, 0, 0xFF82B1FF, 0xFFFF80AB, 0xFFFF8A80, 0xFFB9F6CA, 0xFFFDD835, 0xFF00E5FF,
		0xFF00E676, 0xFF82B1FF, 0xFFFF80AB, 0xFF82B1FF, 0xFFFF80AB, 0xFF82B1FF, 0xFFFF80AB, 0xFF82B1FF,
		0xFFFF80AB
	};
	private static final int[] NUM_KIND = {
		NUM_PLAIN, NUM_PLAIN, NUM_PLAIN, NUM_PLAIN, NUM_ROMAN, NUM_CANDY, NUM_SUGAR, NUM_BITMAP,
		NUM_BADGE, NUM_PLAIN, NUM_PLAIN, NUM_PLAIN, NUM_PLAIN, NUM_PLAIN, NUM_PLAIN, NUM_PLAIN,
		NUM_PLAIN, NUM_ROMAN, NUM_ROMAN, NUM_CANDY, NUM_CANDY, NUM_BITMAP, NUM_BITMAP, NUM_SUGAR,
		NUM_SUGAR
	};

	private static final String[] RANKS = {"A", "2", "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K"};
	private static final String[] ROMAN_RANKS = {"I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX", "X", "J", "Q", "K"};

	/** 3x5 block font of the "bitmap" number styles. */
	private static final String PIXEL_CHARS = "AJQK0123456789";
	private static final String[][] PIXEL_FONT = {
		{"010", "101", "111", "101", "101"},	// A
		{"001", "001", "001", "101", "010"},	// J
		{"010", "101", "101", "110", "011"},	// Q
		{"101", "101", "110", "101", "101"},	// K
		{"111", "101", "101", "101", "111"},	// 0
		{"010", "110", "010", "010", "111"},	// 1
		{"111", "001", "111", "100", "111"},	// 2
		{"111", "001", "111", "001", "111"},	// 3
		{"101", "101", "111", "001", "001"},	// 4
		{"111", "100", "111", "001", "111"},	// 5
		{"111", "100", "111", "101", "111"},	// 6
		{"111", "001", "001", "001", "001"},	// 7
		{"111", "101", "111", "101", "111"},	// 8
		{"111", "101", "111", "001", "111"}	// 9
	};

	/** Pip positions (fractions of the card) of the original style, ranks 2..10. */
	private static final float[][] PIPS = {
		{.5f, .22f, .5f, .78f},
		{.5f, .22f, .5f, .5f, .5f, .78f},
		{.33f, .22f, .67f, .22f, .33f, .78f, .67f, .78f},
		{.33f, .22f, .67f, .22f, .33f, .78f, .67f, .78f, .5f, .5f},
		{.33f, .22f, .67f, .22f, .33f, .78f, .67f, .78f, .33f, .5f, .67f, .5f},
		{.33f, .22f, .67f, .22f, .33f, .78f, .67f, .78f, .33f, .5f, .67f, .5f, .5f, .36f},
		{.33f, .22f, .67f, .22f, .33f, .78f, .67f, .78f, .33f, .5f, .67f, .5f, .5f, .36f, .5f, .64f},
		{.33f, .22f, .67f, .22f, .33f, .78f, .67f, .78f, .33f, .41f, .67f, .41f, .33f, .59f, .67f, .59f, .5f, .5f},
		{.33f, .22f, .67f, .22f, .33f, .78f, .67f, .78f, .33f, .41f, .67f, .41f, .33f, .59f, .67f, .59f, .5f, .32f, .5f, .68f}
	};

	private PokerCard() {
	}

	// =====================================================================================
	// Public drawing
	// =====================================================================================

	/**
	 * Face of one card. A card type of 24 and above (custom picture) draws over gCustomFileBitmap.
	 */
	public static Bitmap getPokerCardBitmap(int cardType, int style, int num, int frontCanvas, int suit, int rank, Context ctx) {
		if (cardType >= gCard.length)
			return getPokerCardBitmap(gCustomFileBitmap, null, style, num, frontCanvas, suit, rank, ctx);
		Bitmap bitmap = Bitmap.createBitmap(cardWidth(), cardHeight(), Bitmap.Config.ARGB_8888);
		drawFace(new Canvas(bitmap), bitmap.getWidth(), bitmap.getHeight(), cardType, null, style, num, frontCanvas, suit, rank);
		return bitmap;
	}

	/**
	 * Face of one card drawn over the player's picture (the back picture is not used on a face).
	 * Without a picture the face is drawn plain.
	 */
	public static Bitmap getPokerCardBitmap(Bitmap customFront, Bitmap customBack, int style, int num, int frontCanvas, int suit, int rank, Context ctx) {
		Bitmap bitmap = Bitmap.createBitmap(cardWidth(), cardHeight(), Bitmap.Config.ARGB_8888);
		drawFace(new Canvas(bitmap), bitmap.getWidth(), bitmap.getHeight(), -1, customFront, style, num, frontCanvas, suit, rank);
		return bitmap;
	}

	/** Back of a built-in card type (0..23). */
	public static Bitmap getPokerCardBackgroundBitmap(Context ctx, int cardType) {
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
		int w = Math.max(24, Math.round(SAMPLE_W_DP * density));
		int h = w * 4 / 3;
		int gap = Math.max(2, Math.round(4 * density));
		Bitmap bitmap = Bitmap.createBitmap(w * 2 + gap, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Bitmap picture = cardType >= gCard.length ? gCustomFileBitmap : null;

		if (sampleKind == 1) {
			if (cardType < gCard.length)
				drawBack(canvas, w, h, cardType);
			else
				drawPictureCard(canvas, w, h, gCardBackgroundBitmap != null ? gCardBackgroundBitmap : gCustomFileBitmap);
			canvas.translate(w + gap, 0);
			drawFace(canvas, w, h, cardType, picture, style, num, frontCanvas, 0, 0);
		} else {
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
		return getPokerCardBitmap(cardType, style, num, frontCanvas, 0, 0, ctx);
	}

	// =====================================================================================
	// Custom pictures (table preferenceSetupCustomPic)
	// =====================================================================================

	/** Front picture (pic_image) of a custom picture, null when absent. */
	public static Bitmap getPokerCustomPicBitmap(Context ctx, String dbName, int dbVersion, int picSeq) {
		return decode(readPicture(ctx, dbName, dbVersion, picSeq, "select pic_image from preferenceSetupCustomPic where pic_seq = ?"));
	}

	/** Back picture (pic_image2) of a custom picture, null when absent. */
	public static Bitmap getPokerCustomPicBackBitmap(Context ctx, String dbName, int dbVersion, int picSeq) {
		return decode(readPicture(ctx, dbName, dbVersion, picSeq, "select pic_image2 from preferenceSetupCustomPic where pic_seq = ?"));
	}

	/**
	 * Icon of a custom picture for the picture list: the front alone, or with a back the front
	 * and the back side by side (gap 23/64 of the height, as the caller sizes it). Null when the
	 * front cannot be decoded.
	 */
	public static Bitmap getPokerCustomPicBitmap(byte[] picImage, byte[] picImage2) {
		Bitmap front = decode(picImage);
		if (front == null || picImage2 == null)
			return front;
		Bitmap back = decode(picImage2);

		int h = front.getHeight();
		int frontW = front.getWidth();
		int backW = back == null ? frontW : Math.max(1, Math.round(back.getWidth() * (float) h / back.getHeight()));
		int gap = Math.round(h * 23f / 64f);
		Bitmap icon = Bitmap.createBitmap(frontW + gap + backW, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(icon);
		Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
		canvas.drawBitmap(front, 0, 0, paint);
		if (back != null)
			canvas.drawBitmap(back, null, new RectF(frontW + gap, 0, frontW + gap + backW, h), paint);
		return icon;
	}

	private static byte[] readPicture(Context ctx, String dbName, int dbVersion, int picSeq, String sql) {
		dbPreferenceAdapter helper = new dbPreferenceAdapter(ctx, dbName, null, dbVersion);
		Cursor cursor = helper.getReadableDatabase().rawQuery(sql, new String[]{String.valueOf(picSeq)});
		byte[] blob = null;
		if (cursor.moveToFirst() && !cursor.isNull(0))
			blob = cursor.getBlob(0);
		cursor.close();
		helper.close();
		return blob;
	}

	private static Bitmap decode(byte[] blob) {
		if (blob == null || blob.length == 0)
			return null;
		return BitmapFactory.decodeByteArray(blob, 0, blob.length);
	}

	// =====================================================================================
	// Drawing
	// =====================================================================================

	private static int cardWidth() {
		return gCardHighResolutionFlag ? HIGH_W : LOW_W;
	}

	private static int cardHeight() {
		return gCardHighResolutionFlag ? HIGH_H : LOW_H;
	}

	private static int clamp(int value, int max) {
		return Math.max(0, Math.min(max, value));
	}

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

	private static int blend(int from, int to, float t) {
		return Color.argb(
			Math.round(Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * t),
			Math.round(Color.red(from) + (Color.red(to) - Color.red(from)) * t),
			Math.round(Color.green(from) + (Color.green(to) - Color.green(from)) * t),
			Math.round(Color.blue(from) + (Color.blue(to) - Color.blue(from)) * t));
	}

	private static int withAlpha(int color, int alpha) {
		return (color & 0x00FFFFFF) | (alpha << 24);
	}

	/**
	 * Draws one card face into (0,0)-(w,h). cardType is -1 for a picture face; picture is the
	 * player's picture or null.
	 */
	private static void drawFace(Canvas c, float w, float h, int cardType, Bitmap picture, int style, int num, int frontCanvas, int suit, int rank) {
		style = clamp(style, gCardStyle.length - 1);
		num = clamp(num, gCardNum.length - 1);
		frontCanvas = clamp(frontCanvas, 1);
		suit = clamp(suit, 3);
		rank = clamp(rank, 12);
		float u = w / 120f;
		RectF card = new RectF(u, u, w - u, h - u);
		float radius = 8 * u;
		Path cardPath = new Path();
		cardPath.addRoundRect(card, radius, radius, Path.Direction.CW);

		// face
		int typeColor = (cardType >= 0 && cardType < gCard.length) ? gCard[cardType] : 0xFF9E9E9E;
		int deco = STYLE_DECO[style];
		c.save();
		c.clipPath(cardPath);
		if (picture != null) {
			drawCentreCrop(c, picture, card);
			if (frontCanvas == 1)
				c.drawRect(card, fill(0x5AFFFFFF));
		} else {
			int face = gCardStyle[style];
			if (frontCanvas == 1)
				face = blend(face, typeColor, 0.22f);
			Paint facePaint = fill(face);
			if (deco == DECO_BEVEL || deco == DECO_SHEEN)
				facePaint.setShader(new LinearGradient(0, 0, w, h, blend(face, Color.WHITE, 0.6f), blend(face, Color.BLACK, 0.12f), Shader.TileMode.CLAMP));
			c.drawRect(card, facePaint);
			if (frontCanvas == 1) {
				Paint grid = stroke(withAlpha(typeColor, 45), u);
				for (float x = -h; x < w; x += 12 * u)
					c.drawLine(x, 0, x + h, h, grid);
			}
			drawDecoration(c, w, h, u, style, deco);
		}
		c.restore();

		// border
		int border = STYLE_BORDER[style];
		if (deco == DECO_GLOW) {
			for (int i = 1; i <= 3; i++) {
				RectF glow = new RectF(card);
				glow.inset(2 * i * u, 2 * i * u);
				c.drawRoundRect(glow, radius, radius, stroke(withAlpha(border, 200 - 55 * i), 2 * u));
			}
		}
		if (deco == DECO_FRAME) {
			RectF frame = new RectF(card);
			frame.inset(7 * u, 7 * u);
			c.drawRoundRect(frame, radius / 2, radius / 2, stroke(withAlpha(border, 200), 1.5f * u));
			frame.inset(2 * u, 2 * u);
			c.drawRoundRect(frame, radius / 2, radius / 2, stroke(withAlpha(border, 100), u));
		}
		c.drawRoundRect(card, radius, radius, stroke(border, STYLE_BORDER_W[style] * u));

		// rank and suit
		boolean black = (suit == 0 || suit == 3);
		int textColor = black ? gCardNum[num] : NUM_COLOR_RED[num];
		int pipColor = (gCardNum[num] != NUM_COLOR_RED[num]) ? textColor : (black ? BLACK_SUIT : RED_SUIT);
		if (NUM_KIND[num] == NUM_BADGE)
			pipColor = black ? BLACK_SUIT : RED_SUIT;
		int layout = STYLE_LAYOUT[style];
		float indexText = (layout == LAYOUT_SMALL ? 16 : 22) * u;
		float indexPip = (layout == LAYOUT_SMALL ? 10 : 13) * u;
		float indexX = (layout == LAYOUT_SMALL ? 13 : 17) * u;
		float indexY = (layout == LAYOUT_SMALL ? 15 : 19) * u;

		for (int corner = 0; corner < 2; corner++) {
			c.save();
			if (corner == 1)
				c.rotate(180, w / 2, h / 2);
			if (picture != null)
				c.drawRoundRect(new RectF(indexX - 13 * u, 4 * u, indexX + 13 * u, indexY + indexText * 0.5f + indexPip * 1.25f + 2 * u), 5 * u, 5 * u, fill(0xC8FFFFFF));
			drawRank(c, rank, indexX, indexY, indexText, 22 * u, num, textColor, pipColor);
			drawSuit(c, suit, indexX, indexY + indexText * 0.5f + indexPip * 0.75f, indexPip, pipColor);
			c.restore();
		}
		if (picture != null)
			return;

		if (layout == LAYOUT_BIG) {
			drawRank(c, rank, w / 2, h / 2 - 10 * u, 54 * u, 80 * u, num, textColor, pipColor);
			drawSuit(c, suit, w / 2, h / 2 + 36 * u, 26 * u, pipColor);
		} else if (deco == DECO_PIPS && rank >= 1 && rank <= 9) {
			float[] pips = PIPS[rank - 1];
			for (int i = 0; i < pips.length; i += 2)
				drawSuit(c, suit, pips[i] * w, pips[i + 1] * h, 20 * u, pipColor);
		} else if (deco == DECO_PIPS && rank >= 10) {
			RectF panel = new RectF(30 * u, 36 * u, w - 30 * u, h - 36 * u);
			c.drawRect(panel, fill(withAlpha(pipColor, 30)));
			c.drawRect(panel, stroke(pipColor, 1.5f * u));
			drawRank(c, rank, w / 2, h / 2 - 8 * u, 44 * u, 60 * u, num, textColor, pipColor);
			drawSuit(c, suit, w / 2, h / 2 + 26 * u, 18 * u, pipColor);
		} else {
			drawSuit(c, suit, w / 2, h / 2, (layout == LAYOUT_SMALL ? 38 : 50) * u, pipColor);
		}
	}

	/** Style decoration on the face (inside the card clip). */
	private static void drawDecoration(Canvas c, float w, float h, float u, int style, int deco) {
		int border = STYLE_BORDER[style];
		switch (deco) {
			case DECO_BEVEL: {
				Paint light = stroke(0xC0FFFFFF, 2 * u);
				Paint dark = stroke(0x40000000, 2 * u);
				c.drawLine(4 * u, 4 * u, w - 4 * u, 4 * u, light);
				c.drawLine(4 * u, 4 * u, 4 * u, h - 4 * u, light);
				c.drawLine(4 * u, h - 4 * u, w - 4 * u, h - 4 * u, dark);
				c.drawLine(w - 4 * u, 4 * u, w - 4 * u, h - 4 * u, dark);
				break;
			}
			case DECO_FLAMES: {
				Path big = new Path();
				Path small = new Path();
				float step = w / 6;
				for (int i = 0; i < 6; i++) {
					float x = i * step;
					big.moveTo(x, h);
					big.lineTo(x + step / 2, h - 22 * u);
					big.lineTo(x + step, h);
					small.moveTo(x + step * 0.2f, h);
					small.lineTo(x + step / 2, h - 12 * u);
					small.lineTo(x + step * 0.8f, h);
				}
				c.drawPath(big, fill(0x70FF7043));
				c.drawPath(small, fill(0x90FFCA28));
				break;
			}
			case DECO_DOTS: {
				Paint dot = fill(0xA090CAF9);
				long seed = 7;
				for (int i = 0; i < 16; i++) {
					seed = (seed * 1103515245L + 12345L) & 0x7FFFFFFFL;
					float x = (seed % 1000) / 1000f * w;
					seed = (seed * 1103515245L + 12345L) & 0x7FFFFFFFL;
					float y = (seed % 1000) / 1000f * h;
					c.drawCircle(x, y, (2 + i % 3) * u, dot);
				}
				break;
			}
			case DECO_VEINS: {
				Paint vein = stroke(0x7890A4AE, 1.5f * u);
				for (int i = 0; i < 3; i++) {
					Path p = new Path();
					float y = h * (0.2f + 0.3f * i);
					p.moveTo(0, y);
					p.cubicTo(w * 0.3f, y - 25 * u, w * 0.6f, y + 30 * u, w, y - 10 * u);
					c.drawPath(p, vein);
				}
				break;
			}
			case DECO_LINES: {
				Paint line = stroke(0x6EBCAAA4, u);
				for (float y = 14 * u; y < h; y += 12 * u)
					c.drawLine(0, y, w, y, line);
				c.drawLine(22 * u, 0, 22 * u, h, stroke(0x50E57373, u));
				break;
			}
			case DECO_SHEEN: {
				Path band = new Path();
				band.moveTo(w * 0.25f, 0);
				band.lineTo(w * 0.55f, 0);
				band.lineTo(w * 0.15f, h);
				band.lineTo(-w * 0.15f, h);
				band.close();
				c.drawPath(band, fill(0x46FFFFFF));
				break;
			}
			case DECO_BUBBLES: {
				Paint ring = stroke(0x8C4DD0E1, 1.5f * u);
				float[][] bubbles = {{.2f, .3f, 8}, {.8f, .25f, 6}, {.3f, .75f, 10}, {.75f, .7f, 7}, {.5f, .15f, 4},
						{.15f, .55f, 5}, {.85f, .5f, 9}, {.55f, .88f, 5}};
				for (float[] b : bubbles)
					c.drawCircle(b[0] * w, b[1] * h, b[2] * u, ring);
				break;
			}
			case DECO_HALO:
				c.drawCircle(w / 2, h / 2, 40 * u, fill(withAlpha(border, 40)));
				c.drawCircle(w / 2, h / 2, 40 * u, stroke(withAlpha(border, 90), u));
				break;
			case DECO_STRIPES: {
				Paint stripe = stroke(withAlpha(border, 38), 5 * u);
				for (float x = -h; x < w; x += 14 * u)
					c.drawLine(x, h, x + h, 0, stripe);
				break;
			}
			default:
				break;
		}
	}

	/** Draws the rank centred at (cx, cy) in the shape of the number style. */
	private static void drawRank(Canvas c, int rank, float cx, float cy, float size, float maxWidth, int num, int textColor, int pipColor) {
		int kind = NUM_KIND[num];
		int glow = NUM_GLOW[num];
		String text = kind == NUM_ROMAN ? ROMAN_RANKS[rank] : RANKS[rank];
		if (kind == NUM_BITMAP) {
			drawPixelText(c, text, cx, cy, size, maxWidth, textColor, glow);
			return;
		}
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setTypeface(Typeface.DEFAULT);
		p.setFakeBoldText(true);
		p.setTextAlign(Paint.Align.CENTER);
		p.setTextSize(size);
		float tw = p.measureText(text);
		if (tw > maxWidth && tw > 0) {
			size = size * maxWidth / tw;
			p.setTextSize(size);
			tw = maxWidth;
		}
		float baseline = cy - (p.ascent() + p.descent()) / 2;

		if (kind == NUM_CANDY || kind == NUM_BADGE) {
			RectF pill = new RectF(cx - tw / 2 - size * 0.15f, cy - size * 0.55f, cx + tw / 2 + size * 0.15f, cy + size * 0.55f);
			if (kind == NUM_CANDY) {
				c.drawRoundRect(pill, size * 0.5f, size * 0.5f, fill(blend(textColor, Color.WHITE, 0.72f)));
				c.drawRoundRect(pill, size * 0.5f, size * 0.5f, stroke(textColor, size * 0.06f));
			} else {
				c.drawRoundRect(pill, size * 0.2f, size * 0.2f, fill(pipColor));
			}
		}
		if (glow != 0)
			p.setShadowLayer(size * 0.18f, 0, 0, glow);
		if (kind == NUM_SUGAR) {
			p.setStyle(Paint.Style.STROKE);
			p.setStrokeWidth(size * 0.1f);
			p.setColor(textColor);
			c.drawText(text, cx, baseline, p);
			p.setStyle(Paint.Style.FILL);
			p.clearShadowLayer();
			p.setColor(blend(textColor, Color.WHITE, 0.85f));
			c.drawText(text, cx, baseline, p);
			Paint sprinkle = fill(textColor);
			c.drawCircle(cx - tw / 2 - size * 0.12f, cy - size * 0.3f, size * 0.06f, sprinkle);
			c.drawCircle(cx + tw / 2 + size * 0.12f, cy, size * 0.06f, sprinkle);
			c.drawCircle(cx - tw / 2 - size * 0.08f, cy + size * 0.35f, size * 0.05f, sprinkle);
			return;
		}
		p.setColor(textColor);
		c.drawText(text, cx, baseline, p);
	}

	/** Draws text in the 3x5 block font, centred at (cx, cy). */
	private static void drawPixelText(Canvas c, String text, float cx, float cy, float size, float maxWidth, int color, int glow) {
		// "10" is two glyphs; every other rank one.
		float block = size / 5.5f;
		float width = text.length() * 3 * block + (text.length() - 1) * block;
		if (width > maxWidth) {
			block = block * maxWidth / width;
			width = maxWidth;
		}
		Paint p = fill(color);
		if (glow != 0)
			p.setShadowLayer(block * 1.2f, 0, 0, glow);
		float left = cx - width / 2;
		float top = cy - 2.5f * block;
		for (int i = 0; i < text.length(); i++) {
			String[] glyph = PIXEL_FONT[PIXEL_CHARS.indexOf(text.charAt(i))];
			float gx = left + i * 4 * block;
			for (int row = 0; row < 5; row++)
				for (int col = 0; col < 3; col++)
					if (glyph[row].charAt(col) == '1')
						c.drawRect(gx + col * block, top + row * block, gx + (col + 0.9f) * block, top + (row + 0.9f) * block, p);
		}
	}

	/** Draws the suit symbol (0 spade, 1 heart, 2 diamond, 3 club) of height size centred at (cx, cy). */
	private static void drawSuit(Canvas c, int suit, float cx, float cy, float size, int color) {
		float s = size;
		Path p = new Path();
		switch (suit) {
			case 0:
				p.moveTo(cx, cy - .5f * s);
				p.cubicTo(cx - .6f * s, cy - .05f * s, cx - .5f * s, cy + .4f * s, cx, cy + .15f * s);
				p.cubicTo(cx + .5f * s, cy + .4f * s, cx + .6f * s, cy - .05f * s, cx, cy - .5f * s);
				p.close();
				p.moveTo(cx, cy + .05f * s);
				p.lineTo(cx - .18f * s, cy + .5f * s);
				p.lineTo(cx + .18f * s, cy + .5f * s);
				p.close();
				break;
			case 1:
				p.moveTo(cx, cy + .45f * s);
				p.cubicTo(cx - .6f * s, cy + .02f * s, cx - .5f * s, cy - .5f * s, cx, cy - .22f * s);
				p.cubicTo(cx + .5f * s, cy - .5f * s, cx + .6f * s, cy + .02f * s, cx, cy + .45f * s);
				p.close();
				break;
			case 2:
				p.moveTo(cx, cy - .5f * s);
				p.lineTo(cx + .38f * s, cy);
				p.lineTo(cx, cy + .5f * s);
				p.lineTo(cx - .38f * s, cy);
				p.close();
				break;
			default:
				p.addCircle(cx, cy - .24f * s, .2f * s, Path.Direction.CW);
				p.addCircle(cx - .23f * s, cy + .08f * s, .2f * s, Path.Direction.CW);
				p.addCircle(cx + .23f * s, cy + .08f * s, .2f * s, Path.Direction.CW);
				p.addCircle(cx, cy + .02f * s, .12f * s, Path.Direction.CW);
				p.moveTo(cx, cy + .05f * s);
				p.lineTo(cx - .16f * s, cy + .5f * s);
				p.lineTo(cx + .16f * s, cy + .5f * s);
				p.close();
				break;
		}
		c.drawPath(p, fill(color));
	}

	/** Draws a picture over the whole rectangle, cropped to its aspect ratio. */
	private static void drawCentreCrop(Canvas c, Bitmap picture, RectF dst) {
		int pw = picture.getWidth();
		int ph = picture.getHeight();
		float dstRatio = dst.width() / dst.height();
		Rect src;
		if ((float) pw / ph > dstRatio) {
			int cw = Math.round(ph * dstRatio);
			src = new Rect((pw - cw) / 2, 0, (pw - cw) / 2 + cw, ph);
		} else {
			int ch = Math.round(pw / dstRatio);
			src = new Rect(0, (ph - ch) / 2, pw, (ph - ch) / 2 + ch);
		}
		c.drawBitmap(picture, src, dst, new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
	}

	/** A card showing only a picture (custom back in a sample). */
	private static void drawPictureCard(Canvas c, float w, float h, Bitmap picture) {
		float u = w / 120f;
		RectF card = new RectF(u, u, w - u, h - u);
		if (picture != null)
			drawCentreCrop(c, picture, card);
		else
			c.drawRect(card, fill(0xFF9E9E9E));
		c.drawRect(card, stroke(0xFF616161, u));
	}

	/** Draws the back of a built-in card type into (0,0)-(w,h): a solid colour and a pattern. */
	private static void drawBack(Canvas c, float w, float h, int cardType) {
		cardType = clamp(cardType, gCard.length - 1);
		int color = gCard[cardType];
		int light = blend(color, Color.WHITE, 0.35f);
		float u = w / 120f;

		RectF card = new RectF(u, u, w - u, h - u);
		c.drawRoundRect(card, 8 * u, 8 * u, fill(Color.WHITE));
		c.drawRoundRect(card, 8 * u, 8 * u, stroke(0xFF9E9E9E, u));

		RectF inner = new RectF(6 * u, 6 * u, w - 6 * u, h - 6 * u);
		Path innerPath = new Path();
		innerPath.addRoundRect(inner, 5 * u, 5 * u, Path.Direction.CW);
		c.save();
		c.clipPath(innerPath);
		c.drawRect(inner, fill(color));
		Paint pattern = stroke(withAlpha(light, 150), 1.5f * u);
		switch (cardType % 4) {
			case 0:
				for (float x = -h; x < w; x += 10 * u) {
					c.drawLine(x, 0, x + h, h, pattern);
					c.drawLine(x, h, x + h, 0, pattern);
				}
				break;
			case 1: {
				Paint dot = fill(withAlpha(light, 170));
				for (float y = 10 * u; y < h; y += 10 * u)
					for (float x = 10 * u; x < w; x += 10 * u)
						c.drawCircle(x, y, 2 * u, dot);
				break;
			}
			case 2:
				pattern.setStrokeWidth(3 * u);
				for (float y = 8 * u; y < h; y += 8 * u)
					c.drawLine(0, y, w, y, pattern);
				break;
			default:
				for (float i = 10 * u; i < w / 2; i += 8 * u) {
					RectF r = new RectF(inner);
					r.inset(i - 6 * u, i - 6 * u);
					c.drawRoundRect(r, 4 * u, 4 * u, pattern);
				}
				break;
		}
		c.restore();

		// emblem
		c.drawCircle(w / 2, h / 2, 18 * u, fill(blend(color, Color.WHITE, 0.55f)));
		c.drawCircle(w / 2, h / 2, 18 * u, stroke(Color.WHITE, 2 * u));
		drawSuit(c, 2, w / 2, h / 2, 20 * u, color);
	}
}
