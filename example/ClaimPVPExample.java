// Short example: does the server's part, through the stand-ins in stubs/.
import me.ryanhamshire.GriefPrevention.*;
import net.md_5.bungee.api.ChatColor;
import org.bukkit.*;
import org.bukkit.entity.*;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

/**
 * Runs the server's side through the classes in stubs/: a claim is set up, the plugin is loaded,
 * and the owner's commands are mixed with the visitor's attacks.
 */
public class ClaimPVPExample {
    public static void main(String[] args) throws Exception {
        Server server = new Server();
        // The claim spans x and z from 0 to 10, which holds the owner at (5, 5) and the visitor at
        // (6, 6).
        Player owner = new Player(new Location(5, 64, 5)), visitor = new Player(new Location(6, 64, 6));
        GriefPrevention.instance = new GriefPrevention();
        GriefPrevention.instance.dataStore.addClaim(new Claim(owner.getUniqueId(), new Location(0, 60, 0), new Location(10, 60, 10)));
        server.loadPlugin();
        // Steps run in order. Strings are command lines the owner types. The visitor, and the
        // projectile the visitor shot, each damage the owner.
        for (Object step : new Object[] {"claimpvp off", visitor, new Projectile(visitor), "claimpvp", visitor}) {
            if (step instanceof String line) {
                System.out.println("owner: /" + line);
                server.dispatchCommand(owner, line);
            } else {
                var hit = new EntityDamageByEntityEvent((Entity) step, owner);
                server.getPluginManager().callEvent(hit);
                System.out.println((step == visitor ? "visitor hits" : "visitor shoots") + " owner, cancelled: " + hit.isCancelled());
            }
            // Command replies go to the owner. Messages about a blocked hit go to the visitor, who
            // is also the shooter.
            var told = (step instanceof String ? owner : visitor).getMessages();
            told.forEach(message -> System.out.println("  told: " + ChatColor.stripColor(message)));
            // Cleared so the next step prints only its own messages.
            told.clear();
        }
    }
}
