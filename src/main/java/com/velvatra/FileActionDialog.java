/*
 * Shows a dialog that offers open, delete and detail actions for one file. All three buttons share
 * the one click listener passed to the constructor, and that listener tells them apart by view id.
 * The file name label can only be set once the dialog has been shown.
 */
package com.velvatra;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyvelix.phonecleaner.R;
import com.garnorio.material.widget.LFrameLayout;
import com.app.utils.FontUtils;

public class FileActionDialog extends Dialog {

	private View.OnClickListener listener;
	private TextView fileNameText;
	private LFrameLayout deleteButton;
	private LFrameLayout detailButton;
	private LFrameLayout openButton;

	public FileActionDialog(Context context, int theme, View.OnClickListener listener) {
		super(context, theme);
		this.listener = listener;
	}
	
	/**
	 * fileNameText is looked up in onCreate, which the first show() triggers, so calling this
	 * before show() would dereference a null field.
	 */
	public void setFileName(String fileName){
		fileNameText.setText(fileName);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_file_cc);
		fileNameText = (TextView)findViewById(R.id.file_name);
		fileNameText.setTypeface(FontUtils.loadRobotoMedium(getContext()));
		
		deleteButton = (LFrameLayout)findViewById(R.id.lf_delete);
		detailButton = (LFrameLayout)findViewById(R.id.lf_detail);
		openButton = (LFrameLayout)findViewById(R.id.lf_open);
		
		// The caller's listener switches on the view id, which is R.id.lf_delete, lf_detail or
		// lf_open.
		deleteButton.setOnClickListener(listener);
		detailButton.setOnClickListener(listener);
		openButton.setOnClickListener(listener);
	}
}
