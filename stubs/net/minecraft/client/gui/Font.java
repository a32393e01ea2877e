// Stand-in for Minecraft's font: texts are recorded, not drawn.
package net.minecraft.client.gui;

public class Font {
}
