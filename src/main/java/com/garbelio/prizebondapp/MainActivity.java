/*
 * Main screen of a prize bond tracker. It fetches the bonds saved for this device from a remote
 * API, keyed by the Android ID, and lists them. The user can add one bond or a range of up to ten,
 * delete a checked selection, or start a check of all bonds. Every server call goes through one
 * Volley queue and a shared spinner: the spinner is shown after enqueueing and dismissed in each
 * callback. Each successful add or delete calls requestUserBondsData again, so the list is rebuilt
 * from the server's answer. Static int flags carry UI mode between callbacks: MULTI_TAG tells the
 * shared confirm button which add dialog is open, and multiDeleteFlag tracks checkbox selection
 * mode.
 */
package com.garbelio.prizebondapp;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nightonke.boommenu.BoomButtons.HamButton;
import com.nightonke.boommenu.BoomButtons.OnBMClickListener;
import com.nightonke.boommenu.BoomMenuButton;
import com.nightonke.boommenu.Util;

import dmax.dialog.SpotsDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides the activity role, it is the drawer's navigation listener registered in onCreate; the
 * item-click callback it also implements has no body.
 */
public class MainActivity extends AppCompatActivity implements AdapterView.OnItemClickListener, NavigationView.OnNavigationItemSelectedListener {

    public static ListView list;
    public static ListView listView;
    /**
     * Shared builder for the add-bond input dialog; it is recreated before each input dialog and
     * must be assigned before initAddDialogBuilder attaches buttons to it.
     */
    static AlertDialog.Builder builder;
    /**
     * Rows currently on screen; replaced wholesale by each successful fetch. The selection,
     * uncheck and delete logic all iterate this list, so it must stay the list the current adapter
     * shows.
     */
    ArrayList<ParseCustomClass> bondListShowing;
    /**
     * Rebuilt with each fetched list; callers toggle its checkBoxVisibility field and then call
     * notifyDataSetChanged.
     */
    CustomAdapter adapter;
    /**
     * Bond numbers picked for deletion. It is filled when the delete menu item is tapped in
     * selection mode and read later, when the delete request builds its parameters.
     */
    ArrayList<String> userDeletedList;
    ArrayList<String> checkedBond;
    public static Context context;
    public CardView noBondTextCard;

    /**
     * 0 means no add dialog is pending, 1 the single-bond dialog, 2 the range dialog. It is set
     * just before the input dialog is shown and reset to 0 by every branch of the confirm handler.
     */
    static int MULTI_TAG = 0;
    /**
     * 0 for normal browsing, 1 while row checkboxes are shown for picking bonds to delete.
     */
    static int multiDeleteFlag = 0;

    /**
     * Holds the most recently inflated dialog layout; it is reassigned for the choice dialog and
     * again for the input dialog.
     */
    private View dialogView;
    private android.support.v7.app.AlertDialog.Builder choiceDialogBuilder;
    private BoomMenuButton bmb;

    private String singleBondSeries;
    private String multiBondSeries;

    /**
     * Entered numbers are kept in fields because the Volley getParams overrides read them when the
     * request body is built, after the click handler has returned.
     */
    private String singleBondNumber = null;
    private String multibondStartingNumber = null;
    private String multibondEndingNumber = null;

    LinearLayout singlelayout;
    LinearLayout multiplelayout;

    static EditText inputBondSeries;
    static EditText inputBondNumber;
    static EditText inputStartingBondNumber;
    static EditText inputEndingBondNumber;
    static EditText inputmultipleBondSeries;

    /**
     * Sent as device_id in the fetch, add, range-add and delete requests, so the server keeps one
     * bond list per device.
     */
    private String androidId;
    private String fcmID;
    private SpotsDialog pDialog;
    RequestQueue requestQueue;

    /**
     * 1 when the last successful fetch returned at least one bond, otherwise 0; only the check-all
     * button reads it.
     */
    Integer bondCheckReq = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        new InterstitialAdLoader(MainActivity.this);


        // Read before startInstanceIdService and before any request, because both send it.
        androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        startInstanceIdService();

        pDialog = new SpotsDialog(MainActivity.this);

