// Stand-in for Minecraft's AbstractFurnaceBlockEntity (class_2609): input/fuel/output slots; cooks one item per cook time from a matching recipe while fuel burns, keeps the xp.
package net.minecraft;

import java.util.*;

public abstract class class_2609 extends LockableContainerBlockEntity {
    public static final int INPUT = 0, FUEL = 1, OUTPUT = 2;
    private final class_3956<? extends class_1874> type;
    private final int cookTicks;
    private int burnTime, cookTime;
    private float xp;
    private final Map<class_2960, Integer> recipesUsed = new LinkedHashMap<>();

    protected class_2609(class_2338 pos, class_2680 state, class_3956<? extends class_1874> type, int cookTicks) {
        super(pos, state, 3);
        this.type = type;
        this.cookTicks = cookTicks;
    }

    /** Burn time in ticks of a fuel item (plain table: coal/charcoal 1600, coal block 16000, logs/planks/wood 300, sticks/saplings 100, wooden tools 200, lava bucket 20000, blaze rod 2400); 0 = not a fuel. */
    public static int fuelTime(class_1799 stack) {
        if (stack.method_7960()) return 0;
        String id = class_7923.field_41178.method_10221(stack.method_7909()).method_12832();
        switch (id) {
            case "coal", "charcoal": return 1600;
            case "coal_block": return 16000;
            case "lava_bucket": return 20000;
            case "blaze_rod": return 2400;
            case "stick": return 100;
            default: break;
        }
        if (stack.method_31573(class_3489.field_15539) || stack.method_31573(class_3489.field_23212) || stack.method_31573(class_3489.field_15537)
                || id.endsWith("_log") || id.endsWith("_planks") || id.endsWith("_wood") || id.endsWith("_stem")) return 300;
        if (id.endsWith("_sapling")) return 100;
        if (id.startsWith("wooden_")) return 200;
        return 0;
    }

    private Optional<? extends class_8786<? extends class_1874>> recipeFor(class_1799 input) {
        if (input.method_7960() || world == null || world.method_8503() == null) return Optional.empty();
        return world.method_8433().method_8132(type, new class_9696(input), world);
    }

    private boolean fits(class_1799 result) {
        class_1799 out = slots[OUTPUT];
        return out.method_7960() || class_1799.method_31577(out, result) && out.method_7947() + result.method_7947() <= out.method_7914();
    }

    @Override
    public void tick() {
        if (burnTime > 0) burnTime--;
        var recipe = recipeFor(slots[INPUT]);
        class_1799 result = recipe.map(r -> r.comp_1933().method_8110(DynamicRegistryManager.INSTANCE)).orElse(class_1799.field_8037);
        boolean canCook = !result.method_7960() && fits(result);
        if (burnTime <= 0 && canCook) {
            int t = fuelTime(slots[FUEL]);
            if (t > 0) {
                burnTime = t;
                boolean bucket = slots[FUEL].method_31574(class_7923.field_41178.method_10223(class_2960.method_60656("lava_bucket")));
                slots[FUEL].method_7934(1);
                if (bucket && slots[FUEL].method_7960()) slots[FUEL] = new class_1799(class_7923.field_41178.method_10223(class_2960.method_60656("bucket")));
            }
        }
        if (burnTime > 0 && canCook) {
            // The cook time is the fixed cookTicks from the constructor, whereas Minecraft takes
            // it from each recipe's own cooking time.
            if (++cookTime >= cookTicks) {
                cookTime = 0;
                if (slots[OUTPUT].method_7960()) slots[OUTPUT] = result.method_7972();
                else slots[OUTPUT].method_7933(result.method_7947());
                slots[INPUT].method_7934(1);
                xp += recipe.get().comp_1933().getExperience();
                recipesUsed.merge(recipe.get().comp_1932(), 1, Integer::sum);
            }
        } else {
            // Progress drops straight to 0 here whenever the fuel is out or nothing can be cooked,
            // whereas Minecraft's furnace, once unlit, winds progress back by 2 each tick.
            cookTime = 0;
        }
    }

    /** getRecipesUsedAndDropExperience: hands out the kept xp (the stand-in has no xp orbs: it is listed as an experience_orb particle) and returns the recipes cooked since. */
    public List<class_8786<?>> method_27354(class_3218 world, class_243 pos) {
        List<class_8786<?>> used = new ArrayList<>();
        RecipeManager recipes = world.method_8433();
        for (class_2960 id : recipesUsed.keySet())
            for (class_8786<?> e : recipes.method_8126()) if (e.comp_1932().equals(id)) used.add(e);
        // A fraction carries over to the next call, so xp 2.7 hands out 2 now and keeps 0.7,
        // whereas Minecraft works the xp out from the recipe counts and rounds a fraction up by
        // chance.
        int orbs = (int) xp;
        if (orbs > 0) world.addParticle(new class_2394("minecraft:experience_orb"), pos.field_1352, pos.field_1351, pos.field_1350, orbs);
        xp -= orbs;
        recipesUsed.clear();
        return used;
    }

    @Override
    public void writeData(class_2487 nbt, class_7225.class_7874 registries) {
        super.writeData(nbt, registries);
        nbt.method_10569("BurnTime", burnTime);
        nbt.method_10569("CookTime", cookTime);
        nbt.putFloat("Xp", xp);
        class_2487 used = new class_2487();
        recipesUsed.forEach((id, n) -> used.method_10569(id.toString(), n));
        nbt.method_10566("RecipesUsed", used);
    }

    @Override
    public void readData(class_2487 nbt, class_7225.class_7874 registries) {
        super.readData(nbt, registries);
        burnTime = nbt.method_10550("BurnTime");
        cookTime = nbt.method_10550("CookTime");
        xp = nbt.getFloat("Xp");
        recipesUsed.clear();
        class_2487 used = nbt.method_10562("RecipesUsed");
        for (String k : used.method_10541()) recipesUsed.put(class_2960.method_60654(k), used.method_10550(k));
    }
}
