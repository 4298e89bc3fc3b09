/*
 * Base for config requests. It builds a cache key from the stored config version and exposes a
 * callback that saves a received config, then brings the local app-wall files in line with it.
 * When the config names a zip module, the zip in the app-wall directory is checked by MD5,
 * downloaded if missing or stale, and unzipped; without one, the bundled appFamily.zip asset is
 * copied and unzipped. Each failed unzip clears the directory, and every exception in that file
 * step is swallowed.
 */
package com.open.appwall.network.base;

import android.content.Context;
import android.text.TextUtils;

import com.open.appwall.utils.FileUtils;
import com.open.appwall.utils.Md5Utils;
import com.open.appwall.network.NetRequest;
import com.open.appwall.network.ResponseListener;
import com.open.appwall.webview.AppWallConfig;
import com.open.appwall.webview.AppWallConfigManager;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

public abstract class BaseNetRequest implements NetRequest {

    private Context context;
    protected  String cacheKey;
    protected String apiVersion;
    protected String phoneX;
    protected String phoneY;
    protected String cardStyleLevel;

    public BaseNetRequest(Context context, boolean isOverlayInstallation, String apiVersion, String phoneX, String phoneY, String cardStyleLevel) {
        this.context = context;
        // cacheKey is "0" on an overlay install or when no version is stored, else the stored
        // version: a stored "12" gives "12", or "0" when isOverlayInstallation is true.
        this.cacheKey = (isOverlayInstallation || TextUtils.isEmpty(AppWallConfigManager.getInstance(context).getConfigVersion()))
                ? "0" :AppWallConfigManager.getInstance(context).getConfigVersion();
       this.apiVersion = apiVersion;
       this.phoneX = phoneX;
       this.phoneY = phoneY;
       this.cardStyleLevel =  cardStyleLevel;

    }

    /**
     * Public so AppWallManager.execute can pass it back into request(); it reads context and
     * cacheKey from the enclosing request.
     */
    public ResponseListener callback =  new ResponseListener() {
        @Override
        public int handleResponse(JSONObject response) {
            // saveConfig's result is returned unchanged; a failed file update does not affect it.
            int ret = AppWallConfigManager.getInstance(context).saveConfig(context, response);
            updateAppWallFiles();
            return  ret;
        }

        @Override
        public void loadCache() {
            // Stores cacheKey as the config version, so after an overlay install, or with no
            // stored version, this writes "0".
            AppWallConfigManager.getInstance(context).saveConfigVersion(context, cacheKey);
        }

        private void updateAppWallFiles() {
            try {
                AppWallConfig config = AppWallConfigManager.getInstance(context).getAppWallConfig();
                AppWallConfig.ZipModule zipModule = config != null ? config.zipModule : null;
                String fileDir = AppWallConfig.getAppWallDir(context);
                String assetFileName = "appFamily.zip";
                boolean ret;
                if (zipModule != null) {
                    // A missing fileName, or one that resolves outside fileDir such as "../x.zip",
                    // ends the update and leaves the existing files untouched.
                    if (zipModule.fileName == null || !isInsideDir(fileDir, zipModule.fileName)) {
                        return;
                    }
                    File localZipFile = new File(fileDir + zipModule.fileName);
                    if (localZipFile.exists()) {
                        String md5 = Md5Utils.md5(localZipFile);
                        // A stale local zip means the directory is wiped and a fresh copy fetched
                        // before unzipping.
                        if (!md5.equals(zipModule.md5)) {
                            FileUtils.clearDir(new File(fileDir));
                            ret = FileUtils.downloadFile(zipModule.url, fileDir, zipModule.fileName);
                            if (ret) {
                                ret = FileUtils.unzip(fileDir + zipModule.fileName, fileDir);
                                if (!ret) {
                                    FileUtils.clearDir(new File(fileDir));
                                }
                            }
                        } else {
                            // A matching zip is unzipped again; if that fails it is treated as
                            // corrupt and downloaded once more.
                            ret = FileUtils.unzip(fileDir + zipModule.fileName, fileDir);
                            if (!ret) {
                                FileUtils.clearDir(new File(fileDir));
                                ret = FileUtils.downloadFile(zipModule.url, fileDir, zipModule.fileName);
                                if (ret) {
                                    ret = FileUtils.unzip(fileDir + zipModule.fileName, fileDir);
                                    if (!ret) {
                                        FileUtils.clearDir(new File(fileDir));
                                    }
                                }
                            }
                        }
                    } else {
                        // With no local zip yet, the directory is cleared and the zip downloaded.
                        FileUtils.clearDir(new File(fileDir));
                        ret = FileUtils.downloadFile(zipModule.url, fileDir, zipModule.fileName);
                        if (ret) {
                            ret = FileUtils.unzip(fileDir + zipModule.fileName, fileDir);
                            if (!ret) {
                                FileUtils.clearDir(new File(fileDir));
                            }
                        }
                    }
                } else {
                    //检查新ZIP文件是否存在
                    if (!FileUtils.fileExists(fileDir + assetFileName)) {
                        //若新ZIP文件不存在，把asset目录下的压缩包拷贝到新路径，并解压
                        FileUtils.copyAssetFile(context, assetFileName, fileDir + assetFileName);
                        ret = FileUtils.unzip(fileDir + assetFileName, fileDir);
                        if (!ret) {
                            FileUtils.clearDir(new File(fileDir));
                        }
                    } else {
                        // The asset is copied only once; after that the existing appFamily.zip is
                        // unzipped again on every callback.
                        ret = FileUtils.unzip(fileDir + assetFileName, fileDir);
                        if (!ret) {
                            FileUtils.clearDir(new File(fileDir));
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Canonical paths resolve ".." and symlinks. The trailing separator stops a sibling prefix
        // match: base /data/wall with target /data/wall2/a.zip gives false. A name that resolves
        // to the directory itself also gives false.
        private boolean isInsideDir(String dir, String name) throws IOException {
            String base = new File(dir).getCanonicalPath();
            String target = new File(dir + name).getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        }
    };
}
