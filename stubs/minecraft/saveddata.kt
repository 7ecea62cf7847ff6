// Stand-in for Minecraft: saved data and the storage that keeps it across a restart.
package net.minecraft.world.level.saveddata

import net.minecraft.nbt.CompoundTag

abstract class SavedData {
    var isDirty = false
        private set
    fun setDirty() { isDirty = true }
    abstract fun save(tag: CompoundTag): CompoundTag
    fun saved() = save(CompoundTag()).also { isDirty = false }

    class Factory<T : SavedData>(val constructor: () -> T, val deserializer: (CompoundTag) -> T)
}
