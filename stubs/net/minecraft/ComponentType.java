// Stand-in for Minecraft's data component type: a named key for a value that a stack can carry.
package net.minecraft;

public record ComponentType<T>(String name) {
    @Override
    public String toString() {
        return name;
    }
}
