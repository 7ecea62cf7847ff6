// Stand-in for NeoForge's client item extensions.
package net.neoforged.neoforge.client.extensions.common

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer

interface IClientItemExtensions {
    fun getCustomRenderer(): BlockEntityWithoutLevelRenderer? = null
}
