/*
 * A standalone settings screen, opened from the icon on the Options screen. It repeats the three
 * toggles from the Video Settings screen and adds a Done button that returns to the screen it was
 * opened from. Changes to frame generation and the multiplier reset FrameBlendRenderer, and each
 * label is rebuilt from ClientConfig after the change is saved.
 */
package com.garrinix.mineframegen.client;

import com.garrinix.mineframegen.ClientConfig;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

public final class FrameGenOptionsScreen extends Screen {
    private static final int ROW_HEIGHT = 20;
    private static final int ROW_SPACING = 24;

    /**
     * The screen shown again when this one closes.
     */
    private final Screen parent;

    public FrameGenOptionsScreen(Screen parent) {
        super(Component.translatable("mine_frame_gen.screen.title"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        // Rows are centred and at most 310 pixels wide, with a 10-pixel margin on narrow screens.
        // On a 427x240 screen, rowWidth=310 and left=58, and the rows sit at y=64, 88 and 112,
        // with Done at 136.
        int rowWidth = Math.min(310, width - 20);
        int left = width / 2 - rowWidth / 2;
        int y = height / 6 + ROW_SPACING;

        addRenderableWidget(Button.builder(toggleText(), button -> {
                    ClientConfig.setFrameGenerationEnabled(!ClientConfig.isFrameGenerationEnabled());
                    FrameBlendRenderer.reset();
                    button.setMessage(toggleText());
                })
                .bounds(left, y, rowWidth, ROW_HEIGHT)
                .tooltip(Tooltip.create(Component.translatable("mine_frame_gen.option.frame_generation.tooltip")))
                .build());
        y += ROW_SPACING;

        addRenderableWidget(Button.builder(multiplierText(), button -> {
                    ClientConfig.cycleGenerationMultiplier();
                    FrameBlendRenderer.reset();
                    button.setMessage(multiplierText());
                })
                .bounds(left, y, rowWidth, ROW_HEIGHT)
                .tooltip(Tooltip.create(Component.translatable("mine_frame_gen.option.generation_multiplier.tooltip")))
                .build());
        y += ROW_SPACING;

        addRenderableWidget(Button.builder(overlayText(), button -> {
                    ClientConfig.setOverlayEnabled(!ClientConfig.isOverlayEnabled());
                    button.setMessage(overlayText());
                })
                .bounds(left, y, rowWidth, ROW_HEIGHT)
                .tooltip(Tooltip.create(Component.translatable("mine_frame_gen.option.overlay.tooltip")))
                .build());
        y += ROW_SPACING;

        // Done is a fixed 200 pixels wide and centred under the rows.
        addRenderableWidget(Button.builder(CommonComponents.GUI_DONE, button -> onClose())
                .bounds(width / 2 - 100, y, 200, ROW_HEIGHT)
                .build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // The superclass draws first, so the centred title at y=20 in opaque white ends up on top.
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        graphics.centeredText(font, title, width / 2, 20, 0xFFFFFFFF);
    }

    @Override
    public void onClose() {
        // Goes back to the parent passed to the constructor.
        minecraft.setScreen(parent);
    }

    /**
     * Uses the same translation keys as the Video Settings buttons, so both places show matching
     * labels.
     */
    private static Component toggleText() {
        return Component.translatable(
                ClientConfig.isFrameGenerationEnabled()
                        ? "mine_frame_gen.option.frame_generation.on"
                        : "mine_frame_gen.option.frame_generation.off"
        );
    }

    private static Component multiplierText() {
        return Component.translatable(
                "mine_frame_gen.option.generation_multiplier.value",
                ClientConfig.getGenerationMultiplierLabel()
        );
    }

    private static Component overlayText() {
        return Component.translatable(
                ClientConfig.isOverlayEnabled()
                        ? "mine_frame_gen.option.overlay.on"
                        : "mine_frame_gen.option.overlay.off"
        );
    }
}
