/*
 * Robolectric tests that start SimpleGame from the app's launch intent and check its window, its
 * banner layout, the cocos2d director and the static Common fields that its page poller and Back
 * key use. Each test calls launch first, and destroy tears the activity down afterwards unless the
 * test already did. The director is one shared object and the Common fields are static, so their
 * values carry over between tests unless a test sets them before launching. The poller is watched
 * through opened, which lets the main looper run between short sleeps.
 */
package com.zenmerex.WaterCapacity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.media.AudioManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.*;
import android.widget.*;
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

	private void launch() {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf(app.getSystemService(TelephonyManager.class)).setNetworkCountryIso("kr");
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Fails early if the manifest's launcher entry does not name SimpleGame.
		assertEquals(SimpleGame.class.getName(), intent.getComponent().getClassName());
		// setup() runs create, start and resume, so the game is resumed when launch returns.
		controller = Robolectric.buildActivity(SimpleGame.class, intent).setup();
		game = controller.get();
	}

	private RelativeLayout panel() {
		// The content frame's first child is the RelativeLayout the game sets as its content; its
		// children are, in order, the GL view, the Daum banner and the AdMob banner.
		return (RelativeLayout) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
	}

	// waits up to millis for the next activity that the game opens
	private Intent opened(int millis) throws InterruptedException {
		Intent started;
		// millis drops by 10 before each sleep, so opened(300) sleeps at most 29 times, about 290
		// ms, and returns null if nothing was started.
		while ((started = shadowOf(game).getNextStartedActivity()) == null && (millis -= 10) > 0) {
			Thread.sleep(10);
			// Lets work queued on the main looper run, so anything the game posts there while the
			// test waits gets done.
			shadowOf(Looper.getMainLooper()).idle();
		}
		return started;
	}

	@After
	public void destroy() {
		// Tests that destroyed the game themselves, such as destroyEndsTheBannerAndThePoller, skip
		// this.
		if (game != null && !game.isDestroyed()) controller.pause().stop().destroy();
	}

	@Test
	public void launchShowsThePanel() throws InterruptedException {
		// A request left over from before launch must be dropped, not acted on: after launch
		// nothing opens and the field reads 0.
		Common.NowPageActive = 2;
		launch();
		assertTrue(game.isResumed());
		assertTrue(game.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		int flags = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
		// Masking with both flags ignores any other window flags, and the check passes only if
		// both are set.
		assertEquals(flags, game.getWindow().getAttributes().flags & flags);
		assertEquals(AudioManager.STREAM_MUSIC, game.getVolumeControlStream());
		assertEquals("KR", Common.m_Country);
		assertNull(opened(300));
		assertEquals(0, Common.NowPageActive);

		RelativeLayout panel = panel();
		assertTrue(panel.getChildAt(0) instanceof CCGLSurfaceView);
		for (int i = 1; i <= 2; i++) {
			View banner = panel.getChildAt(i);
			// Both banners start hidden; failedAdSwapsTheBanners shows AdMob becoming visible
			// after a failed Daum load.
			assertNotEquals(View.VISIBLE, banner.getVisibility());
			int[] rules = ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules();
			// RelativeLayout stores TRUE (-1) for a rule added without an anchor, so the AND is
			// non-zero only when both bottom and right alignment are set.
			assertNotEquals(0, rules[RelativeLayout.ALIGN_PARENT_BOTTOM] & rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
		}
		assertTrue(panel.getChildAt(1) instanceof MobileAdView);
		assertTrue(panel.getChildAt(2) instanceof com.google.ads.AdView);
		// The ND banner is not in the panel but is added last to the window's decor view, at
		// bottom-right.
		FrameLayout decor = (FrameLayout) game.getWindow().getDecorView();
		View nd = decor.getChildAt(decor.getChildCount() - 1);
		assertTrue(nd instanceof com.nd.diandong.AdView);
		assertEquals(Gravity.BOTTOM | Gravity.RIGHT, ((FrameLayout.LayoutParams) nd.getLayoutParams()).gravity);
	}

	@Test
	public void startRunsTheGameScene() {
		// Cleared first so that the check below proves launch built a GameLayer, which sets it to
		// 1.
		Common.NowPage = 0;
		launch();
		assertSame(panel().getChildAt(0), director.view);
		// The director only records what it is told, so these checks read back the values the game
		// passed.
		assertEquals(2, director.orientation);
		assertFalse(director.displayFPS);
		assertEquals(1 / 60.0, director.animationInterval, 1e-6);
		assertTrue(director.runningScene.children.get(0) instanceof GameLayer);
		assertEquals(1, Common.NowPage);
		Object scene = director.runningScene;
		// A full stop and restart must keep the running scene instead of starting a new one.
		controller.pause().stop().restart().start().resume();
		assertSame(scene, director.runningScene);
	}

	@Test
	public void pollerOpensTheOptionScreen() throws InterruptedException {
		launch();
		// Each pair is a request code and the option page it sets: for {5, 8}, NowPageActive 5
		// must open OptionActive within 2 s, reset the request to 0 and leave NowOptionSet at 8.
		for (int[] request : new int[][] {{2, 6}, {3, 7}, {5, 8}, {9, 10}, {11, 11}}) {
			Common.NowPageActive = request[0];
			assertEquals(OptionActive.class.getName(), opened(2000).getComponent().getClassName());
			assertEquals(0, Common.NowPageActive);
			assertEquals(request[1], Common.NowOptionSet);
		}
		// 4 is not a code the poller acts on: nothing opens and the request stays 4.
		Common.NowPageActive = 4;
		assertNull(opened(300));
		assertEquals(4, Common.NowPageActive);
	}

	private boolean press(int key) {
		// A down and up pair, like a real press; only the down event's result is returned.
		boolean consumed = game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
		return consumed;
	}

	@Test
	public void backMovesBetweenPages() {
		launch();
		// Each pair is the page before Back and the page after it: Back on 30 gives 35, and on 5
		// it leaves 5 while still consuming the key.
		for (int[] page : new int[][] {{30, 35}, {19, 29}, {32, 34}, {8, 7}, {12, 13}, {5, 5}}) {
			Common.NowPage = page[0];
			assertTrue(press(KeyEvent.KEYCODE_BACK));
			assertEquals(page[1], Common.NowPage);
		}
		Common.NowPage = 30;
		// Other keys are not consumed and leave the page unchanged.
		assertFalse(press(KeyEvent.KEYCODE_A));
		assertEquals(30, Common.NowPage);
		assertFalse(game.isFinishing());
		// On page 1, Back finishes the activity.
		Common.NowPage = 1;
		press(KeyEvent.KEYCODE_BACK);
		assertTrue(game.isFinishing());
	}

	@Test
	public void newIntentBuildsThePanelAnew() {
		launch();
		RelativeLayout old = panel();
		Intent next = new Intent(game, SimpleGame.class).putExtra("page", 3);
		// A new intent must replace the stored one and build a fresh panel with a fresh GL view,
		// not reuse the old ones.
		controller.newIntent(next);
		assertSame(next, game.getIntent());
		assertNotSame(old, panel());
		assertTrue(panel().getChildAt(0) instanceof CCGLSurfaceView);
		assertNotSame(old.getChildAt(0), panel().getChildAt(0));
	}

	@Test
	public void failedAdSwapsTheBanners() {
		launch();
		MobileAdView daum = (MobileAdView) panel().getChildAt(1);
		View adMob = panel().getChildAt(2);
		// Calls the Daum failure callback directly, as no real ad load happens here; it must
		// destroy the Daum banner, show AdMob and log the code and text under tag LogMSG.
		game.failedDownloadAd_AdListener(404, "no ad");
		assertTrue(daum.destroyed);
		assertEquals(View.VISIBLE, adMob.getVisibility());
		assertTrue(ShadowLog.getLogsForTag("LogMSG").stream().anyMatch(log -> log.msg.equals("AdMob Start404:no ad")));
	}

	@Test
	public void pauseAndStopPauseTheDirector() {
		launch();
		controller.pause();
		assertTrue(director.paused);
		// Cleared so that resume is shown to set the orientation again.
		director.orientation = 0;
		controller.resume();
		assertFalse(director.paused);
		assertEquals(2, director.orientation);
		controller.pause().stop();
		assertTrue(director.paused);
	}

	@Test
	public void destroyEndsTheBannerAndThePoller() throws InterruptedException {
		launch();
		MobileAdView daum = (MobileAdView) panel().getChildAt(1);
		controller.pause().stop().destroy();
		assertTrue(daum.destroyed);
		// The director's end() clears runningScene, so null shows the game called it on destroy.
		assertNull(director.runningScene);
		// After destroy the poller no longer acts: nothing opens and the request stays 2.
		Common.NowPageActive = 2;
		assertNull(opened(300));
		assertEquals(2, Common.NowPageActive);
	}

	@Test
	public void optionScreenShowsItsPage() {
		// Each build reads NowOptionSet anew, so 6 and then 7 must end the shown text.
		for (int page = 6; page <= 7; page++) {
			Common.NowOptionSet = page;
			OptionActive option = Robolectric.buildActivity(OptionActive.class).setup().get();
			TextView shown = (TextView) ((ViewGroup) option.findViewById(android.R.id.content)).getChildAt(0);
			assertTrue(shown.getText().toString().endsWith(" " + page));
		}
	}
}
