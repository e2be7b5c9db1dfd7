package com.garbelio.prizebondapp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import bonds.BondServer;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

// Starts the app in its host, Robolectric: the server stand-in on loopback, holding the bonds given in -Dbonds
// for this device, then MainActivity; prints what the main screen shows and saves it as target/main-screen.png.
// Not a test: the README's start command runs it.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        String bonds = System.getProperty("bonds", "");
        // An empty -Dbonds gives no bonds: "".split(",") would give one empty string, not none.
        BondServer server = Host.server(bonds.isEmpty() ? new String[0] : bonds.split(","));
        System.out.println("Server stand-in on 127.0.0.1:" + server.port() + ", device " + Host.DEVICE_ID);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.activity_list);
        // Until the list has come and its rows are laid out.
        Host.waitFor(() -> list.getAdapter() != null && list.getChildCount() == list.getAdapter().getCount());

        System.out.println("Main screen:");
        if (activity.findViewById(R.id.card_layout_for_noBond).getVisibility() == View.VISIBLE) {
            System.out.println("  the no-bond card");
        }
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes a fresh row each time, so every bond is printed, even rows
            // laid out off screen.
            View row = list.getAdapter().getView(i, null, list);
            System.out.println("  bond " + ((TextView) row.findViewById(R.id.bond_adapter_series_number)).getText());
        }

        View screen = activity.getWindow().getDecorView();
        // The decor view has its size only after setup() and the wait above have laid it out.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The target folder must already exist, or FileOutputStream throws and the server below is
        // never stopped.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved as target/main-screen.png");
        server.stop();
    }
}
