// Stand-in for Minecraft (host, not served): particle types.
package net.minecraft.core.particles

open class ParticleType<T>
class SimpleParticleType(val overrideLimiter: Boolean) : ParticleType<SimpleParticleType>()
