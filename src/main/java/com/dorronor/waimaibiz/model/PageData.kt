/*
 * Holds one page's data together with its page number.
 */
package com.dorronor.waimaibiz.model

data class PageData<out T>(val page: Int, val data: T)
