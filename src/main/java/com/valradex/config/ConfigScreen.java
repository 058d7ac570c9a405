/*
 * Lets the player change the mod's settings through local copies. The constructor copies each
 * value from ValraDexConfig.getInstance(), and the toggle buttons and text-field callbacks built
 * in method_25426 change only those copies. saveAndClose turns the copies into a new
 * ValraDexConfig, passes it to ValraDexConfig.save, then returns to the parent screen.
 * method_25394 draws a centered panel with the title and field labels beneath the widgets.
 */
package com.valradex.config;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_7919;

/**
 * Edits a staged copy of the settings. Nothing reaches ValraDexConfig until Save, and Cancel
 * discards the staged values.
 */
public class ConfigScreen extends class_437 {

    private static final int WIDGET_HEIGHT = 20;
    private static final int PADDING = 8;
    /**
     * Width of every toggle and text field; the two columns sit 10 pixels apart around the
     * horizontal center.
     */
    private static final int COL_WIDTH = 150;

    private final class_437 parent;

    private class_4185 storeInventoryBtn;
    private class_4185 showToastBtn;
    private class_4185 compactModeBtn;
    private class_4185 clearOnDisconnectBtn;

    private class_342 maxDeathsField;
    private class_342 ignoredServersField;

    // Staged config values (only committed on Save)
    private boolean storeInventory;
    private boolean showToast;
    private boolean compactMode;
    private boolean clearOnDisconnect;
    private int maxDeaths;
    private String ignoredServers;

    public ConfigScreen(class_437 parent) {
        super(class_2561.method_43471("valradex.config.title"));
        this.parent = parent;

        ValraDexConfig cfg = ValraDexConfig.getInstance();
        this.storeInventory = cfg.storeInventorySnapshots();
        this.showToast = cfg.showDeathToast();
        this.compactMode = cfg.compactMode();
        this.clearOnDisconnect = cfg.clearOnDisconnect();
        this.maxDeaths = cfg.maxStoredDeaths();
        // Joined with ", " so that saveAndClose's comma split turns the same text back into the
        // same list, e.g. {"a", "b"} shows as "a, b".
        this.ignoredServers = String.join(", ", cfg.ignoredServers());
    }

