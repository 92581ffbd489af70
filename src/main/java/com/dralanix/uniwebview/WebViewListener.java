package com.dralanix.uniwebview;

/**
 * The engine object that hears a web view's events.
 */
public class WebViewListener {

    private final String name;

    public WebViewListener(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
