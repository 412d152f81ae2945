// Bukkit API stand-in.
package org.bukkit.potion;

public enum PotionEffectType { INVISIBILITY, SATURATION, GLOWING }
