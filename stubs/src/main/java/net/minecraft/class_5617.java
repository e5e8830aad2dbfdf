// Stand-in for Minecraft's EntityRendererFactory (class_5617): builds a renderer from a context that bakes model layers.
package net.minecraft;

@FunctionalInterface
public interface class_5617<T extends class_1297> {
    EntityRenderer<T> create(class_5618 ctx);

    class class_5618 {
        private final BakedModelManager models = new BakedModelManager();

        /** A fresh model part tree for the layer. */
        public class_630 method_32167(EntityModelLayer layer) {
            return new class_630();
        }

        public BakedModelManager method_48481() {
            return models;
        }
    }
}
