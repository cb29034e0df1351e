package com.ixlenia.utils;

import android.text.Html;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LinkUtils {
	
	public static String normalizeLink(String link) {
		if (link == null) {
			return link;
		}

		link = stripTrailingSlashes(link);
		link = stripLeadingSlashes(link);
		link = stripTrailingQuestionMarks(link);
		link = Html.fromHtml(link).toString();
		link = ensureHttpPrefix(link);

		return link;
	}
	
	public static String ensureHttpPrefix(String link) {
		if (!link.startsWith("http://") && !link.startsWith("https://")) {
			link = "http://" + link;
		}
		
		return link;
	}
	
	public static String stripTrailingSlashes(String link) {
		if (link == null) {
			return link;
		}
	
		while (link.endsWith("/")) {
			link = link.substring(0, link.length() - 1);
		}
		
		return link;
	}

	public static String stripLeadingSlashes(String link) {
		if (link == null) {
			return link;
		}

		while (link.startsWith("/")) {
			link = link.substring(1, link.length());
		}

		return link;
	}

	public static String stripTrailingQuestionMarks(String link) {
		if (link == null) {
			return link;
		}

		while (link.endsWith("?")) {
			link = link.substring(0, link.length() - 1);
		}

		return link;
	}

	public static boolean isEscapedHtml(String link) {
		if (link == null) {
			return false;
		}

		// True only when brackets appear solely as entities: "&lt;b&gt;x&lt;/b&gt;" qualifies,
		// while "&lt;b&gt;<i>" does not.
		return link.contains("&lt;") && link.contains("&gt;") && !link.contains("<") && !link.contains(">");
	}

	/**
	 * Turns HTML entities ("&amp;lt;", "&amp;amp;", ...) back into the characters they stand for.
	 */
	public static String unescapeHtml(String html) {
		return org.jsoup.parser.Parser.unescapeEntities(html, false);
	}

	public static String toDisplayText(String link) {
		if (link == null) {
			return link;
		}

		// Done before the escaped check so the br and non-breaking-space entities it inserts are
		// decoded together with the rest of the text.
		link = encodePreWhitespace(link);

		if (!isEscapedHtml(link)) {
			return link;
		}

		link = Html.fromHtml(link).toString();

		return link;
	}

	public static String getFileExtension(String imageLink) {
		if (imageLink.contains(".")) {
			// Keeps the text after the last dot only if it is under five characters: "photo.jpeg"
			// gives "jpeg", while "example.com/page" gives null.
			String extension = imageLink.substring(imageLink.lastIndexOf(".") + 1);
			if (extension.length() < 5) {
				return extension;
			}
		}

		return null;
	}

    public static String getHostWithoutWww(String link) {
        try {
            URI uri = new URI(link);
            String host = uri.getHost();

            // A link without a scheme, such as "example.com", parses with no host and is returned
            // unchanged.
            if (host == null) {
                return link;
            }

            if (host.startsWith("www.")) {
                host = host.substring(4);
            }

            return host;

        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

        // A link that fails to parse is also returned as given.
        return link;
    }


	private static String encodePreWhitespace(String html)
	{
		if (html == null) {
			return null;
		}

		// Keep line breaks and spaces inside escaped <pre> blocks when the HTML is rendered
		Matcher MTcodepre = Pattern.compile(
				java.util.regex.Pattern.quote("&lt;pre&gt;") + "(?s)(.*?)" + java.util.regex.Pattern.quote("&lt;/pre&gt;")
		).matcher(html);

		// appendReplacement and appendTail copy the text between matches unchanged;
		// quoteReplacement stops "$" or "\" inside a block from being read as group references.
		StringBuffer sb = new StringBuffer();
		// The lazy "(?s).*?" spans line breaks and pairs each opening tag with the nearest closing
		// one.
		while (MTcodepre.find()) {
			MTcodepre.appendReplacement(sb, Matcher.quoteReplacement(
					"&lt;pre&gt;" +
					MTcodepre.group(1)
							.replaceAll("\n", "&lt;br/&gt;")
							.replaceAll(" ", "&#160;")
					+ "&lt;/pre&gt;"
			));
		}
		MTcodepre.appendTail(sb);

		return sb.toString();
	}

}
