/*
 * Holds a single email string, with no validation done by the class itself.
 */
package com.quavotix.anchor.server.dto

data class SetupEmailDto(
    val email: String
)
