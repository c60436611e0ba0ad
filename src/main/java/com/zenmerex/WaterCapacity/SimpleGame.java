/*
 * Hosts a cocos2d game in a full-screen activity, with banner ads layered over the game view.
 * onCreate stores the upper-cased network country in Common, starts a 100 ms timer that watches
 * Common.NowPageActive, and builds the layout through StartVersusPanel. onStart then attaches the
 * shared CCDirector to that layout's surface and runs GameLayer's scene. The poller turns page
 * codes that other code writes into Common.NowOptionSet values and opens OptionActive. When the
 * Daum banner reports a failure, it is replaced by the AdMob banner.
 */
package com.zenmerex.WaterCapacity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

import net.daum.mobilead.AdConfig;
import net.daum.mobilead.AdHttpListener;
import net.daum.mobilead.MobileAdView;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;

/**
 * Implements AdHttpListener so the Daum banner reports its download result here, which is where
 * the AdMob fallback gets shown.
 */
public class SimpleGame extends Activity implements AdHttpListener{
	CCGLSurfaceView _glSurfaceView;
	GLSurfaceView glSurfaceView;
	/**
	 * Runs on the Timer's own thread, not the UI thread, and shares Common.NowPageActive with the
	 * game code.
	 */
	private TimerTask pagePoller;
	private Timer timer;

