// Stand-in for Sodium calling the config entrypoints and setting an option: setter, then apply hook.
package net.caffeinemc.mods.sodium.client.config;

import net.caffeinemc.mods.sodium.api.config.ConfigEntryPoint;
import net.caffeinemc.mods.sodium.api.config.structure.ConfigBuilder;
import net.caffeinemc.mods.sodium.api.config.structure.ConfigBuilder.BooleanOptionBuilder;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.resources.Identifier;

/**
 * Each registerConfigsLate call reruns all entrypoints into one shared CONFIG; setOption calls the
 * setter, then the apply hook, immediately.
 */
public final class ConfigManager {
    public static final ConfigBuilder CONFIG = new ConfigBuilder();

    public static void registerConfigsLate() {
        FabricLoader.getInstance().getEntrypoints("sodium:config_api_user", ConfigEntryPoint.class)
                .forEach(entrypoint -> entrypoint.registerConfigLate(CONFIG));
    }

    public static BooleanOptionBuilder getOption(Identifier id) {
        return CONFIG.modOptions.stream()
                .flatMap(mod -> mod.pages.stream())
                .flatMap(page -> page.groups.stream())
                .flatMap(group -> group.options.stream())
                .filter(option -> option.id.equals(id))
                .findFirst()
                .orElseThrow(() -> new IllegalArgumentException("No option " + id));
    }

    public static void setOption(Identifier id, boolean value) {
        BooleanOptionBuilder option = getOption(id);
        option.setter.accept(value);
        option.applyHook.accept(value);
    }
}
