/*
 * Drives the destroyer stratagem by keying its beacon code and reading the stages of the menu
 * packets the server sends. As server ticks pass, it checks arrival, moving, departure, resupply
 * and leaving when the time is up. SuperDestroyers.state holds each player's numbered pools of
 * calls and the present destroyer's anchor and residence time. Further cases cover a refused
 * choice, the stage reset on logout, a fake player that gets no packets, the pool limits, and
 * saving across a server restart.
 */
package com.example.sbwhelldiver

import com.example.sbwhelldiver.client.DestroyerClient
import com.example.sbwhelldiver.network.DestroyerMenuPacket
import com.example.sbwhelldiver.stratagem.BeaconInput
import com.example.sbwhelldiver.stratagem.DestroyerAnchor
import com.example.sbwhelldiver.stratagem.DestroyerState
import com.example.sbwhelldiver.stratagem.StratagemCooldowns
import com.example.sbwhelldiver.stratagem.Stratagems
import com.example.sbwhelldiver.stratagem.SuperDestroyers
import examplehost.ExampleHost
import net.minecraft.nbt.CompoundTag
import net.minecraft.server.MinecraftServer
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.phys.Vec3
import net.neoforged.neoforge.common.util.FakePlayer
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class DestroyerTest {
    /**
     * The destroyer's stratagem code as ints; spread into enter, it keys in the call.
     */
    private val call = Stratagems.destroyerCall.code.toIntArray()

    @Test
    fun `a destroyer called through the beacon arrives on the server tick ahead of the player`() {
        val (p, _) = beaconUser("orbital_laser")
        SuperDestroyers.state(p).addCall(20)
        p.enter(*call)
        // With no destroyer present, the code opens the menu at stage 3.
        assertEquals(DestroyerMenuPacket(3), p.packets.last())
        p.enter(3)
        assertEquals(1, DestroyerClient.menuStage)
        p.enter(0)
        // The stages sent are 3 on opening, 1 after choosing 3, and 0 after choosing 0; that last
        // choice spends the pool-20 call.
        assertEquals(listOf(3, 1, 0), p.packets.map { (it as DestroyerMenuPacket).stage })
        assertEquals(0, SuperDestroyers.state(p).calls(20))
        // Arrival takes 60 ticks: there is no destroyer at tick 59, and one is present at tick 60.
        p.server.tick(59)
        assertFalse(SuperDestroyers.hasOrbital(p))
        p.server.tick()
        assertEquals(DestroyerAnchor("minecraft:overworld", Vec3(0.0, 0.0, 64.0)), SuperDestroyers.state(p).anchor)
        // This is 24000 here and 48000 for the pool-40 call in the restart test; both are 1200
        // ticks per unit of the pool number.
        assertEquals(24000L, SuperDestroyers.state(p).residenceTicks)
    }

    @Test
    fun `a present destroyer moves or departs, resupplies on its return, and departs when its time is up`() {
        val (p, _) = beaconUser("eagle_airstrike")
        SuperDestroyers.state(p).addCall()
        // A second move is refused while the first is still under way.
        assertTrue(SuperDestroyers.move(p, 1, 5))
        assertFalse(SuperDestroyers.move(p, 1, 5))
        p.server.tick(60)
        // With a destroyer present the code opens stage 2. Choosing 1 and then 3 moves it, and 60
        // ticks later its anchor is the new point.
        p.enter(*call, 1, 3)
        p.server.tick(60)
        assertEquals(Vec3(64.0, 0.0, 0.0), SuperDestroyers.state(p).anchor!!.point)
        // Choosing 3 from stage 2 sends the destroyer away, and it is gone 60 ticks later.
        p.enter(*call, 3)
        assertEquals(listOf(2, 1, 0, 2, 0), p.packets.map { (it as DestroyerMenuPacket).stage })
        p.server.tick(60)
        assertFalse(SuperDestroyers.hasOrbital(p))
        SuperDestroyers.state(p).addCall()
        SuperDestroyers.move(p, 0, 5)
        // After rearm, the destroyer's return 60 ticks later leaves eagle_airstrike available
        // again.
        StratagemCooldowns.rearm(p)
        p.server.tick(60)
        assertTrue(StratagemCooldowns.available(p, "eagle_airstrike"))
        // A pool-5 call stays 6000 ticks (5 × 1200). After that it starts leaving, and it is gone
        // 60 ticks on.
        p.server.tick(6000)
        assertTrue(SuperDestroyers.state(p).transitioning(p.level().gameTime))
        p.server.tick(60)
        assertFalse(SuperDestroyers.hasOrbital(p))
    }

    @Test
    fun `a choice from an empty pool is refused and keeps the menu open`() {
        val (p, _) = beaconUser("orbital_laser")
        SuperDestroyers.state(p).addCall(5)
        // Only pool 5 holds a call, so choice 1 draws on an empty pool: the error sound plays and
        // the stage stays at 3.
        p.enter(*call, 1)
        assertEquals(sound("beacon_input_error"), p.sounds.last())
        assertEquals(3, BeaconInput.menuStage(p.uuid))
        ExampleHost.logout(p)
        assertEquals(0, BeaconInput.menuStage(p.uuid))
        // A fake player goes through the same menu on the server, but no packet is recorded for
        // it.
        val fake = FakePlayer(MinecraftServer().overworld())
        fake.server.playerList.placeNewPlayer(fake)
        beaconUser("orbital_laser", p = fake)
        fake.enter(*call)
        assertEquals(3, BeaconInput.menuStage(fake.uuid))
        assertTrue(fake.packets.isEmpty())
    }

    @Test
    fun `each pool holds at most its limit of calls`() {
        val state = DestroyerState()
        // Pool 5 takes five calls and pool 40 takes one; 7 is not a pool. Selecting duration 20
        // fails while no pool-20 call is held.
        assertEquals(listOf(true, true, true, true, true, false), List(6) { state.addCall(5) })
        assertEquals(listOf(true, false), List(2) { state.addCall(40) })
        assertFalse(state.addCall(7))
        assertFalse(state.selectDuration(20))
    }

    @Test
    fun `destroyers are kept across a restart of the server`() {
        // Every server built on this map shares it, so a later server reads what saveAll wrote.
        val files = HashMap<String, CompoundTag>()
        val p = player(MinecraftServer(files))
        SuperDestroyers.state(p).addCall(40)
        SuperDestroyers.move(p, 2, 40)
        p.server.tick(60)
        p.server.saveAll()
        // A player with the same uuid joins a fresh server on the same map and gets the saved
        // state back.
        val again = MinecraftServer(files).playerList.placeNewPlayer(ServerPlayer(MinecraftServer(files)).also { it.uuid = p.uuid })
        val state = SuperDestroyers.state(again)
        assertEquals(SuperDestroyers.state(p).save(), state.save())
        assertEquals(48000L, state.residenceTicks)
    }
}
