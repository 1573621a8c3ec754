/*
 * Lists installed user apps when secondary storage reports a size above zero, and each row has a
 * button that opens the system app-details screen. initViews builds the helpers and an empty
 * adapter. onCreate then asks SecondaryStorageSizer for a size and, only if it is above zero,
 * shows the list, hides the empty layout and calls loadApps. loadApps runs InstalledAppLister on a
 * new thread; its callback wraps the result in message 100, and resultHandler puts it into the
 * adapter. When the size is zero or less, the views keep the visibility the layout gives them.
 */
package com.garnorio.material.demo.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvelix.phonecleaner.R;
import com.garnorio.material.widget.LButton;
import com.garnorio.material.widget.LImageButton;
import com.melvavio.model.FrozenItem;
import com.melvavio.adapter.base.BaseListAdapter;
import com.melvavio.appmanager.SizeFormatter;
import com.melvavio.appmanager.SecondaryStorageSizer;
import com.melvavio.appmanager.InstalledAppLister;
import com.app.utils.FontUtils;

import java.util.List;

public class MoveToSDCardActivity extends MyBaseActivity implements OnClickListener{

    private SecondaryStorageSizer storageHelper;
    private ListView sdcardListView;
    private LinearLayout emptyLayout;
    private SdcardAppAdapter sdcardAdapter;
    private InstalledAppLister sdcardLoader;
    private LImageButton backButton;
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_motosdcard);
        initViews();
        // initViews must run first, because it creates storageHelper and the adapter used here.
        if (storageHelper.getSecondaryStorageSize()>0) {
            sdcardListView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            loadApps();
        }
    }
    private void initViews() {
        backButton = (LImageButton) findViewById(R.id.sdcard_back);
        backButton.setOnClickListener(this);
        storageHelper = new SecondaryStorageSizer(getApplicationContext());
        sdcardLoader = new InstalledAppLister(getApplicationContext());
        sdcardListView = (ListView) findViewById(R.id.listview_sdcard);
        emptyLayout = (LinearLayout) findViewById(R.id.tv_noSDcard);
        sdcardAdapter = new SdcardAppAdapter(getApplicationContext());
        sdcardListView.setAdapter(sdcardAdapter);
        titleView = (TextView) findViewById(R.id.movesd_titlename);
        Typeface robotoMedium = FontUtils.loadRobotoMedium(getApplicationContext());
        titleView.setTypeface(robotoMedium);

    }
    /**
     * Routing the list through resultHandler moves the adapter update onto the thread that created
     * the handler, whichever thread the lister calls back on.
     */
    private InstalledAppLister.AppListCallback resultCallback = new InstalledAppLister.AppListCallback() {
        @Override
        public void onAppsLoaded(List<FrozenItem> appList) {
            Message msg = new Message();
            msg.obj = appList;
            msg.what = 100;
            resultHandler.sendMessage(msg);
        }
    };
    private Handler resultHandler = new Handler(){

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 100:{
                    // Only what 100 is handled. msg.obj is cast unchecked, which relies on
                    // resultCallback being the only sender, as it is in this class.
                    List<FrozenItem> appList = (List<FrozenItem>) msg.obj;
                    sdcardAdapter.updateItems(appList,true);
                    sdcardAdapter.notifyDataSetChanged();
                }
                break;
            }
        }
    };

    private void loadApps(){
        new Thread(){
            @Override
            public void run(){
                // The listing runs off the main thread, and its results arrive through
                // resultCallback.
                sdcardLoader.listUserApps( resultCallback );
            }
        }.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sdcard_back:
                finish();
                break;

            default:
                break;
        }
    }
    private class SdcardAppAdapter extends BaseListAdapter<FrozenItem> {

        public SdcardAppAdapter(Context context){
            super(context);
        }

        @Override
        public View createItemView(final int position, View convertView, ViewGroup parent){
            View v			 = convertView;
            final AppViewHolder holder;

            // Rows are reused. A new view gets an AppViewHolder stored as its tag, and a recycled
            // view reads it back, so the findViewById lookups run once per inflated row.
            if( v == null ){

                v         		  = inflater.inflate(R.layout.item_movetosdcard, null);
                holder 		 	  = new AppViewHolder(v);

                v.setTag( holder );
            } else{
                holder 	= (AppViewHolder)v.getTag();
            }

            final FrozenItem item = items.get(position);

            holder.nameView.setText( item.name );
            holder.icon.setImageDrawable( item.icon );
            // item.size is multiplied by 1024L in long arithmetic before formatting; for example,
            // a size of 2048 becomes 2,097,152. The long operand keeps the product in long.
            holder.sizeView.setText( SizeFormatter.formatSizeWithUnit( item.size*1024L ) );
            holder.versionView.setText(item.pkg);
            // A new listener is set on every bind, so a recycled row's button acts on the item now
            // shown in that row.
            holder.uninstallButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Opens the system details screen for the URI built as "package:" followed by
                    // item.label.
                    Intent intent=new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse("package:"+item.label));
                    startActivity(intent);
                }
            });
            return v;
        }

        /**
         * Caches one row's child views, created once per inflated row in createItemView.
         */
        class AppViewHolder{

            ImageView 	icon;
            TextView 	nameView;
            TextView 	sizeView;
            TextView 	versionView;
            LButton     uninstallButton;

            public AppViewHolder( View v ){

                icon	= (ImageView)v.findViewById( R.id.icon );
                nameView  	= (TextView)v.findViewById( R.id.name );
                versionView = (TextView)v.findViewById( R.id.tv_uninstall_version );
                sizeView 	= (TextView)v.findViewById( R.id.tv_uninstall_size );
                uninstallButton = (LButton)v.findViewById(R.id.button);
            }
        }
    }
}
