package com.dralanix.uniwebview;

import android.app.Activity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * The web view the engine shows in its activity's content, placed at a frame in pixels. Animations
 * and transitions report their end to the listener's engine object.
 */
public class WebViewController {

    public final WebView contentView;

    public final WebViewListener listener;

    public final MessageSender messageSender = new MessageSender();

    public Animation currentAnimation;

    public WebViewController(Activity activity, WebViewListener listener) {
        this.listener = listener;
        contentView = new WebView(activity);
        activity.addContentView(contentView, new FrameLayout.LayoutParams(0, 0));
    }

    public void setFrame(int x, int y, int width, int height) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.leftMargin = x;
        params.topMargin = y;
        contentView.setLayoutParams(params);
    }

    /**
     * Moves and scales the view from its current frame to the given one over duration seconds.
     */
    public void animateTo(int x, int y, int width, int height, float duration, String callbackData) {
        FrameLayout.LayoutParams from = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        AnimationSet animation = new AnimationSet(false);
        if (from.width > 0 && from.height > 0) {
            animation.addAnimation(new ScaleAnimation(1f, (float) width / from.width, 1f, (float) height / from.height));
        }
        animation.addAnimation(new TranslateAnimation(0, x - from.leftMargin, 0, y - from.topMargin));
        animation.setDuration((long) (duration * 1000));
        animation.setAnimationListener(new AnimateToFinishedListener(this, x, y, width, height, callbackData));
        start(animation);
    }

    /**
     * Shows or hides the view with a fade over duration seconds.
     */
    public void setVisibilityWithTransition(boolean showing, float duration, String callbackData) {
        if (showing) {
            contentView.setVisibility(View.VISIBLE);
        }
        Animation animation = showing ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
        animation.setDuration((long) (duration * 1000));
        animation.setAnimationListener(new TransitionEndListener(this, showing, callbackData));
        start(animation);
    }

    private void start(Animation animation) {
        currentAnimation = animation;
        contentView.startAnimation(animation);
    }
}
