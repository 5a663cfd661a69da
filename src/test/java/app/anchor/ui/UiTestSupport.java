package app.anchor.ui;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.quavotix.anchor.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import alarm.AnchorSector;
import alarm.Coordinate;
import alarm.WatcherState;
import alarm.WatcherStatus;
import events.AnchorDataEvent;

/** Hosts the screens in an activity with the app's theme and feeds them the watcher's data. */
public final class UiTestSupport {

    static final double LAT = 54.0;
    static final double LON = 10.0;
    private static final double METRES_PER_DEGREE = 111_320.0;

    private UiTestSupport() {
    }

    static ActivityController<AppCompatActivity> activity() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        return controller.setup();
    }

    static <F extends Fragment> F add(AppCompatActivity activity, F fragment) {
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return fragment;
    }

    /** Runs what is due, and the layout passes of shown windows. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** A fix {@code northMetres} north of the anchor place, {@code ageSeconds} old. */
    static Coordinate fix(double northMetres, float accuracy, long ageSeconds) {
        return new Coordinate(LAT + northMetres / METRES_PER_DEGREE, LON, accuracy,
                SystemClock.elapsedRealtimeNanos() - ageSeconds * 1_000_000_000L);
    }

    static WatcherStatus post(AnchorSector sector, Coordinate phone, Long silenceUntil) {
        WatcherState state = new WatcherState(phone, 80, silenceUntil);
        WatcherStatus status = WatcherStatus.calculate(sector, state);
        EventBus.getDefault().post(new AnchorDataEvent(state, sector, status));
        idle();
        return status;
    }

    static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void clickButton(int which) {
        latestDialog().getButton(which).performClick();
        idle();
    }

    static void clickItem(int position) {
        latestDialog().getListView().performItemClick(null, position, position);
        idle();
    }

    /** Catches every event posted on the bus while registered. */
    public static final class Events {
        final List<Object> all = new ArrayList<>();

        Events() {
            EventBus.getDefault().register(this);
        }

        @Subscribe
        public void on(Object event) {
            all.add(event);
        }

        <T> List<T> of(Class<T> type) {
            List<T> found = new ArrayList<>();
            for (Object event : all) {
                if (type.isInstance(event)) {
                    found.add(type.cast(event));
                }
            }
            return found;
        }

        void close() {
            EventBus.getDefault().unregister(this);
        }
    }
}
