// Bukkit API stand-in.
package org.bukkit;

/**
 * Bukkit has many more sounds.
 */
public enum Sound { ENTITY_WITHER_SPAWN, BLOCK_NOTE_BLOCK_PLING }
