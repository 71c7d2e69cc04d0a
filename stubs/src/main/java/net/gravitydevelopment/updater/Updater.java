// Stand-in for the update library's net.gravitydevelopment.updater.Updater: reads a project's
// file feed (a JSON array of files, newest last) from the URL in the system property
// updater.feed, and checks it against the plugin's version or downloads the newest file into
// update/ beside the plugin's jar.
package net.gravitydevelopment.updater;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.bukkit.plugin.java.JavaPlugin;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class Updater {

	public enum UpdateType {
		/**
		 * There is no DEFAULT type, unlike the library.
		 */
		NO_DOWNLOAD, NO_VERSION_CHECK
	}

	public enum UpdateResult {
		UPDATE_AVAILABLE, NO_UPDATE, SUCCESS,
		/** The feed or the download could not be read. */
		FAIL_DOWNLOAD
	}

	private UpdateResult result;
	private String latestName;
	private String latestGameVersion;

	/**
	 * This works at once on the calling thread, where the library checks on a thread of its own.
	 */
	public Updater(JavaPlugin plugin, int id, File file, UpdateType type, boolean announce) {
		String feed = System.getProperty("updater.feed", "https://api.curseforge.com/servermods/files?projectIds=" + id);
		try (InputStream stream = new URL(feed).openStream()) {
			JSONArray files = new JSONArray(new JSONTokener(stream));
			JSONObject latest = files.getJSONObject(files.length() - 1);
			latestName = latest.getString("name");
			latestGameVersion = latest.getString("gameVersion");
			if (type == UpdateType.NO_DOWNLOAD) {
				String version = latestName.substring(latestName.lastIndexOf(' ') + 1).replaceFirst("^v", "");
				result = version.equals(plugin.getDescription().getVersion()) ? UpdateResult.NO_UPDATE : UpdateResult.UPDATE_AVAILABLE;
			} else {
				File update = new File(file.getParentFile(), "update/" + file.getName());
				update.getParentFile().mkdirs();
				try (InputStream download = new URL(latest.getString("downloadUrl")).openStream()) {
					Files.copy(download, update.toPath(), StandardCopyOption.REPLACE_EXISTING);
				}
				result = UpdateResult.SUCCESS;
			}
		} catch (Exception e) {
			result = UpdateResult.FAIL_DOWNLOAD;
		}
	}

	public UpdateResult getResult() {
		return result;
	}

	public String getLatestName() {
		return latestName;
	}

	public String getLatestGameVersion() {
		return latestGameVersion;
	}
}
