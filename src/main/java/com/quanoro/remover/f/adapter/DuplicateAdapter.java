/*
 * Shows duplicate-scan results as one flat RecyclerView list in which Integer entries become group
 * header rows and ScanTarget entries become file rows with name, size, path, icon or thumbnail,
 * and a checkbox. The constructor picks a fallback icon from the type string. getItemViewType sets
 * the view type, and onCreateViewHolder and onBindViewHolder switch on it, while onViewRecycled
 * clears a row before it is reused. Checkbox toggles write into the ScanTarget objects held in the
 * list and notify the SelectionListener. Tapping a row records its position and opens the
 * file-info screen.
 */
package com.quanoro.remover.f.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.quanoro.remover.callback.SelectionListener;
import com.quanoro.remover.fileutil.AppLog;
import com.quanoro.remover.fileutil.FileUtils;
import com.quanoro.remover.duplicatefilefinder.duplicatefileremover.R;
import com.quanoro.remover.finder.Navigator;
import com.quanoro.remover.mvp.activity.base.BaseActivity;
import com.quanoro.remover.model.ScanTarget;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

public class DuplicateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Compared with equals against localized string resources, so it must hold the exact text of
     * one of those strings for the matching icon or thumbnail path to be taken.
     */
    private String type;
    // Integer entries are group headers, the rest are ScanTarget items
    private ArrayList<Object> items;
    private SelectionListener listener;
    /**
     * Fallback drawable for the type; stays 0 when type matches none of the eight strings checked
     * in the constructor.
     */
    private int iconRes;
    /**
     * Adapter position of the last tapped file row; -1 until a row is tapped.
     */
    private int checkedPosition = -1;


    /**
     * Keeps the caller's list reference itself, so changes the caller makes to that list show here
     * once the adapter is notified.
     */
    public DuplicateAdapter(Context context, String type, ArrayList<Object> items, SelectionListener listener) {
        super();
        this.context = context;
        this.type = type;
        this.listener = listener;
        this.items = items;
        // Each check calls getString, so the caller must pass text resolved in the same locale for
        // any branch to match.
        if (type.equals(context.getString(R.string.apk))) {
            iconRes = R.drawable.android;
        } else if (type.equals(context.getString(R.string.zip))) {
            iconRes = R.drawable.zip;
        } else if (type.equals(context.getString(R.string.vcf))) {
            iconRes = R.drawable.vcf;
        } else if (type.equals(context.getString(R.string.audios))) {
            iconRes = R.drawable.audio;
        } else if (type.equals(context.getString(R.string.videos))) {
            iconRes = R.drawable.video;
        } else if (type.equals(context.getString(R.string.images))) {
            iconRes = R.drawable.images;
        } else if (type.equals(context.getString(R.string.documents))) {
            iconRes = R.drawable.document;
        } else if (type.equals(context.getString(R.string.others))) {
            iconRes = R.drawable.others;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Integer entries map to view type 0 (header) and everything else to 1; onBindViewHolder
        // casts type 1 entries to ScanTarget, so any other object type in the list would fail that
        // cast.
        if (items.get(position) instanceof Integer) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        switch (viewHolder.getItemViewType()) {
            // Header text is the group label plus the Integer; for example, an entry of 3 shows
            // the group string followed by " 3".
            case 0:
                ((GroupViewHolder) viewHolder).groupNumberView.setText(context.getString(R.string.group) + " " + items.get(position).toString());
                break;
            case 1:
                final ScanTarget scanTarget = (ScanTarget) items.get(position);
                final ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
                itemViewHolder.nameView.setText(scanTarget.getFile().getName());
                // File.length reports 0 for a file that no longer exists, so such a row shows the
                // formatted zero size.
                itemViewHolder.sizeView.setText(FileUtils.formatSize(scanTarget.getFile().length()));
                itemViewHolder.pathView.setText(scanTarget.getFile().getPath());
                // Runs before the new listener is attached; when the holder came through
                // onViewRecycled its old listener is already gone, so this call cannot write into
                // another row's ScanTarget.
                itemViewHolder.checkBox.setChecked(scanTarget.isChecked());

                if (type.equals(context.getString(R.string.images))) {
                    // Glide loads the path asynchronously into the image view, showing iconRes
                    // while loading and on error; the catch covers only exceptions thrown while
                    // the request is being set up.
                    try {
                        Glide.with(context).load(scanTarget.getFile().getPath()).apply(new RequestOptions().placeholder(iconRes).error(iconRes)).into(itemViewHolder.imageView);
                    } catch (Exception e) {
                        AppLog.log(Log.getStackTraceString(e));
                    }
                } else if (type.equals(context.getString(R.string.videos))) {
                    try {
                        Glide.with(context).load(scanTarget.getFile().getPath())
                                .apply(new RequestOptions().placeholder(iconRes)
                                        .error(iconRes))
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        // Returning false lets Glide still apply the error
                                        // drawable.
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        // Show the play overlay once a video thumbnail has loaded
                                        itemViewHolder.playView.setVisibility(View.VISIBLE);
                                        // Returning false lets Glide still place the thumbnail
                                        // into the view.
                                        return false;
                                    }
                                })
                                .into(itemViewHolder.imageView);
                    } catch (Exception e) {
                        AppLog.log(Log.getStackTraceString(e));
                    }
                } else {
                    // Other types pick the icon by name suffix with no dot in the test; for
                    // example, "Setup.APK" lowercases to end in "apk" and gets the Android icon,
                    // and any name ending in zip or jar gets the archive icon, whatever the type.
                    if (scanTarget.getFile().getName().toLowerCase().endsWith("apk")) {
                        itemViewHolder.imageView.setImageResource(R.drawable.android);
                    } else if (scanTarget.getFile().getName().toLowerCase().endsWith("zip") || scanTarget.getFile().getName().toLowerCase().endsWith("jar")) {
                        itemViewHolder.imageView.setImageResource(R.drawable.zip);
                    } else {
                        itemViewHolder.imageView.setImageResource(iconRes);
                    }
                }
                // Replaces any listener left on the reused checkbox, so toggles reach the
                // ScanTarget bound in this call.
                itemViewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // With a null listener the toggle changes only the checkbox, never the
                        // ScanTarget's checked flag.
                        if (listener != null) {
                            scanTarget.setChecked(isChecked);
                            listener.onSelectionChanged();
                        }
                    }
                });
                itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stores the position captured at bind time so the host can read it back
                        // through getCheckedPosition.
                        checkedPosition = position;
                        // The cast requires the adapter's context to be a BaseActivity;
                        // startFileInfo opens the info screen for a result.
                        Navigator.startFileInfo((BaseActivity) context, type, scanTarget);
                    }
                });
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Layout type_1 holds only the group number text; type_2 holds the file row views that
        // ItemViewHolder looks up.
        if (viewType == 0) {
            return new GroupViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_duplicate_type_1, viewGroup, false));
        } else {
            return new ItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_duplicate_type_2, viewGroup, false));
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // Clears a row so a reused holder shows nothing stale; the checkbox listener is detached
        // before setChecked(false), so that reset does not uncheck the previous ScanTarget or
        // notify the listener.
        if (holder instanceof GroupViewHolder) {
            ((GroupViewHolder) holder).groupNumberView.setText("");
        } else if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).nameView.setText("");
            ((ItemViewHolder) holder).sizeView.setText("");
            ((ItemViewHolder) holder).pathView.setText("");
            ((ItemViewHolder) holder).imageView.setImageDrawable(null);
            ((ItemViewHolder) holder).checkBox.setOnCheckedChangeListener(null);
            ((ItemViewHolder) holder).checkBox.setChecked(false);
        }
        super.onViewRecycled(holder);
    }

    /**
     * Returns -1 if no file row has been tapped; setItems does not reset it.
     */
    public int getCheckedPosition() {
        return checkedPosition;
    }

    /**
     * Swaps the backing list and redraws every row; checkedPosition still holds a position in the
     * old list.
     */
    public void setItems(ArrayList<Object> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    class GroupViewHolder extends RecyclerView.ViewHolder {

        TextView groupNumberView;

        GroupViewHolder(@NonNull View itemView) {
            super(itemView);
            groupNumberView = itemView.findViewById(R.id.groupNumber);
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView sizeView;
        TextView pathView;
        /**
         * Shows the thumbnail or icon; playView is the overlay made visible only after a video
         * thumbnail loads.
         */
        ImageView imageView;
        ImageView playView;
        AppCompatCheckBox checkBox;

        ItemViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.name);
            sizeView = view.findViewById(R.id.size);
            pathView = view.findViewById(R.id.path);
            playView = view.findViewById(R.id.play);
            imageView = view.findViewById(R.id.image);
            checkBox = view.findViewById(R.id.checked);
        }
    }
}
