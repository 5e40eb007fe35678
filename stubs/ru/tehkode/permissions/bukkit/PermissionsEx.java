// Stand-in for PermissionsEx: users and groups with prefixes, suffixes and permissions, read from a permissions.yml.
package ru.tehkode.permissions.bukkit;

import java.io.File;
import java.util.List;

import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class PermissionsEx {

	private static YamlConfiguration data = new YamlConfiguration();

	// a missing file means no groups and no permissions
	public static void load(File file) {
		data = file.exists() ? YamlConfiguration.loadConfiguration(file) : new YamlConfiguration();
	}

	public static PermissionEntity getUser(Player player) {
		return new PermissionEntity("users." + player.getName());
	}

	// a user or a group
	public static class PermissionEntity {

		private final String path;

		PermissionEntity(String path) {
			this.path = path;
		}

		public String getPrefix() {
			return data.getString(path + ".prefix", "");
		}

		public String getSuffix() {
			return data.getString(path + ".suffix", "");
		}

		// a user with no group is in the group default
		public PermissionEntity[] getGroups() {
			List<String> names = data.getStringList(path + ".group");
			return (names.isEmpty() ? List.of("default") : names).stream().map(n -> new PermissionEntity("groups." + n)).toArray(PermissionEntity[]::new);
		}

		// the user's own permissions and those of his groups
		public boolean has(String permission) {
			boolean has = data.getStringList(path + ".permissions").contains(permission);
			for(PermissionEntity group : getGroups()) {
				has |= data.getStringList(group.path + ".permissions").contains(permission);
			}
			return has;
		}

	}

}
