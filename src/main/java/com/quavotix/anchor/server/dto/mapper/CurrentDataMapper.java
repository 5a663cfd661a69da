/*
 * Turns the latest AnchorDataEvent into a CurrentDataDto for a remote message, tagged with a
 * reason, a uuid and a track id. The units and the no-remote-control flag come from UserPrefs in
 * every case. When the event is null, or its status was calculated 10 seconds or more ago, the DTO
 * carries a false data flag and no phone, anchor or radius sections. Otherwise private helpers map
 * each section, and the anchor section and the advanced radius become null when their source
 * coordinate or zone is null.
 */
package com.quavotix.anchor.server.dto.mapper;

import android.os.SystemClock;

import com.quavotix.anchor.UserPrefs;
import com.quavotix.anchor.server.dto.CurrentDataDto;
import com.quavotix.anchor.server.dto.RemoteMessageReasonEnum;

import events.AnchorDataEvent;

import alarm.RadiusZone;

public final class CurrentDataMapper {

    /**
     * The mapper keeps no state, so one shared instance serves all calls.
     */
    public static final CurrentDataMapper INSTANCE = new CurrentDataMapper();

    private CurrentDataMapper() {
    }

    public CurrentDataDto map(AnchorDataEvent data, RemoteMessageReasonEnum reason, String uuid, String trackId) {
        UserPrefs userPrefs = UserPrefs.INSTANCE;
        boolean noRemoteControl = !userPrefs.getRemoteControlEnabled();
        if (data != null && isDataFresh(data)) {
            // Any Units2 value other than "1", including null, gives FEET; calling equals on the
            // literal keeps a null preference from throwing.
            CurrentDataDto.UnitsEnum units = "1".equals(userPrefs.getUnits2()) ? CurrentDataDto.UnitsEnum.METERS : CurrentDataDto.UnitsEnum.FEET;

            CurrentDataDto.PhoneDataDto phoneData = mapPhoneData(data);

            CurrentDataDto.AnchorDataDto anchorData = mapAnchorData(data);

            CurrentDataDto.RadiusDto radiusData = mapRadiusData(data);

            return new CurrentDataDto(uuid, reason, units, true, trackId, noRemoteControl,
                    phoneData, anchorData, radiusData);
        } else {
            CurrentDataDto.UnitsEnum units = "1".equals(userPrefs.getUnits2()) ? CurrentDataDto.UnitsEnum.METERS : CurrentDataDto.UnitsEnum.FEET;
            return new CurrentDataDto(uuid, reason, units, false, trackId, noRemoteControl,
                    null, null, null);
        }
    }

    private CurrentDataDto.PhoneDataDto mapPhoneData(AnchorDataEvent data) {
        // A missing phone location gives a null coordinate, but a PhoneDataDto is still built with
        // the GPS age and battery level.
        CurrentDataDto.Coordinate phone = map(data.getState().getLocation());
        return new CurrentDataDto.PhoneDataDto(phone, data.getStatus().getGpsAgeSeconds(), data.getState().getBatteryPercentage());
    }

    private CurrentDataDto.RadiusDto mapRadiusData(AnchorDataEvent data) {
        // The watcher service sets a circle radius or a zone and nulls the other, so either value
        // may be null here.
        Float radius = data.getAnchorSector().getCircleRadius();
        RadiusZone radiusZone = data.getAnchorSector().getZoneRadius();
        return new CurrentDataDto.RadiusDto(radius, mapAdvancedRadius(radiusZone));
    }

    private CurrentDataDto.AdvancedRadius mapAdvancedRadius(RadiusZone radiusZone) {
        if (radiusZone == null) return null;
        return new CurrentDataDto.AdvancedRadius(
                radiusZone.getStartAngle(),
                radiusZone.getEndAngle(),
                radiusZone.getSmallRadius(),
                radiusZone.getBigRadius());
    }

    private CurrentDataDto.AnchorDataDto mapAnchorData(AnchorDataEvent data) {
        CurrentDataDto.Coordinate anchorCo = map(data.getAnchorSector().getLocation());
        // With no anchor set, the whole anchor section is null while phone and radius data are
        // still sent.
        if (anchorCo == null) return null;

        return new CurrentDataDto.AnchorDataDto(anchorCo, data.getStatus().getAnchorBearing(), data.getStatus().getAnchorDist());
    }

    private CurrentDataDto.Coordinate map(alarm.Coordinate coordinate) {
        if (coordinate == null) return null;
        return new CurrentDataDto.Coordinate(coordinate.getLatitude(), coordinate.getLongitude());
    }

    private boolean isDataFresh(AnchorDataEvent data) {
        // The calculation time must come from the same elapsed-realtime nanosecond clock. For
        // example, a difference of 12_000_000_000 ns is 12.0 s, which is not under 10, so the data
        // counts as stale.
        return ((SystemClock.elapsedRealtimeNanos() - data.getStatus().getCalculationTime()) / 1_000_000_000.0) < 10.0;
    }


}
