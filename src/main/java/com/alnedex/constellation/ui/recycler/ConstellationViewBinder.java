/*
 * Renders one constellation choice in a MultiType-backed RecyclerView list and reports taps to the
 * presenter. The untyped onCreateViewHolder and onBindViewHolder overrides forward to typed
 * helpers that cast the holder and item. The binder must therefore be registered only for
 * Constellation items. Each bound row shows the entity's logo, name and timestamp text. Tapping
 * the row passes the constellation's id to selectConstellation.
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
import com.alnedex.constellation.model.entity.Constellation;
import com.alnedex.constellation.module.constellation_list.ChooseConstellationPresenter;

public class ConstellationViewBinder extends me.drakeet.multitype.ItemViewBinder {

    /**
     * Set once in the constructor and shared by every row this binder binds.
     */
    ChooseConstellationPresenter presenter;

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindConstellation((ConstellationHolder) holder, (Constellation) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    public ConstellationViewBinder(ChooseConstellationPresenter presenter){
        this.presenter = presenter;
    }

    @NonNull
    protected ConstellationHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflated with the parent for layout parameters but not attached, because RecyclerView
        // attaches rows itself.
        View view = inflater.inflate(R.layout.item_choose_constellation, parent, false);
        return new ConstellationHolder(view);
    }

    protected void bindConstellation(@NonNull ConstellationHolder holder, @NonNull Constellation item) {
        holder.logoView.setImageResource(item.getLogoResource());
        holder.nameView.setText(item.getNameResource());
        holder.timeView.setText(item.getTimeStamp());
        
        // A new listener is set on every bind, so a reused row reports the id of the item it now
        // shows rather than the item it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.selectConstellation(item.getId());
            }
        });
    }

    class ConstellationHolder extends RecyclerView.ViewHolder {

        private ImageView logoView;
        private TextView nameView;
        private TextView timeView;

        ConstellationHolder(View itemView) {
            super(itemView);
            logoView = (ImageView) itemView.findViewById(R.id.iv_constellation_logo);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            timeView = (TextView) itemView.findViewById(R.id.tv_timestamp);
        }

    }

}
