// Stand-in for the Daum banner: an empty view that shows no ad.
package net.daum.mobilead;

import android.content.Context;
import android.view.View;

public class MobileAdView extends View {
	public boolean destroyed;

	public MobileAdView(Context context) {
		super(context);
	}

	/**
	 * The listener is dropped, so no callback ever arrives, unlike the Daum SDK, which reports
	 * each download result to it.
	 */
	public void setAdListener(AdHttpListener listener) {
	}

	public void destroy() {
		destroyed = true;
	}
}
