/*
 * Animation listener that ends an animate-to transition. When the animation ends it clears the
 * controller's currentAnimation, applies the stored target frame, and sends an AnimateToFinished
 * event with the callback data under the listener's name.
 */
package com.dralanix.uniwebview;

import android.view.animation.Animation;

public final class AnimateToFinishedListener implements Animation.AnimationListener {

    public final WebViewController plugin;

    public final int x;

    public final int y;

    public final int width;

    public final int height;

    public final String callbackData;

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        plugin.currentAnimation = null;
        // A view animation only changes how the view is drawn, so the target frame has to be
        // applied explicitly once the animation ends.
        plugin.setFrame(this.x, this.y, this.width, this.height);
        plugin.messageSender.send(plugin.listener.getName(), TransitionEvent.AnimateToFinished, this.callbackData);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    public AnimateToFinishedListener(WebViewController plugin, int x, int y, int width, int height, String callbackData) {
        this.plugin = plugin;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.callbackData = callbackData;
    }
}
