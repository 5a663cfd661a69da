package app.anchor.ui;

import android.app.Activity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.quavotix.anchor.UserPrefs;

import events.AnchorDataEvent;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.gms.tasks.Task;

/**
 * State is held in static fields, so it lasts only for the process lifetime.
 */
public final class ReviewPrompter {
    private static boolean reviewShown = false;
    private static boolean armed = false;

    public static final ReviewPrompter INSTANCE = new ReviewPrompter();

    private ReviewPrompter() {
    }

    public final void arm() {
        armed = true;
    }

    public final void maybePromptReview(Activity activity, AnchorDataEvent anchorDataEvent) {
        UserPrefs pref = UserPrefs.INSTANCE;
        // Needs the app in the foreground, a prior arm(), and no review shown in this process.
        if (!pref.getAppInForeground2() || !armed || reviewShown) return;

        // Disarm on every evaluation, whether or not the review is requested.
        armed = false;

        // Time app was installed on device
        double timeAppInstalled = System.currentTimeMillis() - pref.getInstallationTime2();
        // Milliseconds to days; 86,400,000 fits in an int.
        double daysAppInstalled = timeAppInstalled / (24 * 60 * 60 * 1000);

        // Check if user set anchor alert
        boolean gotRadius = anchorDataEvent.getAnchorSector().getCircleRadius() != null;

        // Check time when anchor was set
        double timeSetAnchor = System.currentTimeMillis() - pref.getCurrentAnchorSetTime2();
        // Milliseconds to minutes; for example 600,000 ms is 10 minutes.
        double minutesSetAnchor = timeSetAnchor / (60 * 1000);

        boolean hasAlarm = !anchorDataEvent.getStatus().getAlarmReasons().isEmpty();

        long gpsAgeSeconds = anchorDataEvent.getStatus().getGpsAgeSeconds();

        // App must not be closed by shutdown timer
        // More than 3 days since install and at least 5 runs
        // More than 2 hours anchor set
        // Anchor bounds set
        // Anchor set more than 10 minutes ago
        // No alarm reason and a fix under 2 seconds old
        if (pref.getShutdownAnchorApp2()
                || daysAppInstalled <= 3
                || pref.getNumberOfRun2() < 5
                || pref.getMaxAnchorDurationSetHours2() <= 2
                || !gotRadius
                || minutesSetAnchor <= 10
                || hasAlarm || gpsAgeSeconds >= 2)
            return;

        final ReviewManager manager = ReviewManagerFactory.create(activity);
        final Task<ReviewInfo> reviewInfoTask = manager.requestReviewFlow();
        reviewInfoTask.addOnCompleteListener(task -> onReviewInfoComplete(activity, manager, task));
    }

    private static final void onReviewInfoComplete(Activity activity, ReviewManager manager, Task<ReviewInfo> task) {
        // On failure the exception is recorded. armed is already false, so nothing retries until
        // arm() is called again.
        if (task.isSuccessful()) {
            final Task<Void> flowTask = manager.launchReviewFlow(activity, task.getResult());
            flowTask.addOnCompleteListener(reviewFlowTask -> onReviewFlowComplete(activity, reviewFlowTask));
        } else {
            final Exception e = task.getException();
            if (e != null) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    private static final void onReviewFlowComplete(Activity activity, Task<Void> task) {
        // Set whenever the flow completes, without checking whether it succeeded.
        reviewShown = true;
        FirebaseAnalytics.getInstance(activity).logEvent("app_review_request_show", null);
    }
}
