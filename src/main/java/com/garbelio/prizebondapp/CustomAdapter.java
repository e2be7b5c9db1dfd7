/*
 * Binds a list of ParseCustomClass bonds to swipeable cards and runs the per-bond server actions.
 * getView fills each card's number and shows or hides a selection checkbox from the static
 * checkBoxVisibility flag. It also wires a check button that POSTs the bond number and passes the
 * reply to checkImmediateBondResult, and wires the swipe delete button through onDeleteListener.
 * Both requests go onto the requestQueue of the context cast to MainActivity, so the adapter must
 * be built with a MainActivity context. Both show the shared SpotsDialog while pending.
 */
package com.garbelio.prizebondapp;

import android.content.Context;
import android.content.DialogInterface;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.daimajia.swipe.SwipeLayout;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomAdapter extends ArrayAdapter{

    /**
     * One SpotsDialog serves every row and both request types; it is shown after a request is
     * queued and dismissed by that request's success or error listener.
     */
    private final SpotsDialog pDialog;
    /**
     * The constructor keeps the caller's list reference, so removals in the delete callback change
     * the caller's list too.
     */
    private ArrayList<ParseCustomClass> mBondlist;
    Button autoCheck;
    ImageButton bondDeleteButton;
    /**
     * Static, so every CustomAdapter instance shares this flag; getView reads it on each bind.
     */
    public static Boolean checkBoxVisibility = false;


    public CustomAdapter(Context context, ArrayList<ParseCustomClass> data) {
        // super gets no items, so ArrayAdapter's own storage stays empty; getCount and getView
        // read mBondlist directly instead.
        super(context, 0);
        this.context = context;
        this.mBondlist = data;
        pDialog = new SpotsDialog(context);

    }

    //This method call when need calculation the list.size
    @Override
    public int getCount() {
        return mBondlist.size();
    }

    Context context;

    //Here viewHolder to improve performance
    private class ViewHolder {
        private TextView name;
        private SwipeLayout swipeLayout;
        private View btnDelete;
        private View btnEdit;

        /**
         * Looks up the swipe layout and delete button once per inflated card and sets the swipe
         * show mode.
         */
        public ViewHolder(View v) {
            swipeLayout = v.findViewById(R.id.swipe_layout);
            btnDelete = v.findViewById(R.id.delete);
            swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ParseCustomClass bond = mBondlist.get(position);
        ViewHolder holder;
        // A recycled view already carries its ViewHolder in its tag; a new view is inflated and
        // tagged once, so later binds skip these lookups.
        if(convertView == null){

            convertView = LayoutInflater.from(getContext()).inflate(R.layout.card_bond_adapter, parent, false);

            holder = new ViewHolder(convertView);

            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();

        }

        final TextView bondSeriesView = convertView.findViewById(R.id.bond_adapter_series);
        final TextView serialNumber = convertView.findViewById(R.id.bond_adapter_series_number);
        // Set on every bind, because a recycled card still shows the previous bond's number.
        serialNumber.setText(bond.getBond_number());

        final CheckBox deleteBondChecked = convertView.findViewById(R.id.delete_bond_box);
        // In selection mode the tick comes from the bond, not from the recycled view, so a reused
        // card never shows another bond's state.
        if (checkBoxVisibility){

            deleteBondChecked.setVisibility(View.VISIBLE);
            deleteBondChecked.setChecked(bond.isBondckecked());


            // The listener writes the new checked state back into the bond so it survives
            // scrolling; each bind replaces the listener, tying it to the current bond.
            deleteBondChecked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(deleteBondChecked.isChecked()){
                        bond.setBondckecked(true);
                        Log.i("alex54", " = "+ bond.isBondckecked());
                        Log.i("sam", " = checked");
                    }else if (!deleteBondChecked.isChecked()){
                        bond.setBondckecked(false);
                        Log.i("alex541", " = " + bond.isBondckecked());
                        Log.i("sam", " = not checked");
                    }
                }
            });

        }else {

            deleteBondChecked.setVisibility(View.GONE);
        }
        // autoCheck is a field and ends up holding the button of the row bound last; the listener
        // below captures the local bond, not the field.
        autoCheck = convertView.findViewById(R.id.immedaite_check_button);

        autoCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InterstitialAdLoader.runAd();
                AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                dialog.setTitle("\u0985\u09a4\u09bf\u09b8\u09a4\u09cd\u09ac\u09b0 \u09aa\u09cd\u09b0\u09be\u0987\u099c \u09ac\u09a8\u09cd\u09a1 \u099a\u09c7\u0995");
                dialog.setMessage("\u0986\u09aa\u09a8\u09bf \u0995\u09bf \u098f\u0996\u09a8\u09bf \u0986\u09aa\u09a8\u09be\u09b0 \u09aa\u09cd\u09b0\u09be\u0987\u099c \u09ac\u09a8\u09cd\u09a1 \u099a\u09c7\u0995 \u0995\u09b0\u09a4\u09c7 \u099a\u09be\u09a8");
                // Nothing is sent until the positive button is pressed; the negative button has no
                // listener and only closes the dialog.
                dialog.setPositiveButton("\u09b9\u09be\u0981", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // The form carries only bond_number, with no device id; the reply reaches
                        // checkImmediateBondResult after the spinner is dismissed.
                        StringRequest jsonObjRequest = new StringRequest(Request.Method.POST, "http://api.prizecheck.example/api/v1/singlecheck",
                                new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {
                                        pDialog.dismiss();
                                        Log.i("alex54", " = " + response);
                                        checkImmediateBondResult(response);
                                    }

                                }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // On a network or server error the spinner is dismissed and
                                // nothing else is shown.
                                pDialog.dismiss();
                            }
                        })

                        {
                            @Override
                            protected Map<String, String> getParams() throws AuthFailureError {
                                Map<String, String> bondData_deviceId = new HashMap<>();

                                bondData_deviceId.put("bond_number", bond.getBond_number());

                                return bondData_deviceId;
                            }
                        };
                        ((MainActivity) context).requestQueue.add(jsonObjRequest);

                        // Shown right after queuing; Volley posts its callbacks to the main thread
                        // later, so their dismiss calls follow this show.
                        pDialog.show();
                    }
                });
                dialog.setNegativeButton("\u09a8\u09be", null);
                dialog.show();


            }
        });
        // Rebuilt on every bind with the current position, so a recycled card's delete button acts
        // on the bond it now shows.
        holder.btnDelete.setOnClickListener(onDeleteListener(position, holder));

        return convertView;
    }

    /**
     * Resolves the bond from position when the listener is created and returns a listener that,
     * after a positive answer, POSTs device_id and bond_number. On success it removes that bond
     * from mBondlist and refreshes the list.
     */
    private View.OnClickListener onDeleteListener(final int position, final ViewHolder holder)
    {

        final ParseCustomClass bond = mBondlist.get(position);
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                dialog.setMessage("\u0986\u09aa\u09a8\u09bf \u0995\u09bf \u09b8\u09a4\u09cd\u09af\u09bf\u0987 \u09ac\u09a8\u09cd\u09a1 \u099f\u09bf \u09a1\u09bf\u09b2\u09bf\u099f \u0995\u09b0\u09a4\u09c7 \u099a\u09be\u09a8?");
                dialog.setPositiveButton("\u09b9\u09be\u0981", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        final String android_id = Settings.Secure.getString(context.getContentResolver(),
                                Settings.Secure.ANDROID_ID);

                        StringRequest jsonObjRequest = new StringRequest(Request.Method.POST, "http://api.prizecheck.example/api/v1/delete",
                                new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {
                                        pDialog.dismiss();
                                        Log.i("alex997", "response = " + response);
                                        new SweetAlertDialog(context)
                                                .setTitleText("\u0986\u09aa\u09a8\u09be\u09b0 \u09ac\u09a8\u09cd\u09a1 \u09a1\u09bf\u09b2\u09bf\u099f \u0995\u09b0\u09be \u09b9\u09df\u09c7\u099b\u09c7")
                                                .show();

                                        // ParseCustomClass does not override equals, so remove
                                        // matches this exact object; the list changes only after a
                                        // success reply, and the refresh goes through
                                        // MainActivity's adapter field.
                                        mBondlist.remove(bond);
                                        ((MainActivity) context).adapter.notifyDataSetChanged();
                                    }

                                }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                pDialog.dismiss();
                                error.printStackTrace();
                            }
                        })

                        {
                            @Override
                            protected Map<String, String> getParams() throws AuthFailureError {
                                Map<String, String> bondData_deviceId = new HashMap<>();

                                bondData_deviceId.put("device_id", android_id);
                                bondData_deviceId.put("bond_number", bond.getBond_number());
                                return bondData_deviceId;
                            }
                        };
                        ((MainActivity) context).requestQueue.add(jsonObjRequest);
                        pDialog.show();



                    }
                });
                dialog.setNegativeButton("\u09a8\u09be", null);
                dialog.show();

                // Runs as soon as the dialog opens, so the swipe closes whatever the user answers.
                holder.swipeLayout.close();
            }
        };
    }

    /**
     * Only flips the static flag; rows change only when getView runs again, so the caller has to
     * refresh the list after calling it.
     */
    public void checkBoxShow(){
            if (checkBoxVisibility){


                checkBoxVisibility = false;
            }else {
                checkBoxVisibility = true;

            }
    }

    /**
     * org.json's getString also turns a boolean into text, so both "success":true and
     * "success":"true" show the detail dialog; false or any other value shows the
     * SweetAlertDialog.
     */
    private void checkImmediateBondResult(String response) {
        try {
            JSONObject jrootObject = new JSONObject(response);
            String recievedCheckResult = jrootObject.getString("success");
            if (recievedCheckResult.equals("true")){
                JSONObject recivedBondData = jrootObject.getJSONObject("data");
                String recievedBondNumber = recivedBondData.getString("bond_number");
                Log.i("alex54", " = " + recievedBondNumber);
                String recievedprize = recivedBondData.getString("prize");
                // Read only to make sure the fields are present
                recivedBondData.getString("year");
                recivedBondData.getString("month");
                String recieved_date_published = recivedBondData.getString("date_published");

                // The message joins bond number, prize and date_published with newlines; year and
                // month are read but not shown.
                new AlertDialog.Builder(context)
                        .setTitle("\u09ac\u09bf\u099c\u09df\u09c0 \u09ac\u09a8\u09cd\u09a1\u09c7\u09b0 \u09ac\u09bf\u09ac\u09b0\u09a8\u09bf\u0983")
                        .setMessage( "\u09ac\u09bf\u099c\u09df\u09c0 \u09ac\u09a8\u09cd\u09a1\u09c7\u09b0 \u09a8\u09be\u09ae\u09cd\u09ac\u09be\u09b0 "+ recievedBondNumber +"\n\u09aa\u09c1\u09b0\u09b7\u09cd\u0995\u09be\u09b0 \u098f\u09b0 \u09ae\u09c2\u09b2\u09cd\u09af = "+
                                recievedprize + "\n\u09aa\u09cd\u09b0\u09be\u09aa\u09cd\u09a4\u09bf\u09b0 \u09b8\u09ae\u09df = " + recieved_date_published )
                        .setPositiveButton("\u09b6\u09c7\u09b7 \u0995\u09b0\u09c1\u09a8",null)
                        .show();

            } else {

                new SweetAlertDialog(context)
                        .setTitleText("\u09a6\u09c1\u0983\u0996\u09bf\u09a4, \u0986\u09aa\u09a8\u09bf \u09ac\u09bf\u099c\u09df\u09c0 \u09b9\u09a8\u09a8\u09bf \u0964")
                        .show();
            }

            Log.i("alex54", "Checking Result = " + recievedCheckResult)
            ;

        } catch (JSONException e) {
            // On the success path a missing data, prize, year, month or date_published key throws,
            // so no dialog appears.
            e.printStackTrace();
        }

    }



}
