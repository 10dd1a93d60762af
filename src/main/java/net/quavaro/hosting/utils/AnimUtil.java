/*
 * Fades a view in or out over 1000 ms with an AlphaAnimation, and keeps two pieces of state on the
 * instance. isAnimation blocks a new fade while one is running, and nowDoWhat records the last
 * accepted direction so a repeat of that direction is ignored. A request refused during a running
 * fade is dropped, not queued.
 */
package net.quavaro.hosting.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

public class AnimUtil {

	public boolean isAnimation = false;
	private String nowDoWhat = "";
	
	public AnimUtil(){
	}
	
	/**
	 * On the first call nowDoWhat is empty, so either show or hide runs. A show after a show is
	 * ignored even once the first fade has ended.
	 */
	public void show(final View what){
		if(isAnimation || nowDoWhat.equals("show"))
			return;
		nowDoWhat = "show";
		isAnimation = true;
		what.clearAnimation();
		AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(1000);
		animation.setInterpolator(new DecelerateInterpolator());
		animation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// An AlphaAnimation by itself does not keep its end value, so the view's real
				// alpha is set here to leave it fully opaque.
				what.setAlpha(1.0f);
				isAnimation = false;
			}
		});
		what.startAnimation(animation);
	}
	
	public void hide(final View what){
		if(isAnimation || nowDoWhat.equals("hide"))
			return;
		nowDoWhat = "hide";
		isAnimation = true;
		what.clearAnimation();
		AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
		animation.setDuration(1000);
		animation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				what.setAlpha(0.0f);
				isAnimation = false;
			}
		});
		what.startAnimation(animation);
	}
	
}
