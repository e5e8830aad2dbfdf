// Stand-in for Minecraft's BlockWithEntity (class_2237): a block that owns a block entity made by the given factory.
package net.minecraft;

import java.util.function.BiFunction;

public class class_2237 extends class_2248 {
    private final BiFunction<class_2338, class_2680, class_2586> factory;

    public class_2237(Settings settings, BiFunction<class_2338, class_2680, class_2586> factory, Property<?>... properties) {
        super(settings, properties);
        this.factory = factory;
    }

    @Override public class_2586 createBlockEntityFor(class_2338 pos, class_2680 state) { return factory.apply(pos, state); }
}
