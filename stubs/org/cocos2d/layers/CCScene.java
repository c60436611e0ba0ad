// Stand-in for the cocos2d engine's scene: it only keeps its children.
package org.cocos2d.layers;

import java.util.ArrayList;
import java.util.List;

public class CCScene {
	public final List<CCLayer> children = new ArrayList<>();

	public static CCScene node() {
		return new CCScene();
	}

	/**
	 * Only stores the layer; cocos2d also sets the child's parent and starts it if the scene is
	 * running.
	 */
	public void addChild(CCLayer child) {
		children.add(child);
	}
}
