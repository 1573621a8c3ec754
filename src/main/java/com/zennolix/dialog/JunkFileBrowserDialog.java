/*
 * Two-button dialog that shows a path and a stats line, and remembers a directory path the caller
 * can read back. onCreate inflates the layout, attaches the constructor's listener to both buttons
 * and applies a Roboto Medium typeface. setPath and setCurrentPath update the shown path and the
 * stored one. setButtonsVisible and setPath toggle the "got it" button and the stats line.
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

public class JunkFileBrowserDialog extends Dialog {

	/**
	 * Returned by getCurrentPath; it is null until setCurrentPath or setPath has run.
	 */
	private String currentPath;

	private TextView titleView;

	private LButton gotItButton;


	private LButton noButton;


	private TextView pathView;

	private TextView pathContentView;

	private android.view.View.OnClickListener clickListener;

	public JunkFileBrowserDialog(Context context, int theme, android.view.View.OnClickListener clickListener) {
		super(context, theme);
		this.clickListener = clickListener;
	}

	public String getCurrentPath(){
		return currentPath;
	}

	public void setFileInfo(File file){
		FileEntry fileEntry= FileStatsUtils.getFileStats(file);
		pathContentView.setText("Folder "+fileEntry.depth + ", File "+fileEntry.index);
	}

	/**
	 * Stores and shows the same string, unlike setPath, which stores only the parent.
	 */
	public void setCurrentPath(String currentPath){
		this.currentPath = currentPath;
		pathView.setText(currentPath);
	}


	/**
	 * true hides the "got it" button and the stats line; false shows both again, undoing an
	 * earlier hide from this method or from setPath.
	 */
	public void setButtonsVisible(boolean isClean){
		if(isClean){
			gotItButton.setVisibility(View.GONE);
			pathContentView.setVisibility(View.GONE);
		}else{
			gotItButton.setVisibility(View.VISIBLE);
			pathContentView.setVisibility(View.VISIBLE);//剩余时候要设置回来
		}
	}

	public void setPath(String path){
		// Stores the parent directory but shows the full path; for "/sdcard/a/b.txt", currentPath
		// becomes "/sdcard/a". A path with no '/' makes lastIndexOf return -1, and substring
		// throws StringIndexOutOfBoundsException.
		this.currentPath = path.substring(0,path.lastIndexOf('/'));
		pathView.setText(path);
		pathContentView.setVisibility(View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog_junkfilebrower);
		this.gotItButton = findViewById(R.id.accessibilitygot);
		this.gotItButton.setOnClickListener(clickListener);
		this.noButton = findViewById(R.id.accessibilityno);
		this.noButton.setOnClickListener(clickListener);
		this.titleView = findViewById(R.id.accessibilty_title);
		this.titleView.setTypeface(FontUtils.loadRobotoMedium(this.getContext()));
		this.gotItButton.setTypeface(FontUtils.loadRobotoMedium(this.getContext()));
		this.noButton.setTypeface(FontUtils.loadRobotoMedium(this.getContext()));
		// Both path views are found last; setCurrentPath, setPath, setFileInfo and
		// setButtonsVisible all need them.
		pathView = findViewById(R.id.filebrower_path);
		pathContentView = findViewById(R.id.path_content);
	}


}
