// Stand-in for Minecraft: block entities and their types.
package net.minecraft.world.level.block.entity

import net.minecraft.core.BlockPos
import net.minecraft.nbt.CompoundTag
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.state.BlockState

class BlockEntityType<T : BlockEntity>(val factory: (BlockPos, BlockState) -> T, vararg val blocks: Block)

fun interface BlockEntityTicker<T : BlockEntity> {
    fun tick(level: Level, pos: BlockPos, state: BlockState, entity: T)
}

open class BlockEntity(val type: BlockEntityType<*>, val blockPos: BlockPos, val blockState: BlockState) {
    var level: Level? = null
    var changes = 0
        private set
    /**
     * This only counts calls. Minecraft's setChanged also marks the chunk unsaved and updates
     * comparators.
     */
    open fun setChanged() { changes++ }
    fun saveWithoutMetadata() = CompoundTag().also { saveAdditional(it) }
    fun loadWithComponents(tag: CompoundTag) = loadAdditional(tag)
    protected open fun saveAdditional(tag: CompoundTag) {}
    protected open fun loadAdditional(tag: CompoundTag) {}
}
