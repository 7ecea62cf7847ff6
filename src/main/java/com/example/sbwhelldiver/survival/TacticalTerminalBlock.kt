/*
 * The tactical terminal: four blocks, two wide and two high, placed together facing the player.
 * Using any part opens the terminal's menu, where samples buy stratagems and destroyer refills.
 */
package com.example.sbwhelldiver.survival

import com.example.sbwhelldiver.menu.TacticalTerminalMenu
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.nbt.CompoundTag
import net.minecraft.network.chat.Component
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.InteractionResult
import net.minecraft.world.SimpleMenuProvider
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.EntityBlock
import net.minecraft.world.level.block.entity.BlockEntity
import net.minecraft.world.level.block.state.BlockState

class TacticalTerminalBlock : Block(), EntityBlock {
    override fun newBlockEntity(pos: BlockPos, state: BlockState) = TacticalTerminalBlockEntity(pos, state)

    /** Fills the other three parts and tells each part its root, facing and index. */
    override fun setPlacedBy(level: Level, pos: BlockPos, state: BlockState, placer: Player?, stack: ItemStack) {
        val facing = placer?.direction?.opposite ?: Direction.NORTH
        for (part in 0 until 4) {
            val at = position(pos, facing, part)
            if (part > 0) level.setBlock(at, state)
            (level.getBlockEntity(at) as? TacticalTerminalBlockEntity)?.let { it.root = pos; it.facing = facing; it.part = part }
        }
    }

    override fun useWithoutItem(state: BlockState, level: Level, pos: BlockPos, player: Player): InteractionResult {
        if (player is ServerPlayer) player.openMenu(SimpleMenuProvider({ id, inventory, _ -> TacticalTerminalMenu(id, inventory) },
            Component.translatable("block.sbw_helldiver.tactical_terminal")))
        return InteractionResult.sidedSuccess(level.isClientSide)
    }

    companion object {
        /** Part 0 is the root, 1 above it, 2 beside it to the facing's right, 3 above that. */
        fun position(root: BlockPos, facing: Direction, part: Int): BlockPos =
            (if (part >= 2) root.relative(facing.clockWise) else root).let { if (part % 2 == 1) it.above() else it }
    }
}

class TacticalTerminalBlockEntity(pos: BlockPos, state: BlockState) : BlockEntity(MachineRegistry.TACTICAL_TERMINAL.get(), pos, state) {
    var root = pos
    var facing = Direction.NORTH
    var part = 0

    override fun saveAdditional(tag: CompoundTag) {
        tag.putLong("Root", root.asLong())
        tag.putInt("Facing", facing.get2DDataValue())
        tag.putInt("Part", part)
    }

    override fun loadAdditional(tag: CompoundTag) {
        root = BlockPos.of(tag.getLong("Root"))
        facing = Direction.from2DDataValue(tag.getInt("Facing"))
        part = tag.getInt("Part")
    }
}

/** Holding the buy control fills a bar; a full bar buys. */
object TacticalTerminalHold {
    const val TICKS = 27

    /** How full the bar is after held ticks, from 0 to 1. */
    fun maskProgress(held: Double) = (held / TICKS).coerceIn(0.0, 1.0)
}
