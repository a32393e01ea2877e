// Stand-in for Minecraft's Video Settings screen, without the game's own options.
package net.minecraft.client.gui.screens.options;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class VideoSettingsScreen extends Screen {
    public VideoSettingsScreen() {
        super(Component.translatable("options.videoTitle"));
    }
}
