/*
 * Lists place suggestions, one description per row. A tap reports the row's position, so the
 * caller can read the chosen MyPlace from the list it shares with this adapter. Changes to that
 * list show only after the caller notifies the adapter.
 */
package com.dornero.goixemotchieudriver.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dornero.goixemotchieudriver.Interface.OnResponse;
import com.dornero.goixemotchieudriver.Models.MyPlace;
import com.dornero.goixemotchieudriver.R;
import com.dornero.goixemotchieudriver.views.CustomTextView;

import java.util.List;

/**
 * One row per place description. A tap reports the row's position, an index into the list the
 * caller shares with this adapter.
 */
public class AdapterPlace extends RecyclerView.Adapter<AdapterPlace.ViewHolderPlace> {
    List<MyPlace> list;
    Context context;
    OnResponse<Integer> onResponse;

    public AdapterPlace(List<MyPlace> list, Context context, OnResponse<Integer> onResponse) {
        this.list = list;
        this.context = context;
        this.onResponse = onResponse;
    }

    @Override
    public ViewHolderPlace onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderPlace(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_place, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolderPlace holder, final int position) {
        // Reads the description fresh from the shared list at each bind.
        holder.mPlace.setText(list.get(position).getDescription());
        holder.mRowLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position bound for this row. If the list changes without notifying, it can
                // point at a different place.
                onResponse.onResponse(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the caller's list size at each call, so the list must not be null.
        return list.size();
    }

    public class ViewHolderPlace extends RecyclerView.ViewHolder {
        LinearLayout mRowLL;
        CustomTextView mPlace;

        public ViewHolderPlace(View itemView) {
            super(itemView);
            mRowLL = itemView.findViewById(R.id.row_place_ll);
            mPlace = itemView.findViewById(R.id.place_txt);
        }
    }
}
