/*
 * An item that stores samples, whose contents and settings live in SampleStorage, and that the
 * player drives by clicking. Plain use opens SampleContainerMenu for the hand holding it.
 * Sneak-use switches automatic collection on or off. Sneak-clicking a sample machine binds or
 * unbinds the container to that machine. All state changes run on the server, and while automatic
 * collection is on, inventoryTick keeps collecting.
 */
package com.example.sbwhelldiver.survival

import com.example.sbwhelldiver.client.SampleContainerItemRenderer
import com.example.sbwhelldiver.menu.SampleContainerMenu
import net.minecraft.network.chat.Component
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResult
import net.minecraft.world.InteractionResultHolder
import net.minecraft.world.SimpleMenuProvider
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.TooltipFlag
import net.minecraft.world.item.context.UseOnContext
import net.minecraft.world.level.Level
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions
import java.util.function.Consumer

class SampleContainerItem(properties: Properties) : Item(properties) {

    @Suppress("OVERRIDE_DEPRECATION")
    override fun initializeClient(consumer: Consumer<IClientItemExtensions>) {
        // Hands SampleContainerItemRenderer.INSTANCE to the client as this item's custom renderer.
        consumer.accept(object : IClientItemExtensions {
            override fun getCustomRenderer() = SampleContainerItemRenderer.INSTANCE
        })
    }

    override fun use(level: Level, player: Player, hand: InteractionHand): InteractionResultHolder<ItemStack> {
        val stack = player.getItemInHand(hand)
        // On the client this only reports the sided result, so menu, toggle and storage work
        // happen on the server alone.
        if (player !is ServerPlayer) return InteractionResultHolder.sidedSuccess(stack, level.isClientSide)
        // The result is dropped here, while useOn uses the same call's result as the id it binds
        // to a machine.
        SampleStorage.identity(stack)
        if (player.isShiftKeyDown) {
            toggle(player, stack)
        } else {
            // The hand is written into the open-menu buffer so the client can build its menu for
            // the same hand as the server's SampleContainerMenu.
            player.openMenu(
                SimpleMenuProvider({ id, inventory, _ -> SampleContainerMenu(id, inventory, hand) }, stack.hoverName),
                { extra -> extra.writeEnum(hand) }
            )
        }
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide)
    }

    override fun useOn(context: UseOnContext): InteractionResult {
        val player = context.player ?: return InteractionResult.PASS
        // A non-sneak click on a block acts like using the item in the air, so it opens the menu.
        if (!player.isShiftKeyDown) return use(context.level, player, context.hand).result
        if (player !is ServerPlayer) return InteractionResult.sidedSuccess(context.level.isClientSide)

        // Sneak-clicking a sample machine binds or unbinds this container to it
        val machine = (context.level.getBlockEntity(context.clickedPos) as? SampleMachineBlockEntity)?.master()
        // This is null when the block is not a SampleMachineBlockEntity or master() gives null,
        // and then the click only toggles.
        if (machine != null) {
            if (machine.owner != player.uuid) {
                player.displayClientMessage(Component.translatable("message.sbw_helldiver.sample_owner"), true)
                return InteractionResult.FAIL
            }
            val id = SampleStorage.identity(context.itemInHand)
            // If the machine already holds this id it is cleared (unbind), and any other value,
            // including another container's id, is replaced.
            machine.boundContainer = if (machine.boundContainer == id) null else id
            machine.setChanged()
            // The message is chosen after the update, so it reports the new binding state.
            player.displayClientMessage(Component.translatable(
                if (machine.boundContainer == null) "message.sbw_helldiver.sample_unbound" else "message.sbw_helldiver.sample_bound"
            ), true)
        } else {
            toggle(player, context.itemInHand)
        }
        return InteractionResult.sidedSuccess(context.level.isClientSide)
    }

    private fun toggle(player: Player, stack: ItemStack) {
        val enabled = SampleStorage.toggle(stack)
        player.displayClientMessage(Component.translatable(
            if (enabled) "message.sbw_helldiver.sample_auto_on" else "message.sbw_helldiver.sample_auto_off"
        ), true)
        // Turning collection on gathers samples at once instead of waiting for the next ten-tick
        // check.
        if (enabled) SampleStorage.collect(player, stack)
    }

    override fun inventoryTick(stack: ItemStack, level: Level, entity: Entity, slot: Int, selected: Boolean) {
        // Automatic collection runs every 10 ticks
        if (entity is ServerPlayer && level.gameTime % 10L == 0L && SampleStorage.automatic(stack)) {
            SampleStorage.collect(entity, stack)
        }
    }

    override fun appendHoverText(
        stack: ItemStack,
        context: TooltipContext,
        lines: MutableList<Component>,
        flag: TooltipFlag
    ) {
        // Type indices 0, 1 and 2 each add one tooltip line with that type's description and
        // stored count.
        for (type in 0 until 3) {
            lines.add(Component.translatable(
                "tooltip.sbw_helldiver.sample_count",
                SampleStorage.type(type).description, SampleStorage.count(stack, type).toString()
            ))
        }
        lines.add(Component.translatable("tooltip.sbw_helldiver.sample_controls"))
    }
}
