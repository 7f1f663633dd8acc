/*
 * Static helpers shared by the client: display colors, including a color per equipment rarity, the
 * device's Android ID, a text fetch over a URL connection, whole-file reads and writes of
 * app-private files as ByteBuffers, and a short clock string for the HUD.
 */
package mitetor.client;

import android.content.Context;
import android.graphics.Color;
import android.provider.Settings;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.ByteBuffer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import mitetor.library.EquipmentItem;
import mitetor.library.InventoryItem;
import mitetor.library.ItemRarity;

public final class Utility {

	/**
	 * LT values are lightened tints used for text; the A_ values carry alpha 180 of 255 for
	 * translucent fills.
	 */
	public static final int
			// BRIGHTER COLOR STATIC
	LTBLUE = Color.rgb(150, 150, 255), LTGREEN = Color.rgb(150, 255, 150), LTVIOLET = Color.rgb(
			255, 171, 230), LTORANGE = Color.rgb(255, 205, 90), LTYELLOW = Color.rgb(255, 255, 150),
			LTRED = Color.rgb(255, 60, 60),
			// ALPHA
	A_BLACK = Color.argb(180, 0, 0, 0), A_RED = Color.argb(180, 255, 0, 0), A_BLUE = Color.argb(180,
			0, 0, 255);

	/**
	 * Items that are not equipment are always white; equipment is colored by rarity.
	 */
	public static final int getItemColor(final InventoryItem ii) {
		return ii instanceof EquipmentItem ? getItemColor((EquipmentItem) ii) : Color.WHITE;
	}

	public static final int getItemColor(final EquipmentItem ei) {
		int color = Color.WHITE;
		// Any rarity not listed here keeps the white default.
		switch (ei.Rarity) {
		case ItemRarity.PRECURSOR:
			color = LTRED;
			break;
		case ItemRarity.LEGENDARY:
			color = LTORANGE;
			break;
		case ItemRarity.ULTRA_RARE:
			color = LTVIOLET;
			break;
		case ItemRarity.RARE:
			color = LTBLUE;
			break;
		case ItemRarity.UNCOMMON:
			color = LTGREEN;
			break;
		}
		return color;
	}

	public static final String getDeviceId(final Context c) {
		// The fallback is kept only when the settings lookup throws; otherwise whatever getString
		// returns is passed back.
		String id = "NODEVICEID";
		try {
			id = Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
		} catch (final Exception e1) {
			e1.printStackTrace();
		}
		return id;
	}

	/**
	 * Connect and read each time out after 5000 ms. Lines are rejoined with CRLF, so the result
	 * always ends in CRLF when the body is non-empty. Any failure plays the alert sound and
	 * returns null.
	 */
	public static final String readWebFile(final String urlString) {
		BufferedReader reader = null;
		InputStream in = null;
		try {
			URLConnection connection;
			final URL url = new URL(urlString);
			connection = url.openConnection();
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);

			final StringBuilder str = new StringBuilder();
			reader = new BufferedReader(new InputStreamReader(in = connection.getInputStream()),
					50000);
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				str.append(line);
				str.append("\r\n");
			}
			return str.toString();
		} catch (final Exception e) {
			Sound.alert();
			e.printStackTrace();
			return null;
		} finally {
			try {
				if (reader != null)
					reader.close();
				if (in != null)
					in.close();
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Read data from file
	 */
	public static final ByteBuffer read(final Context context, final String name)
			throws IOException {
		// Returns null when the file does not exist or reading fails; the byte array is sized from
		// the file's length.
		FileInputStream inputStream = null;
		try {
			final File file = context.getFileStreamPath(name);
			if (!file.exists()) {
				return null;
			}
			final byte[] data = new byte[(int) file.length()];
			inputStream = context.openFileInput(name);
			inputStream.read(data);
			return ByteBuffer.wrap(data);
		} catch (final Exception e) {
			Log.e("FileUtility.read", e.getMessage(), e);
			return null;
		} finally {
			if (inputStream != null) {
				inputStream.close();
			}
		}
	}

	/**
	 * Write data to file
	 */
	public static final void write(final Context context, final ByteBuffer data, final String name)
			throws IOException {
		// MODE_PRIVATE replaces any existing file. The buffer's whole backing array is written
		// regardless of its position or limit, so the buffer must be array-backed.
		FileOutputStream outputStream = null;
		try {
			outputStream = context.openFileOutput(name, Context.MODE_PRIVATE);
			outputStream.write(data.array());
		} catch (final Exception e) {
			Log.e("FileUtility.read", e.getMessage(), e);
		} finally {
			if (outputStream != null) {
				outputStream.close();
			}
		}
	}

	/**
	 * The pattern gives the hour without a leading zero, the minutes and an AM/PM marker, such as
	 * "3:07 PM".
	 */
	private static final DateFormat formatter = new SimpleDateFormat("h:mm a");

	public static String now() {
		return formatter.format(new Date());
	}
}
