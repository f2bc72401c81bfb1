// Stand-in for Scarlet's coroutines stream adapter: the served 0.1.12 adapts ReceiveChannel only,
// while the app's WebSocketApi receives kotlinx Flow. A Scarlet stream is a reactive-streams
// Publisher, which kotlinx-coroutines-reactive turns into a Flow.
package com.tinder.streamadapter.coroutines

import com.tinder.scarlet.Stream
import com.tinder.scarlet.StreamAdapter
import com.tinder.scarlet.utils.getRawType
import java.lang.reflect.Type
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.reactive.asFlow

class CoroutinesStreamAdapterFactory : StreamAdapter.Factory {

    override fun create(type: Type): StreamAdapter<Any, Any> {
        require(type.getRawType() == Flow::class.java) { "$type is not supported by this stream adapter" }
        return object : StreamAdapter<Any, Any> {
            override fun adapt(stream: Stream<Any>): Any = stream.asFlow()
        }
    }
}
