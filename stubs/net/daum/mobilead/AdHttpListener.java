// Stand-in for the Daum ad service's listener.
package net.daum.mobilead;

public interface AdHttpListener {
	void failedDownloadAd_AdListener(int error, String errorText);

	void didDownloadAd_AdListener();
}