	/**
	 * Set back to null after destroy so that onDestroy and the failure callback never destroy the
	 * same banner twice.
	 */
	private MobileAdView adView = null;
	private static final String MY_AD_UNIT_ID = "YOUR_ADMOB_AD_UNIT_ID";
	private AdView adMob;
	private final int WC = LayoutParams.WRAP_CONTENT;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); 
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        // Cleared before polling starts, so a page code left over from an earlier run does not
        // open the option screen at once.
        Common.NowPageActive = 0;
        TelephonyManager Mgr = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        // Uppercased on the next line, so for example "kr" is stored as "KR".
        Common.m_Country = Mgr.getNetworkCountryIso();
        Common.m_Country = Common.m_Country.toUpperCase();
        android.util.Log.d("LogMSG", Common.m_Country);
        
        // polls for page requests that open the option activity
        pagePoller = new TimerTask() {
			@Override
			public void run() {
		      	// Each matched code is reset to 0 before opening, so the next tick 100 ms later
		      	// does not start a second OptionActive. The mapping is 2→6, 3→7, 5→8, 9→10 and
		      	// 11→11, and any other code is left as it is.
		      	if(Common.NowPageActive == 2){
		      		Common.NowPageActive = 0;
		      		Log.i("LogMSG", "Nick");
		      		Common.NowOptionSet = 6;
		      		ChangeActive();
		      	}
		      	
		      	if(Common.NowPageActive == 3){
		      		Common.NowPageActive = 0;
		      		Log.i("LogMSG", "Comment");
		      		Common.NowOptionSet = 7;
		      		ChangeActive();
		      	}
		      	
		      	if(Common.NowPageActive == 5){
		      		Common.NowPageActive = 0;
		      		
		      		Common.NowOptionSet = 8;
		      		ChangeActive();
		      	}
		      	
		      	if(Common.NowPageActive == 9){
		      		Common.NowPageActive = 0;
		      		Common.NowOptionSet = 10;
		      		ChangeActive();
		      	}
		      	
		      	if(Common.NowPageActive == 11){
		      		Common.NowPageActive = 0;
		      		Common.NowOptionSet = 11;
		      		ChangeActive();
		      	}
			}
        };
        
        timer = new Timer();
        // No initial delay and a 100 ms period, so ChangeActive runs on the timer thread.
        timer.schedule (pagePoller, 0, 100);
        
        // The extras are passed in, but StartVersusPanel does not read them.
        StartVersusPanel(getIntent().getExtras());
        
        // ND 广告对接
        FrameLayout layout = (FrameLayout) getWindow().getDecorView();  		
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT); 		
        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
		com.nd.diandong.AdView adView = new com.nd.diandong.AdView(this, "YOUR_DIANDONG_AD_ID");  		
		layout.addView(adView, params);
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// Starts as true, so Back is consumed and the activity stays open on every page except 1.
		// Pages 30, 19, 32, 8 and 12 become 35, 29, 34, 7 and 13. None of these results is tested
		// again afterwards, so no rewrite chains into another.
		boolean handled = true;
		if (keyCode == KeyEvent.KEYCODE_BACK)     //判断是否为返回键
        {
			if(Common.NowPage==30) Common.NowPage = 35;
			if(Common.NowPage==19) Common.NowPage = 29;
			if(Common.NowPage==32) Common.NowPage = 34;
			if(Common.NowPage==8) Common.NowPage = 7;
			if(Common.NowPage==1){
				 handled = super.onKeyDown(keyCode, event);
			}
			else if(Common.NowPage==12){
				Common.NowPage=13;
			}
        } 
		else
		{
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
    
    @Override
    public void onNewIntent(Intent newIntent)
    {
        super.onNewIntent(newIntent);
        
        // Without this, getIntent on the next line would still return the intent that first
        // launched the activity.
        this.setIntent(newIntent); //必须要调用这句
        
        // Builds a whole new layout with a new surface and new banners. setContentView then drops
        // the previous views.
        StartVersusPanel(getIntent().getExtras());
    }
    
    public void StartVersusPanel(Bundle myBundle){
    	RelativeLayout rl = new RelativeLayout(this);
    	AdConfig.setClientId("YOUR_DAUM_CLIENT_ID");
    	adView = new MobileAdView(this);
		adView.setAdListener(this);
		adView.setVisibility(-1);
		
		adMob = new AdView(this, AdSize.BANNER, MY_AD_UNIT_ID);
		adMob.loadAd(new AdRequest());						        
		adMob.setVisibility(-1);
	
		_glSurfaceView = new CCGLSurfaceView(this);
		rl.addView(_glSurfaceView);
		
		LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Both banners share these params and are stacked in the bottom-right corner over the GL
        // view.
        param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
        
        param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
        rl.addView(adView, param);
        rl.addView(adMob, param);
        setContentView(rl);
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the page poller so it no longer starts OptionActive after the activity is gone.
		timer.cancel();
		CCDirector.sharedDirector().end();
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
	}
	
	@Override
	public void failedDownloadAd_AdListener(int error, String errorText)
	{
		// The null check keeps a repeated failure callback from destroying an already released
		// banner.
		if (adView != null) {
			adView.setVisibility(-1);
			adView.destroy();
			adView = null;
		}
		adMob.setVisibility(View.VISIBLE);
		android.util.Log.d("LogMSG", "AdMob Start"+error+":"+errorText);
	}

	@Override
	public void didDownloadAd_AdListener()
	{

	}
	
    /**
     * Each call starts a new OptionActive. It is reached from the timer thread.
     */
    public void ChangeActive() {
    	 Intent intent = new Intent(SimpleGame.this, OptionActive.class);
         startActivity(intent);
    }

	@Override
    public void onStart() {
        super.onStart();
          
        // _glSurfaceView must already exist here, which is why onCreate calls StartVersusPanel
        // before the activity starts. The scene is started once, until onDestroy ends it.
        CCDirector.sharedDirector().attachInView(_glSurfaceView);
        CCDirector.sharedDirector().setDeviceOrientation(2);			
        CCDirector.sharedDirector().setDisplayFPS(false);
        CCDirector.sharedDirector().setAnimationInterval(1.0f/60.0f);
        // Stops runWithScene from being called again when onStart runs after onStop.
        if (CCDirector.sharedDirector().getRunningScene() == null) {
            CCScene scene = GameLayer.scene();
            CCDirector.sharedDirector().runWithScene(scene);
        }
    }
    
    @Override
	public void onPause() {	
		super.onPause();
		// Paired with MobclickAgent.onResume in onResume.
		MobclickAgent.onPause(this);
        android.util.Log.d("LogMSG", "onPause");
        CCDirector.sharedDirector().pause();         
	}
	
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        android.util.Log.d("LogMSG", "onResume");
        CCDirector.sharedDirector().resume();
        // Applies the same orientation value as onStart again on every resume.
        CCDirector.sharedDirector().setDeviceOrientation(2);  
    }

    @Override
    public void onStop() {
        super.onStop();   
        android.util.Log.d("LogMSG", "onStop");
        // Pauses the director here as well as in onPause.
        CCDirector.sharedDirector().pause();        
    }
}
