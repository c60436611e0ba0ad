// Stand-in for the cocos2d engine's GL view: a plain GLSurfaceView, no renderer.
package org.cocos2d.opengl;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class CCGLSurfaceView extends GLSurfaceView {
	/**
	 * Unlike the cocos2d view, this one passes no touch events to the director.
	 */
	public CCGLSurfaceView(Context context) {
		super(context);
	}
}
