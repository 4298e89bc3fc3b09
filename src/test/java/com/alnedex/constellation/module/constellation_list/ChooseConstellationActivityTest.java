/*
 * Robolectric tests that drive the sign chooser screen while the stub server runs, covering a tap
 * on a grid cell, the first-visit guide overlay, and a change request that picks the sign already
 * chosen. Each test builds the activity with setup(), taps or clicks views, and then reads results
 * from three places: shared preferences, the queue of intents the application started, and the
 * EventBus events this instance collects.
 */
package com.alnedex.constellation.module.constellation_list;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alnedex.constellation.R;
import com.alnedex.constellation.StubServerRule;
import com.alnedex.constellation.manager.HoroscopeManager;
import com.alnedex.constellation.model.entity.event.ConstellationChangeEvent;
import com.alnedex.constellation.module.main.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChooseConstellationActivityTest {

    /**
     * A ClassRule is set up before the first test and torn down after the last, so one stub server
     * serves every test in the class.
     */
    @ClassRule
    public static StubServerRule stub = new StubServerRule();

    /**
     * Filled by onEvent only while this instance is registered on the default EventBus, and only
     * the change-request test registers it.
     */
    private final List<Object> events = new ArrayList<>();

    /**
     * EventBus finds this method by its annotation and parameter type, so it receives
     * ConstellationChangeEvent posts only between register and unregister.
     */
    @Subscribe
    public void onEvent(ConstellationChangeEvent event) {
        events.add(event);
    }

    /**
     * Opens the preferences file "xing_zuo" in private mode (0), so the tests can read the keys
     * the screens write.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("xing_zuo", 0);
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position that is not laid out, so
     * position must be a cell already bound after setup(). The click goes to the cell's root view,
     * as a user's tap would.
     */
    private static void tap(Activity chooser, int position) {
        RecyclerView list = chooser.findViewById(R.id.rv_constellation_list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void pickingASignSavesItAndOpensMainShowingIt() {
        // setup() runs create, start, resume and visible, so the grid is laid out before tap looks
        // up a holder.
        Activity chooser = Robolectric.buildActivity(ChooseConstellationActivity.class).setup().get();
        tap(chooser, 4); // the fifth cell: Leo, id 5

        // The default of -1 makes a missing write fail this check instead of matching by chance.
        assertEquals(5, prefs().getInt("chosen_constellation_id_1011", -1));
        assertTrue(chooser.isFinishing());
        // getNextStartedActivity pops the oldest intent the app started, so this is the first
        // start after the pick.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Building MainActivity from that same intent checks that the pick reaches the drawer's
        // sign name.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TextView name = main.findViewById(R.id.tv_menu_constellation_name);
        assertEquals(main.getString(R.string.leo), name.getText().toString());
    }

    @Test
    public void firstVisitGuideCoversTheFourthCellUntilTapped() {
        Activity chooser = Robolectric.buildActivity(ChooseConstellationActivity.class).setup().get();
        View guide = chooser.findViewById(R.id.layout_guide);
        assertEquals(View.VISIBLE, guide.getVisibility());
        RecyclerView list = chooser.findViewById(R.id.rv_constellation_list);
        // The first child laid out is the first cell when the list starts at the top, so
        // getChildAt(3) is the fourth cell.
        View cellLogo = list.getChildAt(3).findViewById(R.id.iv_constellation_logo);
        View guideLogo = chooser.findViewById(R.id.iv_guide_logo);
        int[] cell = new int[2];
        int[] over = new int[2];
        cellLogo.getLocationInWindow(cell);
        guideLogo.getLocationInWindow(over);
        // Centres are compared, not corners, because the two logos may differ in size: centre x =
        // left + width / 2. For example, a cell logo at 100 with width 60 and a guide logo at 95
        // with width 70 both give 130. The 1.5 pixel tolerance absorbs rounding.
        assertEquals(cell[0] + cellLogo.getWidth() / 2f, over[0] + guideLogo.getWidth() / 2f, 1.5f);
        assertEquals(cell[1] + cellLogo.getHeight() / 2f, over[1] + guideLogo.getHeight() / 2f, 1.5f);

        // A tap on the overlay both hides it and stores the seen flag checked next.
        guide.performClick();
        assertEquals(View.GONE, guide.getVisibility());
        assertTrue(prefs().getBoolean("choose_constellation_guide_1018", false));
        // A fresh chooser reads that flag. assertNotEquals accepts both GONE and INVISIBLE.
        Activity again = Robolectric.buildActivity(ChooseConstellationActivity.class).setup().get();
        assertNotEquals(View.VISIBLE, again.findViewById(R.id.layout_guide).getVisibility());
    }

    @Test
    public void changeRequestToTheSameSignReportsNothingAndStaysOffMain() {
        // Sign 2 is chosen first, so tapping position 1, the second cell, picks the same sign
        // again.
        HoroscopeManager.getInstance().setChosenConstellation(2);
        EventBus.getDefault().register(this);
        // A "request_code" of 1 opens the chooser as a change request, the path under test here,
        // rather than through a plain launch.
        Intent change = new Intent(RuntimeEnvironment.getApplication(), ChooseConstellationActivity.class)
                .putExtra("request_code", 1);

        tap(Robolectric.buildActivity(ChooseConstellationActivity.class, change).setup().get(), 1);
        // No ConstellationChangeEvent arrived, and the null intent shows that nothing was started.
        assertEquals(0, events.size());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        EventBus.getDefault().unregister(this);
    }
}
