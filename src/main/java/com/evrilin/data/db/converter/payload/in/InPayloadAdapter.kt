/*
 * Encodes the InPayload variants as a JSON object keyed by a short type tag, with the variant's
 * own adapter writing the value under that tag. doWrite picks the tag from the runtime type of the
 * value. doRead takes the tag and hands the reader to the matching adapter, which consumes the
 * nested value.
 */
package com.evrilin.data.db.converter.payload.`in`

import com.evrilin.data.db.entity.InPayload
import com.evrilin.ex.checkAllMatched
import com.evrilin.ex.writeObject
import com.evrilin.util.json.Adapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

object InPayloadAdapter : Adapter<InPayload> {

    private const val TEXT = "txt"
    private const val SMS = "sms"
    private const val IMAGE = "img"
    private const val AUDIO = "aud"
    private const val VIDEO = "vid"
    private const val UNKNOWN = "ukwn"

    override fun JsonWriter.doWrite(value: InPayload) {
        when (value) {
            is InPayload.Text -> writeObject(TEXT) { InTextAdapter.write(this, value) }
            is InPayload.Sms -> writeObject(SMS) { InSmsAdapter.write(this, value) }
            is InPayload.Image -> writeObject(IMAGE) { InImageAdapter.write(this, value) }
            is InPayload.Audio -> writeObject(AUDIO) { InAudioAdapter.write(this, value) }
            is InPayload.Video -> writeObject(VIDEO) { InVideoAdapter.write(this, value) }
            is InPayload.Unknown -> writeObject(UNKNOWN) { InUnknownAdapter.write(this, value) }
        }.checkAllMatched
    }

    /**
     * If several tag keys appear, each one is read in turn and the last one wins. An object with
     * no keys leaves payload null, and requireNotNull then throws.
     */
    override fun JsonReader.doRead(): InPayload {
        var payload: InPayload? = null

        beginObject()
        while (hasNext()) {
            val type = nextName()
            // An unrecognised tag throws instead of being skipped, unlike the field adapters, so
            // every stored tag must be one of the six constants above.
            payload = when (type) {
                TEXT -> InTextAdapter.read(this)
                SMS -> InSmsAdapter.read(this)
                IMAGE -> InImageAdapter.read(this)
                AUDIO -> InAudioAdapter.read(this)
                VIDEO -> InVideoAdapter.read(this)
                UNKNOWN -> InUnknownAdapter.read(this)
                else -> throw IllegalStateException("Unsupported @type $type")
            }
        }
        endObject()
        return requireNotNull(payload)
    }

}
