/*
 * Immutable data classes for one status snapshot: identity, message reason, chosen units and app
 * and notification flags, plus optional nested phone, anchor and radius groups.
 */
package com.quavotix.anchor.server.dto

/**
 * Only the three nested groups default to null, so every other field must be given at
 * construction.
 */
data class CurrentDataDto(
    val uuid: String,
    val messageReason: RemoteMessageReasonEnum,
    val units: UnitsEnum,
    val applicationActive: Boolean,
    val emailAddress: String?,
    val telegramDisabled: Boolean,
    val phoneData: PhoneDataDto? = null,
    val anchorData: AnchorDataDto? = null,
    val radius: RadiusDto? = null
) {

    data class PhoneDataDto(
        val current: Coordinate?,
        val gpsAge: Long,
        val batteryPercentage: Int?,
    )

    data class AnchorDataDto(
        val anchor: Coordinate,
        val anchorBearing: Float,
        val anchorDistance: Float,
    )

    data class Coordinate(
        val lat: Double,
        val lon: Double
    )

    /**
     * Both radius kinds are nullable, so a snapshot may carry one, both or neither.
     */
    data class RadiusDto(
        val simpleRadius: Float?,
        val advancedRadius: AdvancedRadius?
    )

    data class AdvancedRadius(
        val startAngle: Int,
        val endAngle: Int,
        val smallRadius: Float,
        val bigRadius: Float
    )

    enum class UnitsEnum {
        METERS,
        FEET
    }
}
