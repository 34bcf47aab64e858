// Stand-in for Cloth Config's entry builder.
package me.shedaniel.clothconfig2.api;

import net.minecraft.class_2561;

public class ConfigEntryBuilder {
    /**
     * Cloth Config returns a builder here, not the entry.
     */
    public ConfigEntry<Integer> startIntSlider(class_2561 title, int value, int min, int max) {
        return new ConfigEntry<>(title, value, min, max);
    }

    public ConfigEntry<Boolean> startBooleanToggle(class_2561 title, boolean value) {
        return new ConfigEntry<>(title, value, null, null);
    }
}
