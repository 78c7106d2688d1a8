package net.minecraft.client.gui.screens;

/** Stand-in for Minecraft's Screen; the host prints a screen's toString(). */
public class Screen {
}
