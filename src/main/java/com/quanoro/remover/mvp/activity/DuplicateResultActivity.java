/*
 * Lists the duplicate files found for one category, lets the user check entries, and deletes the
 * checked files. initViews loads the items for the int type from the DuplicateFinder singleton, or
 * forwards straight to the result screen when there are none. The adapter gets this activity as
 * its SelectionListener, and onSelectionChanged recounts the checked totals in the background.
 * Delete asks for confirmation and, when removable storage exists without a saved tree URI, asks
 * for SD card access first. It then takes the checked entries out of the list and deletes their
 * files in a background task, whose count goes through an interstitial to the delete result
 * screen.
 */
package com.quanoro.remover.mvp.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.quanoro.remover.CleanerApplication;
import com.quanoro.remover.binding.DeleteOptionBaseBinding;
import com.quanoro.remover.ads.admob.AdManager;
import com.quanoro.remover.ads.admob.PrimaryInterstitial;
import com.quanoro.remover.callback.AdCallback;
import com.quanoro.remover.callback.SelectionListener;
import com.quanoro.remover.finder.Navigator;
import com.quanoro.remover.finder.DuplicateFinder;
import com.quanoro.remover.fileutil.AppLog;
import com.quanoro.remover.fileutil.AppPreferences;
import com.quanoro.remover.fileutil.FileUtils;
import com.quanoro.remover.fileutil.ToastUtils;
import com.quanoro.remover.duplicatefilefinder.duplicatefileremover.R;
import com.quanoro.remover.mvp.activity.base.BaseActivity;
import com.quanoro.remover.f.adapter.DuplicateAdapter;
import com.quanoro.remover.model.ScanTarget;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class DuplicateResultActivity extends BaseActivity<DeleteOptionBaseBinding> implements SelectionListener {

    /**
     * Stays null when initViews finds no items and finishes early.
     */
    private DuplicateAdapter adapter;

    /**
     * Category index from the intent, 0 when missing. getTitleText maps it to a title, and
     * FileUtils.getCategoryName turns it into the label passed to the result screen and used as
     * the scan root.
     */
    private int type;
    /**
     * List returned by DuplicateFinder for this type, mixing ScanTarget entries with other
     * objects; only ScanTarget entries are checked or deleted. It is edited in place by
     * removeCheckedItems and onActivityResult.
     */
    private ArrayList<Object> items;

    /**
     * Set on back. RemoveFilesTask checks it before each selected file and before each group
     * entry, and stops early, returning the count reached so far.
     */
    private boolean cancelled = false;

    /**
     * Walks from the end so that removing index i does not shift the entries still to be visited.
     * Example: [header, A checked, B, C checked] leaves [header, B] and returns [C, A], so the
     * order is reversed. The adapter and summary are refreshed before any file is deleted.
     */
    private ArrayList<File> removeCheckedItems() {
        ArrayList<File> checkedFiles = new ArrayList<>();
        for (int i = items.size() - 1; 0 <= i; i--) {
            if (items.get(i) instanceof ScanTarget && ((ScanTarget) items.get(i)).isChecked()) {
                try {
                    ScanTarget target = (ScanTarget) items.get(i);
                    items.remove(i);
                    checkedFiles.add(target.getFile());
                } catch (Exception e) {
                    AppLog.error(Log.getStackTraceString(e));
                }
            }
        }
        if (adapter != null) {
            adapter.setItems(items);
        }
        updateSummary();
        return checkedFiles;
    }

    /**
     * Returns true when no ScanTarget is checked, including when the list holds no ScanTarget at
     * all.
     */
    private boolean allUnchecked() {
        boolean noneChecked = true;
        for (Object item : items) {
            if (item instanceof ScanTarget) {
                if (((ScanTarget) item).isChecked()) {
                    noneChecked = false;
                }
            }
        }
        return noneChecked;
    }

    /**
     * Hides the progress that RemoveFilesTask showed on the given activity, then opens the delete
     * result screen with this category's name and the info text.
     */
    private void showDeleteResult(DuplicateResultActivity context, String info) {
        context.hideProgress();

        Navigator.startDeleteResult(this, FileUtils.getCategoryName(type), info);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_duplicate_result;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // An empty result skips this screen: the delete result screen opens with a no-duplicates
        // message, this activity finishes, and adapter is never created.
        items = DuplicateFinder.getInstance().getItemsByTab(type);
        if (items.size() == 0) {
            Navigator.startDeleteResult(this, FileUtils.getCategoryName(type), "No Duplicate Files Found");
            finish();
            return;
        }

        adapter = new DuplicateAdapter(this, FileUtils.getCategoryName(type), items, this);
        binding.resultList.setLayoutManager(new LinearLayoutManager(this));
        binding.resultList.setAdapter(adapter);

        // Shows the starting totals for any entries that are already checked.
        updateSummary();

        // The interstitial is preloaded here only once the trial has expired.
        if (FileUtils.isTrialExpired()) {
            PrimaryInterstitial.getInstance().preload();
        }
    }

    @Override
    protected void readIntent() {
        type = getIntent().getIntExtra("type", 0);
    }

    @Override
    protected void initListeners() {

    }

    /**
     * Builds and runs a RemoveFilesTask for the given files under the given scan root.
     */
    public void startRemoveTask(String scanRoot, ArrayList<File> selectedPathLists, ArrayList<File> fileList) {
        RemoveFilesTask task = new RemoveFilesTask(scanRoot, selectedPathLists, fileList);
        task.execute();
    }

    /**
     * Pulls the checked files out of the list first, then hands them to the task together with a
     * fresh empty list.
     */
    public void removeSelected() {
        ArrayList<File> files = new ArrayList<>();

        startRemoveTask(FileUtils.getCategoryName(type), removeCheckedItems(), files);
    }

    /**
     * An empty list returns at once and leaves the summary text unchanged.
     */
    public void updateSummary() {
        if (items.size() == 0) {
            return;
        }

        // File.exists and length touch storage, so counting runs in the background, one run after
        // another so that the latest totals are shown last. Each run counts its own copy of the
        // list, taken on the UI thread, and only checked entries that still exist on disk add to
        // its totals.
        new AsyncTask<Void, Void, Void>() {
            final ArrayList<Object> listed = new ArrayList<>(items);
            int selectedCount;
            long selectedSize;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                selectedCount = 0;
                selectedSize = 0;

                // Each counting run shows progress when it starts and hides it when it finishes.
                showProgress();
            }

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    for (Object o : listed) {
                        if (o instanceof ScanTarget) {
                            ScanTarget target = (ScanTarget) o;
                            if (target.isChecked() && target.getFile().exists()) {
                                selectedCount++;
                                selectedSize += target.getFile().length();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                hideProgress();

                // Example: two checked files of 1,000 and 2,000 bytes give "(2 File(s), " followed
                // by formatSize(3000) and " size)".
                binding.deleteSizeText.setText("(" + selectedCount + " File(s), " + FileUtils.formatSize(selectedSize) + " size)");
            }
        }.execute();
    }

    @Override
    public void onSelectionChanged() {
        updateSummary();
    }

    /**
     * Deletes the selected files off the UI thread and returns one more than the number actually
     * deleted. The activity is held through a WeakReference, so onPostExecute can skip the result
     * when the activity is gone.
     */
    private class RemoveFilesTask extends AsyncTask<Void, Void, Integer> {
        ArrayList<File> otherFiles;
        String scanRoot;
        ArrayList<File> selectedFiles;
        private final WeakReference<DuplicateResultActivity> activityRef;

        public RemoveFilesTask(String scanRoot, ArrayList<File> selectedPathLists, ArrayList<File> fileList) {
            this.scanRoot = scanRoot;
            this.selectedFiles = selectedPathLists;
            this.otherFiles = fileList;

            activityRef = new WeakReference<>(DuplicateResultActivity.this);
        }

        /**
         * Deletes selectedPath only when its path string appears in one of the map's groups. A null
         * map or no such group deletes nothing. Returns whether it was deleted.
         */
        private boolean deleteIfDuplicate(File selectedPath) {
            boolean deleted = false;
            // Fetches groups of files, keyed by Long, for scanRoot and this file, then picks a
            // group that contains the file. If several groups contain it, the last one iterated
            // wins.
            HashMap<Long, ArrayList<File>> groups = FileUtils.getDuplicateMap(scanRoot, selectedPath);
            if (groups == null) {
                return false;
            }

            ArrayList<File> duplicateList = null;
            for (ArrayList<File> group : groups.values())
                if (group.contains(selectedPath))
                    duplicateList = group;

            if (duplicateList == null || duplicateList.size() <= 0) {
                return false;
            }

            for (int i = 0; i < duplicateList.size(); i++) {
                if (cancelled) {
                    return deleted;
                }

                if (duplicateList.get(i).getPath().equals( selectedPath.getPath())) {
                    File shouldDeleteFile = duplicateList.get(i);
                    // Files on removable storage are deleted through their document file
                    if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) && FileUtils.isOnSdCard(shouldDeleteFile, CleanerApplication.getContext())) {
                        try {
                            // The document file is looked up under scanRoot. An exception during
                            // lookup or delete is printed and leaves deleted unchanged.
                            deleted = FileUtils.getDocumentFile(scanRoot, shouldDeleteFile, false, DuplicateResultActivity.this).delete();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            deleted = shouldDeleteFile.delete();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Removing the entry and stepping back means the next entry, which shifts into
                    // slot i, is not skipped. A failed delete keeps the entry in its group.
                    if (deleted) {
                        duplicateList.remove(i);
                        i--;
                    }
                }
            }
            return deleted;
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            // The count starts at 1, and onPostExecute subtracts 1. Three deleted files give 4,
            // shown as "3 File Removed". Only a file that was deleted adds one.
            int removedDuplicateFilesCount = 1;
            // Without a scan root or list, nothing is deleted and the result is 1, which is shown
            // as 0 removed.
            if (scanRoot == null || items == null) {
                return removedDuplicateFilesCount;
            }

            // Files are tried in the order removeCheckedItems returned them, which is the reverse
            // of list order.
            Iterator<File> iterator = this.selectedFiles.iterator();
            while (iterator.hasNext()) {
                if (cancelled) {
                    return removedDuplicateFilesCount;
                }

                File file = iterator.next();
                if (deleteIfDuplicate(file))
                    removedDuplicateFilesCount++;
            }
            return removedDuplicateFilesCount;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before deletion starts; showDeleteResult hides this progress
            // later.
            showProgress();
        }

        @Override
        protected void onPostExecute(Integer result) {
            try {
                // Skips the interstitial and the result screen when the activity has been
                // collected or is finishing, for example after back.
                if (activityRef.get() == null || activityRef.get().isFinishing()) {
                    return;
                }

                showAdThenResult(activityRef.get(), (result - 1) + " File Removed");
            } catch (Exception e) {
                AppLog.error(Log.getStackTraceString(e));
            }
        }
    }

    /**
     * Shows an interstitial and, whatever success flag its callback receives, then opens the
     * delete result screen.
     */
    public void showAdThenResult(DuplicateResultActivity context, String info) {
        AdManager.getInstance().showInterstitial(context, new AdCallback() {
            @Override
            public void onResult(boolean success) {
                showDeleteResult(context, info);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 0 with OK removes the entry at the adapter's checked position, ignores a
        // position outside the list, and then refreshes the list and totals.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            int pos = adapter.getCheckedPosition();
            if (pos >= 0 && pos < items.size()) {
                items.remove(pos);
            }
            if (adapter != null) {
                adapter.setItems(items);
            }

            updateSummary();
        }

        // Result of the SD card access request
        if (requestCode == 100 && resultCode == RESULT_OK) {
            boolean granted = false;
            try {
                if (data != null) {
                    final Uri treeUri = data.getData();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        if (CleanerApplication.getContext() != null) {
                            int takeFlags = data.getFlags();
                            // Keeps only the read and write grant bits of the returned flags.
                            // takePersistableUriPermission takes those bits and persists the tree
                            // grant.
                            takeFlags &= Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
                            CleanerApplication.getContext().getContentResolver().takePersistableUriPermission(treeUri, takeFlags);
                        }
                    }
                    // Only a URI on removable storage is saved as sdCardUri, with
                    // storagePermission set to true. Any other choice shows a toast and clears
                    // both values.
                    if (FileUtils.isRemovableStorageUri(treeUri)) {
                        AppPreferences.getInstance().putString("sdCardUri", treeUri.toString());
                        AppPreferences.getInstance().putBoolean("storagePermission", true);
                        granted = true;
                    } else {
                        ToastUtils.show(this, "Please Select Right SD Card.");
                        AppPreferences.getInstance().putString("sdCardUri", "");
                        AppPreferences.getInstance().putBoolean("storagePermission", false);
                    }
                } else {
                    ToastUtils.show(DuplicateResultActivity.this, "Please Select Right SD Card.");
                    // With no result data, only the saved URI is cleared.
                    AppPreferences.getInstance().putString("sdCardUri", "");
                }
            } catch (Exception e) {
                AppLog.error(Log.getStackTraceString(e));
            }

            // Deletion resumes only after a valid grant. Otherwise nothing is deleted and the
            // checked entries stay in the list.
            if (granted) {
                removeSelected();
            }
        }
    }

    @Override
    protected Toolbar getToolbar() {
        return binding.titleLayout.toolbar;
    }

    @Override
    protected String getTitleText() {
        // 0 and any unknown value give the all-files title; 1 to 4 give the image, audio, video
        // and document titles.
        switch (type) {
            case 0:
                return getString(R.string.scan_all_file);
            case 1:
                return getString(R.string.scan_image_file);
            case 2:
                return getString(R.string.scan_audio_file);
            case 3:
                return getString(R.string.scan_video_file);
            case 4:
                return getString(R.string.scan_doc_file);
            default:
                return getString(R.string.scan_all_file);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Setting the flag makes a running RemoveFilesTask stop at its next check.
        cancelled = true;
    }

    public void onDeleteClick(View view) {
        // Refuses to open the dialog when nothing is checked.
        if (allUnchecked()) {
            ToastUtils.show("Cannot delete, all items are unchecked");
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.delete_title);
        builder.setMessage(R.string.are_you_sure_to_delete);
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Deletes at once when the device is older than Lollipop, when an SD card tree URI
                // is already saved, or when there is no secondary storage. Otherwise it asks for
                // SD card access first; onActivityResult's code 100 branch saves a granted tree
                // URI and then calls removeSelected.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || !AppPreferences.getInstance().getString("sdCardUri", "").equals("") || !FileUtils.hasSecondaryStorage()) {
                    removeSelected();
                } else {
                    FileUtils.requestSdCardAccess(DuplicateResultActivity.this);
                }
            }
        });
        builder.show();
    }

}
