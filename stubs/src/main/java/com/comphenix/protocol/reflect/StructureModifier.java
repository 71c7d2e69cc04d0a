// Stand-in for ProtocolLib's com.comphenix.protocol.reflect.StructureModifier: reads a packet's
// fields of one type by index.
package com.comphenix.protocol.reflect;

public class StructureModifier<T> {

	private final T[] fields;

	@SafeVarargs
	public StructureModifier(T... fields) {
		this.fields = fields;
	}

	public T read(int index) {
		return fields[index];
	}
}
