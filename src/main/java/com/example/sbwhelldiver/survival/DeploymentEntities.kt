/*
 * The equipment beacon that calls a machine, and the container that carries it down, saved under
 * the keys the tutorials write.
 */
package com.example.sbwhelldiver.survival

import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.nbt.CompoundTag
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.EntityType
import net.minecraft.world.level.Level

/**
 * Keeps an equipment beacon's progress in four fields saved under Phase, Machine, Start and
 * Ground; a key missing from the tag reads back as zero.
 */
class EquipmentDeploymentBeaconEntity(type: EntityType<*>, level: Level) : Entity(type, level) {
    var phase = 0
    /** The chosen machine's ordinal, or -1 before a choice. */
    var machine = -1
    var start = 0L
    var ground = 0.0

    override fun addAdditionalSaveData(tag: CompoundTag) {
        tag.putInt("Phase", phase)
        tag.putInt("Machine", machine)
        tag.putLong("Start", start)
        tag.putDouble("Ground", ground)
    }

    override fun readAdditionalSaveData(tag: CompoundTag) {
        phase = tag.getInt("Phase")
        machine = tag.getInt("Machine")
        start = tag.getLong("Start")
        ground = tag.getDouble("Ground")
    }
}

/**
 * Carries a machine down; configure sets its landing state, and the save keeps every field but
 * flightHeight, which starts at 0 again after a load until the next sample.
 */
class MachineContainerEntity(type: EntityType<*>, level: Level) : Entity(type, level) {
    var kind = MachineDeployment.BIOPROCESSOR
    var facing = Direction.NORTH
    /** 0 falling, 1 landed, 2 unpacking. */
    var phase = 0
    var root = BlockPos.ZERO
    var start = 0L
    var contents = CompoundTag()
    /** Height above the root last sampled for the client's flight effects. */
    var flightHeight = 0.0
        private set

    fun configure(kind: MachineDeployment, root: BlockPos, facing: Direction, contents: CompoundTag, landed: Boolean, start: Long) {
        this.kind = kind
        this.root = root
        this.facing = facing
        this.contents = contents
        // configure only starts a container falling or landed; phase 2 is never set here.
        this.phase = if (landed) 1 else 0
        this.start = start
    }

    /**
     * Height is the entity's y less the root's, so y 80.5 over a root at y 64 gives 16.5.
     */
    fun sampleClientFlight() { flightHeight = y - root.y }

    override fun addAdditionalSaveData(tag: CompoundTag) {
        tag.putInt("Kind", kind.ordinal)
        tag.putInt("Facing", facing.get2DDataValue())
        tag.putInt("Phase", phase)
        // The root is packed into one long and unpacked with BlockPos.of in the read below.
        tag.putLong("Root", root.asLong())
        tag.putLong("Start", start)
        tag.put("Contents", contents)
    }

    override fun readAdditionalSaveData(tag: CompoundTag) {
        // An ordinal out of range is clamped to an end: 5 gives REFINERY, -1 gives BIOPROCESSOR.
        kind = MachineDeployment.entries[tag.getInt("Kind").coerceIn(0, MachineDeployment.entries.size - 1)]
        facing = Direction.from2DDataValue(tag.getInt("Facing"))
        phase = tag.getInt("Phase")
        root = BlockPos.of(tag.getLong("Root"))
        start = tag.getLong("Start")
        contents = tag.getCompound("Contents")
    }
}
