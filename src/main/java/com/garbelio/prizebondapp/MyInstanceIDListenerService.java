/*
 * Sends this device's Firebase registration token to the server. Firebase calls onTokenRefresh
 * when a new token is issued. The method reads that token and the ANDROID_ID and POSTs them as
 * fcm_id and device_id through a new Volley queue. It logs either the reply or the error.
 */
package com.garbelio.prizebondapp;

import android.provider.Settings;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import java.util.HashMap;
import java.util.Map;

public class MyInstanceIDListenerService extends FirebaseInstanceIdService {

	/**
	 * Set in onTokenRefresh before the request is queued, so getParams, which Volley calls later,
	 * sees the value.
	 */
	public String androidId;
	public String fcmId;



	@Override
	public void onTokenRefresh() {
		//Getting registration token
		final String refreshedToken = FirebaseInstanceId.getInstance().getToken();
		androidId = Settings.Secure.getString(this.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		Log.i("alex36", "fcm service token refreshed");

		//sending token to server url
		StringRequest jsonObjRequest = new StringRequest(Request.Method.POST, "http://api.prizecheck.example/api/v1/fcm",
				new com.android.volley.Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.i("alex20", "fcm service sucess = " + response);
					}
				}, new com.android.volley.Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.i("alex20", " fcmsevice error "+ error);
			}
		})

		{
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> bondData_deviceId = new HashMap<>();
				bondData_deviceId.put("device_id", androidId);

				bondData_deviceId.put("fcm_id", refreshedToken);

				return bondData_deviceId;
			}
		};
		// An error is only logged; nothing is kept for a later retry.
		RequestQueue queue = Volley.newRequestQueue(this);
		queue.add(jsonObjRequest);

	}



}
