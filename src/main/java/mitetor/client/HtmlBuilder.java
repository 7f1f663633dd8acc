/*
 * Turns the bracketed color tags used in game messages into HTML font tags, ready for
 * Html.fromHtml.
 */
package mitetor.client;

import android.text.Html;
import android.text.Spanned;

public final class HtmlBuilder
{
	public static final String Break = "<br/>";
	public static final Spanned BreakHtml = Html.fromHtml(Break);

	/**
	 * Each tag closes the open font and starts a new one. For example, "[g]Hi" becomes
	 * "</font><font color='#48D74D'>Hi". [lg] and [gr] do not contain [g] or [r] as substrings, so
	 * the order of the replacements does not change the result.
	 */
	public static final String process(String text)
	{
		// Color support for [y]ellow, [b]lue, etc.
		return text.replace("[w]", "</font><font color='white'>").replace("[r]", "</font><font color='#FF4400'>").replace("[g]", "</font><font color='#48D74D'>").replace("[lg]", "</font><font color='#dbff84'>")
				   .replace("[b]", "</font><font color='#00FFEE'>").replace("[y]", "</font><font color='#FFFF00'>").replace("[v]", "</font><font color='#ffabe6'>").replace("[gr]", "</font><font color='#dedede'>")
				   .replace("[o]", "</font><font color='#FFC469'>");
	}
}
