// Stand-in for Minecraft: a world's data files, kept in a map that outlives one server.
package net.minecraft.world.level.storage

import net.minecraft.nbt.CompoundTag
import net.minecraft.world.level.saveddata.SavedData

class DimensionDataStorage(private val files: MutableMap<String, CompoundTag>) {
    private val loaded = HashMap<String, SavedData>()

    @Suppress("UNCHECKED_CAST")
    fun <T : SavedData> computeIfAbsent(factory: SavedData.Factory<T>, name: String): T = loaded.getOrPut(name) {
        files[name]?.let { factory.deserializer(it.copy()) } ?: factory.constructor()
    } as T

    fun save() = loaded.forEach { (name, data) -> if (data.isDirty) files[name] = data.saved() }
}
