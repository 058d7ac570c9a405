// Stand-in for Minecraft's ItemConvertible: something that stands for an item.
package net.minecraft;

public interface class_1935 {
    Item asItem();
}
