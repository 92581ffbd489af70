package com.dralanix.uniwebview;

/**
 * Events reported to the engine object when a web view animation or transition ends.
 */
public enum TransitionEvent {
    AnimateToFinished,
    ShowTransitionFinished,
    HideTransitionFinished
}
