package unnamed;

import java.io.File;

/**
 * 更新下载的文件提供者：给出下载文件存放的位置
 */
public abstract class UpdateFileProvider {

    /**
     * 下载文件
     */
    public abstract File createFile(UpdateInfo update);

    /**
     * 后台下载的文件
     */
    public abstract File createDaemonFile(UpdateInfo update);
}
