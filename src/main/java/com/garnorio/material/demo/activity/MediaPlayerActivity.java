/*
 * Finds .apk files under the external storage directory and lists each with the label and icon
 * read from the archive. The user can open an archive in the package installer or delete one file
 * or all of them. onCreate shows a progress dialog and runs scanDirectory on a background thread,
 * which fills myList. When the scan ends, scanHandler creates ApkListAdapter on the main thread,
 * dismisses the dialog and shows the empty label if nothing was found. Each deletion removes the
 * file from storage and its path from myList, then refreshes the adapter, which reads only myList.
 */
package com.garnorio.material.demo.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvelix.phonecleaner.R;
import com.garnorio.material.widget.LImageButton;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * apk安装包管理
 */
public class MediaPlayerActivity extends Activity implements OnItemClickListener{

	private MediaPlayer mp;
	private List<String> myList;//SD卡内所有apk路径
	private ListView listView;
	private int counter = 0;
	private boolean boo=true;
	private ApkListAdapter adapter;
	private int index = 0;
	private TextView emptyText;
	private ProgressDialog pd;
	ExecutorService exec = Executors.newSingleThreadExecutor();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mediaplayer_layout);

		LImageButton returnButton=(LImageButton)findViewById(R.id.header_left_apk);
		emptyText = (TextView) findViewById(R.id.tv_apk);
		returnButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		myList = new ArrayList<String>();
		mp = new MediaPlayer();
		initListView();
		//判斷SD卡是否存在
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// myList was just created empty, so when storage is mounted the scan always starts
			// here.
			if (myList.size()==0) {
				pd = ProgressDialog.show(this, "", getResources().getString(R.string.zhengzaishou)+"...",  
		        		true);  
		        	// The dialog can be cancelled, but cancelling does not stop the scan;
		        	// scanHandler still builds the list when the thread finishes.
		        	pd.setCancelable(true); 
	        	 new Thread(new Runnable() {  
					    String[] types = { ".apk" };  
					    File root = Environment.getExternalStorageDirectory();  
		            
					@Override
					public void run(){  
						// myList is filled from this background thread. The list view only reads
						// it through the adapter that scanHandler attaches after the scan is done.
						scanDirectory(root, types);  
					    scanHandler.sendEmptyMessage(0);
					  }  
		       }).start();
			}

		}else{
			Toast.makeText(this, "Please insert an external storage device..", Toast.LENGTH_LONG).show();
		}

		registerForContextMenu(listView);
	}
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
									ContextMenuInfo menuInfo) {
		MenuInflater inflater = new MenuInflater(this);
		inflater.inflate(R.menu.menu2, menu);
		super.onCreateContextMenu(menu, v, menuInfo);
	}


	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo menuInfo = (AdapterContextMenuInfo)
				item.getMenuInfo();
		switch (item.getItemId()) {
			case R.id.menu_delete:
				// position indexes myList directly, because the adapter's rows are myList's
				// entries in the same order.
				File file=new File(myList.get(menuInfo.position));
				if (file.exists()) {
					file.delete();
				}
				myList.remove(menuInfo.position);
				adapter.notifyDataSetChanged();
				break;
			case R.id.menu_deleteall:
				// Each file that still exists is deleted. The list is then emptied in place:
				// passing myList to its own removeAll removes every element.
				for (int i = 0; i < myList.size(); i++) {
					File file1=new File(myList.get(i));
					if (file1.exists()) {
						file1.delete();
					}
				}
				myList.removeAll(myList);
				adapter.notifyDataSetChanged();
				break;

			default:
				break;
		}

		return super.onContextItemSelected(item);
	}
	private Handler scanHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// The adapter is created and attached here, once myList is complete. The empty
				// label is shown only when the scan found nothing.
				adapter = new ApkListAdapter();
			listView.setAdapter(adapter);
			pd.dismiss();
			if (myList.size()==0) {
				emptyText.setVisibility(View.VISIBLE);
			}else {
				emptyText.setVisibility(View.GONE);
			}
			break;

			default:
				break;
			}
			
		}
		
	};
	
	private void initListView(){
		listView = (ListView) this.findViewById(R.id.listView1);
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
        MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
        MobclickAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
		}
		if (mp != null) {
			mp.release();
			mp = null;
		}
		super.onDestroy();
	}

	/**
	 * Walks the tree depth-first. A directory recurses into each child; listFiles returns null for
	 * a directory it cannot read, and that directory is skipped. A file is added when its absolute
	 * path ends with one of types, and the return after the first match keeps a path from being
	 * added twice. The check is case-sensitive: with types {".apk"}, /sdcard/a/game.apk is added
	 * but /sdcard/a/GAME.APK is not. A null root adds nothing.
	 */
	private void scanDirectory(File root,String[] types ){
		if (root!=null) {
			//如果是文件夹，列出该文件夹下所有子文件。调用递归
				if (root.isDirectory()) {
					File[] files = root.listFiles();
					if (files!=null) {
						for (int i = 0; i < files.length; i++) {
							scanDirectory(files[i], types);
						}
					}
				}else {
					//不是文件夹，直接判断是否文件夹。根据类型添加文件路径。返回上一次递归。
					String name = root.getAbsolutePath();
					for (int i = 0; i < types.length; i++) {
						if (name.endsWith(types[i])) {
							myList.add(name);
							return;
						}
					}
				}
			
		}
	}

	class ApkListAdapter extends BaseAdapter{
		private Button button;
		private String tempString;
		private String apkpackageName;


		@Override
		public int getCount() {
			return myList.size();
		}

		@Override
		public Object getItem(int position) {
			return myList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View v = convertView;

				if (convertView==null) {
					v = getLayoutInflater().inflate(R.layout.list_item_apk, null);
				}
				TextView textView = (TextView)v.findViewById(R.id.tv);
				ImageView imageView = (ImageView) v.findViewById(R.id.iv);
				button = (Button) v.findViewById(R.id.bt_del);
				String filePath = myList.get(position);
				PackageManager pManager = getPackageManager();
				// getPackageArchiveInfo parses the file without installing it. When it returns
				// null, the row falls back to the launcher icon and the bare file name.
				PackageInfo info = pManager.getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
				if (info!=null) {
					ApplicationInfo appInfo = info.applicationInfo;
	                // Pointing sourceDir and publicSourceDir at the archive lets
	                // getApplicationLabel and getApplicationIcon load resources from that file.
	                // For example, a parsed archive labelled Notes is shown as Notes.apk.
	                appInfo.sourceDir = filePath;
	                appInfo.publicSourceDir = filePath;
	                tempString = pManager.getApplicationLabel(appInfo).toString();
	                apkpackageName= appInfo.packageName;
	                String apk_version = info.versionName;
					imageView.setBackgroundDrawable(pManager.getApplicationIcon(appInfo));
					textView.setText(tempString+".apk");
				}else {
					 imageView.setBackgroundResource(R.drawable.ic_launcher);
					 textView.setText(new File(filePath).getName());
				}
			// The listener captures this row's position. Deleting removes both the file and that
			// entry of myList, which shifts later rows up. notifyDataSetChanged then rebinds the
			// visible rows so their captured positions match again.
			button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					File file=new File(myList.get(position));
					if (file.exists()) {
						file.delete();
					}
					myList.remove(position);
					adapter.notifyDataSetChanged();
				}
			});
			return v;
		}
		
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		Log.e("www", "路径:"+myList.get(position));
		String apkpath=myList.get(position);
		Intent intent=new Intent(Intent.ACTION_VIEW);

		// The file URI with the package-archive MIME type asks the system to open the archive in
		// the installer.
		intent.setDataAndType(Uri.fromFile(new File(apkpath)), "application/vnd.android.package-archive");
		startActivity(intent);
	}
}
