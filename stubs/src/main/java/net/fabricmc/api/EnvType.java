// Stand-in for Fabric Loader's EnvType: which side a class is meant for (no effect in the one-process stand-in).
package net.fabricmc.api;

public enum EnvType { CLIENT, SERVER }
