package com.dralanix.uniwebview;

import com.unity3d.player.UnityPlayer;

/**
 * Hands web view events to an engine object: the event name is the method and the caller's data
 * the message.
 */
public class MessageSender {

    public void send(String gameObjectName, TransitionEvent event, String data) {
        UnityPlayer.UnitySendMessage(gameObjectName, event.name(), data);
    }
}
