/*
 * Draws the details of one death entry and handles clicks on its buttons. render lays out the
 * death message, time, dimension, coordinates, XP level and an item grid from top to bottom, then
 * draws the buttons and records their Y positions in fields. mouseClicked hit-tests against those
 * recorded positions, so it acts on the layout from the last render. Teleport and restore rows are
 * drawn only when the player passes the level-2 check on method_5687, and their positions are -1
 * otherwise. Deleting takes two clicks, and the owner is told to refresh through the callback.
 */
package com.valradex.gui;

import com.valradex.data.DeathDataManager;
import com.valradex.data.DeathEntry;
import com.valradex.data.ItemStackSnapshot;
import com.valradex.integration.MinimapIntegration;
import com.valradex.util.ClipboardHelper;
import com.valradex.util.DimensionIcons;
import com.valradex.util.TimeFormatter;

import java.util.List;
import java.util.Optional;

import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_370;
import net.minecraft.class_4208;
import net.minecraft.class_5250;
import net.minecraft.class_5321;
import net.minecraft.class_5481;
import net.minecraft.class_746;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_9291;
import net.minecraft.class_9334;

/**
 * Right-hand detail panel showing the selected death entry.
 */
public class DeathDetailPanel {

    private static final int BG_COLOR = 0xBB111122; // Semi-transparent dark
    private static final int BORDER_COLOR = 0xFF444466;
    private static final int LABEL_COLOR = 0xFFAAAAAA;
    private static final int VALUE_COLOR = 0xFFFFFFFF;
    private static final int ACCENT_COLOR = 0xFF88AAFF;

    private static final int BTN_H = 18;
    private static final int PADDING = 6;

    private final class_310 client;
    private final int x, y, width, height;
    private DeathEntry entry;
    private final Runnable refreshCallback;

    // Button positions (set during render, used in mouseClicked)
    private int copyBtnY;
    private int navBtnY;
    /**
     * -1 marks the teleport and restore buttons as not drawn in the last render; mouseClicked
     * checks this before hit-testing them.
     */
    private int tpBtnY = -1;
    private int restoreBtnY = -1;
    private int deleteBtnY;

    /**
     * The first click on delete only sets this flag and changes the label; a second click deletes.
     * Both setEntry and a finished delete clear it.
     */
    private boolean deleteConfirm = false;

    public DeathDetailPanel(class_310 client, int x, int y, int width, int height, DeathEntry entry, Runnable refreshCallback) {
        this.client = client;
        this.x = x; this.y = y;
        this.width = width; this.height = height;
        this.entry = entry;
        this.refreshCallback = refreshCallback;
    }

    /**
     * Clearing the confirmation here stops an armed delete from carrying over to a newly selected
     * entry.
     */
    public void setEntry(DeathEntry entry) {
        this.entry = entry;
        this.deleteConfirm = false;
    }

