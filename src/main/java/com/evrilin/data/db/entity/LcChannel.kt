/*
 * Channel variants: Fb and Sms carry fixed ids and an enabled flag, while Unknown keeps a name and
 * is always disabled.
 */
package com.evrilin.data.db.entity

sealed class LcChannel(val id: Int, open val enabled: Boolean) {
    data class Fb(override val enabled: Boolean) : LcChannel(FB_LC_CHANNEL_ID, enabled)
    data class Sms(override val enabled: Boolean) : LcChannel(SMS_LC_CHANNEL_ID, enabled)
    data class Unknown(val name: String) : LcChannel(UNKNOWN_LC_CHANNEL_ID, false)
}
