/*
 * Memberless marker interface giving the upstream message classes a common type.
 */
package com.evrilin.data.api.ws.centrifugo.protocol.message

interface UpstreamMessage
