// Stand-in for Ponder (host, not served): palette, pointing and overlay elements.
package net.createmod.ponder.api

enum class PonderPalette { WHITE, BLACK, RED, GREEN, BLUE, INPUT, OUTPUT }
