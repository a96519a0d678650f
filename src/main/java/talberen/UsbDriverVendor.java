/*
 * Enumerates the USB driver vendors offered for download, each holding the URL its link opens;
 * declaration order sets the order of links in the driver dialog.
 */
package talberen;

enum UsbDriverVendor{
	SAMSUNG("http://drivers.example/SAMSUNG_USB_Driver_for_Mobile_Phones.exe"),
	AMAZON("http://drivers.example/KindleDrivers.exe"),
	HTC("http://drivers.example/HTC_USB_Driver_for_Mobile_Phones.exe"),
	XIAOMI("http://drivers.example/MiInst.exe"),
	LG("http://drivers.example/LG_USB_Driver_for_Mobile_Phones.exe"),
	SONY("http://developer.sonymobile.com/downloads/drivers"),
	NEXUS("http://drivers.example/usb_driver.zip"),
	OTHERS("http://developer.android.com/tools/extras/oem-usb.html#Drivers");
	
	UsbDriverVendor(String url) {
		downloadUrl = url;
	}
	String downloadUrl;
}
