package com.quavotix.anchor.server.dto;

public enum RemoteMessageReasonEnum {
    /**
     * data sent because there was an alarm
     */
    ALARM,
    /**
     * Only ALARM is documented; the other reasons are passed through to the outgoing payload
     * unchanged.
     */
    REQUESTED_STATUS,
    CHANGED_RADIUS
}
