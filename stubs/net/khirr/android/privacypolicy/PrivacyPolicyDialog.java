/*
 * Working replacement for the terms-and-privacy dialog library that no registry serves: a dialog with a
 * title, the policy paragraphs and a terms line whose markers link the two URLs; Accept and Cancel report
 * to the listener.
 */
package net.khirr.android.privacypolicy;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class PrivacyPolicyDialog {

    public interface OnClickListener {
        void onCancel();

        void onAccept(boolean isFirstTime);
    }

    private static final String ACCEPT = "Accept";

    private final Context context;
    private final String termsUrl;
    private final String privacyUrl;
    private final List<String> paragraphs = new ArrayList<>();
    private String title = "";
    private String termsLine = "";
    private int textColor = Color.BLACK;
    private int accentColor = Color.BLUE;
    private OnClickListener listener;

    public PrivacyPolicyDialog(Context context, String termsUrl, String privacyUrl) {
        this.context = context;
        this.termsUrl = termsUrl;
        this.privacyUrl = privacyUrl;
    }

    public void addPoliceLine(String paragraph) {
        paragraphs.add(paragraph);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** Sets the terms line: {accept} is the accept button's word, {terms}..{/terms} and {privacy}..{privacy} links. */
    public void setTermsOfServiceSubtitle(String termsLine) {
        this.termsLine = termsLine;
    }

    /** Sets the colour of the dialog's text. */
    public void setTitleTextColor(int color) {
        textColor = color;
    }

    /** Sets the colour of the links and buttons. */
    public void setAcceptButtonColor(int color) {
        accentColor = color;
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Builds and shows the dialog on every call, unlike the library, which remembers an earlier
     * acceptance and then skips the dialog and reports that the acceptance is not the first.
     */
    public void show() {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(48, 24, 48, 24);
        for (String paragraph : paragraphs) {
            content.addView(text(paragraph));
        }
        SpannableStringBuilder terms = new SpannableStringBuilder(termsLine.replace("{accept}", ACCEPT));
        link(terms, "{terms}", "{/terms}", termsUrl);
        link(terms, "{privacy}", "{privacy}", privacyUrl);
        TextView termsView = text(terms);
        termsView.setLinkTextColor(accentColor);
        termsView.setMovementMethod(LinkMovementMethod.getInstance());
        content.addView(termsView);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(content);

        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(scroll)
                .setCancelable(false)
                .setPositiveButton(ACCEPT, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // Passes true on every tap, because nothing here records that the terms
                        // were accepted.
                        listener.onAccept(true);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onCancel();
                    }
                })
                .show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(accentColor);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(accentColor);
    }

    private TextView text(CharSequence text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(textColor);
        view.setPadding(0, 12, 0, 12);
        return view;
    }

    // Turns the text between the two markers into a link to the URL and drops the markers.
    private static void link(SpannableStringBuilder text, String open, String close, String url) {
        int start = text.toString().indexOf(open);
        int end = start < 0 ? -1 : text.toString().indexOf(close, start + open.length());
        if (end < 0) {
            return;
        }
        text.delete(end, end + close.length());
        text.delete(start, start + open.length());
        text.setSpan(new URLSpan(url), start, end - open.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
