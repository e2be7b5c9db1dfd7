/*
 * Shows a fixed three rows of the bond card layout with no bond data written into them. getCount
 * ignores the adapter's items and returns 3, and getView inflates card_bond_adapter for each new
 * row and returns recycled rows unchanged.
 */
package com.garbelio.prizebondapp;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class DisplayingBondCustomAdapter extends ArrayAdapter {
    public DisplayingBondCustomAdapter( @NonNull Context context,  @LayoutRes int resource) {
        super(context, resource);
        this.context = context;
    }

    Context context;

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){

            // The inflater comes from the context kept by the constructor.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(R.layout.card_bond_adapter, parent, false);
        }



        final TextView bondSeriesView = convertView.findViewById(R.id.bond_adapter_series);
        Log.i("sam99", "on adapter getview");
        return convertView;
    }


}
