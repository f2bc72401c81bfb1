/*
 * Wraps a result tagged with a Source as Loading, Data or Error, which callers unwrap through
 * requireData, dataOrNull, errorOrNull or throwIfError. Every variant carries its source, so the
 * origin survives unwrapping and re-typing.
 */
package com.evrilin.domain.usecase.observe

sealed class TwoSourcesResult<out T> {
    abstract val source: Source

    data class Loading<out T>(override val source: Source) : TwoSourcesResult<T>()

    data class Data<out T>(val value: T, override val source: Source) : TwoSourcesResult<T>()

    data class Error<out T>(val error: Throwable, override val source: Source) : TwoSourcesResult<T>()

    /** Returns data [T] or throws if [Error]/[Loading] */
    @Throws(Throwable::class)
    fun requireData(): T = when (this) {
        is Data -> value
        is Error -> throw error
        else -> throw NullPointerException("there is no data in $this")
    }

    /**
     * Rethrows only for Error; Loading and Data return normally, so calling it before dataOrNull
     * tells a missing value apart from a failure.
     */
    @Throws(Throwable::class)
    fun throwIfError() {
        if (this is Error) throw error
    }

    /** Returns the error or `null` if [Data]/[Loading] */
    fun errorOrNull(): Throwable? = (this as? Error)?.error

    /** Returns data [T] or `null` if [Error]/[Loading] */
    fun dataOrNull(): T? = (this as? Data)?.value

    /**
     * Loading and Error hold no T value, so they can be rebuilt under another type with the same
     * source and error; Data would lose its value, so it throws IllegalStateException instead.
     */
    internal fun <R> swapType(): TwoSourcesResult<R> {
        return when (this) {
            is Error -> Error<R>(
                error = this.error,
                source = this.source
            )
            is Loading -> Loading<R>(
                source = this.source
            )
            is Data -> error("cannot swap type for StoreResponse.Data")
        }
    }
}
