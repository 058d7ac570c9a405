// Stand-in for Minecraft's ClientPlayerEntity: the local player's name, place, health, XP level,
// permission level and inventory, which the host example sets from typed lines.
package net.minecraft;

public final class class_746 {
    public final class_634 field_3944;
    public int field_7520;
    public double x, y = 64, z;
    public float health = 20;
    public boolean dead;
    public int permissionLevel;
    private final String name;
    private final class_1661 inventory = new class_1661();

    public class_746(String name, class_634 networkHandler) {
        this.name = name;
        this.field_3944 = networkHandler;
    }

    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }

    public double method_23318() {
        return y;
    }

    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public boolean method_29504() {
        return dead;
    }

    public float method_6032() {
        return health;
    }

    public class_1661 method_31548() {
        return inventory;
    }

    /** The selected hotbar slot is always slot 0. */
    public class_1799 method_6047() {
        return inventory.field_7547.getFirst();
    }

    public boolean method_5687(int level) {
        return permissionLevel >= level;
    }
}
