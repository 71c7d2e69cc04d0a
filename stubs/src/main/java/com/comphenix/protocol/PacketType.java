// Stand-in for ProtocolLib's com.comphenix.protocol.PacketType: only the status packet a server
// sends in answer to a server-list ping.
package com.comphenix.protocol;

public class PacketType {

	public static class Status {

		public static class Server {

			public static final PacketType OUT_SERVER_INFO = new PacketType();
		}
	}
}
