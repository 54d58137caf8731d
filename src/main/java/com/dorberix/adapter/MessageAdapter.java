/*
 * Feeds a RecyclerView with message rows, each showing the message content and its creation time
 * formatted with the pattern "hh:mm a - dd/MM". Tapping a row opens MessageFullScreenActivity and
 * passes the message content under the extra key "MESSAGE_DATA". The adapter keeps the caller's
 * list by reference, so later changes to it need a notify call from the caller.
 */
package com.dorberix.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorberix.R;
import com.dorberix.activity.MessageFullScreenActivity;
import com.dorberix.model.MessageData;
import com.dorberix.utils.AppUtil;

import java.util.ArrayList;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {

    private final ArrayList<MessageData> mList;
    private final Context mContext;

    public MessageAdapter(Context context, ArrayList<MessageData> list) {
        mContext = context;
        mList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself. The parent is
        // still passed so the row's layout params resolve.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_title, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        final MessageData model = mList.get(position);
        holder.txtMessage.setText(model.getContent());
        holder.txtDateTime.setText(AppUtil.convertTimeStampToDate(model.getCreatedDate(), "hh:mm a - dd/MM"));
        // The listener is set again on every bind, so a recycled row opens the message currently
        // bound to it. The captured model is final for that reason.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MessageFullScreenActivity.class);
                // Only the content string is passed, not the whole MessageData. The receiver must
                // read the same "MESSAGE_DATA" key.
                intent.putExtra("MESSAGE_DATA", model.getContent());
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout llMain;
        private final TextView txtDateTime;
        private final TextView txtMessage;

        public ViewHolder(View view) {
            super(view);
            llMain = view.findViewById(R.id.ll_main);
            txtDateTime = view.findViewById(R.id.txt_date_time);
            txtMessage = view.findViewById(R.id.txt_message_title);
        }
    }

}
