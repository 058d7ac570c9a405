package com.valradex.util;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Formats real-world timestamps for display.
 */
@Environment(EnvType.CLIENT)
public final class TimeFormatter {

    /**
     * Example output is "Mar 5 14:07". The month abbreviation follows the default locale, and the
     * hour runs 0-23.
     */
    private static final DateTimeFormatter SHORT_FMT = DateTimeFormatter
            .ofPattern("MMM d HH:mm", Locale.getDefault())
            .withZone(ZoneId.systemDefault());

    /**
     * Locale and zone are fixed when the class loads, so neither formatter picks up later changes
     * to the JVM defaults.
     */
    private static final DateTimeFormatter FULL_FMT = DateTimeFormatter
            .ofLocalizedDateTime(FormatStyle.MEDIUM)
            .withLocale(Locale.getDefault())
            .withZone(ZoneId.systemDefault());

    private TimeFormatter() {
    }

    /** Format as abbreviated month, day and 24-hour time. */
    public static String formatShort(Instant instant) {
        return SHORT_FMT.format(instant);
    }

    /** Format in the default locale's medium date-time style. */
    public static String formatFull(Instant instant) {
        return FULL_FMT.format(instant);
    }
}
