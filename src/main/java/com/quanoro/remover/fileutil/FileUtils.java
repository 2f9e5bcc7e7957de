/*
 * Static helpers used across the app: sharing text and files through the system chooser, opening
 * apps or their store page, formatting byte counts, comparing files byte by byte, and deleting
 * files found by the duplicate scan. Deletion starts in deleteDuplicate, which asks
 * getDuplicateMap for the scan's groups for the file's extension. It then deletes with
 * File.delete, or, for a file under a secondary storage root, through a DocumentFile that
 * getDocumentFile resolves from the tree URI stored under the sdCardUri preference. That lookup
 * returns null until a tree has been granted through showSdCardPermissionDialog and
 * requestSdCardAccess. The only shared mutable field is the lazily created skip buffer.
 */
package com.quanoro.remover.fileutil;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.DocumentsContract;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;

import com.quanoro.remover.CleanerApplication;
import com.quanoro.remover.duplicatefilefinder.duplicatefileremover.R;
import com.quanoro.remover.finder.DuplicateFinder;
import com.quanoro.remover.mvp.activity.MainActivity;
import com.quanoro.remover.model.ScanResult;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FileUtils {
    /**
     * Wraps the ACTION_SEND intent in a chooser titled with the share menu label, so the user
     * picks the target app each time.
     */
    public static void shareInviteText(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.invite_friend_text));
        intent.setType("text/plain");
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.menu_share)));
    }

    /**
     * The file goes out as a stream: getFileUri supplies the URI, MimeTypeUtils supplies the type,
     * and read access is granted. Any failure, such as FileProvider rejecting a path outside its
     * configured roots, is caught and shown as the no-app toast.
     */
    public static void shareFile(Context context, File file) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            Uri uri = getFileUri(file);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            context.grantUriPermission(context.getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // setFlags replaces any earlier flags on this intent, leaving only the read grant.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setType(MimeTypeUtils.getMimeType(file));
            context.startActivity(Intent.createChooser(intent, "Share"));
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(R.string.no_app_found);
        }
    }

    /**
     * Scratch space for skipFully, created with 2048 bytes on first use and shared by every call;
     * skipped bytes are read into it and thrown away.
     */
    private static byte[] buffer;
    /**
     * Skips by reading rather than by InputStream.skip, looping until toSkip bytes are consumed or
     * read returns -1, and returns the count actually skipped. Example: toSkip 5000 on a 3000-byte
     * stream reads 2048, then gets 952 of a requested 2048, hits EOF and returns 3000. A zero
     * count returns 0 without reading, and a negative count throws.
     */
    public static long skipFully(InputStream input, long toSkip) throws IOException {
        if (toSkip < 0) {
            throw new IllegalArgumentException("Skip count must be non-negative, actual: " + toSkip);
        }
        if (buffer == null) {
            buffer = new byte[2048];
        }
        long remain = toSkip;
        while (remain > 0) {
            // Each read asks for at most the buffer length, so the int cast cannot overflow; a
            // read that returns 0 simply loops again.
            long n = input.read(buffer, 0, (int) Math.min(remain, buffer.length));
            if (n < 0) { // EOF
                break;
            }
            remain -= n;
        }
        return toSkip - remain;
    }
    /**
     * Launches an installed app, falling back to its Play Store page
     */
    public static void openApp(Context context, String packageName) {
        try {
            // Any exception from looking up or starting the launch intent sends the user to the
            // store page instead; openAppOrStore checks isAppInstalled before choosing this path.
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            context.startActivity(launchIntent);
        } catch (Exception e) {
            FileUtils.openInPlayStore(context, packageName);
        }
    }
    public static void openInPlayStore(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Binding the intent to the Play Store package keeps the market URI from opening in other
        // handlers; resolveActivity then returns null when that package is absent, which gives the
        // not-found toast instead of an exception.
        intent.setPackage("com.android.vending");
        intent.setData(Uri.parse("market://details?id=" + packageName));

        if (intent.resolveActivity(context.getPackageManager()) != null)
            context.startActivity(intent);
        else
            ToastUtils.show(R.string.google_play_not_found);
    }
    /**
     * Detects whether this device has a secondary (removable) external storage
     *
     * @return true if there is secondary storage available, otherwise false
     */
    public static boolean hasSecondaryStorage() {
        // Without the application instance there is no context to query, so secondary storage is
        // reported as absent.
        if (CleanerApplication.getInstance() == null)
            return false;

        File[] externalDirs = ContextCompat.getExternalFilesDirs(CleanerApplication.getInstance(), null);
        // getExternalFilesDirs gives one entry per storage volume, primary first, with null for a
        // volume that is not currently available, so both the first and second entries must be
        // present.
        return externalDirs.length > 1 && externalDirs[0] != null && externalDirs[1] != null;
    }

    /**
     * Shows the SD card permission dialog; its button opens the storage tree picker
     */
    public static void showSdCardPermissionDialog(Activity activity) {
        // The only button dismisses the dialog and then calls requestSdCardAccess with the same
        // activity, which therefore receives the picker result.
        new AlertDialog.Builder(activity).setView(R.layout.dialog_sdcard)
                .setPositiveButton(R.string.grant_permission, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                requestSdCardAccess(activity);
            }
        }).create().show();
    }


    /**
     * Scales by powers of 1024 and prints at most two fraction digits using the default locale's
     * grouping. Examples: 1536 gives 1.5 KB, 1048576 gives 1 MB, and 1023 gives 1,023 Byte(s) in
     * an English locale.
     */
    public static String formatSize(long size) {
        NumberFormat nf = new DecimalFormat();
        nf.setMaximumFractionDigits(2);
        // Negative sizes also land in the byte branch; in the later tests, 1024 cubed still fits
        // in an int, and the long cast makes the 2^40 bound be computed in long.
        if (size < 1024)
            try {
                return nf.format(size) + " Byte(s)";
            } catch (Exception e) {
                return size + " Byte(s)";
            }
        else if (size < 1024 * 1024)
            return nf.format(size / 1024.0) + " KB";
        else if (size < 1024 * 1024 * 1024)
            return nf.format(size / (1024.0 * 1024.0)) + " MB";
        else if (size < 1024 * 1024 * 1024 * (long) 1024)
            return nf.format(size / (1024.0 * 1024.0 * 1024.0)) + " GB";
        else
            return nf.format(size / (1024.0 * 1024.0 * 1024.0 * 1024.0)) + " TB";
    }

    /**
     * A tree URI counts as removable only when it comes from the external storage documents
     * provider, names a whole volume rather than a folder, and is not the primary volume;
     * getTreeDocumentId needs API 21.
     */
    @TargetApi(21)
    public static boolean isRemovableStorageUri(Uri treeUri) {
        return isExternalStorageDocument(treeUri) && isTreeRoot(treeUri) && !isPrimaryStorage(treeUri);
    }

    /**
     * Accepts null and swallows IOException, so in the finally block of isSameContent a failed
     * close cannot replace the comparison result or an exception already thrown.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ioe) {
            // ignore
        }
    }

    /**
     * Cheap checks run before any bytes are read: existence, directory rejection, length, and then
     * canonical path; only files that pass all of them reach streamsEqual. Two missing files count
     * as equal, and one missing with one present as unequal. Example: a 10-byte file against an
     * 11-byte file returns false without opening either.
     */
    public static boolean isSameContent(File file1, File file2) throws IOException {
        final boolean file1Exists = file1.exists();
        if (file1Exists != file2.exists()) {
            return false;
        }

        if (!file1Exists) {
            // two not existing files are identical
            return true;
        }

        if (file1.isDirectory() || file2.isDirectory()) {
            // don't want to compare directory contents
            throw new IOException("Can't compare directories, only files");
        }

        if (file1.length() != file2.length()) {
            // lengths differ, cannot be equal
            return false;
        }

        if (file1.getCanonicalFile().equals(file2.getCanonicalFile())) {
            // same canonical paths, cannot be not equal
            return true;
        }

        // Both streams are opened inside the try, so the finally closes whichever one was opened,
        // even when the second open throws and input2 is still null.
        InputStream input1 = null;
        InputStream input2 = null;
        try {
            input1 = new FileInputStream(file1);
            input2 = new FileInputStream(file2);
            return streamsEqual(input1, input2);

        } finally {
            closeQuietly(input1);
            closeQuietly(input2);
        }
    }
    /**
     * Unbuffered inputs are wrapped so that the single-byte reads below come from memory. The
     * wrappers are not closed here, so closing remains the caller's job, as isSameContent does.
     */
    public static boolean streamsEqual(InputStream input1, InputStream input2) throws IOException {
        if (!(input1 instanceof BufferedInputStream)) {
            input1 = new BufferedInputStream(input1);
        }
        if (!(input2 instanceof BufferedInputStream)) {
            input2 = new BufferedInputStream(input2);
        }

        // Reads input1 to its end and compares each byte with the byte at the same position in
        // input2; the first mismatch, including input2 ending early with -1, returns false.
        for (int ch = input1.read(); -1 != ch; ch = input1.read()) {
            final int ch2 = input2.read();
            if (ch != ch2) {
                return false;
            }
        }

        // input1 is exhausted here, so any further byte means input2 is longer; for example, "ab"
        // against "abc" reads 'c' and returns false.
        final int ch2 = input2.read();
        return ch2 == -1;
    }


    public static boolean deleteDuplicate(Context context, File fileToDelete, String type) {
        // This file's duplicates are the group that holds it. A null map means the extension has
        // no group or its group is empty, and nothing is deleted. Returns whether it was deleted.
        boolean deleted = false;
        HashMap<Long, ArrayList<File>> groups=getDuplicateMap(type,fileToDelete);
        if (groups != null)
        {
            ArrayList<File> duplicates = null;
            // Every group is checked and the last one holding the file wins; the search does not
            // stop at the first match.
            for (ArrayList<File> group : groups.values())
                if (group.contains(fileToDelete))
                    duplicates = group;
            if (duplicates != null && duplicates.size() > 0)
            {
                for (int i=0;i<duplicates.size();)
                {
                    File deleteFile=duplicates.get(i);
                    // Entries match by path string, so a separate File object with the same path
                    // as fileToDelete still matches.
                    if (deleteFile.getPath().equals(fileToDelete.getPath()))
                    {
                        try {
                            // On API 21 and up, a file under a secondary storage root is deleted
                            // through the DocumentFile found in the granted tree; other files, and
                            // older devices, use File.delete.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && isOnSdCard(deleteFile, CleanerApplication.getInstance())) {
                                DocumentFile file = getDocumentFile(type,deleteFile, false,
                                        context);
                                deleted = file.delete();
                            } else {
                                deleted = deleteFile.delete();
                            }
                        }catch (Exception e)
                        {
                            // A null document when no tree was granted lands here.
                            e.printStackTrace();
                        }
                        // A failed delete keeps the entry in its group.
                        if (!deleted) {
                            // Stepping past a failed entry is needed because it stays in the list;
                            // without the increment the loop would retry it forever.
                            i++;
                            continue;
                        }
                        if (i<duplicates.size())
                            duplicates.remove(i);
                        // the next entry has moved into slot i
                        continue;
                    }
                    i++;
                }

            }
        }
        // False when no group, no matching entry, or no successful delete was found; otherwise it
        // holds the outcome of the last attempt.
        return deleted;
    }

    /**
     * Picks the result group by file name suffix. ".docx" does not end with ".doc", so it reaches
     * its own branch. The name is matched in lower case, as the scan sorts it. An unknown suffix,
     * or an empty or missing group, gives null.
     */
    public static HashMap<Long, ArrayList<File>> getDuplicateMap(String type,File file) {
        String name = file.getName().toLowerCase();
        ScanResult scan = DuplicateFinder.getInstance().getResults();
            // Each branch applies the same test: the extension's map is returned only when it is
            // non-null and has at least one key.
            if (name.endsWith(".apk")) {
            if (scan.getApkGroups() != null && scan.getApkGroups().keySet().size() > 0)
                return scan.getApkGroups();
            return null;
        } else if (name.endsWith(".zip")) {
            if (scan.getZipGroups() != null && scan.getZipGroups().keySet().size() > 0)
                return scan.getZipGroups();
            return null;
        } else if (name.endsWith(".vcf")) {
            if (scan.getVcfGroups() != null && scan.getVcfGroups().keySet().size() > 0)
                return scan.getVcfGroups();
            return null;
        } else if (name.endsWith(".mp3")) {
            if (scan.getMp3Groups() != null && scan.getMp3Groups().keySet().size() > 0)
                return scan.getMp3Groups();
            return null;
        } else if (name.endsWith(".aac")) {
            if (scan.getAacGroups() != null && scan.getAacGroups().keySet().size() > 0)
                return scan.getAacGroups();
            return null;
        } else if (name.endsWith(".amr")) {
            if (scan.getAmrGroups() != null && scan.getAmrGroups().keySet().size() > 0)
                return scan.getAmrGroups();
            return null;
        } else if (name.endsWith(".m4a")) {
            if (scan.getM4aGroups() != null && scan.getM4aGroups().keySet().size() > 0)
                return scan.getM4aGroups();
            return null;
        } else if (name.endsWith(".ogg")) {
            if (scan.getOggGroups() != null && scan.getOggGroups().keySet().size() > 0)
                return scan.getOggGroups();
            return null;
        } else if (name.endsWith(".wav")) {
            if (scan.getWavGroups() != null && scan.getWavGroups().keySet().size() > 0)
                return scan.getWavGroups();
            return null;
        } else if (name.endsWith(".flac")) {
            if (scan.getFlacGroups() != null && scan.getFlacGroups().keySet().size() > 0)
                return scan.getFlacGroups();
            return null;
        } else if (name.endsWith(".3gp")) {
            if (scan.get3gpGroups() != null && scan.get3gpGroups().keySet().size() > 0)
                return scan.get3gpGroups();
            return null;
        } else if (name.endsWith(".mp4")) {
            if (scan.getMp4Groups() != null && scan.getMp4Groups().keySet().size() > 0)
                return scan.getMp4Groups();
            return null;
        } else if (name.endsWith(".mkv")) {
            if (scan.getMkvGroups() != null && scan.getMkvGroups().keySet().size() > 0)
                return scan.getMkvGroups();
            return null;
        }
        else if (name.endsWith(".webm")) {
            if (scan.getWebmGroups() != null && scan.getWebmGroups().keySet().size() > 0)
                return scan.getWebmGroups();
            return null;
        }
        else if (name.endsWith(".jpg")) {
            if (scan.getJpgGroups() != null && scan.getJpgGroups().keySet().size() > 0)
                return scan.getJpgGroups();
            return null;
        }
        else if (name.endsWith(".jpeg")) {
            if (scan.getJpegGroups() != null && scan.getJpegGroups().keySet().size() > 0)
                return scan.getJpegGroups();
            return null;
        }
        else if (name.endsWith(".png")) {
            if (scan.getPngGroups() != null && scan.getPngGroups().keySet().size() > 0)
                return scan.getPngGroups();
            return null;
        } else if (name.endsWith(".bmp")) {
            if (scan.getBmpGroups() != null && scan.getBmpGroups().keySet().size() > 0)
                return scan.getBmpGroups();
            return null;
        }
        else if (name.endsWith(".gif")) {
            if (scan.getGifGroups() != null && scan.getGifGroups().keySet().size() > 0)
                return scan.getGifGroups();
            return null;
        }else if (name.endsWith(".doc")) {
            if (scan.getDocGroups() != null && scan.getDocGroups().keySet().size() > 0)
                return scan.getDocGroups();
            return null;
        } else if (name.endsWith(".docx")) {
            if (scan.getDocxGroups() != null && scan.getDocxGroups().keySet().size() > 0)
                return scan.getDocxGroups();
            return null;
        } else if (name.endsWith(".html")) {
            if (scan.getHtmlGroups() != null && scan.getHtmlGroups().keySet().size() > 0)
                return scan.getHtmlGroups();
            return null;
        } else if (name.endsWith(".pdf")) {
            if (scan.getPdfGroups() != null && scan.getPdfGroups().keySet().size() > 0)
                return scan.getPdfGroups();
            return null;
        } else if (name.endsWith(".txt")) {
            if (scan.getTxtGroups() != null && scan.getTxtGroups().keySet().size() > 0)
                return scan.getTxtGroups();
            return null;
        } else if (name.endsWith(".xml")) {
            if (scan.getXmlGroups() != null && scan.getXmlGroups().keySet().size() > 0)
                return scan.getXmlGroups();
            return null;
        } else if (name.endsWith(".xlsx")) {
            if (scan.getXlsxGroups() != null && scan.getXlsxGroups().keySet().size() > 0)
                return scan.getXlsxGroups();
            return null;
        } else if (name.endsWith(".js")) {
            if (scan.getJsGroups() != null && scan.getJsGroups().keySet().size() > 0)
                return scan.getJsGroups();
            return null;
        } else if (name.endsWith(".css")) {
            if (scan.getCssGroups() != null && scan.getCssGroups().keySet().size() > 0)
                return scan.getCssGroups();
            return null;
        } else if (name.endsWith(".dat")) {
            if (scan.getDatGroups() != null && scan.getDatGroups().keySet().size() > 0)
                return scan.getDatGroups();
            return null;
        } else if (name.endsWith(".cache")) {
            if (scan.getCacheGroups() != null && scan.getCacheGroups().keySet().size() > 0)
                return scan.getCacheGroups();
            return null;
        }
        else if (name.endsWith(".nomedia")) {
            if (scan.getNomediaGroups() != null && scan.getNomediaGroups().keySet().size() > 0)
                return scan.getNomediaGroups();
            return null;
        }
        else if (name.endsWith(".emptyshow")) {
            if (scan.getEmptyshowGroups() != null && scan.getEmptyshowGroups().keySet().size() > 0)
                return scan.getEmptyshowGroups();
            return null;
        }
        // A name with no listed suffix, including one without any extension, falls through to
        // null, so deleteDuplicate deletes nothing for it.
        return null;
    }

    /**
     * Maps a File onto the granted document tree. The storage root is stripped from the canonical
     * path, and the remaining segments are walked down from the tree root with findFile, creating
     * any that are missing. It returns null when the file lies under no secondary root, its
     * canonical path fails, or no tree URI was stored.
     */
    public static DocumentFile getDocumentFile(String type, final File file, final boolean isDirectory, Context context) {
        // An unset preference gives the empty default, which the check below treats as having no
        // tree.
        String baseFolder = AppPreferences.getInstance().getString("sdCardUri", "");


        String extSdCardPath=findStorageRoot(file,context);
        if (extSdCardPath == null)
            return null;

        String fullPath;
        boolean originalDirectory = false;
        try {
            fullPath = file.getCanonicalPath();
            // Example: root /storage/card with path /storage/card/DCIM/a.jpg gives DCIM/a.jpg, and
            // the +1 drops the separator; a path equal to the root means the tree root itself.
            if (!extSdCardPath.equals(fullPath))
                fullPath = fullPath.substring(extSdCardPath.length() + 1);
            else
                originalDirectory = true;
        } catch (IOException e) {
            return null;
        } catch (Exception f) {
            // Any exception other than IOException also falls back to returning the tree root.
            originalDirectory = true;
            fullPath = "";
        }
        Uri treeUri = null;
        if (baseFolder != null && !baseFolder.equals(""))
            treeUri = Uri.parse(baseFolder);

        if (treeUri == null)
            return null;
        DocumentFile document = DocumentFile.fromTreeUri(context, treeUri);
        if (originalDirectory)
            return document;
        // The relative path is split on slashes and each step moves document one level down, so
        // the walk expects the granted tree to be the volume root that was stripped above.
        String[] parts = fullPath.split("\\/");
        for (int i = 0; i < parts.length; i++) {
            DocumentFile nextDocument = document.findFile(parts[i]);

            if (nextDocument == null) {
                // Intermediate segments must be folders; the last one is made a folder only when
                // isDirectory is set, and otherwise a file is created.
                if ((i < parts.length - 1) || isDirectory)

                    nextDocument = document.createDirectory(parts[i]);
                else {
                    // The extension is read from the file URI string and looked up in the platform
                    // MIME table; for example, a.pdf gives application/pdf.
                    String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
                    String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                    if ((mimeType != null)&&(!TextUtils.isEmpty(mimeType)))
                        nextDocument = document.createFile(mimeType, parts[i]);
                    else {
                        // Without a MIME match, the category label picks a generic top-level type;
                        // a label that matches none of the four leaves nextDocument null, and that
                        // null is returned because this branch only runs for the last segment.
                        if (type.equals(CleanerApplication.getInstance().getString(R.string.audios)))
                        {
                            nextDocument = document.createFile("audio", parts[i]);
                        }
                        if (type.equals(CleanerApplication.getInstance().getString(R.string.images)))
                        {
                            nextDocument = document.createFile("image", parts[i]);
                        }
                        if (type.equals(CleanerApplication.getInstance().getString(R.string.videos)))
                        {
                            nextDocument = document.createFile("video", parts[i]);
                        }
                        if (type.equals(CleanerApplication.getInstance().getString(R.string.documents)))
                        {
                            nextDocument = document.createFile("application", parts[i]);
                        }

                    }
                }
            }
            document = nextDocument;
        }

        return document;
    }


    /**
     * Returns the first secondary root that is a plain string prefix of the file's canonical path,
     * or null. The primary volume is never among the roots, so a file on built-in shared storage
     * gives null, as does a failure to canonicalise.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static String findStorageRoot(File f,Context context) {
        String[] externalRoots = getExternalStorageRoots(context);
        for (int i = 0; i < externalRoots.length; i++) {
            try {
                if (f.getCanonicalPath().startsWith(externalRoots[i]))
                    return externalRoots[i];

            } catch (IOException e) {
                return null;

            }
        }
        return null;
    }

    /**
     * Derives each volume root by cutting that volume's app files directory at its last
     * /Android/data; for example, /storage/card/Android/data/pkg/files/external gives
     * /storage/card. Entries that are null, equal to the primary volume's directory, or missing
     * that segment are skipped. A fixed fallback path keeps the array from ever being empty.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static String[] getExternalStorageRoots(Context context) {
        List<String> result = new ArrayList<>();
        for (File externalFilesDir : context.getExternalFilesDirs("external")) {
            if (externalFilesDir==null||externalFilesDir.equals(context.getExternalFilesDir("external")))
                continue;
            int index = externalFilesDir.getAbsolutePath().lastIndexOf("/Android/data");
            if (index < 0)
                Log.w("log", "Unexpected external remover dir: " + externalFilesDir.getAbsolutePath());
            else {
                String path = externalFilesDir.getAbsolutePath().substring(0, index);
                try {
                    // Canonicalising the root matches how findStorageRoot canonicalises the file
                    // path before its prefix test.
                    path = new File(path).getCanonicalPath();
                } catch (IOException e) {
                    // Keep non-canonical path.
                }
                result.add(path);
            }
        }
        if (result.isEmpty())
            result.add("/storage/sdcard1");
        return result.toArray(new String[result.size()]);
    }

    /**
     * Category codes 1 to 4 map to the localized labels for images, audios, videos and documents;
     * any other code, including 0 or a negative, gives the others label. getDocumentFile compares
     * its type argument against these same labels.
     */
    public static String getCategoryName(int category) {
        switch (category) {
            case 1:
                return CleanerApplication.getInstance().getString(R.string.images);
            case 2:
                return CleanerApplication.getInstance().getString(R.string.audios);
            case 3:
                return CleanerApplication.getInstance().getString(R.string.videos);
            case 4:
                return CleanerApplication.getInstance().getString(R.string.documents);
            default:
                return CleanerApplication.getInstance().getString(R.string.others);
        }
    }
    /**
     * From API 24, a content URI is built with this app's FileProvider authority, because passing
     * file URIs to other apps is rejected from that level; older releases get a plain file URI.
     */
    public static Uri getFileUri(File file){
        if (Build.VERSION.SDK_INT >= 24) {
            return FileProvider.getUriForFile(CleanerApplication.getInstance(), "com.quanoro.remover.duplicatefilefinder.duplicatefileremover.fileProvider", file);
        } else {
            return Uri.fromFile(file);
        }
    }
    /**
     * Here an app counts as installed only if it has a launcher intent, so an installed app with
     * no launcher activity counts as absent.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        return context.getPackageManager().getLaunchIntentForPackage(packageName) != null;
    }
    /**
     * Recognises the system external storage documents provider by URI authority alone.
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }
    public static boolean isPrimaryStorage(Uri uri) {
        // The tree document id names the volume before its colon, so an id containing primary
        // marks the built-in shared storage volume.
        return isExternalStorageDocument(uri)&&DocumentsContract.getTreeDocumentId(uri).contains("primary");
    }

    /**
     * Returns true when the file lies under a secondary external storage root
     */
    public static boolean isOnSdCard(File toCheck, Context context) {
        return (findStorageRoot(toCheck, context)!=null);
    }
    private static boolean isTreeRoot(Uri uri) {
        // A tree for a whole volume has an id that ends right after the colon, in the form VOLUME:
        // rather than VOLUME:DCIM.
        String docId = DocumentsContract.getTreeDocumentId(uri);
        return docId.endsWith(":");
    }
    public static boolean isTrialExpired() {
        // True once more than one day (86,400,000 ms) has passed since the fixed epoch-millisecond
        // constant; it stays false before that instant and for the whole day that follows.
        return (System.currentTimeMillis()-1704420899999L)>(1000l * 60l * 60l * 24l);
    }

    public static boolean isWifiConnected(Context context) {
        // Only the Wi-Fi network type is queried, so being connected over mobile data or any other
        // transport still gives false.
        NetworkInfo networkInfo = ((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Opens app if it is already installed or redirects to App store
     */
    public static void openAppOrStore(Context context, String packageName) {
        if (isAppInstalled(context, packageName))
            openApp(context, packageName);
        else
            openInPlayStore(context, packageName);
    }

    /**
     * Shows the system directory picker so the user can grant access to the removable sdcard
     *
     * The result is delivered to Activity.onActivityResult with request code 100
     *
     * @param activity which starts the picker and receives its result
     */
    public static void requestSdCardAccess(Activity activity) {
        try {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
            activity.startActivityForResult(intent, 100);
        } catch (Exception e) {
            // A device with no activity to handle the tree picker throws here; the error is only
            // logged, so the caller gets no sign that the picker never opened.
            AppLog.logError(Log.getStackTraceString(e));
        }
    }

    public static void rateUs(Context context) {
        // Uses the same Play Store binding and fallback toast as openInPlayStore, but takes its
        // target URI from the rate-us string resource.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage("com.android.vending");
        String url = context.getString(R.string.duplicate_rate_us);
        intent.setData(Uri.parse(url));

        if (intent.resolveActivity(context.getPackageManager()) != null)
            context.startActivity(intent);
        else
            ToastUtils.show(R.string.google_play_not_found);
    }

    /**
     * Reads until length bytes are stored from offset or the stream ends, and returns the count
     * read, so a short count means EOF. Example: length 10 on a 6-byte stream returns 6 and fills
     * the six slots starting at offset. The buffer parameter shadows the static skip buffer, so
     * only the caller's array is used.
     */
    public static int readFully(InputStream input, byte[] buffer, int offset, int length)
            throws IOException {
        if (length < 0) {
            throw new IllegalArgumentException("Length must not be negative: " + length);
        }
        int remaining = length;
        while (remaining > 0) {
            // location counts the bytes already in place, so each read appends right after them.
            int location = length - remaining;
            int count = input.read(buffer, offset + location, remaining);
            if (-1 == count) { // EOF
                break;
            }
            remaining -= count;
        }
        return length - remaining;
    }

    /**
     * Starts MainActivity in a new task and then kills the current process, so the activity comes
     * up in a fresh process; callers should treat this method as not returning.
     */
    public static void restartApp(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        //exit app
        Process.killProcess(Process.myPid());
    }
}