    public void render(class_332 ctx, int mouseX, int mouseY, float delta, class_327 tr) {
        // Panel border + background
        ctx.method_25294(x, y, x + width, y + height, BG_COLOR);
        ctx.method_49601(x, y, width, height, BORDER_COLOR);

        // With no entry, only the centred empty-state text is drawn and no button positions are
        // updated; mouseClicked also returns false while entry is null.
        if (entry == null) {
            class_5250 empty = class_2561.method_43471("valradex.empty");
            int tw = tr.method_27525(empty);
            ctx.method_27535(tr, empty,
                    x + (width - tw) / 2,
                    y + height / 2, LABEL_COLOR);
            return;
        }

        int cx = x + PADDING;
        int cy = y + PADDING;
        // Content width inside the padding on both sides, for example width 200 gives 188.
        int cw = width - PADDING * 2;

        // ── Death Message ────────────────────────────────────────────────────
        cy = drawWrapped(ctx, tr, cx, cy, cw, entry.deathMessage().isBlank() ? "Cause unknown" : entry.deathMessage(), VALUE_COLOR);
        cy += 6;

        // ── Timestamp ───────────────────────────────────────────────────────
        ctx.method_25303(tr, "Time", cx, cy, LABEL_COLOR);
        ctx.method_25303(tr, TimeFormatter.formatFull(entry.timestamp()), cx, cy + 10, VALUE_COLOR);
        // Each label/value pair takes 24 pixels: the label at cy and the value 10 pixels below it.
        cy += 24;

        // ── Dimension ───────────────────────────────────────────────────────
        ctx.method_25303(tr, "Dimension", cx, cy, LABEL_COLOR);
        ctx.method_25303(tr, DimensionIcons.displayName(entry.dimensionId()), cx, cy + 10, ACCENT_COLOR);
        cy += 24;

        // ── Coordinates ────────────────────────────────────────────────────
        String coordStr = entry.formatCoordinates();
        ctx.method_25303(tr, "Coordinates", cx, cy, LABEL_COLOR);
        // The coordinate text turns yellow while the mouse is over its measured width and its
        // 10-pixel-high value row.
        int coordColor = (mouseX >= cx && mouseX <= cx + tr.method_1727(coordStr) && mouseY >= cy + 10 && mouseY <= cy + 20)
                ? 0xFFFFFF55 : ACCENT_COLOR; // Hover: yellow
        ctx.method_25303(tr, coordStr, cx, cy + 10, coordColor);
        cy += 24;

        // ── XP Level ────────────────────────────────────────────────────────
        ctx.method_25303(tr, "XP Level", cx, cy, LABEL_COLOR);
        ctx.method_25303(tr, String.valueOf(entry.experienceLevel()), cx, cy + 10, VALUE_COLOR);
        cy += 24;

        // ── Item Count ───────────────────────────────────────────────────────
        List<ItemStackSnapshot> items = entry.inventorySnapshot();
        // Only non-empty snapshots are counted, which matches the cells renderItemGrid draws,
        // because it skips the same entries.
        long nonEmpty = items.stream().filter(i -> !i.isEmpty()).count();
        String itemCountStr = "Items Lost: " + nonEmpty;
        ctx.method_25303(tr, itemCountStr, cx, cy, LABEL_COLOR);
        cy += 12;

        // ── Item Grid ───────────────────────────────────────────────────────
        int gridBottom = renderItemGrid(ctx, tr, cx, cy, cw, items, mouseX, mouseY);
        // The grid grows with the item count, so every button below it moves down as more items
        // are shown.
        cy = gridBottom + PADDING;

        // ── Buttons ─────────────────────────────────────────────────────────
        copyBtnY = cy;
        renderButton(ctx, tr, cx, cy, cw, "valradex.button.copy", mouseX, mouseY);
        cy += BTN_H + 6;

        navBtnY = cy;
        renderButton(ctx, tr, cx, cy, cw, "valradex.button.navigate", mouseX, mouseY);
        cy += BTN_H + 6;

        // The permission check runs on every render, so these two buttons can appear or disappear
        // between frames.
        if (client.field_1724 != null && client.field_1724.method_5687(2)) {
            tpBtnY = cy;
            renderButton(ctx, tr, cx, cy, cw, "valradex.button.teleport", mouseX, mouseY);
            cy += BTN_H + 6;

            restoreBtnY = cy;
            renderButton(ctx, tr, cx, cy, cw, "valradex.button.restore", mouseX, mouseY);
        } else {
            tpBtnY = -1;
            restoreBtnY = -1;
        }
        // This step runs in both branches. When the two rows are hidden, it leaves one empty row,
        // so delete sits 48 pixels below navigate instead of 72.
        cy += BTN_H + 6;

        deleteBtnY = cy;
        class_2561 delText = deleteConfirm
                ? class_2561.method_43471("valradex.button.delete_confirm")
                : class_2561.method_43471("valradex.button.delete");
        // Delete is drawn in red, and its label switches to the confirm text once it has been
        // armed.
        renderButtonText(ctx, tr, cx, cy, cw, delText.getString(), mouseX, mouseY, 0xFFFF5555);
    }

    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Only button 0 is handled; any other mouse button falls through with false.
        if (entry == null || button != 0) return false;

        int cx  = x + PADDING;
        int cw  = width - PADDING * 2;

        // Buttons are tested in layout order. They never overlap, because each starts BTN_H + 6
        // below the previous one.
        if (inButtonBounds(mouseX, mouseY, cx, copyBtnY, cw)) {
            ClipboardHelper.copyCoordinates(client, entry);
            return true;
        }

