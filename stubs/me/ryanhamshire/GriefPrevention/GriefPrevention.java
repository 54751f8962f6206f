// Stand-in for GriefPrevention.
package me.ryanhamshire.GriefPrevention;

public class GriefPrevention {
    public static GriefPrevention instance;
    public final DataStore dataStore = new DataStore();
}
