// Stand-in for SuperbWarfare: the small cannon shell renderer, an empty shell.
package com.atsuishio.superbwarfare.client.renderer.projectile

import net.minecraft.client.renderer.entity.EntityRenderer
import net.minecraft.client.renderer.entity.EntityRendererProvider
import net.minecraft.world.entity.Entity

class SmallCannonShellEntityRenderer(context: EntityRendererProvider.Context) : EntityRenderer<Entity>(context)
