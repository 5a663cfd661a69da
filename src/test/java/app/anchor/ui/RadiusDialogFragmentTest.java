package app.anchor.ui;

import static app.anchor.ui.UiTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.quavotix.anchor.R;
import com.quavotix.anchor.UserPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.binding.FragmentMainBinding;
import app.binding.FragmentRadiusDialogBinding;
import events.CircleRadiusSetEvent;
import events.PreferencesChangedEvent;
import events.ZoneSetEvent;
import testsupport.TestPrefs;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RadiusDialogFragmentTest {

    private SharedPreferences settings;
    private AppCompatActivity activity;
    private Events events;

    @Before
    public void setUp() {
        settings = TestPrefs.reset();
        activity = activity().get();
        events = new Events();
    }

    @After
    public void tearDown() {
        events.close();
    }

    /** Opens the dialog from the main screen's radius button. */
    private RadiusDialogFragment open() {
        FragmentMainBinding main = FragmentMainBinding.bind(add(activity, new AnchorFragment()).requireView());
        main.setRadiusButton.performClick();
        idle();
        events.all.clear();
        return (RadiusDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("RadiusDialogFragment");
    }

    @Test
    public void simpleRadiusInShownUnitIsStoredInMetres() {
        settings.edit().putString("useUnits", "2").commit();
        RadiusDialogFragment dialog = open();
        FragmentRadiusDialogBinding views = FragmentRadiusDialogBinding.bind(dialog.requireView());
        assertEquals("ft", views.unitsDistance1.getText().toString());
        views.maximumRadius.setText("");
        views.setRadius.performClick();
        assertTrue(events.all.isEmpty());

        views.maximumRadius.setText("100");
        views.setRadius.performClick();
        idle();
        assertEquals(30.48f, UserPrefs.INSTANCE.getNormalMaxRadius2(), 0.01f);
        assertFalse(UserPrefs.INSTANCE.getAdvancedZoneSet2());
        assertEquals(30.48f, events.of(CircleRadiusSetEvent.class).get(0).getRadius(), 0.01f);
        assertEquals(1, events.of(PreferencesChangedEvent.class).size());
        assertFalse(dialog.isAdded());
    }

    @Test
    public void advancedZoneIsCheckedStoredAndPreviewed() {
        RadiusDialogFragment dialog = open();
        FragmentRadiusDialogBinding views = FragmentRadiusDialogBinding.bind(dialog.requireView());
        // Refused: an empty field, equal angles, a small radius not below the big one.
        views.smallRadius.setText("");
        views.setZones.performClick();
        views.smallRadius.setText("20");
        views.startAngle.setText("90");
        views.endAngle.setText("90");
        views.setZones.performClick();
        views.endAngle.setText("180");
        views.bigRadius.setText("20");
        views.setZones.performClick();
        assertTrue(events.all.isEmpty());
        assertEquals(45, UserPrefs.INSTANCE.getAdvancedZoneStartAngle2());

        // Typed digit by digit, 360 cannot be entered.
        views.startAngle.setText("");
        views.startAngle.append("3");
        views.startAngle.append("6");
        views.startAngle.append("0");
        assertEquals("36", views.startAngle.getText().toString());

        int big = ContextCompat.getColor(activity, R.color.zonePreviewBig);
        views.startAngle.setText("90");
        assertEquals(big, colourAt(views.exclusionZonesView, 135));
        assertNotEquals(big, colourAt(views.exclusionZonesView, 315));
        views.startAngle.setText("270");
        views.endAngle.setText("0");
        assertNotEquals(big, colourAt(views.exclusionZonesView, 135));
        assertEquals(big, colourAt(views.exclusionZonesView, 315));

        views.bigRadius.setText("60");
        views.setZones.performClick();
        idle();
        ZoneSetEvent zone = events.of(ZoneSetEvent.class).get(0);
        assertEquals(270, zone.getStartAngle());
        assertEquals(0, zone.getEndAngle());
        assertEquals(20f, zone.getSmallRadius(), 0f);
        assertEquals(60f, zone.getBigRadius(), 0f);
        assertTrue(UserPrefs.INSTANCE.getAdvancedZoneSet2());
        assertEquals(270, UserPrefs.INSTANCE.getAdvancedZoneStartAngle2());
        assertEquals(0, UserPrefs.INSTANCE.getAdvancedZoneEndAngle2());
        assertEquals(60f, UserPrefs.INSTANCE.getAdvancedZoneBigRadius2(), 0f);
        assertFalse(dialog.isAdded());
    }

    /** The colour drawn at the given bearing, between the small and the big radius. */
    private static int colourAt(View view, int bearing) {
        int size = 100;
        view.measure(View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, size, size);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        double angle = Math.toRadians(bearing);
        return bitmap.getPixel((int) (50 + 40 * Math.sin(angle)), (int) (50 - 40 * Math.cos(angle)));
    }
}
