/*
 * Sends commands over a real loopback socket pair, writing them with CommandWriter and reading
 * them back with CommandReader. It checks their fields, that codes the reader does not use are
 * skipped, that one CommandData can be sent twice, and that the reader notices when the peer
 * closes. A second test encodes a login into a CommandData, rebuilds it with Command.instantiate
 * and decrypts it with the same IV.
 */
package mitetor.library;

import static org.junit.Assert.*;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;

import org.junit.Test;

public class ProtocolTest {

	@Test
	public void commandsCrossTheSocketWithTheirFields() throws Exception {
		// Port 0 lets the system pick a free port, and a backlog of 1 is enough for the single
		// client.
		ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		Socket client = new Socket(InetAddress.getLoopbackAddress(), server.getLocalPort());
		Socket accepted = server.accept();
		// The 20 ms read timeout makes the reader's reads return often. isConnected still holds
		// later, so these timeouts must not count as a disconnect.
		accepted.setSoTimeout(20);
		CommandWriter writer = new CommandWriter(client);
		CommandReader reader = new CommandReader(accepted);
		// Nothing has been sent yet, so the reader gives null instead of blocking.
		assertNull(reader.getNextCommand());
		Thread.sleep(150); // read time-outs pass on the quiet socket

		Handshake handshake = new Handshake();
		handshake.Version = 74;
		handshake.IV[15] = 9;
		UpdateCurrentSector sector = new UpdateCurrentSector();
		sector.X = 39;
		sector.Y = 40;
		sector.Entities.add(new Ship((short) 7));
		sector.Entities.add(new Planet((short) 0));
		RequestItemSell sell = new RequestItemSell((short) 5);
		sell.Item = new ArmorItem((byte) 1, 1, (byte) 1, 100);
		RequestResourceTransfer transfer = new RequestResourceTransfer((short) 3);
		transfer.Metals = 12;
		// This one CommandData is sent twice below, and both reads must give the same fields, so
		// sending must leave its bytes intact.
		CommandData transferData = new CommandData(1, transfer);
		// The two anonymous Commands carry only a code and no fields; neither comes out of the
		// reader.
		Command[] commands = { new ChatMessage("Bob", "hi there"), new Command((byte) 100) {}, handshake,
				new Command((byte) -120) {}, sector, sell };
		for (Command command : commands)
			writer.send(new CommandData(1, command));
		writer.send(transferData);
		writer.send(transferData);
		writer.flush();

		ChatMessage chat = (ChatMessage) next(reader); // the unknown code and the short Notice are skipped
		// The two-argument constructor filled Rec rather than Snd, and the channel comes back as 3
		// without being set here.
		assertEquals(3, chat.Channel);
		assertEquals("", chat.Snd);
		assertEquals("Bob", chat.Rec);
		assertEquals("hi there", chat.Message);
		Handshake hello = (Handshake) next(reader);
		assertEquals(74, hello.Version);
		assertArrayEquals(handshake.IV, hello.IV);
		UpdateCurrentSector here = (UpdateCurrentSector) next(reader);
		assertEquals(39, here.X);
		assertEquals(40, here.Y);
		assertEquals(7, here.Entities.get(0).ID);
		// The ship arrives with its two starting inventory items.
		assertEquals(2, ((Ship) here.Entities.get(0)).Inventory.size());
		assertTrue(here.Entities.get(1) instanceof Planet);
		RequestItemSell sold = (RequestItemSell) next(reader);
		assertEquals(5, sold.TargetID);
		assertTrue(sold.Item instanceof ArmorItem);
		for (int i = 0; i < 2; i++) {
			RequestResourceTransfer moved = (RequestResourceTransfer) next(reader);
			assertEquals(3, moved.ShipID);
			assertEquals(12, moved.Metals);
		}
		assertTrue(reader.isConnected() && writer.isConnected());

		client.close();
		// Closing the client makes the reader see the end of the stream; this polls for it for up
		// to 100 × 10 ms.
		for (int i = 0; i < 100 && reader.isConnected(); i++)
			Thread.sleep(10);
		assertFalse(reader.isConnected());
		// Calling close a second time must not throw.
		reader.close();
		reader.close();
		writer.close();
		accepted.close();
		server.close();
	}

	@Test
	public void loginDecryptsOnTheServerSide() throws Exception {
		byte[] iv = new byte[16];
		iv[0] = 5;
		CommandData data = new CommandData(1024, new RequestLogin("Pilot", "secret", "device-1", iv));
		RequestLogin login = (RequestLogin) Command.instantiate(ByteBuffer.wrap(data.Data));
		// Name, password and device ID match only after decrypt is given the IV the request was
		// built with.
		login.decrypt(iv);
		assertEquals("Pilot", login.Name);
		assertEquals("secret", login.Password);
		assertEquals("device-1", login.ID);
	}

	/**
	 * Polls every 10 ms, up to 200 tries (about 2 s), and gives null if nothing arrived, so a
	 * missing command makes the caller's field checks fail instead of hanging the test.
	 */
	private static Command next(CommandReader reader) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			Command command = reader.getNextCommand();
			if (command != null)
				return command;
			Thread.sleep(10);
		}
		return null;
	}
}
