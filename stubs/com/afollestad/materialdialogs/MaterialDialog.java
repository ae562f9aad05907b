// Stand-in for the material-dialogs library's dialog, under the names the app calls: a platform AlertDialog.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class MaterialDialog extends AlertDialog {

    MaterialDialog(Context context) {
        super(context);
    }

    public abstract static class ButtonCallback {

        public void e(MaterialDialog dialog) {
        }
    }

    public static class Builder {

        private final MaterialDialog dialog;
        private CharSequence positiveText;
        private ButtonCallback callback;

        public Builder(Context context) {
            dialog = new MaterialDialog(context);
        }

        public Builder r(CharSequence title) {
            dialog.setTitle(title);
            return this;
        }

        public Builder s(CharSequence content) {
            dialog.setMessage(content);
            return this;
        }

        public Builder t(CharSequence text) {
            positiveText = text;
            return this;
        }

        public Builder al(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        public Builder callback(ButtonCallback buttonCallback) {
            callback = buttonCallback;
            return this;
        }

        public MaterialDialog lL() {
            dialog.setButton(BUTTON_POSITIVE, positiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    if (callback != null) {
                        callback.e(dialog);
                    }
                }
            });
            dialog.show();
            return dialog;
        }
    }
}
