/*
 * Builds a Sodium options page for the mod with a single boolean option that turns frame
 * generation on and off through ClientConfig. registerConfigLate guards the build with a static
 * flag that is set only after registration succeeds, and it logs any failure and swallows it so
 * the game keeps running without the tab. The option's apply hook resets FrameBlendRenderer.
 */
package com.garrinix.mineframegen.client;

import com.mojang.logging.LogUtils;
import com.garrinix.mineframegen.ClientConfig;

import net.caffeinemc.mods.sodium.api.config.ConfigEntryPoint;
import net.caffeinemc.mods.sodium.api.config.ConfigEntryPointForge;
import net.caffeinemc.mods.sodium.api.config.option.OptionImpact;
import net.caffeinemc.mods.sodium.api.config.structure.ConfigBuilder;
import net.caffeinemc.mods.sodium.api.config.structure.OptionGroupBuilder;
import net.caffeinemc.mods.sodium.api.config.structure.OptionPageBuilder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

import org.slf4j.Logger;

@ConfigEntryPointForge("mine_frame_gen")
public final class SodiumConfigEntrypoint implements ConfigEntryPoint {
	private static final Logger LOGGER = LogUtils.getLogger();
	private static final String DISPLAY_VERSION = "1.0.0";
	private static final Identifier ENABLED_OPTION = Identifier.fromNamespaceAndPath("mine_frame_gen", "enabled");
	/**
	 * Because this flag is static, it covers every instance of the class; it stays false after a
	 * failed attempt, so a later call tries again.
	 */
	private static boolean registeredLate;

	@Override
	public void registerConfigLate(ConfigBuilder builder) {
		if (registeredLate) {
			return;
		}

		try {
			LOGGER.info("Registering Mine Frame Gen options with Sodium.");
			registerPage(builder);
			registeredLate = true;
			LOGGER.info("Registered Mine Frame Gen options with Sodium.");
		} catch (Throwable throwable) {
			LOGGER.error(
					"Failed to register Mine Frame Gen options with Sodium. The game will continue without the Sodium tab.",
					throwable);
		}
	}

	private static void registerPage(ConfigBuilder builder) {
		OptionGroupBuilder group = builder.createOptionGroup()
				.setName(Component.translatable("mine_frame_gen.sodium.group.basic"))
				.addOption(builder.createBooleanOption(ENABLED_OPTION)
						.setName(Component.translatable("mine_frame_gen.option.enabled"))
						.setTooltip(Component.translatable("mine_frame_gen.option.enabled.tooltip"))
						.setImpact(OptionImpact.LOW)
						.setDefaultValue(ClientConfig.DEFAULT_FRAME_GENERATION_ENABLED)
						.setBinding(ClientConfig::setFrameGenerationEnabled, ClientConfig::isFrameGenerationEnabled)
						.setApplyHook(state -> FrameBlendRenderer.reset()));

		OptionPageBuilder page = builder.createOptionPage()
				.setName(Component.translatable("mine_frame_gen.sodium.page.frame_generation"))
				.addOptionGroup(group);

		builder.registerModOptions("mine_frame_gen", "Mine Frame Gen", DISPLAY_VERSION).addPage(page);
	}
}
