// Stand-in for Minecraft: chat components that keep their key and arguments.
package net.minecraft.network.chat

open class Component protected constructor(val key: String, val args: List<Any>, private val literal: Boolean) {
    /** A literal's text; a translatable's key, as no language is loaded. */
    val string: String get() = key
    override fun equals(other: Any?) = other is Component && other.key == key && other.args == args && other.literal == literal
    override fun hashCode() = key.hashCode()
    override fun toString() = if (literal) key else "$key$args"

    companion object {
        fun translatable(key: String, vararg args: Any): MutableComponent = MutableComponent(key, args.toList(), false)
        fun literal(text: String): MutableComponent = MutableComponent(text, emptyList(), true)
    }
}

class MutableComponent internal constructor(key: String, args: List<Any>, literal: Boolean) : Component(key, args, literal)
