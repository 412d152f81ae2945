// Bukkit API stand-in.
package org.bukkit;

/**
 * Bukkit lists far more materials.
 */
public enum Material { CROSSBOW, TOTEM_OF_UNDYING, ARROW }
