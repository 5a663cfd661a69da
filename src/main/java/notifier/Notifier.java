package notifier;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Vibrator;
import android.util.Log;

import java.io.IOException;

import alarm.AnchorSector;
import alarm.WatcherState;
import alarm.WatcherStatus;

/**
 * Sounds the alarm while the watcher reports an alarm reason and the alarm is not silenced: the
 * default alarm sound, looping on the alarm stream, with vibration.
 */
public class Notifier {
    private static final String TAG = "Notifier";
    /** Off and on times in milliseconds, repeated from the start while the alarm sounds. */
    private static final long[] VIBRATION_PATTERN = {0, 800, 400};

    private final Context context;
    private final Vibrator vibrator;
    private MediaPlayer player;
    private boolean sounding = false;

    public Notifier(Context context) {
        this.context = context;
        this.vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public void update(WatcherState state, AnchorSector anchorSector, WatcherStatus status) {
        // Any alarm reason sounds the alarm unless it is silenced. No reasons, or silence, stops
        // it.
        if (!status.getAlarmReasons().isEmpty() && !state.isSilenced()) {
            start();
        } else {
            stop();
        }
    }

    private void start() {
        // Updates that arrive while the alarm is sounding do nothing, so the sound is not
        // restarted.
        if (sounding) return;
        // Set before the sound is tried. A failed sound still counts as sounding, so stop() still
        // cancels the vibration.
        sounding = true;
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ALARM)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setAudioAttributes(attributes);
            mediaPlayer.setDataSource(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
            mediaPlayer.setLooping(true);
            mediaPlayer.prepare();
            mediaPlayer.start();
            // Kept only once playing. On failure player stays null and stop() skips it.
            player = mediaPlayer;
        } catch (IOException e) {
            // Without a playable alarm sound the vibration still runs.
            Log.e(TAG, "Cannot play the alarm sound", e);
            mediaPlayer.release();
        }
        if (vibrator != null) {
            // Repeat index 0 loops the whole pattern until cancel().
            vibrator.vibrate(VIBRATION_PATTERN, 0, attributes);
        }
    }

    public void stop() {
        if (!sounding) return;
        sounding = false;
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        if (vibrator != null) {
            vibrator.cancel();
        }
    }
}
