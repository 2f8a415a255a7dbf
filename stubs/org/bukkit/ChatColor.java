// Stand-in for Bukkit's ChatColor: the two colours the plug-in uses, each its section-sign code.
package org.bukkit;

public enum ChatColor {
	YELLOW('e'), WHITE('f');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
