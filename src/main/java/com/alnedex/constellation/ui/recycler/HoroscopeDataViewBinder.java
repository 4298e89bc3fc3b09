/*
 * Shows one section of horoscope data: body text, an optional header with a remote icon and a
 * name, and optional lucky color and number lines. Each optional part is hidden when its string is
 * null or empty and shown again when it is not. This matters because RecyclerView reuses holders
 * across items. Color and number values are inserted into string resources and rendered through
 * Html.fromHtml, so markup in those strings appears as styling. Create and bind calls go through
 * typed helpers that cast to HoroscopeData.
 */
package com.alnedex.constellation.ui.recycler;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alnedex.constellation.R;
import com.alnedex.constellation.model.entity.HoroscopeData;

public class HoroscopeDataViewBinder extends me.drakeet.multitype.ItemViewBinder {

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindHoroscopeData((HoroscopeDataHolder) holder, (HoroscopeData) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    @NonNull
    protected HoroscopeDataHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_horoscope, parent, false);
        return new HoroscopeDataHolder(view);
    }

    protected void bindHoroscopeData(@NonNull HoroscopeDataHolder holder, @NonNull HoroscopeData item) {
        holder.contentView.setText(item.getContent());

        String nodeName = item.getNodeName();
        // TextUtils.isEmpty is true for both null and zero-length names, so either case hides the
        // whole header.
        if (TextUtils.isEmpty(nodeName)){
            holder.layoutNode.setVisibility(View.GONE);
        } else {

            holder.nameView.setText(nodeName);

            // Glide shows the placeholder until the icon loads, and ties the request to the item
            // view's context.
            Glide.with(holder.itemView.getContext())
                    .load(item.getIcon())
                    .placeholder(R.drawable.ic_place)
                    .into(holder.nodeLogo);

            // Visibility is set in both branches, so a holder reused from an item without a node
            // shows this item's header again.
            holder.layoutNode.setVisibility(View.VISIBLE);
        }

        String color = item.getLuckyColor();

        if (TextUtils.isEmpty(color)) {
            holder.colorView.setVisibility(View.GONE);
        }else{
            // The resource is a format string that takes the color as its argument. Html.fromHtml
            // then parses the formatted result into styled text.
            color = holder.itemView.getResources().getString(R.string.color, color);
            holder.colorView.setVisibility(View.VISIBLE);
            holder.colorView.setText(Html.fromHtml(color));
        }

        String number = item.getLuckyNumber();

        if (TextUtils.isEmpty(number)) {
            holder.numberView.setVisibility(View.GONE);
        }else{
            // Same pattern as the color line: the number is formatted into its resource, then
            // parsed as HTML.
            number = holder.itemView.getResources().getString(R.string.number, number);
            holder.numberView.setVisibility(View.VISIBLE);
            holder.numberView.setText(Html.fromHtml(number));
        }

    }


    /**
     * Caches every view the bind step touches, including the header container it toggles.
     */
    class HoroscopeDataHolder extends RecyclerView.ViewHolder {

        private View layoutNode;
        private ImageView nodeLogo;
        private TextView nameView;
        private TextView contentView;
        private TextView colorView;
        private TextView numberView;

        HoroscopeDataHolder(View itemView) {
            super(itemView);

            layoutNode = itemView.findViewById(R.id.layout_node);
            nodeLogo = (ImageView) itemView.findViewById(R.id.iv_node_logo);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            contentView = (TextView) itemView.findViewById(R.id.tv_content);
            colorView = (TextView) itemView.findViewById(R.id.tv_color);
            numberView = (TextView) itemView.findViewById(R.id.tv_number);

        }
    }

}
