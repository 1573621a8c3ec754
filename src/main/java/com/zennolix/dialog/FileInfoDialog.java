/*
 * Shows one file's name, size and last-modified time, plus the depth and index values from
 * FileStatsUtils, with an OK button that closes the dialog.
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
import java.util.Date;

public class FileInfoDialog extends Dialog
{
    private File file;

    public FileInfoDialog(Context context, int theme, File file)
    {
        super(context, theme);
        this.file=file;
    }

    private TextView titleText;
    private LButton okButton;
    private TextView nameText,sizeText,modifiedText,contentsText;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fileinfo);

        titleText=(TextView)findViewById(R.id.title_name);
        titleText.setTypeface(FontUtils.loadRobotoMedium(getContext()));
        okButton=(LButton)findViewById(R.id.sure);
        okButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                FileInfoDialog.this.dismiss();
            }
        });
        okButton.setTypeface(FontUtils.loadRobotoMedium(getContext()));

        // Stats are computed in onCreate, on the thread showing the dialog, each time the dialog
        // is created.
        FileEntry fileEntry=FileStatsUtils.getFileStats(file);
        nameText=(TextView)findViewById(R.id.file_name);
        // Concatenating with an empty string turns each value into a String for setText.
        nameText.setText(""+file.getName());
        sizeText=(TextView)findViewById(R.id.file_size);
        sizeText.setText(""+FileStatsUtils.formatFileSize(fileEntry.size));
        modifiedText=(TextView)findViewById(R.id.file_lastmodified);
        // File.lastModified returns 0 when the file is missing or unreadable, which displays as
        // the start of the epoch; toLocaleString formats in the device's default locale and time
        // zone.
        modifiedText.setText(""+new Date(file.lastModified()).toLocaleString());
        contentsText=(TextView)findViewById(R.id.file_contents);
        // The depth and index fields are shown under the labels Folder and File.
        contentsText.setText("Folder "+fileEntry.depth+", File "+fileEntry.index);
    }

}
