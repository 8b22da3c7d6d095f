/*
 * Wrappers over zip4j. zip builds a new archive from a file or folder and encrypts it with AES-256
 * when a password is given. unzip checks an archive, unlocks it and extracts it into a folder.
 */
package util;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;

import android.text.TextUtils;

import java.io.File;

/**
 * Zip files with a password (AES-256) and unzip them (zip4j).
 */
public class CompressUtil {

    /**
     * Zips a file or a folder into zipPath (replacing it); returns zipPath, or null on failure.
     */
    public static String zip(String srcPath, String zipPath, String password) {
        File src = new File(srcPath);
        File zip = new File(zipPath);
        if (!src.exists()) {
            return null;
        }
        try {
            if (zip.getParentFile() != null) {
                zip.getParentFile().mkdirs();
            }
            // An existing archive is deleted first, so the result holds only this source instead
            // of being added to the old entries; if it can't be deleted, the method returns null.
            if (zip.exists() && !zip.delete()) {
                return null;
            }
            ZipParameters parameters = new ZipParameters();
            parameters.setCompressionMethod(Zip4jConstants.COMP_DEFLATE);
            parameters.setCompressionLevel(Zip4jConstants.DEFLATE_LEVEL_NORMAL);
            // A null or empty password leaves the archive unencrypted.
            if (!TextUtils.isEmpty(password)) {
                parameters.setEncryptFiles(true);
                parameters.setEncryptionMethod(Zip4jConstants.ENC_METHOD_AES);
                parameters.setAesKeyStrength(Zip4jConstants.AES_STRENGTH_256);
                parameters.setPassword(password);
            }
            ZipFile zipFile = new ZipFile(zip);
            if (src.isDirectory()) {
                zipFile.addFolder(src, parameters);
            } else {
                zipFile.addFile(src, parameters);
            }
            return zipPath;
        } catch (ZipException e) {
            return null;
        }
    }

    /**
     * Unzips into destDir. A wrong password throws a ZipException whose message holds
     * "Wrong Password".
     */
    public static void unzip(String zipPath, String destDir, String password) throws ZipException {
        ZipFile zipFile = new ZipFile(zipPath);
        if (!zipFile.isValidZipFile()) {
            throw new ZipException("Invalid zip file: " + zipPath);
        }
        // The password is applied only to encrypted archives, so it may be null for plain ones.
        if (zipFile.isEncrypted()) {
            zipFile.setPassword(password);
        }
        // Makes the destination folder and any missing parents before extraction.
        new File(destDir).mkdirs();
        zipFile.extractAll(destDir);
    }
}
