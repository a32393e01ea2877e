/*
 * Hooks into Fabric screen and HUD events to expose the mod's settings in vanilla menus and to
 * draw the FPS overlay. After the Options screen initializes, it gains a small icon button to the
 * left of Video Settings that opens FrameGenOptionsScreen. The Video Settings screen gains three
 * toggle buttons in its top-right corner. Each toggle writes through ClientConfig and, for frame
 * generation and the multiplier, resets FrameBlendRenderer. It then rebuilds its own label from
 * the saved value.
 */
package com.garrinix.mineframegen.client;

import com.garrinix.mineframegen.ClientConfig;
import com.garrinix.mineframegen.mixin.ScreenAccessor;

import java.util.Optional;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.options.OptionsScreen;
import net.minecraft.client.gui.screens.options.VideoSettingsScreen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

public final class ClientEventHandlers {
    /**
     * Identifies the vanilla Video Settings button by comparing button messages with this
     * translatable component. If the label differs, no icon is added.
     */
    private static final Component VANILLA_VIDEO_SETTINGS = Component.translatable("options.video");

    private ClientEventHandlers() {
    }

    public static void register() {
        // Runs after each screen's init, so the extra widgets are added whenever a screen builds
        // its widgets.
        ScreenEvents.AFTER_INIT.register((client, screen, scaledWidth, scaledHeight) -> afterScreenInit(screen));
        HudRenderCallback.EVENT.register((graphics, tickCounter) -> {
            if (ClientConfig.isOverlayEnabled()) {
                // Drawn at (4, 4) in opaque white ARGB on every HUD render while the overlay is
                // on. This happens even when frame generation is off, and then the line says so.
                graphics.text(Minecraft.getInstance().font, FrameBlendRenderer.debugFpsLine(), 4, 4, 0xFFFFFFFF);
            }
        });
    }

    public static void afterScreenInit(Screen screen) {
        if (screen instanceof OptionsScreen) {
            addOptionsScreenIcon(screen);
        } else if (screen instanceof VideoSettingsScreen) {
            addVideoSettingsButtons(screen);
        }
    }

    private static void addOptionsScreenIcon(Screen screen) {
        findVideoSettingsButton(screen).ifPresent(videoButton -> {
            int size = 20;
            int spacing = 4;
            // Places the 20-pixel icon 4 pixels left of the Video Settings button: a button at
            // x=160 gives x=136. Math.max keeps the icon at least 4 pixels from the left edge.
            int x = Math.max(4, videoButton.getX() - size - spacing);
            addRenderableWidget(
                    screen,
                    new FrameGenIconButton(x, videoButton.getY(), size, screen)
            );
        });
    }

    private static void addVideoSettingsButtons(Screen screen) {
        int width = 148;
        int height = 20;
        // Right-aligned with an 8-pixel margin, so a 427-wide screen gives x=271. The three rows
        // sit at y=6, 30 and 54.
        int x = screen.width - width - 8;
        int y = 6;

        addRenderableWidget(
                screen,
                Button.builder(frameGenerationText(), button -> {
                            // The renderer is reset after the config changes so that no previous
                            // frame or texture carries over the switch. The label is then rebuilt
                            // from the stored value.
                            ClientConfig.setFrameGenerationEnabled(!ClientConfig.isFrameGenerationEnabled());
                            FrameBlendRenderer.reset();
                            button.setMessage(frameGenerationText());
                        })
                        .bounds(x, y, width, height)
                        .tooltip(Tooltip.create(Component.translatable("mine_frame_gen.option.frame_generation.tooltip")))
                        .build()
        );

        addRenderableWidget(
                screen,
                Button.builder(multiplierText(), button -> {
                            // Resetting puts sourceFrameIndex back to zero, so the new interval's
                            // cadence starts from an empty history.
                            ClientConfig.cycleGenerationMultiplier();
                            FrameBlendRenderer.reset();
                            button.setMessage(multiplierText());
                        })
                        .bounds(x, y + height + 4, width, height)
                        .tooltip(Tooltip.create(Component.translatable("mine_frame_gen.option.generation_multiplier.tooltip")))
                        .build()
        );

        addRenderableWidget(
                screen,
                Button.builder(overlayText(), button -> {
                            // Overlay visibility does not touch the frame pipeline, so no renderer
                            // reset is needed.
                            ClientConfig.setOverlayEnabled(!ClientConfig.isOverlayEnabled());
                            button.setMessage(overlayText());
                        })
                        .bounds(x, y + (height + 4) * 2, width, height)
                        .tooltip(Tooltip.create(Component.translatable("mine_frame_gen.option.overlay.tooltip")))
                        .build()
        );
    }

