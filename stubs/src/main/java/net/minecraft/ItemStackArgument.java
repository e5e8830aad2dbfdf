// Stand-in for Minecraft's ItemStackArgument: the item a command line named.
package net.minecraft;

public record ItemStackArgument(class_1792 item) {
    public class_1792 method_9785() {
        return item;
    }
}
