// Stand-in for Minecraft's SystemToast: a title and a description shown briefly in a corner.
package net.minecraft;

public record class_370(class_2561 title, class_2561 description) {
    public static class_370 method_29047(class_310 client, class_9037 type, class_2561 title, class_2561 description) {
        return new class_370(title, description);
    }

    /** Stand-in for the toast's kind. */
    public static final class class_9037 {
        public static final class_9037 field_47588 = new class_9037();

        private class_9037() {
        }
    }
}
