/*
 * Shows a RecyclerView of execution steps. An item whose getIndex() is 5 renders as plain text.
 * Every other item shows its content beside a progress spinner, which is swapped for a check image
 * once the item is marked complete. Completion is timed: each bind of a non-5 item posts a
 * runnable on that item's own Handler. After the item's time interval, the runnable sets the flag
 * and rebinds the whole list, and those rebinds post again.
 */
package com.dorberix.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorberix.R;
import com.dorberix.model.ProgressExcecuteData;

import java.util.ArrayList;
import java.util.List;

public class StateExecuteAdapter extends RecyclerView.Adapter<StateExecuteAdapter.ViewHolder> {
    private Activity mActivity;

    /**
     * The initial empty list is always replaced by the constructor's argument, which is held by
     * reference.
     */
    private List<ProgressExcecuteData> progressExcecuteDataList = new ArrayList<>();

    public StateExecuteAdapter(Activity activity, List<ProgressExcecuteData> list) {
        mActivity = activity;
        progressExcecuteDataList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_state_execution, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int i) {
        final ProgressExcecuteData progressExcecuteData = progressExcecuteDataList.get(i);
        // Items with index 5 hide the progress area and use the second text view, so no timer is
        // posted for them.
        if (progressExcecuteData.getIndex() == 5) {
            viewHolder.rlProgress.setVisibility(View.GONE);
            viewHolder.txtContent2.setVisibility(View.VISIBLE);
            viewHolder.txtContent.setVisibility(View.GONE);
            viewHolder.txtContent2.setText(progressExcecuteData.getContent());
        } else {
            viewHolder.rlProgress.setVisibility(View.VISIBLE);
            viewHolder.txtContent.setText(progressExcecuteData.getContent());
            viewHolder.txtContent.setVisibility(View.VISIBLE);
            viewHolder.txtContent2.setVisibility(View.GONE);

            // Both views are set each bind because recycled holders keep the previous item's
            // visibility.
            if (progressExcecuteData.isProcessComplete()) {
                viewHolder.ivProcess.setVisibility(View.VISIBLE);
                viewHolder.pbProcess.setVisibility(View.GONE);
            } else {
                viewHolder.ivProcess.setVisibility(View.GONE);
                viewHolder.pbProcess.setVisibility(View.VISIBLE);
            }

            // The postDelayed delay is in milliseconds. An interval of 1500 marks the item
            // complete after 1.5 s, and the full refresh then shows its check image.
            progressExcecuteData.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressExcecuteData.setProcessComplete(true);
                    notifyDataSetChanged();
                }
            }, progressExcecuteData.getTimeInterval());
        }
    }

    @Override
    public int getItemCount() {
        return progressExcecuteDataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView txtContent, txtContent2;
        private final ImageView ivProcess;
        private final ProgressBar pbProcess;
        private final RelativeLayout rlProgress;


        public ViewHolder(View view) {
            super(view);
            txtContent = view.findViewById(R.id.txtContent);
            txtContent2 = view.findViewById(R.id.txtContent2);
            ivProcess = view.findViewById(R.id.ivProcess);
            pbProcess = view.findViewById(R.id.pbProcess);
            rlProgress = view.findViewById(R.id.rlProgress);
        }
    }
}
