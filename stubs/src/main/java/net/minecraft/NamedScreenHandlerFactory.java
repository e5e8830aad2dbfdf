// Stand-in for Minecraft's NamedScreenHandlerFactory: a screen handler factory with a title.
package net.minecraft;

public interface NamedScreenHandlerFactory extends ScreenHandlerFactory {
    class_2561 method_5476();
}
