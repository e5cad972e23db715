/*
 * Immutable holder of an update's version name, set once in the constructor.
 */
package unnamed;

/**
 * 一次更新的信息：版本名（下载文件按它命名）
 */
public class UpdateInfo {

    private final String versionName;

    public UpdateInfo(String versionName) {
        this.versionName = versionName;
    }

    public String getVersionName() {
        return versionName;
    }
}
