// Stand-in for the cocos2d engine's layer.
package org.cocos2d.layers;

/**
 * Empty here; in cocos2d, CCLayer is a node with touch handling.
 */
public class CCLayer {
}
