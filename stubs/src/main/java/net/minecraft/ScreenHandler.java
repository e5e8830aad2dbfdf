// Stand-in for Minecraft's ScreenHandler: the server side of an open container screen.
package net.minecraft;

public abstract class ScreenHandler {
    /** The screen title, set from the factory that opened it (null until then). */
    public class_2561 title;
}
