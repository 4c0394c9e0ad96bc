/*
 * Shows the trial-over message in an alert; pressing OK and cancelling the dialog both finish the
 * activity, so the activity ends with the dialog.
 */
package com.synoria.wall.Wall6ChuraumiHDTrial;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

/** Tells that the trial period is over. */
public class DrawDialog extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new AlertDialog.Builder(this).setMessage(R.string.trial_over)
				.setPositiveButton(android.R.string.ok, (dialog, which) -> finish())
				.setOnCancelListener(dialog -> finish()).show();
	}
}
