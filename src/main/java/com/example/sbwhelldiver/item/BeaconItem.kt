/*
 * The stratagem beacon. Holding use keeps it in use while the player enters arrow codes; sneak-use
 * opens its loadout. Either way the server gives the stack its identity first.
 */
package com.example.sbwhelldiver.item

import com.example.sbwhelldiver.menu.BeaconLoadoutMenu
import com.example.sbwhelldiver.stratagem.BeaconData
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResultHolder
import net.minecraft.world.SimpleMenuProvider
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level

class BeaconItem(properties: Properties) : Item(properties) {
    override fun use(level: Level, player: Player, hand: InteractionHand): InteractionResultHolder<ItemStack> {
        val stack = player.getItemInHand(hand)
        if (player is ServerPlayer) BeaconData.identity(stack)
        if (!player.isShiftKeyDown) {
            player.startUsingItem(hand)
            return InteractionResultHolder.consume(stack)
        }
        if (player is ServerPlayer) player.openMenu(
            SimpleMenuProvider({ id, inventory, _ -> BeaconLoadoutMenu(id, inventory, hand) }, stack.hoverName),
            { extra -> extra.writeEnum(hand) }
        )
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide)
    }

    override fun getUseDuration(stack: ItemStack, entity: Entity) = 72000
}
