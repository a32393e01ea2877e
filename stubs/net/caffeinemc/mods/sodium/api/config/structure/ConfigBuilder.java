// Stand-in for Sodium's config builder: makes the builders and keeps the pages and bindings the mods register.
package net.caffeinemc.mods.sodium.api.config.structure;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.caffeinemc.mods.sodium.api.config.option.OptionImpact;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

/**
 * Keeps registered mods, pages, groups and option bindings in public lists for ConfigManager to
 * search; registerModOptions drops the id.
 */
public class ConfigBuilder {
    public final List<ModOptionsBuilder> modOptions = new ArrayList<>();

    public ModOptionsBuilder registerModOptions(String id, String name, String version) {
        ModOptionsBuilder options = new ModOptionsBuilder(name, version);
        modOptions.add(options);
        return options;
    }

    public OptionPageBuilder createOptionPage() {
        return new OptionPageBuilder();
    }

    public OptionGroupBuilder createOptionGroup() {
        return new OptionGroupBuilder();
    }

    public BooleanOptionBuilder createBooleanOption(Identifier id) {
        return new BooleanOptionBuilder(id);
    }

    public static final class ModOptionsBuilder {
        public final String name;
        public final String version;
        public final List<OptionPageBuilder> pages = new ArrayList<>();

        private ModOptionsBuilder(String name, String version) {
            this.name = name;
            this.version = version;
        }

        public ModOptionsBuilder addPage(OptionPageBuilder page) {
            pages.add(page);
            return this;
        }
    }

    public static final class BooleanOptionBuilder {
        public final Identifier id;
        public Consumer<Boolean> setter;
        public Supplier<Boolean> getter;
        public Consumer<Boolean> applyHook;

        private BooleanOptionBuilder(Identifier id) {
            this.id = id;
        }

        /**
         * setName, setTooltip, setImpact and setDefaultValue store nothing, so only the binding
         * and apply hook take effect.
         */
        public BooleanOptionBuilder setName(Component name) {
            return this;
        }

        public BooleanOptionBuilder setTooltip(Component tooltip) {
            return this;
        }

        public BooleanOptionBuilder setImpact(OptionImpact impact) {
            return this;
        }

        public BooleanOptionBuilder setDefaultValue(boolean defaultValue) {
            return this;
        }

        public BooleanOptionBuilder setBinding(Consumer<Boolean> setter, Supplier<Boolean> getter) {
            this.setter = setter;
            this.getter = getter;
            return this;
        }

        public BooleanOptionBuilder setApplyHook(Consumer<Boolean> applyHook) {
            this.applyHook = applyHook;
            return this;
        }
    }
}
