// Small working replacement for the wjj.sweetalertdialog library, which no registry serves:
// a dialog with a title, a text, and cancel / confirm buttons, whose type (normal, error,
// success, warning) colours its top bar. Only the members the screens call.
package wjj.sweetalertdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SweetAlertDialog extends Dialog implements View.OnClickListener {
    public static final int NORMAL_TYPE = 0;
    public static final int ERROR_TYPE = 1;
    public static final int SUCCESS_TYPE = 2;
    public static final int WARNING_TYPE = 3;

    public interface OnSweetAlertClickListener {
        void onClick(SweetAlertDialog dialog);
    }

    private final View typeBar;
    private final TextView titleView;
    private final TextView contentView;
    private final Button cancelButton;
    private final Button confirmButton;
    private int alertType;
    private OnSweetAlertClickListener cancelListener;
    private OnSweetAlertClickListener confirmListener;

    public SweetAlertDialog(Context context) {
        this(context, NORMAL_TYPE);
    }

    public SweetAlertDialog(Context context, int alertType) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        typeBar = new View(context);
        root.addView(typeBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 16));
        titleView = new TextView(context);
        titleView.setTextSize(20);
        titleView.setTextColor(Color.BLACK);
        root.addView(titleView);
        contentView = new TextView(context);
        contentView.setTextColor(Color.DKGRAY);
        root.addView(contentView);
        LinearLayout buttons = new LinearLayout(context);
        cancelButton = new Button(context);
        cancelButton.setVisibility(View.GONE);
        cancelButton.setOnClickListener(this);
        buttons.addView(cancelButton);
        confirmButton = new Button(context);
        confirmButton.setText("OK");
        confirmButton.setOnClickListener(this);
        buttons.addView(confirmButton);
        root.addView(buttons);
        setContentView(root);
        changeAlertType(alertType);
    }

    public SweetAlertDialog changeAlertType(int alertType) {
        this.alertType = alertType;
        int[] colors = {Color.GRAY, Color.RED, Color.rgb(0x4C, 0xAF, 0x50), Color.rgb(0xFF, 0x98, 0x00)};
        typeBar.setBackgroundColor(colors[alertType >= 0 && alertType < colors.length ? alertType : 0]);
        return this;
    }

    public SweetAlertDialog setTitleText(String text) {
        titleView.setText(text);
        return this;
    }

    public SweetAlertDialog setContentText(String text) {
        contentView.setText(text);
        return this;
    }

    public SweetAlertDialog setCancelText(String text) {
        cancelButton.setText(text);
        return this;
    }

    public SweetAlertDialog setConfirmText(String text) {
        confirmButton.setText(text);
        return this;
    }

    public SweetAlertDialog showCancelButton(boolean show) {
        cancelButton.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public SweetAlertDialog setCancelClickListener(OnSweetAlertClickListener listener) {
        cancelListener = listener;
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetAlertClickListener listener) {
        confirmListener = listener;
        return this;
    }

    /**
     * Called by Unstall_Fragment right after show(); what the library does there is not known,
     * so this does nothing.
     */
    public void a() {
    }

    @Override
    public void onClick(View v) {
        OnSweetAlertClickListener listener = v == confirmButton ? confirmListener : cancelListener;
        if (listener != null) {
            listener.onClick(this);
        } else {
            dismiss();
        }
    }
}