    @Override
    protected void method_25426() {
        int cx = this.field_22789 / 2;
        // The left column starts 155 left of center and the right one 5 right of it, so a width of
        // 400 (cx 200) gives columns 45 to 195 and 205 to 355.
        int startX = cx - COL_WIDTH - 5; // two columns
        int startY = 55;
        int row0 = startY;
        int row1 = row0 + WIDGET_HEIGHT + PADDING;

        storeInventoryBtn = toggleButton(startX, row0,
                "valradex.config.store_inventory", storeInventory,
                b -> {
                    // Each toggle flips only its staged value and relabels its own button.
                    storeInventory = !storeInventory;
                    updateToggle(b, storeInventory);
                });
        method_37063(storeInventoryBtn);

        compactModeBtn = toggleButton(startX, row1,
                "valradex.config.compact_mode", compactMode,
                b -> {
                    compactMode = !compactMode;
                    updateToggle(b, compactMode);
                });
        method_37063(compactModeBtn);

        showToastBtn = toggleButton(cx + 5, row0,
                "valradex.config.show_toast", showToast,
                b -> {
                    showToast = !showToast;
                    updateToggle(b, showToast);
                });
        method_37063(showToastBtn);

        clearOnDisconnectBtn = toggleButton(cx + 5, row1,
                "valradex.config.clear_on_disconnect", clearOnDisconnect,
                b -> {
                    clearOnDisconnect = !clearOnDisconnect;
                    updateToggle(b, clearOnDisconnect);
                });
        method_37063(clearOnDisconnectBtn);

        // ---- Text fields ----
        class_327 font = this.field_22793;
        // Fields sit at 119 + 15 = 134, just under the labels that method_25394 draws at y 122.
        int rowY = startY + 64;

        maxDeathsField = new class_342(font,
                startX, rowY + 15,
                COL_WIDTH, WIDGET_HEIGHT,
                class_2561.method_43471("valradex.config.max_deaths"));
        maxDeathsField.method_1852(String.valueOf(maxDeaths));
        maxDeathsField.method_47400(class_7919.method_47407(
                class_2561.method_43471("valradex.config.max_deaths.tooltip")));
        maxDeathsField.method_1863(s -> {
            try {
                // Clamped to 1..1000, so "0" stages 1 and "5000" stages 1000. Non-integer text,
                // including an empty field, keeps the previous staged value while the field still
                // shows what was typed.
                maxDeaths = Math.min(1000, Math.max(1, Integer.parseInt(s)));
            } catch (NumberFormatException ignored) {
            }
        });
        method_37063(maxDeathsField);

        ignoredServersField = new class_342(font,
                cx + 5, rowY + 15,
                COL_WIDTH, WIDGET_HEIGHT,
                class_2561.method_43471("valradex.config.ignored_servers"));
        ignoredServersField.method_1852(ignoredServers);
        ignoredServersField.method_47400(class_7919.method_47407(
                class_2561.method_43471("valradex.config.ignored_servers.tooltip")));
        ignoredServersField.method_1863(v -> ignoredServers = v);
        method_37063(ignoredServersField);

        // ---- Save & Cancel ----
        int saveY = this.field_22790 - 40;
        // Save spans 105 to 5 left of center and Cancel 5 to 105 right of it, both 40 above the
        // bottom edge.
        method_37063(class_4185.method_46430(class_2561.method_43470("Save"), b -> saveAndClose())
                .method_46434(cx - 105, saveY, 100, WIDGET_HEIGHT).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Cancel"), b -> method_25419())
                .method_46434(cx + 5, saveY, 100, WIDGET_HEIGHT).method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Calls super's version directly because this class's override is empty, and calling it
        // first keeps the background under the panel.
        super.method_25420(context, mouseX, mouseY, delta);
        int cx = this.field_22789 / 2;

        // Main Dialog
        int dialogWidth = 330;
        int dialogX = cx - dialogWidth / 2;
        int dialogY = WIDGET_HEIGHT;
        // The panel is 330 wide (cx - 165 to cx + 165), which leaves 10 pixels beside each
        // 150-wide column, and it keeps a 20-pixel margin top and bottom. Its bottom edge meets
        // the bottom of the Save and Cancel buttons.
        int dialogHeight = this.field_22790 - dialogY * 2;
        context.method_25296(
                dialogX, dialogY,
                dialogX + dialogWidth, dialogY + dialogHeight,
                0x90000000, 0xC0000000);
        // This is an outline
        context.method_49601(dialogX, dialogY, dialogWidth, dialogHeight, 0x80FFFFFF);

        // Title
        String title = this.field_22785.getString();
        context.method_25303(this.field_22793, title, cx - this.field_22793.method_1727(title) / 2, 30, 0xFFFFFF);

        // Field labels
        int labelY = 122;
        context.method_25303(this.field_22793,
                class_2561.method_43471("valradex.config.max_deaths").getString(),
                cx - COL_WIDTH - 5, labelY, 0xA0A0A0);
        context.method_25303(this.field_22793,
                class_2561.method_43471("valradex.config.ignored_servers").getString(),
                cx + 5, labelY, 0xA0A0A0);

        // Called last, so the widgets super draws are layered over the panel and labels.
        super.method_25394(context, mouseX, mouseY, delta);
    }

    /** Empty: super's render calls this, and the background was already drawn under the panel. */
    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
    }

    private void saveAndClose() {
        // A blank string gives no servers, since splitting it would yield one empty name.
        // Otherwise the regex also drops spaces around each comma, so "a , b" becomes "a" and "b".
        String[] ignored = ignoredServers.isBlank()
                ? new String[0]
                : ignoredServers.split("\\s*,\\s*");

        // The argument order must follow the record components; includeTimestamp has no control
        // here and is always saved as true.
        ValraDexConfig.save(new ValraDexConfig(
                maxDeaths,
                storeInventory,
                true,
                showToast,
                compactMode,
                clearOnDisconnect,
                ignored));
        method_25419();
    }

    @Override
    public void method_25419() {
        // Used by both Cancel and saveAndClose, so Cancel leaves the stored settings untouched and
        // the staged values are dropped with this screen.
        class_310.method_1551().method_1507(parent);
    }

    private class_4185 toggleButton(int x, int y, String labelKey, boolean value,
            class_4185.class_4241 action) {
        // Label reads the translated key plus ": ON" or ": OFF", and the tooltip key is the label
        // key plus ".tooltip".
        return class_4185.method_46430(
                class_2561.method_43471(labelKey)
                        .method_27693(": ")
                        .method_10852(value ? class_2561.method_43470("ON") : class_2561.method_43470("OFF")),
                action)
                .method_46434(x, y, COL_WIDTH, WIDGET_HEIGHT)
                .method_46436(class_7919.method_47407(class_2561.method_43471(labelKey + ".tooltip")))
                .method_46431();
    }

    private void updateToggle(class_4185 b, boolean on) {
        // Strips a trailing ": ON" or ": OFF" and appends the new state, so "X: OFF" becomes "X:
        // ON". The result is literal text built from the already-translated label.
        b.method_25355(class_2561.method_43470(
                b.method_25369().getString().replaceAll(": (ON|OFF)$", "") + ": " + (on ? "ON" : "OFF")));
    }
}
