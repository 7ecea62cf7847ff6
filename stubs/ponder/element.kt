// Stand-in for Ponder: overlay elements and links to scene entities.
package net.createmod.ponder.api.element

import net.createmod.ponder.foundation.PonderScene
import net.createmod.ponder.foundation.ui.PonderUI
import net.minecraft.client.gui.GuiGraphics
import net.minecraft.world.entity.Entity

interface PonderOverlayElement {
    fun isVisible(): Boolean
    fun setVisible(visible: Boolean)
    fun render(scene: PonderScene, ui: PonderUI, g: GuiGraphics, partialTicks: Float)
}

interface EntityElement

class ElementLink<T>(val entity: Entity)
