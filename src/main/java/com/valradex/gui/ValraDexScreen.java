/*
 * Builds the death-history screen: a DeathListWidget on the left, filled from DeathDataManager,
 * and a DeathDetailPanel on the right, with Clear All, Config and Close buttons along the bottom.
 * Picking a row calls onEntrySelected, which shows that entry in the detail panel. The panel's
 * callback, refreshList, reloads the list from the manager. The panel is not registered as a
 * child, so the screen draws it last and offers it clicks and scrolls before the other widgets.
 * Render and input handlers dereference the widgets created in method_25426, so that method must
 * run before them.
 */
package com.valradex.gui;

import com.valradex.config.ConfigScreen;
import com.valradex.data.DeathDataManager;
import com.valradex.data.DeathEntry;

import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

/**
 * Main death history screen.
 *
 * <pre>
 *  ┌────────────────────────────────────────────────────────────┐
 *  │                          title                             │
 *  │                         subtitle                           │
 *  ├────────────────────────┬───────────────────────────────────┤
 *  │  [timestamp]           │                                   │
 *  │  [timestamp]           │      ← Detail Panel →            │
 *  │  [timestamp]           │                                   │
 *  │           ...          │                                   │
 *  ├────────────────────────┴───────────────────────────────────┤
 *  │  [ Clear All ]  [ Config ]  [ Close ]                      │
 *  └────────────────────────────────────────────────────────────┘
 * </pre>
 */
public class ValraDexScreen extends class_437 {

    // ── Layout constants ──────────────────────────────────────────────────────
    private static final int TITLE_COLOR    = 0xFFFFFFFF;
    private static final int SUBTITLE_COLOR = 0xFFAAAAAA;
    /**
     * Used as the gap at the screen edges and between the list and the panel.
     */
    private static final int PANEL_MARGIN   = 8;
    /**
     * Subtracted from the list height to leave room for the button row.
     */
    private static final int BUTTON_H       = 20;

    // ── Parent screen ─────────────────────────────────────────────────────────
    private final class_437 parent;

    // ── Child widgets ─────────────────────────────────────────────────────────
    private DeathListWidget  listWidget;
    /**
     * Created with no entry. It only shows one after a row is picked.
     */
    private DeathDetailPanel detailPanel;
    /**
     * Kept as a field so confirmClearAll can read and change its label.
     */
    private class_4185       clearAllBtn;
    private class_4185       configBtn;

    public ValraDexScreen(class_437 parent) {
        super(class_2561.method_43471("valradex.title"));
        this.parent = parent;
    }

    // ── Screen lifecycle ──────────────────────────────────────────────────────

    @Override
    protected void method_25426() {
        // Read once per method_25426 call. Later changes reach the list only through refreshList.
        List<DeathEntry> deaths = DeathDataManager.getInstance().getDeaths();

        // The list takes 52% of the width minus both margins. A 400-wide screen gives 208 - 16 =
        // 192.
        int listWidth = (int)(field_22789 * 0.52f) - PANEL_MARGIN * 2;
        int listX     = PANEL_MARGIN;
        // Starts below the header band (0–38) and its divider line (38–39).
        int listY     = 42;
        // A 240-high screen gives 240 - 42 - 20 - 16 = 162, ending at y 204, 8 pixels above the
        // buttons.
        int listH     = field_22790 - listY - BUTTON_H - PANEL_MARGIN * 2;

        // With the numbers above, panelX = 8 + 192 + 8 = 208 and panelW = 400 - 208 - 8 = 184.
        int panelX = listX + listWidth + PANEL_MARGIN;
        int panelW = field_22789 - panelX - PANEL_MARGIN;

        listWidget = new DeathListWidget(
                this.field_22787, listWidth, listH, listX, listY,
                deaths,  this::onEntrySelected);
        method_37063(listWidget);

        // The panel gets the same top and height as the list, so the two columns line up.
        detailPanel = new DeathDetailPanel(
                this.field_22787, panelX, listY, panelW, listH,
                null,  this::refreshList);
        // detailPanel is NOT added as a child widget because it renders
        // itself via its own render() call inside the screen's render()

        // Buttons
        int btnY = field_22790 - BUTTON_H - PANEL_MARGIN;
        // Clear All sits at x 8 and Config at x 92, leaving a 4-pixel gap, while Close is aligned
        // 8 pixels from the right edge. All three sit at btnY; on a 240-high screen that is 240 -
        // 20 - 8 = 212.
        clearAllBtn = class_4185.method_46430(class_2561.method_43471("valradex.button.clear_all"),
                b -> confirmClearAll())
                .method_46434(PANEL_MARGIN, btnY, 80, BUTTON_H).method_46431();
        method_37063(clearAllBtn);

        configBtn = class_4185.method_46430(class_2561.method_43471("valradex.button.config"),
                b -> openConfig())
                .method_46434(PANEL_MARGIN + 84, btnY, 80, BUTTON_H).method_46431();
        method_37063(configBtn);

        method_37063(class_4185.method_46430(class_2561.method_43471("valradex.button.close"),
                b -> method_25419())
                .method_46434(field_22789 - PANEL_MARGIN - 80, btnY, 80, BUTTON_H).method_46431());
    }

