/*
 * Lets players switch player-versus-player damage on or off for each GriefPrevention claim,
 * keeping the choice in an in-memory map keyed by claim. The command handler writes to that map
 * after checking that the sender stands in a claim they own or holds the admin permission. The
 * damage listener reads the map for the claim at the victim's location. It cancels the hit when
 * the entry is false, uncancels a melee hit when it is true, and leaves the event alone when the
 * claim has no entry. onEnable must register both the listener and the executor before either path
 * runs.
 */
package com.gallerex.claimpvp;

import java.util.HashMap;

import me.ryanhamshire.GriefPrevention.Claim;
import me.ryanhamshire.GriefPrevention.GriefPrevention;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class ClaimPVP extends JavaPlugin implements Listener, CommandExecutor {

    // Claim -> PVP status (true = on, false = off).
    // Kept in memory only, so it resets when the plugin is enabled
    private HashMap<Claim, Boolean> claimpvp = new HashMap<>();

    public void onEnable() {
        System.out.println("[ClaimPVP 2022] by ExampleDev/serveradmin is turning on beep bop");
        // Registering this object is what routes damage events into onEntityDamageByEntity.
        getServer().getPluginManager().registerEvents(this, this);
        // getCommand returns null when the command is not declared in the plugin descriptor, so
        // "claimpvp" must be listed there.
        getCommand("claimpvp").setExecutor(this);
    }

    /**
     * LOWEST priority runs first, so handlers at higher priorities see this cancel state and may
     * still override it.
     */
    @EventHandler(priority = EventPriority.LOWEST)
    public void onEntityDamageByEntity (EntityDamageByEntityEvent e)
    {
        // Continues only when the victim is a player or the damager is a projectile, so a player
        // hitting a zombie returns here.
        if (e.getEntityType() != EntityType.PLAYER && !(e.getDamager() instanceof Projectile)) return;
        // Projectiles are checked only when a player shot them at a player; for example, a
        // skeleton's arrow returns at the shooter check.
        if (e.getDamager() instanceof Projectile proj)
        {
            if (proj.getShooter()==null)
            {
                return;
            }
            if (!(proj.getShooter() instanceof Player))
            {
                return;
            }
            if (e.getEntityType() != EntityType.PLAYER)
            {
                return;
            }
            Player player = (Player) e.getEntity();
            Claim claim = GriefPrevention.instance.dataStore.getClaimAt(player.getLocation(), false, null);
            if (claim == null) return;
            Boolean status = claimpvp.get(claim);
            // A claim that was never toggled has no entry, so the hit is left to other rules.
            if (status == null) return;
            // Only an explicit false cancels here; true leaves the event untouched, unlike the
            // melee path below.
            if (!status)
            {
                e.setCancelled(true);
                if (proj.getShooter() instanceof Player shooterPlayer)
                {
                    shooterPlayer.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6&lClaim&e&lPVP: &cThis claim is PVP disabled."));
                }
            }
        }
        // Projectile events also reach this point, but their damager is the projectile rather than
        // a player, so they return at the type check below.
        if (e.getEntityType() != EntityType.PLAYER) return;
        // The damaged player
        Player p = (Player) e.getEntity();
        Entity attacker = e.getDamager();
        if (attacker.getType() != EntityType.PLAYER) return;
        Player attackerPlayer = (Player) attacker;
        // Claim at the damaged player's location
        Claim c = GriefPrevention.instance.dataStore.getClaimAt(p.getLocation(), false, null);
        if (c == null)
        {
            return;
        }

        Boolean status = claimpvp.get(c);
        if (status == null) return;
        // True actively uncancels the event, so a cancel set earlier is cleared, though later
        // handlers can still cancel it again.
        if (status)
        {
            // Don't cancel
            e.setCancelled(false);
        } else if (status == null || !status)
        {
            // Cancel
            e.setCancelled(true);
            attackerPlayer.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6&lClaim&e&lPVP: &cThis claim is PVP disabled."));
        }
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        /*
        If claimpvp on used, set to on
        If claimpvp off used, set to off
        If claimpvp used when on/off missing, toggle
        Check if location was valid, check if player owns,
         */

        if (!(sender instanceof Player))
        {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6&lClaim&e&lPVP: &cOnly players can use this command."));
            return true;
        }
        Player p = (Player) sender;
        // Null means no argument was given, which makes the command toggle the current state.
        Boolean on = null;

        if (args.length > 0)
        {
            // Lowercasing lets "ON" or "Yes" match the same cases.
            String switchKey = args[0].toLowerCase();
            switch(switchKey)
            {
                case "on":
                case "yes":
                case "true":
                    on=true;
                    break;
                case "off":
                case "no":
                case "false":
                    on=false;
                    break;
                default:
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6&lClaim&e&lPVP: &cWrong usage: /claimpvp <on/off>"));
                    return true;
            }
        }
        // Check if the location was valid
        Claim c = GriefPrevention.instance.dataStore.getClaimAt(p.getLocation(), false, null);
        if (c == null)
        {
            p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6&lClaim&e&lPVP: &cThere is no claim there. If you believe this is a mistake contact serveradmin"));
            return true;
        }

        // Permission check
        if (!p.getUniqueId().equals(c.getOwnerID()))
        {
            if (!p.hasPermission("claimpvp.admin"))
            {
                p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6&lClaim&e&lPVP: &cThat's not your claim. If you believe this is a mistake contact serveradmin"));
                return true;
            }
            p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6&lClaim&e&lPVP: &dBypassing claim protection..."));
        }

        // Current status of the claim, off when unset
        Boolean stored = claimpvp.get(c);
        // An unset claim counts as off, so the first bare /claimpvp turns PVP on.
        boolean status = false;
        if (stored == null)
        {
            status = false;
        } else
        {
            status = stored;
        }
        // Example: with no argument and a stored true, on is null and status is true, so this
        // branch is skipped and the next one switches PVP off.
        if ((on != null && on) || (on == null && !status))
        {
            status = true;
            claimpvp.put(c, true);
            p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6&lClaim&e&lPVP: &aPVP is now &lON&a in this claim."));
            return true;
        } else if ((on != null && !on) || (on == null && status))
        {
            claimpvp.put(c, false);
            p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6&lClaim&e&lPVP: &ePVP is now &lOFF&e in this claim."));
            return true;
        }
        return true;
    }
}
