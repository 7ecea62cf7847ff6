/*
 * Checks the tactical terminal's shop, where samples kept in sample containers pay for stratagem
 * items and for refills of destroyer calls. One test places the four-part terminal and buys
 * through its screen with a held button. The other tests press menu buttons directly through buy.
 * counts() reads common and rare totals from both bags, so spending across containers shows up.
 */
package com.example.sbwhelldiver

import com.example.sbwhelldiver.client.TacticalTerminalScreen
import com.example.sbwhelldiver.init.ModItems
import com.example.sbwhelldiver.menu.TacticalTerminalMenu
import com.example.sbwhelldiver.stratagem.SuperDestroyers
import com.example.sbwhelldiver.survival.SampleStorage
import com.example.sbwhelldiver.survival.TacticalTerminalBlock
import com.example.sbwhelldiver.survival.TacticalTerminalBlockEntity
import com.example.sbwhelldiver.survival.TacticalTerminalOffers
import examplehost.ExampleHost
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.network.chat.Component
import net.minecraft.world.InteractionHand
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.context.UseOnContext
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Test

class TerminalTest {
    private val p = player()
    /**
     * The bags sit in inventory slots 20 and 21.
     */
    private val bags = List(2) { slot -> ItemStack(ModItems.SAMPLE_CONTAINER.get()).also { p.inventory.setItem(20 + slot, it) } }

    /**
     * Each call overwrites slots 30 and 31 and then collects them into the given bag.
     */
    private fun fill(common: Int, rare: Int, bag: ItemStack = bags[0]) {
        p.inventory.setItem(30, samples(0, common))
        p.inventory.setItem(31, samples(1, rare))
        SampleStorage.collect(p, bag)
    }

    private fun counts() = bags.map { bag -> List(2) { SampleStorage.count(bag, it) } }

    /**
     * Each call builds a new menu, with container id 1, and returns the button's result.
     */
    private fun buy(id: Int) = TacticalTerminalMenu(1, p.inventory).clickMenuButton(p, id)

    @Test
    fun `a placed terminal sells a stratagem for samples when its buy control is held`() {
        fill(60, 20)
        p.inventory.setItem(0, ItemStack(ModItems.TACTICAL_TERMINAL.get()))
        val root = BlockPos(0, 65, 0)
        // Using the item on the block at y 64 places the terminal with its root at y 65.
        p.mainHandItem.item.useOn(UseOnContext(p.level(), p, InteractionHand.MAIN_HAND, BlockPos(0, 64, 0)))
        val parts = (0 until 4).map { p.level().getBlockEntity(TacticalTerminalBlock.position(root, Direction.NORTH, it)) as TacticalTerminalBlockEntity }
        assertEquals(listOf(0, 1, 2, 3), parts.map { it.part })
        // Using any part of the placed terminal, here part 3, opens its menu.
        p.level().getBlockState(parts[3].blockPos).block.useWithoutItem(parts[3].blockState, p.level(), parts[3].blockPos, p)
        val screen = ExampleHost.openScreen(p) as TacticalTerminalScreen
        screen.mouseClicked(125.0 + 45, 37.0 + 5, 0)
        screen.mouseClicked(125.0 + 10, 37.0 + 20 + 5, 0)
        assertEquals("item.sbw_helldiver.eagle_strafing_run", screen.rows[0].value.first)
        // This first hold is released after 26 ticks and buys nothing, since only one message
        // arrives.
        repeat(26) { screen.containerTick() }
        screen.mouseReleased(0.0, 0.0, 0)
        screen.mouseClicked(125.0 + 10, 37.0 + 20 + 5, 0)
        // The second hold lasts 40 ticks and buys once: 60 → 10 common and 20 → 5 rare, a price of
        // 50 and 15.
        repeat(40) { screen.containerTick() }
        assertEquals(listOf(listOf(10, 5), listOf(0, 0)), counts())
        assertEquals(1, p.inventory.items.count { it.item === ModItems.EAGLE_STRAFING_RUN.get() })
        assertEquals(Component.translatable("message.sbw_helldiver.terminal_bought"), p.messages.single())
    }

    @Test
    fun `too few samples buy nothing and spend nothing`() {
        fill(60, 10)
        // Ten rare samples fall short of offer 0, so neither bag is touched.
        assertFalse(buy(0))
        assertEquals(listOf(listOf(60, 10), listOf(0, 0)), counts())
        assertEquals(Component.translatable("message.sbw_helldiver.terminal_samples"), p.messages.last())
    }

    @Test
    fun `a refill adds a destroyer call, spent across containers, until its pool is full`() {
        p.inventory.setItem(32, samples(2, 1))
        fill(150, 40)
        fill(100, 30, bags[1])
        // Button ids past the offers belong to refills; offers.size + 1 is the one for pool 20.
        val refill20 = TacticalTerminalOffers.all.size + 1
        buy(refill20)
        // The first bag is drained before the second is touched: 150 + 50 = 200 common and 40 + 20
        // = 60 rare.
        assertEquals(listOf(listOf(0, 0), listOf(50, 10)), counts())
        assertEquals(1, SuperDestroyers.state(p).calls(20))
        val state = SuperDestroyers.state(p).also { it.addCall(20); it.addCall(20) }
        // With three calls, pool 20 is full, so the refill is refused and no samples are spent.
        assertFalse(buy(refill20))
        assertEquals(Component.translatable("message.sbw_helldiver.terminal_limit"), p.messages.last())
        assertEquals(listOf(listOf(0, 0), listOf(50, 10)), counts())
        assertEquals(3, state.calls(20))
    }
}
