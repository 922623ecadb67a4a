/*
 * Adapts a Kotlin lambda to a LiveData Observer and forwards each onChanged value to it.
 */
package com.lorsalin.v2ray.fragment

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class MainFragmentObserver internal constructor(private val function: (Any?) -> Unit) : Observer<Any?>,
    FunctionAdapter {
    /**
     * Equality and hash follow the wrapped function, so two adapters around the same lambda count
     * as the same observer.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }

    override fun onChanged(t: Any?) {
        return function.invoke(t)
    }
}
