/*
 * A sample machine's block entity. Of a machine's several blocks, the master holds the owner, the
 * bound container and the work state, and the other parts point at it through root.
 */
package com.example.sbwhelldiver.survival

import net.minecraft.core.BlockPos
import net.minecraft.nbt.CompoundTag
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.EntityBlock
import net.minecraft.world.level.block.entity.BlockEntity
import net.minecraft.world.level.block.entity.BlockEntityTicker
import net.minecraft.world.level.block.entity.BlockEntityType
import net.minecraft.world.level.block.state.BlockState
import java.util.UUID

class SampleMachineBlockEntity(pos: BlockPos, state: BlockState) : BlockEntity(MachineRegistry.MACHINE.get(), pos, state) {
    var owner: UUID? = null
    var boundContainer: UUID? = null
    /** The master's position, or null on the master itself. */
    var root: BlockPos? = null
    var working = false
    var workTicks = 0L

    fun master(): SampleMachineBlockEntity? = root?.let { level?.getBlockEntity(it) as? SampleMachineBlockEntity } ?: takeIf { root == null }

    override fun saveAdditional(tag: CompoundTag) {
        owner?.let { tag.putUUID("Owner", it) }
        boundContainer?.let { tag.putUUID("Bound", it) }
        root?.let { tag.putLong("Root", it.asLong()) }
        tag.putBoolean("Working", working)
        tag.putLong("WorkTicks", workTicks)
    }

    override fun loadAdditional(tag: CompoundTag) {
        owner = if (tag.hasUUID("Owner")) tag.getUUID("Owner") else null
        boundContainer = if (tag.hasUUID("Bound")) tag.getUUID("Bound") else null
        root = if (tag.contains("Root")) BlockPos.of(tag.getLong("Root")) else null
        working = tag.getBoolean("Working")
        workTicks = tag.getLong("WorkTicks")
    }
}

/** The machine block; on the client its block entity ticks through MachineRegistry's client tick. */
class SampleMachineBlock : Block(), EntityBlock {
    override fun newBlockEntity(pos: BlockPos, state: BlockState) = SampleMachineBlockEntity(pos, state)

    override fun <T : BlockEntity> getTicker(level: Level, state: BlockState, type: BlockEntityType<T>): BlockEntityTicker<T>? =
        if (level.isClientSide && type === MachineRegistry.MACHINE.get()) BlockEntityTicker { _, _, _, entity -> MachineRegistry.clientTick(entity as SampleMachineBlockEntity) } else null
}
