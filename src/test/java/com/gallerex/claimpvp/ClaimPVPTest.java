/*
 * Tests the ClaimPVP plugin through the stubbed server by typing commands as players and firing
 * damage events. JUnit makes a new instance for each test, so the constructor runs again every
 * time: it replaces the static GriefPrevention instance, adds one claim owned by owner and loads
 * the plugin from plugin.yml. The helper told clears a player's messages, dispatches a line and
 * returns the replies joined and stripped of colour. The helper cancelled fires a damage event
 * with a chosen starting state and returns its final state.
 */
package com.gallerex.claimpvp;

import static org.junit.jupiter.api.Assertions.*;

import me.ryanhamshire.GriefPrevention.*;
import net.md_5.bungee.api.ChatColor;
import org.bukkit.*;
import org.bukkit.entity.*;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.projectiles.ProjectileSource;
import org.junit.jupiter.api.Test;

class ClaimPVPTest {
    Server server = new Server();
    Player owner = new Player(new Location(5, 64, 5)), visitor = new Player(new Location(6, 64, 6)),
            outsider = new Player(new Location(50, 64, 50));
    Entity zombie = new Entity(EntityType.ZOMBIE);

    ClaimPVPTest() throws Exception {
        GriefPrevention.instance = new GriefPrevention();
        // The claim covers x and z from 0 to 10, so the outsider at (50, 50) lies outside it.
        GriefPrevention.instance.dataStore.addClaim(new Claim(owner.getUniqueId(), new Location(0, 60, 0), new Location(10, 60, 10)));
        server.loadPlugin();
    }

    String told(Player player, String line) {
        player.getMessages().clear();
        server.dispatchCommand(player, line);
        return ChatColor.stripColor(String.join(" ", player.getMessages()));
    }

    /**
     * cameCancelled sets the event's state before the listener runs, so a test can check whether
     * the plugin clears or keeps an earlier cancel.
     */
    boolean cancelled(Entity damager, Entity victim, boolean cameCancelled) throws Exception {
        var event = new EntityDamageByEntityEvent(damager, victim);
        event.setCancelled(cameCancelled);
        server.getPluginManager().callEvent(event);
        return event.isCancelled();
    }

    @Test
    void loadsFromPluginYml() throws Exception {
        told(owner, "claimpvp off");
        assertTrue(cancelled(visitor, owner, false));
    }

    @Test
    void ownerSetsStatusInAnyCase() {
        assertEquals("ClaimPVP: PVP is now ON in this claim.", told(owner, "claimpvp Yes"));
        assertEquals("ClaimPVP: PVP is now OFF in this claim.", told(owner, "claimpvp FALSE"));
    }

    @Test
    void toggleStartsFromOff() {
        assertTrue(told(owner, "claimpvp").contains("ON"));
        assertTrue(told(owner, "claimpvp").contains("OFF"));
    }

    @Test
    void refusals() throws Exception {
        assertTrue(told(owner, "claimpvp maybe").contains("Wrong usage"));
        assertTrue(told(outsider, "claimpvp").contains("no claim"));
        var console = new StringBuilder();
        // A lambda sender is a CommandSender but not a Player, so it plays the console; its
        // replies land in the StringBuilder.
        server.dispatchCommand(console::append, "claimpvp");
        assertTrue(console.toString().contains("Only players"));
        told(owner, "claimpvp off");
        assertTrue(told(visitor, "claimpvp on").contains("not your claim"));
        // The visitor's refused command left PVP off, so the hit is still cancelled.
        assertTrue(cancelled(visitor, owner, false));
    }

    @Test
    void adminBypasses() {
        // This player is not the owner, but holds claimpvp.admin and stands inside the claim.
        assertTrue(told(new Player(new Location(7, 64, 7), "claimpvp.admin"), "claimpvp off").matches(".*Bypassing.*OFF.*"));
    }

    @Test
    void meleeFollowsTheFlag() throws Exception {
        assertFalse(cancelled(visitor, owner, false));
        // The outsider stands outside the only claim, and the test expects a hit there that came
        // cancelled to stay cancelled.
        assertTrue(cancelled(owner, outsider, true));
        told(owner, "claimpvp off");
        // With PVP off, a zombie's hit still goes through, since the damager is not a player.
        assertFalse(cancelled(zombie, owner, false));
        assertTrue(cancelled(visitor, owner, false));
        assertTrue(visitor.getMessages().get(0).contains("PVP disabled"));
        told(owner, "claimpvp on");
        // With PVP back on, a melee hit that came cancelled ends up not cancelled.
        assertFalse(cancelled(visitor, owner, true));
    }

    @Test
    void playerShotProjectileFollowsTheFlag() throws Exception {
        Projectile arrow = new Projectile(visitor);
        assertFalse(cancelled(arrow, owner, false));
        told(owner, "claimpvp off");
        // A projectile whose shooter is not a player is let through.
        assertFalse(cancelled(new Projectile(new ProjectileSource() {}), owner, false));
        assertFalse(cancelled(arrow, zombie, false));
        assertTrue(cancelled(arrow, owner, false));
        assertTrue(visitor.getMessages().get(0).contains("PVP disabled"));
        told(owner, "claimpvp on");
        // Unlike melee, a projectile hit that came cancelled stays cancelled with PVP on.
        assertTrue(cancelled(arrow, owner, true));
    }
}
