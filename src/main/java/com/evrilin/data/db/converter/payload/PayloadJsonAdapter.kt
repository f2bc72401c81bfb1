/*
 * Converts Payload values to and from JSON for Moshi by wrapping each subtype's own adapter under
 * a short key that names its kind. Writing picks the key from the value's runtime type and passes
 * the value to that subtype's adapter. Reading dispatches on the key it finds to the same adapter.
 */
package com.evrilin.data.db.converter.payload

import com.evrilin.data.db.converter.payload.`in`.InPayloadAdapter
import com.evrilin.data.db.converter.payload.out.OutPayloadAdapter
import com.evrilin.data.db.converter.payload.system.SystemPayloadAdapter
import com.evrilin.data.db.entity.InPayload
import com.evrilin.data.db.entity.OutPayload
import com.evrilin.data.db.entity.Payload
import com.evrilin.data.db.entity.SystemPayload
import com.evrilin.data.db.entity.UnknownPayload
import com.evrilin.ex.checkAllMatched
import com.evrilin.ex.writeObject
import com.evrilin.util.json.Adapter
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

internal object PayloadJsonAdapter : Adapter<Payload> {

    @FromJson
    override fun read(reader: JsonReader): Payload {
        return super.read(reader)
    }

    @ToJson
    override fun write(writer: JsonWriter, value: Payload) {
        super.write(writer, value)
    }

    // The payload is stored as a single-key object whose key names the payload kind
    override fun JsonReader.doRead(): Payload {
        var payload: Payload? = null

        beginObject()
        while (hasNext()) {
            // An unrecognised key throws instead of being skipped, so only the four known kinds
            // are accepted. If several keys appear, the payload read last wins.
            when (val name = nextName()) {
                IN -> payload = InPayloadAdapter.read(this)
                OUT -> payload = OutPayloadAdapter.read(this)
                SYSTEM -> payload = SystemPayloadAdapter.read(this)
                UNKNOWN -> payload = UnknownPayloadAdapter.read(this)
                else -> throw IllegalArgumentException("Unsupported attribute $name")
            }
        }
        endObject()

        // An empty object leaves payload null, so requireNotNull throws IllegalArgumentException.
        return requireNotNull(payload)
    }

    override fun JsonWriter.doWrite(value: Payload) {
        when (value) {
            is InPayload -> writeObject(IN) { InPayloadAdapter.write(this, value) }
            is OutPayload -> writeObject(OUT) { OutPayloadAdapter.write(this, value) }
            is SystemPayload -> writeObject(SYSTEM) { SystemPayloadAdapter.write(this, value) }
            is UnknownPayload -> writeObject(UNKNOWN) { UnknownPayloadAdapter.write(this, value) }
        }.checkAllMatched
    }

    /**
     * These strings are what gets written, so renaming one makes JSON written before the rename
     * unreadable by doRead.
     */
    private const val IN = "in"
    private const val OUT = "out"
    private const val SYSTEM = "sys"
    private const val UNKNOWN = "ukwn"
}
