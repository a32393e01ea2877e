// Stand-in for Minecraft's Options screen: its "Video Settings..." button.
package net.minecraft.client.gui.screens.options;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class OptionsScreen extends Screen {
    public OptionsScreen() {
        super(Component.translatable("options.title"));
    }

    @Override
    protected void init() {
        // Only this button is added; Minecraft's Options screen has many more.
        addRenderableWidget(Button.builder(Component.translatable("options.video"),
                        button -> minecraft.setScreen(new VideoSettingsScreen()))
                .bounds(width / 2 - 155, height / 6 + 48, 150, 20)
                .build());
    }
}