        noBondTextCard = findViewById(R.id.card_layout_for_noBond);
        // The adapter starts on an empty list; showAddedBondJSON later replaces both the list and
        // the adapter with server data.
        bondListShowing = new ArrayList<>();
        adapter = new CustomAdapter(MainActivity.this, bondListShowing);
        requestQueue = Volley.newRequestQueue(MainActivity.this);

        // For Show Added Bonds
        requestUserBondsData();

        bmb = findViewById(R.id.bmb);

        // Only piece indices 0 and 1 receive a builder: index 0 adds bonds and index 1 checks them
        // all. The piece count comes from the menu's configured layout.
        for (int i = 0; i < bmb.getPiecePlaceEnum().pieceNumber(); i++) {

            if (i == 0) {

                HamButton.Builder addBondBuilder = new HamButton.Builder()
                        .normalImageRes(R.drawable.ic_add)
                        .imageRect(new Rect(0, 0, Util.dp2px(50), Util.dp2px(50)))
                        .imagePadding(new Rect(10, 40, 10, 10))
                        .normalText("আপনার বন্ড যোগ করুন")
                        .listener(new OnBMClickListener() {
                            @Override
                            public void onBoomButtonClick(int index) {

                                // Showing Alert Dialog with Radio Option
                                choiceDialogBuilder = new android.support.v7.app.AlertDialog.Builder(MainActivity.this);
                                choiceDialogBuilder
                                        .setTitle("প্রাইজ বন্ড যোগ করুন :");

                                final LayoutInflater inflater = getLayoutInflater();
                                dialogView = inflater.inflate(R.layout.single_multiple_bond_choise_dialog, null);

                                RadioGroup bondRadioGroup = dialogView.findViewById(R.id.bond_radio_group);
                                RadioButton singleBondRadioButton = dialogView.findViewById(R.id.single_bond);
                                RadioButton multiBondRadioButton = dialogView.findViewById(R.id.multiple_bond);

                                choiceDialogBuilder.setView(dialogView);
                                final android.support.v7.app.AlertDialog choiceDialog = choiceDialogBuilder.show();

                                bondRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                                        if (checkedId == R.id.single_bond) {
                                            choiceDialog.dismiss(); // Dismiss first Dialog

                                            // Set before the input dialog is shown so its confirm
                                            // handler knows which fields to read.
                                            MULTI_TAG = 1;

                                            builder = new AlertDialog.Builder(MainActivity.this);
                                            dialogView = inflater.inflate(R.layout.single_bond_edit_text_dialog, null);

                                            // bmb is passed along only as the anchor view for the
                                            // Snackbars shown after confirmation.
                                            initAddDialogBuilder(bmb, dialogView);

                                            builder.setView(dialogView);
                                            builder.show();

                                        } else if (checkedId == R.id.multiple_bond) {
                                            choiceDialog.dismiss(); // Dismiss first Dialog

                                            MULTI_TAG = 2;

                                            builder = new AlertDialog.Builder(MainActivity.this);
                                            dialogView = inflater.inflate(R.layout.mulitple_bond_edit_text_dialog, null);

                                            initAddDialogBuilder(bmb, dialogView);

                                            builder.setView(dialogView);
                                            builder.show();

                                        }

                                    }
                                });

                            }
                        });
                bmb.addBuilder(addBondBuilder);

            } else if (i == 1) {
                HamButton.Builder checkAllBuilder = new HamButton.Builder()
                        .normalImageRes(R.drawable.ic_check_all)
                        .imageRect(new Rect(0, 0, Util.dp2px(50), Util.dp2px(50)))
                        .imagePadding(new Rect(10, 40, 10, 10))
                        .normalText("সব বন্ড চেক করুন")
                        .listener(new OnBMClickListener() {
                            @Override
                            public void onBoomButtonClick(int index) {
                                // When the boom-button corresponding this builder is clicked.

                                if (bondCheckReq != 0) {

                                    // Runs before the confirmation dialog, each time check-all is
                                    // pressed while bonds are present.
                                    InterstitialAdLoader.runAd();

                                    android.support.v7.app.AlertDialog.Builder alertDialog = new android.support.v7.app.AlertDialog.Builder(MainActivity.this);
                                    alertDialog
                                            .setTitle("আপনি কি একত্রে সব গুলো বন্ড নিরীক্ষা করতে চান?")
                                            .setPositiveButton("হাঁ", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    // CheckPrize is started without extras.
                                                    Intent intent = new Intent(MainActivity.this, CheckPrize.class);
                                                    startActivity(intent);

                                                }
                                            })
                                            .setNegativeButton(" না ", null)
                                            .show();

                                }else {
                                    Toast.makeText(MainActivity.this, "দুঃখিত আপনি এখনো কোন বন্ড যোগ করেননি", Toast.LENGTH_LONG).show();
                                }

                            }
                        });
                bmb.addBuilder(checkAllBuilder);
            }
        }

        // Paired with the unregister in onDestroy, so a local broadcast with this action reaches
        // winMessageReceiver only while the activity exists.
        LocalBroadcastManager.getInstance(this).registerReceiver(winMessageReceiver, new IntentFilter("RafiAppMassage"));

        // For Notification Clicked Event Handling
        if (getIntent().getExtras() != null) {
            String massageFromNotification = "";
            for (String key : getIntent().getExtras().keySet()) {
                String value = getIntent().getExtras().getString(key);
                massageFromNotification += value ;


            }
            Toast.makeText(this, massageFromNotification, Toast.LENGTH_LONG).show();

        }



        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // syncState aligns the toolbar's drawer icon with the drawer's current open or closed
        // state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered first, so no win broadcast can start CheckPrize from a
        // destroyed activity. Stopping the queue means requests still waiting are no longer
        // dispatched.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(winMessageReceiver);
        requestQueue.stop();
        super.onDestroy();
    }



    /**
     * Any broadcast with the registered action opens the prize check screen and shows a win toast;
     * the intent's extras are ignored.
     */
    private BroadcastReceiver winMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            Intent checkPrizeIntent = new Intent(MainActivity.this, CheckPrize.class);
            startActivity(checkPrizeIntent);

            Toast.makeText(getApplicationContext(), "আপনি পুরষ্কার জিতেছেন !", Toast.LENGTH_LONG).show();

        }
    };


    /**
     * Posts device_id as a form field and hands the body to showAddedBondJSON. It is called at
     * start and after each successful add or delete.
     */
    private void requestUserBondsData() {

        StringRequest jsonGetJsonBond = new StringRequest(Request.Method.POST, "http://bonds.example/api/v1/index", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Dismissed before parsing, so the spinner closes whether or not the body parses.
                pDialog.dismiss();


                showAddedBondJSON(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                // With no connection, a warning dialog's confirm button closes this activity. Any
                // other error only shows a toast and leaves the current list as it was.
                if (error instanceof NoConnectionError) {
                    new SweetAlertDialog(MainActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("ইন্টারনেট কানেকশন নেই")
                            .setContentText("আপনি কি ইন্টারনেট কানেকশন চেক করতে চান?")
                            .setConfirmText("হ্যা")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    finish();
                                }
                            })
                            .show();
                } else {
                    Toast.makeText(MainActivity.this, "দুঃখিত, আপনার বন্ডগুলো আনা যায়নি", Toast.LENGTH_LONG).show();
                }

            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("device_id", androidId);
                return params;
            }
        };

        requestQueue.add(jsonGetJsonBond);
        // Shown after enqueueing; both callbacks above dismiss it.
        pDialog.show();
    }

    /**
     * Attaches confirm and cancel buttons to the shared builder. The confirm handler branches on
     * MULTI_TAG, so the tag must be set before the dialog shows. view is only the Snackbar anchor;
     * dialogView supplies the input fields.
     */
    private void initAddDialogBuilder(final View view, final View dialogView) {
        builder.setPositiveButton("হ্যাঁ", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                if (MULTI_TAG == 1) {


                    // Looked up in the inflated dialog layout, not in the activity layout; this
                    // local shadows the static field of the same name.
                    EditText inputBondNumber = dialogView.findViewById(R.id.prise_bond_num_edit_text);

                    singleBondNumber = inputBondNumber.getText().toString();


                    // Text shorter than seven characters is rejected with a request for seven
                    // digits. For example, "123456" fails and "1234567" passes on to the request.
                    if (inputBondNumber.getText().length() < 7) {
                        Snackbar.make(view, "আপনি ভুল নাম্বার প্রদান করেছেন .দয়া করে ৭ ডিজিট দিন", Snackbar.LENGTH_LONG)
                                .setAction("Action", null).show();
                        MULTI_TAG = 0;
                    } else if (singleBondNumber.matches("")) {
                        Snackbar.make(view, "আপনি ভুল নাম্বার প্রদান করেছেন.", Snackbar.LENGTH_LONG)
                                .setAction("Action", null).show();

                        MULTI_TAG = 0;
                    } else {


                        // On success, the list leaves selection mode, checks are cleared and the
                        // list is reloaded so the new bond appears. On error, only the spinner is
                        // closed.
                        StringRequest jsonObjRequest = new StringRequest(Request.Method.POST, "http://bonds.example/api/v1/add", new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                pDialog.dismiss();
                                adapter.checkBoxVisibility = false;
                                uncheckAllBonds();
                                multiDeleteFlag = 0;
                                requestUserBondsData();

                                Log.i("rafi20", "prize bond response many = " + response);

                                Snackbar.make(view, "আপনার বন্ডটি যোগ হয়েছে", Snackbar.LENGTH_LONG)
                                        .setAction("Action", null).show();
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                error.printStackTrace();
                                pDialog.dismiss();
                            }
                        }) {

                            @Override
                            protected Map<String, String> getParams() throws AuthFailureError {
                            Map<String, String> params = new HashMap<String, String>();
                                 params.put("device_id",androidId);
                            params.put("bond_number",singleBondNumber);
                                return  params;
                             }

                        };

                        requestQueue.add(jsonObjRequest);
                        pDialog.show();
                        // The tag is cleared right after enqueueing. This notice Snackbar appears
                        // at once, before the server answers; the success Snackbar follows later
                        // from the response callback.
                        MULTI_TAG = 0;
                        Snackbar.make(view, "অতি শিগ্রহি আপনাকে জানানো হবে।", Snackbar.LENGTH_LONG)
                                .setAction("Action", null).show();

                    }

                } else if (MULTI_TAG == 2) {

                    EditText inputStartingBondNumber = dialogView.findViewById(R.id.prise_bond_num_start_edit_text);
                    EditText inputEndingBondNumber = dialogView.findViewById(R.id.prise_bond_num_end_edit_text);

                    multibondStartingNumber = inputStartingBondNumber.getText().toString();
                    multibondEndingNumber = inputEndingBondNumber.getText().toString();

                    // Lengths are taken from the EditText contents; both ends must reach seven
                    // characters before the numbers are compared.
                    int multiStartLength = inputStartingBondNumber.getText().length();
                    int multiEndLength = inputEndingBondNumber.getText().length();

                    if (multiStartLength < 7 |  multiEndLength < 7) {
                        Snackbar.make(view, "আপনি ভুল নাম্বার প্রদান করেছেন .দয়া করে ৭ ডিজিট দিন", Snackbar.LENGTH_LONG)
                                .setAction("Action", null).show();
                        MULTI_TAG = 0;
                    } else if (multibondStartingNumber.matches("") | multibondEndingNumber.matches("")) {
                        Snackbar.make(view, "আপনি ভুল নাম্বার প্রদান করেছেন.", Snackbar.LENGTH_LONG)
                                .setAction("Action", null).show();

                        MULTI_TAG = 0;
                    } else if (Integer.parseInt(multibondStartingNumber) < Integer.parseInt(multibondEndingNumber)) {

                        if (Integer.parseInt(multibondEndingNumber) - Integer.parseInt(multibondStartingNumber) <= 10) {

                            // Only the two ends of the range are sent as start_bond_number and
                            // last_bond_number, not each number in between. Success handling
                            // matches the single add.
                            StringRequest jsonObjRequest = new StringRequest(Request.Method.POST, "http://bonds.example/api/v1/addmany", new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    pDialog.dismiss();
                                    adapter.checkBoxVisibility = false;
                                    uncheckAllBonds();
                                    multiDeleteFlag = 0;
                                    requestUserBondsData();

                                    Log.i("rafi20", "prize bond response many = " + response);

                                    Snackbar.make(view, "আপনার বন্ডটি যোগ হয়েছে", Snackbar.LENGTH_LONG)
                                            .setAction("Action", null).show();
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    error.printStackTrace();
                                    pDialog.dismiss();
                                }
                            }) {

                                @Override
                                protected Map<String, String> getParams() throws AuthFailureError {
                                    Map<String, String> params = new HashMap<String, String>();
                                    params.put("device_id",androidId);
                                    params.put("start_bond_number",multibondStartingNumber);
                                    params.put("last_bond_number",multibondEndingNumber);
                                    return  params;
                                }

                            };

                            requestQueue.add(jsonObjRequest);
                            pDialog.show();
                            MULTI_TAG = 0;

                        } else {

                            Snackbar.make(view, "দুঃখিত! আপনি ১০টির অধিক বন্ড একই সময়ে যোগ করতে পারবেন না।", Snackbar.LENGTH_LONG)
                                    .setAction("Action", null).show();
                            MULTI_TAG = 0;

                        }

                    } else {
                        Snackbar.make(view, "আপনি ভুল নাম্বার প্রদান করেছেন", Snackbar.LENGTH_LONG)
                                .setAction("Action", null).show();

                        MULTI_TAG = 0;
                    }

                }

            }
        });

        // Cancel closes the dialog and leaves MULTI_TAG as it was; the next choice in the first
        // dialog sets it again.
        builder.setNegativeButton("না", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
    }


    /**
     * Expects a JSON object whose "data" array holds bond objects, which Gson maps onto
     * ParseCustomClass.
     */
    private void showAddedBondJSON(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("data");

            // An empty array sets bondCheckReq to 0, which blocks check-all, and shows the no-bond
            // card. Otherwise the card is hidden.
            if (jsonArray.length() != 0) {

                bondCheckReq=1;
                noBondTextCard.setVisibility(View.GONE);
            } else {
                bondCheckReq = 0;
                noBondTextCard.setVisibility(View.VISIBLE);
            }

            Gson gson = new Gson();
            Type listType = new TypeToken<ArrayList<ParseCustomClass>>() {
            }.getType();
            // Replaces the field with a new list rather than refilling the old one, so the adapter
            // must be rebuilt below to show it.
            bondListShowing = gson.fromJson(jsonArray.toString(), listType);

            Log.i("rafi13", "update catch response = " + bondListShowing);

            list = findViewById(R.id.activity_list);
            // The adapter field is updated too, so later selection and unchecking act on the rows
            // actually displayed.
            adapter = new CustomAdapter(MainActivity.this, bondListShowing);
            list.setAdapter(adapter);


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {


        getMenuInflater().inflate(R.menu.menu_main, menu);


        return true;
    }


    /**
     * The delete item works as a two-step toggle. The first tap shows checkboxes. The second tap
     * collects checked rows and either asks to delete them or, if none is checked, shows a toast.
     * Both second-tap paths leave selection mode.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        boolean handled = true;

        if (id == R.id.delete_selected_bond) {

            if (multiDeleteFlag == 0) {


                adapter.checkBoxShow();
                adapter.notifyDataSetChanged();
                multiDeleteFlag = 1;

            } else if (multiDeleteFlag == 1) {

                // Built afresh on each second tap. The bond numbers are copied out before
                // uncheckAllBonds clears the flags, so the later delete still sends them.
                userDeletedList = new ArrayList<>();
                for (int i = 0; i < bondListShowing.size(); i++) {
                    ParseCustomClass row = bondListShowing.get(i);
                    if (row.isBondckecked()) {
                        userDeletedList.add(row.getBond_number());

                        Log.i("rafi1333", "checked bond = " + row.getBond_number());
                        Log.i("rafi1333", "checked bond number = " + userDeletedList);

                    }
                }

                if (userDeletedList.size() != 0) {
                    // Only shows the confirmation dialog; the request is sent when the user
                    // confirms, after the checkboxes have already been hidden here.
                    multipleDeleteBond();
                    adapter.checkBoxVisibility = false;
                    uncheckAllBonds();
                    multiDeleteFlag = 0;
                } else {


                    adapter.checkBoxVisibility = false;
                    uncheckAllBonds();
                    multiDeleteFlag = 0;
                    Toast.makeText(this, "আপনি কোন  বন্ড নির্বাচন করেন নি।", Toast.LENGTH_LONG).show();

                }

                multiDeleteFlag = 0;
            }

        } else {
            // Other menu items get the default handling, and its result is returned.
            handled = super.onOptionsItemSelected(item);
        }


        return handled;
    }

    /**
     * Clears the checked flag on every row and refreshes the adapter; with an empty list the
     * adapter is not notified.
     */
    public void uncheckAllBonds() {

        for (int i = 0; i < bondListShowing.size(); i++) {
            ParseCustomClass row = bondListShowing.get(i);
            row.setBondckecked(false);
            adapter.notifyDataSetChanged();

        }
    }

    @Override
    public void onBackPressed() {
        // In selection mode, back only leaves that mode and stays on this screen; otherwise it
        // finishes the activity.
        if (multiDeleteFlag == 1) {
            adapter.checkBoxVisibility = false;
            uncheckAllBonds();
            adapter.notifyDataSetChanged();
            multiDeleteFlag = 0;

        } else {
            finish();
        }
    }

    /**
     * Asks for confirmation, then posts device_id and the selected numbers. Success shows a
     * thank-you dialog and reloads the list from the server.
     */
    private void multipleDeleteBond() {

        android.support.v7.app.AlertDialog.Builder alertDialog = new android.support.v7.app.AlertDialog.Builder(MainActivity.this);
        alertDialog
                .setTitle("আপনি কি বন্ডগুলো ডিলিট করতে চান?")
                .setPositiveButton("হাঁ", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        StringRequest jsonObjRequest = new StringRequest(Request.Method.POST, "http://bonds.example/api/v1/multiple-delete", new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                pDialog.dismiss();

                                Log.i("rafi997", "response mine= " + response);

                                Log.i("rafi997", "device id= " + androidId);

                                new SweetAlertDialog(MainActivity.this)
                                        .setTitleText(" ধন্যবাদ।")
                                        .setContentText("আপনার নির্বাচিত বন্ডগুলো ডিলিট করা হয়েছে।")
                                        .setConfirmText("হ্যা")
                                        .show();
                                adapter.notifyDataSetChanged();

                                requestUserBondsData();
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                pDialog.dismiss();
                                error.printStackTrace();
                            }
                        }) {

                            @Override
                            protected Map<String, String> getParams() throws AuthFailureError {
                                Map<String, String> params = new HashMap<String, String>();
                                params.put("device_id", androidId);
                                // Numbers are sent as indexed form keys; for example, two picks
                                // produce bond_numbers[0] and bond_numbers[1] beside device_id.
                                for (int i = 0; i < userDeletedList.size(); i++) {

                                    params.put("bond_numbers[" + i + "]", userDeletedList.get(i));

                                }

                                return  params;
                            }

                        };

                        requestQueue.add(jsonObjRequest);
                        pDialog.show();

                    }
                })
                .setNegativeButton(" না ", null)
                .show();

    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Three drawer items map to the prize check screen, the privacy document and the store
        // rating page. Any other id only closes the drawer, and the method always reports the item
        // as handled.
        if (id == R.id.nav_camera) {
            openCheckPrize();

        } else if (id == R.id.nav_gallery) {
            openPrivacyPolicy();

        } else if (id == R.id.nav_slideshow) {
            rateApp();

        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Passes the device id as an intent extra so the started service receives the same identifier
     * the requests use.
     */
    void startInstanceIdService() {
        Intent intent = new Intent(this, MyInstanceIDListenerService.class);
        intent.putExtra("android_id", androidId);
        startService(intent);
    }

    void openCheckPrize() {
        Intent intent = new Intent(this, CheckPrize.class);
        startActivity(intent);
    }

    void openPrivacyPolicy() {
        // Opens the remote PDF with whatever app handles ACTION_VIEW for that URI.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://docs.example/prize_bond_app_privacy/privacy.pdf"));
        startActivity(browserIntent);

    }

    /**
     * Finishing and then starting the same intent reopens this screen from a fresh onCreate.
     */
    void restartActivity() {
        finish();
        startActivity(getIntent());
    }
    public void rateApp()
    {
        String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
        // The market scheme targets an installed store app. If no activity handles it,
        // ActivityNotFoundException is caught and the web page for the same package id opens
        // instead.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
        }

    }

}
