// Stand-in for Kotlin's type model (the compiler's names, types and descriptors, merged under
// short names by a code shrinker; not rebuilt): just what cf2 calls, doing the real work from
// its inputs. sf0 also makes the billing log's entries.
package com.chartboost.heliumsdk.impl

import com.android.billingclient.api.BillingResult

/** Reports a declaration whose visibility can't be inferred. */
interface fz {
    fun a(descriptor: rn)
}

/** Reports a class whose supertypes can't be resolved. */
interface ag1 {
    fun c(descriptor: x, unresolvedSuperClasses: ArrayList<String>)
}

/** A name; b tells a special one, such as <init>. */
class iq1(private val text: String) {
    val b = text.startsWith("<")

    fun e() = text

    override fun toString() = text
}

/** A type; Q0 unwraps it. */
abstract class ta1 {
    abstract fun Q0(): ia3
}

sealed class ia3 : ta1() {
    override fun Q0() = this
}

/** A simple type: a class by its fully qualified name. */
open class gl2(val fqName: String, val nullable: Boolean) : ia3()

/** A flexible type from lower bound b to upper bound c. */
open class ik0(val b: gl2, val c: gl2) : ia3()

/** A type with an enhancement: H0 is the type itself, i0 the enhancement. */
interface q23 {
    fun H0(): ia3

    fun i0(): ta1
}

class ll2(private val origin: gl2, private val enhancement: ta1) : gl2(origin.fqName, origin.nullable), q23 {
    override fun H0() = origin

    override fun i0() = enhancement
}

class mk0(private val origin: ik0, private val enhancement: ta1) : ik0(origin.b, origin.c), q23 {
    override fun H0() = origin

    override fun i0() = enhancement
}

/** A receiver or value parameter. */
class rn(val type: ta1)

/** A class, as its supertypes are resolved. */
fun interface x {
    fun getName(): iq1
}

/** A class by its fully qualified name. */
class lr(val fqName: String) {
    val name = iq1(fqName.substringAfterLast('.'))
}

/** A member: d_4 is what contains it, a its original. */
interface pn {
    fun d_4(): Any

    fun a(): Any
}

/** A function: name, receiver (O), value parameters (f) and return type. */
open class vn0(val name: iq1, private val receiver: rn?, private val parameters: List<rn>, val returnType: ta1?) {
    fun O() = receiver

    fun f() = parameters
}

/** A constructor. */
class xx(parameters: List<rn>) : vn0(iq1("<init>"), null, parameters, null)

/** A property getter. */
class h32(name: iq1, receiver: rn?, returnType: ta1) : vn0(name, receiver, emptyList(), returnType)

/** A function declared in a container. */
class bl2(name: iq1, receiver: rn?, parameters: List<rn>, returnType: ta1, private val container: Any) :
    vn0(name, receiver, parameters, returnType), pn {
    override fun d_4() = container

    override fun a() = this
}

/** Value arguments of a call. */
class yn(private val arguments: List<Any>) {
    fun a() = arguments
}

object io2 {
    object a {
        val d = "kotlin.Unit"
    }
}

object aa1 {
    /** Whether the type's class is the named one. */
    fun E(type: ta1, fqName: String) = classOf(type).fqName == fqName
}

object l23 {
    /** Whether the type is nullable. */
    fun g(type: ta1) = when (val unwrapped = type.Q0()) {
        is gl2 -> unwrapped.nullable
        is ik0 -> unwrapped.c.nullable
    }
}

object w70 {
    /** Whether the member is local, that is declared in a function. */
    fun o(member: pn) = member.d_4() is vn0
}

object n0 {
    /** A member's signature behind its class's internal name. */
    fun M(owner: lr, signature: String) = owner.fqName.replace('.', '/') + "." + signature
}

/** Kotlin's hard keywords. */
object v91 {
    val a = setOf(
        "as", "break", "class", "continue", "do", "else", "false", "for", "fun", "if", "in", "interface", "is",
        "null", "object", "package", "return", "super", "this", "throw", "true", "try", "typealias", "typeof",
        "val", "var", "when", "while"
    )
}

/** Makes a JVM type from its descriptor. */
enum class l13 {
    k;

    fun a(descriptor: String) = r71(descriptor)
}

/** How a type is mapped. */
enum class do0 {
    b_3
}

/** A JVM type; its text is the descriptor. */
class r71(private val descriptor: String) {
    override fun toString() = descriptor
}

object sf0 {
    private val primitives = mapOf(
        "kotlin.Boolean" to "Z", "kotlin.Char" to "C", "kotlin.Byte" to "B", "kotlin.Short" to "S",
        "kotlin.Int" to "I", "kotlin.Float" to "F", "kotlin.Long" to "J", "kotlin.Double" to "D"
    )

    /** Maps a type to its JVM type; a nullable primitive is boxed. */
    fun S(type: ta1, factory: l13, mode: do0): Any {
        val simple = classOf(type)
        val primitive = primitives[simple.fqName]
        if (primitive != null && !simple.nullable) {
            return factory.a(primitive)
        }
        // Only these Kotlin classes are renamed, and the mode argument is never read. The
        // compiler's mapper also maps others, such as kotlin.collections.List to java/util/List
        // and kotlin.Throwable to java/lang/Throwable, and it writes nested classes with $.
        val javaName = when (simple.fqName) {
            "kotlin.Int" -> "java.lang.Integer"
            "kotlin.Char" -> "java.lang.Character"
            "kotlin.String" -> "java.lang.String"
            "kotlin.Any" -> "java.lang.Object"
            else -> if (primitive != null) "java.lang." + simple.fqName.substringAfter('.') else simple.fqName
        }
        return factory.a("L" + javaName.replace('.', '/') + ";")
    }

    /** A billing log entry. */
    @JvmStatic
    fun h0(reason: Int, operation: Int, result: BillingResult) = "reason $reason, operation $operation: $result"
}

/** The simple type of a type; the lower bound of a flexible one. */
private fun classOf(type: ta1) = when (val unwrapped = type.Q0()) {
    is gl2 -> unwrapped
    is ik0 -> unwrapped.b
}
