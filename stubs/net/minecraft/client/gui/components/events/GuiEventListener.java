// Stand-in for Minecraft's GUI listener: a screen's child.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
}
