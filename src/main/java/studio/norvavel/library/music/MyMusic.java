/*
 * Keeps at most one MediaPlayer, in the static mp. playMusic always stops and releases the old
 * player before creating a new one, so switching tracks never leaves two playing. The static
 * fields are shared with the activity.
 */
package studio.norvavel.library.music;

import android.content.Context;
import android.media.MediaPlayer;

import studio.norvavel.library.R;

/**
 * Background music: one looping track at a time in a shared MediaPlayer.
 */
public class MyMusic {

	/** Names of the music types for the chooser; index = type, 0 = off, 1..3 = tracks music_1..music_3. */
	public static int[] gMusicTypeStr = {R.string.lib_music_off, R.string.lib_music_1, R.string.lib_music_2, R.string.lib_music_3};

	/** The playing track, null while the music is off. The activity pauses and restarts it. */
	public static MediaPlayer mp;

	/** Cleared by the activity while an interstitial ad is on screen. */
	public static boolean gAllowCheckMusicFlag = true;

	/** Raw track of each type (index as gMusicTypeStr; 0 has none). */
	private static final int[] TRACKS = {0, R.raw.music_1, R.raw.music_2, R.raw.music_3};

	/** Stops and releases the current track, then loops track type; type 0 leaves the music off (mp null). */
	public static void playMusic(Context ctx, int type) {
		// Releasing first also covers type 0, so picking "off" stops whatever was playing.
		if (mp != null) {
			mp.stop();
			mp.release();
			mp = null;
		}
		if (type == 0) return;
		// create returns null when the track cannot be prepared; the music then stays off.
		mp = MediaPlayer.create(ctx, TRACKS[type]);
		if (mp == null) return;
		mp.setLooping(true);
		mp.start();
	}
}
