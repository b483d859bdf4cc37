// Stand-in for the HTTP client library's converter, logger and response body (not rebuilt): just
// what cf2 calls.
package com.chartboost.heliumsdk.impl

import java.io.IOException
import java.io.InputStream

/** Converts a response body. */
interface p52 {
    @Throws(IOException::class)
    fun f(value: Any?): Any
}

/** Prints the client's log. */
interface ff0 {
    fun println(msg: String)
}

/** A response body; e reads its text. */
class mb2(private val source: InputStream) {
    @Throws(IOException::class)
    fun e() = String(source.readBytes())
}