    /**
     * Drawing order is background, header, registered widgets, then the detail panel, so the panel
     * ends up on top.
     */
    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        // Calls super.method_25420 directly, bypassing the empty override below. The background is
        // therefore drawn once, before the header.
        super.method_25420(ctx, mouseX, mouseY, delta);

        // ── Header ───────────────────────────────────────────────────────────
        ctx.method_25294(0, 0, field_22789, 38, 0xCC000000);
        String title = this.field_22785.getString();
        int tw = field_22793.method_1727(title);
        // Centres the text: a title 100 wide on a 400-wide screen starts at x 150.
        ctx.method_25303(field_22793, title, (field_22789 - tw) / 2, 10, TITLE_COLOR);

        // The subtitle key is resolved again on every frame.
        String sub = class_2561.method_43471("valradex.subtitle").getString();
        int sw = field_22793.method_1727(sub);
        ctx.method_25303(field_22793, sub, (field_22789 - sw) / 2, 22, SUBTITLE_COLOR);

        // Divider
        ctx.method_25294(0, 38, field_22789, 39, 0xFF_555555);

        // Widgets
        super.method_25394(ctx, mouseX, mouseY, delta);

        // Detail panel (always rendered on top of its area)
        detailPanel.render(ctx, mouseX, mouseY, delta, field_22793);
    }

    /** Empty: super's render calls this, and the background was already drawn under the header. */
    @Override
    public void method_25420(class_332 ctx, int mouseX, int mouseY, float delta) {
    }

    /**
     * A true result from the panel stops the click there, so the list and buttons never see it.
     */
    @Override public boolean method_25402(double mx, double my, int btn) {
        // Detail panel gets first pick (scrollbar etc.)
        if (detailPanel.mouseClicked(mx, my, btn)) return true;
        return super.method_25402(mx, my, btn);
    }

    /**
     * Only the vertical amount vA is passed to the panel.
     */
    @Override public boolean method_25401(double mx, double my, double hA, double vA) {
        if (detailPanel.mouseScrolled(mx, my, vA)) return true;
        return super.method_25401(mx, my, hA, vA);
    }

    /**
     * Escape is handled here and goes straight to method_25419, returning true so the key is not
     * passed on.
     */
    @Override public boolean method_25404(int keyCode, int scan, int mods) {
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            method_25419();
            return true;
        }
        return super.method_25404(keyCode, scan, mods);
    }

    /**
     * Returns to the screen given to the constructor instead of to whatever screen was open
     * before.
     */
    @Override public void method_25419() {
        class_310.method_1551().method_1507(parent);
    }

    // ── Callbacks ─────────────────────────────────────────────────────────────

    private void onEntrySelected(DeathEntry entry) {
        detailPanel.setEntry(entry);
    }

    /**
     * Leaves the detail panel as it is. Only the list is rebuilt.
     */
    private void refreshList() {
        List<DeathEntry> deaths = DeathDataManager.getInstance().getDeaths();
        listWidget.refresh(deaths);
    }

    /**
     * The state lives in the button label itself. The first click sets the literal text "Confirm
     * Clear", and the second click, which matches that text, clears everything and restores the
     * translated label.
     */
    private void confirmClearAll() {
        // Simple two-click confirmation: first click changes label to "Confirm Clear"
        if (clearAllBtn.method_25369().getString().equals("Confirm Clear")) {
            // The order matters: clear the history, rebuild the list from the now-empty data, then
            // empty the panel so it no longer shows a removed entry.
            DeathDataManager.getInstance().clearHistory();
            refreshList();
            detailPanel.setEntry(null);
            clearAllBtn.method_25355(class_2561.method_43471("valradex.button.clear_all"));
        } else {
            clearAllBtn.method_25355(class_2561.method_43470("Confirm Clear"));
        }
    }

    /**
     * Passes this screen as the config screen's parent.
     */
    private void openConfig() {
        class_310.method_1551().method_1507(new ConfigScreen(this));
    }
}
