// Stand-in of the Bukkit API.
package org.bukkit;

public enum Material { CROSSBOW, TOTEM_OF_UNDYING, ARROW }
