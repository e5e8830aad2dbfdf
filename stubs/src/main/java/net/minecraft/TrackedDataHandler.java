// Stand-in for Minecraft's TrackedDataHandler: the kind of a tracked value, as a type only (the host needs no network codec).
package net.minecraft;

public record TrackedDataHandler<T>() { }
