/*
 * Produces one row_point row per string in the list; the strings only set the row count, because
 * binding writes nothing into the row.
 */
package com.dornero.goixemotchieudriver.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dornero.goixemotchieudriver.R;

import java.util.List;

public class AdapterTripPoint extends RecyclerView.Adapter<AdapterTripPoint.ViewHolerTrip> {
    private List<String> mListEnd;
    private Context context;

    public AdapterTripPoint(List<String> mListEnd, Context context) {
        this.mListEnd = mListEnd;
        this.context = context;

    }

    @Override
    public AdapterTripPoint.ViewHolerTrip onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with a null parent, so layout params on the root of row_point are not applied
        // and RecyclerView gives the row default params.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_point, null);
        return new ViewHolerTrip(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolerTrip holder, final int position) {


    }


    @Override
    public int getItemCount() {
        // Follows the list by reference, so the count changes with the caller's list.
        return mListEnd.size();
    }

    public class ViewHolerTrip extends RecyclerView.ViewHolder {


        public ViewHolerTrip(View itemView) {
            super(itemView);


        }
    }
}
