package app.content

import android.content.Context
import android.view.LayoutInflater
import app.access.Resource

// The Kotlin forms of the AppUtilsKt helpers, for callers that use them as extensions.

fun Resource<*>?.isLoading(): Boolean = AppUtilsKt.isLoading(this)

fun Resource<*>?.isError(): Boolean = AppUtilsKt.isError(this)

fun Resource<*>?.isSuccess(): Boolean = AppUtilsKt.isSuccess(this)

fun Resource<*>?.isIdle(): Boolean = AppUtilsKt.isIdle(this)

val Context.layoutInflater: LayoutInflater
    get() = AppUtilsKt.getLayoutInflater(this)

/** Puts a result state into Loading before its first load starts. */
fun <T> initialize(state: androidx.lifecycle.MutableLiveData<Resource<T>>) {
    state.value = Resource.Loading()
}
