// Stand-in for NeoForge's client extensions: config screen factory and item extensions.
package net.neoforged.neoforge.client.gui

import net.minecraft.client.gui.screens.Screen
import net.neoforged.fml.ModContainer

fun interface IConfigScreenFactory {
    fun createScreen(container: ModContainer, parent: Screen): Screen
}
