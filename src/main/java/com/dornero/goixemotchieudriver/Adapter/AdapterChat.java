/*
 * Binds chat messages into a RecyclerView, putting each message in one of two row layouts
 * depending on whether its sender name matches the logged-in user held by MainApplication.
 * getItemViewType picks the type, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills the text and loads the matching avatar with Picasso, which falls back to
 * a bundled drawable if loading fails.
 */
package com.dornero.goixemotchieudriver.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dornero.goixemotchieudriver.Interface.OnResponse;
import com.dornero.goixemotchieudriver.MainApplication;
import com.dornero.goixemotchieudriver.Models.Message;
import com.dornero.goixemotchieudriver.R;
import com.dornero.goixemotchieudriver.views.CustomTextView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AdapterChat extends RecyclerView.Adapter<AdapterChat.ViewHolerMessage> {
    int layoutId;
    List<Message> mMessages;
    Context context;
    OnResponse<Integer> onResponse;
    String ava_user;
    String ava_driver;

    public AdapterChat(List<Message> mMessages, Context context, OnResponse<Integer> onResponse, String ava_user, String ava_driver) {
        this.mMessages = mMessages;
        this.context = context;
        this.onResponse = onResponse;
        this.ava_user = ava_user;
        this.ava_driver = ava_driver;
    }

    public AdapterChat(List<Message> mMessages, Context applicationContext) {
        this.mMessages = mMessages;
        context = applicationContext;
    }

    @Override
    public ViewHolerMessage onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 is the current user's own message and gets the "my" row; any other type gets the
        // partner row. The field is overwritten on every call, so it only holds the last layout
        // inflated.
        layoutId = viewType == 0 ? R.layout.row_my_chat : R.layout.row_partner_chat;
        return new ViewHolerMessage(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolerMessage holder, final int position) {
        final Message message = mMessages.get(position);
        if (holder == null) return;
        holder.mContent.setText(message.getContent());
        holder.mTime.setText("Lúc " + message.getTime());
        if (getItemViewType(position) == 0) {
            Picasso.with(context).load("http://" + ava_driver).error(R.drawable.anh).into(holder.mAvatar);
        } else {
            Picasso.with(context).load("http://" + ava_user).error(R.drawable.anh).into(holder.mAvatar);
        }
    }

    @Override
    public int getItemCount() {
        return mMessages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Plain string equality on user names decides ownership, so any message whose name equals
        // the logged-in user's name is drawn as the user's own.
        return mMessages.get(position).getuName().equals(MainApplication.getInstance().getmUser().getU_name()) ? 0 : 1;
    }

    public class ViewHolerMessage extends RecyclerView.ViewHolder {
        CustomTextView mContent, mTime;
        ImageView mAvatar;

        public ViewHolerMessage(View itemView) {
            super(itemView);
            mContent = itemView.findViewById(R.id.content_txt);
            mTime = itemView.findViewById(R.id.time_tt);
            mAvatar = itemView.findViewById(R.id.avatar_image);
        }
    }
}
