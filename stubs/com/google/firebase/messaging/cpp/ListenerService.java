// Stand-in for the engine Firebase SDK's messaging service (not served): the served
// FirebaseMessagingService and nothing more.
package com.google.firebase.messaging.cpp;

import com.google.firebase.messaging.FirebaseMessagingService;

public class ListenerService extends FirebaseMessagingService {
}
