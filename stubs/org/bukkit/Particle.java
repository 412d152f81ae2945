// Bukkit API stand-in.
package org.bukkit;

/**
 * Bukkit has many more particles.
 */
public enum Particle { FIREWORK }
