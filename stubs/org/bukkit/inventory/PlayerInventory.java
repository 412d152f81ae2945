// Bukkit API stand-in.
package org.bukkit.inventory;

/** Slot 40 is the off hand; the main hand is the held slot. */
public class PlayerInventory {
    private final ItemStack[] items = new ItemStack[41];
    private int heldSlot;

    /**
     * Any slot is accepted here; Bukkit allows only 0 to 8.
     */
    public void setHeldItemSlot(int slot) { heldSlot = slot; }

    public ItemStack getItem(int slot) { return items[slot]; }

    public void setItem(int slot, ItemStack item) { items[slot] = item; }

    public void setItemInMainHand(ItemStack item) { items[heldSlot] = item; }

    public ItemStack getItemInOffHand() { return items[40]; }

    public void setItemInOffHand(ItemStack item) { items[40] = item; }
}
