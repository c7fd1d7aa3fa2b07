/*
 * Handles files on the device: deleting a file or everything inside a folder, packing files and
 * folders into a zip and unpacking one, sharing a file through a chooser, and copying one into the
 * public Downloads folder. zipFiles walks folders through the recursive zipFile. Both zipping and
 * unzipping move bytes through the same buffered copy loop. exportFile reports a failure itself
 * with a log line and an error dialog instead of throwing; zipFiles and unzip pass IOException to
 * the caller.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * 文件删除、压缩、解压、分享与导出
 */
public class FileUtils {

    public static void deleteFile(String path) {
        File file = new File(path);
        // Only regular files are removed; a folder or a missing path is left as it is.
        if (file.isFile()) {
            file.delete();
        }
    }

    /**
     * 删除目录下的所有文件及子目录，保留目录本身
     */
    public static void deleteDir(String path) {
        File[] files = new File(path).listFiles();
        // listFiles() returns null when the path is missing or is not a readable folder, so such a
        // path does nothing.
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                // Subfolders are emptied first because File.delete() removes a folder only when it
                // is empty.
                deleteDir(f.getPath());
            }
            f.delete();
        }
    }

    /**
     * 将文件列表（可包含目录）压缩为zip，不存在的文件跳过
     */
    public static void zipFiles(List<File> files, File zipFile) throws IOException {
        // The zip's parent folders are made first so the FileOutputStream can create the file.
        File parent = zipFile.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipFile))) {
            for (File f : files) {
                if (f.exists()) {
                    // Top-level items are named by their own names only, so two files with the
                    // same name from different folders make ZipOutputStream throw a
                    // duplicate-entry ZipException.
                    zipFile(zos, f, f.getName());
                }
            }
        }
    }

    private static void zipFile(ZipOutputStream zos, File file, String entryName) throws IOException {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            // A folder gets its own entry ending in "/", which keeps empty folders; children are
            // nested under it, e.g. "logs/a.txt".
            zos.putNextEntry(new ZipEntry(entryName + "/"));
            zos.closeEntry();
            if (children != null) {
                for (File child : children) {
                    zipFile(zos, child, entryName + "/" + child.getName());
                }
            }
            return;
        }
        zos.putNextEntry(new ZipEntry(entryName));
        try (InputStream in = new FileInputStream(file)) {
            copy(in, zos);
        }
        zos.closeEntry();
    }

    public static void unzip(File zipFile, String destDir) throws IOException {
        File dest = new File(destDir);
        // The trailing separator makes the prefix check exact: with destination /data/x, an entry
        // resolving to /data/x2/f does not start with "/data/x/" and is refused.
        String destPath = dest.getCanonicalPath() + File.separator;
        try (ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFile))) {
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                File out = new File(dest, entry.getName());
                // An entry whose resolved path leaves the destination, e.g. "../f", stops the
                // unzip with IOException before it is written; entries already written stay.
                if (!out.getCanonicalPath().startsWith(destPath)) {
                    throw new IOException("bad zip entry: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                } else {
                    // Parent folders are created here because an entry can come without, or
                    // before, its folder entry.
                    out.getParentFile().mkdirs();
                    try (OutputStream os = new FileOutputStream(out)) {
                        copy(zis, os);
                    }
                }
                zis.closeEntry();
            }
        }
    }

    public static void shareFile(Context context, File file) {
        // The authority is the package name plus ".fileprovider"; FileProvider throws
        // IllegalArgumentException unless a provider with that authority is declared and the file
        // lies under one of its configured paths.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The wildcard type lets any app that accepts ACTION_SEND appear in the chooser.
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the chosen app read the content URI, which it could not open otherwise.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, "分享文件"));
    }

    /**
     * 复制到公共下载目录。失败时删除不完整的文件并提示。
     */
    public static void exportFile(Context context, File file) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        dir.mkdirs();
        // The copy keeps the file's name; an existing file of that name in Downloads is
        // overwritten.
        File target = new File(dir, file.getName());
        try (InputStream in = new FileInputStream(file);
             OutputStream os = new FileOutputStream(target)) {
            copy(in, os);
        } catch (IOException e) {
            LogUtil.error("FileUtils", "export failed: " + e.getMessage());
            // A copy that fails partway leaves a partial file, so it is removed before the error
            // is shown.
            target.delete();
            DialogUtil.showErrorMessage("导出失败：" + e.getMessage());
        }
    }

    private static void copy(InputStream in, OutputStream os) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        // read() returns -1 at end of stream; with an 8192-byte buffer it otherwise returns at
        // least 1, so "> 0" ends the loop only at the end.
        while ((n = in.read(buf)) > 0) {
            os.write(buf, 0, n);
        }
    }
}
