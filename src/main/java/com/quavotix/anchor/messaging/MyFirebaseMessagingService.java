/*
 * Subclasses the Firebase messaging service, but both overridden callbacks have empty bodies, so
 * new tokens and incoming messages trigger no action here.
 */
package com.quavotix.anchor.messaging;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = MyFirebaseMessagingService.class.getName();

    @Override
    public void onNewToken(String s) {
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }
}
