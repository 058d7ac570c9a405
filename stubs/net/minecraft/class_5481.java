// Stand-in for Minecraft's OrderedText: one line of word-wrapped text.
package net.minecraft;

public record class_5481(String text) {
}
