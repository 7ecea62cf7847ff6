// Stand-in for Minecraft's client: entity renderer shells.
package net.minecraft.client.renderer.entity

import net.minecraft.world.entity.Entity

fun interface EntityRendererProvider<T : Entity> {
    fun create(context: Context): EntityRenderer<T>

    class Context
}

/**
 * Keeps only the context and draws nothing, unlike Minecraft's renderer.
 */
open class EntityRenderer<T : Entity>(val context: EntityRendererProvider.Context)

class NoopRenderer<T : Entity>(context: EntityRendererProvider.Context) : EntityRenderer<T>(context)
