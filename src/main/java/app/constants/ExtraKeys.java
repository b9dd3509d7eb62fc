/*
 * Shared string keys for intent extras; OfficeLauncher uses EXTRA_BUNDLE to attach an
 * OfficeBundle, and the file and cloud keys name further extras.
 */
package app.constants;

public class ExtraKeys {
    public static final String EXTRA_BUNDLE = "bundleExtra";

    public static final String EXTRA_FILE_NAME = "file_name";
    public static final String EXTRA_FILE_EXTENSION = "file_extension";
    public static final String EXTRA_FILE_STORAGE_MODE = "file_storage_mode";
    public static final String EXTRA_CLOUD_CACHE_PATH = "cloud_file_cache_path";
    public static final String EXTRA_CLOUD_LOCAL_VERSION = "cloud_file_local_version";
}
