// Stand-in for Minecraft: CompoundTag, a keyed value store that copies deeply.
package net.minecraft.nbt

import java.util.UUID

class CompoundTag {
    private val map = LinkedHashMap<String, Any>()
    val allKeys: Set<String> get() = map.keys
    fun contains(key: String) = key in map
    fun remove(key: String) { map.remove(key) }
    fun put(key: String, tag: CompoundTag) { map[key] = tag }
    fun putInt(key: String, value: Int) { map[key] = value }
    fun putLong(key: String, value: Long) { map[key] = value }
    fun putDouble(key: String, value: Double) { map[key] = value }
    fun putBoolean(key: String, value: Boolean) { map[key] = value }
    fun putString(key: String, value: String) { map[key] = value }
    fun putUUID(key: String, value: UUID) { map[key] = value }
    fun getInt(key: String) = (map[key] as? Number)?.toInt() ?: 0
    fun getLong(key: String) = (map[key] as? Number)?.toLong() ?: 0L
    fun getDouble(key: String) = (map[key] as? Number)?.toDouble() ?: 0.0
    /**
     * Only a stored true reads true; the game reads booleans as bytes, so an int 1 reads true.
     */
    fun getBoolean(key: String) = map[key] == true
    fun getString(key: String) = map[key] as? String ?: ""
    fun hasUUID(key: String) = map[key] is UUID
    fun getUUID(key: String) = map[key] as UUID
    fun getCompound(key: String) = map[key] as? CompoundTag ?: CompoundTag()
    fun copy(): CompoundTag = CompoundTag().also { c -> map.forEach { (k, v) -> c.map[k] = if (v is CompoundTag) v.copy() else v } }
    override fun equals(other: Any?) = other is CompoundTag && other.map == map
    override fun hashCode() = map.hashCode()
    override fun toString() = map.toString()
}
