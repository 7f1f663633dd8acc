package mitetor.client;

import android.text.Html;
import android.text.Spanned;

/**
 * Text is stored once both as a processed string and as a Spanned for display.
 */
public class GameEvent {
    public final byte ChatEvent;

    public final String Text;
    public final Spanned Span;

    public int Shticky;

    public GameEvent(String text, byte chatEventType) {
        ChatEvent = chatEventType;

        // HtmlBuilder runs before Html.fromHtml; Text holds that processed markup, which addEvent
        // also uses as the status line.
        Text = HtmlBuilder.process(text);
        Span = Html.fromHtml(Text);

        /* Some chat event types stay on screen longer; all others get -1. */
        switch (chatEventType) {
            case ChatEventType.ALL:
            case ChatEventType.GENERAL:
            case ChatEventType.CORP:
            case ChatEventType.ALLIANCE:
            case ChatEventType.SECTOR:
                Shticky = 100;
                break;

            default:
                // Includes NONE (non-chat) and EVENTS (auto-reject notices).
                Shticky = -1;
                break;
        }
    }
}
