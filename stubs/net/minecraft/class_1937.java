// Stand-in for Minecraft's World: known here by its dimension.
package net.minecraft;

public class class_1937 {
    private final class_5321<class_1937> dimension;

    public class_1937(class_2960 dimension) {
        this.dimension = class_5321.method_29179(class_7924.field_41223, dimension);
    }

    public class_5321<class_1937> method_27983() {
        return dimension;
    }
}