        if (inButtonBounds(mouseX, mouseY, cx, navBtnY, cw)) {
            boolean navigated = false;
            class_746 player = client.field_1724;
            if (player != null) {
                class_1799 mainHand = player.method_6047();
                // When the held stack is a non-empty field_8251, the entry's dimension and
                // position are written into the stack's data components.
                if (!mainHand.method_7960() && mainHand.method_7909() == class_1802.field_8251) {
                    String dimStr = entry.dimensionId();
                    // The world key is built from the stored dimension id string, so the target
                    // follows the entry even if the player is in another dimension.
                    class_5321<class_1937> worldKey = class_5321.method_29179(
                        class_7924.field_41223, 
                        class_2960.method_60654(dimStr)
                    );
                    class_2338 pos = entry.position();
                    
                    class_9291 lodestoneTrackerComponent = new class_9291(
                        Optional.of(class_4208.method_19443(worldKey, pos)), true);
                    
                    mainHand.method_57379(class_9334.field_49614, lodestoneTrackerComponent);
                    
                    // The stack gets a red custom name made of the death message plus the short
                    // time, and the component at field_49641 is set to true.
                    class_2561 customName = class_2561.method_43470(entry.deathMessage() + " (" + TimeFormatter.formatShort(entry.timestamp()) + ")")
                        .method_27692(class_124.field_1061);
                    mainHand.method_57379(class_9334.field_49631, customName);
                    mainHand.method_57379(class_9334.field_49641, true);
                    
                    navigated = true;
                    class_370 toast = class_370.method_29047(
                        client, 
                        class_370.class_9037.field_47588,
                        class_2561.method_43471("valradex.button.navigate"),
                        class_2561.method_43470("Compass directed to death pos")
                    );
                    client.method_1566().method_1999(toast);
                }
            }
            // Falls back to the minimap waypoint when there is no player or the main hand does not
            // hold that item.
            if (!navigated) {
                MinimapIntegration.trySetWaypoint(entry);
            }
            return true;
        }

        if (tpBtnY != -1 && inButtonBounds(mouseX, mouseY, cx, tpBtnY, cw)) {
            class_746 player = client.field_1724;
            if (player != null && entry != null) {
                String dim = entry.dimensionId();
                // An entry at (10, 64, -20) in minecraft:overworld gives "execute in
                // minecraft:overworld run tp @s 10 64 -20".
                String cmd = String.format("execute in %s run tp @s %d %d %d", dim, entry.position().method_10263(), entry.position().method_10264(), entry.position().method_10260());
                // The command goes through the player's connection, so whether it succeeds depends
                // on the server's permission checks.
                player.field_3944.method_45730(cmd);
            }
            return true;
        }

        // Restore wraps one item command per snapshot between two gamerule commands, so the
        // per-item feedback is switched off while the items are written.
        if (restoreBtnY != -1 && inButtonBounds(mouseX, mouseY, cx, restoreBtnY, cw)) {
            class_746 player = client.field_1724;
            if (player != null && entry != null) {
                // Disable feedback so adding items doesn't spam the chat
                player.field_3944.method_45730("gamerule sendCommandFeedback false");
                
                for (ItemStackSnapshot item : entry.inventorySnapshot()) {
                    if (!item.isEmpty()) {
                        String slotStr = slotIndexToName(item.slot());
                        if (slotStr != null) {
                            // For example, slot 38 holding one minecraft:diamond_chestplate gives
                            // "item replace entity @s armor.chest with
                            // minecraft:diamond_chestplate 1". Only the item id and count are
                            // sent.
                            String itemCmd = String.format("item replace entity @s %s with %s %d", slotStr, item.itemId(), item.count());
                            player.field_3944.method_45730(itemCmd);
                        }
                    }
                }
                
                // Restore feedback
                player.field_3944.method_45730("gamerule sendCommandFeedback true");
            }
            return true;
        }

        if (inButtonBounds(mouseX, mouseY, cx, deleteBtnY, cw)) {
            if (deleteConfirm) {
                // Setting entry to null makes the next render show the empty text, and later
                // clicks return false until setEntry supplies a new entry.
                DeathDataManager.getInstance().deleteDeath(entry.id());
                entry = null;
                deleteConfirm = false;
                if (refreshCallback != null) refreshCallback.run();
            } else {
                deleteConfirm = true;
            }
            return true;
        }

