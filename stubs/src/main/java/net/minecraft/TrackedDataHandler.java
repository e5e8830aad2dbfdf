// Stand-in for Minecraft's TrackedDataHandler: names the kind of a tracked value (the host needs no network codec).
package net.minecraft;

public record TrackedDataHandler<T>(String name) { }
