/*
 * Shows one feedback message with its text, a fixed avatar and the formatted send time. Like the
 * other binders, it forwards the untyped create and bind calls to typed helpers, so it must be
 * registered only for FeedbackMsgBean items. It looks up the same view ids as the reply binder,
 * but in its own layout. It sets the message as plain text, with no linking.
 */
package com.alnedex.constellation.ui.recycler;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnedex.constellation.R;
import com.alnedex.constellation.model.entity.FeedbackMsgBean;
import com.alnedex.constellation.util.DateFormatter;

public class FeedbackViewBinder extends me.drakeet.multitype.ItemViewBinder {

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindFeedbackMsg((FeedbackHolder) holder, (FeedbackMsgBean) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    @NonNull
    protected FeedbackHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_user_feedback, parent, false);
        return new FeedbackHolder(view);
    }

    protected void bindFeedbackMsg(@NonNull FeedbackHolder holder, @NonNull FeedbackMsgBean item) {

        holder.contentView.setText(item.getMessage());
        // The same avatar resource is set on every bind, whatever the item.
        holder.avatarView.setImageResource(R.drawable.ic_fb_avatar);

        // The time is set only when the holder found a view for the time id. The send time is
        // turned into a string before formatting.
        if (holder.timeView != null) {
            holder.timeView.setText(DateFormatter.formatTime(
                    holder.itemView.getContext(),
                    "Spanish",
                    String.valueOf(item.getSendtime())));
        }

    }

    /**
     * Holds the row's three views so binding skips repeated lookups.
     */
    class FeedbackHolder extends RecyclerView.ViewHolder {

        ImageView avatarView;
        TextView timeView;
        TextView contentView;

        FeedbackHolder(View itemView) {
            super(itemView);

            avatarView = (ImageView) itemView.findViewById(R.id.user_portrait);
            timeView = (TextView) itemView.findViewById(R.id.time_fk);
            contentView = (TextView) itemView.findViewById(R.id.fb_reply_content);
        }

    }

}
