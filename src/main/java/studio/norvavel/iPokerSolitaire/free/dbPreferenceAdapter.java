/*
 * Creates and writes the app's SQLite tables through SQLiteOpenHelper. createTables builds
 * preferenceSetup from PREFERENCE_COLUMNS, so that one array sets the schema and the positional
 * arguments of insert and update, and its order must be kept. Writes call getWritableDatabase on
 * each use, reads go through select, and every where string passes through whereClause first.
 * Pictures arrive as Bitmaps and are stored as PNG bytes by toBytes. SQLiteOpenHelper opens the
 * file lazily, so onCreate or onUpgrade runs on an adapter's first getReadableDatabase or
 * getWritableDatabase, not in its constructor.
 */
package studio.norvavel.iPokerSolitaire.free;

import java.io.ByteArrayOutputStream;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;

/**
 * The SQLite store of mainProgram. Three tables:
 * <ul>
 * <li>preferenceSetup: one row with the settings, unlock flags and totals (written by insert/update,
 * read by mainProgram with "select * from preferenceSetup");</li>
 * <li>scoreRecord: one row per finished game, score = game time in seconds;</li>
 * <li>preferenceSetupCustomPic: the custom card pictures (pic_seq, pic_image front, pic_image2 back)
 * as PNG blobs.</li>
 * </ul>
 * mainProgram opens a new adapter for each use and closes it afterwards (close() is SQLiteOpenHelper's).
 */
public class dbPreferenceAdapter extends SQLiteOpenHelper {

	/**
	 * Raw SQL elsewhere spells these names out (PokerCard queries preferenceSetupCustomPic by
	 * name), so renaming one here does not reach those queries.
	 */
	private static final String TABLE_PREFERENCE = "preferenceSetup";
	private static final String TABLE_SCORE = "scoreRecord";
	private static final String TABLE_CUSTOM_PIC = "preferenceSetupCustomPic";

	/** preferenceSetup columns, in the order of the arguments of insert (and of update after its where). */
	private static final String[] PREFERENCE_COLUMNS = {
		"time", "get_admob_date", "admob_keyword",
		"card_type", "background_type", "background_type2",
		"background_alpha", "background_alpha_mark_color", "card_style",
		"card_front_canvas", "card_num", "music_type",
		"sound_enable", "switch_animator", "ads_cover_type",
		"max_score", "current_score", "card_resolution",
		"card_type_newyear_unlock", "card_type_sea_unlock", "card_type_snow_unlock",
		"card_type_earth_unlock", "card_type_galaxy_unlock", "card_type_flower_unlock",
		"card_type_sunflower_unlock", "card_type_dandelion_unlock", "card_type_waterdroplet_unlock",
		"card_type_night_unlock", "card_type_light1_unlock", "card_type_light2_unlock",
		"card_type_taipei101_unlock", "card_type_tower_unlock", "card_type_balloon_unlock",
		"card_type_hot_balloon_unlock", "card_type_beach_wave_unlock", "card_type_dubai1_unlock",
		"card_type_dubai2_unlock", "card_type_dubai3_unlock", "card_type_custom_unlock",
		"card_type_custom_pic_seq", "card_style_fire_unlock", "card_style_snow_unlock",
		"card_style_marble_unlock", "card_style_paper_unlock", "card_style_metal_unlock",
		"card_style_big_flat_unlock", "card_style_light_unlock", "card_style_big_light_unlock",
		"card_style_bubble_unlock", "card_style_inlay_unlock", "card_style_small_inlay_unlock",
		"card_style_small_light_unlock", "card_style_beauty1_unlock", "card_style_beauty2_unlock",
		"card_style_beauty_big1_unlock", "card_style_beauty_big2_unlock", "card_num_blue_light_roman_unlock",
		"card_num_pink_light_roman_unlock", "card_num_blue_light_bitmap_unlock", "card_num_pink_light_bitmap_unlock",
		"card_num_blue_light_candy_unlock", "card_num_pink_light_candy_unlock", "card_num_blue_light_sugar_unlock",
		"card_num_pink_light_sugar_unlock", "card_num_black_unlock", "card_num_blue_light_unlock",
		"card_num_pink_light_unlock", "card_num_red_light_unlock", "card_num_green_light_unlock",
		"card_num_blank_yellow_light_unlock", "card_num_black_cyan_light_unlock", "card_num_blank_green_light_unlock",
		"card_num_blue_pink_light_unlock", "card_num_blue_red_light_unlock", "card_num_blue_pink_roman_unlock",
		"card_num_blue_pink_candy_unlock", "card_num_blue_pink_sugar_unlock", "card_num_blue_pink_bitmap_unlock",
		"card_num_black_red_light_unlock", "card_num_white_unlock", "snow_enable",
		"snow_auto_start_year", "chinese_new_year_auto_start_year", "ads_not_show_score",
		"ads_interstitial_show", "ads_reward_total_cnt", "connect_method",
		"chance_location", "show_num_chance", "finish_ani_type",
		"best_game_time", "total_finish_count", "total_finish_game_time",
		"touch_effect_flag", "old_files_to_blob_save"
	};

