// Stand-in for Minecraft's NbtIo: a compound to/from a gzip file or data stream (own simple binary layout).
package net.minecraft;

import java.io.*;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class NbtIo {
    private NbtIo() {}

    /** Writes atomically: a temp file beside the target, then moved over it. */
    public static void write(class_2487 nbt, Path file) throws IOException {
        if (file.getParent() != null) Files.createDirectories(file.getParent());
        Path tmp = file.resolveSibling(file.getFileName() + ".tmp");
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(Files.newOutputStream(tmp))))) {
            write(nbt, out);
        }
        Files.move(tmp, file, StandardCopyOption.REPLACE_EXISTING);
    }

    /** The compound in the file, or null when there is no file. */
    public static class_2487 read(Path file) throws IOException {
        if (!Files.isRegularFile(file)) return null;
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new GZIPInputStream(Files.newInputStream(file))))) {
            return read(in);
        }
    }

    public static void write(class_2487 nbt, DataOutput out) throws IOException {
        out.writeByte(class_2520.COMPOUND);
        nbt.write(out);
    }

    public static class_2487 read(DataInput in) throws IOException {
        byte t = in.readByte();
        if (t != class_2520.COMPOUND) throw new IOException("Not a compound: type " + t);
        return class_2487.readPayload(in);
    }
}
