/*
 * Gathers unrelated helpers behind one class: interface callbacks, static helpers that unwrap,
 * rebuild and print types and names, an HTTP lookup that reads one JSON key, and two setters that
 * push changed identifiers to the native side. Type helpers share one pattern: Q0 yields either an
 * ik0 or a gl2, and each branch is handled on its own. v strips q23 layers and re-wraps only with
 * a distinct enhancement, and l feeds it the enhancement taken from an origin type through j. s
 * and t share the mutable companion fields f and h, so concurrent calls can interleave their
 * check-then-set steps.
 */
package com.chartboost.heliumsdk.impl

import android.app.Activity

import com.google.android.gms.games.internal.zze
import com.google.android.gms.games.multiplayer.realtime.Room
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener

import common.platform

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.ArrayList

import org.json.JSONObject

class cf2 : fz, ag1, p52, ff0, zze.w {

    /**
     * Always throws, so any caller reaching this path aborts with the descriptor in the message.
     */
    override fun a(descriptor: rn) {
        throw IllegalStateException("Cannot infer visibility for $descriptor")
    }

    override fun c(
        descriptor: x,
        unresolvedSuperClasses: ArrayList<String>
    ) {
        // The message lists every unresolved superclass name as given in the list.
        throw IllegalStateException(
            "Incomplete hierarchy for class " + descriptor.getName() + ", unresolved classes " + unresolvedSuperClasses
        )
    }

    @Throws(IOException::class)
    override fun f(value: Any?): Any {
        // A value that is not an mb2 fails the cast with ClassCastException before e() runs.
        return (value as mb2).e()
    }

    /**
     * Room and list are ignored; only the listener cast matters, and it throws if the listener is
     * not a RoomStatusUpdateListener.
     */
    override fun b(listener: Any, room: Room, list: ArrayList<*>) {
        (listener as RoomStatusUpdateListener).j()
    }

