/*
 * Tags whether a result came from local storage or remote.
 */
package com.evrilin.domain.usecase.observe

enum class Source {
    LOCAL,
    REMOTE,
}
