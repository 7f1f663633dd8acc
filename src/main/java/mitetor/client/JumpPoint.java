/*
 * Holds a named grid waypoint, read and written as the name string, then X, then Y, in the same
 * order both ways.
 */
package mitetor.client;

import java.nio.ByteBuffer;

import mitetor.library.Command;

/**
 * A named waypoint on the sector grid; X and Y are 0-based.
 */
public class JumpPoint {
	
	public final String Name;
	public final byte X;
	public final byte Y;
	
	public JumpPoint(String name, byte x, byte y) {
		Name = name;
		X = x;
		Y = y;
	}
	
	public JumpPoint(ByteBuffer input) {
		Name = Command.readString(input);
		X = input.get();
		Y = input.get();
	}
	
	public final void write(ByteBuffer output) {
		Command.writeString(output, Name);
		output.put(X);
		output.put(Y);
	}
	
	@Override
	public String toString() {
		// Shown 1-based: X 0, Y 4 prints "(1 / 5)".
		return Name + " (" + (X + 1) + " / " + (Y + 1) + ")";
	}
}
