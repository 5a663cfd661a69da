/*
 * Checks that CurrentDataMapper turns an anchor data event into the remote data message. A fresh
 * event gives the phone, anchor and radius sections in the chosen unit. A stale event or a null
 * one gives an inactive message with those sections empty. The event helper stamps the phone fix
 * with the current elapsed-realtime clock, so advancing the shadow clock later makes the same
 * event stale without rebuilding it.
 */
package com.quavotix.anchor.server.dto.mapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.os.SystemClock;

import com.quavotix.anchor.server.dto.CurrentDataDto;
import com.quavotix.anchor.server.dto.RemoteMessageReasonEnum;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Collections;

import alarm.AnchorSector;
import alarm.Coordinate;
import alarm.RadiusZone;
import alarm.WatcherState;
import alarm.WatcherStatus;
import events.AnchorDataEvent;
import testsupport.TestPrefs;

@RunWith(RobolectricTestRunner.class)
public class CurrentDataMapperTest {

    /**
     * The default preferences that UserPrefs reads; the test sets units and remote control here
     * before each mapping.
     */
    private SharedPreferences settings;

    @Before
    public void setUp() {
        // Points the UserPrefs singleton at this test's fresh preferences; without it the mapper
        // would read settings left over from an earlier test.
        settings = TestPrefs.reset();
    }

    private static AnchorDataEvent event(AnchorSector anchor) {
        // The phone sits 0.001 degree of latitude north of the anchor used below, about 111 m. It
        // is stamped now, so its GPS age maps to 0. The 77 passed next comes back as the battery
        // percentage.
        Coordinate phone = new Coordinate(54.001, 10.0, 5f, SystemClock.elapsedRealtimeNanos());
        WatcherState state = new WatcherState(phone, 77, null);
        // The status is worked out from the same sector and state, so the mapped distance matches
        // what the watcher would compute.
        return new AnchorDataEvent(state, anchor, WatcherStatus.calculate(anchor, state));
    }

    @Test
    public void freshEventMapsSectionsStaleOrMissingGivesInvalid() {
        // "2" selects feet. With remote control enabled, the test expects the message to report
        // telegram as not disabled.
        settings.edit().putString("useUnits", "2").putBoolean("remoteControlEnabled", true).commit();
        Coordinate anchorAt = new Coordinate(54.0, 10.0, 5f, 0L);
        // A zone from 30 to 120 degrees with radii 40 and 80 and no circle radius, so only the
        // advanced radius section is filled.
        AnchorDataEvent zoned = event(new AnchorSector(anchorAt, null, new RadiusZone(30, 120, 40f, 80f)));

        CurrentDataDto dto = CurrentDataMapper.INSTANCE.map(zoned, RemoteMessageReasonEnum.ALARM, "u", "t");
        assertTrue(dto.getApplicationActive());
        assertFalse(dto.getTelegramDisabled());
        assertEquals(CurrentDataDto.UnitsEnum.FEET, dto.getUnits());
        assertEquals(Integer.valueOf(77), dto.getPhoneData().getBatteryPercentage());
        assertEquals(0L, dto.getPhoneData().getGpsAge());
        assertEquals(54.0, dto.getAnchorData().getAnchor().getLat(), 1e-9);
        // 0.001 degree of latitude is about 111 m, checked to within 1 m.
        assertEquals(111f, dto.getAnchorData().getAnchorDistance(), 1f);
        assertNull(dto.getRadius().getSimpleRadius());
        assertEquals(new CurrentDataDto.AdvancedRadius(30, 120, 40f, 80f), dto.getRadius().getAdvancedRadius());

        // "1" selects metres. The next sector has no anchor and a plain 50 m circle, so the anchor
        // section is null while the simple radius is kept.
        settings.edit().putString("useUnits", "1").commit();
        AnchorDataEvent noAnchor = event(new AnchorSector(null, 50f, null));
        dto = CurrentDataMapper.INSTANCE.map(noAnchor, RemoteMessageReasonEnum.ALARM, "u", "t");
        assertEquals(CurrentDataDto.UnitsEnum.METERS, dto.getUnits());
        assertNull(dto.getAnchorData());
        assertEquals(Float.valueOf(50f), dto.getRadius().getSimpleRadius());
        assertNull(dto.getRadius().getAdvancedRadius());

        // Moving the clock 11 seconds on makes the zoned event's fix old enough that the mapper
        // treats it as stale.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(11));
        // A stale event and a null event must both give the same inactive message with no phone,
        // anchor or radius data.
        for (AnchorDataEvent stale : new AnchorDataEvent[] {zoned, null}) {
            dto = CurrentDataMapper.INSTANCE.map(stale, RemoteMessageReasonEnum.ALARM, "u", "t");
            assertFalse(dto.getApplicationActive());
            assertNull(dto.getPhoneData());
            assertNull(dto.getAnchorData());
            assertNull(dto.getRadius());
        }
    }
}