	/**
	 * version goes to SQLiteOpenHelper, which compares it with the number stored in the file when
	 * the database is first opened. A new file runs onCreate, a higher number runs onUpgrade, and
	 * a version below 1 is rejected.
	 */
	public dbPreferenceAdapter(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// onCreate shares createTables with onUpgrade, so a fresh install and an updated one end
		// with the same three tables.
		createTables(db);
	}

	/**
	 * The version is the app's versionCode, so this runs on every app update. It only adds the tables
	 * that are missing and keeps the data.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		createTables(db);
	}

	private static void createTables(SQLiteDatabase db) {
		// get_admob_date and admob_keyword are text, every other setting an integer. The defaults are
		// the "not done yet" values readPreference checks: total_finish_count -1 rebuilds the totals
		// from scoreRecord, old_files_to_blob_save 0 clears the custom pictures.
		StringBuilder sql = new StringBuilder("create table if not exists " + TABLE_PREFERENCE + " (");
		// Builds one "name type" entry per column, separated by commas. For example, the first
		// three give "time integer default 0, get_admob_date text, admob_keyword text".
		for (int i = 0; i < PREFERENCE_COLUMNS.length; i++) {
			String column = PREFERENCE_COLUMNS[i];
			if (i > 0) {
				sql.append(", ");
			}
			sql.append(column);
			if (column.equals("get_admob_date") || column.equals("admob_keyword")) {
				sql.append(" text");
			} else if (column.equals("total_finish_count")) {
				sql.append(" integer default -1");
			} else {
				sql.append(" integer default 0");
			}
		}
		sql.append(")");
		// Because of "if not exists", an existing preferenceSetup keeps the columns it was created
		// with; a name added to PREFERENCE_COLUMNS only reaches a newly created table.
		db.execSQL(sql.toString());

		// Each finished game is its own row, numbered by the autoincrement _id that insertScore
		// returns.
		db.execSQL("create table if not exists " + TABLE_SCORE + " ("
				+ "_id integer primary key autoincrement, game_type integer, game_level integer, "
				+ "score integer, finish_date text)");

		// pic_seq must be given but is not unique. Two insertCutomPic calls with the same picSeq
		// give two rows, and updateCutomPic or deleteCutomPic with "pic_seq = n" then acts on
		// both.
		db.execSQL("create table if not exists " + TABLE_CUSTOM_PIC + " ("
				+ "pic_seq integer not null, pic_image blob, pic_image2 blob)");
	}

	/** Runs the given SQL as a query and returns its Cursor; the caller closes it before close(). */
	public Cursor select(String sql) {
		// No bind arguments are passed, so any values must already be written into sql.
		return getReadableDatabase().rawQuery(sql, null);
	}

	/**
	 * Writes the preferenceSetup row (mainProgram calls it when the table is empty). The settings follow
	 * PREFERENCE_COLUMNS from card_type on. Returns the row id.
	 */
	public long insert(int time, String getAdmobDate, String admobKeyword, int... settings) {
		// The settings fill the columns in order from card_type on, and any column left out keeps
		// its default. SQLiteDatabase.insert returns -1 when the row cannot be written.
		return getWritableDatabase().insert(TABLE_PREFERENCE, null, preferenceValues(time, getAdmobDate, admobKeyword, settings));
	}

