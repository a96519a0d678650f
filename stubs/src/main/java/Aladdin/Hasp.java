// Stand-in for the licence dongle's API: there is no dongle and no key; no login is ever granted.
package Aladdin;

public class Hasp {
	public Hasp(long feature) {
	}

	public void logout() {
	}
}
