// Stand-in for Minecraft's client: the pose stack, which keeps its depth only.
package com.mojang.blaze3d.vertex

class PoseStack {
    var depth = 0
        private set
    fun pushPose() { depth++ }
    fun popPose() { depth-- }
    fun translate(x: Float, y: Float, z: Float) {}
    fun scale(x: Float, y: Float, z: Float) {}
}
