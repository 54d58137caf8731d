/*
 * Backs a ListView of tickets for the current line. Each row shows its 1-based position and the
 * ticket's final price prefixed with the line's currency. The line is resolved once in the
 * constructor: a line-journey id is read from preferences, mapped to a line id, and then to a line
 * model. Active tickets (isDeleted "0") get a blue background and turn white with a pressed delete
 * icon when their index equals the selected index. Deleted tickets always render gray on red. The
 * caller changes the list, selection or count through setters, and none of them refreshes the
 * view.
 */
package com.dorberix.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorberix.R;
import com.dorberix.database.DbHelper;
import com.dorberix.model.LineModel;
import com.dorberix.model.TicketData;
import com.dorberix.utils.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.Locale;

public class DeleteTicketAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<TicketData> list;
    private LayoutInflater inflater;
    /**
     * Index of the highlighted row. The value -1 means no row is selected, since positions start
     * at 0.
     */
    private int itemSelected = -1;
    private int ticketCount = 3;

    private final DbHelper db;
    private final LineModel lineModel;

    public DeleteTicketAdapter(Activity context, ArrayList<TicketData> list, int ticketCount) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
        this.ticketCount = ticketCount;

        db = DbHelper.getInstance(context);
        // Requires a mapping for the stored line-journey id and a line for the resulting line id,
        // because both lookups are dereferenced immediately.
        int lineId = db.getLineJourneyMappingData(SharedPreferenceUtil.getInt(SharedPreferenceUtil.KEY_LINE_JOURNEY_ID)).getLineId();
        lineModel = db.getLineDataFromLineId(lineId);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        if (view == null) {
            // Inflated once per recycled view. The holder caches the looked-up children in the
            // view's tag, and later calls reuse them.
            view = inflater.inflate(R.layout.item_delete_ticket, null);
            holder = new ViewHolder();
            holder.txtNo = view.findViewById(R.id.txt_no);
            holder.txtPrice = view.findViewById(R.id.txt_ontime_status);
            holder.imgDelete = view.findViewById(R.id.img_delete);
            holder.llDelete = view.findViewById(R.id.ll_delete);
            holder.llMain = view.findViewById(R.id.ll_main);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Plain string concatenation with no separator or formatting: currency "$" and price
        // "12.50" display as "$12.50".
        holder.txtPrice.setText(lineModel.getCurrencyType() + list.get(i).getFinalPrice());
        // Position 0 shows as "1". Locale.US keeps the digits in Western form whatever the device
        // locale is.
        holder.txtNo.setText(String.format(Locale.US, "%d", (i + 1)));
        // Every branch sets the colors, icon and background explicitly, because a recycled row
        // keeps the previous row's state otherwise.
        if (list.get(i).getIsDeleted().equalsIgnoreCase("0")) {
            if (itemSelected == i) {
                holder.txtNo.setTextColor(context.getResources().getColor(R.color.color_white));
                holder.txtPrice.setTextColor(context.getResources().getColor(R.color.color_white));
                holder.imgDelete.setBackgroundResource(R.drawable.delete_press_icn);
            } else {
                holder.txtNo.setTextColor(context.getResources().getColor(R.color.color_gray));
                holder.txtPrice.setTextColor(context.getResources().getColor(R.color.color_gray));
                holder.imgDelete.setBackgroundResource(R.drawable.delete_ticket_icn);
            }
            holder.llMain.setBackground(context.getResources().getDrawable(R.drawable.btn_press_blue));
        } else {
            holder.txtNo.setTextColor(context.getResources().getColor(R.color.color_gray));
            holder.txtPrice.setTextColor(context.getResources().getColor(R.color.color_gray));
            holder.imgDelete.setBackgroundResource(R.drawable.delete_ticket_icn);
            holder.llMain.setBackground(context.getResources().getDrawable(R.drawable.btn_press_red));
        }

        return view;
    }

    class ViewHolder {
        public ImageView imgDelete;
        public TextView txtNo;
        public TextView txtPrice;
        public LinearLayout llDelete;
        public LinearLayout llMain;
    }

    /**
     * Only swaps the reference. The caller must call notifyDataSetChanged for rows to reflect the
     * new list.
     */
    public void setList(ArrayList<TicketData> list) {
        this.list = list;
    }

    public void decrementTicketCount() {
        ticketCount--;
    }

    /**
     * Stores the index without refreshing. The highlight appears on the next getView pass.
     */
    public void selectedItem(int index) {
        this.itemSelected = index;
    }

    public int getItemSelected() {
        return itemSelected;
    }
}
