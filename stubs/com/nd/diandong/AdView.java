// Stand-in for the ND banner: an empty view that shows no ad.
package com.nd.diandong;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	public AdView(Context context, String adId) {
		super(context);
	}
}
