/*
 * Builds and shows the update prompt and records its outcome in static flags that other screens
 * read. installUpdate and exitApp are only ever set to true here. showingUpdateDialog stays true
 * from show until either button dismisses the dialog. Update opens the link and closes the calling
 * activity; the negative button closes it only when the update is forced.
 */
package android.engine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * The update prompt that the master config asks for, and the flags every screen checks on resume:
 * exitApp after a forced update is refused, installUpdate once the update is taken.
 */
public class UpdateDialog {
	public static boolean exitApp = false;
	public static boolean installUpdate = false;
	public static boolean showingUpdateDialog = false;

	/**
	 * A forced update (versionforceupdatetype "1") offers Exit in place of Later.
	 */
	static void show(final Activity activity) {
		final boolean forced = "1".equals(AppConstants.isForceUpdateEnable);
		AlertDialog dialog = new AlertDialog.Builder(activity)
				.setTitle("Update available")
				.setMessage(AppConstants.VERSION_TXT)
				.setCancelable(false)
				.setPositiveButton("Update", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						installUpdate = true;
						installUpdatedFile(activity);
						activity.finish();
					}
				})
				.setNegativeButton(forced ? "Exit" : "Later", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						// For an update that is not forced, Later does nothing itself; the dialog
						// dismisses on the click, which clears showingUpdateDialog.
						if (forced) {
							exitApp = true;
							activity.finish();
						}
					}
				}).create();
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				showingUpdateDialog = false;
			}
		});
		showingUpdateDialog = true;
		dialog.show();
	}

	/** Hands the update link from the config to the store or browser. */
	public static void installUpdatedFile(Context context) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.VERSION_URL));
			// NEW_TASK lets the link open from any Context, not only from an activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception e) {
			System.out.println("Update link not opened: " + e);
		}
	}
}
