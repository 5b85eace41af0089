/*
 * Static helpers that resolve app storage folders, copy and write files, keep key/value settings
 * in java.util.Properties files, and turn a Uri into a filesystem path. getDir uses external
 * storage when it is mounted and otherwise the context cache directory from UIUtils, then appends
 * the folder name and creates it. As a result, getDownloadDir, getCacheDir and getIconDir return a
 * path ending in a separator, or null. The copy and write helpers log failures through LogUtils
 * and return false instead of throwing, and they close streams through IOUtils in finally blocks.
 * The property helpers create a missing file before loading it and rewrite the whole file on each
 * store.
 */
package com.valrabex.wrapper.core.manager;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.valrabex.wrapper.utils.IOUtils;
import com.valrabex.wrapper.utils.LogUtils;
import com.valrabex.wrapper.utils.UIUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * FileManager.java
 */
public class FileManager {

    /**
     * Created lazily by getInstance with a double check under the class lock; every other member
     * is static, so the instance carries no state.
     */
    private static FileManager mInstance;

    public static final String DOWNLOAD_DIR = "download";
    public static final String CACHE_DIR = "cache";
    public static final String ICON_DIR = "icon";

    public static FileManager getInstance() {
        if (mInstance == null)
            synchronized (FileManager.class) {
                if (mInstance == null)
                    mInstance = new FileManager();
            }
        return mInstance;
    }

    /* 是否存在SDCard挂载 */
    public static boolean isSDCardAvailable() {
        // True only when the external storage state is exactly MEDIA_MOUNTED; a read-only mount
        // reports a different state and yields false.
        boolean exists = false;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
            exists = true;
        return exists;
    }

    /** 获取下载目录 */
    public static String getDownloadDir() {
        return getDir(DOWNLOAD_DIR);
    }

    /** 获取缓存目录 */
    public static String getCacheDir() {
        return getDir(CACHE_DIR);
    }

    /** 获取图标目录 */
    public static String getIconDir() {
        return getDir(ICON_DIR);
    }

    /**
     * 获取某目录
     *
     * @param dirName
     * @return
     */
    public static String getDir(String dirName) {
        StringBuilder dirPath = new StringBuilder();
        // Both base paths already end with a separator, so appending the name gives, for a base of
        // /x/, the folder /x/download/ with its own trailing separator.
        if (isSDCardAvailable()) {         // 如果SDCard存在
            dirPath.append(getExternalStoragePath());
        } else {
            dirPath.append(getCachePath());   // 系统缓存目录
        }
        dirPath.append(dirName).append(File.separator);

        String finalPath = dirPath.toString();
        // Null comes back when mkdirs fails, so callers must check the result before building file
        // paths on it.
        if (createDirs(finalPath)) {
            return finalPath;
        }
        return null;
    }

    /** 获取SD卡目录 */
    public static String getExternalStoragePath() {
        StringBuilder sdCardDir = new StringBuilder();
        // The separator is added here so that getDir can append the folder name directly.
        sdCardDir.append(Environment.getExternalStorageDirectory().getAbsolutePath())
                .append(File.separator);
        return sdCardDir.toString();
    }

    /**
     * 获取系统的缓存目录
     *
     * @return
     */
    public static String getCachePath() {
        File file = UIUtils.getContext().getCacheDir();
        // Null when the context has no cache directory; otherwise a trailing slash is added to
        // match the form of getExternalStoragePath.
        if (file == null) return null;
        return file.getAbsolutePath() + "/";
    }

    /**
     * 创建目录
     *
     * @param path 文件路径
     * @return
     */
    public static boolean createDirs(String path) {
        File dir = new File(path);
        // An existing directory counts as success, because mkdirs alone would return false for it;
        // a regular file already at the path makes mkdirs fail, so false is returned.
        if (dir.exists() && dir.isDirectory()) return true;
        return dir.mkdirs();
    }

    /**
     * 文件复制到指定目录
     *
     * @param sourcePath   源文件
     * @param destFilePath 目标文件
     * @param deleteOld    是否删除源文件
     * @return 成功读true, 失败false
     */
    public static boolean copyFile(String sourcePath, String destFilePath, boolean deleteOld) {
        return copyFile(new File(sourcePath), new File(destFilePath),
                deleteOld);
    }

