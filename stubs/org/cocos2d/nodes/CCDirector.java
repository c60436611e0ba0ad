// Stand-in for the cocos2d engine's director: no GL, no renderer; it keeps what it is told.
package org.cocos2d.nodes;

import android.view.View;
import org.cocos2d.layers.CCScene;

public class CCDirector {
	private static final CCDirector director = new CCDirector();
	public View view;
	public int orientation;
	public boolean displayFPS;
	public double animationInterval;
	public CCScene runningScene;
	public boolean paused;

	public static CCDirector sharedDirector() { return director; }

	/**
	 * Only stores the view; cocos2d also makes the director the GL view's renderer.
	 */
	public void attachInView(View view) { this.view = view; }

	public void setDeviceOrientation(int orientation) { this.orientation = orientation; }

	public void setDisplayFPS(boolean displayFPS) { this.displayFPS = displayFPS; }

	public void setAnimationInterval(double interval) { animationInterval = interval; }

	/**
	 * Only records the scene; cocos2d also enters the scene and starts the animation loop.
	 */
	public void runWithScene(CCScene scene) { runningScene = scene; }

	public CCScene getRunningScene() { return runningScene; }

	/**
	 * Only clears the scene; cocos2d's end also stops the animation and releases the running
	 * scenes.
	 */
	public void end() { runningScene = null; }

	/**
	 * Only a flag; cocos2d's pause also halts scheduled updates and actions.
	 */
	public void pause() { paused = true; }

	public void resume() { paused = false; }
}
