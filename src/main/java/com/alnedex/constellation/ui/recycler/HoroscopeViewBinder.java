/*
 * Shows the header of a horoscope screen: the constellation's logo, name and timestamp text, plus
 * the horoscope's formatted update date. The constellation details are not read from the item.
 * Instead, they are fetched by the item's id from the HoroscopeManager singleton on every bind.
 * Create and bind calls go through typed helpers that cast to Horoscope.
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
import com.alnedex.constellation.manager.HoroscopeManager;
import com.alnedex.constellation.model.entity.Constellation;
import com.alnedex.constellation.model.entity.Horoscope;

public class HoroscopeViewBinder extends me.drakeet.multitype.ItemViewBinder {

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindHoroscope((HoroscopeHolder) holder, (Horoscope) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    @NonNull
    protected HoroscopeHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.layout_main_head, parent, false);

        return new HoroscopeHolder(view);
    }

    protected void bindHoroscope(@NonNull HoroscopeHolder holder, @NonNull Horoscope item) {

        // The result is dereferenced immediately, so the item's id must be one the manager can
        // resolve.
        Constellation constellation = HoroscopeManager.getInstance().getConstellation(item.getId());

        holder.logoView.setImageResource(constellation.getLogoResource());
        holder.nameView.setText(constellation.getNameResource());
        holder.timeView.setText(constellation.getTimeStamp());
        // Unlike the three fields above, the update date comes from the Horoscope item itself.
        holder.updateTimeView.setText(item.getFormatDate());

    }

    /**
     * Holds the four header views that binding fills.
     */
    class HoroscopeHolder extends RecyclerView.ViewHolder {

        private ImageView logoView;
        private TextView nameView;
        private TextView timeView;
        private TextView updateTimeView;

        HoroscopeHolder(View itemView) {
            super(itemView);
            logoView = (ImageView) itemView.findViewById(R.id.iv_constellation_logo);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            timeView = (TextView) itemView.findViewById(R.id.tv_timestamp);
            updateTimeView = (TextView) itemView.findViewById(R.id.tv_update_time);
        }

    }

}
