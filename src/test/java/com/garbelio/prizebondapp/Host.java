package com.garbelio.prizebondapp;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.content.LocalBroadcastManager;
import android.view.ViewGroup;

import bonds.BondServer;

import java.net.InetAddress;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

// Does the host's part for a run of the app under Robolectric: the device id, the JVM's HTTP proxy setting
// pointed at the server stand-in on loopback, and a main looper that runs until what is awaited has come.
class Host {

    /**
     * Written as ANDROID_ID, so the server files the app's bonds under this id.
     */
    static final String DEVICE_ID = "device-1";

    static void prepare(int serverPort) {
        // With these, the JVM sends every plain HTTP request, whatever its host, to the local
        // server; HTTPS is not redirected.
        System.setProperty("http.proxyHost", InetAddress.getLoopbackAddress().getHostAddress());
        System.setProperty("http.proxyPort", String.valueOf(serverPort));
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, DEVICE_ID);
        // The progress dialog animates forever: with the choreographer paused, a frame comes only when the
        // clock is advanced, so that the looper can go idle.
        ShadowChoreographer.setPaused(true);
        // These statics outlive an activity, so each run resets them to start out of selection
        // mode.
        MainActivity.MULTI_TAG = 0;
        MainActivity.multiDeleteFlag = 0;
        CustomAdapter.checkBoxVisibility = false;
        // The broadcast and snackbar managers are singletons that outlive each test's application.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(Snackbar.class.getClassLoader(),
                "android.support.design.widget.SnackbarManager"), "sSnackbarManager", null);
    }

    /**
     * Returns false on timeout or interrupt instead of throwing, so callers must assert on the
     * result.
     */
    static boolean waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < deadline) {
            // Each pass runs one 16 ms frame of main-looper work, then sleeps 20 ms real time so
            // network threads can answer.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /**
     * Bonds are stored in the order given, before the app is pointed at this server's port.
     */
    static BondServer server(String... bonds) throws Exception {
        BondServer server = new BondServer();
        for (String bond : bonds) {
            server.bonds(DEVICE_ID).add(bond);
        }
        prepare(server.port());
        return server;
    }

    // Taps the boom menu button, then its piece at index.
    static void boom(MainActivity activity, int index) {
        activity.findViewById(R.id.bmb).performClick();
        // The pieces sit in the first child of the dialog's content, in the order they were added.
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ((ViewGroup) content.getChildAt(0)).getChildAt(index).performClick();
    }

    // Answers yes to the dialog shown last, and waits until it has closed.
    static void confirm() {
        // Any other kind of dialog makes the cast below throw.
        final Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof android.app.AlertDialog) {
            ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        // The result is not checked; a dialog that stays open only costs the ten-second wait.
        waitFor(() -> !dialog.isShowing());
    }
}
