/*
 * Checks the main screen's bond list end to end under Robolectric, against a BondServer on
 * loopback that the app reaches through Host's proxy setting. Each test seeds bonds for
 * Host.DEVICE_ID and starts MainActivity. It then drives the activity through the boom menu, row
 * buttons, the options menu and dialogs, and checks both the rows shown and what the server holds
 * or was called with. Replies arrive on other threads, so each check of their effect goes through
 * Host.waitFor, which pumps the main looper for up to ten seconds.
 */
package com.garbelio.prizebondapp;

import static com.garbelio.prizebondapp.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import bonds.BondServer;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.NetworkDispatcher;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BondListTest {

    /**
     * This is null in the test that points the app at a closed port, which is why stopServer
     * checks it.
     */
    private BondServer server;
    private MainActivity activity;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Fails the test unless, within waitFor's ten seconds, the list has an adapter with exactly
     * one row per seeded bond; with no bonds, that means an empty adapter has been set.
     */
    private void open(String... bonds) throws Exception {
        server = Host.server(bonds);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(waitFor(() -> rows() != null && rows().getCount() == bonds.length));
    }

    private ListAdapter rows() {
        return ((ListView) activity.findViewById(R.id.activity_list)).getAdapter();
    }

    /**
     * Asks the adapter for a new view of that position instead of reading the ListView's children,
     * so the result does not depend on which rows are laid out.
     */
    private View row(int position) {
        return rows().getView(position, null, activity.findViewById(R.id.activity_list));
    }

    private String number(int position) {
        return ((TextView) row(position).findViewById(R.id.bond_adapter_series_number)).getText().toString();
    }

    @Test
    public void listsTheDevicesBondsAndHidesTheNoBondCard() throws Exception {
        open("0358216", "0500001");
        assertEquals("0358216", number(0));
        assertEquals("0500001", number(1));
        assertEquals(View.GONE, activity.findViewById(R.id.card_layout_for_noBond).getVisibility());
    }

    @Test
    public void withNoConnectionTheWarningShowsAndItsConfirmClosesTheApp() throws Exception {
        int closedPort;
        // Binding port 0 takes a free port, and closing the socket at once leaves nothing
        // listening there, so the app's requests through the proxy are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        Host.prepare(closedPort);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog));
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void whenTheServerFailsTheProgressClosesWithAToastAndTheDeleteMenuStillWorks() throws Exception {
        server = Host.server();
        // The server's index call fails, so the first load of the list gets an error.
        server.failing.add("index");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(waitFor(() -> ShadowToast.shownToastCount() == 1));
        assertFalse(progress.isShowing());
        // The first tap only shows the tick boxes; the second, with nothing ticked, toasts, so the
        // count of two is the error toast plus that one.
        shadowOf(activity).clickMenuItem(R.id.delete_selected_bond);
        shadowOf(activity).clickMenuItem(R.id.delete_selected_bond);
        assertEquals(2, ShadowToast.shownToastCount());
    }

    /**
     * Opens the boom menu's first piece, taps choice in its dialog, writes numbers[i] into
     * fields[i] in order and answers yes; numbers needs at least as many entries as fields.
     */
    private void add(int choice, int[] fields, String... numbers) {
        Host.boom(activity, 0);
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        for (int i = 0; i < fields.length; i++) {
            ((EditText) ShadowDialog.getLatestDialog().findViewById(fields[i])).setText(numbers[i]);
        }
        Host.confirm();
    }

    private void addOne(String number) {
        add(R.id.single_bond, new int[] {R.id.prise_bond_num_edit_text}, number);
    }

    private void addRange(String start, String end) {
        add(R.id.multiple_bond, new int[] {R.id.prise_bond_num_start_edit_text, R.id.prise_bond_num_end_edit_text}, start, end);
    }

    private boolean snackbarShown() {
        return activity.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text) != null;
    }

    // Volley's network threads that are alive; a request queue starts four.
    private static long dispatchers() {
        return Thread.getAllStackTraces().keySet().stream().filter(thread -> thread instanceof NetworkDispatcher).count();
    }

    @Test
    public void addsOneBondAndReloadsTheListThroughOneRequestQueue() throws Exception {
        // Counted before open so that only the threads this test starts are compared; a rise of at
        // most four means the first load and the add shared one queue.
        long before = dispatchers();
        open("0500001");
        addOne("0358216");
        assertTrue(waitFor(() -> rows().getCount() == 2));
        assertEquals("0358216", number(1));
        // The server keeps its bonds in the order they were added: the seeded one, then the new
        // one.
        assertEquals(Arrays.asList("0500001", "0358216"), Arrays.asList(server.bonds(Host.DEVICE_ID).toArray()));
        assertTrue(dispatchers() - before <= 4);
    }

    @Test
    public void aShortNumberShowsTheSnackbarAndSendsNothing() throws Exception {
        open();
        addOne("035821");
        assertTrue(waitFor(this::snackbarShown));
        assertFalse(server.calls().contains("add"));
    }

    @Test
    public void addsEveryNumberOfTheRange() throws Exception {
        open();
        // The range 0500008 to 0500011 inclusive is four bonds, and 0500010 and 0500011 keep the
        // leading zero.
        addRange("0500008", "0500011");
        assertTrue(waitFor(() -> rows().getCount() == 4));
        assertEquals("0500011", number(3));
        assertEquals(Arrays.asList("0500008", "0500009", "0500010", "0500011"),
                Arrays.asList(server.bonds(Host.DEVICE_ID).toArray()));
    }

    @Test
    public void aBadRangeShowsTheSnackbarAndSendsNothing() throws Exception {
        // The three ranges are a six-digit start, a start equal to the end, and a span of twelve
        // numbers; each must be turned away before any addmany call.
        String[][] ranges = {{"050001", "0500004"}, {"0500004", "0500004"}, {"0500001", "0500012"}};
        for (String[] range : ranges) {
            open();
            addRange(range[0], range[1]);
            assertTrue(Arrays.toString(range), waitFor(this::snackbarShown));
            assertFalse(server.calls().contains("addmany"));
            stopServer();
        }
    }

    @Test
    public void checksOneBondNow() throws Exception {
        open("0358216", "0500001");
        // In the server's draw, the first bond wins 600000 on 31-10-2026, so its result comes in a
        // support AlertDialog that names it.
        row(0).findViewById(R.id.immedaite_check_button).performClick();
        Host.confirm();
        // Both the dialog's type and its message view must be present before the text is read.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null));
        String result = ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
        assertTrue(result, result.contains("0358216") && result.contains("600000") && result.contains("31-10-2026"));

        // The second bond wins nothing, and that result is shown in a SweetAlertDialog instead.
        row(1).findViewById(R.id.immedaite_check_button).performClick();
        Host.confirm();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog));
    }

    @Test
    public void deletesOneBond() throws Exception {
        open("0358216", "0500001");
        row(0).findViewById(R.id.delete).performClick();
        Host.confirm();
        assertTrue(waitFor(() -> rows().getCount() == 1));
        assertEquals("0500001", number(0));
        // The server now holds only the bond that was not deleted.
        assertEquals(Collections.singleton("0500001"), server.bonds(Host.DEVICE_ID));
    }

    @Test
    public void deletesTheTickedBonds() throws Exception {
        open("0358216", "0500001", "0500002");
        // This tap enters selection mode; the ticks on rows 0 and 2 then make the second tap ask
        // to delete those two.
        shadowOf(activity).clickMenuItem(R.id.delete_selected_bond);
        row(0).findViewById(R.id.delete_bond_box).performClick();
        row(2).findViewById(R.id.delete_bond_box).performClick();
        shadowOf(activity).clickMenuItem(R.id.delete_selected_bond);
        Host.confirm();
        assertTrue(waitFor(() -> rows().getCount() == 1));
        assertEquals("0500001", number(0));
        assertEquals(Collections.singleton("0500001"), server.bonds(Host.DEVICE_ID));

        // With the last one gone, the no-bond card is back and checking all has nothing to check.
        shadowOf(activity).clickMenuItem(R.id.delete_selected_bond);
        row(0).findViewById(R.id.delete_bond_box).performClick();
        shadowOf(activity).clickMenuItem(R.id.delete_selected_bond);
        Host.confirm();
        assertTrue(waitFor(() -> rows().getCount() == 0));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.card_layout_for_noBond).getVisibility());
        // Piece 1 of the boom menu checks all bonds; with none, it only toasts the text below.
        Host.boom(activity, 1);
        assertTrue(ShadowToast.showedToast("দুঃখিত আপনি এখনো কোন বন্ড যোগ করেননি"));
    }

    @Test
    public void withNothingTickedItToastsAndBackLeavesTheSelection() throws Exception {
        open("0358216");
        shadowOf(activity).clickMenuItem(R.id.delete_selected_bond);
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.delete_bond_box).getVisibility());
        // Nothing is ticked, so this toasts and no multiple-delete request is sent.
        shadowOf(activity).clickMenuItem(R.id.delete_selected_bond);
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertFalse(server.calls().contains("multiple-delete"));

        shadowOf(activity).clickMenuItem(R.id.delete_selected_bond);
        // Back leaves selection mode and hides the tick boxes, rather than closing the activity.
        activity.onBackPressed();
        assertEquals(View.GONE, row(0).findViewById(R.id.delete_bond_box).getVisibility());
        assertFalse(activity.isFinishing());
    }
}
