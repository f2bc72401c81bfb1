/*
 * Defines a closed set of message payload variants, each a data class extending Payload, so a
 * `when` over OutPayload can cover every kind without an else branch.
 */
package com.evrilin.data.db.entity

sealed class OutPayload : Payload() {
    data class Text(
        val text: String,
        val keyboard: List<String>? = null
    ) : OutPayload()

    data class Sms(
        val text: String
    ) : OutPayload()

    /**
     * Width and height default to 0.0 when no dimensions are given, and keyboard stays null rather
     * than empty when omitted.
     */
    data class Image(
        val bigUrl: String,
        val smallUrl: String,
        val originalUrl: String?,
        val width: Double = 0.0,
        val height: Double = 0.0,
        val keyboard: List<String>? = null
    ) : OutPayload()

    data class Gif(
        val bigUrl: String,
        val smallUrl: String,
        val originalUrl: String?,
        val gif: String,
        val width: Double = 0.0,
        val height: Double = 0.0,
        val keyboard: List<String>? = null
    ) : OutPayload()

    data class File(
        val url: String,
        val mimeType: String = "",
        val title: String = ""
    ) : OutPayload()

    /**
     * Title and subtitle may be null, and the optional picture reuses the Image variant.
     */
    data class Card(
        val title: String?,
        val subTitle: String?,
        val image: Image? = null,
        val keyboard: List<String>? = null
    ) : OutPayload()

    /**
     * Holds exactly one Card, in the field named first.
     */
    data class Cards(
        val first: Card
    ) : OutPayload()

    data class Question(
        val text: String
    ) : OutPayload()

    /**
     * Keeps only the raw type string for a kind that no other variant represents.
     */
    data class Unknown(val type: String) : OutPayload()
}
