/*
 * Shows a dialog without a title bar, with an icon, title, message and up to three buttons. The
 * constructor only stores the texts; onCreate applies them to views. Each shown button dismisses
 * the dialog by default through onClick. A button whose text is null is taken out of its parent
 * layout, while the OK button is always kept.
 */
package app.games;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class MessageDialog extends Dialog implements View.OnClickListener {
    public Button okButton;
    private String message;
    public Button negativeButton;
    private String negativeText;
    public Button neutralButton;
    private String neutralText;
    private String okText;
    public Activity ownerActivity;
    private String title;
    private int iconResId;

    public MessageDialog(Activity ownerActivity, int iconResId, String title, String message, String okText, String negativeText) {
        // Passes null as the neutral text, so a dialog built this way never shows a neutral
        // button.
        this(ownerActivity, iconResId, title, message, okText, negativeText, null);
    }

    public MessageDialog(Activity ownerActivity, int iconResId, String title, String message, String okText, String negativeText, String neutralText) {
        super(ownerActivity);
        this.ownerActivity = ownerActivity;
        this.title = title;
        this.message = message;
        this.okText = okText;
        this.negativeText = negativeText;
        this.neutralText = neutralText;
        this.iconResId = iconResId;
    }

    /**
     * Works only after onCreate, because the button fields are assigned there. The new listener
     * replaces the default dismiss handler, so it must close the dialog itself if that is wanted.
     */
    public void setNeutralListener(View.OnClickListener listener) {
        this.neutralButton.setOnClickListener(listener);
    }

    public void setNegativeListener(View.OnClickListener listener) {
        this.negativeButton.setOnClickListener(listener);
    }

    public void setOkListener(View.OnClickListener listener) {
        this.okButton.setOnClickListener(listener);
    }

    /**
     * Default handler for every shown button: a click only closes the dialog.
     */
    public void onClick(View v) {
        dismiss();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The feature has to be requested before setContentView or the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutIds.dialogLayout);
        this.okButton = findViewById(ViewIds.okButtonId);
        this.okButton.setText(this.okText);
        this.okButton.setOnClickListener(this);
        this.okButton.setFocusable(true);
        this.okButton.setFocusableInTouchMode(true);
        // Focus starts on OK, so key input reaches that button first.
        this.okButton.requestFocus();
        this.negativeButton = findViewById(ViewIds.negativeButtonId);
        // Buttons without a text are removed from the layout.
        if (this.negativeText == null) {
            ViewGroup parent = (ViewGroup) this.negativeButton.getParent();
            // With no parent, the button is left in place with its layout text and no listener
            // from this class.
            if (parent != null) {
                parent.removeView(this.negativeButton);
            }
        } else {
            this.negativeButton.setText(this.negativeText);
            this.negativeButton.setOnClickListener(this);
        }
        this.neutralButton = findViewById(ViewIds.neutralButtonId);
        if (this.neutralText == null) {
            ViewGroup parent = (ViewGroup) this.neutralButton.getParent();
            if (parent != null) {
                parent.removeView(this.neutralButton);
            }
        } else {
            this.neutralButton.setText(this.neutralText);
            this.neutralButton.setOnClickListener(this);
        }
        ((TextView) findViewById(ViewIds.titleTextId)).setText(this.title);
        ((TextView) findViewById(ViewIds.messageTextId)).setText(this.message);
        ((ImageView) findViewById(ViewIds.iconImageId)).setImageResource(this.iconResId);
    }
}
