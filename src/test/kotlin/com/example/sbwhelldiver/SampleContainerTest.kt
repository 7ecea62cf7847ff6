/*
 * Drives the sample container item through a joined player. Sneak-use toggles automatic
 * collection, collecting what is in the inventory at once. Plain use opens the container's menu,
 * and the example host builds the client screen, whose clicks become menu buttons. Counts are read
 * back through SampleStorage by sample kind, 0 to 2. The cases cover withdrawal limits, the locked
 * bag slot, the ten-tick collection cadence, binding to a two-block machine, and the tooltip.
 */
package com.example.sbwhelldiver

import com.example.sbwhelldiver.client.SampleContainerScreen
import com.example.sbwhelldiver.init.ModBlocks
import com.example.sbwhelldiver.init.ModItems
import com.example.sbwhelldiver.menu.SampleContainerMenu
import com.example.sbwhelldiver.survival.SampleMachineBlockEntity
import com.example.sbwhelldiver.survival.SampleStorage
import examplehost.ExampleHost
import net.minecraft.core.BlockPos
import net.minecraft.network.chat.Component
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResult
import net.minecraft.world.inventory.ClickType
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraft.world.item.TooltipFlag
import net.minecraft.world.item.context.UseOnContext
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class SampleContainerTest {
    /**
     * JUnit builds a new instance for each test, so every test gets a fresh server and player.
     */
    private val p = player()
    /**
     * Slot 0 is the selected hotbar slot of a new player, so the bag is the main-hand item.
     */
    private val bag = ItemStack(ModItems.SAMPLE_CONTAINER.get()).also { p.inventory.setItem(0, it) }

    /**
     * The sneak flag decides what use does: sneaking toggles collection, and standing opens the
     * menu.
     */
    private fun use(sneak: Boolean) { p.isShiftKeyDown = sneak; bag.item.use(p.level(), p, InteractionHand.MAIN_HAND) }

    /**
     * The cast fails the test if use opened any other menu.
     */
    private fun open() = use(false).let { p.containerMenu as SampleContainerMenu }

    @Test
    fun `a container collects, gives back and takes samples through its item, screen and menu`() {
        p.inventory.setItem(5, samples(0, 20))
        use(true)
        assertEquals(20, SampleStorage.count(bag, 0))
        assertTrue(p.inventory.getItem(5).isEmpty)
        assertEquals(Component.translatable("message.sbw_helldiver.sample_auto_on"), p.messages.last())
        val menu = open()
        val screen = ExampleHost.openScreen(p) as SampleContainerScreen
        assertEquals(InteractionHand.MAIN_HAND, screen.menu.hand)
        // The click lands at a fixed offset inside the screen. Per the asserts, it withdraws one
        // kind-0 sample into slot 1, the first empty slot after the bag.
        screen.mouseClicked(125.0 + 54 + 35, 17.0 + 8 + 5, 0)
        assertEquals(19, SampleStorage.count(bag, 0))
        assertEquals(1, p.inventory.getItem(1).count)
        // Button 0 puts that sample back, so the count returns from 19 to 20.
        menu.clickMenuButton(p, 0)
        assertEquals(20, SampleStorage.count(bag, 0))
    }

    @Test
    fun `withdrawing gives no more than the container holds or the inventory has room for`() {
        p.inventory.setItem(3, samples(1, 100))
        val menu = open()
        // Button 4 puts the 100 kind-1 samples from slot 3 into the bag. Button 6 + 1, which is 7,
        // then takes all of them out again.
        menu.clickMenuButton(p, 4)
        menu.clickMenuButton(p, 6 + 1)
        assertEquals(0, SampleStorage.count(bag, 1))
        assertEquals(100, p.inventory.items.filter { SampleStorage.index(it.item) == 1 }.sumOf { it.count })
        menu.clickMenuButton(p, 4)
        // Slots 1 to 34 full, with the bag in slot 0, leave only slot 35 free. One stack of 64
        // fits, so 100 − 64 = 36 stay in the bag.
        for (slot in 1 until 35) p.inventory.setItem(slot, ItemStack(Items.REDSTONE, 64))
        menu.clickMenuButton(p, 7)
        assertEquals(36, SampleStorage.count(bag, 1))
        assertEquals(64, p.inventory.getItem(35).count)
        // An id past the menu's buttons is refused with false.
        assertEquals(false, menu.clickMenuButton(p, 12))
    }

    @Test
    fun `the container's own slot cannot be taken or swapped, and a shift-click deposits that kind`() {
        p.inventory.setItem(9, samples(2, 3))
        val menu = open()
        // The shift-click on slot 0 picks up the stack from inventory slot 9, so menu slots 0–26
        // are inventory 9–35 and 27–35 are the hotbar. Slot 27 is therefore the bag, and a swap
        // with hotbar button 0 would move it.
        menu.clicked(27, 0, ClickType.PICKUP, p)
        menu.clicked(28, 0, ClickType.SWAP, p)
        assertSame(bag, p.inventory.getItem(0))
        assertTrue(menu.carried.isEmpty)
        menu.clicked(0, 0, ClickType.QUICK_MOVE, p)
        assertEquals(3, SampleStorage.count(bag, 2))
        // A copy equals the bag but is a different stack. The menu closes on the next tick, so it
        // follows that exact instance.
        p.inventory.setItem(0, bag.copy())
        p.server.tick()
        assertSame(p.inventoryMenu, p.containerMenu)
    }

    @Test
    fun `automatic collection runs on every tenth tick only`() {
        use(true)
        p.inventory.setItem(4, samples(0, 2))
        // Ticks count from the fresh server's start: nine ticks collect nothing, and the tenth
        // collects.
        p.server.tick(9)
        assertEquals(0, SampleStorage.count(bag, 0))
        p.server.tick()
        assertEquals(2, SampleStorage.count(bag, 0))
        // The second sneak-use turns collection off, so ten more ticks leave the new pair
        // uncollected.
        use(true)
        p.inventory.setItem(4, samples(0, 2))
        p.server.tick(10)
        assertEquals(2, SampleStorage.count(bag, 0))
    }

    @Test
    fun `sneak-use on a machine binds and unbinds for its owner and fails for anyone else`() {
        val root = BlockPos(0, 64, 0)
        val part = root.above()
        listOf(root, part).forEach { p.level().setBlock(it, ModBlocks.SAMPLE_MACHINE.get().defaultBlockState()) }
        val machine = p.level().getBlockEntity(root) as SampleMachineBlockEntity
        (p.level().getBlockEntity(part) as SampleMachineBlockEntity).root = root
        machine.owner = p.uuid
        fun click(who: ServerPlayer) = who.also { it.isShiftKeyDown = true }.let { bag.item.useOn(UseOnContext(it.level(), it, InteractionHand.MAIN_HAND, part)) }
        click(p)
        assertEquals(SampleStorage.identity(bag), machine.boundContainer)
        // A new block entity loaded from the saved tag keeps the same binding.
        assertEquals(machine.boundContainer, SampleMachineBlockEntity(root, machine.blockState).also { it.loadWithComponents(machine.saveWithoutMetadata()) }.boundContainer)
        // A second sneak-use by the owner unbinds.
        click(p)
        assertEquals(null, machine.boundContainer)
        // The other player holds the very same bag, so the refusal comes from ownership alone.
        val other = ExampleHost.join(p.server).also { it.inventory.setItem(0, bag) }
        assertEquals(InteractionResult.FAIL, click(other))
        assertEquals(Component.translatable("message.sbw_helldiver.sample_owner"), other.messages.last())
        assertEquals(null, machine.boundContainer)
    }

    @Test
    fun `the tooltip shows each kind's count, then the controls`() {
        p.inventory.setItem(2, samples(1, 7))
        SampleStorage.collect(p, bag)
        val lines = mutableListOf<Component>()
        bag.item.appendHoverText(bag, Item.TooltipContext.EMPTY, lines, TooltipFlag.NORMAL)
        // Component equality compares arguments, so the count must be passed as the string "7",
        // not the number.
        assertEquals(Component.translatable("tooltip.sbw_helldiver.sample_count", ModItems.RARE_SAMPLE.get().description, "7"), lines[1])
        assertEquals(Component.translatable("tooltip.sbw_helldiver.sample_controls"), lines.last())
        assertEquals(4, lines.size)
    }
}
