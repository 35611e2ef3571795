/*
 * Prints a Throwable's stack trace. submitReport uses it for request errors.
 */
package com.dorronor.waimaibiz.viewmodel

import io.reactivex.functions.Consumer

internal object ErrorPrinter : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        e.printStackTrace()
    }
}
