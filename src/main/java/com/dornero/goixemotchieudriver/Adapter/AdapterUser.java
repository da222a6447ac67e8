/*
 * Shows one row_driver row per Driver, filled from a single trip of that driver, chosen by
 * matching trip ids against the idTripUser list. On a match the row gets the driver's name and the
 * trip's date, seats and start time. It also gets a Call button that calls the driver's phone when
 * CALL_PHONE is granted, and a chat button that opens ChatActivity with the driver id, the trip id
 * and idTrip. Rows without any match stay blank, and their buttons do nothing.
 */
package com.dornero.goixemotchieudriver.Adapter;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.blankj.utilcode.util.LogUtils;
import com.dornero.goixemotchieudriver.Activity.ChatActivity;
import com.dornero.goixemotchieudriver.Interface.OnResponse;
import com.dornero.goixemotchieudriver.Models.Driver;
import com.dornero.goixemotchieudriver.R;
import com.dornero.goixemotchieudriver.Utils.Constants;
import com.dornero.goixemotchieudriver.views.CustomTextView;

import java.util.List;

public class AdapterUser extends RecyclerView.Adapter<AdapterUser.ViewHolderPlace> {
    List<Driver> list;
    Context context;
    OnResponse<Integer> onResponse;
    String idTrip;

    /**
     * Also writes idTrip into the static Constants.IdTripDriver each time an adapter is built, so
     * the most recently built adapter's id is the one kept.
     */
    public AdapterUser(List<Driver> list, Context context, OnResponse<Integer> onResponse, String idTrip, List<Driver.info> idTripUser) {
        this.list = list;
        this.context = context;
        this.onResponse = onResponse;
        this.idTrip = idTrip;
        this.idTripUser = idTripUser;
        Constants.IdTripDriver =idTrip;
    }

    /**
     * Entries whose ids decide which of a driver's trips a row shows; read again on every bind.
     */
    List<Driver.info> idTripUser;

    public AdapterUser(List<Driver> list, Context applicationContext) {
    }

    @Override
    public AdapterUser.ViewHolderPlace onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_driver, parent, false);
        return new AdapterUser.ViewHolderPlace(v);
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(final AdapterUser.ViewHolderPlace holder, final int position) {
        final Driver item = list.get(position);
        if (holder != null) {
            // A recycled row must not keep another customer's texts and buttons when no trip
            // matches below.
            holder.mName.setText("");
            holder.mDate.setText("");
            holder.mSeat.setText("");
            holder.mTime.setText("");
            holder.mCall.setOnClickListener(null);
            holder.mNt.setOnClickListener(null);

            // The outer loop does not stop on a match, so a later idTripUser entry that matches
            // overwrites an earlier one, while the inner loop walks trips from last to first. E.g.
            // ids [A, B] and trips [A, B, A]: A matches trip 2, then B matches trip 1, so the row
            // shows trip 1.
            for (int i = 0; i < idTripUser.size(); i++) {
                for (int j = item.getTrip().size() - 1; j >= 0; j--) {
                    // Logs every trip id compared, at error level.
                    LogUtils.e(item.getTrip().get(j).getId());
                    if (idTripUser.get(i).getId().equals(item.getTrip().get(j).getId())) {
                        // Any exception while filling is logged, and the break below still runs,
                        // so the row keeps whatever was set before the failure.
                        try {
                            holder.mName.setText(item.getInfo().getdName());
                            holder.mDate.setText("Ngày đi: "+item.getTrip().get(j).getDateGo());
                            holder.mSeat.setText("Đi: " + item.getTrip().get(j).getNumberUser()+" người");
                            holder.mTime.setText("Giờ xuất phát: " + item.getTrip().get(j).getTimeStart());

                            // A final copy of j is needed so the anonymous listener can capture
                            // this match's index.
                            final int finalJ = j;
                            holder.mCall.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The phone number is read when the button is clicked, not
                                    // when the row is bound.
                                    Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + item.getInfo().getdPhone()));
                                    try {
                                        callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        // Without CALL_PHONE granted the click does nothing and no
                                        // permission is requested; if no app handles ACTION_CALL,
                                        // the exception is swallowed.
                                        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                        } else {
                                            // Started from the application context, which is why
                                            // the NEW_TASK flag is set above.
                                            context.getApplicationContext().startActivity(callIntent);
                                        }


                                    } catch (ActivityNotFoundException ex) {
                                    }

                                }
                            });

                            holder.mNt.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    Intent intent = new Intent(context, ChatActivity.class);
                                    LogUtils.e(item.getInfo().getdId());
                                    LogUtils.e(item.getTrip().get(finalJ).getId());
                                    // Extras use the keys id_user, id_tripuser and idTrip, as in
                                    // AdapterTripUser; Constants.IdTripuser and Constants.uId are
                                    // not set here.
                                    intent.putExtra("id_user", item.getInfo().getdId());
                                    intent.putExtra("id_tripuser", item.getTrip().get(finalJ).getId());
                                    intent.putExtra("idTrip", idTrip);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.getApplicationContext().startActivity(intent);
                                }
                            });
                        } catch (Exception e) {
                            LogUtils.e(e.fillInStackTrace());
                        }
                        // Leaves only the inner loop, ending the search over this driver's trips
                        // for the current id.
                        break;
                    }
                }
            }
        }
    }


    public class ViewHolderPlace extends RecyclerView.ViewHolder {
        CustomTextView mName,
                mDate,
                mTime,
                mSeat;
        Button mCall, mNt;


        public ViewHolderPlace(View itemView) {
            super(itemView);

            mName = itemView.findViewById(R.id.name_txt);
            mDate = itemView.findViewById(R.id.date_txt);
            mTime = itemView.findViewById(R.id.time_txt);
            mSeat = itemView.findViewById(R.id.seat_txt);
            mCall = itemView.findViewById(R.id.call_btn);
            mNt = itemView.findViewById(R.id.nt_btn);


        }
    }
}
