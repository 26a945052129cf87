/*
 * Runs a background job behind a modal waiting dialog: onPreExecute opens it on the UI thread, the
 * subclass's doInBackground does the work, and onPostExecute closes it. The dialog lives in a
 * field shared by those two callbacks.
 */
package studio.norvavel.library.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

/**
 * A background task that shows a waiting dialog with a message from onPreExecute until onPostExecute.
 * Subclasses supply doInBackground (and onProgressUpdate).
 */
@SuppressWarnings("deprecation")
public abstract class WaitingDialog extends AsyncTask<String, String, String> {

	private final Activity activity;
	private final String message;
	/**
	 * Created only in onPreExecute; onPostExecute depends on that having run first, which
	 * execute() does.
	 */
	private ProgressDialog dialog;

	public WaitingDialog(Activity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	/** Shows the waiting dialog (not cancellable). */
	@Override
	protected void onPreExecute() {
		dialog = new ProgressDialog(activity);
		dialog.setMessage(message);
		// Not cancellable, so Back cannot close it; it stays up until the task's result arrives.
		dialog.setCancelable(false);
		dialog.show();
	}

	/** Takes the waiting dialog away. */
	@Override
	protected void onPostExecute(String result) {
		dialog.dismiss();
	}
}
