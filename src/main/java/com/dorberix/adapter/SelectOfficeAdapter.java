/*
 * Feeds a list widget with one text row per office, showing its stop name. It keeps the caller's
 * list by reference, so changes to that list appear once the widget is told the data changed.
 */
package com.dorberix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorberix.R;
import com.dorberix.model.StopDataModel;

import java.util.ArrayList;

/**
 * Office list of the seller's office choice: one row per office, showing its stop name.
 */
public class SelectOfficeAdapter extends BaseAdapter {

    private final Context mContext;
    private final ArrayList<StopDataModel> mOffices;

    public SelectOfficeAdapter(Context context, ArrayList<StopDataModel> offices) {
        mContext = context;
        mOffices = offices;
    }

    @Override
    public int getCount() {
        return mOffices.size();
    }

    @Override
    public StopDataModel getItem(int position) {
        return mOffices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an office's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The same row as the spinners' drop-down lists: a single TextView.
        TextView txtOffice = (TextView) convertView;
        // A recycled row is reused as is; only a new one is inflated, without attaching it to
        // parent since the list does that itself.
        if (txtOffice == null) {
            txtOffice = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_drop_down_ticket, parent, false);
        }
        txtOffice.setText(mOffices.get(position).getStopName());
        return txtOffice;
    }
}
