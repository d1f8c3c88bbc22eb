/*
 * Stand-in for the China Mobile billing SDK's GameInterface, which cannot be had here: only the
 * members GMIDlet calls. Purchases always answer unpaid, unless a test's own call sets
 * answerPaid; the exit dialog is a plain dialog; "more games" only shows a note.
 */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class GameInterface {
	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	/** Only a test sets this; then a purchase answers paid. */
	public static boolean answerPaid;

	public static void initializeApp(Activity activity) {
	}

	public static boolean isMusicEnabled() {
		return true;
	}

	public static void viewMoreGames(Context context) {
		Toast.makeText(context, "More games", Toast.LENGTH_SHORT).show();
	}

	public static void exit(Context context, final GameExitCallback callback) {
		new AlertDialog.Builder(context).setMessage("Exit the game?").setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onConfirmExit();
					}
				}).setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onCancelExit();
					}
				}).show();
	}

	public static void doBilling(Context context, boolean useSms, boolean isRepeated,
			final String billingIndex, String cpParam, final IPayCallback callback) {
		// Unlike the real SDK, no payment screen appears; the answer is 2 unless answerPaid is
		// set.
		final int result = answerPaid ? 1 : 2;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				callback.onResult(result, billingIndex, null);
			}
		});
	}
}
