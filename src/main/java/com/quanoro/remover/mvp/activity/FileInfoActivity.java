/*
 * Shows the details of one scanned file and lets the user open, share or delete it. readIntent
 * fills fileType and fileEntry from the "type" and "info" extras, and every other method reads
 * them. getTitleText also sets placeholderIconRes, which the icon and the Glide preview use; until
 * it runs the value is 0. Opening and sharing first go through AdManager.showWithFallback and act
 * in its callback whatever the result. Deleting runs: confirmation dialog, an optional SD card
 * access request answered in onActivityResult, the background deleteFile task, and on success an
 * ad followed by finishAfterRemoval.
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
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.quanoro.remover.CleanerApplication;
import com.quanoro.remover.ads.admob.AdManager;
import com.quanoro.remover.fileutil.AppLog;
import com.quanoro.remover.fileutil.AppPreferences;
import com.quanoro.remover.fileutil.FileUtils;
import com.quanoro.remover.fileutil.ToastUtils;
import com.quanoro.remover.binding.FileDetailBaseBinding;
import com.quanoro.remover.callback.AdCallback;
import com.quanoro.remover.duplicatefilefinder.duplicatefileremover.R;
import com.quanoro.remover.finder.Navigator;
import com.quanoro.remover.model.ScanTarget;
import com.quanoro.remover.mvp.activity.base.BaseActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public class FileInfoActivity extends BaseActivity<FileDetailBaseBinding> {
    /**
     * Deserialized from the "info" extra; getSerializableExtra gives null when the extra is
     * absent, and the getFile() calls below then throw.
     */
    private ScanTarget fileEntry;
    /**
     * Compared by equals against localized resource strings such as R.string.audios, so it must
     * hold exactly one of those values to pick a category.
     */
    private String fileType;
    /**
     * Stays 0 when fileType matches none of the five categories in getTitleText.
     */
    private int placeholderIconRes;

    /**
     * Called only after the file was deleted.
     */
    private void finishAfterRemoval() {
        // Sets RESULT_OK so the caller can see that the file is gone, closes this screen through
        // onBackPressed and then opens the delete result screen.
        try {
            hideProgress();
            setResult(RESULT_OK);
            onBackPressed();
            Navigator.startDeleteResult(this, fileType, "1\nFile Removed");
        } catch (Exception unused) {
            // If any step above throws, the user still gets the same message as a toast.
            ToastUtils.show("1\nFile Removed");
        }
    }

    @Override
    protected String getTitleText() {
        // The resource string is the receiver of equals, so a null fileType falls through to
        // app_name here without throwing. Example: a fileType equal to getString(R.string.videos)
        // selects the video drawable and the scan_video_file title.
        int titleRes;
        if (getString(R.string.audios).equals(this.fileType)) {
            this.placeholderIconRes = R.drawable.audio;
            titleRes = R.string.scan_audio_file;
        } else if (getString(R.string.videos).equals(this.fileType)) {
            this.placeholderIconRes = R.drawable.video;
            titleRes = R.string.scan_video_file;
        } else if (getString(R.string.documents).equals(this.fileType)) {
            this.placeholderIconRes = R.drawable.document;
            titleRes = R.string.scan_doc_file;
        } else if (getString(R.string.images).equals(this.fileType)) {
            this.placeholderIconRes = R.drawable.images;
            titleRes = R.string.scan_image_file;
        } else if (getString(R.string.others).equals(this.fileType)) {
            this.placeholderIconRes = R.drawable.others;
            titleRes = R.string.scan_all_file;
        } else {
            titleRes = R.string.app_name;
        }
        return getString(titleRes);
    }

    @Override
    protected Toolbar getToolbar() {
        return this.binding.titleLayout.toolbar;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_file_info;
    }

    @Override
    protected void initViews(Bundle bundle) {
        showFileDetails();
    }

    @Override
    protected void readIntent() {
        // A missing extra leaves fileType null; onOpenFileClick and updateFileIcon then
        // dereference it.
        this.fileType = getIntent().getStringExtra("type");
        this.fileEntry = (ScanTarget) getIntent().getSerializableExtra("info");
    }

    @Override
    protected void initListeners() {
    }

    public void showAdThenRemove() {
        // The boolean result is ignored, so the screen closes after a deletion whether or not an
        // ad was shown.
        AdManager.getInstance().showWithFallback(this, new AdCallback() {
            @Override
            public void onResult(boolean result) {
                finishAfterRemoval();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Result of the SD card access request
        if (requestCode == 100 && resultCode == RESULT_OK) {
            boolean granted = false;
            if (intent != null) {
                Uri data = intent.getData();
                // The grant is taken before the uri is checked below.
                if (Build.VERSION.SDK_INT >= 19 && CleanerApplication.getInstance() != null) {
                    // Only the read and write grant bits are kept, because
                    // takePersistableUriPermission accepts only those flags.
                    int flags = intent.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    CleanerApplication.getInstance().getContentResolver().takePersistableUriPermission(data, flags);
                }
                // Only a removable-storage uri is stored, and the non-empty "sdCardUri" value is
                // what lets onDeleteFileClick skip the request next time.
                if (FileUtils.isRemovableStorageUri(data)) {
                    AppPreferences.getInstance().putString("sdCardUri", data.toString());
                    AppPreferences.getInstance().putBoolean("storagePermission", true);
                    granted = true;
                } else {
                    ToastUtils.show(this, "Please Select Right SD Card.");
                    AppPreferences.getInstance().putString("sdCardUri", "");
                    AppPreferences.getInstance().putBoolean("storagePermission", false);
                }
            } else {
                // Here only the uri is cleared; "storagePermission" keeps its earlier value.
                ToastUtils.show(this, "Please Select Right SD Card.");
                AppPreferences.getInstance().putString("sdCardUri", "");
            }
            // The deletion resumes only after a valid grant; any other reply leaves the file in
            // place and the user on this screen.
            if (granted) {
                deleteFile();
            }
        }
    }

    public void onDeleteFileClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog shows the file name, a blank line, and then the delete warning.
        builder.setMessage(this.fileEntry.getFile().getName() + "\n\n" + getString(R.string.delete_content));
        builder.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Ask for SD card access first when it is needed and not granted yet
                if (Build.VERSION.SDK_INT >= 21 && AppPreferences.getInstance().getString("sdCardUri", "").equals("") && FileUtils.hasSecondaryStorage()) {
                    // The deletion is not run here; it runs from onActivityResult once a
                    // removable-storage uri has been stored.
                    FileUtils.requestSdCardAccess(FileInfoActivity.this);
                } else {
                    deleteFile();
                }
            }
        });
        // A null listener makes Cancel just dismiss the dialog.
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    public void onOpenFileClick(View view) {
        // Audio, video and all other types each build their own ACTION_VIEW intent. Any exception
        // on these paths, such as no app able to handle the intent, ends in the no_app_found
        // toast.
        AdManager.getInstance().showWithFallback(this, new AdCallback() {
            @Override
            public void onResult(boolean result) {
                Uri uri;
                try {
                    // fileType is dereferenced directly, so a null "type" extra throws here; the
                    // catch below logs it and shows the no-app toast.
                    if (FileInfoActivity.this.fileType.equals(FileInfoActivity.this.getString(R.string.audios))) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        File file = new File(FileInfoActivity.this.fileEntry.getFile().getPath());
                        // If the audio file no longer exists, nothing is started and no message is
                        // shown.
                        if (file.exists()) {
                            if (Build.VERSION.SDK_INT >= 24) {
                                Uri contentUri = FileProvider.getUriForFile(CleanerApplication.getInstance(), "com.quanoro.remover.duplicatefilefinder.duplicatefileremover.fileProvider", file);
                                FileInfoActivity.this.grantUriPermission(FileInfoActivity.this.getPackageName(), contentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                intent.setDataAndType(contentUri, "audio/*");
                                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            } else {
                                intent.setDataAndType(Uri.fromFile(file), "audio/*");
                            }
                            FileInfoActivity.this.startActivity(Intent.createChooser(intent, "Complete action using"));
                        }
                    } else if (FileInfoActivity.this.fileType.equals(FileInfoActivity.this.getString(R.string.videos))) {
                        Intent videoIntent = new Intent(Intent.ACTION_VIEW);
                        // Videos go through the FileProvider too, with read access granted.
                        videoIntent.setDataAndType(FileUtils.getFileUri(FileInfoActivity.this.fileEntry.getFile()), "video/*");
                        videoIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        FileInfoActivity.this.startActivity(Intent.createChooser(videoIntent, "Complete action using"));
                    } else {
                        // This is the fallback type when the extension is unknown. Example: for
                        // "report.pdf", getFileExtensionFromUrl gives "pdf", and the map returns
                        // its MIME type if it knows that extension.
                        String mimeType = "*/*";
                        if (Build.VERSION.SDK_INT < 24) {
                            uri = Uri.fromFile(FileInfoActivity.this.fileEntry.getFile());
                            Intent viewIntent = new Intent(Intent.ACTION_VIEW);
                            MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
                            if (mimeTypeMap.hasExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()))) {
                                mimeType = mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()));
                            }
                            viewIntent.setDataAndType(uri, mimeType);
                            // Below API 24 the intent is started directly, without a chooser, and
                            // the method returns.
                            FileInfoActivity.this.startActivity(viewIntent);
                            return;
                        }
                        uri = FileProvider.getUriForFile(CleanerApplication.getInstance(), "com.quanoro.remover.duplicatefilefinder.duplicatefileremover.fileProvider", FileInfoActivity.this.fileEntry.getFile());
                        FileInfoActivity.this.grantUriPermission(FileInfoActivity.this.getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        if (Build.VERSION.SDK_INT < 24) {
                            uri = Uri.fromFile(FileInfoActivity.this.fileEntry.getFile());
                        }
                        Intent chooserIntent = new Intent(Intent.ACTION_VIEW);
                        chooserIntent.setType("*/*");
                        chooserIntent.setData(uri);
                        chooserIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        FileInfoActivity.this.startActivity(Intent.createChooser(chooserIntent, "Complete action using"));
                    }
                } catch (Exception e) {
                    AppLog.debug("Duplicate item clicked: " + e.getLocalizedMessage());
                    ToastUtils.show(R.string.no_app_found);
                }
            }
        });
    }

    public void onShareClick(View view) {
        // The file is shared from the ad callback, so sharing waits until the ad step finishes.
        AdManager.getInstance().showWithFallback(this, new AdCallback() {
            @Override
            public void onResult(boolean result) {
                FileUtils.shareFile(FileInfoActivity.this, FileInfoActivity.this.fileEntry.getFile());
            }
        });
    }

    private void showFileDetails() {
        this.binding.fileNameText.setText(this.fileEntry.getFile().getName());
        // File.length() returns 0 for a missing file, so a deleted file shows a zero size instead
        // of failing.
        this.binding.sizeText.setText(FileUtils.formatSize(this.fileEntry.getFile().length()));
        this.binding.pathText.setText(this.fileEntry.getFile().getPath());
        updateFileIcon();
    }

    private void loadPreviewImage() {
        try {
            // The category icon serves as both the placeholder and the error image, so a file that
            // cannot be decoded still shows its category icon. Failures while starting the load
            // are logged instead of crashing the screen.
            Glide.with(this).load(this.fileEntry.getFile().getPath()).apply(new RequestOptions().placeholder(this.placeholderIconRes).error(this.placeholderIconRes)).into(this.binding.headerImage);
        } catch (Exception e) {
            AppLog.error(Log.getStackTraceString(e));
        }
    }

    private void updateFileIcon() {
        // Only images and videos get a preview loaded from the file itself. Any other type gets a
        // fixed icon chosen below.
        if (this.fileType.equals(getString(R.string.images)) || this.fileType.equals(getString(R.string.videos))) {
            loadPreviewImage();
            return;
        }
        ImageView imageView;
        int iconRes;
        // Matching uses the lower-cased end of the name with no dot check. Example: "Backup.ZIP"
        // becomes "backup.zip" and gets the zip icon; a name such as "myapk" also gets the android
        // icon.
        if (this.fileEntry.getFile().getName().toLowerCase().endsWith("apk")) {
            imageView = this.binding.headerImage;
            iconRes = R.drawable.android;
        } else if (this.fileEntry.getFile().getName().toLowerCase().endsWith("zip") || this.fileEntry.getFile().getName().toLowerCase().endsWith("jar")) {
            imageView = this.binding.headerImage;
            iconRes = R.drawable.zip;
        } else {
            imageView = this.binding.headerImage;
            // Names with none of those endings get the category icon, which is 0 for an unknown
            // type.
            iconRes = this.placeholderIconRes;
        }
        imageView.setImageResource(iconRes);
    }

    // Deletes the file off the main thread, then shows an ad before closing
    private void deleteFile() {
        // onPreExecute and onPostExecute run on the main thread and doInBackground on a pool
        // thread. THREAD_POOL_EXECUTOR keeps this task from queueing behind other tasks on the
        // default serial executor.
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                FileInfoActivity.this.showProgress();
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                return FileUtils.deleteDuplicate(FileInfoActivity.this, FileInfoActivity.this.fileEntry.getFile(), FileInfoActivity.this.fileType);
            }

            @Override
            protected void onPostExecute(Boolean deleted) {
                super.onPostExecute(deleted);
                // After a delete the ad callback closes the screen; a failed one stays here.
                if (deleted) {
                    // The progress indicator stays visible until finishAfterRemoval hides it after
                    // the ad step.
                    FileInfoActivity.this.showAdThenRemove();
                } else {
                    FileInfoActivity.this.hideProgress();
                    ToastUtils.show("Cannot delete this file");
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
