package Global;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Raises ordinal suffixes in a TextView: each "st", "nd", "rd" or "th" written right after a digit
 * and ending a word, as in "15th" or "23rd", is set as a smaller superscript. Numbers without a
 * suffix, such as "Nov 23-26", are left alone, and the suffix is not checked against the number.
 */
public class OrdinalSuperscriptFormatter {

    private static final Pattern ORDINAL = Pattern.compile("\\d(st|nd|rd|th)\\b");

    private final SpannableStringBuilder builder;

    /**
     * The builder is cleared and reused on every format call, so one formatter can serve every row
     * of a list.
     */
    public OrdinalSuperscriptFormatter(SpannableStringBuilder builder) {
        this.builder = builder;
    }

    /**
     * Re-sets view's current text with the suffixes raised. Run it after the view's setText, since
     * a later setText replaces the result.
     */
    public void format(TextView view) {
        CharSequence text = view.getText();
        builder.clearSpans();
        builder.clear();
        builder.append(text);
        Matcher matcher = ORDINAL.matcher(text);
        while (matcher.find()) {
            int start = matcher.start(1);
            int end = matcher.end(1);
            builder.setSpan(new SuperscriptSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new RelativeSizeSpan(0.6f), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // setText copies the builder, so clearing it on the next call leaves this view unchanged.
        view.setText(builder);
    }
}
