// Stand-in for GriefPrevention.
package me.ryanhamshire.GriefPrevention;

import java.util.UUID;

import org.bukkit.Location;

public record Claim(UUID ownerID, Location lesser, Location greater) {
    public UUID getOwnerID() { return ownerID; }

    boolean contains(Location at) {
        // Checks only x and z, unlike GriefPrevention, which also checks world and, optionally,
        // height.
        return at.x() >= lesser.x() && at.x() <= greater.x() && at.z() >= lesser.z() && at.z() <= greater.z();
    }
}
