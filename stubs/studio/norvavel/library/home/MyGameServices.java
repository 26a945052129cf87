// Stand-in for studio.norvavel.library.home.MyGameServices, the maker's wrapper around Google Play
// Games (sign-in, leaderboards, achievements, cloud backup), which can't be had here. Not the real
// service: no sign-in and no network; everything is kept in this device's SharedPreferences.
package studio.norvavel.library.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.widget.Toast;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the Play Games wrapper. Leaderboards keep the best score of each leaderboard id on
 * this device; the backup keeps the last saved value of each leaderboard id and achievement id on
 * this device (SharedPreferences file "MyGameServices").
 */
public class MyGameServices {
	/** Set by initialGameService; the callers pass it to Network.checkNetworkStatus. */
	public static ConnectivityManager gConnectivityManager;

	/** Entries read back by backupGameInfoRead: maps with keys "type", "id", "val". */
	public static List<Map<String, String>> gBackupList = new ArrayList<>();

	/** Set by backupGameInfoRead when the achievements / leaderboard values are in gBackupList (polled from a worker thread). */
	public static volatile boolean gBackupReadArchieveFinished;
	public static volatile boolean gBackupReadLeaderboardFinished;

	private static final String PREFERENCES = "MyGameServices";
	private static final String TYPE_LEADERBOARD = "leaderboard";
	/** Type of an achievement entry, spelled as the callers spell it. */
	private static final String TYPE_ACHIEVEMENT = "archieve";
	private static final String KEY_BEST = "best/";
	private static final String KEY_LEADERBOARD = "leaderboard/";
	private static final String KEY_ACHIEVEMENT = "achievement/";

	private MyGameServices() {
	}

	/** Starts the service for the activity: sets gConnectivityManager (there is no sign-in). */
	public static void initialGameService(Activity activity) {
		gConnectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	/** Ends the service; the stand-in holds no connection. */
	public static void disconnect() {
	}

	/** Result of an activity started with request code 1002; the stand-in starts none, so nothing to do. */
	public static void processOnActivityResult(Context context, Intent data) {
	}

	/**
	 * Submits score to the leaderboard leaderboardId (the best score per id is kept on this device)
	 * and shows the submitted and the best score in a dialog titled gameTitle.
	 */
	public static void SubmitScoreAndShowLeaderboard(Activity activity, Context cts, String leaderboardId, String gameTitle, int score) {
		SharedPreferences preferences = preferences(activity);
		int best = preferences.getInt(KEY_BEST + leaderboardId, Integer.MIN_VALUE);
		if (score > best) {
			best = score;
			preferences.edit().putInt(KEY_BEST + leaderboardId, best).apply();
		}
		new AlertDialog.Builder(cts)
				.setTitle(gameTitle)
				.setMessage("Leaderboard (this device)\n\nSubmitted score: " + score + "\nBest score: " + best)
				.setPositiveButton(android.R.string.ok, null)
				.show();
	}

	/** Adds the map {"type": type, "id": id, "val": value} to list. */
	public static void addBackupInfo(List<Map<String, String>> list, String type, String id, String value) {
		Map<String, String> entry = new HashMap<>();
		entry.put("type", type);
		entry.put("id", id);
		entry.put("val", value);
		list.add(entry);
	}

	/**
	 * Stores the entries of list on this device: type "leaderboard" under its id as a leaderboard
	 * value, any other type as an achievement. A later backup overwrites the same ids.
	 */
	public static void backupGameInfoSave(Activity activity, Context cts, ArrayList<Map<String, String>> list) {
		SharedPreferences.Editor editor = preferences(activity).edit();
		for (Map<String, String> entry : list) {
			String key = (TYPE_LEADERBOARD.equals(entry.get("type")) ? KEY_LEADERBOARD : KEY_ACHIEVEMENT) + entry.get("id");
			editor.putString(key, entry.get("val"));
		}
		editor.apply();
		Toast.makeText(cts, "Backup saved on this device", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Resets both finished flags, puts into gBackupList the stored values of the given leaderboard
	 * ids (ids never stored are left out) and every stored achievement, then sets both flags.
	 */
	public static void backupGameInfoRead(Activity activity, Context cts, List<String> leaderboardIds) {
		gBackupReadArchieveFinished = false;
		gBackupReadLeaderboardFinished = false;
		SharedPreferences preferences = preferences(activity);
		List<Map<String, String>> list = new ArrayList<>();
		for (String id : leaderboardIds) {
			String value = preferences.getString(KEY_LEADERBOARD + id, null);
			if (value != null) addBackupInfo(list, TYPE_LEADERBOARD, id, value);
		}
		for (Map.Entry<String, ?> stored : new TreeMap<>(preferences.getAll()).entrySet()) {
			if (stored.getKey().startsWith(KEY_ACHIEVEMENT)) {
				addBackupInfo(list, TYPE_ACHIEVEMENT, stored.getKey().substring(KEY_ACHIEVEMENT.length()), (String) stored.getValue());
			}
		}
		gBackupList = list;
		gBackupReadLeaderboardFinished = true;
		gBackupReadArchieveFinished = true;
	}

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}
}
