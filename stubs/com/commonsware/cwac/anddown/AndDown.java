// Stand-in for cwac AndDown (com.commonsware.cwac:anddown, not served): markdown to HTML, handed on to commonmark.
package com.commonsware.cwac.anddown;

import org.commonmark.parser.Parser;
import org.commonmark.renderer.html.HtmlRenderer;

/** Renders CommonMark through org.commonmark; the extension and flag bits of the caller are not read. */
public class AndDown {

    public String markdownToHtml(String raw, int extensions, int flags) {
        return HtmlRenderer.builder().build().render(Parser.builder().build().parse(raw));
    }

    /** markdownToHtml with the default settings. */
    public String a(String raw) {
        return markdownToHtml(raw, 0, 0);
    }
}
