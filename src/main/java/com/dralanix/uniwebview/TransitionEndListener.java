/*
 * Animation listener run at the end of a show or hide transition: it clears the controller's
 * currentAnimation and reports ShowTransitionFinished or HideTransitionFinished, with the callback
 * data, to the listener's name. The showing flag, fixed at construction, selects the event.
 */
package com.dralanix.uniwebview;

import android.view.View;
import android.view.animation.Animation;

public final class TransitionEndListener implements Animation.AnimationListener {

    public final WebViewController plugin;

    public final boolean showing;

    public final String callbackData;

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        plugin.currentAnimation = null;
        TransitionEvent event;
        if (showing) {
            event = TransitionEvent.ShowTransitionFinished;
        } else {
            // The content view is hidden only after the animation ends, so it stays drawn for the
            // whole hide animation; a show transition leaves visibility unchanged here.
            plugin.contentView.setVisibility(View.INVISIBLE);
            event = TransitionEvent.HideTransitionFinished;
        }
        plugin.messageSender.send(plugin.listener.getName(), event, callbackData);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    public TransitionEndListener(WebViewController plugin, boolean showing, String callbackData) {
        this.plugin = plugin;
        this.showing = showing;
        this.callbackData = callbackData;
    }
}
