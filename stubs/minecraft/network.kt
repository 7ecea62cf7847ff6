// Stand-in for Minecraft: a byte buffer that carries values in order.
package net.minecraft.network

class FriendlyByteBuf {
    private val values = ArrayDeque<Any>()
    fun writeEnum(value: Enum<*>) = apply { values.addLast(value) }
    fun <T : Enum<T>> readEnum(type: Class<T>): T = type.cast(values.removeFirst())
}