    /**
     * 文件复制到 指定目录
     *
     * @param sourceFile 源文件
     * @param destFile   目标文件
     * @param deleteOld  是否删除源文件
     * @return 成功为true, 失败false
     */
    public static boolean copyFile(File sourceFile, File destFile,
                                   boolean deleteOld) {
        // Missing sources and directories are rejected before any stream opens, so destFile is
        // neither created nor truncated in that case.
        if (!sourceFile.exists() || !sourceFile.isFile()) {
            return false;
        }
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = new FileInputStream(sourceFile);

            // FileOutputStream truncates an existing destination, so the copy replaces its content
            // rather than appending to it.
            fos = new FileOutputStream(destFile);

            byte[] temp = new byte[1024];
            int i = 0;
            while ((i = is.read(temp)) > 0) {
                fos.write(temp, 0, i);
                fos.flush();
            }
            // The source is removed only after every chunk has been written; the result of delete
            // is ignored, so true is returned even if the source remains.
            if (deleteOld) {
                sourceFile.delete();
            }
            return true;
        } catch (Exception e) {
            LogUtils.e(e);
            return false;
        } finally {
            IOUtils.close(fos);
            IOUtils.close(is);
        }
    }

    /**
     * 判断文件夹是否可写
     *
     * @param path
     * @return 返回true表示可写，false表示不可写
     */
    public static boolean isWritable(String path) {
        try {
            if (TextUtils.isEmpty(path)) {
                return false;
            }
            File file = new File(path);
            // A path that does not exist counts as not writable, so this cannot tell whether a new
            // file could be created there.
            if (file.exists() && file.canWrite()) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            LogUtils.e(e);
            return false;
        }
    }

    /**
     * 给指定的目录或者指定的文件赋予权限。
     *
     * @param dirFilePath
     */
    public static void chmod(String dirFilePath, String permissionCode) {
        try {
            // The command is passed as one string, which Runtime.exec splits on whitespace into
            // arguments; the process is started but not waited on, so the mode may not yet apply
            // when this returns.
            String command = "chmod" + " " + permissionCode + " " + dirFilePath;
            Runtime runtime = Runtime.getRuntime();

            runtime.exec(command);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * 将输入流写入文件
     *
     * @param input     输入流
     * @param dir       写入的文件路径
     * @param overwrite 是否覆盖
     * @return
     */
    public static boolean writeFile(InputStream input, String dir, boolean overwrite) {
        File file = new File(dir);
        FileOutputStream outputStream = null;
        boolean bool = false;
        try {
            if (overwrite) {
                if (file != null && file.exists()) {
                    file.delete();
                }
            }
            // When overwrite is false and the file exists, nothing is written and false is
            // returned, yet the input is still closed in finally because this method takes
            // ownership of it.
            if (file != null && !file.exists() && input != null) {
                // Creates any missing parent folders; getParent is null for a bare file name, and
                // new File(null) then throws, which is caught below and reported as false.
                File tempFile = new File(file.getParent());
                tempFile.mkdirs();

                byte[] buffer = new byte[1024];

                outputStream = new FileOutputStream(file);
                int c;
                while ((c = input.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, c);
                }
                bool = true;
            }
        } catch (Exception e) {
            LogUtils.e(e);
        } finally {
            IOUtils.close(outputStream);
            // Closing the input here means callers must not reuse the stream after this call.
            IOUtils.close(input);
        }

        return bool;
    }

    /**
     * 将byte字节写入文件中
     *
     * @param bytes  byte字节
     * @param dir    写入的文件路径
     * @param append 是否在文件结尾中添加
     * @return
     */
    public static boolean writeFile(byte[] bytes, String dir, boolean append) {
        boolean bool = false;
        File file = new File(dir);
        RandomAccessFile raf = null;
        try {
            if (file.exists()) {
                // Without append, an existing file is replaced by a new empty one, so the seek
                // below lands at 0 and the bytes become the whole content.
                if (!append) {
                    file.delete();
                    file.createNewFile();
                }
            } else {
                file.createNewFile();
            }

            // A file that cannot be written is left as created or emptied, and false is returned.
            if (file.canWrite()) {
                raf = new RandomAccessFile(file, "rw");
                // Writing always starts at the current end; for example, three bytes added to a
                // 10-byte file go to offsets 10 through 12.
                raf.seek(raf.length());
                raf.write(bytes);
                bool = true;
            }
        } catch (Exception e) {
            LogUtils.e(e);
        } finally {
            IOUtils.close(raf);
        }
        return bool;
    }

    /**
     * @param data   文件内容
     * @param dir    文件路径
     * @param append 是否继续追加
     * @return
     */
    public static boolean writeFile(String data, String dir, boolean append) {
        // Encodes with the platform default charset, which is UTF-8 on Android; null data throws
        // before any file work starts.
        return writeFile(data.getBytes(), dir, append);
    }

    /**
     * 写入属性到文件中
     *
     * @param file    文件
     * @param key     需要写入的属性名称
     * @param value   属性值
     * @param comment 添加注释
     */
    public static void writeProperties(String file, String key, String value, String comment) {

        // A null or empty key or path does nothing; a null value makes setProperty throw, and that
        // is caught and logged below.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(file))
            return;

        File confile = new File(file);
        InputStream in = null;
        OutputStream out = null;
        try {
            // A missing file is created empty, so the load below succeeds and the first write
            // starts from no properties.
            if (!confile.exists() || !confile.isFile()) {
                confile.createNewFile();
            }
            in = new FileInputStream(confile);
            Properties localProperties = new Properties();
            localProperties.load(in);
            localProperties.setProperty(key, value);
            // The output stream opens only after load has read everything, because opening it
            // truncates the file; swapping these steps would lose the existing keys.
            out = new FileOutputStream(confile);
            // store rewrites every key together with the comment and a timestamp line, so the
            // order of keys in the file is not kept.
            localProperties.store(out, comment);
        } catch (Exception e) {
            LogUtils.e(e);
        } finally {
            IOUtils.close(in);
            IOUtils.close(out);
        }
    }

    /**
     * @param file
     * @param key
     * @param defaultVal
     * @return
     */
    public static String readProperties(String file, String key, String defaultVal) {
        // Returns null, not defaultVal, for an empty key or path and on IOException; defaultVal is
        // used only when the key is absent from a readable file.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(file))
            return null;

        File tconfile = new File(file);

        InputStream in = null;
        try {
            // Reading also creates an empty file at the path when none exists.
            if (!tconfile.exists() || !tconfile.isFile()) {
                tconfile.createNewFile();
            }
            in = new FileInputStream(tconfile);
            Properties localProperties = new Properties();
            localProperties.load(in);
            return localProperties.getProperty(key, defaultVal);
        } catch (IOException e) {
            LogUtils.e(e);
            return null;
        } finally {
            IOUtils.close(in);
        }
    }

    /**
     * 写入属性到文件中
     *
     * @param map     写入的内容 (key 为读写的key, value为 属性名 value)
     * @param file    文件写入的路径
     * @param keepOld 是否保留旧数据
     * @param comment 添加注释
     */
    public static void writeMap(String file, Map<String, String> map,
                                boolean keepOld, String comment) {

        // A null or empty map leaves the file untouched, even when keepOld is false.
        if (map == null || map.size() == 0 || TextUtils.isEmpty(file))
            return;

        File confile = new File(file);

        InputStream in = null;
        OutputStream out = null;
        try {
            if (!confile.exists() || !confile.isFile()) {
                confile.createNewFile();
            }
            Properties localProperties = new Properties();
            // With keepOld false the file is never read, so the store below replaces all previous
            // entries with just the map.
            if (keepOld) {
                in = new FileInputStream(confile);
                localProperties.load(in);
            }
            // Entries from the map override loaded ones with the same key; a null key or value in
            // the map makes putAll throw, which is caught and logged.
            localProperties.putAll(map);

            out = new FileOutputStream(confile);
            localProperties.store(out, comment);
        } catch (Exception e) {
            LogUtils.e(e);
        } finally {
            IOUtils.close(in);
            IOUtils.close(out);
        }
    }

    /**
     * @param path     属性文件路径
     * @param attrName 属性名
     * @return
     */
    public static Map<String, String> readMap(String path, String attrName) {
        if (TextUtils.isEmpty(path))
            return null;

        File tconfile = new File(path);

        InputStream in = null;
        Properties localProperties = null;
        try {
            if (!tconfile.exists() || !tconfile.isFile()) {
                tconfile.createNewFile();
            }
            in = new FileInputStream(tconfile);
            localProperties = new Properties();
            localProperties.load(in);
            // Every loaded property is copied into a new HashMap, so edits to the result do not
            // reach the file; any exception leads to the null below.
            return new HashMap<String, String>((Map) localProperties);
        } catch (Exception e) {
            LogUtils.e(e);
        } finally {
            IOUtils.close(in);
        }
        return null;
    }

    /**
     * 文件复制到 指定目录
     *
     * @param sourceFile
     * @param destFile
     * @param deleteFlag
     * @return
     */
    public static boolean copy(String sourceFile, String destFile,
                               boolean deleteFlag) {
        // Unlike copyFile, this accepts any existing path, including a directory, which then fails
        // when the input stream opens and returns false.
        File csourceFile = new File(sourceFile);
        if (!csourceFile.exists()) {
            return false;
        }
        File endFile = new File(destFile);
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            fis = new FileInputStream(csourceFile);
            fos = new FileOutputStream(endFile);
            byte[] temp = new byte[1024];
            int i = 0;
            while ((i = fis.read(temp)) != -1) {
                fos.write(temp, 0, i);
                fos.flush();
            }
        } catch (Exception e) {
            LogUtils.e(e);
            return false;
        } finally {

            IOUtils.close(fis);
            IOUtils.close(fos);
        }
        // Deletion happens only after the finally block has closed both streams.
        if (deleteFlag) {
            csourceFile.delete();
        }
        return true;
    }

    /**
     * 根据Uri获取真实地址
     *
     * @param context
     * @param uri
     * @return
     */
    public static String getRealFilePath(Context context, Uri uri) {
        // A Uri with no scheme or with the file scheme maps straight to its path, a content Uri is
        // looked up through the DATA column, and any other scheme yields null.
        if (uri == null) return null;
        String data = null;
        String scheme = uri.getScheme();
        if (scheme == null) data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // Only the DATA column is requested; a null cursor, an empty result or a missing
            // column each leave data as null.
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA},
                    null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }
}
