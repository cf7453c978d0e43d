// Stand-in for the Mobvista ad SDK's banner, which can't be had here: an empty view that the layout inflates.
package com.mobvista.sdk.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
