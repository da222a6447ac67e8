/*
 * Shows the trips the driver has created as RecyclerView rows, each with date, start province,
 * seat count, time and price, plus two nested lists built from the trip's end provinces. Both
 * constructors build a REST client from ApiUtils and open a Socket.IO connection to
 * ApiUtils.SOCKET_URL as soon as the adapter is created, and expose them through getters and
 * setters for the hosting screen. The adapter sends nothing on them itself. Row buttons do not
 * change the trip: they report the row position through the OnResponse callback, and the caller
 * decides what removal and detail display do.
 */
package com.dornero.goixemotchieudriver.Adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.SPUtils;
import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;
import com.dornero.goixemotchieudriver.Apis.ApiUtils;
import com.dornero.goixemotchieudriver.Apis.GoiXeMotChieuDriverAPI;
import com.dornero.goixemotchieudriver.Interface.OnResponse;
import com.dornero.goixemotchieudriver.Models.Trip_Info;
import com.dornero.goixemotchieudriver.R;
import com.dornero.goixemotchieudriver.Utils.Constants;
import com.dornero.goixemotchieudriver.views.CustomTextView;
import com.dornero.goixemotchieudriver.views.ProgressDialogCustom;

import java.net.URISyntaxException;
import java.util.List;

public class AdapterCreated extends RecyclerView.Adapter<AdapterCreated.ViewHolerHistory> {
    List<Trip_Info> list;
    Context context;
    OnResponse<Integer> onResponse;

    /**
     * Preferences opened under the Constants.SETTING name, created when the adapter is
     * constructed.
     */
    private SPUtils mSetting = new SPUtils(Constants.SETTING);

    private ProgressDialogCustom dialogProgress;
    private Socket socket;
    private GoiXeMotChieuDriverAPI mGoiXeMoiChieuApi;

    /**
     * Leaves onResponse and dialogProgress unset; only the three-argument constructor supplies the
     * callback that the row buttons call.
     */
    public AdapterCreated(List<Trip_Info> list, Context context) {

        this.list = list;
        this.context = context;
        mGoiXeMoiChieuApi = ApiUtils.getRootApi().create(GoiXeMotChieuDriverAPI.class);
        // A malformed socket URL is only printed, which leaves socket null for anyone calling
        // getSocket.
        try {
            socket = IO.socket(ApiUtils.SOCKET_URL);
            socket.connect();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    public AdapterCreated(List<Trip_Info> list, Context context, OnResponse<Integer> onResponse) {
        this.list = list;
        this.context = context;
        this.onResponse = onResponse;
        dialogProgress = new ProgressDialogCustom(context);
        mGoiXeMoiChieuApi = ApiUtils.getRootApi().create(GoiXeMotChieuDriverAPI.class);
        try {
            socket = IO.socket(ApiUtils.SOCKET_URL);
            socket.connect();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    @Override
    public ViewHolerHistory onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolerHistory(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_created, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolerHistory holder, final int position) {
        final Trip_Info item = list.get(position);
        if (holder == null) return;
        holder.mDate.setText(item.getDateGo());
        holder.mGo.setText(item.getStartProvince());
        holder.mSeats.setText("Xe " + item.getNumberUser() + " chỗ");
        holder.mTime.setText("Lúc " + item.getTimeStart());
        // Price is compared as a string: exactly "0" shows a fixed label instead of an amount, and
        // any other value is shown after the "Giá: " prefix.
        if (item.getPrice().equals("0")) {
            holder.mPrice.setText("Giá: Thỏa thuận");
        } else {
            holder.mPrice.setText("Giá: " + item.getPrice());
        }
        //load list end
        final AdapterTrip mAdapterTrip = new AdapterTrip(item.getEndProvince(), context);
        // A new nested adapter and layout manager are attached on every bind, so a recycled row
        // never keeps the previous trip's lists.
        holder.mEnd.setLayoutManager(new LinearLayoutManager(context.getApplicationContext()));
        holder.mEnd.setHasFixedSize(true);
        holder.mEnd.setAdapter(mAdapterTrip);

        //load list point via
        final AdapterTripPoint mAdapterTripPoint = new AdapterTripPoint(item.getEndProvince(), context);
        // The point list is built from the same end-province data as the list above, but handed to
        // a different adapter.
        holder.mPoint.setLayoutManager(new LinearLayoutManager(context.getApplicationContext()));
        holder.mPoint.setHasFixedSize(true);
        holder.mPoint.setAdapter(mAdapterTripPoint);

        // Only a trip whose active flag is exactly "1" shows the remove button; any other value
        // hides it and shows the warning text instead.
        if (item.getActive().equals("1")) {
            holder.mWarning.setVisibility(View.GONE);
            holder.mRemove.setVisibility(View.VISIBLE);
        } else {
            holder.mWarning.setVisibility(View.VISIBLE);
            holder.mRemove.setVisibility(View.GONE);
        }


        holder.mRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when this row was bound, and the caller maps it
                // back to its own list.
                onResponse.onResponse(position);
            }
        });

        holder.mDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Detail taps use the callback's two-argument form with true, so the receiver can
                // tell them apart from the one-argument removal call.
                onResponse.onResponse(position, true);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public GoiXeMotChieuDriverAPI getmGoiXeMoiChieuApi() {
        return mGoiXeMoiChieuApi;
    }

    public void setmGoiXeMoiChieuApi(GoiXeMotChieuDriverAPI mGoiXeMoiChieuApi) {
        this.mGoiXeMoiChieuApi = mGoiXeMoiChieuApi;
    }

    public Socket getSocket() {
        return socket;
    }

    public void setSocket(Socket socket) {
        this.socket = socket;
    }

    public SPUtils getmSetting() {
        // Recreates the preferences handle if it is null, so this getter never returns null.
        if (mSetting == null) {
            mSetting = new SPUtils(Constants.SETTING);
        }
        return mSetting;
    }

    /**
     * Looks up each row's views once when the row is inflated, so binding does not repeat
     * findViewById.
     */
    public class ViewHolerHistory extends RecyclerView.ViewHolder {
        CustomTextView mGo, mSeats, mDate, mTime, mPrice, mWarning;
        RecyclerView mPoint, mEnd;
        Button mRemove, mDetail;
        LinearLayout mRowLL;

        public ViewHolerHistory(View itemView) {
            super(itemView);
            mDate = itemView.findViewById(R.id.date_fragment);
            mTime = itemView.findViewById(R.id.time_fragment);
            mPrice = itemView.findViewById(R.id.price_fragment);
            mSeats = itemView.findViewById(R.id.seats_fragment);
            mWarning = itemView.findViewById(R.id.warning_txt);
            mGo = itemView.findViewById(R.id.go_txt);
            mPoint = itemView.findViewById(R.id.point_rv);
            mEnd = itemView.findViewById(R.id.place_rv);
            mRemove = itemView.findViewById(R.id.remove_btn);
            mDetail = itemView.findViewById(R.id.detail_btn);
            mRowLL = itemView.findViewById(R.id.row_created_ll);
        }
    }
}
