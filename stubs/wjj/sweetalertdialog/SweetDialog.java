// Small working replacement for the wjj.sweetalertdialog library's SweetDialog, which no
// registry serves: the same dialog as SweetAlertDialog, with its own click listener type.
package wjj.sweetalertdialog;

import android.content.Context;

public class SweetDialog extends SweetAlertDialog {

    public interface OnDialogClickListener {
        void onClick(SweetDialog dialog);
    }

    public SweetDialog(Context context, int alertType) {
        super(context, alertType);
    }

    @Override
    public SweetDialog setTitleText(String text) {
        super.setTitleText(text);
        return this;
    }

    @Override
    public SweetDialog setContentText(String text) {
        super.setContentText(text);
        return this;
    }

    @Override
    public SweetDialog setCancelText(String text) {
        super.setCancelText(text);
        return this;
    }

    @Override
    public SweetDialog setConfirmText(String text) {
        super.setConfirmText(text);
        return this;
    }

    @Override
    public SweetDialog showCancelButton(boolean show) {
        super.showCancelButton(show);
        return this;
    }

    public SweetDialog setConfirmClickListener(final OnDialogClickListener listener) {
        super.setConfirmClickListener(listener == null ? null : new OnSweetAlertClickListener() {
            @Override
            public void onClick(SweetAlertDialog dialog) {
                listener.onClick(SweetDialog.this);
            }
        });
        return this;
    }
}
