package com.zenmerex.WaterCapacity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import net.daum.mobilead.MobileAdView;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SimpleGameTest {
	private final CCDirector director = CCDirector.sharedDirector();
	private ActivityController<SimpleGame> controller;
	private SimpleGame game;

	private SimpleGame launch(String country) {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf(app.getSystemService(TelephonyManager.class)).setNetworkCountryIso(country);
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(SimpleGame.class.getName(), intent.getComponent().getClassName());
		controller = Robolectric.buildActivity(SimpleGame.class, intent).setup();
		return game = controller.get();
	}

	private RelativeLayout panel() {
		return (RelativeLayout) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
	}

	// the next activity that the poller opens, waiting for it up to a given time
	private Intent opened(int millis) throws InterruptedException {
		Intent started;
		while ((started = shadowOf(game).getNextStartedActivity()) == null && (millis -= 10) > 0) Thread.sleep(10);
		return started;
	}

	@After
	public void destroy() {
		if (!game.isDestroyed()) controller.pause().stop().destroy();
	}

	@Test
	public void launchShowsThePanel() throws InterruptedException {
		Common.NowPageActive = 2;
		launch("kr");
		assertTrue(game.isResumed());
		assertTrue(game.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		int flags = game.getWindow().getAttributes().flags;
		assertEquals(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				flags & (WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));
		assertEquals(AudioManager.STREAM_MUSIC, game.getVolumeControlStream());
		assertEquals("KR", Common.m_Country);
		assertNull(opened(300));
		assertEquals(0, Common.NowPageActive);

		RelativeLayout panel = panel();
		assertTrue(panel.getChildAt(0) instanceof CCGLSurfaceView);
		for (int i = 1; i <= 2; i++) {
			View banner = panel.getChildAt(i);
			assertNotEquals(View.VISIBLE, banner.getVisibility());
			int[] rules = ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules();
			assertNotEquals(0, rules[RelativeLayout.ALIGN_PARENT_BOTTOM] & rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
		}
		assertTrue(panel.getChildAt(1) instanceof MobileAdView);
		assertTrue(panel.getChildAt(2) instanceof com.google.ads.AdView);
		FrameLayout decor = (FrameLayout) game.getWindow().getDecorView();
		View nd = decor.getChildAt(decor.getChildCount() - 1);
		assertTrue(nd instanceof com.nd.diandong.AdView);
		assertEquals(Gravity.BOTTOM | Gravity.RIGHT, ((FrameLayout.LayoutParams) nd.getLayoutParams()).gravity);
	}
}