    companion object {
        @JvmField
        var b: Boolean = false

        @JvmField
        var c: Activity? = null

        @JvmField
        val a_4 = cf2()

        /**
         * Each row is a URL followed by the JSON key to read from it, matching the two parameters
         * of k.
         */
        @JvmField
        val d = arrayOf(
            arrayOf("http://ip-api.com/json", "countryCode"),
            arrayOf("http://ipinfo.io/json", "country")
        )

        @JvmField
        var e = ""

        /**
         * Empty means not yet loaded; s fills it from ly2.f on first use.
         */
        @JvmField
        var f = ""

        @JvmField
        var g = ""

        /**
         * Starts empty, so the first non-empty id given to t always counts as a change.
         */
        @JvmField
        var h = ""

        @JvmField
        val i = cf2()

        @JvmField
        val j = cf2()

        @JvmStatic
        fun d(c: Char): Boolean? {
            // Only the four letters are recognised; any other character, including a space, yields
            // null.
            return if (c == 'N') false else if (c == 'n') false else if (c == 'Y') true else if (c == 'y') true else null
        }

        @JvmStatic
        fun e(type: ta1): ik0 {
            // Unchecked cast: throws when Q0 is a gl2; m tests the same condition without
            // throwing.
            return type.Q0() as ik0
        }

        // Builds a JVM-style signature: optional name (bit 2 of flags), parameter types and
        // optional return type (bit 1 of flags), with "V" for constructors and unit-returning members.
        @JvmStatic
        fun g(function: vn0, flags: Int): String {
            // Example: flags 3 gives name, parameters and return type; flags 1 drops the name;
            // flags 0 gives only the parenthesised parameters.
            val withReturnType = (flags and 1) != 0
            val withName = (flags and 2) != 0
            val builder = StringBuilder()
            if (withName) {
                val name = if (function is xx) "<init>" else function.name.e()
                builder.append(name)
            }
            builder.append("(")
            // A receiver, when present, is written as the first parameter type.
            val receiver = function.O()
            if (receiver != null) {
                builder.append(p(receiver.type))
            }
            for (parameter in function.f()) {
                builder.append(p(parameter.type))
            }
            builder.append(")")
            if (withReturnType) {
                val returnsVoid = if (function is xx) {
                    true
                } else {
                    // A non-constructor gets "V" only when all three checks pass; otherwise the
                    // type mapped by p is appended.
                    aa1.E(function.returnType!!, io2.a.d) && !l23.g(function.returnType!!) && function !is h32
                }
                if (returnsVoid) {
                    builder.append("V")
                } else {
                    builder.append(p(function.returnType!!))
                }
            }
            return builder.toString()
        }

        @JvmStatic
        fun h(member: pn): String? {
            // Each early return yields null instead of throwing, so callers must handle a missing
            // signature.
            if (w70.o(member)) {
                return null
            }
            val classDescriptor = member.d_4() as? lr ?: return null
            if (classDescriptor.name.b) {
                return null
            }
            val original = member.a() as? bl2 ?: return null
            // Flags 3 sets both bits, so the signature carries name and return type before n0.M
            // combines it with the class.
            return n0.M(classDescriptor, g(original, 3))
        }

        @JvmStatic
        fun i(yn1: yn): Int {
            return yn1.a().size
        }

        @JvmStatic
        fun j(type: ta1): ta1? {
            // Any type that is not a q23 gives null.
            return (type as? q23)?.i0()
        }

        // Requests the JSON at the given URL and returns the value stored under the given key,
        // or "unknown" when the request or parsing fails.
        @JvmStatic
        fun k(
            ip_check_url: String,
            country_code: String
        ): String {
            // If opening the connection fails, the stream stays null, the !! below throws inside
            // the second try, and "unknown" is returned.
            var ret: String = "unknown"
            var bufferedInputStream: InputStream? = null
            try {
                val url = URL(ip_check_url)
                val connection: HttpURLConnection = url.openConnection() as HttpURLConnection
                connection.requestMethod = "GET"
                connection.doInput = true
                connection.connect()
                bufferedInputStream = connection.inputStream
            } catch (e: Exception) {
                e.printStackTrace()
                ret = "unknown"
            }
            try {
                val buf = ByteArrayOutputStream()
                try {
                    var size = 0
                    // Reads byte by byte until -1; a read error is only logged, and the bytes read
                    // so far are still parsed.
                    while (bufferedInputStream!!.read().also { size = it } != -1) buf.write(size)
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                // Decodes with the platform default charset.
                val result = buf.toString()
                bufferedInputStream!!.close()
                ret = result
                ly2.i("Ret:$ret")
                val jsonObject = JSONObject(ret)
                // A missing key makes get throw, which is caught and gives "unknown"; non-string
                // values come back via toString.
                return jsonObject.get(country_code).toString()
            } catch (e: Exception) {
                ret = "unknown"
            }
            return ret
        }

        @JvmStatic
        fun l(unwrapped: ia3, origin: ta1): ia3 {
            // When origin is not a q23, j returns null and unwrapped comes back without its q23 wrappers.
            return v(unwrapped, j(origin))
        }

        @JvmStatic
        fun m(type: ta1): Boolean {
            return type.Q0() is ik0
        }

        // Walks the class hierarchy looking for the IntelliJ cancellation exception.
        @JvmStatic
        fun n(throwable: Throwable): Boolean {
            // Walking superclasses also matches subclasses, and comparing by name needs no
            // reference to that class.
            var cls: Class<*>? = throwable.javaClass
            while (cls != null) {
                if (cls.canonicalName == "com.intellij.openapi.progress.ProcessCanceledException") {
                    return true
                }
                cls = cls.superclass
            }
            return false
        }

        @JvmStatic
        fun o(type: ta1): gl2 {
            // ik0 yields its b component, a gl2 is returned unchanged; u is the same but takes c.
            return when (val unwrapped = type.Q0()) {
                is ik0 -> unwrapped.b
                is gl2 -> unwrapped
            }
        }

        @JvmStatic
        fun p(type: ta1): r71 {
            return sf0.S(type, l13.k, do0.b_3) as r71
        }

        // Wraps the name in backticks when it is listed in v91.a or contains characters
        // other than letters, digits and '_'.
        @JvmStatic
        fun q(name: iq1): String {
            val s = name.e()
            // Example: "my-name" contains '-' and becomes `my-name`, while "foo_1" stays plain.
            val needsQuotes = v91.a.contains(s) || s.any { !Character.isLetterOrDigit(it) && it != '_' }
            return if (needsQuotes) "`" + name.e() + "`" else name.e()
        }

        @JvmStatic
        fun r(list: List<iq1>): String {
            val builder = StringBuilder()
            for (name in list) {
                // The dot goes only between names, so an empty list gives "" and one name has no
                // dot.
                if (builder.length > 0) {
                    builder.append(".")
                }
                builder.append(q(name))
            }
            return builder.toString()
        }

        // Stores a changed return channel and asks the native side to reset the send day.
        @JvmStatic
        fun s(v: String) {
            // The stored channel is loaded lazily only while the cache is still empty.
            if (f == "") {
                f = ly2.f("ReturnChannel")
            }
            // Passing the current value again does nothing; only a change is logged, stored and
            // followed by "resetSendDay".
            if (f != v) {
                ly2.i("mChannelUpdate:" + f + "=>" + v)
                f = v
                ly2.l("ReturnChannel", v)
                platform.SendMessage2Cpp("resetSendDay", "")
            }
        }

        @JvmStatic
        fun t(googleId: String) {
            // Logs the previous id, not the new one.
            ly2.i("setGoogleId:" + h)
            if (h != googleId) {
                h = googleId
                ly2.l("return_googleId", googleId)
                platform.SendMessage2Cpp("resetSendDay", "")
            }
        }

        @JvmStatic
        fun u(type: ta1): gl2 {
            return when (val unwrapped = type.Q0()) {
                is ik0 -> unwrapped.c
                is gl2 -> unwrapped
            }
        }

        /**
         * Any q23 wrapper is removed first, so the result never wraps another q23. It is
         * re-wrapped only when enhancement is non-null and differs from unwrapped.
         */
        @JvmStatic
        fun v(unwrapped: ia3, enhancement: ta1?): ia3 {
            // Recursion removes every nested q23 layer before deciding on re-wrapping.
            if (unwrapped is q23) {
                return v(unwrapped.H0(), enhancement)
            }
            // Example: an enhancement equal to unwrapped, or null, returns unwrapped bare;
            // otherwise gl2 becomes ll2 and ik0 becomes mk0.
            if (enhancement != null && enhancement != unwrapped) {
                return when (unwrapped) {
                    is gl2 -> ll2(unwrapped, enhancement)
                    is ik0 -> mk0(unwrapped, enhancement)
                }
            }
            return unwrapped
        }
    }

    override fun println(msg: String) {
        // Forwards the message unchanged to standard output.
        kotlin.io.println(msg)
    }
}