        return false;
    }

    /**
     * Always returns false, so scroll events are left for other handlers.
     */
    public boolean mouseScrolled(double mouseX, double mouseY, double amount) {
        return false;
    }

    // ─── Item Grid ────────────────────────────────────────────────────────────

    /**
     * Renders the non-empty item snapshots in a grid that wraps to the given width
     * and returns the Y coordinate below the last row.
     */
    private int renderItemGrid(class_332 ctx, class_327 tr,
                                int gx, int gy, int gw,
                                List<ItemStackSnapshot> items,
                                int mouseX, int mouseY) {
        int slotSize = 18;
        // Integer division sets the columns, for example gw 188 / 18 gives 10. The max keeps at
        // least one column when gw is under 18.
        int cols = Math.max(1, gw / slotSize);
        int col  = 0;

        for (ItemStackSnapshot snap : items) {
            if (snap.isEmpty()) continue;
            int sx = gx + col * slotSize;
            int sy = gy;

            // Slot background
            ctx.method_25294(sx, sy, sx + slotSize - 1, sy + slotSize - 1, 0x88333355);

            // Render the item
            class_2960 id = class_2960.method_60654(snap.itemId());
            // The item is looked up by its stored id in the item registry, and the stored count is
            // used for the stack.
            class_1799 stack = new class_1799(class_7923.field_41178.method_10223(id), snap.count());
            ctx.method_51427(stack, sx + 1, sy + 1);
            // The count overlay is drawn only for stacks of more than one.
            if (snap.count() > 1) ctx.method_51431(tr, stack, sx + 1, sy + 1);

            // Tooltip
            if (mouseX >= sx && mouseX < sx + slotSize && mouseY >= sy && mouseY < sy + slotSize) {
                ctx.method_51438(tr, class_2561.method_43470(snap.shortName()), mouseX, mouseY);
            }

            col++;
            if (col >= cols) {
                col = 0;
                gy += slotSize;
            }
        }
        // With 12 items and 10 columns, the loop wraps once and leaves col at 2, so this adds the
        // second row and returns 36 below the start. With exactly 10 items col is 0, so nothing
        // extra is added. With no items, gy is returned unchanged.
        if (col > 0) gy += slotSize; // Close the last partial row
        return gy;
    }

    // ─── Button Helpers ───────────────────────────────────────────────────────

    private void renderButton(class_332 ctx, class_327 tr, int bx, int by, int bw, String translationKey, int mouseX, int mouseY) {
        renderButtonText(ctx, tr, bx, by, bw, class_2561.method_43471(translationKey).getString(), mouseX, mouseY, 0xFFCCCCFF);
    }

    private void renderButtonText(class_332 ctx, class_327 tr, int bx, int by, int bw, String label, int mouseX, int mouseY, int textColor) {
        boolean hover = inButtonBounds(mouseX, mouseY, bx, by, bw);
        // The fill colour lightens while the mouse is inside the same bounds that mouseClicked
        // tests.
        ctx.method_25294(bx, by, bx + bw, by + BTN_H, hover ? 0xFF444466 : 0xFF222244);
        ctx.method_49601(bx, by, bw, BTN_H, 0xFF666688);
        int tx = bx + (bw - tr.method_1727(label)) / 2;
        // This centres 8-pixel text vertically: (18 - 8) / 2 gives a 5-pixel offset.
        int ty = by + (BTN_H - 8) / 2;
        ctx.method_25303(tr, label, tx, ty, textColor);
    }

    private boolean inButtonBounds(double mx, double my, int bx, int by, int bw) {
        // Both edges are inclusive, so the hit area is BTN_H + 1 pixels tall. The 6-pixel gap
        // keeps neighbouring buttons apart.
        return mx >= bx && mx <= bx + bw && my >= by && my <= by + BTN_H;
    }

    /**
     * Follows the numbering DeathDetector uses when caching: 0–35 main inventory, 36–39 armor from
     * feet to head, and 40 offhand. Any other index gives null, and restore skips that item.
     */
    private static String slotIndexToName(int slot) {
        if (slot >= 0 && slot <= 8) return "hotbar." + slot;
        if (slot >= 9 && slot <= 35) return "inventory." + (slot - 9);
        if (slot == 36) return "armor.feet";
        if (slot == 37) return "armor.legs";
        if (slot == 38) return "armor.chest";
        if (slot == 39) return "armor.head";
        if (slot == 40) return "weapon.offhand";
        return null;
    }

    // ─── Text Wrap Helper ─────────────────────────────────────────────────────

    /** Draws text with word wrap and returns the new draw-Y offset. */
    private int drawWrapped(class_332 ctx, class_327 tr,
                             int tx, int ty, int maxW, String text, int color) {
        // The message is split to fit maxW, and each line is drawn 10 pixels below the previous
        // one, so a message with three lines adds 30 to the returned Y.
        List<class_5481> lines = tr.method_1728(class_2561.method_43470(text), maxW);
        for (class_5481 line : lines) {
            ctx.method_35720(tr, line, tx, ty, color);
            ty += 10;
        }
        return ty;
    }
}