	/** Rewrites the preferenceSetup rows matching where ("" = every row). Returns the number of rows changed. */
	public int update(String where, int time, String getAdmobDate, String admobKeyword, int... settings) {
		// Only the columns given are set. With two settings, only time, get_admob_date,
		// admob_keyword, card_type and background_type change, and the rest keep their stored
		// values. A null getAdmobDate or admobKeyword writes SQL NULL.
		return getWritableDatabase().update(TABLE_PREFERENCE, preferenceValues(time, getAdmobDate, admobKeyword, settings),
				whereClause(where), null);
	}

	/** Adds one finished game; score is the game time in seconds, finishDate "yyyy/MM/dd HH:mm:ss". */
	public long insertScore(int gameType, int gameLevel, int gameTime, String finishDate) {
		ContentValues values = new ContentValues();
		values.put("game_type", gameType);
		values.put("game_level", gameLevel);
		values.put("score", gameTime);
		values.put("finish_date", finishDate);
		// Returns the new _id, or -1 when the row cannot be written.
		return getWritableDatabase().insert(TABLE_SCORE, null, values);
	}

	/** Stores a new custom picture under picSeq as its front image (pic_image); pic_image2 stays empty. */
	public long insertCutomPic(int picSeq, Bitmap picture) {
		ContentValues values = new ContentValues();
		values.put("pic_seq", picSeq);
		values.put("pic_image", toBytes(picture));
		return getWritableDatabase().insert(TABLE_CUSTOM_PIC, null, values);
	}

	/**
	 * Replaces the front (pic_image) and/or back (pic_image2) picture of the rows matching where,
	 * e.g. "pic_seq = 3". A null bitmap leaves that image as it is. Returns the number of rows changed.
	 */
	public int updateCutomPic(String where, Bitmap image, Bitmap image2) {
		ContentValues values = new ContentValues();
		if (image != null) {
			values.put("pic_image", toBytes(image));
		}
		if (image2 != null) {
			values.put("pic_image2", toBytes(image2));
		}
		// Nothing to replace (SQLiteDatabase.update refuses empty values).
		if (values.size() == 0) {
			return 0;
		}
		return getWritableDatabase().update(TABLE_CUSTOM_PIC, values, whereClause(where), null);
	}

	/** Deletes the custom pictures matching where, e.g. "pic_seq = 3" or "1 = 1". Returns the rows deleted. */
	public int deleteCutomPic(String where) {
		// A null where reaches delete as null, just like "", and removes every picture.
		return getWritableDatabase().delete(TABLE_CUSTOM_PIC, whereClause(where), null);
	}

	/** Pairs the insert/update arguments with PREFERENCE_COLUMNS by position. */
	private static ContentValues preferenceValues(int time, String getAdmobDate, String admobKeyword, int[] settings) {
		ContentValues values = new ContentValues();
		values.put(PREFERENCE_COLUMNS[0], time);
		values.put(PREFERENCE_COLUMNS[1], getAdmobDate);
		values.put(PREFERENCE_COLUMNS[2], admobKeyword);
		// settings[i] goes to PREFERENCE_COLUMNS[3 + i], so settings[0] fills card_type and
		// settings[12] fills max_score. Passing more than PREFERENCE_COLUMNS.length - 3 settings
		// throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < settings.length; i++) {
			values.put(PREFERENCE_COLUMNS[3 + i], settings[i]);
		}
		return values;
	}

	/** The caller's where string as given; "" means every row (null whereClause). */
	private static String whereClause(String where) {
		// null also passes through as null, so both "" and null select every row in update and
		// delete.
		return "".equals(where) ? null : where;
	}

	/** PNG bytes of the bitmap (read back with BitmapFactory.decodeByteArray). */
	private static byte[] toBytes(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 is ignored. The bitmap is only read and stays
		// with the caller.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}
}
