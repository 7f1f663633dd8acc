package mitetor.library;

import java.util.Random;

/**
 * The one shared random source.
 */
public final class RNG
{
	public static final Random R = new Random();
}
