// Stand-in for Minecraft: blocks, block states, block entities and their types.
package net.minecraft.world.level.block

import net.minecraft.core.BlockPos
import net.minecraft.world.InteractionResult
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.entity.BlockEntity
import net.minecraft.world.level.block.entity.BlockEntityTicker
import net.minecraft.world.level.block.entity.BlockEntityType
import net.minecraft.world.level.block.state.BlockState

open class Block {
    /**
     * Each block has one fixed state with no properties; Minecraft builds a block's states from
     * its state definition.
     */
    private val defaultState = BlockState(this)
    fun defaultBlockState() = defaultState
    open fun setPlacedBy(level: Level, pos: BlockPos, state: BlockState, placer: Player?, stack: ItemStack) {}
    open fun useWithoutItem(state: BlockState, level: Level, pos: BlockPos, player: Player) = InteractionResult.PASS
}

object Blocks {
    val AIR = Block()
}

interface EntityBlock {
    fun newBlockEntity(pos: BlockPos, state: BlockState): BlockEntity?
    fun <T : BlockEntity> getTicker(level: Level, state: BlockState, type: BlockEntityType<T>): BlockEntityTicker<T>? = null
}
