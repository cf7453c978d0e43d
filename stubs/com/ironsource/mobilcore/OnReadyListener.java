// Stand-in for the MobileCore ad SDK's listener, which can't be had here.
package com.ironsource.mobilcore;

public interface OnReadyListener {

	void onReady(MobileCore.AD_UNITS adUnit);
}
