// Stand-in for the Mobvista ad SDK, which can't be had here: it shows no ads, it only logs what it was asked.
package com.mobvista.sdk.ad;

import android.app.Activity;
import android.util.Log;

public class SDKManager {

	public SDKManager(Activity activity) {
		Log.i("SDKManager", "created");
	}

	public void showFullScreenAd() {
		Log.i("SDKManager", "showFullScreenAd");
	}
}
