// Stand-in for Minecraft's PassiveEntity (class_1296): breeding age; babies (age < 0) grow up as it counts to 0.
package net.minecraft;

public abstract class class_1296 extends PathAwareEntity {
    private int breedingAge;

    protected class_1296(class_1299<? extends class_1296> type, class_1937 world) { super(type, world); }

    public abstract class_1296 method_5613(class_3218 world, class_1296 entity);

    public int method_5618() { return breedingAge; }
    public void setBreedingAge(int age) { breedingAge = age; }
    public void setBaby(boolean baby) { breedingAge = baby ? -24000 : 0; }
    public boolean method_6109() { return breedingAge < 0; }
    @Override public float getWidth() { return super.getWidth() * (method_6109() ? 0.5f : 1f); }
    @Override public float getHeight() { return super.getHeight() * (method_6109() ? 0.5f : 1f); }

    @Override
    public void method_6007() {
        super.method_6007();
        // Counts the age toward 0 with no alive check and no grow-up hook when a baby turns adult,
        // unlike Minecraft's PassiveEntity.
        if (breedingAge < 0) breedingAge++;
        else if (breedingAge > 0) breedingAge--;
    }

    @Override
    protected void method_5652(class_2487 nbt) { super.method_5652(nbt); nbt.method_10569("BreedingAge", breedingAge); }
    @Override
    protected void method_5749(class_2487 nbt) { super.method_5749(nbt); breedingAge = nbt.method_10550("BreedingAge"); }
}
