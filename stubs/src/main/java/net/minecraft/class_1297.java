// Stand-in for Minecraft's Entity (class_1297): position, rotation, box, world, name, NBT and removal of every entity.
package net.minecraft;

import java.util.*;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.server.MinecraftServer;

public abstract class class_1297 {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    /** Why an entity left its world. */
    public enum class_5529 { field_26998, field_26999, UNLOADED_TO_CHUNK, CHANGED_DIMENSION }

    private final class_1299<?> type;
    private class_1937 world;
    private int id = NEXT_ID.getAndIncrement();
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yaw, pitch;
    public double velX, velY, velZ;
    private boolean onGround, touchingWater, sneaking, customNameVisible;
    private class_5529 removalReason;
    private class_2561 customName;
    private final Set<String> commandTags = new LinkedHashSet<>();
    private final class_5819 random = class_5819.create();
    public final class_2945 field_6011;
    public int field_6012;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        class_2945.class_9222 builder = new class_2945.class_9222();
        method_5693(builder);
        this.field_6011 = builder.build();
    }

    protected abstract void method_5693(class_2945.class_9222 builder);
    protected abstract void method_5652(class_2487 nbt);
    protected abstract void method_5749(class_2487 nbt);

    // --- identity and world ---
    public int method_5628() { return id; }
    public UUID method_5667() { return uuid; }
    public void setUuid(UUID uuid) { this.uuid = uuid; }
    public class_1299<?> method_5864() { return type; }
    public class_1937 method_37908() { return world; }
    public void setWorld(class_1937 world) { this.world = world; }
    public MinecraftServer method_5682() { return world == null ? null : world.method_8503(); }
    public DynamicRegistryManager method_56673() { return world.method_30349(); }
    public class_5819 method_59922() { return random; }

    // --- position and rotation ---
    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
    public class_243 method_19538() { return new class_243(x, y, z); }
    public class_2338 method_24515() { return class_2338.method_49637(x, y, z); }
    public int method_31478() { return (int) Math.floor(y); }
    public double method_23323(double heightScale) { return y + getHeight() * heightScale; }
    public double getEyeY() { return y + getHeight() * 0.85; }
    public class_243 method_33571() { return new class_243(x, getEyeY(), z); }
    public float getWidth() { return type.width; }
    public float getHeight() { return type.height; }
    public void setPosition(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        setPosition(x, y, z); setYawPitch(yaw, pitch);
    }
    public float method_36454() { return yaw; }
    public float getPitch() { return pitch; }
    public void setYaw(float yaw) { this.yaw = yaw; }
    /**
     * Pitch is clamped to [-90, 90] here, whereas Minecraft's Entity.setPitch stores the value as
     * given.
     */
    public void setPitch(float pitch) { this.pitch = Math.max(-90, Math.min(90, pitch)); }
    public void setYawPitch(float yaw, float pitch) { setYaw(yaw); setPitch(pitch); }
    /** Turns to look at a point (yaw 0 = south, 90 = west, as in Minecraft). */
    public void lookAtPoint(double tx, double ty, double tz) {
        double dx = tx - x, dy = ty - getEyeY(), dz = tz - z;
        setYawPitch((float) (Math.toDegrees(Math.atan2(dz, dx)) - 90), (float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz))));
    }
    public class_2350 method_5735() {
        int i = (int) Math.floor(yaw / 90.0 + 0.5) & 3;
        return i == 0 ? class_2350.field_11035 : i == 1 ? class_2350.field_11039 : i == 2 ? class_2350.field_11043 : class_2350.field_11034;
    }
    public class_238 method_5829() {
        double w = getWidth() / 2.0;
        return new class_238(x - w, y, z - w, x + w, y + getHeight(), z + w);
    }
    public double method_5858(class_1297 other) {
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }
    public float method_5739(class_1297 other) { return (float) Math.sqrt(method_5858(other)); }
    public void setVelocity(double vx, double vy, double vz) { velX = vx; velY = vy; velZ = vz; }

    // --- state ---
    public boolean method_24828() { return onGround; }
    public void setOnGround(boolean onGround) { this.onGround = onGround; }
    public boolean method_5799() { return touchingWater; }
    public boolean method_5715() { return sneaking; }
    public void method_5660(boolean sneaking) { this.sneaking = sneaking; }
    /** isInvisible: nothing makes an entity invisible here (no potion effects). */
    public boolean method_5767() { return false; }
    public boolean method_5805() { return removalReason == null; }
    public boolean isRemoved() { return removalReason != null; }
    public void method_5650(class_5529 reason) { setRemoved(reason); }
    /** setRemoved: marks the entity gone without the remove() hook (chunk unloading uses it, as in Minecraft). */
    public void setRemoved(class_5529 reason) { if (removalReason == null) removalReason = reason; }
    public void method_31472() { method_5650(class_5529.field_26999); }
    public boolean method_5780(String tag) { return commandTags.size() < 1024 && commandTags.add(tag); }

    // --- names ---
    public void method_5665(class_2561 name) { customName = name; }
    public class_2561 method_5797() { return customName; }
    public boolean method_16914() { return customName != null; }
    public void method_5880(boolean visible) { customNameVisible = visible; }
    public class_2561 method_5477() { return customName != null ? customName : type.method_5897(); }
    public class_2561 method_5476() { return method_5477(); }

    // --- blocks around ---
    protected boolean isWater(class_2338 pos) {
        return world != null && world.method_8316(pos).method_15767(class_3486.field_15517);
    }

    // --- ticking ---
    public void method_5773() {
        field_6012++;
        // Water is tested only at the feet block and the block half a block above, not with
        // Minecraft's fluid-in-bounding-box check, so a wide entity partly in water may not count.
        touchingWater = isWater(method_24515()) || isWater(class_2338.method_49637(x, y + 0.5, z));
    }

    // --- actions ---
    /** Plain rule: sounds are not played by the console host. */
    public void method_5783(SoundEvent sound, float volume, float pitch) { }

    public class_1542 method_5775(class_1799 stack) {
        if (stack.method_7960() || world == null || world.field_9236) return null;
        class_1542 item = new class_1542(world, x, y, z, stack);
        item.setPickupDelay(10);
        world.method_8649(item);
        return item;
    }

    /** Right-click by a player; mobs answer through interactMob. */
    public class_1269 interact(class_1657 player, class_1268 hand) { return class_1269.field_5811; }

    /** Damage; only living entities take it. */
    public boolean damage(class_1282 source, float amount) { return false; }

    public boolean method_5874(class_3218 world, class_1309 other) { return true; }

    /** Moves to the target's place; another world gets a fresh copy of this entity, or the player itself. */
    public class_1297 method_5731(class_5454 target) {
        class_1297 moved = moveTo(target);
        if (moved == null) return null;
        moved.setVelocity(target.velocity().field_1352, target.velocity().field_1351, target.velocity().field_1350);
        target.after().onTransition(moved);
        return moved;
    }
    private class_1297 moveTo(class_5454 target) {
        class_3218 dest = target.world();
        class_243 p = target.pos();
        if (dest == world) {
            method_5808(p.field_1352, p.field_1351, p.field_1350, target.yaw(), target.pitch());
            return this;
        }
        if (this instanceof class_1657) {
            if (world != null) world.detachEntity(this);
            method_5808(p.field_1352, p.field_1351, p.field_1350, target.yaw(), target.pitch());
            dest.method_8649(this);
            setWorld(dest);
            return this;
        }
        class_1297 copy = type.method_5883(dest);
        if (copy == null) return null;
        copy.method_5651(method_5647(new class_2487()));
        copy.method_5808(p.field_1352, p.field_1351, p.field_1350, target.yaw(), target.pitch());
        method_5650(class_5529.CHANGED_DIMENSION);
        dest.method_8649(copy);
        return copy;
    }

    // --- saving ---
    public class_2487 method_5647(class_2487 nbt) {
        class_2960 typeId = class_7923.field_41177.method_10221(type);
        if (typeId != null) nbt.method_10582("id", typeId.toString());
        class_2499 pos = new class_2499();
        // Coordinates are saved as a list of strings, where Minecraft writes a list of doubles.
        for (double d : new double[]{x, y, z}) pos.add(class_2519.method_23256(Double.toString(d)));
        nbt.method_10566("Pos", pos);
        // Rotation is one "yaw,pitch" string, and below the UUID and custom name are plain
        // strings. Minecraft uses a float list, an int array and text JSON, so compounds from this
        // stub and from Minecraft cannot be swapped.
        nbt.method_10582("Rotation", yaw + "," + pitch);
        nbt.method_10582("UUID", uuid.toString());
        if (customName != null) nbt.method_10582("CustomName", customName.getString());
        class_2499 tags = new class_2499();
        for (String t : commandTags) tags.add(class_2519.method_23256(t));
        nbt.method_10566("Tags", tags);
        nbt.method_10556("CustomNameVisible", customNameVisible);
        method_5652(nbt);
        return nbt;
    }

    public void method_5651(class_2487 nbt) {
        // Reads Pos as a list of strings (type 8), matching method_5647 here rather than
        // Minecraft's list of doubles.
        class_2499 pos = nbt.method_10554("Pos", 8);
        if (pos.size() == 3)
            setPosition(Double.parseDouble(pos.get(0).method_10714()), Double.parseDouble(pos.get(1).method_10714()), Double.parseDouble(pos.get(2).method_10714()));
        String[] rot = nbt.method_10558("Rotation").split(",");
        if (rot.length == 2) setYawPitch(Float.parseFloat(rot[0]), Float.parseFloat(rot[1]));
        if (nbt.method_10545("UUID")) uuid = UUID.fromString(nbt.method_10558("UUID"));
        customName = nbt.method_10545("CustomName") ? class_2561.method_43470(nbt.method_10558("CustomName")) : null;
        commandTags.clear();
        for (class_2520 t : nbt.method_10554("Tags", 8)) commandTags.add(t.method_10714());
        customNameVisible = nbt.method_10577("CustomNameVisible");
        method_5749(nbt);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "#" + id + String.format("[%.1f, %.1f, %.1f]", x, y, z);
    }
}
