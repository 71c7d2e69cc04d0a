// Stand-in for ProtocolLib's com.comphenix.protocol.wrappers.WrappedGameProfile: an id and a name,
// as a line of a ping's player sample.
package com.comphenix.protocol.wrappers;

public class WrappedGameProfile {

	private final String id;
	private final String name;

	public WrappedGameProfile(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
