// Stand-in server API, not the real one.
package org.bukkit.command;

public record Command(String getName) {
}
