/*
 * Lists the bonds that the server reports as winners for this device. onCreate POSTs the device's
 * ANDROID_ID as device_id through a new Volley queue and passes the reply string to
 * showWinBondJSON. That method reads the data array, hides the no-winner card when the array has
 * entries, turns the array into PerserWinBondClass objects with Gson and binds them to the list
 * through CustomWinAdapter. A failed request shows a toast and leaves the list empty.
 */
package com.garbelio.prizebondapp;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckPrize extends AppCompatActivity{
    /**
     * Static, and assigned in showWinBondJSON once a response is parsed, not in onCreate, so it
     * holds no view before the first reply arrives.
     */
    public static ListView winList;
    private CardView noWinBondCard;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_prize);
        InterstitialAdLoader.runAd();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The navigation button starts MainActivity with a new Intent; this activity does not call
        // finish() here.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(CheckPrize.this, MainActivity.class);
                startActivity(i);
            }
        });
        noWinBondCard = findViewById(R.id.card_layout_for_win_noBond);

        final String android_id = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        StringRequest jsonGetJsonBond = new StringRequest(Request.Method.POST, "http://api.prizecheck.example/api/v1/index_won",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("alex13", "guitercode library response = " + response);
                        showWinBondJSON(response);
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(CheckPrize.this, "দুঃখিত, বিজয়ী বন্ডগুলো আনা যায়নি", Toast.LENGTH_LONG).show();
            }
        })

        {
            // Volley calls getParams when it builds the form body, so android_id has to be final
            // to be captured by this anonymous class.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> bondData_deviceId = new HashMap<>();
                bondData_deviceId.put("device_id", android_id);

                return bondData_deviceId;
            }
        };
        // The request runs off the main thread, and Volley delivers both listeners back on the
        // main thread, where showWinBondJSON touches views.
        RequestQueue bondDetailsqueue = Volley.newRequestQueue(this);
        bondDetailsqueue.add(jsonGetJsonBond);


    }

    private void showWinBondJSON(String response) {
        Log.i("alex133", "win response bond = " + response);
        try {
            JSONObject jrootObject = new JSONObject(response);
            JSONArray bondWinData = jrootObject.getJSONArray("data");
                // With an empty array the card stays as laid out, and an empty adapter is still
                // set below.
                if(bondWinData.length()!=0){
                    noWinBondCard.setVisibility(View.GONE);
                }
            Gson gson = new Gson();
            Type listWinType =  new TypeToken<ArrayList<PerserWinBondClass>>() {}.getType();
            // Gson fills the bond_number, date_published and prize fields from the same-named keys
            // of each object and ignores any other keys.
            ArrayList<PerserWinBondClass> bondWinListShowing = gson.fromJson(bondWinData.toString(), listWinType);
            Log.i("alex13", "update catch response = " + bondWinListShowing);
            winList = findViewById(R.id.activity_win_list);
            CustomWinAdapter adapter = new CustomWinAdapter(this, bondWinListShowing);
            winList.setAdapter(adapter);

        } catch (JSONException e) {
            // A missing data key or a malformed body ends here with only a stack trace, leaving
            // the card and list as they were.
            e.printStackTrace();
        }
    }
}
