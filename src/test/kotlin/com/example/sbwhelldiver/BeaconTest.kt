/*
 * Drives beacons as a player would, pressing arrow keys through ExampleHost and calling
 * BeaconInput directly, then checks the selection kept on the stack, the sounds the player heard
 * and the eagle cooldowns. beaconUser puts a beacon with a given loadout in slot 0 and uses it
 * once, and enter turns code directions into key presses, so most tests begin with those two calls
 * before entering a code. Precision strike's code 1, 1, 0 is the one most tests enter.
 */
package com.example.sbwhelldiver

import com.example.sbwhelldiver.init.ModItems
import com.example.sbwhelldiver.menu.BeaconLoadoutMenu
import com.example.sbwhelldiver.stratagem.BeaconData
import com.example.sbwhelldiver.stratagem.BeaconInput
import com.example.sbwhelldiver.stratagem.StratagemCooldowns
import com.example.sbwhelldiver.stratagem.Stratagems
import examplehost.ExampleHost
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.InteractionHand
import net.minecraft.world.inventory.ClickType
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/** GLFW codes of the arrow keys, by code direction: up, right, down, left. */
val ARROWS = listOf(265, 262, 264, 263)

/** A player using a beacon whose loadout holds these stratagems. */
fun beaconUser(vararg loadout: String, p: ServerPlayer = player()): Pair<ServerPlayer, ItemStack> {
    val beacon = ItemStack(ModItems.BEACON.get()).also { BeaconData.setLoadout(it, loadout.toList()) }
    p.inventory.setItem(0, beacon)
    beacon.item.use(p.level(), p, InteractionHand.MAIN_HAND)
    return p to beacon
}

/**
 * Direction 1, for example, presses ARROWS[1], key 262.
 */
fun ServerPlayer.enter(vararg code: Int) = code.forEach { ExampleHost.press(this, ARROWS[it]) }

class BeaconTest {
    private val precision = Stratagems.byId.getValue("orbital_precision_strike")

    @Test
    fun `a code entered with the arrow keys selects a stratagem from the loadout the menu gave the beacon`() {
        val (p, beacon) = beaconUser()
        p.isShiftKeyDown = true
        beacon.item.use(p.level(), p, InteractionHand.MAIN_HAND)
        p.isShiftKeyDown = false
        val menu = p.containerMenu as BeaconLoadoutMenu
        p.inventory.setItem(5, ItemStack(ModItems.ORBITAL_PRECISION_STRIKE.get()))
        // Menu slot 4 + 5 picks up the precision strike placed in inventory slot 5 and slot 0 puts
        // it down; the check after closing shows it landed in the loadout.
        menu.clicked(4 + 5, 0, ClickType.PICKUP, p)
        menu.clicked(0, 0, ClickType.PICKUP, p)
        // Arrow input is refused while the loadout menu is still open.
        assertFalse(BeaconInput.accept(p, InteractionHand.MAIN_HAND, BeaconData.identity(beacon), 1))
        p.closeContainer()
        assertEquals(listOf(precision.id), BeaconData.loadout(beacon))
        beacon.item.use(p.level(), p, InteractionHand.MAIN_HAND)
        p.enter(*precision.code.toIntArray())
        assertEquals(precision, BeaconData.selected(beacon))
        assertEquals(listOf("beacon_arrow_input_1", "beacon_arrow_input_2", "beacon_arrow_input_3", "beacon_ready").map(::sound), p.sounds)
        p.enter(1)
        // With a stratagem selected, a further arrow makes no sound.
        assertEquals(4, p.sounds.size)
    }

    @Test
    fun `a wrong arrow drops the code so far, and cancel starts over`() {
        val (p, beacon) = beaconUser(precision.id)
        // Precision strike starts 1, 1, so the 2 breaks the code.
        p.enter(1, 2)
        assertEquals(sound("beacon_input_error"), p.sounds.last())
        p.enter(1)
        ExampleHost.press(p, 259)
        // For this code to select precision strike, the press of 259 must have dropped the lone 1
        // entered before it.
        p.enter(1, 1, 0)
        assertEquals(precision, BeaconData.selected(beacon))
        ExampleHost.press(p, 261)
        assertFalse(BeaconData.hasSelection(beacon))
    }

    @Test
    fun `changing the held item clears the selection of every beacon carried`() {
        val (p, beacon) = beaconUser(precision.id)
        val other = beacon.copy().also { BeaconData.activate(it, precision); p.inventory.setItem(20, it) }
        p.enter(1, 1, 0)
        p.inventory.selected = 3
        // The copy in slot 20 was activated directly, yet switching slots clears it too.
        BeaconInput.observeHands(p)
        assertFalse(BeaconData.hasSelection(beacon) || BeaconData.hasSelection(other))
    }

    @Test
    fun `at most eight arrows count in one tick`() {
        val (p, _) = beaconUser(precision.id)
        // Nine presses in one tick yield eight sounds; after the server ticks, a ninth press
        // counts again.
        p.enter(*IntArray(9) { 3 })
        assertEquals(8, p.sounds.size)
        p.server.tick()
        p.enter(3)
        assertEquals(9, p.sounds.size)
    }

    @Test
    fun `no stratagem is called in a refused dimension or while riding`() {
        val server = player().server
        val (p, beacon) = beaconUser(precision.id, p = server.playerList.placeNewPlayer(ServerPlayer(server, server.getLevel(Level.NETHER))))
        assertFalse(BeaconInput.accept(p, InteractionHand.MAIN_HAND, BeaconData.identity(beacon), 1))
        assertEquals(listOf(sound("beacon_input_error")), p.sounds)
        val (rider, ridden) = beaconUser(precision.id)
        // Riding the Nether player, this rider enters a full code without selecting anything.
        rider.vehicle = p
        rider.enter(1, 1, 0)
        assertEquals(null, BeaconData.selected(ridden))
    }

    @Test
    fun `the eagle rearm is offered while eagles are equipped and puts them on cooldown`() {
        val (p, _) = beaconUser("eagle_airstrike")
        assertEquals(setOf("eagle_airstrike"), StratagemCooldowns.equipped(p))
        p.enter(*Stratagems.eagleRearm.code.toIntArray())
        assertEquals(sound("beacon_ready"), p.sounds.last())
        assertFalse(StratagemCooldowns.available(p, "eagle_airstrike"))
        // The rearm put itself on cooldown too, so the second call fails; precision strike never
        // had a cooldown, so it stays available.
        p.enter(*Stratagems.eagleRearm.code.toIntArray())
        assertEquals(sound("beacon_input_error"), p.sounds.last())
        assertTrue(StratagemCooldowns.available(p, precision.id))
    }

}
