// Stand-in for Minecraft's CropBlock (class_2302): a crop on farmland with an age; mature at the last age.
package net.minecraft;

public class class_2302 extends class_2248 {
    public static final Property<Integer> AGE = Property.ints("age", 0, 7);
    public static final Property<Integer> AGE_3 = Property.ints("age", 0, 3);
    private final Property<Integer> age;

    public class_2302(Settings settings, Property<Integer> age) { super(settings.support(Support.FARMLAND_BELOW), age); this.age = age; }

    public int getMaxAge() { return age.values.get(age.values.size() - 1); }
    public boolean method_9825(class_2680 state) { return state.method_11654(age) >= getMaxAge(); }
    /** Plain growth rule: one age step with chance 1/4 per call while on farmland. */
    @Override public void randomTickStandIn(class_2680 state, class_1937 world, class_2338 pos, class_5819 random) {
        if (!method_9825(state) && random.method_43048(4) == 0 && canPlaceAt(state, world, pos))
            world.method_8501(pos, state.method_11657(age, state.method_11654(age) + 1));
    }
    public class_2680 withAge(int a) { return method_9564().method_11657(age, Math.min(a, getMaxAge())); }
}
