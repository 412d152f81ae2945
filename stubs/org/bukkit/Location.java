// Bukkit API stand-in.
package org.bukkit;

/**
 * Bukkit's Location also has coordinates, yaw and pitch.
 */
public record Location(World world) {}
