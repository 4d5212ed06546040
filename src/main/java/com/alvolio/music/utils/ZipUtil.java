package com.alvolio.music.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 解压 zip
 */
public class ZipUtil {

    /**
     * 把 zipFileString 解压到 outPathString 目录，已有同名文件会被覆盖
     */
    public static void UnZipFolder(String zipFileString, String outPathString) throws Exception {
        File outDir = new File(outPathString);
        if (!outDir.exists() && !outDir.mkdirs()) {
            throw new IOException("cannot create " + outPathString);
        }
        // The trailing separator makes the prefix test exact, so a sibling folder such as "out2"
        // does not count as inside "out".
        String outCanonical = outDir.getCanonicalPath() + File.separator;
        ZipInputStream inZip = new ZipInputStream(new FileInputStream(zipFileString));
        try {
            ZipEntry zipEntry;
            byte[] buffer = new byte[8192];
            while ((zipEntry = inZip.getNextEntry()) != null) {
                // Entry names can contain "..". The canonical check below rejects any entry that
                // resolves outside outDir.
                File target = new File(outDir, zipEntry.getName());
                // 不允许解压到目标目录之外
                if (!(target.getCanonicalPath() + (zipEntry.isDirectory() ? File.separator : ""))
                        .startsWith(outCanonical)) {
                    // One bad entry stops the whole extraction, and files already written stay in
                    // place.
                    throw new IOException("bad zip entry " + zipEntry.getName());
                }
                if (zipEntry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                File parent = target.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                FileOutputStream out = new FileOutputStream(target);
                try {
                    int len;
                    // read returns -1 at the end of the current entry, not at the end of the
                    // archive.
                    while ((len = inZip.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                    out.flush();
                } finally {
                    out.close();
                }
            }
        } finally {
            inZip.close();
        }
    }
}
