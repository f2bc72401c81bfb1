/*
 * Sealed hierarchy of incoming message payloads, so a when over InPayload must cover every listed
 * kind.
 */
package com.evrilin.data.db.entity

sealed class InPayload : Payload() {
    data class Text(
        val text: String
    ) : InPayload()

    data class Sms(
        val text: String
    ) : InPayload()

    /**
     * Every field has a default, so an Image can be built with no arguments.
     */
    data class Image(
        val url: String = "",
        val mimeType: String? = "",
        val width: Double = 0.0,
        val height: Double = 0.0,
        val stickerId: String? = null
    ) : InPayload()

    data class Audio(
        val url: String = ""
    ) : InPayload()

    data class Video(
        val url: String = ""
    ) : InPayload()

    /**
     * Keeps the raw type string for payload kinds that have no class of their own.
     */
    data class Unknown(
        val type: String
    ) : InPayload()
}
