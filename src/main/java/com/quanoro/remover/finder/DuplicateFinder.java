/*
 * Finds files with identical content on device storage, sorted by file-name suffix. startCollect
 * must run first: it walks primary external storage and any extra volume roots, and puts each file
 * into the per-suffix lists in allFiles. findDuplicates then runs one DuplicateTask on a thread
 * pool for the chosen tab. For each suffix key, that task groups files by length, compares
 * same-length files by full content or by sampled bytes, and stores numbered groups in a fresh
 * ScanResult. getItemsByTab and getItemsByCategory flatten those groups into Integer headers, each
 * followed by ScanTarget rows, and all state lives in the single shared instance.
 */
package com.quanoro.remover.finder;

import android.os.Build;
import android.os.Environment;
import android.util.Log;

import androidx.core.os.EnvironmentCompat;

import com.quanoro.remover.CleanerApplication;
import com.quanoro.remover.callback.CollectCallback;
import com.quanoro.remover.fileutil.AppLog;
import com.quanoro.remover.fileutil.FileUtils;
import com.quanoro.remover.model.ScanResult;
import com.quanoro.remover.model.ScanTarget;
import com.quanoro.remover.duplicatefilefinder.duplicatefileremover.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DuplicateFinder {

    /**
     * Maps each category key, which is the text of a suffix string resource, to the files found
     * with that suffix. startCollect rebuilds it with one empty list per key, categorize appends
     * to it and getDuplicates reads it. A key absent from the map makes categorize drop the file
     * and makes getDuplicates return null.
     */
    private HashMap<String, ArrayList<File>> allFiles;
    /**
     * Set once a collection finishes. While it is true, startCollect reports completion at once
     * and reuses allFiles; setCollected(false) makes the next call walk storage again.
     */
    private boolean isCollect = false;
    private boolean isScanning = false;
    /**
     * Returns the one shared instance, so collected files and results persist across callers.
     */
    public static DuplicateFinder getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Result of the latest findDuplicates call. Its DuplicateTask fills it, and getResults and
     * getItemsByCategory read it; it is null until the first call.
     */
    private ScanResult scanResult;
    /**
     * A new executor is created for each findDuplicates call and is shut down as soon as its task
     * is queued.
     */
    private ThreadPoolExecutor pool;

    /**
     * Private, so the only instance is the one held by InstanceHolder.
     */
    private DuplicateFinder() {
        //Do nothing
    }

    // Small files are compared in full; larger ones by their first, middle and last 512 bytes.
    private boolean filesEqual(File file1, File file2) throws IOException {
        // A missing file never matches, even when both files are missing.
        if (!file1.exists())
            return false;
        if (!file2.exists())
            return false;

        // Different lengths cannot hold the same bytes, so neither file is opened.
        if (file1.length() != file2.length())
            return false;

        // Files of up to 3000 bytes are compared whole by FileUtils, and a read failure there
        // counts as not equal instead of propagating.
        if (file1.length() <= 3000L) {
            try {
                return FileUtils.isSameContent(file1, file2);
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }

        // The second stream is opened only after the first. If it fails, the first is closed
        // before the exception is rethrown to the outer catch, which logs it and falls through to
        // return false.
        try {
            if (file1.exists()) {
                FileInputStream inputStream1 = new FileInputStream(file1);
                FileInputStream inputStream2;
                try {
                    inputStream2 = new FileInputStream(file2);
                } catch (FileNotFoundException e) {
                    inputStream1.close();
                    throw e;
                }
                // The finally block closes both streams on every exit from this block, including
                // the true result.
                try {

                    // For a 10000-byte file the header is bytes 0 to 511. The first skip is 10000
                    // / 2 - 256 - 512 = 4232, so the middle sample reads bytes 4744 to 5255. The
                    // second skip is 10000 - 512 - 5256 = 4232, so the footer reads bytes 9488 to
                    // 9999. Bytes outside these 1536 are never compared, so files that differ only
                    // elsewhere are reported equal.
                    byte[] header1 = new byte[512];
                    FileUtils.readFully(inputStream1, header1, 0, header1.length);
                    String headerStr1 = new String(header1, StandardCharsets.ISO_8859_1);

                    // FileUtils.skipFully counts from the current stream position, so each skip
                    // leaves out the bytes already read: the middle sample starts at length / 2 -
                    // 256 and the last one at length - 512.
                    FileUtils.skipFully(inputStream1, file1.length() / 2 - 256 - 512);
                    byte[] middleByte1 = new byte[512];
                    FileUtils.readFully(inputStream1, middleByte1, 0, middleByte1.length);
                    String middleString1 = new String(middleByte1, StandardCharsets.ISO_8859_1);

                    FileUtils.skipFully(inputStream1, file1.length() - 512 - (file1.length() / 2 + 256));
                    byte[] footer1 = new byte[512];
                    FileUtils.readFully(inputStream1, footer1, 0, footer1.length);
                    String footerStr1 = new String(footer1, StandardCharsets.ISO_8859_1);

                    // The second file is sampled at the same offsets, which line up because the
                    // lengths were checked equal above.
                    byte[] header2 = new byte[512];
                    FileUtils.readFully(inputStream2, header2, 0, header2.length);
                    String headerStr2 = new String(header2, StandardCharsets.ISO_8859_1);

                    FileUtils.skipFully(inputStream2, file2.length() / 2 - 256 - 512);
                    byte[] middleByte2 = new byte[512];
                    FileUtils.readFully(inputStream2, middleByte2, 0, middleByte2.length);
                    String middleString2 = new String(middleByte2, StandardCharsets.ISO_8859_1);

                    FileUtils.skipFully(inputStream2, file2.length() - 512 - (file2.length() / 2 + 256));
                    byte[] footer2 = new byte[512];
                    FileUtils.readFully(inputStream2, footer2, 0, footer2.length);
                    String footerStr2 = new String(footer2, StandardCharsets.ISO_8859_1);

                    // All three sampled regions must match. ISO-8859-1 gives each byte its own
                    // char, so equal Strings mean equal bytes.
                    if (headerStr1.equals(headerStr2) && middleString1.equals(middleString2) && footerStr1.equals(footerStr2)) {
                        AppLog.debug("Files are equal");
                        return true;
                    } else {
                        AppLog.debug("Files are not equal");
                        inputStream1.close();
                        inputStream2.close();
                        return false;
                    }



            } catch (IOException e){
                AppLog.error(Log.getStackTraceString(e));
                return false;
            } finally {
                inputStream1.close();
                inputStream2.close();

            }
            }
            } catch (FileNotFoundException e){
                AppLog.error(Log.getStackTraceString(e));
            }
        return false;
    }

    /**
     * Sorts one file into its suffix's list by testing the name against a fixed chain of suffixes,
     * and drops files with no listed suffix. Suffixes are tested whole, so a.docx does not match
     * .doc and a.json does not match .js. Each branch looks up its key through getResourceString,
     * so the keys must equal those that startCollect put into allFiles.
     */
    private void categorize(File file) {
        String nameLowerCase = file.getName().toLowerCase();
        if (nameLowerCase.endsWith(".apk")) {
            // A file is only recorded if startCollect created a list for its resource-string key.
            // A missing list means the file is silently ignored. The name is matched in lower case,
            // and the first matching suffix wins.
            ArrayList<File> fileList = this.allFiles.get(getResourceString(R.string.apk));
            if (fileList == null)
                return;
            fileList.add(file);
        } else if (nameLowerCase.endsWith(".zip")) {
            ArrayList<File> fileList = this.allFiles.get(getResourceString(R.string.zip));
            if (fileList == null)
                return;
            fileList.add(file);
        } else if (nameLowerCase.endsWith(".vcf")) {
            ArrayList<File> fileList = this.allFiles.get(getResourceString(R.string.vcf));
            if (fileList == null)
                return;
            fileList.add(file);
        } else if (nameLowerCase.endsWith(".mp3")) {
            ArrayList<File> fileList = this.allFiles.get(getResourceString(R.string.mp3));
            if (fileList == null)
                return;
            fileList.add(file);
        } else if (nameLowerCase.endsWith(".aac")) {
            ArrayList<File> fileList = this.allFiles.get(getResourceString(R.string.aac));
            if (fileList == null)
                return;
            fileList.add(file);
        } else if (nameLowerCase.endsWith(".amr")) {
            ArrayList<File> fileList = this.allFiles.get(getResourceString(R.string.amr));
            if (fileList == null)
                return;
            fileList.add(file);
        } else if (nameLowerCase.endsWith(".ogg")) {
            ArrayList<File> fileList = this.allFiles.get(getResourceString(R.string.ogg));
            if (fileList == null)
                return;
            fileList.add(file);
        } else if (nameLowerCase.endsWith(".wav")) {
            ArrayList<File> fileList = this.allFiles.get(getResourceString(R.string.wav));
            if (fileList == null)
                return;
            fileList.add(file);
        } else if (nameLowerCase.endsWith(".flac")) {
            ArrayList<File> fileList = this.allFiles.get(getResourceString(R.string.flac));
            if (fileList == null)
                return;
            fileList.add(file);
        }else if (nameLowerCase.endsWith(".m4a")) {
        ArrayList<File> fileList = this.allFiles.get(getResourceString(R.string.m4a));
        if (fileList == null)
            return;
        fileList.add(file);
        }else if (nameLowerCase.endsWith(".3gp")) {
            ArrayList<File> fileList = this.allFiles.get(getResourceString(R.string._3gp));
            if (fileList == null)
                return;
            fileList.add(file);
        } else if (nameLowerCase.endsWith(".mp4")) {
            ArrayList<File> fileList = this.allFiles.get(getResourceString(R.string.mp4));
            if (fileList == null)
                return;
            fileList.add(file);
        } else if (nameLowerCase.endsWith(".mkv")) {
            ArrayList<File> fileList = this.allFiles.get(getResourceString(R.string.mkv));
            if (fileList == null)
                return;
            fileList.add(file);
        } else if (nameLowerCase.endsWith(".webm")) {
            ArrayList<File> fileList = this.allFiles.get(getResourceString(R.string.webm));
            if (fileList == null)
                return;
            fileList.add(file);
        } else if (nameLowerCase.endsWith(".jpg")) {
            ArrayList<File> fileList = this.allFiles.get(getResourceString(R.string.jpg));
            if (fileList == null)
                return;
            fileList.add(file);
        } else if (nameLowerCase.endsWith(".jpeg")) {
            ArrayList<File> fileList = this.allFiles.get(getResourceString(R.string.jpeg));
            if (fileList == null)
                return;
            fileList.add(file);
        } else if (nameLowerCase.endsWith(".png")) {
            ArrayList<File> fileList = this.allFiles.get(getResourceString(R.string.png));
            if (fileList == null)
                return;
            fileList.add(file);
        } else if (nameLowerCase.endsWith(".bmp")) {
            ArrayList<File> fileList = this.allFiles.get(getResourceString(R.string.bmp));
            if (fileList == null)
                return;
            fileList.add(file);
        } else if (nameLowerCase.endsWith(".gif")) {
            ArrayList<File> fileList = this.allFiles.get(getResourceString(R.string.gif));
            if (fileList == null)
                return;
            fileList.add(file);
        } else if (nameLowerCase.endsWith(".doc")) {
            ArrayList<File> fileList = this.allFiles.get(getResourceString(R.string.doc));
            if (fileList == null)
                return;
            fileList.add(file);
        } else if (nameLowerCase.endsWith(".docx")) {
            ArrayList<File> fileList = this.allFiles.get(getResourceString(R.string.docx));
            if (fileList == null)
                return;
            fileList.add(file);
        } else if (nameLowerCase.endsWith(".html")) {
            ArrayList<File> fileList = this.allFiles.get(getResourceString(R.string.html));
            if (fileList == null)
                return;
            fileList.add(file);
        } else if (nameLowerCase.endsWith(".pdf")) {
            ArrayList<File> fileList = this.allFiles.get(getResourceString(R.string.pdf));
            if (fileList == null)
                return;
            fileList.add(file);
        } else if (nameLowerCase.endsWith(".txt")) {
                ArrayList<File> fileList = this.allFiles.get(getResourceString(R.string.txt));
                if (fileList == null)
                    return;
                fileList.add(file);
            } else if (nameLowerCase.endsWith(".xml")) {
        ArrayList<File> fileList = this.allFiles.get(getResourceString(R.string.xml));
        if (fileList == null)
            return;
        fileList.add(file);
    }else if (nameLowerCase.endsWith(".xlsx")) {
        ArrayList<File> fileList = this.allFiles.get(getResourceString(R.string.xlsx));
        if (fileList == null)
            return;
        fileList.add(file);
    }else if (nameLowerCase.endsWith(".js")) {
        ArrayList<File> fileList = this.allFiles.get(getResourceString(R.string.js));
        if (fileList == null)
            return;
        fileList.add(file);
    }else if (nameLowerCase.endsWith(".css")) {
        ArrayList<File> fileList = this.allFiles.get(getResourceString(R.string.css));
        if (fileList == null)
            return;
        fileList.add(file);
    }else if (nameLowerCase.endsWith(".dat")) {
        ArrayList<File> fileList = this.allFiles.get(getResourceString(R.string.dat));
        if (fileList == null)
            return;
        fileList.add(file);
    }else if (nameLowerCase.endsWith(".cache")) {
        ArrayList<File> fileList = this.allFiles.get(getResourceString(R.string.cache));
        if (fileList == null)
            return;
        fileList.add(file);
    }else if (nameLowerCase.endsWith(".nomedia")) {
        ArrayList<File> fileList = this.allFiles.get(getResourceString(R.string.nomedia));
        if (fileList == null)
            return;
        fileList.add(file);
    }else if (nameLowerCase.endsWith(".emptyshow")) {
        ArrayList<File> fileList = this.allFiles.get(getResourceString(R.string.emptyshow));
        if (fileList == null)
            return;
        fileList.add(file);

    }
    }

    // Groups files by length and drops lengths held by a single file.
    private HashMap<Long, ArrayList<File>> groupBySize(String key, ArrayList<File> files) {
        HashMap<Long,ArrayList<File>> groups = new HashMap<Long,ArrayList<File>>();
        // Lengths 100, 100 and 200 give {100: [a, b], 200: [c]} here, and the pass below leaves
        // {100: [a, b]}.
        for (File file : files) {
            long length = file.length();
            if (groups.containsKey(length)) {
                groups.get(length).add(file);
            } else {
                ArrayList<File> sameLength = new ArrayList<File>();
                sameLength.add(file);
                groups.put(length,sameLength);
            }
        }
        // The keys are copied first so that entries can be removed during the loop without
        // touching the live key set.
        ArrayList<Long> listKey = new ArrayList<>(groups.keySet());

        for (int i = 0; i < listKey.size(); i++) {
            try {
                // Only single-file buckets are removed, so each remaining bucket holds at least
                // two files of one length.
                if (groups.get(listKey.get(i)).size() == 1 ) {
                    groups.remove(listKey.get(i));
                }
            } catch (Exception e) {
                AppLog.error(Log.getStackTraceString(e));
            }

        }
        return groups;
    }

        /**
         * Builds groups of identical files from one category's list. Each size bucket from
         * groupBySize is compared pair by pair with filesEqual in both orders, so a bucket of n
         * files costs n * (n - 1) comparisons. Result keys are 0, 1, 2 and so on, in the order the
         * groups are first found; a null list gives an empty map.
         */
        private HashMap<Long,ArrayList<File>> findContentDuplicates(String key, ArrayList<File> files) {
            HashMap<Long,ArrayList<File>> groups = new HashMap<Long,ArrayList<File>>();
            if (files != null) {
                HashMap<Long, ArrayList<File>> bySize = groupBySize(key, files);
                ArrayList<Long> listKey = new ArrayList<Long>(bySize.keySet());
                for (int i = 0; i < listKey.size(); i++) {
                    ArrayList<File> listItem = bySize.get(listKey.get(i));
                    int size = listItem.size();
                    for (int j = 0; j < size; j++) {
                        for (int k = 0; k < size; k++) {
                            try {
                                // For identical files a, b and c, the pair (a, b) starts group 0
                                // with a, and (a, c) finds a already there. Then (b, a) and (c, a)
                                // add b and c, giving [a, b, c]. Each match adds only file j; its
                                // partner joins on its own turn as j.
                                if (j != k && j < size && k < size) {
                                    File file = listItem.get(j);
                                    if (filesEqual(file, listItem.get(k))) {
                                        // A file joins the group that holds it or its partner, so
                                        // two separate sets of identical files with the same
                                        // length stay apart. Groups are numbered as found.
                                        ArrayList<File> list = null;
                                        // If the file or its partner is in more than one group,
                                        // the last group visited wins, because the loop keeps
                                        // overwriting list.
                                        for (ArrayList<File> group : groups.values())
                                            if (group.contains(file) || group.contains(listItem.get(k)))
                                                list = group;
                                        if (list != null) {
                                            if (!list.contains(file))
                                                list.add(file);
                                        } else {
                                            list = new ArrayList<>();
                                            list.add(file);
                                            groups.put((long) groups.size(), list);
                                        }
                                    }
                                }
                            }catch (Exception e) {
                                AppLog.debug("Looking for duplicates: " + e.getLocalizedMessage());
                            }



        }
    }
                }
            }
            return groups;
        }

    /**
     * Walks a tree depth first, recursing into directories and passing files to categorize. A
     * plain file passed in is categorized directly, while null paths and directories that cannot
     * be listed add nothing.
     */
    private void scanDirectory(File dir) {
        if (dir != null && dir.isDirectory()) {
            File[] listFile = dir.listFiles();
            if (listFile != null && listFile.length > 0) {
                for (File file : listFile) {
                    if (file != null) {
                        if (file.isDirectory())
                            scanDirectory(file);
                        else
                            categorize(file);
                    }
                }
            }
        } else if (dir != null && dir.isFile()) {
            categorize(dir);
        }
    }

    /**
     * Returns the duplicate groups for one allFiles key. It returns null when the key has no list
     * or the search throws; DuplicateTask stores that null as it is, and toListItems turns it into
     * an empty list.
     */
    private HashMap<Long, ArrayList<File>> getDuplicates(String key) {
        HashMap<Long,ArrayList<File>> duplicates = null;
        try {
            if (this.allFiles.get(key) != null)
                duplicates = findContentDuplicates(key, this.allFiles.get(key));
        } catch (Exception e) {

        }
        return duplicates;
    }

    /**
     * Collects root paths of extra storage volumes to scan besides primary external storage. On
     * KitKat and later, the volume root of each app-specific external files directory is found
     * from its path.
     */
    private String[] getStorageRoots() {
        List<String> dirs = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            File[] paths = CleanerApplication.getInstance().getExternalFilesDirs(null);
            if (paths != null && paths.length > 0) {
                for (File file : paths) {
                    if (file != null) {
                        // split keeps the text before the first /Android, so the part from
                        // /Android onward is cut off; a path without /Android is kept whole.
                        String[] absPathSplit = file.getPath().split("/Android");
                        if (absPathSplit != null && absPathSplit.length > 0) {
                            String absPath = absPathSplit[0];
                            boolean isExternalStorage = false;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                // On Lollipop and later, a volume counts only when it is
                                // removable.
                                isExternalStorage = Environment.isExternalStorageRemovable(file);
                            } else {
                                // Before Lollipop, removability is not checked; a mounted state is
                                // required instead.
                                String state = EnvironmentCompat.getStorageState(file);
                                // The primary volume is mounted too, but collectFiles walks it already.
                                isExternalStorage = Environment.MEDIA_MOUNTED.equals(state) && !absPath.equals(Environment.getExternalStorageDirectory().getPath());
                            }
                            if (isExternalStorage)
                                dirs.add(absPath);
                        }
                    }
                }
            }
        }
        AppLog.debug("getExternalStorageDirectories: " + dirs.size());
        // Fallback when no volume was found: the filtered mount output is read, and the third
        // space-separated field (index 2) of each of its lines is added as a root.
        if (dirs.isEmpty()) {
            InputStream inputStream = null;
            String output = "";
            try {
                // The pipeline runs through the shell. Empty output adds no roots.
                Process process = new ProcessBuilder().command("sh", "-c", "mount | grep /dev/block/vold").redirectErrorStream(true).start();
                // waitFor blocks until the shell exits, before any output is read.
                process.waitFor();
                inputStream = process.getInputStream();
                byte[] buffer = new byte[1024];
                while (inputStream.read(buffer) != -1)
                    output = output + new String(buffer);
                inputStream.close();
            } catch (Exception e) {
                if (inputStream != null)
                    try{
                        inputStream.close();
                    }
                    catch (IOException e1){
                        AppLog.error(Log.getStackTraceString(e1));
                    }
                AppLog.error(Log.getStackTraceString(e));
            }

            if (!output.trim().isEmpty()) {
                String[] lines = output.split("\n");
                if (lines.length > 0)
                    for (String line : lines) {
                        // A line with fewer than three fields throws here, outside the try. The
                        // exception propagates to collectFiles, which logs it and stops walking.
                        String[] mline = line.split(" ");
                        dirs.add(mline[2]);
                    }
            }
        }

        // The paths are copied into an array in the order they were found.
        String[] routes = new String[dirs.size()];
        for (int i = 0; i < dirs.size(); i++) {
            routes[i] = dirs.get(i);
        }
        return routes;
    }

    /**
     * Resolves a string resource through the application context; these texts serve both as
     * allFiles keys and as category names.
     */
    private String getResourceString(int resourceId) {
        return CleanerApplication.getInstance().getString(resourceId);
    }

    // Flattens the groups: each group's number is followed by its files, the first of which stays unchecked.
    private ArrayList<Object> toListItems(HashMap<Long, ArrayList<File>> groups) {
        ArrayList<Object> list = new ArrayList<>();
        if (groups != null && groups.size() > 0) {
            // Header numbers start at 1 and count only non-empty groups. Groups come out in
            // HashMap key iteration order, which need not match the numeric order of the group
            // keys.
            int i = 1;
            ArrayList<Long> keys = new ArrayList<>(groups.keySet());
            for (Long key : keys) {
                ArrayList<File> files = groups.get(key);
                if (files != null && files.size() > 0) {
                    list.add(i);
                    for (int j = 0; j < files.size(); j++) {
                        ScanTarget item = new ScanTarget();
                        item.setFile(files.get(j));
                        // Only the first file's check state is set here; the other files keep the
                        // state that ScanTarget starts with.
                        if (j == 0)
                            item.setChecked(false);
                        list.add(item);
                    }
                    i++;
                }
            }
        }
        return list;
    }

    /**
     * Must run before findDuplicates, which reads allFiles. It runs synchronously on the calling
     * thread and calls the callback in both branches, so a null callback throws. When a collection
     * has already finished, the callback fires at once and the old lists are reused.
     */
    public void startCollect(CollectCallback callback) {
        if (isCollect) {
            callback.onCollectFinished();
        } else {
            isCollect = false;
            // A fresh map drops files from any earlier walk. Every suffix that categorize knows
            // gets an empty list, so none of its files are dropped for a missing key.
            this.allFiles = new HashMap<>();
            this.allFiles.put(getResourceString(R.string.apk), new ArrayList<>());
            this.allFiles.put(getResourceString(R.string.zip), new ArrayList<>());
            this.allFiles.put(getResourceString(R.string.vcf), new ArrayList<>());
            this.allFiles.put(getResourceString(R.string.mp3), new ArrayList<>());
            this.allFiles.put(getResourceString(R.string.aac), new ArrayList<>());
            this.allFiles.put(getResourceString(R.string.amr), new ArrayList<>());
            this.allFiles.put(getResourceString(R.string.m4a), new ArrayList<>());
            this.allFiles.put(getResourceString(R.string.ogg), new ArrayList<>());
            this.allFiles.put(getResourceString(R.string.wav), new ArrayList<>());
            this.allFiles.put(getResourceString(R.string.flac), new ArrayList<>());
            this.allFiles.put(getResourceString(R.string._3gp), new ArrayList<>());
            this.allFiles.put(getResourceString(R.string.mp4), new ArrayList<>());
            this.allFiles.put(getResourceString(R.string.mkv), new ArrayList<>());
            this.allFiles.put(getResourceString(R.string.webm), new ArrayList<>());
            this.allFiles.put(getResourceString(R.string.jpg), new ArrayList<>());
            this.allFiles.put(getResourceString(R.string.jpeg), new ArrayList<>());
            this.allFiles.put(getResourceString(R.string.png), new ArrayList<>());
            this.allFiles.put(getResourceString(R.string.bmp), new ArrayList<>());
            this.allFiles.put(getResourceString(R.string.gif), new ArrayList<>());
            this.allFiles.put(getResourceString(R.string.doc), new ArrayList<>());
            this.allFiles.put(getResourceString(R.string.docx), new ArrayList<>());
            this.allFiles.put(getResourceString(R.string.html), new ArrayList<>());
            this.allFiles.put(getResourceString(R.string.pdf), new ArrayList<>());
            this.allFiles.put(getResourceString(R.string.txt), new ArrayList<>());
            this.allFiles.put(getResourceString(R.string.xml), new ArrayList<>());
            this.allFiles.put(getResourceString(R.string.xlsx), new ArrayList<>());
            this.allFiles.put(getResourceString(R.string.js), new ArrayList<>());
            this.allFiles.put(getResourceString(R.string.css), new ArrayList<>());
            this.allFiles.put(getResourceString(R.string.dat), new ArrayList<>());
            this.allFiles.put(getResourceString(R.string.cache), new ArrayList<>());
            this.allFiles.put(getResourceString(R.string.nomedia), new ArrayList<>());
            this.allFiles.put(getResourceString(R.string.emptyshow), new ArrayList<>());
            AppLog.debug("Collect Started");
            collectFiles();
            this.isCollect = true;
            this.isScanning = false;
            callback.onCollectFinished();
            return;
        }
    }

    /**
     * Scans primary external storage first, then each child of every extra root from
     * getStorageRoots, and categorizes a root that is itself a file directly. Any exception ends
     * the walk early, and whatever was categorized so far stays in allFiles.
     */
    private void collectFiles() {
        try {
            scanDirectory(Environment.getExternalStorageDirectory());
            String[] dirs = getStorageRoots();
            if (dirs != null && dirs.length > 0) {
                for (String dir : dirs) {
                    File file = new File(dir);
                    if (file.exists()) {
                        File[] listFile = file.listFiles();
                        if (listFile != null && listFile.length > 0) {
                            for (File child : listFile) {
                                if (child != null)
                                    scanDirectory(child);
                            }
                        } else if (file.isFile()) {
                            scanDirectory(file);
                        }
                    }
                }
            }
        } catch (Exception e) {
            AppLog.error(Log.getStackTraceString(e));
        }
        AppLog.debug("Collect Finished");
    }

    /**
     * Runs the duplicate search for one tab and returns when it is done. Positions map as 0
     * others, 1 images, 2 audios, 3 videos and 4 documents; any other position queues nothing and
     * returns once the idle pool ends. The previous ScanResult is replaced first, so getResults
     * reflects only this search.
     */
    public void findDuplicates(int position) {
        scanResult = new ScanResult();
        BlockingQueue<Runnable> blocking = new LinkedBlockingQueue<>();
        if (position == 4){
            blocking.add(new DuplicateTask(CleanerApplication.getInstance().getString(R.string.documents), this.scanResult));
        }
        if (position == 2){
            blocking.add(new DuplicateTask(CleanerApplication.getInstance().getString(R.string.audios), this.scanResult));
        }
        if (position == 3){
            blocking.add(new DuplicateTask(CleanerApplication.getInstance().getString(R.string.videos), this.scanResult));
        }
        if (position == 1){
            blocking.add(new DuplicateTask(CleanerApplication.getInstance().getString(R.string.images), this.scanResult));
        }
        if (position == 0){
            blocking.add(new DuplicateTask(CleanerApplication.getInstance().getString(R.string.others), this.scanResult));
        }
        AppLog.debug("Find Duplicates Start");
        // The task is placed in the queue directly instead of through execute, so
        // prestartAllCoreThreads is what starts workers to take it. shutdown then lets the queued
        // task finish before the pool terminates. Only one task is queued, so at most one of the
        // eight threads does any work.
        this.pool = new ThreadPoolExecutor(8, 8, 2L, TimeUnit.SECONDS, blocking);
        this.pool.prestartAllCoreThreads();
        this.pool.shutdown();
        // Blocks until the queued task has finished.
        while (true) {
            // The check repeats without sleeping, so the calling thread stays busy for the whole
            // search.
            if (this.pool.isTerminated()){
                // The logged count is the size of the flattened mp4 groups, headers included.
                AppLog.debug("Find Duplicates Finished : " + toListItems(this.scanResult.getMp4Groups()).size());
                return;
            }
        }
    }

    /**
     * Returns null before the first findDuplicates call.
     */
    public ScanResult getResults() {
        return this.scanResult;
    }

    /**
     * Maps a tab position to its category name, using the same numbering as findDuplicates. Any
     * position other than 1 to 4, including 0, gives others.
     */
    public ArrayList<Object> getItemsByTab(int position) {
        String type;
        switch (position){
            case 1:
                type = CleanerApplication.getInstance().getString(R.string.images);
                break;

            case 2:
                type = CleanerApplication.getInstance().getString(R.string.audios);
                break;

            case 3:
                type = CleanerApplication.getInstance().getString(R.string.videos);
                break;

            case 4:
                type = CleanerApplication.getInstance().getString(R.string.documents);
                break;

            default:
                type = CleanerApplication.getInstance().getString(R.string.others);
                break;
        }
        return getItemsByCategory(type);
    }

    /**
     * Flattens the current ScanResult for one category. The apk, zip and vcf names return that
     * type alone, while images, audios, videos, documents and others join their types in the fixed
     * order below. A null ScanResult or an unknown category gives an empty list.
     */
    public ArrayList<Object> getItemsByCategory(String category) {
        ArrayList<Object> items = new ArrayList<>();
        ArrayList<Object> subItems;
        HashMap<Long,ArrayList<File>> groups;
        if (this.scanResult == null)
            return items;
        else if (category.equals(getResourceString(R.string.apk))) {
            groups = this.scanResult.getApkGroups();
            items = toListItems(groups);
        }else if (category.equals(getResourceString(R.string.zip))) {
            groups = this.scanResult.getZipGroups();
            items = toListItems(groups);
        }else if (category.equals(getResourceString(R.string.vcf))) {

            groups = this.scanResult.getVcfGroups();
            items = toListItems(groups);
        } else if (category.equals(getResourceString(R.string.audios))) {
            subItems = toListItems(this.scanResult.getMp3Groups());
            if (subItems.size() > 0)
                items.addAll(subItems);

            subItems = toListItems(this.scanResult.getAacGroups());
            if (subItems.size() > 0)
                items.addAll(subItems);

            subItems = toListItems(this.scanResult.getAmrGroups());
            if (subItems.size() > 0)
                items.addAll(subItems);

            subItems = toListItems(this.scanResult.getM4aGroups());
            if (subItems.size() > 0)
                items.addAll(subItems);

            subItems = toListItems(this.scanResult.getOggGroups());
            if (subItems.size() > 0)
                items.addAll(subItems);

            subItems = toListItems(this.scanResult.getWavGroups());
            if (subItems.size() > 0)
                items.addAll(subItems);

            subItems = toListItems(this.scanResult.getFlacGroups());
            if (subItems.size() > 0)
                items.addAll(subItems);

        } else if (category.equals(getResourceString(R.string.videos))) {
            subItems = toListItems(this.scanResult.get3gpGroups());
            if (subItems.size() > 0)
                items.addAll(subItems);

            subItems = toListItems(this.scanResult.getMp4Groups());
            if (subItems.size() > 0)
                items.addAll(subItems);

            subItems = toListItems(this.scanResult.getMkvGroups());
            if (subItems.size() > 0)
                items.addAll(subItems);

            subItems = toListItems(this.scanResult.getWebmGroups());
            if (subItems.size() > 0)
                items.addAll(subItems);

        } else if (category.equals(getResourceString(R.string.images))) {
            subItems = toListItems(this.scanResult.getJpgGroups());
            if (subItems.size() > 0)
                items.addAll(subItems);

            subItems = toListItems(this.scanResult.getJpegGroups());
            if (subItems.size() > 0)
                items.addAll(subItems);

            subItems = toListItems(this.scanResult.getPngGroups());
            if (subItems.size() > 0)
                items.addAll(subItems);

            subItems = toListItems(this.scanResult.getBmpGroups());
            if (subItems.size() > 0)
                items.addAll(subItems);

            subItems = toListItems(this.scanResult.getGifGroups());
            if (subItems.size() > 0)
                items.addAll(subItems);

        }  else if (category.equals(getResourceString(R.string.documents))) {
            subItems = toListItems(this.scanResult.getDocGroups());
            if (subItems.size() > 0)
                items.addAll(subItems);

            subItems = toListItems(this.scanResult.getDocxGroups());
            if (subItems.size() > 0)
                items.addAll(subItems);

            subItems = toListItems(this.scanResult.getHtmlGroups());
            if (subItems.size() > 0)
                items.addAll(subItems);

            subItems = toListItems(this.scanResult.getPdfGroups());
            if (subItems.size() > 0)
                items.addAll(subItems);

            subItems = toListItems(this.scanResult.getTxtGroups());
            if (subItems.size() > 0)
                items.addAll(subItems);

            subItems = toListItems(this.scanResult.getXmlGroups());
            if (subItems.size() > 0)
                items.addAll(subItems);

            subItems = toListItems(this.scanResult.getXlsxGroups());
            if (subItems.size() > 0)
                items.addAll(subItems);

        } else if (category.equals(getResourceString(R.string.others))) {
            subItems = toListItems(this.scanResult.getJsGroups());
            if (subItems.size() > 0)
                items.addAll(subItems);

            subItems = toListItems(this.scanResult.getCssGroups());
            if (subItems.size() > 0)
                items.addAll(subItems);

            subItems = toListItems(this.scanResult.getDatGroups());
            if (subItems.size() > 0)
                items.addAll(subItems);

            subItems = toListItems(this.scanResult.getCacheGroups());
            if (subItems.size() > 0)
                items.addAll(subItems);

            subItems = toListItems(this.scanResult.getNomediaGroups());
            if (subItems.size() > 0)
                items.addAll(subItems);

            subItems = toListItems(this.scanResult.getEmptyshowGroups());
            if (subItems.size() > 0)
                items.addAll(subItems);

            // others also repeats the apk, zip and vcf groups after its own types.
            subItems = toListItems(this.scanResult.getApkGroups());
            if (subItems.size() > 0)
                items.addAll(subItems);

            subItems = toListItems(this.scanResult.getZipGroups());
            if (subItems.size() > 0)
                items.addAll(subItems);

            subItems = toListItems(this.scanResult.getVcfGroups());
            if (subItems.size() > 0)
                items.addAll(subItems);

        }

        // Renumber the group headers across all merged sub-lists.
        int index = 1;
        // If the mp3 groups give headers 1 and 2 and the aac groups give 1, this pass makes them
        // 1, 2 and 3, so each header is unique in the merged list.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof Integer) {
                items.set(i, index);
                index++;
            }
        }
        return items;
    }

    /**
     * Passing false makes the next startCollect walk storage again instead of reusing allFiles.
     */
    public void setCollected(boolean isCollect) {
        this.isCollect = isCollect;
    }


    /**
     * Synchronized on the instance. startCollect also clears this flag when a collection finishes.
     */
    public synchronized void setScanning(boolean isScanning) {
        this.isScanning = isScanning;
    }

    /**
     * The JVM initializes this holder, and so creates the instance, only once, on the first
     * getInstance call.
     */
    private static class InstanceHolder {
        private static DuplicateFinder instance = new DuplicateFinder();
    }

    /**
     * Fills one ScanResult for a single category label on a pool thread. Each branch calls
     * getDuplicates for fixed keys and passes each result to the matching setter. A key with no
     * list in allFiles sets null there, which toListItems treats as no groups.
     */
    private class DuplicateTask implements Runnable {
        /**
         * Category label chosen by findDuplicates; the apk, zip and vcf branches also use it as
         * their allFiles key.
         */
        public String group;

        private ScanResult scanResult;

        DuplicateTask(String itemName, ScanResult scanResult) {
            this.group = itemName;
            this.scanResult = scanResult;
        }

        @Override
        public void run() {

            // The label is matched against fixed English texts, so a branch runs only when the
            // resource string from findDuplicates equals one of them; otherwise the task sets
            // nothing.
            if (this.group.equals("Apk Files")) {
                this.scanResult.setApkGroups(DuplicateFinder.this.getDuplicates(this.group));
            } else if (this.group.equals("Zip Files")) {
                this.scanResult.setZipGroups(DuplicateFinder.this.getDuplicates(this.group));
            } else if (this.group.equals("Vcf Files")) {
                this.scanResult.setVcfGroups(DuplicateFinder.this.getDuplicates(this.group));
            } else if (this.group.equals("Audios")) {
                this.scanResult.setMp3Groups(DuplicateFinder.this.getDuplicates("mp3"));
                this.scanResult.setAacGroups(DuplicateFinder.this.getDuplicates("aac"));
                this.scanResult.setAmrGroups(DuplicateFinder.this.getDuplicates("amr"));
                this.scanResult.setM4aGroups(DuplicateFinder.this.getDuplicates("m4a"));
                this.scanResult.setOggGroups(DuplicateFinder.this.getDuplicates("ogg"));
                this.scanResult.setWavGroups(DuplicateFinder.this.getDuplicates("wav"));
                this.scanResult.setFlacGroups(DuplicateFinder.this.getDuplicates("flac"));
            } else if (this.group.equals("Videos")) {
                this.scanResult.set3gpGroups(DuplicateFinder.this.getDuplicates("3gp"));
                this.scanResult.setMp4Groups(DuplicateFinder.this.getDuplicates("mp4"));
                this.scanResult.setMkvGroups(DuplicateFinder.this.getDuplicates("mkv"));
                this.scanResult.setWebmGroups(DuplicateFinder.this.getDuplicates("webm"));
            } else if (this.group.equals("Images")) {
                this.scanResult.setJpgGroups(DuplicateFinder.this.getDuplicates("jpg"));
                this.scanResult.setJpegGroups(DuplicateFinder.this.getDuplicates("jpeg"));
                this.scanResult.setPngGroups(DuplicateFinder.this.getDuplicates("png"));
                this.scanResult.setBmpGroups(DuplicateFinder.this.getDuplicates("bmp"));
                this.scanResult.setGifGroups(DuplicateFinder.this.getDuplicates("gif"));
            } else if (this.group.equals("Documents")){
                this.scanResult.setDocGroups(DuplicateFinder.this.getDuplicates("doc"));
                this.scanResult.setDocxGroups(DuplicateFinder.this.getDuplicates("docx"));
                this.scanResult.setHtmlGroups(DuplicateFinder.this.getDuplicates("html"));
                this.scanResult.setPdfGroups(DuplicateFinder.this.getDuplicates("pdf"));
                this.scanResult.setTxtGroups(DuplicateFinder.this.getDuplicates("txt"));
                this.scanResult.setXmlGroups(DuplicateFinder.this.getDuplicates("xml"));
                this.scanResult.setXlsxGroups(DuplicateFinder.this.getDuplicates("xlsx"));
            } else if (this.group.equals("Others")) {
                this.scanResult.setJsGroups(DuplicateFinder.this.getDuplicates("js"));
                this.scanResult.setCssGroups(DuplicateFinder.this.getDuplicates("css"));
                this.scanResult.setDatGroups(DuplicateFinder.this.getDuplicates("dat"));
                this.scanResult.setCacheGroups(DuplicateFinder.this.getDuplicates("cache"));
                this.scanResult.setApkGroups(DuplicateFinder.this.getDuplicates("Apk Files"));
                this.scanResult.setZipGroups(DuplicateFinder.this.getDuplicates("Zip Files"));
                this.scanResult.setVcfGroups(DuplicateFinder.this.getDuplicates("Vcf Files"));
            }
            // Logged after every setter for the label has run. The pool then terminates, which
            // lets findDuplicates return.
            AppLog.debug("Thread completed: " + this.group);
        }
    }
}
