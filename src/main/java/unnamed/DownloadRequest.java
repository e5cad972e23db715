/*
 * Mutable bean for one download: the URL that fetch opens, the file name handed to the file
 * provider through UpdateInfo, and the flag that makes start skip the update prompt.
 */
package unnamed;

/**
 * 一次下载请求：地址、保存的文件名、是否强制更新
 */
public class DownloadRequest {

    private String url;
    private String fileName;
    private boolean forceUpdate;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }
}
