/*
 * Lists trips in the shared row_trip row, and filters them by free text. listAll is the full list
 * and list is what is shown. The filter always scans listAll and publishes a new list, so filters
 * do not stack. Text matching uses plain() on both sides.
 */
package com.dornero.goixemotchieudriver.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Filter;
import android.widget.Filterable;

import com.dornero.goixemotchieudriver.Models.Trip_Info_Driver;
import com.dornero.goixemotchieudriver.R;
import com.dornero.goixemotchieudriver.views.CustomTextView;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;

/**
 * All trips. The filter keeps the trips whose start, end or date contains the typed text, ignoring
 * case and Vietnamese diacritics, and always searches the full list; empty text shows all again.
 */
public class AdapterList extends RecyclerView.Adapter<AdapterList.ViewHolderList> implements Filterable {
    /**
     * Never replaced after construction; every filter pass starts from it.
     */
    List<Trip_Info_Driver> listAll;
    /**
     * Starts as the same list as listAll. After a filter it is the filter's result list.
     */
    List<Trip_Info_Driver> list;
    Context context;

    public AdapterList(List<Trip_Info_Driver> list, Context context) {
        // A null list becomes empty, so getItemCount and filtering never see null.
        this.listAll = list != null ? list : new ArrayList<>();
        this.list = this.listAll;
        this.context = context;
    }

    @Override
    public ViewHolderList onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderList(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_trip, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolderList holder, int position) {
        Trip_Info_Driver item = list.get(position);
        holder.mName.setVisibility(View.GONE);
        holder.mContact.setVisibility(View.GONE);
        holder.mDate.setText(item.getDateGo());
        // For example, 3 gives "Đi 3 người".
        holder.mSeats.setText("Đi " + item.getNumberUser() + " người");
        holder.mTime.setText("Lúc " + item.getTimeStart());
        holder.mPrice.setText("Giá: " + ("0".equals(item.getPrice()) ? "Thỏa thuận" : item.getPrice()));
        holder.mGo.setText(item.getStartProvince());
        holder.mTo.setText(item.getEndProvince());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // The typed text gets the same normalising as the fields, so "HA NOI" finds "Hà
                // Nội". A null or blank query matches every trip.
                String key = plain(constraint == null ? "" : constraint.toString().trim());
                List<Trip_Info_Driver> result = new ArrayList<>();
                for (Trip_Info_Driver t : listAll) {
                    // A null field normalises to "", which contains only the empty key.
                    if (key.isEmpty() || plain(t.getStartProvince()).contains(key)
                            || plain(t.getEndProvince()).contains(key) || plain(t.getDateGo()).contains(key)) {
                        result.add(t);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = result;
                results.count = result.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread and swaps in the result; listAll is left unchanged.
                list = (List<Trip_Info_Driver>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Lower case without diacritics: "Hà Nội" and "Đà Nẵng" become "ha noi" and "da nang".
     */
    private static String plain(String s) {
        if (s == null) return "";
        // Lowercasing first turns "Đ" into "đ". NFD then splits accented letters into base letter
        // plus marks, and \p{M} drops the marks. "đ" does not decompose, so it is mapped to "d" by
        // hand.
        return Normalizer.normalize(s.toLowerCase(), Normalizer.Form.NFD).replaceAll("\\p{M}", "").replace('đ', 'd');
    }

    /** A row_trip row; AdapterHistory shows its rows in it too. */
    public static class ViewHolderList extends RecyclerView.ViewHolder {
        /**
         * mName, mContact and mRowLL are present for every row, even where an adapter hides or
         * ignores them.
         */
        CustomTextView mDate, mTime, mPrice, mSeats, mGo, mTo, mName;
        LinearLayout mRowLL;
        Button mContact;

        public ViewHolderList(View itemView) {
            super(itemView);
            mDate = itemView.findViewById(R.id.date_fragment);
            mTime = itemView.findViewById(R.id.time_fragment);
            mPrice = itemView.findViewById(R.id.price_fragment);
            mSeats = itemView.findViewById(R.id.seat_fragment);
            mGo = itemView.findViewById(R.id.go_fragment);
            mTo = itemView.findViewById(R.id.to_fragment);
            mName = itemView.findViewById(R.id.name_fragment);
            mRowLL = itemView.findViewById(R.id.row_ll);
            mContact = itemView.findViewById(R.id.contact_btn);
        }
    }
}
