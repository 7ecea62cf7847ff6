// Stand-in for Minecraft's client: particle provider shells.
package net.minecraft.client.particle

interface SpriteSet
interface ParticleProvider<T>
