// Stand-in: MaxReservationTimeExceededException
package com.experitest.cloudserver.api;

public class MaxReservationTimeExceededException extends RuntimeException {
}
