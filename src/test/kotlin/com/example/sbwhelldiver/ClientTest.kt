/*
 * Loads the mod through the example host and checks its client side. Every Ponder storyboard is
 * played, and its scene is checked for length, lang keys and leftover entities. The sbw_helldiver
 * menus and entity types are matched against the screens and renderers that the client events
 * gathered. The config screen is then opened and closed, to see that closing returns to the screen
 * it came from.
 */
package com.example.sbwhelldiver

import examplehost.ExampleHost
import net.createmod.ponder.foundation.PonderIndex
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.screens.Screen
import net.minecraft.core.registries.Registries
import net.minecraft.network.chat.Component
import net.minecraft.world.entity.ItemEntity
import net.neoforged.fml.ModContainer
import net.neoforged.fml.ModLoadingContext
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.io.File

class ClientTest {
    /**
     * Every quoted string that is directly followed by a colon in the lang file counts as a key.
     * The file path is resolved against the working directory.
     */
    private val lang = Regex("\"([^\"]+)\":").findAll(File("src/main/resources/assets/sbw_helldiver/lang/en_us.json").readText())
        .map { it.groupValues[1] }.toSet()

    @Test
    fun `every registered Ponder storyboard plays to its end with its lang keys present`() {
        // Naming the object runs its init, so the mod is built and its events are posted before
        // the index is read.
        ExampleHost
        assertEquals(6, PonderIndex.storyBoards.size)
        for (board in PonderIndex.storyBoards) {
            val scene = board.play()
            // The schematic path is the failure message, so a failing scene names its board.
            assertTrue(scene.finished && scene.currentTime > 300, board.schematicPath)
            assertTrue(scene.langKeys.isNotEmpty() && scene.langKeys.all { it in lang }, scene.langKeys.toString())
            assertTrue(scene.level.entities.none { it.type != null }, "the deployment entities are discarded")
        }
        // A fresh play of the last board is checked on its own, apart from the loop above.
        val sample = PonderIndex.storyBoards.last().play()
        assertEquals(1, sample.level.entities.count { it is ItemEntity })
    }

    @Test
    fun `the client events give every menu a screen and every entity a renderer, and the config screen returns`() {
        // Registry keys are matched by their string form, so anything in the sbw_helldiver
        // namespace counts.
        val ours = { id: Any? -> id.toString().startsWith("sbw_helldiver:") }
        assertEquals(Registries.MENU.entries.filterKeys(ours).values.toSet(), ExampleHost.screens.screens.keys)
        assertEquals(Registries.ENTITY_TYPE.entries.filterKeys(ours).values.toSet(), ExampleHost.renderers.entities.keys)
        val parent = Screen(Component.literal("mods"))
        Minecraft.getInstance().setScreen(ModLoadingContext.get().configScreen!!.createScreen(ModContainer("sbw_helldiver"), parent))
        Minecraft.getInstance().screen!!.onClose()
        // assertSame needs the very parent instance back; an equal screen would fail.
        assertSame(parent, Minecraft.getInstance().screen)
    }
}
