/*
 * Shows a scrollable list with one DeathRow per DeathEntry. Each row draws a timestamp, a
 * shortened death message and right-aligned coordinates, and fades in over its first renders.
 * Compact mode is read from the config once, at construction, and sets both the row height and
 * whether the message line is drawn. A left click on a row goes through onRowClicked, which passes
 * the row to method_25313 and then hands its entry to selectionCallback. Each row highlights
 * itself while the parent's method_25334 returns that row.
 */
package com.valradex.gui;

import com.valradex.config.ValraDexConfig;
import com.valradex.data.DeathEntry;
import com.valradex.util.TimeFormatter;

import java.util.List;
import java.util.function.Consumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_350;
import net.minecraft.class_364;
import net.minecraft.class_6381;
import net.minecraft.class_6382;

import org.jetbrains.annotations.Nullable;

/**
 * Left-panel scrollable list of death entry rows.
 *
 * <p>Each row shows:</p>
 * <ul>
 *   <li>Timestamp (formatted short)</li>
 *   <li>Condensed death message (left out in compact mode)</li>
 *   <li>Formatted coordinates</li>
 * </ul>
 *
 * <p>Clicking a row fires the {@code selectionCallback} consumer and keeps it highlighted.</p>
 */
@Environment(EnvType.CLIENT)
public class DeathListWidget extends class_350<DeathListWidget.DeathRow> {

    private static final int ENTRY_HEIGHT  = 28;
    private static final int COMPACT_ENTRY_HEIGHT = 16;
    /**
     * All three colours are opaque ARGB values, with FF in the top byte.
     */
    private static final int SELECTED_COLOR = 0xFF3A3A5C;
    private static final int HOVER_COLOR    = 0xFF2A2A4A;
    private static final int BORDER_COLOR   = 0xFF555577;

    /**
     * Called on every left click, including repeat clicks on a row that is already selected.
     */
    private final Consumer<DeathEntry> selectionCallback;
    /**
     * Final and set once, so later config changes have no effect on an existing widget. Rows read
     * it from their parent at render time.
     */
    private final boolean compact;

    // ── Construction ──────────────────────────────────────────────────────────

    public DeathListWidget(class_310 client,
                           int width, int height,
                           int x, int y,
                           List<DeathEntry> entries,
                           Consumer<DeathEntry> selectionCallback) {
        // Row height 28 fits the two text lines drawn at y + 3 and y + 14, and compact rows of 16
        // only the first. x is set on its own after the super call, which takes no x.
        super(client, width, height, y, ValraDexConfig.getInstance().compactMode() ? COMPACT_ENTRY_HEIGHT : ENTRY_HEIGHT);
        this.compact = ValraDexConfig.getInstance().compactMode();
        method_46421(x);
        this.selectionCallback = selectionCallback;
        // The initial fill takes the same path as later reloads.
        refresh(entries);
    }

    // ── Data ──────────────────────────────────────────────────────────────────

    public void refresh(List<DeathEntry> entries) {
        this.method_25339();
        // Adds one row per entry, in list order, and adds none for an empty list. Each call makes
        // new DeathRow objects, so their alpha restarts at 0 and they fade in again.
        entries.stream()
               .map(e -> new DeathRow(e, this))
               .forEach(this::method_25321);
    }

    // ── List widget overrides ─────────────────────────────────────────────────

    @Override protected int method_25329() { return method_46426() + method_25368() - 6; }
    /**
     * Returns 12 less than method_25368(): a 200-wide widget gives 188.
     */
    @Override public    int method_25322() { return method_25368() - 12; }

    /**
     * Package-private and called only from DeathRow on button 0. The row goes to method_25313
     * before the callback receives its entry.
     */
    void onRowClicked(DeathRow row) {
        this.method_25313(row);
        selectionCallback.accept(row.entry);
    }

