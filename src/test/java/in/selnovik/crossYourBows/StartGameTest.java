package in.selnovik.crossYourBows;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

class StartGameTest extends PluginTest {
    StartGameTest() throws Exception {}

    @Test
    void loadRegistersTheCommandAndTheExpansion() {
        assertNotNull(server.getPluginCommand("startgame").getExecutor());
        assertEquals("0", placeholder(staff, "alive"));
    }

    @Test
    void startGameKitsEveryNonStaffPlayer() {
        Player alice = server.join("Alice"), bob = server.join("Bob");
        alice.getInventory().setHeldItemSlot(3);
        alice.setHealth(5);
        staff.chat("/startgame");
        assertEquals("2", placeholder(staff, "alive"));
        for (Player player : List.of(alice, bob)) {
            PlayerInventory inventory = player.getInventory();
            assertEquals(0, inventory.getHeldItemSlot());
            assertEquals(new ItemStack(Material.CROSSBOW, 64), inventory.getItemInMainHand());
            assertEquals(new ItemStack(Material.TOTEM_OF_UNDYING, 64), inventory.getItemInOffHand());
            assertEquals(new ItemStack(Material.ARROW, 64), inventory.getItem(4));
            assertEquals(20, player.getHealth());
            for (PotionEffectType type : List.of(PotionEffectType.INVISIBILITY, PotionEffectType.SATURATION)) {
                assertEquals(new PotionEffect(type, Integer.MAX_VALUE, 255), player.getPotionEffect(type));
            }
            assertEquals("0", placeholder(player, "kills"));
            assertTrue(server.dispatched.containsAll(List.of(player.getName() + ": rtp", player.getName() + ": crossyourbows apply machine_gun")));
        }
        assertEquals(List.of(), staff.titles);
        assertEquals(null, staff.getInventory().getItemInMainHand());
    }
}
