// Stand-in for Ponder: the Ponder screen, which only gives its size here.
package net.createmod.ponder.foundation.ui

import net.minecraft.client.Minecraft
import net.minecraft.client.gui.screens.Screen
import net.minecraft.network.chat.Component

class PonderUI : Screen(Component.literal("ponder")) {
    init { init(Minecraft.getInstance(), 427, 240) }
}
