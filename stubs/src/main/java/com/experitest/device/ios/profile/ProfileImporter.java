package com.experitest.device.ios.profile;

public class ProfileImporter {
}
