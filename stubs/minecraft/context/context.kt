// Stand-in for Minecraft: a use-on-block context.
package net.minecraft.world.item.context

import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.world.InteractionHand
import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.Level

class UseOnContext(val level: Level, val player: Player?, val hand: InteractionHand, val clickedPos: BlockPos, val clickedFace: Direction = Direction.UP) {
    /**
     * Reread each access; the game keeps one.
     */
    val itemInHand get() = player!!.getItemInHand(hand)
}
