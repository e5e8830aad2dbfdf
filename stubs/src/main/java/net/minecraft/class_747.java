// Stand-in for Minecraft's SimpleNamedScreenHandlerFactory (class_747): a factory plus the title of the screen.
package net.minecraft;

public class class_747 implements NamedScreenHandlerFactory {
    private final ScreenHandlerFactory factory;
    private final class_2561 title;

    public class_747(ScreenHandlerFactory factory, class_2561 title) { this.factory = factory; this.title = title; }

    @Override public ScreenHandler createMenu(int syncId, PlayerInventory playerInventory, class_1657 player) {
        ScreenHandler handler = factory.createMenu(syncId, playerInventory, player);
        // Minecraft's factory only delegates here and sends the title with the open-screen packet.
        if (handler != null && handler.title == null) handler.title = title;
        return handler;
    }
    @Override public class_2561 method_5476() { return title; }
}
