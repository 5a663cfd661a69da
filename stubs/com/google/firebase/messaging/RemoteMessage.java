// Stand-in for a Firebase Cloud Messaging message: the data of one message, taken from the extras
// the stand-in FirebaseMessagingService was started with.
package com.google.firebase.messaging;

import android.os.Bundle;

/**
 * Nothing here reads the data back, unlike the real class.
 */
public final class RemoteMessage {

    private final Bundle data;

    public RemoteMessage(Bundle data) {
        this.data = data;
    }
}
