/*
 * Checks the winnings screen, the drawer links, push messages, the push token and the interstitial
 * ad, each with MainActivity opened under Robolectric against a BondServer on loopback. CheckPrize
 * is started directly and its list is read row by row. Started activities are read off the
 * shadows, and services are run by hand through Robolectric's service controller. Ad behaviour is
 * seen only through the InterstitialAd log lines "loaded" and "shown". Every test opens the main
 * screen first, which creates the server that stopServer stops.
 */
package com.garbelio.prizebondapp;

import static com.garbelio.prizebondapp.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import bonds.BondServer;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PrizeAndPushTest {

    private BondServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * The intent may be null for a plain launch; only the adapter's arrival is awaited, not its
     * row count.
     */
    private MainActivity openMain(Intent intent, String... bonds) throws Exception {
        server = Host.server(bonds);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ListView list = main.findViewById(R.id.activity_list);
        assertTrue(waitFor(() -> list.getAdapter() != null));
        return main;
    }

    /**
     * Takes the next started intent off the queue: an explicit intent gives its class name, and a
     * view intent gives its data address.
     */
    private static String startedActivity(android.app.Activity activity) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        return started.getComponent() != null ? started.getComponent().getClassName() : started.getDataString();
    }

    /**
     * Started on its own rather than from the captured intent; it loads the winning bonds itself.
     */
    private CheckPrize openCheckPrize() {
        CheckPrize prize = Robolectric.buildActivity(CheckPrize.class).setup().get();
        ListView list = prize.findViewById(R.id.activity_win_list);
        assertTrue(waitFor(() -> list.getAdapter() != null));
        return prize;
    }

    /**
     * Joins the number, prize money and date with spaces, so a test can match all three with one
     * pattern.
     */
    private static String winRow(CheckPrize prize, int position) {
        ListView list = prize.findViewById(R.id.activity_win_list);
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.win_bond_number)).getText() + " "
                + ((TextView) row.findViewById(R.id.win_bond_prize_money)).getText() + " "
                + ((TextView) row.findViewById(R.id.win_bond_published_date)).getText();
    }

    @Test
    public void listsTheWinningBondsAndItsToolbarReturnsToTheMainScreen() throws Exception {
        // Of the three bonds, 0500001 wins nothing, which leaves two rows.
        MainActivity main = openMain(null, "0358216", "0500001", "0120345");
        // Boom piece 1 asks to check all bonds; answering yes starts CheckPrize, as does the
        // drawer's nav_camera item.
        Host.boom(main, 1);
        Host.confirm();
        assertEquals(CheckPrize.class.getName(), startedActivity(main));
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_camera, 0);
        assertEquals(CheckPrize.class.getName(), startedActivity(main));

        CheckPrize prize = openCheckPrize();
        assertEquals(2, ((ListView) prize.findViewById(R.id.activity_win_list)).getAdapter().getCount());
        assertTrue(winRow(prize, 0), winRow(prize, 0).matches(".*0358216.*600000.*31-10-2026"));
        assertTrue(winRow(prize, 1), winRow(prize, 1).matches(".*0120345.*100000.*31-07-2026"));
        assertEquals(View.GONE, prize.findViewById(R.id.card_layout_for_win_noBond).getVisibility());

        ViewGroup toolbar = prize.findViewById(R.id.toolbar);
        // The toolbar's navigation icon is an ImageButton child, and tapping it starts
        // MainActivity.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertEquals(MainActivity.class.getName(), startedActivity(prize));
    }

    @Test
    public void withNoWinTheNoWinCardShowsAndWithNoBondsTheButtonToasts() throws Exception {
        MainActivity main = openMain(null);
        // With no bonds, the piece only toasts and starts nothing.
        Host.boom(main, 1);
        assertEquals(1, ShadowToast.shownToastCount());
        assertNull(shadowOf(main).getNextStartedActivity());

        // The bond is added straight to the server, so CheckPrize's own load sees a bond that wins
        // nothing.
        server.bonds(Host.DEVICE_ID).add("0500001");
        CheckPrize prize = openCheckPrize();
        assertEquals(0, ((ListView) prize.findViewById(R.id.activity_win_list)).getAdapter().getCount());
        assertEquals(View.VISIBLE, prize.findViewById(R.id.card_layout_for_win_noBond).getVisibility());
    }

    @Test
    public void drawerLinksOpenThePrivacyPdfAndTheStore() throws Exception {
        MainActivity main = openMain(null);
        NavigationView drawer = main.findViewById(R.id.nav_view);
        drawer.getMenu().performIdentifierAction(R.id.nav_gallery, 0);
        assertEquals("http://docs.example/prize_bond_app_privacy/privacy.pdf", startedActivity(main));
        drawer.getMenu().performIdentifierAction(R.id.nav_slideshow, 0);
        assertEquals("market://details?id=com.garbelio.prizebondapp", startedActivity(main));

        // With no app for market:// links, the web store address opens instead.
        String store = "http://play.google.com/store/apps/details?id=com.garbelio.prizebondapp";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(store)), browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        drawer.getMenu().performIdentifierAction(R.id.nav_slideshow, 0);
        assertEquals(store, startedActivity(main));
    }

    @Test
    public void aPushMessageOpensTheWinningsAndToastsTheWin() throws Exception {
        MainActivity main = openMain(null, "0358216");
        // A main screen that was destroyed, as on rotation, is told nothing.
        ActivityController<MainActivity> gone = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(waitFor(() -> ((ListView) gone.get().findViewById(R.id.activity_list)).getAdapter() != null));
        gone.destroy();
        // The service's extras become a message from draws carrying bond_number 0358216, a bond
        // that the open main screen holds and that wins.
        Robolectric.buildService(massage.class, new Intent().putExtra("from", "draws").putExtra("bond_number", "0358216"))
                .create().startCommand(0, 1);
        assertTrue(waitFor(() -> ShadowToast.showedToast("আপনি পুরষ্কার জিতেছেন !")));
        assertEquals(1, ShadowToast.shownToastCount());
        // The live main screen answers the message by starting CheckPrize.
        assertEquals(CheckPrize.class.getName(), startedActivity(main));
    }

    @Test
    public void theServerGetsTheDevicesPushToken() throws Exception {
        MainActivity main = openMain(null);
        // The main screen starts the token service when it is created; the test runs the service
        // by hand with that same intent, and the start hands the service a token refresh.
        Intent started = shadowOf(main).getNextStartedService();
        assertEquals(MyInstanceIDListenerService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(MyInstanceIDListenerService.class, started).create().startCommand(0, 1);
        assertTrue(waitFor(() -> server.token(Host.DEVICE_ID) != null));
        // The token stored for the device must be the one FirebaseInstanceId gives in this run.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), server.token(Host.DEVICE_ID));
    }

    @Test
    public void openedFromANotificationItToastsTheExtras() throws Exception {
        // A launch from a notification carries a message extra, which the main screen toasts on
        // opening.
        Intent fromNotification = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("message", "0358216 won");
        openMain(fromNotification);
        assertEquals("0358216 won", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theLoadedAdShowsAtTheCheckButtonAndTheWinnings() throws Exception {
        MainActivity main = openMain(null, "0358216");
        // The first ad log line shows that an ad was requested when the main screen was created.
        assertEquals("loaded", ShadowLog.getLogsForTag("InterstitialAd").get(0).msg);
        ListView list = main.findViewById(R.id.activity_list);
        list.getAdapter().getView(0, null, list).findViewById(R.id.immedaite_check_button).performClick();
        // The check button shows the ad once; since runAd asks for the next ad at once, opening
        // CheckPrize can show another.
        assertEquals(1, shown());
        openCheckPrize();
        assertEquals(2, shown());
    }

    private static long shown() {
        return ShadowLog.getLogsForTag("InterstitialAd").stream().filter(log -> log.msg.equals("shown")).count();
    }
}
