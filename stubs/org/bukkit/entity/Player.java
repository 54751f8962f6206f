// Stand-in for the Bukkit API.
package org.bukkit.entity;

import java.util.*;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.projectiles.ProjectileSource;

public class Player extends Entity implements CommandSender, ProjectileSource {
    private final UUID uniqueId = UUID.randomUUID();
    private final Location location;
    private final Set<String> permissions;
    private final List<String> messages = new ArrayList<>();

    public Player(Location location, String... permissions) {
        super(EntityType.PLAYER);
        this.location = location;
        this.permissions = Set.of(permissions);
    }

    public Location getLocation() { return location; }

    public UUID getUniqueId() { return uniqueId; }

    public boolean hasPermission(String name) { return permissions.contains(name); }

    /**
     * Stores the message for getMessages instead of sending it to a client as Bukkit does.
     */
    public void sendMessage(String message) { messages.add(message); }

    public List<String> getMessages() { return messages; }
}
