/*
 * Lists boot-time startup entries with an icon, a label and an on/off switch, and turns them on or
 * off through root shell package-manager commands. A switch click shows the spinners of two
 * fragments, then a new thread checks for root and calls disableItem or enableItem. Each of these
 * builds one pm command per semicolon-separated component, runs them all in one root shell call,
 * and posts the result to the main thread. There the item's flag is updated and the list is
 * redrawn.
 */
package com.garnorio.material.demo.tab;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvelix.phonecleaner.R;
import com.garnorio.material.widget.LSwitch;

import java.util.ArrayList;
import java.util.List;

public class AutoStartAdapter extends BaseAdapter {
	private Context context;

	public List<StartupItem> items;

	public static List<Integer> selectedPositions;

	private Handler handler;

	/**
	 * Bound to the main looper so shell results, which are produced on the worker thread, reach
	 * items and views on the UI thread.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * Kept in each row's tag so a recycled row reuses its looked-up views instead of calling
	 * findViewById again.
	 */
	class ViewHolder {
		ImageView icon;
		TextView nameView;
		TextView sizeView;
		LSwitch switchView;
		String packageName;
	}
	public AutoStartAdapter(Context context, List<StartupItem> items,Handler handler) {
		inflater = LayoutInflater.from(context);
		this.context = context;

		// The field is static, so constructing any adapter resets the one list that every user of
		// it shares.
		this.selectedPositions = new ArrayList<Integer>();

		this.items = items;
		this.handler=handler;
	}

	/**
	 * Called on the worker thread from the switch click. Example: components "p/.A;p/.B" yield pm
	 * disable 'p/.A' and pm disable 'p/.B', sent in one shell call. Only a zero result clears the
	 * item's flag. Otherwise the flag stays as it was and the redraw sets the switch back from it.
	 */
	private void disableItem(final StartupItem startupItem) {
		String statrtupString = startupItem.getComponents().toString();
		String[] statrtups = statrtupString.split(";");//获取启动项对应的所有组件
		List<String> commands = new ArrayList<String>();
		for (int i = 0; i < statrtups.length; i++) {
			String command = "pm disable " + quoteArgument(statrtups[i]);
			commands.add(command);
		}
		final ShellUtils.CommandResult shellResult = ShellUtils.execCommand(commands, true, true);

		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (shellResult.result == 0) {
					startupItem.setEnabled(false);
			
					notifyDataSetChanged();	
					if (handler!=null) {
					}
				} else {
					Toast.makeText(context, "Ban on failure", Toast.LENGTH_LONG).show();
					notifyDataSetChanged();
				}
			}
		});
	}

	/**
	 * Same flow as disableItem but with pm enable; only a zero result sets the flag to true.
	 */
	private void enableItem(final StartupItem startupItem) {
		String statrtupString = startupItem.getComponents().toString();
		String[] statrtups = statrtupString.split(";");
		List<String> commands = new ArrayList<String>();
		for (int i = 0; i < statrtups.length; i++) {
			String command = "pm enable " + quoteArgument(statrtups[i]);
			commands.add(command);
		}

		final ShellUtils.CommandResult shellResult = ShellUtils.execCommand(commands, true, true);

		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (shellResult.result == 0) {
					startupItem.setEnabled(true);
					notifyDataSetChanged();	
					if (handler!=null) {
					}
				} else {
					Toast.makeText(context, "Failure", Toast.LENGTH_LONG).show();
					notifyDataSetChanged();
				}
			}
		});
	}

	/**
	 * Single quotes make the shell take the value as one word. Each embedded quote becomes '\''
	 * (close, escaped quote, reopen), so a'b turns into 'a'\''b'.
	 */
	private static String quoteArgument(String value) {
		return "'" + value.replace("'", "'\\''") + "'";
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return items.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int arg0, View arg1, ViewGroup arg2) {
		ViewHolder holder;
		if (arg1 == null) {
			arg1 = inflater.inflate(R.layout.listview_auto_start, null);
			holder = new ViewHolder();
			holder.icon = (ImageView) arg1.findViewById(R.id.app_icon);
			holder.nameView = (TextView) arg1.findViewById(R.id.app_name);
			holder.sizeView = (TextView) arg1.findViewById(R.id.app_size);
			holder.switchView = (LSwitch) arg1
					.findViewById(R.id.disable_switch);
			arg1.setTag(holder);
		} else {
			holder = (ViewHolder) arg1.getTag();
		}

		final StartupItem item = (StartupItem) getItem(arg0);
		if (item != null) {
			holder.icon.setImageDrawable(item.getIcon());
			holder.nameView.setText(item.getLabel());

			

			if (item.isEnabled()) {
				holder.switchView.setChecked(true);
			} else {
				holder.switchView.setChecked(false);
			}
			// Set on every bind so the listener captures the item now shown in this row, not one
			// from an earlier use of the recycled view.
			holder.switchView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// These spinners are static fields of two other fragments. A fixed 4000 ms
					// timer hides them, not the shell outcome.
					Excellent_Rank_Fragment.progressWheel.setVisibility(View.VISIBLE);
					Freak_Rank_Fragment.progressWheel.setVisibility(View.VISIBLE);
					new Handler().postDelayed(new Runnable() {
						
						@Override
						public void run() {
							Excellent_Rank_Fragment.progressWheel.setVisibility(View.GONE);
							Freak_Rank_Fragment.progressWheel.setVisibility(View.GONE);
						}
					},4000);
					new Thread(new Runnable() {
						@Override
						public void run() {
							if (ShellUtils.checkRootPermission()) {
								// The current flag picks the direction: an enabled item is
								// disabled and a disabled one is enabled.
								if (item.isEnabled()) {
									disableItem(item);
								} else {
									enableItem(item);
								}
							} else {
								// Without root nothing changes; the redraw puts the switch back to
								// match the item's flag.
								mainHandler.post(new Runnable() {
									@Override
									public void run() {
										Toast.makeText(context, context.getResources().getString(R.string.norootdes), Toast.LENGTH_LONG)
												.show();
										notifyDataSetChanged();
									}
								});
							}
						}
					}).start();
				}
			});
			holder.packageName = item.getPackageName();

		}
		return arg1;
	}

	LayoutInflater inflater = null;

}
