/*
 * Shows the constellations in a three-column grid and, until it has been dismissed once, lays a
 * guide overlay over the first cell of the grid's second row. onCreate asks the presenter for the
 * list. showConstellations builds the adapter and registers a one-shot global layout listener, so
 * the guide is placed only after the grid's children exist. The presenter's selectConstellation
 * calls finishWithResult, and the "request_code" extra picks the outcome: code 1 may post a change
 * event and hands off to the presenter's ad logic, while any other code opens MainActivity. Both
 * outcomes finish this screen.
 */
package com.alnedex.constellation.module.constellation_list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.alnedex.constellation.R;
import com.alnedex.constellation.prefs.AppPrefs;
import com.alnedex.constellation.model.entity.Constellation;
import com.alnedex.constellation.model.entity.event.ConstellationChangeEvent;
import com.alnedex.constellation.module.base.BaseAppCompatActivity;
import com.alnedex.constellation.module.base.BasePresenter;
import com.alnedex.constellation.module.main.MainActivity;
import com.alnedex.constellation.ui.HoroscopeAdapterRegistry;
import com.alnedex.constellation.util.DensityUtil;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as its own click listener, its own layout listener and the view the presenter drives.
 */
public class ChooseConstellationActivity extends BaseAppCompatActivity implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener, ChooseConstellationView {

    @Override
    protected BasePresenter createPresenter() {
        // Routed through newPresenter so a subclass can supply a different presenter by overriding
        // that one method.
        return newPresenter();
    }


    /**
     * Starts this activity for a result with the given request code.
     */
    public static void startForResult(@NonNull Activity activity, int requestCode){
        // The request code is also stored as an extra because finishWithResult and getRequestCode
        // read it back from the intent. Only code 1 takes the "change" path.
        // No FLAG_ACTIVITY_NEW_TASK: a new task would hand the caller a cancelled result at once.
        Intent intent = new Intent(activity,ChooseConstellationActivity.class);
        intent.putExtra("request_code", requestCode);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * A Context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity. No
     * "request_code" extra is set here, so finishWithResult later takes the MainActivity path.
     */
    public static void start(@NonNull Context ctx){
        Intent intent = new Intent(ctx,ChooseConstellationActivity.class);
        if(!(ctx instanceof Activity)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_constellation);
        // Tapping either the confirm text or anywhere on the overlay dismisses the guide.
        setOnClickListeners(this, R.id.tv_guide_confirm, R.id.layout_guide);

        // The grid is only filled when the presenter calls back into showConstellations.
        requestConstellations();
    }

    private void requestConstellations() {
        ((ChooseConstellationPresenter) presenter).loadConstellations();
    }

    protected ChooseConstellationPresenter newPresenter(){
        return new ChooseConstellationPresenter();
    }

    @Override
    public void showConstellations(List<Constellation> list) {

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_constellation_list);
        // Three columns: child index 3 is the first cell of the second row, and positionGuide
        // relies on that.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        // The presenter's list is wrapped as the adapter's items, so the grid keeps the
        // presenter's order.
        MultiTypeAdapter adapter = new MultiTypeAdapter(new Items(list));

        HoroscopeAdapterRegistry.registerConstellation((ChooseConstellationPresenter) presenter, adapter);

        recyclerView.setAdapter(adapter);
        // Added after the adapter is set, so the first layout pass that fires it already has item
        // views to measure.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void finishWithResult(boolean constellationChanged) {
        Intent intent = getIntent();
        // A missing extra or any code other than 1, including the -1 default, falls to the else
        // branch.
        if((intent != null)&&(intent.hasExtra("request_code"))&&(intent.getIntExtra("request_code", -1)==1)){
            if(constellationChanged){
                // The event is posted only when the chosen id differs from the previous one, and
                // before the ad handling runs.
                EventBus.getDefault().post(new ConstellationChangeEvent());
            }
            ((ChooseConstellationPresenter) presenter).handleRequestResult(this, intent.getIntExtra("request_code", -1));
        }else{
            // Covers a first-time choice opened through start(), which carries no request code.
            MainActivity.start(this);
        }
        // Runs on both branches, so this screen never stays open after a selection.
        finish();
    }

