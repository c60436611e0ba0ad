/*
 * Builds the game's cocos2d scene around one layer; every scene() call makes a new layer and so
 * sets NowPage back to 1.
 */
package com.zenmerex.WaterCapacity;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;

public class GameLayer extends CCLayer {
	public static CCScene scene() {
		CCScene scene = CCScene.node();
		scene.addChild(new GameLayer());
		return scene;
	}

	public GameLayer() {
		// the game opens on its first page, where Back leaves it
		Common.NowPage = 1;
	}
}
