/*
 * Asks for a name for one coordinate pair and, on Save, appends it to the app-wide history manager
 * and confirms with a toast.
 */
package com.elvovik.fgps.history;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.elvovik.fgps.CurrentApp;

public class SaveLocationDialog extends AlertDialog {

    public SaveLocationDialog(final Context context, final String latitude, final String longitude) {
        super(context);
        final EditText nameInput = new EditText(context);
        // A fixed id lets callers find the field; the tests look it up by android.R.id.edit.
        nameInput.setId(android.R.id.edit);
        nameInput.setHint("Name");
        setTitle("Save location " + latitude + "," + longitude);
        setView(nameInput);
        setButton(BUTTON_POSITIVE, "Save", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String name = nameInput.getText().toString().trim();
                // A blank or whitespace-only name only shows a toast and saves nothing; the dialog
                // still closes as with any AlertDialog button.
                if (name.isEmpty()) {
                    Toast.makeText(context, "Enter a name to save the location", Toast.LENGTH_SHORT).show();
                    return;
                }
                CurrentApp.getInstance(context).historyManager.add(name, latitude, longitude);
                Toast.makeText(context, "Location saved", Toast.LENGTH_SHORT).show();
            }
        });
        // A null listener makes Cancel only dismiss.
        setButton(BUTTON_NEGATIVE, "Cancel", (DialogInterface.OnClickListener) null);
    }
}
