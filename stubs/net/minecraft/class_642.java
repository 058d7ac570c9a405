// Stand-in for Minecraft's ServerInfo: a server from the server list.
package net.minecraft;

public final class class_642 {
    /** The address as typed in the server list. */
    public final String field_3761;

    public class_642(String address) {
        this.field_3761 = address;
    }
}
