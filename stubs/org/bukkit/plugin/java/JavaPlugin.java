// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import java.util.*;

import org.bukkit.Server;
import org.bukkit.command.Command;

public class JavaPlugin {
    private final Map<Object, Command> commands = new HashMap<>();
    private Server server;

    public void init(Server server, Set<?> commandNames) {
        this.server = server;
        // Executors start unset, unlike Bukkit's default of the plugin.
        commandNames.forEach(name -> commands.put(name, new Command()));
    }

    public Server getServer() { return server; }

    public Command getCommand(String name) { return commands.get(name); }

    public void onEnable() {
    }
}