    private static Optional<AbstractWidget> findVideoSettingsButton(Screen screen) {
        // Returns the first matching child in list order and skips listeners that are not widgets.
        for (GuiEventListener listener : screen.children()) {
            if (listener instanceof AbstractWidget widget && VANILLA_VIDEO_SETTINGS.equals(widget.getMessage())) {
                return Optional.of(widget);
            }
        }
        return Optional.empty();
    }

    private static <T extends AbstractWidget> T addRenderableWidget(Screen screen, T widget) {
        // Screen.addRenderableWidget is protected, so the call goes through the ScreenAccessor
        // mixin interface, which must be applied to Screen for this cast to work. The widget
        // passed in is returned.
        return ((ScreenAccessor) screen).mineFrameGen$addRenderableWidget(widget);
    }

    private static Component frameGenerationText() {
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

    /**
     * A square button with an empty label and a hand-drawn face. Clicking it opens
     * FrameGenOptionsScreen with the current screen as parent, so Done comes back here. Its
     * narration text is the options screen title.
     */
    private static final class FrameGenIconButton extends Button {
        private FrameGenIconButton(int x, int y, int size, Screen parent) {
            super(
                    x,
                    y,
                    size,
                    size,
                    CommonComponents.EMPTY,
                    button -> Minecraft.getInstance().setScreen(new FrameGenOptionsScreen(parent)),
                    unused -> Component.translatable("mine_frame_gen.screen.title")
            );
            setTooltip(Tooltip.create(Component.translatable("mine_frame_gen.screen.open.tooltip")));
        }

        @Override
        protected void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
            // The standard button background is drawn first so the icon paints on top of it.
            this.extractDefaultSprite(graphics);
            renderFrameGenerationIcon(graphics);
        }

        private void renderFrameGenerationIcon(GuiGraphicsExtractor graphics) {
            int x = getX();
            int y = getY();
            // Colors are ARGB. The border greys out when the button is inactive, the fill lightens
            // on hover or focus, and the accent is cyan only while frame generation is on.
            int border = active ? 0xFFFFFFFF : 0xFF777777;
            int shade = isHoveredOrFocused() ? 0xFF242424 : 0xFF171717;
            int accent = ClientConfig.isFrameGenerationEnabled() ? 0xFF55FFD6 : 0xFF9A9A9A;

            // Back frame: a 9x9 square from (4,5) to (13,14) with a one-pixel border around a
            // shaded fill.
            graphics.fill(x + 4, y + 5, x + 13, y + 14, border);
            graphics.fill(x + 5, y + 6, x + 12, y + 13, shade);

            // Front frame, offset 3 pixels down and right and drawn after the back one so it
            // overlaps it. A 5x5 accent square sits in its middle.
            graphics.fill(x + 7, y + 8, x + 16, y + 17, border);
            graphics.fill(x + 8, y + 9, x + 15, y + 16, shade);
            graphics.fill(x + 9, y + 10, x + 14, y + 15, accent);

            // Two small accent bars step up and to the right from the front frame's top edge.
            graphics.fill(x + 12, y + 6, x + 15, y + 8, accent);
            graphics.fill(x + 10, y + 8, x + 13, y + 10, accent);
        }
    }
}
