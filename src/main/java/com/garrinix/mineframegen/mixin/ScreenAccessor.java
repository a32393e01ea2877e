/*
 * Mixin accessor: casting a Screen to this interface lets code outside Screen call its
 * addRenderableWidget method.
 */
package com.garrinix.mineframegen.mixin;

import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.screens.Screen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(Screen.class)
public interface ScreenAccessor {
    /**
     * The bounds on T mirror the target method, so any widget passed must be a listener,
     * renderable and narratable.
     */
    @Invoker("addRenderableWidget")
    <T extends GuiEventListener & Renderable & NarratableEntry> T mineFrameGen$addRenderableWidget(T widget);
}
