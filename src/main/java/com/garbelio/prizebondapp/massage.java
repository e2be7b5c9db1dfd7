/*
 * Relays each incoming Firebase Cloud Messaging message inside the app. onMessageReceived turns
 * the data payload map into a string and sends it under the extra key mes in a
 * LocalBroadcastManager broadcast. Only receivers registered locally for that action get it. The
 * method then logs the sender and any notification body.
 */
package com.garbelio.prizebondapp;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class massage extends FirebaseMessagingService {
    private static final String TAG = "FCM Service";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        String mes = remoteMessage.getData().toString();
        Intent i = new Intent("RafiAppMassage");

        i.putExtra("mes", mes);

        LocalBroadcastManager.getInstance(this).sendBroadcast(i);
        Log.d(TAG, "From: " + remoteMessage.getFrom());
        // Data-only messages carry no notification part
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Notification Message Body: " + remoteMessage.getNotification().getBody());
        }


    }

}
