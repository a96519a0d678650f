// Stand-in: CloudServerReservationInfo
package com.experitest.cloudserver.api;

public class CloudServerReservationInfo {
}
