/*
 * The machines an equipment beacon can deploy, each with its selection code, name, icon and the
 * materials it costs, and where its ports lie around its root block.
 */
package com.example.sbwhelldiver.survival

import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items

enum class MachineDeployment(val id: String, val code: List<Int>, private val cost: () -> List<ItemStack>) {
    BIOPROCESSOR("bioprocessor", listOf(0, 1, 2, 3), { listOf(ItemStack(Items.IRON_INGOT, 16), ItemStack(Items.COPPER_INGOT, 8)) }),
    REFINERY("refinery", listOf(0, 3, 2, 1), { listOf(ItemStack(Items.IRON_INGOT, 24), ItemStack(Items.REDSTONE, 8)) });

    val translation get() = "item.sbw_helldiver.${id}_container"
    val icon: ResourceLocation get() = ResourceLocation.fromNamespaceAndPath("sbw_helldiver", "textures/gui/machine/$id.png")
    val materials get() = cost()

    companion object {
        /** The code that calls an equipment beacon down. */
        val callCode = listOf(2, 2, 0, 1)
    }
}

object MachineLayout {
    enum class Port { INPUT, OUTPUT, ENERGY }

    /** A port's offset from the root for a machine facing north; the refinery is a block wider on each side. */
    fun portOffset(machine: MachineDeployment, port: Port): BlockPos {
        val reach = if (machine == MachineDeployment.REFINERY) 2 else 1
        return when (port) {
            Port.INPUT -> BlockPos(-reach, 0, 0)
            Port.OUTPUT -> BlockPos(reach, 0, 0)
            Port.ENERGY -> BlockPos(0, 0, reach)
        }
    }

    /** Turns a north-facing offset clockwise until it faces the given way. */
    fun rotate(offset: BlockPos, facing: Direction): BlockPos {
        var x = offset.x
        var z = offset.z
        repeat(Math.floorMod(facing.get2DDataValue() - Direction.NORTH.get2DDataValue(), 4)) { val turned = -z; z = x; x = turned }
        return BlockPos(x, offset.y, z)
    }
}
