/*
 * Lists drivers the user has chatted with and, when a row is tapped, opens ListTripDriverActivity
 * with the route, date and ids of the trip stored at the same position in a parallel history list.
 * The driver list and the history list are read at the same index, so entry i of each must
 * describe the same conversation, and getItemCount follows the driver list alone. Errors thrown
 * while binding are caught and logged, which leaves that row with whatever was set before the
 * failure.
 */
package com.dornero.goixemotchieudriver.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.LogUtils;
import com.dornero.goixemotchieudriver.Activity.ListTripDriverActivity;
import com.dornero.goixemotchieudriver.Interface.OnResponse;
import com.dornero.goixemotchieudriver.Models.Driver;
import com.dornero.goixemotchieudriver.Models.FragmentChat;
import com.dornero.goixemotchieudriver.R;
import com.dornero.goixemotchieudriver.Utils.Constants;
import com.dornero.goixemotchieudriver.views.CustomTextView;

import java.util.ArrayList;
import java.util.List;

public class AdapterFragmentChat extends RecyclerView.Adapter<AdapterFragmentChat.ViewHolerChat> {
    /**
     * Both lists start empty, so the no-argument constructor gives an adapter with zero items.
     */
    List<Driver> mDrivers=new ArrayList<>();
    List<FragmentChat> mListHistory=new ArrayList<>();
    Context context;
    OnResponse<Integer> onResponse;

    public AdapterFragmentChat() {
    }

    public AdapterFragmentChat(List<Driver> infos, Context context, List<FragmentChat> mListHistory) {
        this.mDrivers = infos;
        this.mListHistory = mListHistory;
        this.context = context;

        LogUtils.e("vào adapter");
        LogUtils.e(mDrivers.size());
        LogUtils.e(this.mListHistory.size());
    }

    @Override
    public ViewHolerChat onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolerChat(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_chat, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolerChat holder, int position) {
        final Driver item = mDrivers.get(position);
        if (holder == null) return;
        try{
            LogUtils.e(item.getInfo().getdName());
            holder.mName.setText(item.getInfo().getdName());
            holder.mSeats.setVisibility(View.GONE);
            holder.mPhone.setText(item.getInfo().getdPhone());

            // Read at the driver's position; if the history list is shorter, this throws, the
            // catch below logs it, and the row gets no click listener.
            final FragmentChat history =  mListHistory.get(position);
            holder.mChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String end = "";
                    // Joins the end entries with ";" between them and none after the last, so
                    // ["A","B","C"] becomes "A;B;C". The loop stops one short so the last entry
                    // can be appended on its own below.
                    for (int i = 0; i < history.getEnd().size() - 1; i++) {
                        try {
                            // a null entry throws here and is skipped
                            history.getEnd().get(i).isEmpty();
                            end += history.getEnd().get(i).toString() + ";";
                        } catch (Exception e) {

                        }

                    }
                    // Needs at least one end entry, since index size-1 is read directly here,
                    // outside the skipping try.
                    end += history.getEnd().get(history.getEnd().size() - 1).toString();
                    String start = history.getStart();
                    String date = history.getDate();
                    // The activity is started from the application context, and Android requires
                    // FLAG_ACTIVITY_NEW_TASK when a non-activity context starts an activity.
                    Intent intent = new Intent(context, ListTripDriverActivity.class);
                    intent.putExtra("start", start);
                    intent.putExtra("end", end);
                    intent.putExtra("date", date);
                    // Constants.ID carries the driver's id and idTrip carries the history entry's
                    // id, next to the start, end and date extras.
                    intent.putExtra(Constants.ID, item.getInfo().getdId());
                    intent.putExtra("idTrip", history.getId());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.getApplicationContext().startActivity(intent);
                }
            });
        }catch (Exception e){
            // Any failure while binding a row is logged and swallowed, so one bad driver or
            // history entry does not stop the rest of the list from binding.
            LogUtils.e(e.fillInStackTrace());
        }
    }

    @Override
    public int getItemCount() {
        return mDrivers.size();
    }

    public class ViewHolerChat extends RecyclerView.ViewHolder {
        CustomTextView mName, mSeats, mPhone;
        LinearLayout mChat;
        public ViewHolerChat(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.name_txt);
            mSeats = itemView.findViewById(R.id.seats_txt);
            mPhone = itemView.findViewById(R.id.phone_txt);
            mChat = itemView.findViewById(R.id.chat_ll);
        }
    }
}
