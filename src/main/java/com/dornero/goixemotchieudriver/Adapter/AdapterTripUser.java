/*
 * Lists Trip_Info_Driver entries as row_trip cards, each showing the entry's date, seat count,
 * start time, price, and start and end provinces, plus one name passed in for every row. The
 * Contact button opens ChatActivity for that entry: it passes the driver trip id, the entry id and
 * its dId as extras and also writes them into static Constants fields. The three-argument
 * constructor leaves onResponse and name null.
 */
package com.dornero.goixemotchieudriver.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.LogUtils;
import com.dornero.goixemotchieudriver.Activity.ChatActivity;
import com.dornero.goixemotchieudriver.Interface.OnResponse;
import com.dornero.goixemotchieudriver.Models.Trip_Info_Driver;
import com.dornero.goixemotchieudriver.R;
import com.dornero.goixemotchieudriver.Utils.Constants;
import com.dornero.goixemotchieudriver.views.CustomTextView;

import java.util.List;

public class AdapterTripUser extends RecyclerView.Adapter<AdapterTripUser.ViewHolerHistory> {
    List<Trip_Info_Driver> list;
    Context context;
    OnResponse<Integer> onResponse;
    /**
     * The same id for every row; copied into Constants.IdTripDriver and the idTrip extra on each
     * Contact click.
     */
    String idTripDriver;
    /**
     * Shown as the name on every row instead of a per-item value.
     */
    String name;

    public AdapterTripUser(List<Trip_Info_Driver> list, Context context, OnResponse<Integer> onResponse, String idTripDriver, String name) {
        this.list = list;
        this.context = context;
        this.onResponse = onResponse;
        this.idTripDriver = idTripDriver;
        this.name = name;
    }
    public AdapterTripUser(List<Trip_Info_Driver> list, Context context,String idTripDriver) {
        this.list = list;
        this.context = context;
        this.idTripDriver = idTripDriver;
    }

    @Override
    public AdapterTripUser.ViewHolerHistory onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_trip, parent, false);
        return new AdapterTripUser.ViewHolerHistory(v);
    }


    public class ViewHolerHistory extends RecyclerView.ViewHolder {
        CustomTextView mDate, mTime, mPrice, mSeats, mGo, mTo, mName;
        LinearLayout mRowLL;
        Button mContact;

        public ViewHolerHistory(View itemView) {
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

    @Override
    public void onBindViewHolder(final AdapterTripUser.ViewHolerHistory holder, final int position) {

        final Trip_Info_Driver item = list.get(position);
        if (holder != null) {
            // Logs each bound item's id through LogUtils at error level.
            LogUtils.e(item.getId());
            holder.mName.setText(name);
            // Selected state lets a TextView run a marquee when its layout sets marquee
            // ellipsizing.
            holder.mTo.setSelected(true);
            holder.mGo.setSelected(true);
            holder.mDate.setText(item.getDateGo());
            holder.mSeats.setText("Đi " + item.getNumberUser() + " người");
            holder.mTime.setText("Lúc " + item.getTimeStart());
            // Price is compared as a string: exactly "0" shows a fixed phrase, while for example
            // "150000" gives "Giá: 150000"; getPrice() must not be null here.
            if (item.getPrice().equals("0")) {
                holder.mPrice.setText("Giá: " + "Thỏa thuận");

            } else {
                holder.mPrice.setText("Giá: " + item.getPrice());

            }
            holder.mGo.setText(item.getStartProvince());
            holder.mTo.setText(item.getEndProvince());

            // A new listener replaces the old one on every bind, so a recycled row's button always
            // acts on the item bound to it last.
            holder.mContact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, ChatActivity.class);
                    // Needed because context may not be an Activity, and a non-Activity context
                    // cannot start an activity without a new task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Static fields shared across the app; each click overwrites them with this
                    // row's values before the chat starts.
                    Constants.IdTripDriver =idTripDriver;
                    Constants.IdTripuser =item.getId();
                    Constants.uId =item.getdId();
                    // The same three values also travel as extras under the keys id_tripuser,
                    // id_user and idTrip.
                    intent.putExtra("id_tripuser",item.getId());
                    intent.putExtra("id_user",item.getdId());
                    intent.putExtra("idTrip",idTripDriver);
                    context.startActivity(intent);
                }
            });


        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
