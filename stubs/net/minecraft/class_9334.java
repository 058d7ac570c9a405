// Stand-in for Minecraft's DataComponentTypes: the component types the mod sets and reads.
package net.minecraft;

public final class class_9334 {
    public static final ComponentType<class_9291> field_49614 = new ComponentType<>("minecraft:lodestone_tracker");
    public static final ComponentType<class_2561> field_49631 = new ComponentType<>("minecraft:custom_name");
    public static final ComponentType<Boolean> field_49641 = new ComponentType<>("minecraft:enchantment_glint_override");

    private class_9334() {
    }
}
