/*
 * A manual smoke run rather than an assertion test: start() launches whatever activity the
 * launcher intent names, and print() walks the view tree below RLayout depth first, indenting two
 * spaces per level and printing each view's id and whether it shows.
 */
package ultimate.apps.crackscreen;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import ultimate.apps.crackscreen2.R;

/** Starts the app in Robolectric as a launcher does, and prints which of the screen's views show. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		// Sends Android log lines, including the stubs' SDK calls, to standard output beside the
		// tree.
		ShadowLog.stream = System.out;
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("ultimate.apps.crackscreen2");
		// The class comes from the launch intent, so the run follows the manifest's launcher
		// activity instead of naming one.
		Class<? extends Activity> activityClass = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(activityClass, launch).create().start().resume().visible().get();
		System.out.println("Started " + activity.getLocalClassName() + "; the screen shows:");
		print(activity.findViewById(R.id.RLayout), "  ");
	}

	private static void print(View view, String indent) {
		System.out.println(indent + view.getResources().getResourceEntryName(view.getId()) + (view.isShown() ? ": shown" : ": hidden"));
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
