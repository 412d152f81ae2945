// Bukkit API stand-in.
package org.bukkit.inventory;

import org.bukkit.Material;

/**
 * Equality compares only type and amount; there is no item meta.
 */
public record ItemStack(Material type, int amount) {}
