/*
 * Lists notifications with their title and a seen or unseen label. A tap opens ContentNotiActivity
 * with that notification's id. It then reports the row's position to the caller, whose list this
 * adapter reads directly.
 */
package com.dornero.goixemotchieudriver.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dornero.goixemotchieudriver.Activity.ContentNotiActivity;
import com.dornero.goixemotchieudriver.Interface.OnResponse;
import com.dornero.goixemotchieudriver.Models.Noti;
import com.dornero.goixemotchieudriver.R;
import com.dornero.goixemotchieudriver.Utils.Constants;
import com.dornero.goixemotchieudriver.views.CustomTextView;

import java.util.List;

/**
 * One row per notification with its title and seen state. A tap opens ContentNotiActivity for
 * that notification and reports the row's position.
 */
public class AdapterNoti extends RecyclerView.Adapter<AdapterNoti.ViewHolderNoti> {
    List<Noti> list;
    Context context;
    OnResponse<Integer> onResponse;

    public AdapterNoti(List<Noti> list, Context context, OnResponse<Integer> onResponse) {
        this.list = list;
        this.context = context;
        this.onResponse = onResponse;
    }

    @Override
    public ViewHolderNoti onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderNoti(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_noti, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolderNoti holder, final int position) {
        // Final so the click listener can read this row's notification id.
        final Noti item = list.get(position);
        holder.mTitle.setText(item.getTitle());
        // seen is "1" once the notification was opened, "0" before.
        holder.mSeen.setText("1".equals(item.getSeen()) ? R.string.noti_seen : R.string.noti_unseen);
        holder.mRowLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the screen with the context given to the constructor, not the row view's
                // context.
                Intent intent = new Intent(context, ContentNotiActivity.class);
                intent.putExtra(Constants.ID_NOTI, item.getId());
                context.startActivity(intent);
                // Called after the detail screen is started. The caller gets the position bound at
                // bind time, which matches its list only while rows are rebound after each change.
                onResponse.onResponse(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * An inner class, so each holder keeps a reference to its adapter.
     */
    public class ViewHolderNoti extends RecyclerView.ViewHolder {
        LinearLayout mRowLL;
        CustomTextView mTitle, mSeen;

        public ViewHolderNoti(View itemView) {
            super(itemView);
            mRowLL = itemView.findViewById(R.id.row_noti_ll);
            mTitle = itemView.findViewById(R.id.noti_title_txt);
            mSeen = itemView.findViewById(R.id.noti_seen_txt);
        }
    }
}
