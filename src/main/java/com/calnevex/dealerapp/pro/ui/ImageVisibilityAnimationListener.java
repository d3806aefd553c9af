/*
 * Makes an image view visible the moment an animation on it starts, so a view kept hidden
 * beforehand appears together with the animation's first frame. End and repeat events are ignored.
 */
package com.calnevex.dealerapp.pro.ui;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

final class ImageVisibilityAnimationListener implements Animation.AnimationListener {
    final SplashScreen splashScreen;
    final ImageView imageView;
    
    ImageVisibilityAnimationListener(SplashScreen screen, ImageView view) {
        splashScreen = screen;
        imageView = view;
    }
    
    @Override
    public final void onAnimationEnd(Animation animation) {
        
    }
    
    @Override
    public final void onAnimationRepeat(Animation animation) {
        
    }
    
    @Override
    public final void onAnimationStart(Animation animation) {
        imageView.setVisibility(View.VISIBLE);       
    }
}
