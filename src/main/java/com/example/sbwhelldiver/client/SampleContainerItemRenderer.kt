/*
 * Draws the sample container item by handing every render call to MachineMesh under the model key
 * "sample_container". The base renderer is built from the client's block-entity dispatcher and
 * entity models, and one shared instance is created lazily on first use.
 */
package com.example.sbwhelldiver.client

import com.mojang.blaze3d.vertex.PoseStack

import net.minecraft.client.Minecraft
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer
import net.minecraft.client.renderer.MultiBufferSource
import net.minecraft.world.item.ItemDisplayContext
import net.minecraft.world.item.ItemStack

/**
 * Renders the sample container's model when viewed as an inventory item.
 */
class SampleContainerItemRenderer : BlockEntityWithoutLevelRenderer(
    Minecraft.getInstance().blockEntityRenderDispatcher,
    Minecraft.getInstance().entityModels,
) {
    /**
     * The stack, display context and overlay are ignored, so every context and every stack of this
     * item gets the same model with the given pose and light.
     */
    override fun renderByItem(
        stack: ItemStack,
        context: ItemDisplayContext,
        pose: PoseStack,
        buffers: MultiBufferSource,
        light: Int,
        overlay: Int,
    ) = MachineMesh.drawModelItem("sample_container", pose, buffers, light)

    companion object {
        // The lazy delegate defers construction, which reads Minecraft.getInstance(), until the
        // first access.
        val INSTANCE: SampleContainerItemRenderer by lazy { SampleContainerItemRenderer() }
    }
}
