/*
 * A smoke run that starts whichever activity the manifest marks as the launcher and prints its
 * class name and every visible text, read from the latest dialog when it is showing and from the
 * activity window otherwise.
 */
package apps.infinite.systemstartupsound;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Class.forName on the launcher's component name makes the test follow the manifest
		// instead of naming Intro.
		Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
		System.out.println(activity.getClass().getSimpleName());
		Dialog dialog = ShadowDialog.getLatestDialog();
		print((dialog != null && dialog.isShowing() ? dialog.getWindow() : activity.getWindow()).getDecorView());
	}

	private void print(View view) {
		// A view that is not visible is skipped together with its whole subtree, so only text a
		// user could see is printed.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
