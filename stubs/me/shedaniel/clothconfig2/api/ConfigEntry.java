// Stand-in for a Cloth Config entry and its builder: an int slider within its bounds, or a boolean toggle.
package me.shedaniel.clothconfig2.api;

import java.util.function.Consumer;
import net.minecraft.class_2561;

public class ConfigEntry<T> {
    public final class_2561 title;
    public final Integer min;
    public final Integer max;
    public T value;
    private Consumer<T> saveConsumer;

    ConfigEntry(class_2561 title, T value, Integer min, Integer max) {
        this.title = title;
        this.value = value;
        this.min = min;
        this.max = max;
    }

    /**
     * Default and tooltip are dropped here; Cloth Config keeps the default for the reset button
     * and shows the tooltip on hover.
     */
    public ConfigEntry<T> setDefaultValue(T defaultValue) {
        return this;
    }

    public ConfigEntry<T> setTooltip(class_2561 tooltip) {
        return this;
    }

    public ConfigEntry<T> setSaveConsumer(Consumer<T> saveConsumer) {
        this.saveConsumer = saveConsumer;
        return this;
    }

    public ConfigEntry<T> build() {
        return this;
    }

    @SuppressWarnings("unchecked")
    public void set(String text) {
        Object parsed = min == null ? Boolean.valueOf(text) : Math.max(min, Math.min(max, Integer.parseInt(text)));
        value = (T) parsed;
    }

    void save() {
        saveConsumer.accept(value);
    }

    @Override
    public String toString() {
        return title.getString() + ": " + value + (min == null ? "" : " (" + min + "-" + max + ")");
    }
}
