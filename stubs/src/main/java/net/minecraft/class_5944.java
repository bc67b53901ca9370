// Stand-in for Minecraft's shader program (intermediary name).
package net.minecraft;

public class class_5944 {
}
