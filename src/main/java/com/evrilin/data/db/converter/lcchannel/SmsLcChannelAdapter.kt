/*
 * Converts LcChannel.Sms to and from a JSON object whose only field is the enabled flag under key
 * "e". The reader walks the object's names and skips any it does not expect.
 */
package com.evrilin.data.db.converter.lcchannel

import com.evrilin.data.db.entity.LcChannel
import com.evrilin.ex.writeObject
import com.evrilin.util.json.Adapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

object SmsLcChannelAdapter : Adapter<LcChannel.Sms> {

    private const val ENABLED = "e"

    override fun JsonWriter.doWrite(value: LcChannel.Sms) {
        writeObject {
            name(ENABLED).value(value.enabled)
        }
    }

    override fun JsonReader.doRead(): LcChannel.Sms {
        val options = JsonReader.Options.of(ENABLED)
        beginObject()
        var enabled: Boolean? = null
        while (hasNext()) {
            when (selectName(options)) {
                0 -> enabled = nextBoolean()
                else -> skipValue()
            }
        }
        endObject()
        // A missing "e" leaves enabled null, so requireNotNull throws IllegalArgumentException
        // instead of defaulting to false.
        return LcChannel.Sms(
            requireNotNull(enabled)
        )
    }
}
