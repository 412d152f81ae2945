// Stand-in of the Bukkit API.
package org.bukkit;

public record Location(World world) {}
