/*
 * Builds two small pieces of shared UI: a quit-or-continue alert that reports the user's choice
 * back through a one-element boolean array, and a toast whose time on screen is cut to a given
 * number of milliseconds by a delayed cancel posted to the main looper. Neither keeps any state
 * between calls.
 */
package studio.norvavel.library.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.widget.Toast;

import studio.norvavel.library.R;

/**
 * Small shared dialogs: the quit-or-continue question and a short timed message.
 */
public class CommonDialog {

	/**
	 * Asks whether to leave the app. "Return home" clears askCloseFlag[0] and finishes act; "continue" sets
	 * askCloseFlag[0]. A non-empty message is shown as HTML.
	 */
	@SuppressWarnings("deprecation")
	public static void AppWillBeReturnHome(final Activity act, final boolean[] askCloseFlag, String message) {
		// The Holo Light wrapper themes only this dialog, whatever theme act uses.
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(act, android.R.style.Theme_Holo_Light))
				.setTitle(act.getString(R.string.message_is_app_return_home))
				.setPositiveButton(act.getString(R.string.label_return_home), (dialog, which) -> {
					// The flag is a one-element array so these lambdas can write back into the
					// caller's own storage; show() does not block, so the caller only sees the
					// answer after a button is pressed.
					askCloseFlag[0] = false;
					act.finish();
				})
				.setNegativeButton(act.getString(R.string.label_continue_game), (dialog, which) -> askCloseFlag[0] = true);
		// With a null or empty message the dialog has only a title and two buttons.
		if (message != null && !message.equals("")) builder.setMessage(Html.fromHtml(message));
		AlertDialog alert = builder.create();
		// The window exists once create() has run, so the animation is set between create() and
		// show().
		alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations_Default;
		alert.show();
	}

	/**
	 * Shows message in a small toast and takes it away after durationMs. The callers always pass 0, null and 1
	 * for the second, third and fifth arguments; they change nothing here.
	 */
	public static void Prompt(Context ctx, int unused1, Object unused2, String message, int unused3, int durationMs) {
		final Toast toast = Toast.makeText(ctx, message, Toast.LENGTH_SHORT);
		toast.show();
		// The toast already hides itself after the LENGTH_SHORT time, so durationMs can only
		// shorten it; a longer delay cancels a toast that is already gone.
		new Handler(Looper.getMainLooper()).postDelayed(toast::cancel, durationMs);
	}
}
