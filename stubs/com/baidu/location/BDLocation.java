// Stand-in for the Baidu location SDK's BDLocation (com.baidu.location): a location result; without a positioning service it has no fix and no address parts.
package com.baidu.location;

public class BDLocation {

	private final Address address;

	BDLocation(Address address) {
		this.address = address;
	}

	public Address getAddress() {
		return address;
	}
}
