// Stand-in of the Bukkit API.
package org.bukkit.inventory;

/** Slots 0 to 8 are the hotbar, 40 the off hand; the main hand is the held hotbar slot. */
public class PlayerInventory {
    private final ItemStack[] items = new ItemStack[41];
    private int heldSlot;

    public int getHeldItemSlot() { return heldSlot; }

    public void setHeldItemSlot(int slot) { heldSlot = slot; }

    public ItemStack getItem(int slot) { return items[slot]; }

    public void setItem(int slot, ItemStack item) { items[slot] = item; }

    public ItemStack getItemInMainHand() { return items[heldSlot]; }

    public void setItemInMainHand(ItemStack item) { items[heldSlot] = item; }

    public ItemStack getItemInOffHand() { return items[40]; }

    public void setItemInOffHand(ItemStack item) { items[40] = item; }
}
