// Stand-in for the MobileCore ad SDK, which can't be had here: it shows no ads and fetches nothing, it only logs
// what it was asked, and tells the stickee listener that STICKEEZ is ready once it was initialised with that unit.
package com.ironsource.mobilcore;

import android.app.Activity;
import android.util.Log;

import java.util.Arrays;
import java.util.List;

public final class MobileCore {

	public enum AD_UNITS { ALL_UNITS, STICKEEZ }

	public enum LOG_TYPE { PRODUCTION }

	private static final String TAG = "MobileCore";
	private static boolean stickeezReady;

	public static void init(Activity activity, String devHash, LOG_TYPE logType, AD_UNITS... adUnits) {
		Log.i(TAG, "init " + Arrays.toString(adUnits));
		List<AD_UNITS> units = Arrays.asList(adUnits);
		stickeezReady = units.contains(AD_UNITS.ALL_UNITS) || units.contains(AD_UNITS.STICKEEZ);
	}

	public static void setStickeezReadyListener(OnReadyListener listener) {
		Log.i(TAG, "setStickeezReadyListener");
		// Only an init made before this call counts: the listener fires synchronously inside this
		// call or never. The SDK this stands in for notifies its listener later, once an ad is
		// ready.
		if (stickeezReady) {
			listener.onReady(AD_UNITS.STICKEEZ);
		}
	}

	public static void showStickee(Activity activity) {
		Log.i(TAG, "showStickee");
	}
}
