// Stand-in for Minecraft's ClientWorld (class_638): the client's view of a server world, sharing its blocks, entities and particles.
package net.minecraft;

public class class_638 extends class_1937 {
    /** The server world this view shows (same Java objects, nothing is copied). */
    public final class_1937 server;

    public class_638(class_1937 server) {
        super(server);
        this.server = server;
    }
}