    public void hideGuide() {
        // The flag is persisted first, so positionGuide skips the overlay on every later layout
        // and launch.
        AppPrefs.getInstance().setChooseGuideShown(true);
        findViewById(R.id.layout_guide).setVisibility(View.GONE);
    }

    @Override
    public int getRequestCode(){
        Intent intent = getIntent();
        if(intent!=null && intent.hasExtra("request_code")){
            return intent.getIntExtra("request_code",-1);
        }
        // Returns -1 when the screen was opened through start(), which never sets the extra.
        return -1;
    }

    @Override
    public void onGlobalLayout() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_constellation_list);

        // removeOnGlobalLayoutListener only exists from API 16; older systems use the deprecated
        // name. Removing the listener right after placing the guide keeps later layouts from
        // moving it.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            positionGuide(recyclerView);
            recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }else {
            positionGuide(recyclerView);
            recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }

    private void positionGuide(RecyclerView recyclerView) {
        // Does nothing once hideGuide has stored the shown flag.
        if(!AppPrefs.getInstance().isChooseGuideShown()) {
            View guideLayout = findViewById(R.id.layout_guide);
            try{
                guideLayout.setVisibility(View.VISIBLE);
                float headerMarginTop = recyclerView.getY();
                // getChildAt returns null if fewer than four items are laid out. The resulting
                // exception is caught below, and the guide is hidden.
                ViewGroup viewGroup = (ViewGroup) recyclerView.getChildAt(3);
                View itemLogo = viewGroup.findViewById(R.id.iv_constellation_logo);

                View guideLogo = findViewById(R.id.iv_guide_logo);
                View guideEar = findViewById(R.id.iv_guide_logo_ear);
                View guideArrow = findViewById(R.id.iv_guide_arrow);
                View guideTip = findViewById(R.id.tv_guide_tip);
                View guideConfirm = findViewById(R.id.tv_guide_confirm);

                // The cell's y plus the grid's y puts the point in activity coordinates, and
                // subtracting half the size difference centres the larger guide logo. For example,
                // an 80 px guide over a 60 px item logo gives (80-60)/2 = 10 px above the item
                // logo. The division is integer, so 21/2 gives 10.
                float targetY = viewGroup.getY() + headerMarginTop + itemLogo.getY() - (guideLogo.getHeight() - itemLogo.getHeight()) / 2;
                // The horizontal centring uses only the item logo's x inside its cell, not the
                // cell's own x.
                float targetX = itemLogo.getX() - (guideLogo.getWidth() - itemLogo.getWidth()) / 2;

                guideLogo.setY(targetY);
                guideLogo.setX(targetX);
                // The ear image sits 10 px up and 10 px left of the guide logo.
                guideEar.setY(targetY-10);
                guideEar.setX(targetX-10);

                // The arrow starts 30dp below the logo's top, at the logo's right edge.
                guideArrow.setY(targetY + DensityUtil.dpToPx(30.0F));
                guideArrow.setX(targetX + guideLogo.getWidth());

                // Each element is placed from the one above it (tip 10dp under the arrow, confirm
                // 40dp under the tip), so the order of these calls matters.
                guideTip.setY(guideArrow.getY()+guideArrow.getHeight()+DensityUtil.dpToPx(10.0F));
                guideConfirm.setY(guideTip.getY() + guideTip.getHeight() + DensityUtil.dpToPx(40.0F));
            }catch (Exception e){
                guideLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            // Falls through, so both ids dismiss the guide.
            case R.id.layout_guide:
            case R.id.tv_guide_confirm:

                hideGuide();

                break;

            default:
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
