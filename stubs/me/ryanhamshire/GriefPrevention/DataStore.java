// Stand-in for GriefPrevention.
package me.ryanhamshire.GriefPrevention;

import java.util.*;

import org.bukkit.Location;

public class DataStore {
    private final List<Claim> claims = new ArrayList<>();

    public void addClaim(Claim claim) { claims.add(claim); }

    /**
     * ignoreHeight and cachedClaim are ignored here, unlike GriefPrevention.
     */
    public Claim getClaimAt(Location location, boolean ignoreHeight, Claim cachedClaim) {
        return claims.stream().filter(claim -> claim.contains(location)).findFirst().orElse(null);
    }
}
