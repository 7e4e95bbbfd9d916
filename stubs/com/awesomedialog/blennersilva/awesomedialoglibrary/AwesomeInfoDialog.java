/*
 * Stand-in for an outside dialog library that no registry serves: the setters that the app calls,
 * shown as a plain AlertDialog whose two buttons run the given closures.
 */
package com.awesomedialog.blennersilva.awesomedialoglibrary;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;

public class AwesomeInfoDialog {

    private final AlertDialog.Builder builder;
    private String positiveText = "", negativeText = "";
    private Closure positive, negative;

    public AwesomeInfoDialog(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public AwesomeInfoDialog setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public AwesomeInfoDialog setMessage(String message) {
        builder.setMessage(message);
        return this;
    }

    public AwesomeInfoDialog setCancelable(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    /** The colours of the library's own look; the plain dialog keeps the theme's. */
    public AwesomeInfoDialog setColoredCircle(int color) {
        return this;
    }

    /**
     * iconColor is ignored in this stub, unlike the library's dialog, which tints its icon with
     * that colour.
     */
    public AwesomeInfoDialog setDialogIconAndColor(int icon, int iconColor) {
        builder.setIcon(icon);
        return this;
    }

    public AwesomeInfoDialog setPositiveButtonbackgroundColor(int color) {
        return this;
    }

    public AwesomeInfoDialog setPositiveButtonTextColor(int color) {
        return this;
    }

    public AwesomeInfoDialog setNegativeButtonbackgroundColor(int color) {
        return this;
    }

    public AwesomeInfoDialog setNegativeButtonTextColor(int color) {
        return this;
    }

    public AwesomeInfoDialog setPositiveButtonText(String text) {
        positiveText = text;
        return this;
    }

    public AwesomeInfoDialog setNegativeButtonText(String text) {
        negativeText = text;
        return this;
    }

    public AwesomeInfoDialog setPositiveButtonClick(Closure closure) {
        positive = closure;
        return this;
    }

    public AwesomeInfoDialog setNegativeButtonClick(Closure closure) {
        negative = closure;
        return this;
    }

    public void show() {
        builder.setPositiveButton(positiveText, run(positive));
        builder.setNegativeButton(negativeText, run(negative));
        builder.show();
    }

    private static DialogInterface.OnClickListener run(final Closure closure) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                closure.exec();
            }
        };
    }
}
