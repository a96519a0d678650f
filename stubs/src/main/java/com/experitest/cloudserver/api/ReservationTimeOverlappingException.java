// Stand-in: ReservationTimeOverlappingException
package com.experitest.cloudserver.api;

public class ReservationTimeOverlappingException extends RuntimeException {
}
