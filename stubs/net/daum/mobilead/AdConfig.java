// Stand-in for the Daum ad service's settings.
package net.daum.mobilead;

public class AdConfig {
	public static void setClientId(String clientId) {
	}
}
