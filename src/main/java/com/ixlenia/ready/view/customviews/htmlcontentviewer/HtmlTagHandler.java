package com.ixlenia.ready.view.customviews.htmlcontentviewer;

import android.text.Editable;
import android.text.Html;
import android.text.style.URLSpan;

import org.xml.sax.XMLReader;

/**
 * Prepares HTML for Html.fromHtml and tells a listener about every link in the result.
 */
public class HtmlTagHandler implements Html.TagHandler {
    /**
     * An empty element put after the content: when the parser reaches it every link before it has
     * its URLSpan.
     */
    private static final String END_MARKER_TAG = "readyendofcontent";

    private LinkListener listener;

    public void setListener(LinkListener listener) {
        this.listener = listener;
    }

    /**
     * Html.fromHtml has no <code>, so inline code becomes the monospace <tt>. The end marker is
     * appended.
     */
    public String overrideTags(String html) {
        String overridden = html.replace("<code>", "<tt>").replace("</code>", "</tt>");
        return overridden + "<" + END_MARKER_TAG + "></" + END_MARKER_TAG + ">";
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (!opening || !END_MARKER_TAG.equalsIgnoreCase(tag) || listener == null) {
            return;
        }
        for (URLSpan span : output.getSpans(0, output.length(), URLSpan.class)) {
            String text = output.subSequence(output.getSpanStart(span), output.getSpanEnd(span)).toString();
            listener.onLinkFound(text, span.getURL(), span);
        }
    }

    public interface LinkListener {
        void onLinkFound(String text, String url, URLSpan span);
    }
}
