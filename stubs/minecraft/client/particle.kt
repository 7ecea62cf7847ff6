// Stand-in for Minecraft's client (host, not served): particle provider shells.
package net.minecraft.client.particle

interface SpriteSet
interface ParticleProvider<T>
