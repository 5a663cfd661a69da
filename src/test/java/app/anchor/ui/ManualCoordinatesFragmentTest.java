package app.anchor.ui;

import static app.anchor.ui.UiTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quavotix.anchor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import events.LocationEvent;
import testsupport.TestPrefs;
import util.AnchorMath;

@RunWith(RobolectricTestRunner.class)
public class ManualCoordinatesFragmentTest {

    private static final int[] LATITUDE = {R.id.latitudeEdit1, R.id.latitudeEdit2, R.id.latitudeEdit3, R.id.latitudeEdit4};
    private static final int[] LONGITUDE = {R.id.longitudeEdit1, R.id.longitudeEdit2, R.id.longitudeEdit3, R.id.longitudeEdit4};

    private AppCompatActivity activity;
    private Events events;
    private ManualCoordinatesFragment dialog;

    @Before
    public void setUp() {
        TestPrefs.reset();
        activity = activity().get();
        events = new Events();
    }

    @After
    public void tearDown() {
        events.close();
    }

    private View open(double latitude, double longitude) {
        dialog = ManualCoordinatesFragment.newInstance();
        Bundle args = new Bundle();
        args.putDouble("latitude", latitude);
        args.putDouble("longitude", longitude);
        AnchorMath.showFragment(activity.getSupportFragmentManager(), dialog, true, args);
        idle();
        return dialog.requireView();
    }

    private static void format(View root, int position) {
        ((Spinner) root.findViewById(R.id.coordinateStyle)).setSelection(position);
        idle();
    }

    private static void type(View root, int[] ids, String... parts) {
        for (int i = 0; i < parts.length; i++) {
            ((EditText) root.findViewById(ids[i])).setText(parts[i]);
        }
    }

    private Location set(View root) {
        root.findViewById(R.id.setAnchorManualButton).performClick();
        idle();
        assertFalse(dialog.isAdded());
        return events.of(LocationEvent.class).get(events.of(LocationEvent.class).size() - 1).getLocation();
    }

    @Test
    public void eachFormatReadsItsParts() {
        View root = open(0, 0);
        type(root, LATITUDE, "50", "925926");
        type(root, LONGITUDE, "5", "05");
        Location decimal = set(root);
        assertEquals(50.925926, decimal.getLatitude(), 1e-9);
        assertEquals(5.05, decimal.getLongitude(), 1e-9);

        root = open(0, 0);
        format(root, 1);
        type(root, LATITUDE, "50", "55", "5554");
        type(root, LONGITUDE, "5", "3", "");
        Location minutes = set(root);
        assertEquals(50 + 55.5554 / 60, minutes.getLatitude(), 1e-9);
        assertEquals(5 + 3 / 60.0, minutes.getLongitude(), 1e-9);

        root = open(0, 0);
        format(root, 2);
        type(root, LATITUDE, "50", "55", "33", "325");
        type(root, LONGITUDE, "179", "0", "7", "5");
        Location seconds = set(root);
        assertEquals(50 + (55 + 33.325 / 60) / 60, seconds.getLatitude(), 1e-9);
        assertEquals(179 + 7.5 / 3600, seconds.getLongitude(), 1e-9);
    }

    @Test
    public void formatChangeKeepsThePositionAndSignsToggle() {
        View root = open(-50.925926, -5.05);
        TextView latitudeSign = root.findViewById(R.id.latitudeSign);
        TextView longitudeSign = root.findViewById(R.id.longitudeSign);
        assertEquals(activity.getString(R.string.southSign), latitudeSign.getText().toString());
        assertEquals(activity.getString(R.string.westSign), longitudeSign.getText().toString());
        format(root, 1);
        assertEquals("55", ((EditText) root.findViewById(R.id.latitudeEdit2)).getText().toString());
        format(root, 2);
        assertEquals("33", ((EditText) root.findViewById(R.id.latitudeEdit3)).getText().toString());
        format(root, 0);
        latitudeSign.performClick();
        longitudeSign.performClick();
        longitudeSign.performClick();
        Location location = set(root);
        assertEquals(50.925926, location.getLatitude(), 1e-5);
        assertEquals(-5.05, location.getLongitude(), 1e-5);
    }
}
