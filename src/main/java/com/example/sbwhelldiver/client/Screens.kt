/*
 * The mod's screens. Button presses reach the server's menu through clickMenuButton.
 */
package com.example.sbwhelldiver.client

import com.example.sbwhelldiver.menu.BeaconLoadoutMenu
import com.example.sbwhelldiver.menu.SampleContainerMenu
import com.example.sbwhelldiver.menu.TacticalTerminalMenu
import com.example.sbwhelldiver.survival.SampleStorage
import com.example.sbwhelldiver.survival.TacticalTerminalHold
import com.example.sbwhelldiver.survival.TacticalTerminalOffers
import com.example.sbwhelldiver.survival.TerminalCategory
import net.minecraft.client.gui.GuiGraphics
import net.minecraft.client.gui.screens.Screen
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen
import net.minecraft.network.chat.Component
import net.minecraft.world.entity.player.Inventory
import net.minecraft.world.item.ItemStack

/**
 * The colour of every label in these screens. The false passed with it to drawString turns the
 * text shadow off.
 */
private const val TEXT = 0xFFF2F0DD.toInt()

/**
 * Shows the count of each of the three sample kinds held in the menu's container, with four
 * operation buttons per kind.
 */
class SampleContainerScreen(menu: SampleContainerMenu, inventory: Inventory, title: Component) :
    AbstractContainerScreen<SampleContainerMenu>(menu, inventory, title) {
    // Translation keys of the four operation buttons, in column order; a key's index is the op
    // part of the button id.
    private val labels = listOf("sample_deposit", "sample_take_one", "sample_take_stack", "sample_take_all")

    // Set before the screen's init runs, because AbstractContainerScreen works out topPos from
    // imageHeight there.
    init { imageHeight = 206 }

    override fun render(g: GuiGraphics, mouseX: Int, mouseY: Int, partialTick: Float) {
        // The rows are 36 pixels apart: kind 0 sits at topPos + 8, kind 1 at + 44 and kind 2 at +
        // 80. mouseClicked relies on the same spacing.
        for (kind in 0 until 3) {
            val y = topPos + 8 + kind * 36
            g.renderItem(ItemStack(SampleStorage.type(kind)), leftPos + 8, y)
            g.drawString(font, Component.literal(SampleStorage.count(menu.container, kind).toString()), leftPos + 28, y + 4, TEXT, false)
            // Each button is 28 pixels wide and they are 30 apart: op 0 spans 54 to 82 from
            // leftPos, and op 3 spans 144 to 172.
            labels.forEachIndexed { op, key ->
                g.fill(leftPos + 54 + op * 30, y, leftPos + 82 + op * 30, y + 16, 0xFF28414C.toInt())
                g.drawString(font, Component.translatable("tutorial.sbw_helldiver.$key"), leftPos + 56 + op * 30, y + 4, TEXT, false)
            }
        }
    }

    /** Three rows of buttons, one a kind, in four columns, one an operation: the id is kind * 4 + op. */
    override fun mouseClicked(mouseX: Double, mouseY: Double, button: Int): Boolean {
        val x = mouseX - leftPos - 54
        val y = mouseY - topPos - 8
        // These bounds hold three rows (108 = 3 * 36) and four columns (120 = 4 * 30). Any y
        // within a row's 36 pixels that is at or past 16 lies between rows, so that click goes to
        // the default handling.
        if (x < 0 || y < 0 || x >= 120 || y >= 108 || y % 36 >= 16) return super.mouseClicked(mouseX, mouseY, button)
        // Example: with x = 75 and y = 40, the row is 40 / 36 = 1 and the column is 75 / 30 = 2,
        // giving button id 1 * 4 + 2 = 6.
        minecraft.gameMode.handleInventoryButtonClick(menu.containerId, (y / 36).toInt() * 4 + (x / 30).toInt())
        return true
    }
}

class BeaconLoadoutScreen(menu: BeaconLoadoutMenu, inventory: Inventory, title: Component) :
    AbstractContainerScreen<BeaconLoadoutMenu>(menu, inventory, title)

