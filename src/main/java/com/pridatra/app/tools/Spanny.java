package com.pridatra.app.tools;

import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * SpannableStringBuilder that appends a piece of text together with the spans covering just that
 * piece. A piece appended with a SpanClickListener is clickable (the TextView showing it needs a
 * LinkMovementMethod for the click to arrive).
 */
public class Spanny extends SpannableStringBuilder {

    private static final int FLAG = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

    public Spanny() {
        super("");
    }

    public Spanny(CharSequence text) {
        super(text);
    }

    public Spanny append(CharSequence text, Object... spans) {
        int start = length();
        append(text);
        for (Object span : spans) {
            setSpan(span, start, length(), FLAG);
        }
        return this;
    }

    public Spanny append(final SpanClickListener clickListener, CharSequence text, Object... spans) {
        int start = length();
        append(text, spans);
        setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                clickListener.onClick();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // The colour comes from the spans passed in; only the link underline is dropped.
                ds.setUnderlineText(false);
            }
        }, start, length(), FLAG);
        return this;
    }

    public interface SpanClickListener {
        void onClick();
    }
}
