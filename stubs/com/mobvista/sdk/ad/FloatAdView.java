// Stand-in for the Mobvista ad SDK's float ad, which can't be had here: it shows nothing, it only logs what it was asked.
package com.mobvista.sdk.ad;

import android.content.Context;
import android.util.Log;

public class FloatAdView {

	public FloatAdView(Context context, int drawableId, Object listener) {
		Log.i("FloatAdView", "shown with " + context.getResources().getResourceEntryName(drawableId));
	}

	public void onDestory() {
		Log.i("FloatAdView", "onDestory");
	}
}
