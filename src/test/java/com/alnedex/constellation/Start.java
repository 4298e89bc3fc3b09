package com.alnedex.constellation;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnedex.constellation.module.constellation_list.ChooseConstellationActivity;
import com.alnedex.constellation.module.main.MainActivity;
import com.alnedex.constellation.module.splash.SplashSreenActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start command, {@code mvn -q test -Dtest=Start}: starts the app against the stub server as
 * the launcher and the system would, following each started activity and service. On a first run
 * it taps the sign {@code -Dsign} (default 1) in the chooser. It ends when the main screen shows
 * the horoscope; each screen's visible texts are printed and its picture is written to
 * target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
// The manifest's application, as on a device (the other tests use TestApp).
@Config(application = XZAplication.class, qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    private final Map<String, Service> services = new HashMap<>();
    private int startId;
    private int screens;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<? extends Activity> current = Robolectric.buildActivity(SplashSreenActivity.class).setup();
        boolean tapped = false;
        // Each step waits 50 ms for the server and moves the app's clock on by 100 ms.
        for (int step = 0; step < 600; step++) {
            settle(1);
            startServices(app);
            Activity activity = current.get();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                show(activity);
                current = follow(current, next);
            } else if (activity instanceof ChooseConstellationActivity && !tapped) {
                RecyclerView list = activity.findViewById(R.id.rv_constellation_list);
                int position = Integer.getInteger("sign", 1) - 1;
                list.scrollToPosition(position);
                settle(1);
                View item = list.getLayoutManager().findViewByPosition(position);
                if (item != null) {
                    item.performClick();
                    tapped = true;
                }
            } else if (activity instanceof MainActivity) {
                RecyclerView.Adapter<?> adapter = ((RecyclerView) activity.findViewById(R.id.rv_horoscope)).getAdapter();
                if (adapter != null && adapter.getItemCount() > 0) {
                    settle(20); // lets the row icons arrive
                    show(activity);
                    return;
                }
            }
        }
        show(current.get());
        fail("the main screen did not show the horoscope");
    }

    private static void settle(int steps) throws InterruptedException {
        for (int i = 0; i < steps; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The system's part: the previous activity pauses, the new one comes up, a finished one goes. */
    private static ActivityController<? extends Activity> follow(ActivityController<? extends Activity> previous, Intent intent)
            throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        previous.pause();
        ActivityController<? extends Activity> next = Robolectric.buildActivity(type, intent).setup();
        previous.stop();
        if (previous.get().isFinishing()) {
            previous.destroy();
        }
        return next;
    }

    /** Runs each started service, creating it on its first start. */
    private void startServices(Application app) throws ClassNotFoundException {
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            String name = intent.getComponent().getClassName();
            Service service = services.get(name);
            if (service == null) {
                service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create().get();
                services.put(name, service);
            }
            service.onStartCommand(intent, 0, ++startId);
        }
    }

    private void show(Activity activity) throws IOException {
        String name = String.format("%02d-%s", ++screens, activity.getClass().getSimpleName());
        show(activity.getWindow().getDecorView(), name);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            show(dialog.getWindow().getDecorView(), name + "-dialog");
        }
    }

    private static void show(View root, String name) throws IOException {
        System.out.println("== " + name);
        printTexts(root);
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Drawables such as cross-fades start on their first draw; the second draw shows them done.
        root.draw(new Canvas(bitmap));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        bitmap.eraseColor(0);
        root.draw(new Canvas(bitmap));
        File dir = new File(System.getProperty("buildDir", "target"), "screens");
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
