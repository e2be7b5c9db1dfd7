package com.garbelio.prizebondapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Read-only adapter for won bonds. The list is passed to the base class, so getItem and getCount
 * come from ArrayAdapter.
 */
public class CustomWinAdapter extends ArrayAdapter {
    /**
     * Starts from MainActivity's static context, but the constructor always replaces it.
     */
    public Context context = MainActivity.context;
    private ArrayList<PerserWinBondClass> mWinBondlist;

    public CustomWinAdapter( Context context,  ArrayList<PerserWinBondClass> winData) {
        // The same list object backs the base class, so later changes to it appear after
        // notifyDataSetChanged.
        super(context, 0, winData);
        this.context = context;
        this.mWinBondlist = winData;
    }




    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        PerserWinBondClass winBond = (PerserWinBondClass) getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            // Inflated only when there is no recycled view. A reused view is refilled below.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.card_win_bond_adapter,
                    parent, false);

        }
        // Lookup view for data population
        TextView winBondNumber = convertView.findViewById(R.id.win_bond_number);
        TextView winPrizeMoney = convertView.findViewById(R.id.win_bond_prize_money);
        TextView bondDrawPublishedDate = convertView.findViewById(R.id.win_bond_published_date);

        // Populate the data into the template view using the data object
        winBondNumber.setText("\u09ac\u09bf\u099c\u09df\u09c0 \u09ac\u09a8\u09cd\u09a1\u09c7\u09b0 \u09a8\u0982\u0983 "+winBond.getBond_number());
        winPrizeMoney.setText("\u09aa\u09c1\u09b0\u09b7\u09cd\u0995\u09be\u09b0\u09c7\u09b0 \u09ae\u09c2\u09b2\u09cd\u09af: "+winBond.getPrize());
        bondDrawPublishedDate.setText("\u09a1\u09cd\u09b0\u09b0 \u09a4\u09be\u09b0\u09bf\u0996\u0983 "+winBond.getDate_published());
        // Return the completed view to render on screen
        return convertView;
    }
}
