/*
 * Shows one reply message in a feedback list and turns the first run of 10 to 14 digits in the
 * text into a tappable link. Binding passes the message through linkifyPhone. That method either
 * sets plain text, or sets a span, link movement and the matched digits as a view tag. The span's
 * click handler later reads the tag back from the clicked view. A tap opens a dialog from
 * DialogHelper, hosted by the constructor's activity, whose callbacks either open the contacts
 * insert screen with the number or copy it to the clipboard.
 */
package com.alnedex.constellation.ui.recycler;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.provider.Contacts;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnedex.constellation.R;
import com.alnedex.constellation.model.IUserFeedbackModel;
import com.alnedex.constellation.model.entity.FeedbackMsgBean;
import com.alnedex.constellation.ui.dialog.DialogHelper;
import com.alnedex.constellation.util.DateFormatter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FeedbackReplyViewBinder extends me.drakeet.multitype.ItemViewBinder {

    /**
     * Host for the dialog shown when a linked number is tapped. The span itself keeps only the
     * text view's context.
     */
    private Activity activity;

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindFeedbackMsg((ReplyHolder) holder, (FeedbackMsgBean) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    public FeedbackReplyViewBinder(Activity activity){
        this.activity = activity;
    }

    @NonNull
    protected ReplyHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_reply_user_fb, parent, false);
        return new ReplyHolder(view);
    }

    protected void bindFeedbackMsg(@NonNull ReplyHolder holder, @NonNull FeedbackMsgBean item) {

        linkifyPhone(item.getMessage(), holder.contentView);

        // The time is set only when the holder found a view for the time id in this layout.
        if (holder.timeView != null) {
            holder.timeView.setText(DateFormatter.formatTime(
                    holder.itemView.getContext(),
                    "Spanish",
                    String.valueOf(item.getSendtime())));
        }

    }

    class ReplyHolder extends RecyclerView.ViewHolder {

        ImageView avatarView;
        TextView timeView;
        TextView contentView;

        ReplyHolder(View itemView) {
            super(itemView);

            avatarView = (ImageView) itemView.findViewById(R.id.user_portrait);
            timeView = (TextView) itemView.findViewById(R.id.time_fk);
            contentView = (TextView) itemView.findViewById(R.id.fb_reply_content);
        }

    }

    /**
     * 解析内容中的手机号
     */
    private void linkifyPhone(String content, TextView textView) {
        // In "call 0123456789 today" the match is the ten digits. A run of 16 digits matches only
        // its first 14, because the quantifier is greedy but capped.
        String rex = "\\d{10,14}";
        Pattern p = Pattern.compile(rex);
        Matcher m = p.matcher(content);
        // Only the first match is linked, and later digit runs stay plain text.
        if (m.find()) {
            SpannableString spannableString = new SpannableString(content);
            // Exclusive on both ends, so the span covers exactly the matched digits.
            spannableString.setSpan(new FeedbackLinkSpan(textView.getContext()), m.start(), m.end(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);
            // Without LinkMovementMethod the TextView would not deliver touches to the
            // ClickableSpan. The transparent highlight stops a colored background from showing on
            // press.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setHighlightColor(Color.TRANSPARENT);
            // The number is stored on this text view because the span's onClick receives the same
            // view as widget and reads the number back from it.
            textView.setTag(R.id.user_feedback_firsttip_tag,
                    content.substring(m.start(), m.end()));
        } else {
            textView.setText(content);
        }
    }

    /**
     * 链接点击的事件处理(含联系人的复制/保存操作)
     */
    class FeedbackLinkSpan extends ClickableSpan {

        private Context context;

        public FeedbackLinkSpan(Context context) {
            this.context = context;
        }

        @Override
        public void onClick(final View widget) {

            // Each callback reads the number from the clicked view's tag at the moment it runs.
            // Cancel does nothing.
            DialogHelper.showUserFeedbackDialog(activity, new IUserFeedbackModel() {

                @Override
                public void cancel() {

                }

                @Override
                public void addToLinkmans() {
                    // Starts the contacts insert screen with the number under the "phone" extra,
                    // using the text view's context.
                    Intent addContactIntent = new Intent(Intent.ACTION_INSERT,
                            Contacts.People.CONTENT_URI);
                    addContactIntent.putExtra("phone",
                            (String) widget
                                    .getTag(R.id.user_feedback_firsttip_tag));
                    context.startActivity(addContactIntent);
                }

                @Override
                public void copy() {
                    // Puts the tagged number on the clipboard as plain text.
                    ClipboardManager clipboard = (ClipboardManager) context
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText((String) widget
                            .getTag(R.id.user_feedback_firsttip_tag));
                }
            });
        }

        /**
         * Keeps the default span styling, then forces blue underlined text.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.BLUE);
            ds.setUnderlineText(true);
        }
    }

}
