/*
 * Binds a list of strings to a RecyclerView with one row per string: each row is inflated from
 * row_place_item and shows its string in the to_fragment text view, and the row count is the
 * list's size.
 */
package com.dornero.goixemotchieudriver.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dornero.goixemotchieudriver.R;
import com.dornero.goixemotchieudriver.views.CustomTextView;

import java.util.List;

public class AdapterTrip extends RecyclerView.Adapter<AdapterTrip.ViewHolerTrip> {
    /**
     * Kept by reference, so changes the caller makes to this list appear only after the adapter is
     * notified of them.
     */
    private List<String> mListEnd;
    private Context context;


    public AdapterTrip(List<String> mListEnd, Context context) {
        this.mListEnd = mListEnd;
        this.context = context;

    }

    @Override
    public AdapterTrip.ViewHolerTrip onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating against parent without attaching lets the row take RecyclerView layout params;
        // RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_place_item, parent, false);
        return new ViewHolerTrip(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolerTrip holder, final int position) {

        if (holder != null) {
            holder.mEnd.setText(mListEnd.get(position).toString());
        }
    }


    @Override
    public int getItemCount() {
        return mListEnd.size();
    }

    public class ViewHolerTrip extends RecyclerView.ViewHolder {
        CustomTextView mEnd;


        public ViewHolerTrip(View itemView) {
            super(itemView);
            mEnd = itemView.findViewById(R.id.to_fragment);


        }
    }
}
