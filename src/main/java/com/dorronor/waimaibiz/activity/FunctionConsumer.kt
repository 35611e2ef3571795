/*
 * Adapts a one-argument Kotlin function to an RxJava Consumer, discarding its result.
 */
package com.dorronor.waimaibiz.activity

import io.reactivex.functions.Consumer

internal class FunctionConsumer(private val function: (Any?) -> Any) : Consumer<Any?> {
    override fun accept(o: Any?) {
        function(o)
    }
}
