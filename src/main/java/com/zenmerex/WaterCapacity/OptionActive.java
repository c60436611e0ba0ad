/*
 * A bare activity whose only view is a line of text ending in Common.NowOptionSet, read once when
 * the activity is created.
 */
package com.zenmerex.WaterCapacity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

// The option screen; Back returns to the game.
public class OptionActive extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView page = new TextView(this);
		page.setText("Option page " + Common.NowOptionSet);
		setContentView(page);
	}
}