    /**
     * Adds nothing when method_25334 returns null. Otherwise it uses the same timestamp text as
     * getNarration.
     */
    @Override public void method_47399(class_6382 builder) {
        DeathRow selected = this.method_25334();
        if (selected != null) {
            builder.method_37034(class_6381.field_33788,
                    class_2561.method_43470("Death entry: " + TimeFormatter.formatShort(selected.entry.timestamp())));
        }
    }

    @Nullable public class_364 method_25399() { return super.method_25336(); }

    // ── Row widget ────────────────────────────────────────────────────────────

    @Environment(EnvType.CLIENT)
    public static class DeathRow extends class_350.class_351<DeathRow> {

        private final DeathEntry      entry;
        private final DeathListWidget parent;
        /**
         * Starts at 0 for every new row and only ever increases.
         */
        private float                 alpha = 0f;

        DeathRow(DeathEntry entry, DeathListWidget parent) {
            this.entry  = entry;
            this.parent = parent;
        }

        // ── render ─────────────────────────────────────────────────────────

        @Override
        public void method_25343(class_332 ctx, int index,
                           int y, int x, int width, int height,
                           int mouseX, int mouseY,
                           boolean hovered, float tickDelta) {

            // Animate in
            alpha = Math.min(1f, alpha + tickDelta * 0.12f);

            // Compares by reference, so only this exact row object is highlighted, not another row
            // holding an equal entry.
            boolean selected = parent.method_25334() == this;
            // Selection takes priority over hover. Other rows get a translucent black fill.
            int bgColor = selected ? SELECTED_COLOR
                        : hovered  ? HOVER_COLOR
                        : 0x44_000000;

            // Row background
            ctx.method_25294(x, y, x + width, y + height, bgColor);
            if (selected) ctx.method_49601(x, y, width, height, BORDER_COLOR);

            // alpha rises by tickDelta * 0.12 per render, capped at 1. With tickDelta 0.5 it grows
            // 0.06 a frame and is full after about 17 frames. It is scaled to 0–255 and shifted
            // into the top byte: 0.5 gives 127, which is 0x7F000000.
            int iAlpha = (int)(alpha * 255) << 24;
            int mainClr = iAlpha | 0xFFFFFF;
            int dimClr  = iAlpha | 0xAAAAAA;

            class_327 tr = class_310.method_1551().field_1772;

            // ── Row content ────────────────────────────────────────────────
            // Line 1: Time
            ctx.method_25303(tr, TimeFormatter.formatShort(entry.timestamp()),
                    x + 4, y + 3, mainClr);

            // Line 2: Death message
            String msg = entry.deathMessage();
            // isBlank also treats whitespace-only messages as empty.
            if (msg.isBlank()) msg = "Unknown cause";
            // Messages over 36 characters are cut to 33 plus an ellipsis, so a 40-character
            // message is drawn as 34.
            if (msg.length() > 36) msg = msg.substring(0, 33) + "…";
            // In compact mode the message is still prepared but not drawn, because the shorter row
            // has no room for a second line.
            if (!parent.compact) ctx.method_25303(tr, msg, x + 4, y + 14, dimClr);

            // Coords on the right
            String coords = entry.formatCoordinates();
            // Right-aligns the text with a 4-pixel inset. Width 188 with cw 60 places it at x +
            // 124.
            int cw = tr.method_1727(coords);
            ctx.method_25303(tr, coords, x + width - cw - 4, y + 3, dimClr);
        }

        // ── Input ──────────────────────────────────────────────────────────

        @Override
        public boolean method_25402(double mouseX, double mouseY, int button) {
            // Only button 0 selects the row and consumes the click. Other buttons return false so
            // other handlers can still act on them.
            if (button == 0) {
                parent.onRowClicked(this);
                return true;
            }
            return false;
        }

        public class_2561 getNarration() {
            return class_2561.method_43470("Death entry: " + TimeFormatter.formatShort(entry.timestamp()));
        }
    }
}
