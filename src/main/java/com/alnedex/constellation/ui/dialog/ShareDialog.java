/*
 * Builds a bottom-sheet share dialog whose grid lists share targets, each with a normal icon, a
 * pressed icon and a name from a string array. The Builder inflates the layout, attaches it to a
 * new ShareDialog, fills the grid through GridAdapter and anchors the window to the bottom at full
 * width. Grid taps do not dismiss the dialog. Instead they hand the dialog and the tapped position
 * to the OnShareItemClickListener, which decides what happens next.
 */
package com.alnedex.constellation.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import com.alnedex.constellation.R;
import com.alnedex.constellation.ui.grid.GridAdapter;

public class ShareDialog extends Dialog {

    public ShareDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {

        private Context context;
        /**
         * normalIcons, pressedIcons and shareNames go to GridAdapter in matching order, so index i
         * of each array describes the same entry; index 0 pairs the first normal icon, the first
         * pressed icon and the first name.
         */
        int[] normalIcons = new int[]{R.drawable.share_facebook_icon, R.drawable.share_twitter_icon, R.drawable.share_google_icon,
                R.drawable.share_whatsapp_icon, R.drawable.share_copy_link_icon, R.drawable.share_more_icon};
        int[] pressedIcons = new int[]{R.drawable.share_facebook_icon_pressed, R.drawable.share_twitter_icon_pressed,
                R.drawable.share_google_icon_pressed, R.drawable.share_whatsapp_icon_pressed,
                R.drawable.share_copy_link_icon_pressed, R.drawable.share_more_icon_pressed};
        private GridView gridView;
        private GridAdapter adapter;
        private String[] shareNames;
        private View contentView;
        private ShareDialog dialog;
        private OnShareItemClickListener listener = null;

        public Builder(Context context, OnShareItemClickListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /**
         * Each call makes a fresh dialog and content view and overwrites the builder's fields. The
         * click handler reads the dialog field at tap time, so it refers to the most recently
         * built dialog.
         */
        public ShareDialog build() {

            LayoutInflater inflater = LayoutInflater.from(context);
            dialog = new ShareDialog(context, R.style.DialogBottom);
            contentView = inflater.inflate(R.layout.dialog_bottom_shared, null);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.addContentView(contentView, layoutParams);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(contentView);

            // This runs after contentView is inflated, because the grid is looked up inside it.
            setupGrid(listener);
            final Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.WRAP_CONTENT);
            }
            return dialog;
        }

        /**
         * The listener is invoked without a null check, so the builder needs a non-null one before
         * any tap happens.
         */
        private void setupGrid(final OnShareItemClickListener listener) {
            gridView = (GridView) contentView.findViewById(R.id.share_grid);

            shareNames = context.getResources().getStringArray(R.array.photo_share_list);
            adapter = new GridAdapter(context, normalIcons, pressedIcons, shareNames);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    adapter.notifyDataSetChanged();
                    listener.onShareItemSelected(dialog, position);
                }
            });
        }
    }

    public interface OnShareItemClickListener {
        /**
         * position is the tapped grid index, which follows the order of the arrays given to the
         * adapter.
         */
        void onShareItemSelected(Dialog dialog, int position);
    }

}
