// Stand-in for Bukkit's ConfigurationSection: values of a YAML mapping reached by dotted paths.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {
	protected final Map<String, Object> map;

	public ConfigurationSection(Map<String, Object> map) {
		this.map = map;
	}

	public Object get(String path) {
		int dot = path.indexOf('.');
		if (dot < 0) {
			return map.get(path);
		}
		ConfigurationSection section = getConfigurationSection(path.substring(0, dot));
		return section == null ? null : section.get(path.substring(dot + 1));
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : String.valueOf(value);
	}

	/** The list as loaded (an ArrayList), or null. */
	public List<?> getList(String path) {
		Object value = get(path);
		return value instanceof List ? (List<?>) value : null;
	}

	@SuppressWarnings("unchecked")
	public ConfigurationSection getConfigurationSection(String path) {
		Object value = get(path);
		return value instanceof Map ? new ConfigurationSection((Map<String, Object>) value) : null;
	}

	public Set<String> getKeys(boolean deep) {
		// The deep flag is ignored here; Bukkit, given true, also lists nested paths.
		return map.keySet();
	}

	/** Sets the value at the path, making the sections on the way; null removes it. */
	public void set(String path, Object value) {
		int dot = path.indexOf('.');
		if (dot < 0) {
			if (value == null) {
				map.remove(path);
			} else {
				map.put(path, value);
			}
			return;
		}
		String key = path.substring(0, dot);
		if (getConfigurationSection(key) == null) {
			map.put(key, new LinkedHashMap<String, Object>());
		}
		getConfigurationSection(key).set(path.substring(dot + 1), value);
	}
}
