/*
 * Lists the driver's past trips using the shared row_trip row and AdapterList's view holder. The
 * name and contact parts of the row are hidden. A row tap reports its position to the caller.
 */
package com.dornero.goixemotchieudriver.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dornero.goixemotchieudriver.Interface.OnResponse;
import com.dornero.goixemotchieudriver.Models.Trip_Info;
import com.dornero.goixemotchieudriver.R;

import java.util.List;

/**
 * The driver's past trips. A row tap reports its position, an index into the caller's list.
 */
public class AdapterHistory extends RecyclerView.Adapter<AdapterList.ViewHolderList> {
    List<Trip_Info> list;
    Context context;
    OnResponse<Integer> onResponse;

    public AdapterHistory(List<Trip_Info> list, Context context, OnResponse<Integer> onResponse) {
        this.list = list;
        this.context = context;
        this.onResponse = onResponse;
    }

    @Override
    public AdapterList.ViewHolderList onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AdapterList.ViewHolderList(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_trip, parent, false));
    }

    @Override
    public void onBindViewHolder(AdapterList.ViewHolderList holder, final int position) {
        // Reads from the caller's list directly, so later changes there show only after the caller
        // notifies this adapter.
        Trip_Info item = list.get(position);
        holder.mName.setVisibility(View.GONE);
        holder.mContact.setVisibility(View.GONE);
        holder.mDate.setText(item.getDateGo());
        // For example, 4 gives "Xe 4 chỗ".
        holder.mSeats.setText("Xe " + item.getNumberUser() + " chỗ");
        holder.mTime.setText("Lúc " + item.getTimeStart());
        // A price of "0" shows the negotiable label instead of a number.
        holder.mPrice.setText("Giá: " + ("0".equals(item.getPrice()) ? "Thỏa thuận" : item.getPrice()));
        holder.mGo.setText(item.getStartProvince());
        // The stops in order, null entries skipped.
        String end = "";
        if (item.getEndProvince() != null) {
            for (String stop : item.getEndProvince()) {
                if (stop != null) {
                    // For example, stops ["Huế", null, "Hội An"] become "Huế, Hội An".
                    end += (end.isEmpty() ? "" : ", ") + stop;
                }
            }
        }
        holder.mTo.setText(end);
        holder.mRowLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one bound at bind time; it stays correct only while the list
                // is rebound after every change.
                onResponse.onResponse(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
