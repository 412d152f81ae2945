// Stand-in of the Bukkit API.
package org.bukkit;

public enum Sound { ENTITY_WITHER_SPAWN, BLOCK_NOTE_BLOCK_PLING }
