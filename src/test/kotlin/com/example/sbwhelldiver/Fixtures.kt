package com.example.sbwhelldiver

import com.example.sbwhelldiver.init.ModItems
import com.example.sbwhelldiver.init.ModSounds
import examplehost.ExampleHost
import net.minecraft.client.Minecraft
import net.minecraft.server.MinecraftServer
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.item.ItemStack

/** A new server with one joined player, on the mod as the example host loads it. */
fun player(server: MinecraftServer = MinecraftServer()): ServerPlayer =
    ExampleHost.join(server).also { Minecraft.getInstance().player = it }

fun samples(kind: Int, count: Int) = ItemStack(listOf(ModItems.COMMON_SAMPLE, ModItems.RARE_SAMPLE, ModItems.SUPER_SAMPLE)[kind].get(), count)

fun sound(name: String) = ModSounds.EVENTS.getValue(name).get()

fun MinecraftServer.tick(times: Int) = repeat(times) { tick() }