class TacticalTerminalScreen(menu: TacticalTerminalMenu, inventory: Inventory, title: Component) :
    AbstractContainerScreen<TacticalTerminalMenu>(menu, inventory, title) {
    /**
     * Only a tab click changes the category, and that click also clears the selection.
     */
    var category = TerminalCategory.ORBITAL
        private set
    /** The button id of the chosen offer or refill, or -1. */
    var selected = -1
        private set
    /**
     * Counts the client ticks the mouse has been held on the selected row; a press or a release
     * sets it back to 0.
     */
    var held = 0
        private set
    private var holding = false

    /** The chosen category's offers, then the refills, each with its button id. */
    val rows get() = TacticalTerminalOffers.all.withIndex().filter { it.value.category == category }
        .map { IndexedValue(it.index, "item.sbw_helldiver.${it.value.id}" to it.value.cost) } +
        TacticalTerminalOffers.refills.mapIndexed { i, refill -> IndexedValue(TacticalTerminalOffers.all.size + i, "terminal.sbw_helldiver.${refill.id}" to refill.cost) }

    override fun render(g: GuiGraphics, mouseX: Int, mouseY: Int, partialTick: Float) {
        // The tabs are drawn 42 pixels apart on the top line, with the current one in a different
        // colour.
        TerminalCategory.entries.forEachIndexed { i, tab ->
            g.drawString(font, Component.translatable("tutorial.sbw_helldiver.${tab.key}"), leftPos + 6 + i * 42, topPos + 6,
                if (tab == category) 0xFFFFDF71.toInt() else TEXT, false)
        }
        // The rows are rebuilt every frame. id is the button id sent to the menu, and row is the
        // on-screen position, so row 2 is drawn at topPos + 44.
        rows.forEachIndexed { row, (id, entry) ->
            val y = topPos + 20 + row * 12
            // Only the selected row gets a bar: 168 pixels wide times
            // TacticalTerminalHold.maskProgress of the ticks held.
            if (id == selected) g.fill(leftPos + 4, y, leftPos + 4 + (168 * TacticalTerminalHold.maskProgress(held.toDouble())).toInt(), y + 11, 0xFF927B29.toInt())
            val cost = entry.second
            g.drawString(font, Component.translatable(entry.first), leftPos + 6, y + 2, TEXT, false)
            // Costs are shown as common / rare / super samples.
            g.drawString(font, Component.literal("${cost.common} / ${cost.rare} / ${cost.superSample}"), leftPos + 120, y + 2, TEXT, false)
        }
    }

    /** The tabs lie along the top, 42 pixels apart; the rows below them, 12 pixels apart. */
    override fun mouseClicked(mouseX: Double, mouseY: Double, button: Int): Boolean {
        val x = (mouseX - leftPos).toInt()
        val y = (mouseY - topPos).toInt()
        // A y from 4 to 15 picks tab x / 42, so x = 90 picks tab 2. A y of 20 or more picks row (y
        // - 20) / 12, so y = 45 picks row 2. A click past the last tab or row matches nothing but
        // still counts as handled.
        if (y in 4 until 16) TerminalCategory.entries.getOrNull(x / 42)?.let { category = it; selected = -1 }
        else if (y >= 20) rows.getOrNull((y - 20) / 12)?.let { selected = it.index; holding = true; held = 0 }
        else return super.mouseClicked(mouseX, mouseY, button)
        return true
    }

    /**
     * Releasing any button ends the hold and zeroes the count, so a purchase needs the mouse held
     * for TacticalTerminalHold.TICKS ticks in one go. The selection is kept after the release.
     */
    override fun mouseReleased(mouseX: Double, mouseY: Double, button: Int): Boolean {
        holding = false
        held = 0
        return true
    }

    override fun containerTick() {
        // The pre-increment makes held equal TICKS on exactly one tick per hold, so one press
        // sends a single button click. Holding longer only keeps counting and sends nothing more.
        if (holding && selected >= 0 && ++held == TacticalTerminalHold.TICKS) minecraft.gameMode.handleInventoryButtonClick(menu.containerId, selected)
    }
}

class HelldiversConfigScreen(private val parent: Screen) : Screen(Component.translatable("config.sbw_helldiver.title")) {
    /**
     * Closing goes back to the screen this one was opened from.
     */
    override fun onClose() = minecraft.setScreen(parent)
}
