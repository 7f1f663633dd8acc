package mitetor.library;

import java.nio.ByteBuffer;

/** Command -66: a chat line, both ways. Snd and Rec are never null ("" when unset); channel 3 is private. */
public class ChatMessage extends Command {

	private static final ChatMessage _command = new ChatMessage((byte) 0, "");

	public byte Channel;
	public String Snd = "";
	public String Rec = "";
	public String Message;

	public ChatMessage(byte channel, String text) {
		super((byte) -66);
		Channel = channel;
		Message = text;
	}

	/** A private message to the named player. */
	public ChatMessage(String recipient, String text) {
		this((byte) 3, text);
		Rec = recipient;
	}

	protected ChatMessage(ByteBuffer input) {
		super((byte) -66);
		Channel = input.get();
		Snd = readString(input);
		Rec = readString(input);
		Message = readString(input);
	}

	@Override
	public void write(ByteBuffer output) {
		output.put(Channel);
		writeString(output, Snd);
		writeString(output, Rec);
		writeString(output, Message);
	}

	/** The line as shown: "Snd: Message", "Snd > Rec: Message" when private, or the bare Message from the server itself. */
	public final String getText() {
		if (Snd.length() == 0)
			return Message;
		return "<b>" + Snd + (Rec.length() > 0 ? " > " + Rec : "") + ":</b> " + Message;
	}

	public static final CommandData fill(byte channel, String text) {
		_command.Channel = channel;
		_command.Message = text;
		return new CommandData(256, _command);
	}
}
