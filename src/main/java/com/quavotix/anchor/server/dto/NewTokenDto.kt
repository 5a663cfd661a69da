/*
 * Carries a uuid, token, optional pairing key, UI locale and integer API version.
 */
package com.quavotix.anchor.server.dto

data class NewTokenDto(
    val uuid: String,
    val token: String,
    val manualPairKey: String?,
    val uiLocale: String,
    val apiVersion: Int
)
