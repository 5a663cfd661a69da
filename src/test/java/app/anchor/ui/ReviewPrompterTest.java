package app.anchor.ui;

import static app.anchor.ui.UiTestSupport.*;
import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;

import com.google.android.play.core.review.ReviewException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import androidx.appcompat.app.AppCompatActivity;

import alarm.AnchorSector;
import testsupport.TestPrefs;

@RunWith(RobolectricTestRunner.class)
public class ReviewPrompterTest {

    private static final long MINUTE = 60_000L;

    private SharedPreferences settings;

    @Before
    public void setUp() {
        long now = System.currentTimeMillis();
        settings = TestPrefs.reset();
        settings.edit().putBoolean("shutdownAnchorApp", false).putLong("installationTime", now - 4 * 24 * 60 * MINUTE)
                .putInt("numberOfRun", 4).putFloat("maxAnchorDurationSetHours", 3f)
                .putLong("currentAnchorSetTime", now - 11 * MINUTE).commit();
    }

    /** Without Play Store here, a review request ends in a ReviewException that is recorded. */
    private static int reviewRequests() {
        int requests = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseCrashlytics")) {
            if (item.throwable instanceof ReviewException) {
                requests++;
            }
        }
        return requests;
    }

    @Test
    public void askedOnDataOnlyWhenArmedAndEveryConditionHolds() {
        ActivityController<AppCompatActivity> controller = activity();
        add(controller.get(), new AnchorFragment());
        AnchorSector anchor = new AnchorSector(fix(0, 3f, 0), 20f, null);

        // Four runs are too few; the evaluation disarms the prompt.
        post(anchor, fix(5, 3f, 0), null);
        settings.edit().putInt("numberOfRun", 5).commit();
        post(anchor, fix(5, 3f, 0), null);
        assertEquals(0, reviewRequests());

        controller.pause().resume();
        // An alarm reason blocks it, then a fresh resume and a quiet fix ask for the review once.
        post(anchor, fix(50, 3f, 0), null);
        controller.pause().resume();
        post(anchor, fix(5, 3f, 0), null);
        post(anchor, fix(5, 3f, 0), null);
        assertEquals(1, reviewRequests());
    }
}
