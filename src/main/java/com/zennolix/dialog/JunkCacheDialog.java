/*
 * Dialog with cancel and view buttons, a name, a path and a stats line. onCreate inflates the
 * layout, attaches the constructor's single listener to both buttons and applies a Roboto Medium
 * typeface. The caller then fills the labels through setNameAndPath and setFileInfo, and both
 * methods need the views that onCreate looks up.
 */
package com.zennolix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyvelix.phonecleaner.R;
import com.garnorio.material.widget.LButton;
import com.app.utils.FontUtils;
import com.velvatra.FileEntry;
import com.velvatra.FileStatsUtils;

import java.io.File;

public class JunkCacheDialog extends Dialog {

    private TextView pathContentView;

    private TextView nameView;


    private LButton cancelButton;


    private LButton viewButton;

    private TextView pathView;


    /**
     * Shared by the cancel and view buttons; the caller distinguishes them by view id.
     */
    private android.view.View.OnClickListener clickListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_junkcache);
        this.nameView = findViewById(R.id.cache_name);
        this.cancelButton = findViewById(R.id.cancel);
        this.cancelButton.setOnClickListener(clickListener);
        this.viewButton = findViewById(R.id.view);
        this.viewButton.setOnClickListener(clickListener);
        this.pathView = findViewById(R.id.cache_path);
        this.nameView.setTypeface(FontUtils.loadRobotoMedium(this.getContext()));
        this.cancelButton.setTypeface(FontUtils.loadRobotoMedium(this.getContext()));
        this.viewButton.setTypeface(FontUtils.loadRobotoMedium(this.getContext()));
        // Looked up last, after the typefaces are applied; setFileInfo depends on it.
        pathContentView = findViewById(R.id.path_content);

    }

    public JunkCacheDialog(Context context, int theme, android.view.View.OnClickListener clickListener) {
        super(context, theme);
        this.clickListener = clickListener;
    }

    /**
     * Shows the depth and index from FileEntry, for example depth 2 and index 5 give "Folder 2,
     * File 5".
     */
    public void setFileInfo(File file){
        // The stats are recomputed through FileStatsUtils on every call, and the label is
        // overwritten each time.
        FileEntry fileEntry= FileStatsUtils.getFileStats(file);
        pathContentView.setText("Folder "+fileEntry.depth + ", File "+fileEntry.index);
    }

    /**
     * Fills the name and path labels together; both views must already exist.
     */
    public void setNameAndPath(String name,String path){
        this.nameView.setText(name);
        this.pathView.setText(path);

    }

}
