// Stand-in for Minecraft: a block state.
package net.minecraft.world.level.block.state

import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.Blocks

class BlockState(val block: Block) {
    val isAir get() = block === Blocks.AIR
}
