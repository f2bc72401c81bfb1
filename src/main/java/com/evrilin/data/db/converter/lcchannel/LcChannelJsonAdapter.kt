/*
 * Converts LcChannel variants to and from JSON by wrapping each one under a type key ("fb", "sms"
 * or "ukwn") and handing the inner value to that variant's own adapter. Moshi finds write and read
 * through the @ToJson and @FromJson annotations, and both defer to the inherited Adapter
 * implementations.
 */
package com.evrilin.data.db.converter.lcchannel

import com.evrilin.data.db.entity.LcChannel
import com.evrilin.ex.checkAllMatched
import com.evrilin.ex.writeObject
import com.evrilin.util.json.Adapter
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

object LcChannelJsonAdapter : Adapter<LcChannel> {

    private const val FB = "fb"
    private const val SMS = "sms"
    private const val UNKNOWN = "ukwn"

    @ToJson
    override fun write(writer: JsonWriter, value: LcChannel) = super.write(writer, value)

    @FromJson
    override fun read(reader: JsonReader): LcChannel = super.read(reader)

    // Each channel is written as an object keyed by its channel type
    override fun JsonWriter.doWrite(value: LcChannel) {
        when(value){
            is LcChannel.Fb -> writeObject(FB) { FbLcChannelAdapter.write(this,value) }
            is LcChannel.Sms -> writeObject(SMS) { SmsLcChannelAdapter.write(this,value) }
            is LcChannel.Unknown -> writeObject(UNKNOWN) {
                // Unknown has no separate adapter, so its name is written inline as {"name": ...}
                // and read back by the UNKNOWN branch below.
                writeObject { name("name").value(value.name) }
            }
        }.checkAllMatched
    }

    override fun JsonReader.doRead(): LcChannel {
        var result: LcChannel? = null
        beginObject()
        while (hasNext()) {
            // If the outer object holds more than one type key, each is parsed in turn and the
            // last one wins; any other key throws.
            when (val attribute = nextName()) {
                FB -> result = FbLcChannelAdapter.read(this)
                SMS ->  result = SmsLcChannelAdapter.read(this)
                UNKNOWN -> {
                    val options = JsonReader.Options.of("name")
                    beginObject()
                    var name: String? = null
                    while (hasNext()) {
                        when (selectName(options)) {
                            0 -> name = nextString()
                            else -> skipValue()
                        }
                    }
                    endObject()
                    result = LcChannel.Unknown(
                        requireNotNull(name)
                    )
                }
                else -> throw IllegalArgumentException("Unsupported attribute $attribute")
            }
        }
        endObject()
        // An empty outer object leaves result null, so requireNotNull throws
        // IllegalArgumentException.
        return requireNotNull(result)
    }
}
