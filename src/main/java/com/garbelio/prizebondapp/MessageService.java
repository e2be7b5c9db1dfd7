/*
 * Declares a Service with no work of its own; onBind throws UnsupportedOperationException, so any
 * bind attempt fails.
 */
package com.garbelio.prizebondapp;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class MessageService extends Service {
    public MessageService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
